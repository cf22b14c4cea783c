/*
 * Shows a countdown in day, hour, minute and second text views, driven by a Handler that reposts
 * itself every 1000 ms. Each start overload sets the activity, the seconds and the mode flags,
 * removes pending ticks and posts the first tick at once. A tick loads or decrements Time, writes
 * the fields and calls onEnd at zero. Ticks also stop once the activity is null, finishing or
 * destroyed.
 */
package com.alvotia.danman.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvotia.danman.R;
import com.alvotia.danman.model.StaticPreferentialPackage;
import com.alvotia.danman.utils.DateUtils;
import com.alvotia.danman.utils.SharedUtils;

import java.util.Objects;

/**
 * 时间倒计时
 */

public class CountDownView extends LinearLayout {

    private TextView tv_day;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    private TextView tv_hour_spot;
    private TextView tv_hour_day;
    private TextView tv_minute_spot;

    private OnCountDownListener countDownListener;
    /**
     * Remaining seconds, written by start and by each tick; the value 0 ends the countdown.
     */
    private int Time;
    public int TimeStyle;

    public boolean isSmallRedBook;
    public boolean noShowDay;

    /**
     * The mode flags are set by the boolean start overloads and nothing in this class clears them,
     * so they stay in effect for later start calls; isSevenDay is tested before isSmallRedBook.
     */
    public boolean isSevenDay;

    public Activity activity;
    public int type;
    public boolean isCancel;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any exception here, including one from inflation, is printed and swallowed, which leaves
        // the text views unset.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
            TimeStyle = typedArray.getInteger(0, 0);
            typedArray.recycle();
            initView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) throws Exception {
        View.inflate(context, R.layout.count_down, this);
        tv_day = findViewById(R.id.count_down_day);
        tv_hour = findViewById(R.id.count_down_hour);
        tv_minute = findViewById(R.id.count_down_minute);
        tv_second = findViewById(R.id.count_down_second);

        tv_hour_spot = findViewById(R.id.count_down_hour_spot);
        tv_hour_day = findViewById(R.id.count_down_hour_day);
        tv_minute_spot = findViewById(R.id.count_down_minute_spot);
    }

    @SuppressLint("HandlerLeak")
    Handler tickHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            if (isSevenDay) {
                Time = Objects.requireNonNull(StaticPreferentialPackage.getInstance(null)).getPreferentialPackage().getValid_time();
            } else if (isSmallRedBook) {
                // For a type other than 1 or 2, Time keeps its value, which is 0 after the
                // small-red-book start, so the countdown ends on the first tick.
                if (CountDownView.this.type == 1) {
                    Time = SharedUtils.getInt(activity, "isSmallRedBook", 0);
                } else if (CountDownView.this.type == 2) {
                    Time = SharedUtils.getInt(activity, "isRechargeGiftBagDialog", 0);
                }
            }
            if (Time == 0) {
                if (countDownListener != null) countDownListener.onEnd();
            } else {
                // Seven-day mode shows the stored value as is. The other modes count down locally,
                // and small-red-book mode re-reads the stored value on each tick, so it shows that
                // value minus one.
                if (!isSevenDay) {
                    Time--;
                }
                // Fields 0 to 3 of the colon-split string go to the day, hour, minute and second
                // views.
                String[] timeString = DateUtils.secToTime(Time).split(":");
                if (!noShowDay)
                    tv_day.setText(timeString[0] + "");
                tv_hour.setText(timeString[1] + "");
                tv_minute.setText(timeString[2] + "");
                tv_second.setText(timeString[3] + "");

                tickHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public void start(Activity activity, int seconds) {
        this.activity = activity;
        this.Time = seconds;
        // Removing queued ticks before posting keeps a single tick chain running when start is
        // called again.
        cancel();
        tickHandler.sendEmptyMessage(0);
    }

    public void start(Activity activity, int seconds, OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
        this.activity = activity;
        this.Time = seconds;
        cancel();
        this.isCancel = false;
        tickHandler.sendEmptyMessage(0);
    }

    public void start(Activity activity, boolean noShowDay) {
        this.noShowDay = noShowDay;
        isSevenDay = true;
        if (noShowDay) {
            tv_day.setVisibility(GONE);
            tv_hour_day.setVisibility(GONE);
        }
        start(activity, 0);
    }

    public void start(Activity activity, boolean isSmallRedBook, int type) {
        this.noShowDay = true;
        this.isSmallRedBook = isSmallRedBook;
        this.type = type;
        tv_day.setVisibility(GONE);
        tv_hour_day.setVisibility(GONE);
        // With type 1 or 2, the first tick loads Time from shared preferences before the zero
        // check.
        start(activity, 0);
    }

    /**
     * Only the separator views are recoloured; the digit views keep their colours.
     */
    public void setTextColor(int color) {
        tv_hour_spot.setTextColor(color);
        tv_minute_spot.setTextColor(color);
        tv_hour_day.setTextColor(color);
    }

    public void cancel() {
        if (tickHandler != null) {
            tickHandler.removeMessages(0);
        }
    }

    public void setCountDownListener(OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * This view only ever calls onEnd; both methods default to doing nothing.
     */
    public static abstract class OnCountDownListener {
        public void onEnd() {
        }

        public void onCurrent(int seconds) {
        }
    }
}
