/*
 * Shows a full-screen overlay over the comic reader that offers video-watching options. onCreate
 * sizes the window and then calls initView. initView fills the tip text from purchaseDialogBean
 * and inflates one row per entry of its pop_option list into dialogWatchVideoList. Back keys, the
 * header back button and the close button all call the activity's finishWatchComicActivity instead
 * of just dismissing, and outside touches are swallowed, so the dialog is left only through those
 * paths or through a row's own action.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.alvotia.danman.R;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.model.PurchaseDialogBean;
import com.alvotia.danman.model.WatchVideoButton;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.activity.TaskCenterActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.view.SizeColorClickTextview;

import org.jetbrains.annotations.NotNull;

public class WatchVideoDialog extends Dialog {

    private Comic comic;
    private ComicChapter comicChapter;
    private ComicWatchActivity activity;

    private PurchaseDialogBean purchaseDialogBean;
    private SizeColorClickTextview sizeColorClickTextview;
    private FrameLayout dialogWatchVideoLay;
    private ImageView dialogWatchVideoBg;
    private TextView dialogWatchVideoTips;
    private LinearLayout dialogWatchVideoList;

    public WatchVideoDialog(ComicWatchActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Main constructor; initView reads purchaseDialogBean and its pop_option list without null
     * checks, so both must be present before the dialog is shown.
     */
    public WatchVideoDialog(ComicWatchActivity activity, Comic comic, ComicChapter comicChapter, PurchaseDialogBean purchaseDialogBean) {
        super(activity);
        this.activity = activity;
        this.comic = comic;
        this.comicChapter = comicChapter;
        this.purchaseDialogBean = purchaseDialogBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises ImmersionBar for this dialog together with its host activity, before the
        // content view is set.
        ImmersionBar.with(activity, this).init();
        setContentView(R.layout.dialog_watch_video);
        Window window = getWindow();
        // Clearing the decor background and forcing MATCH_PARENT for both dimensions makes the
        // layout cover the whole screen with no default dialog frame.
        window.getDecorView().setBackground(null);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        // The listener returns true for every key and every action, so Back never reaches the
        // dialog's default cancel; the reader activity is finished instead.
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                activity.finishWatchComicActivity();
                return true;
            }
        });

        View activity_comiclook_head = findViewById(R.id.activity_comiclook_head);
        activity_comiclook_head.setVisibility(View.VISIBLE);
        activity_comiclook_head.setBackgroundColor(Color.TRANSPARENT);

        ImageView activity_comiclook_quanji = findViewById(R.id.activity_comiclook_quanji);
        ImageView activity_comiclook_head_back_img = findViewById(R.id.activity_comiclook_head_back_img);
        // Setting resource 0 clears both header images, leaving only the transparent bar and the
        // back click area.
        activity_comiclook_quanji.setImageResource(0);
        activity_comiclook_head_back_img.setImageResource(0);

        findViewById(R.id.activity_comiclook_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishWatchComicActivity();
            }
        });

        sizeColorClickTextview = findViewById(R.id.sizeColorClickTextview);
        dialogWatchVideoLay = findViewById(R.id.dialog_watch_video_lay);
        dialogWatchVideoBg = findViewById(R.id.dialog_watch_video_bg);
        dialogWatchVideoTips = findViewById(R.id.dialog_watch_video_tips);
        dialogWatchVideoList = findViewById(R.id.dialog_watch_video_list);

        dialogWatchVideoTips.setText(purchaseDialogBean.tips);

        // Tapping the hint line opens TaskCenterActivity with OPTION set to 15.
        findViewById(R.id.sizeColorClickTextview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TaskCenterActivity.class);
                intent.putExtra("OPTION",15);
                activity.startActivity(intent);
            }
        });

        findViewById(R.id.dialog_watch_video_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finishWatchComicActivity();
            }
        });


        String s = "~福利中心观看视频，也可以获取耽币哦~";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
        // Colours the characters at indices 1 through 4, because end index 5 is exclusive, so the
        // four characters after the leading tilde get main_color and the rest keep the TextView's
        // own colour.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color)), 1, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        sizeColorClickTextview.setText(spannableString);

        for (int i = 0; i < purchaseDialogBean.getPop_option().size(); i++) {
            WatchVideoButton watchButton = purchaseDialogBean.getPop_option().get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.item_watch_video, null);
            ImageView item_watch_video_icon = view.findViewById(R.id.item_watch_video_icon);
            // Entries with skip_type 63 get the watch_video_l icon; every other value gets
            // watch_video_r.
            item_watch_video_icon.setImageResource(watchButton.skip_type==63? R.mipmap.watch_video_l:R.mipmap.watch_video_r);
            TextView item_watch_video_tips = view.findViewById(R.id.item_watch_video_tips);
            TextView item_watch_video_button = view.findViewById(R.id.item_watch_video_button);
            view.findViewById(R.id.item_watch_video_lay);

            // Each row is 110dp by 45dp. With two options the first row gets a 22dp right margin
            // and the second none, giving [row][22dp][row]. A single option gets no margin at all.
            // With three or more, only the gap after the first row is set.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ImageUtil.dp2px(activity, 110), ImageUtil.dp2px(activity, 45));
            if(purchaseDialogBean.getPop_option().size()!=1){
                layoutParams.rightMargin = i == 0 ? ImageUtil.dp2px(activity, 22) : 0;
            }

            // The small tip label is shown only when the entry has non-empty tips and is GONE
            // otherwise, so it takes no space in the row.
            if (!TextUtils.isEmpty(watchButton.getTips())) {
                item_watch_video_tips.setVisibility(View.VISIBLE);
                item_watch_video_tips.setText(watchButton.getTips());
            } else {
                item_watch_video_tips.setVisibility(View.GONE);
            }

            item_watch_video_button.setText(watchButton.button);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled entries ignore taps; enabled ones hand navigation to
                    // WatchVideoButton.intentBannerTo with the reader activity.
                    if(watchButton.isEnabled()){
                        watchButton.intentBannerTo(activity);
                    }
                }
            });

            dialogWatchVideoList.addView(view, layoutParams);
        }


    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // ACTION_OUTSIDE is consumed here, which together with setCanceledOnTouchOutside(false)
        // keeps outside taps from closing the dialog.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

}
