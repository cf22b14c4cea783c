/*
 * Shows a centred lock notice for teenager mode that the user cannot cancel. When isBeyondTime is
 * false, the description is replaced with a rest-hours message. A rounded background and an
 * outlined close button are drawn at runtime. Tapping the close button opens the teenager password
 * screen with isIntoTeenagerModel set to false and leaves this dialog showing.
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
import com.alvotia.danman.ui.activity.TeenagerModelPassWordActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;

public class TeenagerModelLockDialog extends BaseDialogFragment {
    /**
     * When false, the rest-hours text replaces the description. When true, the text from the
     * layout stays.
     */
    private boolean isBeyondTime;

    private TextView dialogTeenagerLockDesc;

    private TextView dialogTeenagerLockClose;

    public TeenagerModelLockDialog() {
    }

    public TeenagerModelLockDialog(FragmentActivity activity, boolean isBeyondTime) {
        super(Gravity.CENTER, activity);
        // Called in the constructor, so back presses and outside touches are blocked from the
        // start.
        setCancelable(false);
        this.isBeyondTime=isBeyondTime;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_teenager_lock;
    }

    @Override
    public void initView() {

        dialogTeenagerLockDesc = rootView.findViewById(R.id.dialog_teenager_lock_desc);

        dialogTeenagerLockClose = rootView.findViewById(R.id.dialog_teenager_lock_close);

        if (!isBeyondTime){
            dialogTeenagerLockDesc.setText("当前是休息时间(22:00-06:00)，注意休息，明天再来呦！");
        }

        // Both shapes are built in code from the activity's colours rather than taken from the
        // layout, so they match the main colour and the background colour the activity supplies.
        rootView.setBackground(MyShape.setMyShape(activity,10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        dialogTeenagerLockClose.setBackground(MyShape.setMyshapeStroke(activity,60,1, ContextCompat.getColor(activity,R.color.main_color), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        dialogTeenagerLockClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here and stays up underneath the password screen.
                startActivity(new Intent(activity,TeenagerModelPassWordActivity.class).putExtra("isIntoTeenagerModel",false));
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
