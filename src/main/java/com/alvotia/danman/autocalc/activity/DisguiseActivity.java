/*
 * Binds a toggle switch to the stored boolean "UseCamouflage" and a tips view to a full-screen
 * image page. initView reads both fields, so it needs bindView to have run first.
 */
package com.alvotia.danman.autocalc.activity;

import android.content.Intent;
import android.view.View;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.ui.activity.LookBigImageActivity;
import com.alvotia.danman.ui.view.SwitchButton;
import com.alvotia.danman.utils.SharedUtils;

/**
 * 应用变身: switches the calculator disguise (preference "UseCamouflage", read by
 * Constant.UseCamouflage) and shows the two tip images on how it works.
 */
public class DisguiseActivity extends BaseActivity {

    private SwitchButton activityDisguiseSwitch;
    private View activityDisguiseTips;

    @Override
    public int initContentView() {
        return R.layout.activity_disguise;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        activityDisguiseSwitch = findViewById(R.id.activity_disguise_switch);
        activityDisguiseTips = findViewById(R.id.activity_disguise_tips);
    }

    @Override
    public void initView() {
        titleTextView.setText("应用变身");
        // The switch starts from the saved value, which is false if nothing was ever saved.
        activityDisguiseSwitch.setChecked(SharedUtils.getBoolean(hostActivity, "UseCamouflage", false));
        activityDisguiseSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle is written at once, with no confirm step, so the stored value always
                // matches the switch.
                SharedUtils.putBoolean(hostActivity, "UseCamouflage", isChecked);
            }
        });
        // The isAppCamouflage extra set to true tells LookBigImageActivity which images to show.
        activityDisguiseTips.setOnClickListener(v -> startActivity(new Intent(hostActivity, LookBigImageActivity.class).putExtra("isAppCamouflage", true)));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String response) {
    }
}
