/*
 * Lets callers implement only onResponse; error responses reach an empty handler.
 */
package com.alvotia.danman.net;

public abstract class ResponseListenerSuccess implements HttpUtils.ResponseListener {
    @Override
    public void onErrorResponse(String error) {
    }
}
