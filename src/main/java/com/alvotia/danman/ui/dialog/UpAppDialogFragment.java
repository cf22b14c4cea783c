/*
 * Shows a centred update prompt that the user cannot close with back or an outside tap, built from
 * an AppUpdate.VersionUpdateBean passed to the two-argument constructor. initContentView supplies
 * the layout, bindView fills the four view fields, and initView styles them and wires the buttons,
 * so initView depends on bindView having run first. The bean's status decides whether a "no"
 * button is offered. The "yes" button leads out of the app, either to the bean's URL or to an
 * app-detail page, depending on the stored channel name.
 */
package com.alvotia.danman.ui.dialog;

import android.annotation.SuppressLint;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.model.AppUpdate;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.UserUtils;
import com.alvotia.danman.utils.webUtils.WebJsEvent;

@SuppressLint("NonConstantResourceId")
public class UpAppDialogFragment extends BaseDialogFragment {
    private ArtFontsTextView dialogUpdateappNo;
    private ArtFontsTextView dialogUpdateappYes;
    private ArtFontsTextView dialogUpdateappSec;
    private LinearLayout dialogUpAppLayout;

    private AppUpdate.VersionUpdateBean updateBean;

    public UpAppDialogFragment() {
        super();
    }

    /**
     * setCancelable(false) leaves the "no" button, which exists only for status 1 or 3, as the
     * only close path wired in this class.
     */
    public UpAppDialogFragment(FragmentActivity context, AppUpdate.VersionUpdateBean updateBean) {
        super(Gravity.CENTER, context);
        setCancelable(false);
        this.updateBean = updateBean;
    }

    @Override
    public int initContentView() {
        USE_BOTTOM_BG = false;
        return R.layout.dialog_update_app;
    }

    @Override
    public void bindView(View rootView) {
        // The base class binds its own views first; the fields here are looked up in the same root
        // view.
        super.bindView(rootView);
        dialogUpAppLayout = rootView.findViewById(R.id.dialog_upApp_layout);
        dialogUpdateappSec = rootView.findViewById(R.id.dialog_updateapp_sec);
        dialogUpdateappNo = rootView.findViewById(R.id.dialog_updateapp_no);
        dialogUpdateappYes = rootView.findViewById(R.id.dialog_updateapp_yes);
    }

    @Override
    public void initInfo(String str) {

    }

    @Override
    public void initView() {
        // The root and the inner layout both get a rounded background whose colour comes from
        // ColorsUtil.getAppBgWhiteOrBlackColor, so the dialog follows the app's light or dark
        // colour.
        rootView.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        dialogUpdateappYes.setBackground(MyShape.setMyShape(activity, 40, ContextCompat.getColor(activity, R.color.main_color)));
        dialogUpdateappNo.setBackground(MyShape.setMyshapeStroke(activity, 40, 1, ContextCompat.getColor(activity, R.color.gray_9)));
        dialogUpAppLayout.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        if (updateBean == null) {
            // Re-created through the no-arg constructor: there is nothing to show.
            dismissAllowingStateLoss();
            return;
        }
        dialogUpdateappSec.setText(updateBean.getMsg());
        dialogUpdateappSec.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only status 1 or 3 gets a working "no" button. For any other status the button is
        // removed, and with cancel disabled nothing in this class dismisses the dialog.
        if (updateBean.getStatus() == 1 || updateBean.getStatus() == 3) {
            dialogUpdateappNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpAppDialogFragment.this.dismissAllowingStateLoss();
                }
            });
        } else {
            dialogUpdateappNo.setVisibility(View.GONE);
        }
        // The listener is attached only after the null check above, so its click handler can read
        // updateBean without checking again.
        initListener();
    }

    @Override
    public void initData() {

    }

    private void initListener() {
        // The channel name is read once, when the listener is attached, not on each click.
        final String channelName = UserUtils.getChannelName(activity);
        dialogUpdateappYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the channel "none", the bean's URL opens outside the app. For any other
                // channel, SystemUtil.launchAppDetail is called with both extra arguments null.
                if (channelName.equals("none")) {
                    WebJsEvent.openOutWeb(activity, updateBean.getUrl(), false);
                } else {
                    SystemUtil.launchAppDetail(activity, null, null);
                }
            }
        });
    }
}
