/*
 * Shows a full-screen prompt in the comic reader with two offers: a VIP recharge screen, or a
 * rewarded video ad. A successful ad resets the activity's ad_free_read_numTemp counter to 0 and
 * closes the dialog. Back keys and the close button finish the reader activity rather than just
 * dismissing, and outside touches are consumed. That makes a successful ad the only path in this
 * class that dismisses the dialog while the reader stays open.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.bwad.TTAdShow;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SharedUtils;

import org.jetbrains.annotations.NotNull;

public class WatchVideoForFreeChapterDialog extends Dialog {

    private Comic comic;
    private ComicChapter comicChapter;
    private ComicWatchActivity activity;

    private RelativeLayout dialogWatchVideoLay;
    private ImageView dialogWatchVideoBg;
    private TextView dialogWatchVipTips;
    private TextView dialogWatchVideoTips;
    private ImageView dialogWatchVideoClose;

    public WatchVideoForFreeChapterDialog(ComicWatchActivity activity, Comic comic) {
        super(activity);
        this.activity = activity;
        this.comic = comic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.dialog_watch_video_for_free_chapter);

        Window window = getWindow();
        if (window != null) {
            // getWindow can return null, hence the check; the transparent background lets the
            // layout's own drawn background show over the reader.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Returns the dialog itself so a caller can construct it, show it and keep the reference in
     * one expression.
     */
    public WatchVideoForFreeChapterDialog Show() {
        super.show();
        return this;
    }

    private void initView() {
        // Returns true for every key event, so Back finishes the reader activity instead of
        // cancelling the dialog.
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                activity.finishWatchComicActivity();
                return true;
            }
        });
        dialogWatchVideoLay = findViewById(R.id.dialog_watch_video_lay);
        dialogWatchVideoBg = findViewById(R.id.dialog_watch_video_bg);
        dialogWatchVipTips = findViewById(R.id.dialog_watch_vip_tips);
        dialogWatchVideoTips = findViewById(R.id.dialog_watch_video_tips);
        dialogWatchVideoClose = findViewById(R.id.dialog_watch_video_close);

        findViewById(R.id.dialog_watch_bg).setBackground(MyShape.setMyshape(ImageUtil.dp2px(16),ImageUtil.dp2px(16),0,0, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        dialogWatchVipTips.setBackground(MyShape.setGradient(Color.parseColor("#FEE79B"),Color.parseColor("#FFB83C"),ImageUtil.dp2px(activity, 23),0));

        dialogWatchVideoTips.setBackground(MyShape.setMyShape(activity,23,ContextCompat.getColor(activity, R.color.main_color_a10)));

        dialogWatchVipTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge screen in vip mode with a localized title; this dialog stays
                // open underneath.
                Intent intent = new Intent(activity, RechargeActivity.class);
                intent.putExtra("RechargeTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_title));
                intent.putExtra("RechargeType", "vip");
                activity.startActivity(intent);
            }
        });

        dialogWatchVideoTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when goToLogin returns true. The wait dialog and the ad both use
                // the application's current activity rather than this dialog's owner.
                if (LoginUtils.goToLogin(BWNApplication.applicationContext.getActivity())) {
                    WaitDialogUtils.showDialog(BWNApplication.applicationContext.getActivity(), 1);
                    TTAdShow.loadRewardAd(BWNApplication.applicationContext.getActivity(), 4, (b, msg) -> {
                        // The wait dialog is closed on every callback, success or failure; only a
                        // true result resets the counter and dismisses.
                        WaitDialogUtils.dismissDialog();
                        if (b) {
                            // Both the activity field and the value stored under the same key
                            // through SharedUtils are zeroed before the dialog is dismissed.
                            activity.ad_free_read_numTemp=0;
                            SharedUtils.putInt(activity, "ad_free_read_numTemp", 0);
                            WatchVideoForFreeChapterDialog.this.dismiss();
                        }
                    });
                }
            }
        });
        dialogWatchVideoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishWatchComicActivity();
            }
        });
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // Consumes outside touches; with setCanceledOnTouchOutside(false) a tap outside never
        // closes the prompt.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

}
