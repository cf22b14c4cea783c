package com.alvotia.danman.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.alvotia.danman.ui.bwad.BaseSdkAdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps BWNApplication's current activity up to date (the last resumed one stays current after
 * it closes) and drops the main activity once destroyed. Destroys the SDK ads an activity class
 * registered when that activity is destroyed, and frees Glide's memory cache on memory pressure.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Ad loaders keyed by activity class name (see BaseSdkAdUtils.addSdkListCache).
     */
    public Map<String, List<BaseSdkAdUtils>> baseSdkAdUtilsList = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            BWNApplication.applicationContext.setActivity((FragmentActivity) activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (BWNApplication.applicationContext.getMainActivity() == activity) {
            BWNApplication.applicationContext.setMainActivity(null);
        }
        List<BaseSdkAdUtils> adUtilsList = baseSdkAdUtilsList.remove(activity.getClass().getName());
        if (adUtilsList != null) {
            for (BaseSdkAdUtils baseSdkAdUtils : adUtilsList) {
                baseSdkAdUtils.destory();
            }
        }
    }

    public void onLowMemory() {
        Glide.get(BWNApplication.applicationContext).clearMemory();
    }

    public void onTrimMemory(int level) {
        Glide.get(BWNApplication.applicationContext).trimMemory(level);
    }
}
