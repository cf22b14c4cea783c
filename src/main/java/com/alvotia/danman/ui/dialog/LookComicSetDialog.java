/*
 * Bottom sheet of comic-reading settings with three controls, all wired in bindView. A page-turn
 * switch is saved in SharedUtils under "fanye_ToggleButton" and defaults to true. A night-mode
 * switch starts from the application's night-mode state and tells the application on each change.
 * A brightness bar starts from the system brightness and applies each change as app brightness.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.ui.view.SwitchButton;
import com.alvotia.danman.ui.view.seekBar.DragSeekBar;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.SystemUtil;

public class LookComicSetDialog extends BaseDialogFragment {

    private DragSeekBar watchComicMenuSeekBar;
    private RelativeLayout dialogLookcomicsetNight;
    private SwitchButton dialogLookcomicsetYejianToggleButton;
    private SwitchButton dialogLookcomicsetFanyeToggleButton;

    public LookComicSetDialog(FragmentActivity lookComicActivity) {
        super(Gravity.BOTTOM, lookComicActivity);
    }

    /**
     * Casts the Activity to FragmentActivity, so a caller passing any other Activity gets a
     * ClassCastException.
     */
    public static void getLookComicSetDialog(Activity lookComicActivity) {
        LookComicSetDialog lookComicSetDialog = new LookComicSetDialog((FragmentActivity) lookComicActivity);
        lookComicSetDialog.showAllowingStateLoss();
    }

    @Override
    public int initContentView() {
        super.USE_BOTTOM_BG = true;
        return R.layout.dialog_lookcomicset;
    }

    @Override
    public void initInfo(String url) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        watchComicMenuSeekBar = ((DragSeekBar) rootView.findViewById(R.id.watch_comic_menu_SeekBar));
        dialogLookcomicsetNight = ((RelativeLayout) rootView.findViewById(R.id.dialog_lookcomicset_night));
        dialogLookcomicsetYejianToggleButton = ((SwitchButton) rootView.findViewById(R.id.dialog_lookcomicset_yejian_ToggleButton));
        dialogLookcomicsetFanyeToggleButton = ((SwitchButton) rootView.findViewById(R.id.dialog_lookcomicset_fanye_ToggleButton));
        // Reads the saved choice, and true when the key has never been written; the listener below
        // writes every change back under the same key.
        dialogLookcomicsetFanyeToggleButton.setChecked(SharedUtils.getBoolean(activity, "fanye_ToggleButton", true));
        dialogLookcomicsetYejianToggleButton.setChecked(BWNApplication.applicationContext.isUseNightMode());
        dialogLookcomicsetFanyeToggleButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean checkedTutView) {
                SharedUtils.putBoolean(activity, "fanye_ToggleButton", checkedTutView);
            }
        });
        dialogLookcomicsetYejianToggleButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean checkedTutView) {
                // setUseNightMode takes no argument, so the checked value is not passed; the
                // switch's starting state comes from isUseNightMode above.
                BWNApplication.applicationContext.setUseNightMode();

            }
        });

        // Android keeps screen brightness on a 0–255 scale, so this range lets the starting value
        // from getSystemBrightness be used as is.
        watchComicMenuSeekBar.setMaxProgress(255);
        watchComicMenuSeekBar.setProgress(SystemUtil.getSystemBrightness(activity));
        watchComicMenuSeekBar.setDragProgressListener(new DragSeekBar.DragProgressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop(int maxProgress, int minProgress) {

            }

            @Override
            public void onProgressChanged(int maxProgress, int minProgress) {
                // Only the minProgress argument reaches setAppBrightness; maxProgress is not used,
                // and onStart and onStop do nothing.
                SystemUtil.setAppBrightness(activity, minProgress);
            }
        });
    }

    @Override
    public void initView() {

    }

}
