/*
 * Bottom-anchored action sheet that lists the given strings, one 45 dp row each, plus a cancel
 * control. showBottomMenuDialog builds the dialog from an activity and shows it, and bindView
 * inflates one row per string. Tapping a row passes 0, the row index and its text to the listener
 * and then closes the dialog; cancel only closes it.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.screcyclerview.SCOnItemClickListener;

public class BottomMenuDialog extends BaseDialogFragment {

    private ArtFontsTextView dialogBottommenuCancle;
    private String[] strings;
    private LinearLayout dialogBottommenuLayout;
    private SCOnItemClickListener<String> scOnItemClickListener;

    public BottomMenuDialog() {
    }

    public static void showBottomMenuDialog(Activity activity, String[] strings, SCOnItemClickListener<String> scOnItemClickListener) {
        // The activity must be a FragmentActivity, or the cast throws ClassCastException.
        BottomMenuDialog dlgmtp = new BottomMenuDialog((FragmentActivity) activity, strings, scOnItemClickListener);
        dlgmtp.showAllowingStateLoss();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_bottommenu;
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        dialogBottommenuLayout = v.findViewById(R.id.dialog_bottommenu_layout);
        dialogBottommenuCancle = v.findViewById(R.id.dialog_bottommenu_cancle);
        setOnClickListener(dialogBottommenuCancle);

        // strings must be non-null; an empty array shows only the cancel control.
        for (int i = 0; i < strings.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ImageUtil.dp2px(activity, 45.0F));
            View view5 = layoutInflater.inflate(R.layout.item_dialog_bottommenu, null);
            TextView textView = view5.findViewById(R.id.dialog_bottommenu_text);
            View bottmView = view5.findViewById(R.id.dialog_bottommenu_view);
            // The divider is hidden on the final row so the list ends without a trailing
            // separator.
            if (i == strings.length - 1) {
                bottmView.setVisibility(View.GONE);
            }
            textView.setText(strings[i]);
            dialogBottommenuLayout.addView(view5, layoutParams);
            setOnClickListener(view5);
            // A final copy of the loop index is captured so each row reports its own position.
            final int index = i;
            view5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.CanOnClick()) {
                        // The first argument is always 0; for example, tapping the third row sends
                        // index 2 and strings[2].
                        scOnItemClickListener.OnItemClickListener(0, index, strings[index]);
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(int v) {
        super.onClick(v);
        // Any click routed here, including cancel, only dismisses the dialog without notifying the
        // listener.
        if (Constant.CanOnClick()) {
            dismissAllowingStateLoss();
        }
    }

    public BottomMenuDialog(FragmentActivity activity, String[] strings, SCOnItemClickListener<String> scOnItemClickListener) {
        super(Gravity.BOTTOM, activity);
        this.strings = strings;
        this.scOnItemClickListener = scOnItemClickListener;
    }
}
