/*
 * Centered prompt asking the user to turn on notification permission. Its confirm button opens the
 * system notification settings through SystemUtil and closes the dialog, while the close icon only
 * dismisses it. initView binds the views from rootView, and binding runs onThemeChanged, which
 * colors the title and gives the content panel a rounded background of radius 10 in the current
 * theme's colors.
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
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.utils.SystemUtil;

/**
 * APP开启 通知权限的提示
 */
public class NotificationDialog extends BaseDialogFragment {


    private DrawableTextView dialogTvTitleNotication;

    private DrawableTextView dialogTvContentNotication;

    private LinearLayout dialogLayoutNotication;

    private ImageView dialogIvCloseNotication;

    private TextView dialogTvOkNotication;


    public NotificationDialog(FragmentActivity activity) {
        super(Gravity.CENTER, activity);
        USE_BOTTOM_BG=false;

    }

    @Override
    public void bindView(View view) {
        dialogTvTitleNotication=view.findViewById(R.id.dialog_tv_title_notication);
        dialogTvContentNotication = view.findViewById(R.id.dialog_tv_content_notication);
        dialogTvOkNotication = view.findViewById(R.id.dialog_tv_ok_notication);
        dialogLayoutNotication = view.findViewById(R.id.dialog_layout_notication);
        dialogIvCloseNotication = view.findViewById(R.id.dialog_iv_close_notication);

        // Must run after the lookups above, because onThemeChanged writes to the title and layout
        // fields they fill.
        onThemeChanged();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_notication;
    }

    @Override
    public void initInfo(String Tag) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Binds from rootView here so the click handlers set below work on views that are already
        // looked up.
        bindView(rootView);
        UiUtils.setMainDrawable(dialogTvOkNotication,40);

        dialogIvCloseNotication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        dialogTvOkNotication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen opens before the dismiss; dismissAllowingStateLoss lets the
                // dismiss go through even if state was already saved as the app moves to settings.
                SystemUtil.openNotificationSettings(activity);
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onThemeChanged() {
        // Reads the theme colors on every call, so calling this again after a theme switch
        // recolors the open dialog.
        dialogTvTitleNotication.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        dialogLayoutNotication.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
    }

}
