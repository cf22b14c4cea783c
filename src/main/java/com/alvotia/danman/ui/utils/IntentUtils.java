/*
 * Small helpers for starting activities, opening this app's store page, relaunching the app in the
 * top task and reading serializable extras across Android versions. Several overloads start the
 * target from the activity returned by BWNApplication.applicationContext.getActivity(), so they
 * rely on that activity being set. Each helper stands alone, and none of them keeps state between
 * calls.
 */
package com.alvotia.danman.ui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.utils.LanguageUtil;

import java.io.Serializable;
import java.util.List;

public class IntentUtils {

  /**
   * Uses the application's current activity both to build the intent and to start it, so callers
   * need no Context of their own.
   */
  public static void StartActivity(Class<?> mDesKlass) {
    Intent mIntent = new Intent(BWNApplication.applicationContext.getActivity(), mDesKlass);
    BWNApplication.applicationContext.getActivity().startActivity(mIntent);
  }
  public static void StartActivityForResult(Activity mContext, Class<?> mDesKlass) {
    Intent intent = new Intent(mContext,mDesKlass);
    // The request code is always 1, so the result handler cannot tell which helper call started
    // the screen.
    mContext.startActivityForResult(intent,1);
  }

  public static void StartActivity(Context mContext, Class<?> mDesKlass) {
    mContext.startActivity(new Intent(mContext, mDesKlass));
  }
  //有参数界面跳转======================================================
  public static void StartActivity(Intent mIntent, Class<?> mDesKlass) {
    mIntent.setClass(BWNApplication.applicationContext.getActivity(),mDesKlass);
    BWNApplication.applicationContext.getActivity().startActivity(mIntent);
  }
  /**
   * Sets the "title" extra, starts the screen and returns the same intent, already used, so the
   * caller can inspect it.
   */
  public static Intent StartActivity(Context mContext, Class<?> mDesKlass, String title) {
    Intent mIntent = new Intent(mContext, mDesKlass);
    mIntent.putExtra("title",title);
    mContext.startActivity(mIntent);
    return mIntent;
  }

  // 打开应用商店中本应用的详情页
  public static void openGooglePlay(Activity mActivity) {
    try {
      String schemeUrl="market://details?id="+mActivity.getPackageName();
      // 新建Intent，参数Action指定为ACTION_VIEW，参数Data为Url
      Uri mUri = Uri.parse(schemeUrl);
      Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
      mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mIntent.setPackage("com.android.vending");
      // 判断是否成功匹配到可以跳转的应用商店
      if (mIntent.resolveActivityInfo(mActivity.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) != null) {
        mActivity.startActivity(mIntent);
      } else {
        // 改用Google Play商店网址
        schemeUrl="https://play.google.com/store/apps/details?id="+mActivity.getPackageName();
        // 新建Intent，参数Action指定为ACTION_VIEW，参数Data为Url
        mUri = Uri.parse(schemeUrl);
        mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 判断是否成功匹配到可以跳转的应用商店
        if (mIntent.resolveActivityInfo(mActivity.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) != null) {
          mActivity.startActivity(mIntent);
        } else {
          MyToast.ToastError(mActivity,LanguageUtil.getString(mActivity, R.string.SettingsActivity_nomark));
        }
      }
    } catch (Exception ignored) {
      MyToast.ToastError(mActivity,LanguageUtil.getString(mActivity, R.string.SettingsActivity_nomark));
    }
  }
  /**
   * Reads the package of the top activity in the most recent running task and starts that
   * package's launch intent.
   */
  public static void doStartApplicationWithPackageName(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> list;
    list = manager.getRunningTasks(1);
    ActivityManager.RunningTaskInfo info = list.get(0);
    ComponentName componentName = info.topActivity;
    String packName = componentName.getPackageName();
    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packName);
    context.startActivity(launchIntent);
  }
  /**
   * On API 33 and later this uses the typed overload. Older versions call the untyped method and
   * apply an unchecked cast, so a value of the wrong type fails where the caller uses it, not
   * here.
   */
  public static <T extends Serializable> T getSerializableExtra(Intent intent, String key, Class<T> clazz) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      return intent.getSerializableExtra(key, clazz);
    } else {
      return (T) intent.getSerializableExtra(key);
    }
  }
}
