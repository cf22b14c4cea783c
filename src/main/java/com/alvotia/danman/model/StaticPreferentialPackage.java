/*
 * Keeps one shared preferential package and counts its valid_time down once a second on a Handler.
 * It posts DisFloatDragView when the time runs out or the package is gone. getInstance creates the
 * instance on the first call that passes a package, and creating it starts the countdown. Later
 * calls only swap in the new package. setPreferentialPackageNull tears the instance down, so the
 * next call with a package builds a new one.
 */
package com.alvotia.danman.model;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alvotia.danman.eventbus.DisFloatDragView;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠特惠专享包
 */

public class StaticPreferentialPackage {
    public static StaticPreferentialPackage mInstance;
    private PreferentialPackage preferentialPackage;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (preferentialPackage != null) {
                if (preferentialPackage.getValid_time() > 0) {
                    preferentialPackage.setValid_time(preferentialPackage.getValid_time() - 1);
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    EventBus.getDefault().post(new DisFloatDragView());
                }
            } else {
                EventBus.getDefault().post(new DisFloatDragView());
            }
        }
    };

    private StaticPreferentialPackage(PreferentialPackage preferentialPackage) {
        this.preferentialPackage = preferentialPackage;
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Returns null when no package has ever been given. It also returns null when null is passed
     * and the current instance holds no package. Swapping in a package schedules no new tick, so
     * the new package counts down only if the earlier loop is still running.
     */
    public static StaticPreferentialPackage getInstance(PreferentialPackage preferentialPackage) {
        if (mInstance == null) {
            if (preferentialPackage != null) {
                synchronized (StaticPreferentialPackage.class) {
                    if (mInstance == null) {
                        mInstance = new StaticPreferentialPackage(preferentialPackage);
                    }
                }
            }
        } else {
            if (preferentialPackage != null) {
                mInstance.preferentialPackage = preferentialPackage;
            } else if (mInstance.preferentialPackage == null) {
                return null;
            }
        }
        return mInstance;
    }

    public PreferentialPackage getPreferentialPackage() {
        return preferentialPackage;
    }

    /**
     * Also clears the static reference, so the next getInstance call starts over.
     */
    public void setPreferentialPackageNull() {
        mInstance = null;
        preferentialPackage = null;
        if (handler != null) handler.removeMessages(0);
        handler = null;
    }
}
