/*
 * Wraps a second, private Dialog that carries the loading layout. The outer Dialog created by
 * super(context) is never shown, and showDialog and dismissDialog act only on the inner one. Type
 * 1 shows a plain waiting message with the indicator in the main colour and no finish button. Any
 * other type shows the payment-waiting message with a grey indicator and a finish button that
 * closes the dialog. Once dismissDialog runs, the inner dialog reference is null, so a WaitDialog
 * instance can be shown only until its first dismissal.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SystemUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class WaitDialog extends Dialog {
    /**
     * This is the inner dialog that actually appears on screen. It becomes null after
     * dismissDialog, which turns later show and dismiss calls into no-ops.
     */
    private Dialog waitDialog = null;

    public WaitDialog(Context context, int type) {
        super(context);

        waitDialog = new Dialog(context, R.style.NormalDialogStyle);
        waitDialog.setContentView(R.layout.dialog_httping);
        // The back key can still cancel the dialog, but taps outside it cannot.
        waitDialog.setCancelable(true);
        waitDialog.setCanceledOnTouchOutside(false);

        RelativeLayout layout = waitDialog.findViewById(R.id.dialog_httping_layout);
        AVLoadingIndicatorView indicatorView = waitDialog.findViewById(R.id.dialog_httping_AVLoadingIndicatorView);
        TextView loadingMsg_tv = waitDialog.findViewById(R.id.id_tv_loadingmsg);
        RelativeLayout finish_layout = waitDialog.findViewById(R.id.dialog_httping_finish);
        // The panel background is black_bg in dark mode and gray_bg otherwise, both with a corner
        // value of 4.
        if (SystemUtil.isAppDarkMode(context)) {
            layout.setBackground(MyShape.setMyShape(context, 4, ContextCompat.getColor(context, R.color.black_bg)));
        } else {
            layout.setBackground(MyShape.setMyShape(context, 4, ContextCompat.getColor(context, R.color.gray_bg)));
        }
        if (type == 1) {
            finish_layout.setVisibility(View.GONE);
            indicatorView.setIndicatorColor(ContextCompat.getColor(context, R.color.main_color));
            loadingMsg_tv.setText(LanguageUtil.getString(context, R.string.app_waiting));
        } else {
            finish_layout.setVisibility(View.VISIBLE);
            indicatorView.setIndicatorColor(ContextCompat.getColor(context, R.color.gray_a9));
            loadingMsg_tv.setText(LanguageUtil.getString(context, R.string.app_pay_waiting));
        }
        // The finish button is wired for every type, but it can only be tapped when visible, which
        // happens for types other than 1. Any error while closing is swallowed.
        finish_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismissDialog();
                } catch (Throwable thr) {
                }
            }
        });
    }

    /**
     * dismiss is called only while the dialog is showing, and any exception is ignored. The
     * reference is cleared in every case, so the instance cannot be shown again.
     */
    public void dismissDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                try {
                    waitDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
        waitDialog = null;
    }

    /**
     * Returns this so that construction and showing can be chained, as WaitDialogUtils does.
     */
    public WaitDialog showDialog() {
        if (waitDialog != null) {
            try {
                waitDialog.show();
            } catch (Exception e) {
            }
        }
        return this;
    }
}
