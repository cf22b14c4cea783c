/*
 * Shows short toasts, schedules delayed work such as closing an activity after a success message,
 * and writes debug-only logcat output. setDelayedHandle posts a DelayedHandle callback on a
 * Handler of the calling thread, and the setDelayedFinash variants build on it to call finish()
 * after 1 or 1.5 seconds. Log output is skipped unless Constant.isDebug() is true; longLog splits
 * long text, and printJson reformats JSON before handing it to longLog.
 */
package com.alvotia.danman.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.utils.LanguageUtil;

/**
 * 吐司统一类
 */
public class MyToast {

    /**
     * Callback that setDelayedHandle runs once after its delay, on the thread that scheduled it.
     */
    public interface DelayedHandle{
        void handle();
    }
    /**
     *
     * @param context 上下文
     * @param msg 信息
     */
    public static void Toast(Context context,String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 延时关闭页面
     * @param activity
     */
    public static void  setDelayedFinash(Activity activity){
        setDelayedHandle(1000, new DelayedHandle() {
            @Override
            public void handle() {
                activity.finish();
            }

        });

    }

    /**
     * 延时消息
     *
     * @param delay
     */
    @SuppressLint("HandlerLeak")
    public static void setDelayedHandle(int delay, final DelayedHandle delayedHandle) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread, or the constructor throws.
        Handler handler = new Handler() {
        };

        Runnable r = new Runnable() {
            @Override
            public void run() {
                delayedHandle.handle();
            }
        };

        /**
         * 执行线程延时。。。*/
        handler.postDelayed(r, delay);

    }


    /**
     * 错误提示
     *
     * @param msg 错误提示
     */
    public static void ToastError(Activity activity, String msg) {

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToastError(Activity activity, int msg) {

        Toast.makeText(activity,LanguageUtil.getString(activity, msg), Toast.LENGTH_SHORT).show();
    }



    /**
     * 成功提示
     *
     * @param msg 说明
     */
    public static void ToastSuccess(Activity activity, String msg) {

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToastSuccess(Activity activity, int msg) {
        // Skipped when the activity is null or finishing, and for id 0, which is never a valid
        // resource id.
        if (activity != null && !activity.isFinishing()) {
            if (msg != 0) {
                Toast.makeText(activity,LanguageUtil.getString(activity, msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void Log(boolean isJson, String TAG, String msg) {
        if (Constant.isDebug()) {
            printJson(TAG, msg);
        }
    }

    public static void Log(String TAG, String msg) {
        if (Constant.isDebug()) {
            longLog(TAG, msg);
        }
    }

    public static void longLog(String TAG, String msg) {
        // For example, a 9000-character message logs as three entries (0-4000, 4000-8000 and
        // 8000-9000), and an empty message logs nothing.
        int p = 4000;
        // walks the message in chunks of at most 4000 characters
        int end;
        for (int start = 0; start < msg.length(); start = end) {
            end = start + p;
            android.util.Log.d(TAG, msg.substring(start, Math.min(end, msg.length())));
        }
    }

    public static void printJson(String TAG, String msg) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Parsing into Object and serializing again with pretty printing re-indents the JSON.
        // Input that is not JSON makes Gson throw here.
        Object je = gson.fromJson(msg, Object.class);
        String prettyJsonString = gson.toJson(je);
        longLog(TAG, prettyJsonString);
    }

    public static void setDelayedFinash(Activity activity, int msg) {
        // The string is resolved first, then the String overload of ToastSuccess shows it before
        // finish is scheduled.
        String msgString = LanguageUtil.getString(activity, msg);
        ToastSuccess(activity, msgString);
        setDelayedHandle(1500, new DelayedHandle() {
            @Override
            public void handle() {
                activity.finish();
            }
        });

    }

    public static void setDelayedFinash(Activity activity, String msg) {
        ToastSuccess(activity, msg);
        setDelayedHandle(1500, new DelayedHandle() {
            @Override
            public void handle() {
                activity.finish();
            }
        });

    }

    public interface ToastDismissListener {
        void onDismiss();
    }
}
