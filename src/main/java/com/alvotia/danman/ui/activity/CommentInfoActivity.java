/*
 * Activity subclass whose overrides are all empty and whose initContentView returns 0 as its
 * layout id.
 */
package com.alvotia.danman.ui.activity;

import com.alvotia.danman.base.BaseActivity;

public class CommentInfoActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initView() {

    }
}
