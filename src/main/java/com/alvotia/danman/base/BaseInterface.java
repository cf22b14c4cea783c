/*
 * Hooks shared by both base classes: layout id, view binding, request start, reply handling, theme
 * changes.
 */
package com.alvotia.danman.base;

import android.view.View;

public interface BaseInterface {
    int initContentView();
    void bindView(View view);
    void startHttp();
    void initView();
    void initData();
    void initInfo(String response);
    void errorInfo(String error);
    void onThemeChanged();
}
