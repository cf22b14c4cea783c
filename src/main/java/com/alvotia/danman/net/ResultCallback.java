/*
 * Success and failure callbacks for an OkHttp request; success gets the response as a string.
 */
package com.alvotia.danman.net;

import okhttp3.Request;

public abstract class ResultCallback<T> {
    /**
     * 请求成功回调
     */

    public abstract void onResponse(String response);

    /**
     * 请求失败回调
     */
    public abstract void onFailure(Request request, Exception e);

}
