/*
 * App-wide HTTP helper built on one shared OkHttpClient. postAsyncHttp sends JSON to the API base
 * URL plus a path, and getAsyncHttp fetches a full URL. Both pass through enqueue, which runs the
 * call asynchronously and maps every outcome to exactly one callback. A network error, a non-2xx
 * status or a failure to read the body all go to onFailure.
 */
package com.alvotia.danman.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvotia.danman.constant.Constant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client. Callbacks run on OkHttp's background thread: the body text of a 2xx
 * response goes to onResponse, anything else to onFailure.
 */
public class OkHttp3 {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttp3 okHttp3;
    /**
     * One client serves every request, so the connection pool and thread pool are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Lazily creates the single instance; the lock keeps two first callers from each building one.
     */
    public static OkHttp3 getInstance(Context context) {
        if (okHttp3 == null) {
            synchronized (OkHttp3.class) {
                if (okHttp3 == null) {
                    okHttp3 = new OkHttp3();
                }
            }
        }
        return okHttp3;
    }

    /**
     * POSTs the params JSON to the API base URL plus path, e.g. "/user/center".
     */
    public void postAsyncHttp(String path, String paramsJson, ResultCallback<String> callback) {
        enqueue(new Request.Builder().url(Constant.getBaseUrl() + path).post(RequestBody.create(paramsJson, JSON)).build(), callback);
    }

    public void getAsyncHttp(String url, ResultCallback<String> callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    private void enqueue(Request request, ResultCallback<String> callback) {
        // enqueue returns at once; exactly one callback method later runs on an OkHttp worker
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection errors, timeouts and cancelled calls arrive here, with no response.
                callback.onFailure(call.request(), e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every branch, which frees the connection.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and can throw an IOException,
                        // which the catch below reports.
                        callback.onResponse(body.string());
                    } else {
                        // A non-2xx status becomes an IOException whose message carries the code,
                        // for example "HTTP 404", and its body is discarded.
                        callback.onFailure(call.request(), new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    callback.onFailure(call.request(), e);
                }
            }
        });
    }
}
