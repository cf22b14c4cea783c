/*
 * Collects string pairs in a map and turns them into a single JSON object string with the shared
 * Gson. The list exists only to wrap the map for serialization. After destroy every field is null,
 * so put, remove and toJson throw NullPointerException.
 */
package com.alvotia.danman.net;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仅用于网络请求map参数转化为json
 */
public class ReaderNameValuePair {
    private List<Map<String, String>> paramsList = new ArrayList<>();
    private HashMap<String, String> map = new HashMap<>();

    private Gson gson = HttpUtils.getGson();


    public ReaderNameValuePair() {
    }

    public void destroy() {
        map.clear();
        paramsList.clear();
        paramsList = null;
        map = null;
        gson = null;
    }

    /**
     * 添加
     */
    public void put(String key, String value) {
        map.put(key, value);
    }

    /**
     * 删除
     */
    public void remove(String key, String value) {
        // Only the key is used; the value argument is ignored.
        map.remove(key);
    }

    /**
     * @return 返回Json
     */
    public String toJson() {
        paramsList.clear();
        paramsList.add(map);
        String paramsJson = gson.toJson(paramsList);
        // Wrapping the map in a list and then stripping the outer characters leaves the bare
        // object. For example, {a=1} serializes to [{"a":"1"}] and returns {"a":"1"}, and an empty
        // map gives {}.
        return paramsJson.substring(1, paramsJson.length() - 1); //前后截掉中括号
    }
}
