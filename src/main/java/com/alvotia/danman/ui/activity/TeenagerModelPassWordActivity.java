/*
 * Lets the user set a four-character teenager-mode password or enter it to leave the mode, chosen
 * by the isIntoTeenagerModel extra, which defaults to true (set mode). Four indicator images track
 * how many characters are typed, and the button acts only at exactly four. In set mode the first
 * entry is held in memory and a second must match it before the flags and password are saved to
 * SharedUtils and the list page opens; in exit mode the entry is compared with the stored
 * password. A wrong entry clears the field and reopens the keyboard after a delay.
 */
package com.alvotia.danman.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.Input;
import com.alvotia.danman.ui.view.MyTextWatcher;
import com.alvotia.danman.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 青少年模式密码页
 */
public class TeenagerModelPassWordActivity extends BaseActivity {

    private LinearLayout activityTeenagerModelPasswordBg;
    private TextView activityTeenagerModelPasswordTips;
    private TextView activityTeenagerModelPasswordDesc;
    private EditText activityTeenagerModelPasswordEdit;
    private TextView activityTeenagerModelPasswordInto;
    private LinearLayout activityTeenagerModelPasswordPoint;
    /**
     * In set mode this stays null until the first entry is submitted, and that null check is what
     * tells the first step from the confirm step; in exit mode it holds the stored password.
     */
    private String TeenagerModelPassword;
    private boolean isIntoTeenagerModel;
    /**
     * Sizes the indicator row; the text watcher and click handler compare against the literal 4,
     * so both must change together.
     */
    private final int maxCount = 4;
    private List<ImageView> imageViewList = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.activity_teenager_model_password;
    }

    @Override
    public void initView() {
        isIntoTeenagerModel = formIntent.getBooleanExtra("isIntoTeenagerModel", true);
        titleTextView.setText(isIntoTeenagerModel ? "设置密码" : "青少年模式");
        activityTeenagerModelPasswordTips = findViewById(R.id.activity_teenager_model_password_tips);
        activityTeenagerModelPasswordBg = findViewById(R.id.activity_teenager_model_password_bg);
        activityTeenagerModelPasswordDesc = findViewById(R.id.activity_teenager_model_password_desc);
        activityTeenagerModelPasswordEdit = findViewById(R.id.activity_teenager_model_password_edit);
        activityTeenagerModelPasswordInto = findViewById(R.id.activity_teenager_model_password_into);
        activityTeenagerModelPasswordBg.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        activityTeenagerModelPasswordPoint = findViewById(R.id.activity_teenager_model_password_point);
        activityTeenagerModelPasswordPoint.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity));
        // Exit mode loads the saved password and swaps the labels; set mode keeps the layout's
        // texts and leaves the password null.
        if (!isIntoTeenagerModel) {
            TeenagerModelPassword = SharedUtils.getString(hostActivity, "TeenagerModelPassword", "");
            activityTeenagerModelPasswordTips.setText("退出青少年模式");
            activityTeenagerModelPasswordDesc.setText("请输入密码");
            activityTeenagerModelPasswordInto.setText("确认退出");
        }
        //密码
        for (int i = 0; i < maxCount; i++) {
            ImageView imageView = new ImageView(hostActivity);
            imageView.setImageResource(R.mipmap.t_pass_no);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ImageUtil.dp2px(48), ImageUtil.dp2px(48));
            activityTeenagerModelPasswordPoint.addView(imageView, linearLayout);
            if (i < maxCount - 1) {
                View view = new View(hostActivity);
                LinearLayout.LayoutParams linearLayoutView = new LinearLayout.LayoutParams(0, 1);
                linearLayoutView.weight = 1;
                activityTeenagerModelPasswordPoint.addView(view, linearLayoutView);
            }
            imageViewList.add(imageView);
        }
        showInputMethod(400);
        // The button starts grey; the watcher switches it to the main drawable only at four
        // characters.
        activityTeenagerModelPasswordInto.setBackground(MyShape.setMyShape(hostActivity, 60, ContextCompat.getColor(hostActivity, R.color.gray_d)));
        activityTeenagerModelPasswordEdit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // At four characters every indicator is filled here.
                if (length == 4) {
                    UiUtils.setMainDrawable(activityTeenagerModelPasswordInto, 60);
                    for (ImageView imageView : imageViewList)
                        imageView.setImageResource(R.mipmap.t_pass_yes);
                } else {
                    for (int i = 0; i < maxCount; i++)
                        imageViewList.get(i).setImageResource(i < length ? R.mipmap.t_pass_yes : R.mipmap.t_pass_no);
                    activityTeenagerModelPasswordInto.setBackground(MyShape.setMyShape(hostActivity, 60, ContextCompat.getColor(hostActivity, R.color.gray_d)));
                }
            }
        });
        activityTeenagerModelPasswordInto.setOnClickListener(v12 -> {
            String TeenagerModelPasswordEdit = activityTeenagerModelPasswordEdit.getText().toString();
            // Any other length makes the tap do nothing, so three characters are ignored.
            if (TeenagerModelPasswordEdit.length() == 4) {
                if (isIntoTeenagerModel) {
                    //第一次
                    if (TeenagerModelPassword == null) {
                        activityTeenagerModelPasswordInto.setText("确认");
                        TeenagerModelPassword = TeenagerModelPasswordEdit;
                        activityTeenagerModelPasswordTips.setText("请确认密码");
                        activityTeenagerModelPasswordDesc.setText("再次确认所设置的密码");
                        activityTeenagerModelPasswordEdit.setText("");
                        for (ImageView imageView : imageViewList) {
                            imageView.setImageResource(R.mipmap.t_pass_no);
                        }
                    } else {
                        //第二次
                        if (!TeenagerModelPassword.equals(TeenagerModelPasswordEdit)) {
                            MyToast.ToastError(hostActivity, "两次密码不一致,请重新输入");
                            activityTeenagerModelPasswordEdit.setText("");
                            for (ImageView imageView : imageViewList) {
                                imageView.setImageResource(R.mipmap.t_pass_no);
                            }
                            showInputMethod(1400);
                        } else {
                            //进入
                            SharedUtils.putBoolean(hostActivity, "ShowingTeenagerModel", true);
                            SharedUtils.putBoolean(hostActivity, "yetShowedTeenagerModel", true);
                            SharedUtils.putString(hostActivity, "TeenagerModelPassword", TeenagerModelPasswordEdit);
                            EventBus.getDefault().post(new SkipMainPage(true));
                            startActivity(new Intent(hostActivity, TeenagerModelListActivity.class));
                        }
                    }
                } else {
                    //退出青少年模式
                    if (TeenagerModelPasswordEdit.equals(TeenagerModelPassword)) {
                        SharedUtils.putBoolean(hostActivity, "ShowingTeenagerModel", false);
                        // Resets the key TeenagerModelDurationTime to 0, then opens MainActivity
                        // with JustExitTeenagerModel set.
                        SharedUtils.putInt(hostActivity, "TeenagerModelDurationTime", 0);
                        startActivity(new Intent(hostActivity, MainActivity.class).putExtra("JustExitTeenagerModel", true));
                    } else {
                        // Puts the button back to grey before clearing, along with the toast and
                        // the indicator reset.
                        activityTeenagerModelPasswordInto.setBackground(MyShape.setMyShape(hostActivity, 60, ContextCompat.getColor(hostActivity, R.color.gray_d)));

                        MyToast.ToastError(hostActivity, "密码错误,请重新输入");
                        activityTeenagerModelPasswordEdit.setText("");
                        for (ImageView imageView : imageViewList) {
                            imageView.setImageResource(R.mipmap.t_pass_no);
                        }
                        showInputMethod(1400);
                    }
                }
            }
        });
    }

    /**
     * Shows the soft keyboard for the password field after the given milliseconds through
     * MyToast.setDelayedHandle: 400 on open, 1400 after a wrong entry.
     */
    private void showInputMethod(int delayed) {
        MyToast.setDelayedHandle(delayed, () -> Input.showInputMethod(hostActivity, activityTeenagerModelPasswordEdit));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String json) {

    }

    @Override
    public void onThemeChanged() {
    }
}
