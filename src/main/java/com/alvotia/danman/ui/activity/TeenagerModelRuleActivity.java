/*
 * Explains teenager mode with three numbered rule panels and leads into password setup. Every view
 * is bound and styled in bindView after the base class's own binding, so initView, initData and
 * initInfo stay empty.
 */
package com.alvotia.danman.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.ArtFontsTextView;

/**
 * 青少年模式规则页
 */
public class TeenagerModelRuleActivity extends BaseActivity {


    private ArtFontsTextView activityTeenagerModelNum1;
    private ArtFontsTextView activityTeenagerModelNum2;
    private ArtFontsTextView activityTeenagerModelNum3;
    private LinearLayout activityTeenagerModelRule1;
    private LinearLayout activityTeenagerModelRule2;
    private LinearLayout activityTeenagerModelRule3;
    private TextView activityTeenagerModelRuleInto;

    @Override
    public int initContentView() {
        return R.layout.activity_teenager_model_rule;
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        // The title is set here rather than in initView, which does nothing in this class.
        titleTextView.setText("青少年模式");
        activityTeenagerModelNum1 = findViewById(R.id.activity_teenager_model_num_1);
        activityTeenagerModelNum2 = findViewById(R.id.activity_teenager_model_num_2);
        activityTeenagerModelNum3 = findViewById(R.id.activity_teenager_model_num_3);
        activityTeenagerModelRule1 = findViewById(R.id.activity_teenager_model_rule1);
        activityTeenagerModelRule2 = findViewById(R.id.activity_teenager_model_rule2);
        activityTeenagerModelRule3 = findViewById(R.id.activity_teenager_model_rule3);
        activityTeenagerModelRuleInto = findViewById(R.id.activity_teenager_model_rule_into);
        // Each number badge gets an oval in the main color, and each rule panel gets a radius-10
        // shape in the theme's white or black background.
        activityTeenagerModelNum1.setBackground(MyShape.setMyShapeOVAL(ContextCompat.getColor(this.hostActivity,R.color.main_color)));
        activityTeenagerModelNum2.setBackground(MyShape.setMyShapeOVAL(ContextCompat.getColor(this.hostActivity,R.color.main_color)));
        activityTeenagerModelNum3.setBackground(MyShape.setMyShapeOVAL(ContextCompat.getColor(this.hostActivity,R.color.main_color)));
        // The start button uses the main drawable with radius 60, the same call the password page
        // makes once four characters are typed.
        UiUtils.setMainDrawable(activityTeenagerModelRuleInto, 60);
        activityTeenagerModelRule1.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        activityTeenagerModelRule2.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        activityTeenagerModelRule3.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        // No isIntoTeenagerModel extra is passed, so the password page falls back to true and asks
        // for a new password.
        activityTeenagerModelRuleInto.setOnClickListener(v -> startActivity(new Intent(hostActivity, TeenagerModelPassWordActivity.class)));
    }

    @Override
    public void onThemeChanged() {
        // Assigned before super.onThemeChanged() so that the base call sees the current theme's
        // background color.
        LayoutBgColor=ColorsUtil.getAppBackGroundColor(hostActivity);
        super.onThemeChanged();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String json) {

    }
}
