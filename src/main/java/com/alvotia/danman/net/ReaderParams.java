/*
 * Builds the common parameter set for API requests and signs it. The constructor fills a
 * key-sorted map with device, user, app and time values, and callers then put or remove extra
 * entries. generateParamsJson adds an MD5 "sign" over the sorted key=value string, wrapped in the
 * app key and secret, and serializes the map to JSON. The sign covers the map as it stands, so all
 * extras must be in place before that call.
 */
package com.alvotia.danman.net;

import android.content.Context;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.UserUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class ReaderParams {
    private final String TAG = ReaderParams.class.getSimpleName();
    Map<String, String> requestParams;

    public ReaderParams(Context context) {
        // Keys iterate in String order, which gives getSortedParams a fixed order for the
        // signature string.
        requestParams = new TreeMap<String, String>(
                new Comparator<String>() {
                    @Override
                    public int compare(String obj1, String obj2) {
                        return obj1.compareTo(obj2);
                    }
                });
        requestParams.put("phoneModel", SystemUtil.getDeviceBrand());
        requestParams.put("invite_code", UserUtils.getOpenInstallValue(context));
        requestParams.put("osType", UserUtils.getOsType()); // os类型
        requestParams.put("product", UserUtils.getProduct());
        requestParams.put("sysVer", UserUtils.getSystemVersion()); // 系统版本
        requestParams.put("time", System.currentTimeMillis() / 1000 + ""); // 时间戳 精确到秒
        requestParams.put("token", UserUtils.getToken(context)); // TOKEN
        requestParams.put("udid", UserUtils.getUUID(context)); // 设备唯一标示
        requestParams.put("ver", UserUtils.getAppVersionName(context)); // 应用版本号
        requestParams.put("dark", SystemUtil.isAppDarkMode(context) ? "1" : "0");
        requestParams.put("packageName", context.getPackageName()); // 包名

        requestParams.put("marketChannel", UserUtils.getChannelName(context)); // 渠道名称

        // The debug entry is added only in debug builds, so it is also signed only there.
        if (Constant.isDebug()) {
            requestParams.put("debug", "1"); // 调试模式
        }
    }

    public void destroy() {
        requestParams.clear();
    }

    /**
     * "sign" is put after the string is built, so the first call does not sign it; a later call
     * would include the earlier sign value.
     */
    public String generateParamsJson() {
        requestParams.put("sign", UserUtils.MD5(getSortedParams(requestParams)));
        return HttpUtils.getGson().toJson(requestParams);
    }

    /**
     * Returns the live map without adding a sign.
     */
    public Map<String, String> generateParamsJson2() {
        return requestParams;
    }

    /**
     * For example, {a=1, b=2} builds "&a=1&b=2". substring(1) drops the leading "&", and the
     * result is wrapped as appkey + "a=1&b=2" + secret.
     */
    public String getSortedParams(Map<String, String> map) {
        StringBuilder content = new StringBuilder();

        for (String key : map.keySet()) {
            content.append("&");
            content.append(key).append("=").append(map.get(key));
        }
        String s1 = content.substring(1);
        // string to be signed: app key + sorted params + app secret
        String date = BWNApplication.applicationContext.getMyResources().getString(R.string.mAppkey) + s1
                + BWNApplication.applicationContext.getMyResources().getString(R.string.mAppSecretKey);
        MyToast.Log(TAG, "getSortedParams");
        return date;
    }

    /**
     * A null value is stored as an empty string, so the signature string and the JSON both get a
     * value.
     */
    public void putExtraParams(String key, String value) {
        if (value == null) {
            value = "";
        }
        requestParams.put(key, value);
    }

    /**
     * The value argument is ignored; only the key is removed.
     */
    public void removeExtraParams(String key, String value) {
        requestParams.remove(key);
    }

    /**
     * Numbers are stored as decimal strings, the same as every other entry.
     */
    public void putExtraParams(String key, long value) {
        requestParams.put(key, value + "");
    }

    public void removeExtraParams(String key, int value) {
        requestParams.remove(key);
    }

    public void putExtraParams(String key, int value) {
        requestParams.put(key, value + "");
    }
}
