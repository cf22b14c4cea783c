/*
 * Shows a centred, timed offer for a recharge package described by a PayModel. initView finds the
 * views, starts the countdown and wires the two buttons. When the countdown ends, it posts
 * HideFloatDragView on EventBus and closes. Tapping the price button reports a popup click to
 * /stat/popup-click. If LoginUtils.goToLogin returns true, the tap also replaces this dialog with
 * a PayStyleDialog for the same package.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.eventbus.HideFloatDragView;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.CountDownView;

import org.greenrobot.eventbus.EventBus;

public class RechargeGiftBagDialog extends BaseDialogFragment {

    private TextView rechargeGiftBagImg;
    private ImageView rechargeGiftBagClose;
    private PayModel itemsBean;
    public CountDownView countDownView;

    public RechargeGiftBagDialog(FragmentActivity activity, PayModel itemsBean) {
        super(Gravity.CENTER, activity);
        this.itemsBean = itemsBean;
    }

    @Override
    public int initContentView() {
        return R.layout.recharge_gift_bag;
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        rechargeGiftBagImg = rootView.findViewById(R.id.recharge_gift_bag_tv);
        rechargeGiftBagClose = rootView.findViewById(R.id.recharge_gift_bag_close);
        countDownView = rootView.findViewById(R.id.recharge_gift_bag_time);
        // The price button gets a gradient from main_color_start to main_color, with 20dp corners
        // converted to pixels for the screen density, at angle 270.
        rechargeGiftBagImg.setBackground(
                MyShape.setGradient(activity.getColor(R.color.main_color_start),
                        activity.getColor(R.color.main_color), ImageUtil.dp2px(activity, 20f), 270));
        countDownView.start(activity, true, 2);
        countDownView.setCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onEnd() {
                //隐藏浮动按钮
                EventBus.getDefault().post(new HideFloatDragView());
                // The event is posted before dismissal, so subscribers hide the floating button at
                // the same moment the expired offer closes.
                dismissAllowingStateLoss();
            }
        });
        // The package's fat_price is formatted into the RechargeGiftBagDialog_fat_price string
        // resource.
        rechargeGiftBagImg.setText(String.format(getString(R.string.RechargeGiftBagDialog_fat_price), itemsBean.fat_price));
        rechargeGiftBagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.goToLogin(activity)) {
                    dismiss();
                    new PayStyleDialog(itemsBean, false, activity, null).showAllowingStateLoss();
                }
                // The stat request runs on every tap, whether or not the login check passed. It
                // sends pop_type 3 and registers no response listener.
                readerParams = new ReaderParams(activity);
                readerParams.putExtraParams("pop_type", 3);
                HttpUtils.getInstance().sendRequestRequestParams(activity,
                        "/stat/popup-click", readerParams.generateParamsJson(), null);

            }
        });
        rechargeGiftBagClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; no stat is sent.
                dismiss();
            }
        });
    }


}
