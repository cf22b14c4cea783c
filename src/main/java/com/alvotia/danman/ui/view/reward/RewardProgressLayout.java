package com.alvotia.danman.ui.view.reward;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvotia.danman.constant.Api;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.view.ArcIndicatorView;

/**
 * Reading-time reward widget of the reader. It counts the seconds read while the reader is resumed,
 * no reward pop-up is showing and the screen was touched within the last minute, and shows them as
 * an arc filling over one cycle of Constant.getReadRewardCyclesTime seconds (0 turns it off). The
 * seconds are sent to ADD_READ_TIME when a cycle completes and when the reader pauses.
 */
public class RewardProgressLayout extends FrameLayout {

    private static final long IDLE_LIMIT = 60_000;

    private final ArcIndicatorView arcIndicatorView;
    private Activity activity;
    private int cycleTime, cycleSeconds, unreportedSeconds;
    private boolean resumed, rewardShowing;
    private long lastTouchTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (resumed && !rewardShowing && SystemClock.elapsedRealtime() - lastTouchTime < IDLE_LIMIT) {
                cycleSeconds++;
                unreportedSeconds++;
                if (cycleSeconds >= cycleTime) {
                    cycleSeconds = 0;
                    upReadTime(new ReaderParams(activity));
                }
                arcIndicatorView.setArcProgress((float) cycleSeconds / cycleTime);
            }
            postDelayed(this, 1000);
        }
    };

    public RewardProgressLayout(Context context) {
        this(context, null);
    }

    public RewardProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcIndicatorView = new ArcIndicatorView(context);
        addView(arcIndicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts counting and shows the widget at the right edge of the activity.
     */
    public void startProgress(boolean rewardShowing, Activity activity) {
        this.activity = activity;
        this.rewardShowing = rewardShowing;
        cycleTime = Constant.getReadRewardCyclesTime(activity);
        if (cycleTime <= 0 || getParent() != null) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(ImageUtil.dp2px(activity, 40), ImageUtil.dp2px(activity, 20), Gravity.END | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, layoutParams);
        resumed = true;
        lastTouchTime = SystemClock.elapsedRealtime();
        post(tick);
    }

    /**
     * The reader was touched: reading goes on.
     */
    public void onClick(boolean rewardShowing) {
        this.rewardShowing = rewardShowing;
        lastTouchTime = SystemClock.elapsedRealtime();
    }

    /**
     * Stops counting and sends the seconds read since the last report for this chapter.
     */
    public void onPause(Activity activity, int productType, boolean rewardShowing, long comicId, long chapterId) {
        resumed = false;
        this.rewardShowing = rewardShowing;
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("product_type", productType);
        readerParams.putExtraParams("comic_id", comicId);
        readerParams.putExtraParams("chapter_id", chapterId);
        upReadTime(readerParams);
    }

    public void onResume() {
        resumed = true;
        lastTouchTime = SystemClock.elapsedRealtime();
    }

    private void upReadTime(ReaderParams readerParams) {
        if (unreportedSeconds == 0) {
            return;
        }
        readerParams.putExtraParams("read_time", unreportedSeconds);
        HttpUtils.getInstance().sendRequestRequestParams(activity, Api.ADD_READ_TIME, readerParams.generateParamsJson(), null);
        unreportedSeconds = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
