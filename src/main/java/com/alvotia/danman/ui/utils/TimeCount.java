/*
 * Runs a countdown on a TextView: while counting, the view is greyed, unclickable and shows the
 * seconds left with a resend label; when the countdown finishes, it shows the get-code label,
 * takes the theme font color and becomes clickable again. startCountTimer lazily builds the inner
 * Count, whose constructor greys the view; stopCountTimer cancels and drops it so the next start
 * builds a new one. IsRunIng is shared with Count: start and each tick set it, and stop and finish
 * clear it. Each view update first checks that the view is visible and the activity is neither
 * finishing nor destroyed.
 */
package com.alvotia.danman.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.utils.LanguageUtil;

public class TimeCount {
    private TextView messageText;
    private Activity mActivity;
    private Count count;
    public boolean IsRunIng;

    public TimeCount(Activity mActivity,
                     TextView messageText) {
        super();
        if (count != null) {
            count.cancel();
            count = null;
        }
        IsRunIng = false;
        setActivity(mActivity, messageText);
    }

    public void setActivity(Activity mActivity, TextView messageText) {
        this.mActivity = mActivity;
        this.messageText = messageText;
    }

    /**
     * time is the total in milliseconds. A finished Count is kept, so while one exists its first
     * duration is reused, time is ignored and start() restarts it; a new time only takes effect
     * after stopCountTimer.
     */
    public void startCountTimer(long time) {
        if (count == null) {
            // The 1000 ms interval makes onTick fire about once per second.
            count = new Count(time, 1000);
        }
        IsRunIng = true;
        count.start();
    }

    /**
     * 停止定时器
     */
    public void stopCountTimer() {
        // Dropping the Count forces the next startCountTimer to build a fresh one, which also
        // greys the view again.
        if (count != null) {
            count.cancel();
            count = null;
        }
        IsRunIng = false;
    }

    public class Count extends CountDownTimer {
        public Count(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Greying happens only when a Count is built, not when a kept one is restarted; onTick
            // keeps the view unclickable but never resets its color.
            if (messageText != null && messageText.getVisibility() == View.VISIBLE &&
                    mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                messageText.setClickable(false);
                messageText.setTextColor(ContextCompat.getColor(mActivity, R.color.C999999));
            }
        }

        @Override
        public void onFinish() {
            IsRunIng = false;
            if (messageText != null && messageText.getVisibility() == View.VISIBLE &&
                    mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                messageText.setText(LanguageUtil.getString(mActivity, R.string.LoginActivity_getcode));
                messageText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(mActivity));
                messageText.setClickable(true);
            }
            cancel();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            IsRunIng = true;
            if (messageText != null && messageText.getVisibility() == View.VISIBLE &&
                    mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                messageText.setClickable(false);
                // Integer division truncates, so 59400 ms left shows "(59) " followed by the
                // resend label.
                messageText.setText("(" + millisUntilFinished / 1000 + ") " + LanguageUtil.getString(mActivity, R.string.LoginActivity_againsend));
            }
        }
    }
}
