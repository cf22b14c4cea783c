/*
 * Shows a centered pop-up image that cannot be cancelled, in one of two forms picked by which
 * constructor set its model. One form is a promotion image whose tap follows the model's own
 * target; the other is a red packet image whose tap opens login. bindView looks up the image,
 * close button and container. initView then sizes the image from the screen width, loads it
 * through MyGlide at that size and wires the taps, and each tap path ends by dismissing the
 * dialog.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.model.PublicIntent;
import com.alvotia.danman.model.RedPacket;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.view.RoundImageView;
import com.alvotia.danman.utils.ScreenSizeUtils;

public class NewActivityDialog  extends BaseDialogFragment {

    private ConstraintLayout dialogConstraintBackgroundNewActivity ;

    private RoundImageView dialogIvBackgroundNewActivity ;

    private ImageView dialogIvCloseNewActivity ;

    /**
     * Set only by the PublicIntent constructor; when it is non-null it takes priority over
     * redPacket in initView.
     */
    private PublicIntent popListBean;

    /**
     * Set only by the RedPacket constructor and read only when popListBean is null.
     */
    RedPacket redPacket;

    public NewActivityDialog() {

    }

    @Override
    public void bindView(View view) {
        // A null view returns here before super.bindView, so the bindView(null) call at the end of
        // initView leaves the bound fields as they are.
        if (view == null) {
            return;
        }
        super.bindView(view);
        dialogIvBackgroundNewActivity= view.findViewById(R.id.dialog_iv_background_new_activity);
        dialogIvCloseNewActivity = view.findViewById(R.id.dialog_iv_close_new_activity);
        dialogConstraintBackgroundNewActivity = view.findViewById(R.id.dialog_constraint_background_new_activity);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_new_activity;
    }

    @Override
    public void initInfo(String Tag) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // With cancelling off, the dialog closes only through the close button or an image tap,
        // not by back press or an outside touch.
        setCancelable(false);
        ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) dialogIvBackgroundNewActivity.getLayoutParams();

        int Screenwidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        if (popListBean != null){
            //横为基准数 需要根据图片定位，一般是7/6
            int mWidth = Screenwidth - Screenwidth/3;
            // The width is two thirds of the screen and the height is 7/6 of that width; a 1080 px
            // screen gives 1080 - 360 = 720 wide and 720 * 7/6 = 840 high.
            int mHeight = (int)(mWidth*(7/ 6.0));
            layoutParams.bottomMargin = ImageUtil.dp2px(activity,10.0F);

            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            dialogIvBackgroundNewActivity.setLayoutParams(layoutParams);
            MyGlide.GlideImage(activity, popListBean.getImage(), dialogIvBackgroundNewActivity,mWidth,mHeight);
            dialogIvBackgroundNewActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popListBean.intentBannerTo(activity);
                    dismissAllowingStateLoss();
                }
            });
        } else if (redPacket != null){
            dialogIvBackgroundNewActivity.setRadius(0);
            // Red packet images have square corners and span the screen width less 60 dp.
            layoutParams.width = Screenwidth - ImageUtil.dp2px(activity,60.0F);
            if (redPacket.width != 0 && redPacket.height != 0){
                // Keeps the packet's aspect ratio by multiplying before dividing, so integer
                // division loses less; 900 px wide with a 600x800 packet gives 900*800/600 = 1200.
                // A zero size leaves the layout's own height in place.
                layoutParams.height = layoutParams.width*redPacket.height / redPacket.width;
            }
            dialogIvBackgroundNewActivity.setLayoutParams(layoutParams);
            MyGlide.GlideImage(activity, redPacket.packet_img, dialogIvBackgroundNewActivity,layoutParams.width,layoutParams.height);
            dialogIvBackgroundNewActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtils.goToLogin(activity);
                    dismissAllowingStateLoss();
                }
            });
        }



        // The close button is wired in both modes and also when neither model is set; in that case
        // nothing is loaded into the image and it has no tap handler.
        dialogIvCloseNewActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        bindView(null);
    }

    public NewActivityDialog(FragmentActivity activity, PublicIntent popListBean) {
        super(Gravity.CENTER, activity);
        this.popListBean = popListBean;
    }

    public NewActivityDialog(FragmentActivity activity, RedPacket redPacket) {
        super(Gravity.CENTER, activity);
        this.redPacket = redPacket;
    }
}
