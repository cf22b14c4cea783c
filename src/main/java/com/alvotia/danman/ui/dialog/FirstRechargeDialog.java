/*
 * Shows a centred, full-screen first-recharge offer with a transparent background. The buy image
 * opens a PayStyleDialog for the given PayModel on top of this dialog. The close image dismisses
 * the offer, and when the host is ComicWatchActivity, it hands the stored PurchaseDialogBean back
 * so the host can show its purchase prompt again.
 */
package com.alvotia.danman.ui.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.model.PurchaseDialogBean;
import com.alvotia.danman.ui.activity.ComicWatchActivity;

public class FirstRechargeDialog extends BaseDialogFragment {
    /**
     * The payment offer that is passed on to PayStyleDialog when the user taps buy.
     */
    private PayModel read_purchase_pop;
    private ImageView firstRechargeBuy,firstRechargeClose;
    private final PurchaseDialogBean purchaseDialogBean;

    public FirstRechargeDialog(@NonNull FragmentActivity activity, PayModel read_purchase_pop,PurchaseDialogBean purchaseDialogBean) {
        super(Gravity.CENTER, activity);
        this.read_purchase_pop = read_purchase_pop;
        this.purchaseDialogBean =  purchaseDialogBean;
    }


    @Override
    public int initContentView() {
        return R.layout.dialog_first_recharge;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String cachedData) {

    }

    @Override
    public void initView() {
        firstRechargeBuy = rootView.findViewById(R.id.first_recharge_buy);
        firstRechargeClose = rootView.findViewById(R.id.first_recharge_close);
        firstRechargeBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is not dismissed here, so the payment dialog opens while the offer
                // stays underneath.
                new PayStyleDialog(read_purchase_pop, true,activity,null).showAllowingStateLoss();
            }
        });
        firstRechargeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After dismissing, the host gets the purchase bean back, but only if it is a
                // ComicWatchActivity. For any other host, closing just dismisses.
                dismiss();
                if (activity instanceof ComicWatchActivity) {
                    ((ComicWatchActivity) activity).show(purchaseDialogBean);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置背景透明
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(Color.TRANSPARENT);
        // Matching the parent in both dimensions lets the layout cover the whole screen, while the
        // transparent decor view keeps the default dialog frame from showing around it.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
