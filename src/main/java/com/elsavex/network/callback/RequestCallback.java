package com.elsavex.network.callback;

import com.elsavex.model.entity.network.base.ResponseInfo;

public interface RequestCallback {
    /**
     * Callback method that an error has been occurred with the provided error code and optional
     * user-readable message.
     */
    void onFailure(ResponseInfo info);

    /**
     * Called on the main thread; info data is whatever parseResponse returned and may be null.
     */
    void onSuccess(ResponseInfo info);
}
