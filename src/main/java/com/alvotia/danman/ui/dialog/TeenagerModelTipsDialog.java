/*
 * Shows a bottom dialog that introduces teenager mode and cannot be cancelled. The tips text is
 * formatted with the app name from resources. The arrow link is tinted with the main colour. The
 * link opens the rules screen and dismisses the dialog. The acknowledge button saves
 * yetShowedTeenagerModel as true and then dismisses. Only the acknowledge button saves that flag.
 */
package com.alvotia.danman.ui.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.ui.activity.TeenagerModelRuleActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SharedUtils;

public class TeenagerModelTipsDialog extends BaseDialogFragment {

    private ArtFontsTextView dialogTeenagerTitle;

    private ArtFontsTextView dialogTeenagerTips;

    private DrawableTextView dialogTeenagerInto;

    private TextView dialogTeenagerKnow;

    public TeenagerModelTipsDialog() {
    }

    public TeenagerModelTipsDialog(FragmentActivity activity) {
        super(Gravity.BOTTOM, activity);
        // Because the dialog is not cancelable, one of its two buttons must be tapped to close it.
        setCancelable(false);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_teenager;
    }

    @Override
    public void initView() {

        dialogTeenagerTitle = rootView.findViewById(R.id.dialog_teenager_title);

        dialogTeenagerTips = rootView.findViewById(R.id.dialog_teenager_tips);

        dialogTeenagerInto = rootView.findViewById(R.id.dialog_teenager_into);

        dialogTeenagerKnow = rootView.findViewById(R.id.dialog_teenager_know);

        // The %s is filled with the appName string resource.
        dialogTeenagerTips.setText(String.format("为呵护未成年人健康成长，%s特别推出未成年人模式，该模式下部分功能无法正常使用。请监护人主动选择，并设置监护密码。",LanguageUtil.getString(activity,R.string.appName)));

        // The arrow drawable is recoloured to main_color before it is set on the link text.
        dialogTeenagerInto.setDrawableSize(ImageUtil.DrawableExchangeColor(ContextCompat.getDrawable(activity,R.mipmap.right_black),ContextCompat.getColor(activity,R.color.main_color)),2);

        MyShape.setMainShape(dialogTeenagerKnow,20);

        dialogTeenagerInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the rules link does not save yetShowedTeenagerModel.
                startActivity(new Intent(activity,TeenagerModelRuleActivity.class));
                dismissAllowingStateLoss();
            }
        });

        dialogTeenagerKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before dismissing, so it is saved even though the dialog
                // goes away straight after.
                SharedUtils.putBoolean(activity,"yetShowedTeenagerModel",true);
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {

    }
}
