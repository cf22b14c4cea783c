/*
 * Shows a centred promotional offer card for a preferential package, and runs a countdown that
 * closes the card when it ends. When a package is supplied, initView binds the views and picks the
 * card size and offsets by package type. It then fills in the package texts, starts the countdown
 * and wires two taps: the card opens a payment dialog, and the close icon dismisses the card.
 * Without a package, initView binds nothing and only makes the dialog cancelable. The dismiss
 * override relies on the countdown view that initView stores.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.model.PreferentialPackage;
import com.alvotia.danman.model.PublicIntent;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.view.CountDownView;

public class SevenDayRechargeDialog extends BaseDialogFragment {

    /**
     * Set only by the package constructor. While it is null, every view field below stays
     * unassigned.
     */
    private PreferentialPackage preferentialPackage;

    private ImageView dialogSevenDayHand;

    private RelativeLayout dialogSevenDayLay;

    private TextView dialogSevenDayTitle;

    private LinearLayout dialogSevenDayC;

    private TextView dialogSevenDayT1;

    private TextView dialogSevenDayT2;

    private CountDownView dialogSevenDayTime;

    private ImageView dialogIvCloseNewActivity;

    /**
     * The fragment framework needs a no-argument constructor to re-create the dialog. An instance
     * made this way has no package, so initView skips all setup.
     */
    public SevenDayRechargeDialog() {
    }

    public SevenDayRechargeDialog(FragmentActivity activity, PreferentialPackage preferentialPackage) {
        super(Gravity.CENTER, activity);
        this.preferentialPackage=preferentialPackage;
    }

    public SevenDayRechargeDialog(FragmentActivity activity, PublicIntent publicIntent) {
        super(Gravity.CENTER, activity);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_seven_day;
    }

    @Override
    public void initView() {
        // With a package, back press and outside touches never close this dialog.
        setCancelable(preferentialPackage==null);
        if(preferentialPackage!=null){
            dialogSevenDayHand = rootView.findViewById(R.id.dialog_seven_day_hand);
            dialogSevenDayLay = rootView.findViewById(R.id.dialog_seven_day_lay);
            dialogSevenDayTitle = rootView.findViewById(R.id.dialog_seven_day_title);
            dialogSevenDayC = rootView.findViewById(R.id.dialog_seven_day_c);
            dialogSevenDayT1 = rootView.findViewById(R.id.dialog_seven_day_t1);
            dialogSevenDayT2 = rootView.findViewById(R.id.dialog_seven_day_t2);
            dialogSevenDayTime = rootView.findViewById(R.id.dialog_seven_day_time);
            dialogIvCloseNewActivity = rootView.findViewById(R.id.dialog_iv_close_new_activity);

            ImageView dialogSevenDayBg = rootView.findViewById(R.id.dialog_seven_day_BG);

            // These layout params are changed in place and written back further down. The casts
            // need the title, text block, hand and countdown views to sit in a RelativeLayout. The
            // card needs only the plain ViewGroup type because only its width and height change.
            ViewGroup.LayoutParams layoutParamsLay = dialogSevenDayLay.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) dialogSevenDayTitle.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsC = (RelativeLayout.LayoutParams) dialogSevenDayC.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsHand = (RelativeLayout.LayoutParams) dialogSevenDayHand.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsTime = (RelativeLayout.LayoutParams) dialogSevenDayTime.getLayoutParams();

            // Package type 1 swaps in activity_2_bg and uses a taller card with lower offsets. For
            // example, the title top margin is 71 dp against 56 dp, and the card is 251x239 dp
            // against 248x207 dp. Every other type keeps the background set in the layout.
            if (preferentialPackage.getPackage_type()==1){
                layoutParamsTime.bottomMargin = ImageUtil.dp2px(activity,20);
                dialogSevenDayBg.setImageResource(R.mipmap.activity_2_bg);
                layoutParamsTitle.topMargin = ImageUtil.dp2px(activity,71);
                layoutParamsC.topMargin = ImageUtil.dp2px(activity,104);
                layoutParamsHand.topMargin = ImageUtil.dp2px(activity,145);

                layoutParamsLay.width = ImageUtil.dp2px(activity,251);
                layoutParamsLay.height = ImageUtil.dp2px(activity,239);
            }else {
                layoutParamsTime.bottomMargin = ImageUtil.dp2px(activity,15);
                layoutParamsTitle.topMargin = ImageUtil.dp2px(activity,56);
                layoutParamsC.topMargin = ImageUtil.dp2px(activity,92);
                layoutParamsHand.topMargin = ImageUtil.dp2px(activity,131);

                layoutParamsLay.width = ImageUtil.dp2px(activity,248);
                layoutParamsLay.height = ImageUtil.dp2px(activity,207);
            }

            // Setting the changed params back on each view makes the views lay out again with the
            // new sizes and margins.
            dialogSevenDayTime.setLayoutParams(layoutParamsTime);
            dialogSevenDayLay.setLayoutParams(layoutParamsLay);
            dialogSevenDayTitle.setLayoutParams(layoutParamsTitle);
            dialogSevenDayC.setLayoutParams(layoutParamsC);
            dialogSevenDayHand.setLayoutParams(layoutParamsHand);

            dialogSevenDayTitle.setText(this.preferentialPackage.getHead_title());
            dialogSevenDayT1.setText(this.preferentialPackage.getTitle());
            dialogSevenDayT2.setText(this.preferentialPackage.getPrice());

            // The listener is registered before start, so the end of the countdown always reaches
            // this dialog and closes it even if nobody taps anything.
            dialogSevenDayTime.setCountDownListener(new CountDownView.OnCountDownListener() {
                @Override
                public void onEnd() {
                    SevenDayRechargeDialog.this.dismissAllowingStateLoss();
                }
            });
            // The flag passed to start is simply whether the package type is 1.
            dialogSevenDayTime.start(activity,preferentialPackage.getPackage_type()==1?true:false);


            dialogSevenDayLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payment dialog opens on top while this card stays showing. It receives
                    // the same package and a reference to this dialog.
                    PayStyleDialog payStyleDialog=new PayStyleDialog(SevenDayRechargeDialog.this.preferentialPackage,false,activity, SevenDayRechargeDialog.this);
                    payStyleDialog.showAllowingStateLoss();

                }
            });

            // This is the only close control when a package is shown, because the dialog is then
            // not cancelable.
            dialogIvCloseNewActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {
    }

    @Override
    public void dismiss() {
        // The countdown is stopped before the base dismiss so it cannot fire onEnd on a dialog
        // that is already gone.
        dialogSevenDayTime.cancel();
        super.dismiss();
    }
}
