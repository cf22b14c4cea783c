/*
 * Blocking "no network" prompt whose success listener is supplied by the caller. The close icon
 * dismisses it and finishes the host activity. The retry button checks connectivity with
 * InternetUtils.internet; only when that reports a connection does it call the listener and
 * dismiss. Otherwise the tap does nothing and the prompt stays. noCancel is set in the
 * constructor, and colors come from onThemeChanged.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.utils.InternetUtils;

public class NeedNetTipDialog extends BaseDialogFragment {

    ResponseListenerSuccess successListener;
    private DrawableTextView dialogTvTitleNotication;
    private DrawableTextView dialogTvContentNotication;
    private TextView dialogTvOkNotication;
    private LinearLayout dialogLayoutNotication;
    private ImageView dialogIvCloseNotication;



    /**
     * Sets noCancel and USE_BOTTOM_BG for the base class and stores the listener that retry calls
     * once a connection is found.
     */
    public NeedNetTipDialog(FragmentActivity activity , ResponseListenerSuccess success) {
        super(Gravity.CENTER, activity);
        successListener = success;
        noCancel = true;
        super.USE_BOTTOM_BG = false;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_notication;
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void initData() {

    }


    @Override
    public void bindView(View rootView) {
        dialogTvTitleNotication = rootView.findViewById(R.id.dialog_tv_title_notication);
        // The texts are set in code: title "温馨提示", a message asking the user to connect first
        // (downloaded content uses no data), and the button "再试一次".
        dialogTvTitleNotication.setText("温馨提示");
        dialogTvContentNotication = rootView.findViewById(R.id.dialog_tv_content_notication);
        dialogTvContentNotication.setText("请先连接网络再继续使用。（注：已下载的内容不消耗流量)");
        dialogTvOkNotication = rootView.findViewById(R.id.dialog_tv_ok_notication);
        dialogTvOkNotication.setText("再试一次");
        dialogLayoutNotication = rootView.findViewById(R.id.dialog_layout_notication);
        dialogIvCloseNotication = rootView.findViewById(R.id.dialog_iv_close_notication);
        // Runs last because it needs the title view and the layout found above.
        onThemeChanged();
    }

    @Override
    public void initView() {
        // initView calls bindView itself, so the views are looked up again here before the
        // listeners are attached.
        bindView(rootView);
        UiUtils.setMainDrawable(dialogTvOkNotication, 40);

        dialogIvCloseNotication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // Closing leaves the whole host activity, not just the dialog.
                activity.finish();
            }
        });
        dialogTvOkNotication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap does nothing and the dialog stays open.
                if (InternetUtils.internet(activity)) {
                    successListener.onResponse("");
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onThemeChanged() {
        // Only the title color and the rounded background follow the theme; the content text and
        // the button keep their own styling.
        dialogTvTitleNotication.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        dialogLayoutNotication.setBackground(MyShape.setMyShape(activity, 10,
                ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
    }
}
