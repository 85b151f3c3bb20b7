/*
 * Owns the Volley listener pair. The field initializers wrap this handler in a SuccessListener and
 * an ErrorListener, which forward Volley's callbacks to onSuccess and onError.
 */
package com.elsavex.network.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class ResponseHandler<REQUEST, RESPONSE> {

    protected Response.Listener responseListener = new SuccessListener(this);

    protected Response.ErrorListener errorListener = new ErrorListener(this);

    /**
     * 处理网络请求的返回结果
     */
    protected abstract void onSuccess(RESPONSE response);

    /**
     * 处理网络请求失败的情况
     */
    protected abstract void onError(VolleyError error);

    /**
     * 获取请求的地址
     */
    protected abstract String getUrl();

    /**
     * 获取网络请求的方法
     */
    protected abstract int getMethod();

    /**
     * 获取网络请求的Tag
     */
    protected abstract String getTag();
}
