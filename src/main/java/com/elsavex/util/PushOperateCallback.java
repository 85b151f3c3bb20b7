/*
 * Logs the outcome of push registration under the tppush tag, including the failure reason, and
 * changes no state.
 */
package com.elsavex.util;

import com.tencent.android.tpush.XGIOperateCallback;

class PushOperateCallback implements XGIOperateCallback {
    final  PrefsManager prefsManager;

    PushOperateCallback(PrefsManager prefsManager) {
        this.prefsManager = prefsManager;
    }

    @Override
    public void onFail(Object o, int i, String s) {
        Logger.d("tppush", "onFail,reason = " + s);
    }

    @Override
    public void onSuccess(Object o, int i) {
        Logger.d("tppush", "onSuccess");
    }
}
