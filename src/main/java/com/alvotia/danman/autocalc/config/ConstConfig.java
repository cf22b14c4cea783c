/*
 * Holds the server URLs for the update check, the APK download and exchange rates; the check URL
 * ends in "version=" so a version can be appended.
 */
package com.alvotia.danman.autocalc.config;

public class ConstConfig {
    // 更新
    public static final String URL_CHECK_UPDATE = "https://services.example/services/update/?appid=com.alvotia.danman.autocalc&version=";
    public static final String URL_DOWNLOAD_UPDATE = "https://services.example/services/update/files/AutoCalc-latest.apk";
    // 汇率
    public static final String URL_GET_EXCHANGERATE = "https://services.example/services/exchange-rate/rates";
}
