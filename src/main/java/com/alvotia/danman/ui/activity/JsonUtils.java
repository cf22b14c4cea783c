/*
 * Parses JSON into classOfT with the Gson instance that HttpUtils shares.
 */
package com.alvotia.danman.ui.activity;

import com.alvotia.danman.net.HttpUtils;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return HttpUtils.getGson().fromJson(json, classOfT);
    }
}
