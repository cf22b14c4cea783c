/*
 * Shows a countdown in one of four inflated layouts chosen by TimeStyle, with digit views for day,
 * hour, minute and second and separator views after the first three. start stores the listener,
 * activity and seconds, cancels earlier ticks and posts the first tick. Each tick draws Time,
 * reports it through onCurrent, decrements it and reposts itself after 1000 ms until Time drops
 * below zero, when onEnd fires. cancel removes queued ticks and sets isCancel, which makes any
 * tick that still runs return at once.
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
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alvotia.danman.R;
import com.alvotia.danman.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间倒计时
 */

public class CountDownView2 extends FrameLayout {

    /**
     * Indexes 0 to 3 are the day, hour, minute and second views. The separator list holds the ones
     * after day, hour and minute, so index 0 of both lists is hidden together.
     */
    private List<ArtFontsTextView> timeViews = new ArrayList<>();
    private List<ArtFontsTextView> timeViewsSport = new ArrayList<>();

    private OnCountDownListener countDownListener;
    private int Time;
    public int TimeStyle;

    public Activity activity;
    public boolean isCancel;
    public boolean dayIsGone;

    public CountDownView2(Context context) {
        this(context, null);
    }

    public CountDownView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
            TimeStyle = typedArray.getInteger(0, 0);
            typedArray.recycle();
            initView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) {
        int[] layouts = {R.layout.count_down_0, R.layout.count_down_1, R.layout.count_down_2, R.layout.count_down_3};
        // A TimeStyle outside 0 to 3 throws here, and the constructor's catch prints it, leaving
        // the view empty.
        View.inflate(context, layouts[TimeStyle], this);
        timeViews.add((ArtFontsTextView) findViewById(R.id.count_down_day));
        timeViews.add((ArtFontsTextView) findViewById(R.id.count_down_hour));
        timeViews.add((ArtFontsTextView) findViewById(R.id.count_down_minute));
        timeViews.add((ArtFontsTextView) findViewById(R.id.count_down_second));
        timeViewsSport.add((ArtFontsTextView) findViewById(R.id.count_down_day_spot));
        timeViewsSport.add((ArtFontsTextView) findViewById(R.id.count_down_hour_spot));
        timeViewsSport.add((ArtFontsTextView) findViewById(R.id.count_down_minute_spot));
    }

    @SuppressLint("HandlerLeak")
    Handler tickHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isCancel) return;
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            showTime();
            if (countDownListener != null) countDownListener.onCurrent(Time);
            // Starting with 2 shows 2, 1 and 0 on three ticks about a second apart, and onEnd
            // follows the tick that shows 0; starting with 0 shows 0 and ends at once.
            Time--;
            if (Time < 0) {
                if (countDownListener != null) countDownListener.onEnd();
            } else {
                tickHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private void showTime() {
        String[] timeString = DateUtils.secToTime(Time).split(":");
        // Once the day field reads "00" the day view and its separator are hidden, and they are
        // shown again when a later value, such as after a restart, has days.
        if (!dayIsGone && timeString[0].equals("00")) {
            dayIsGone = true;
            timeViews.get(0).setVisibility(View.GONE);
            timeViewsSport.get(0).setVisibility(View.GONE);
        } else if (dayIsGone && !timeString[0].equals("00")) {
            dayIsGone = false;
            timeViews.get(0).setVisibility(View.VISIBLE);
            timeViewsSport.get(0).setVisibility(View.VISIBLE);
        }
        // The day field is skipped while hidden, so the day view keeps its last text.
        for (int i = 0; i < timeString.length; i++) {
            if (dayIsGone && i == 0) {
                continue;
            }
            timeViews.get(i).setText(timeString[i]);
        }
    }

    public void start(Activity activity, int seconds, OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
        this.activity = activity;
        this.Time = seconds;
        cancel();
        // cancel sets isCancel, so it must be cleared after that call, or the first tick would
        // return without drawing.
        this.isCancel = false;
        tickHandler.sendEmptyMessage(0);
    }

    public void cancel() {
        isCancel = true;
        if (tickHandler != null) {
            tickHandler.removeMessages(0);
        }
    }

    public void setCountDownListener(OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public static abstract class OnCountDownListener {
        public abstract void onEnd();

        public void onCurrent(int seconds) {}
    }
}
