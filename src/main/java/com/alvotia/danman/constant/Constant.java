/*
 * Collects app-wide flags, request codes and small helpers. Most getters read a setting through
 * SharedUtils under a fixed key with a default, so a setting that was never stored yields that
 * default. Others read strings, integers or booleans from app resources through
 * BWNApplication.applicationContext. A few static fields act as caches shared by all callers: the
 * last click time for throttling, the notch height, the render height limit and the user-agreement
 * flag, each filled on first use. USER_IS_VIP is a mutable static that the reading-ad checks
 * consult before their stored settings.
 */
package com.alvotia.danman.constant;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.utils.SharedUtils;

public class Constant {

  /**
   * Time in milliseconds of the last accepted click, written only by CanOnClick; it starts at 0,
   * so the first call passes.
   */
  public static long OnClickTime;
  /**
   * Minimum gap in milliseconds between two accepted clicks in CanOnClick.
   */
  public static final long AgainTime = 700L;

  /**
   * Cache for getMAXheigth, where 0 means not yet computed.
   */
  public static int MAXheigth;
  /**
   * Several codes share values: MINE_PAY and PAGE_HOT are both 2, MINE_TASK and PAGE_VIP both 3,
   * PAY_CANCEL and PAGE_SEARCH both 5, so compare codes only within the same group.
   */
  public static final int MINE_PAY = 2;
  public static final int MINE_LOGIN = 1;
  public static final int MINE_TASK = 3;
  public static final int PAGE_MAIN = 0;
  public static final int PAGE_HOT = 2;
  public static final int PAGE_VIP = 3;
  public static final int PAY_ERROR = 4;
  public static final int PAY_CANCEL = 5;
  public static final int PAGE_INFO = 6;
  public static final int PAGE_SEARCH = 5;
  public static final int PAGE_FREE = 8;

  public static int LOCAL_BOOKID = 500000;

  public static final boolean DEVICE_LOGIN = true;
  public static final boolean DEVICE_LOGIN_DEF = false;


  public static final boolean USE_LANAGUAGE = false;
  public static final int PAGE_VIP_INFO = 33;
  /**
   * While true, getIsReadBottomAd, getIsReadBottomAd_COMIC and getIsReadCenterAd return false
   * whatever is stored; it starts false each time the class loads.
   */
  public static boolean USER_IS_VIP = false;
  public static boolean USE_PAY = true;

  public static boolean USE_AUDIO_AI = false;

  /**
   * 切换 书籍，漫画
   */

  public static final int BOOK_CONSTANT = 0;
  public static final int COMIC_CONSTANT = 1;
  public static final int AUDIO_CONSTANT = 2;
  public static final int WELFARE_CONSTANT = 3;

  public static final String AUTO_RECOMMEND = "AUTO_RECOMMEND";
  public static final String AUTO_BUY = "AUTO_BUY";
  public static final String GIRL_TEXT = "GIRL_TEXT";
  public static final String CalculatorPassword = "123456%";


  /**
   * Defaults to true when the key has never been stored, so recharge stays on unless a false was
   * saved.
   */
  public static boolean USE_Recharge() {
    return SharedUtils.getBoolean(BWNApplication.applicationContext, "USE_Recharge", true);
  }

  public static boolean USE_WithDraw() {
    return false;
  }

  public static boolean UseCamouflage() {
    return SharedUtils.getBoolean(BWNApplication.applicationContext, "UseCamouflage", false);
  }

  public static boolean USE_VIP() {
    return true;
  }


  public static String getWebUrl() {
    return BWNApplication.applicationContext.getMyResources().getString(R.string.apiUrl_web);
  }

  public static String getBaseUrl() {
    Resources resources = BWNApplication.applicationContext.getMyResources();
    int apiEnvironment = resources.getInteger(R.integer.apiEnvironment);
    // An apiEnvironment resource of exactly 1 selects apiUrl; any other value, such as 0 or 2,
    // selects apiUrl_dev.
    String apiUrl = resources.getString(apiEnvironment == 1 ? R.string.apiUrl : R.string.apiUrl_dev);
    return apiUrl;
  }

  /**
   * 是否有广告
   */
  public static boolean isHasAd(Context context) {
    // Ads count as available when the TTAdID resource string is neither null nor empty.
    return !TextUtils.isEmpty(
        BWNApplication.applicationContext.getMyResources().getString(R.string.TTAdID));
  }

  /**
   * 阅读底部是否需要广告
   */
  public static boolean getIsReadBottomAd(Context context) {
    if (USER_IS_VIP) {
      return false;
    }
    return SharedUtils.getBoolean(context, "USE_AD_READBUTTOM", false);
  }

  /**
   * 漫画阅读底部是否需要广告
   */
  public static boolean getIsReadBottomAd_COMIC(Activity activity) {
    if (USER_IS_VIP) {
      return false;
    }
    return SharedUtils.getBoolean(activity, "USE_AD_READCENDET_COMIC", false);
  }


  /**
   * 阅读底部是否需要展示激励视频广告
   */
  public static boolean getIsUseVideoAd(Context context) {
    return SharedUtils.getBoolean(context, "USE_AD_VIDEO", false);
  }


  /**
   * 获取阅读高度
   *
   * @param context
   */
  public static int getReadBottomHeight(Context context) {
    return ImageUtil.dp2px(context, 60.0F);
  }


  public static boolean getIsReadCenterAd(Context context) {
    if (USER_IS_VIP) {
      return false;
    }
    // The page check runs before the stored switch: a stored page of 0 or less turns the center ad
    // off even if USE_AD_READCENDET is true, while an unset page gives 5 and passes.
    int readPage = getReadAdCenterPage(context);
    if (readPage <= 0) {
      return false;
    }
    return SharedUtils.getBoolean(context, "USE_AD_READCENDET", false);
  }

  public static int adPageNum(Context context) {
    return SharedUtils.getInt(context, "ad_page_num", 10);
  }

  /**
   * 获取广告显示页
   *
   * @param context
   */
  public static int getReadAdCenterPage(Context context) {
    return SharedUtils.getInt(context, "USE_AD_READCENDET_PAGE", 5);
  }

  public static int getReadRewardCyclesTime(Context context) {
    return SharedUtils.getInt(context, "continue_time", 0);
  }


  public static boolean isCheck_status(Context context) {
    return SharedUtils.getBoolean(context, "check_status", false);
  }

  /**
   * 货币名替换
   */
  public static String getCurrencyUnit(Activity context) {
    // Defaults to an empty string, unlike getGoldUnit, whose default is a non-empty label;
    // putCurrencyUnit writes the same key.
    return SharedUtils.getString(context, "currencyUnit", "");
  }

  /**
   * 货币名替换
   */
  public static void putCurrencyUnit(Activity context, String unit) {
    SharedUtils.putString(context, "currencyUnit", unit);
  }

  /**
   * 货币名替换
   */
  public static String getGoldUnit(Activity context) {
    return SharedUtils.getString(context, "goldUnit", "金币");
  }

  /**
   * 评论是否关闭
   *
   * @param activity
   */
  public static boolean isCloseComment(Context activity) {
    // A stored comment_switch of 0, or no value at all, means comments are closed; any other
    // integer, such as 1, means open.
    return SharedUtils.getInt(activity, "comment_switch", 0) == 0;
  }

  public static boolean isIsComicDanmu(Activity activity) {
    // Danmu depends on comments: when comments are closed this returns false without reading
    // isComicDanmu, whose own default is true.
    if (isCloseComment(activity)) {
      return false;
    }
    return SharedUtils.getBoolean(activity, "isComicDanmu", true);
  }

  /**
   * 设置漫画是否开启弹幕
   *
   * @param activity
   */
  public static void setComicIsDanmu(Activity activity, boolean ISComicDanmu) {
    SharedUtils.putBoolean(activity, "isComicDanmu", ISComicDanmu);
  }

  /**
   * 用户 是否同意链接
   */
  public static boolean isAgreeUser;

  /**
   * While the field is false, it rereads IsShowAccessPermission (default true) and stores its
   * negation, so a stored false sets agreement and later calls skip the read while the field stays
   * true.
   */
  public static boolean isAgreeUser(Context context) {
    if (!isAgreeUser) {
      boolean isShow = SharedUtils.getBoolean(context, "IsShowAccessPermission", true);
      isAgreeUser = !isShow;
    }
    return isAgreeUser;
  }

  /**
   * Cache for GETNotchHeight, where 0 means not yet measured.
   */
  public static int NotchHeight = 0;

  public static int GETNotchHeight(Activity activity) {
    if (NotchHeight == 0) {
      // A notched screen uses the notch height, otherwise the status bar height; a measured 0
      // leaves the cache unset, so the next call measures again.
      if (ImmersionBar.hasNotchScreen(activity)) {
        NotchHeight = ImmersionBar.getNotchHeight(activity);
      } else {
        NotchHeight = ImmersionBar.getStatusBarHeight(activity);
      }
    }
    return NotchHeight;
  }


  public static boolean isDebug() {
    return BWNApplication.applicationContext.getMyResources().getBoolean(R.bool.isDebug);
  }

  public static boolean isUseWeChat(Context context) {//是否使用微信登陆
    return !TextUtils.isEmpty(
        BWNApplication.applicationContext.getMyResources().getString(R.string.WEIXIN_APPID));
  }

  public static boolean isUseQQ(Context context) {//是否使用QQ登陆
    return !TextUtils.isEmpty(
        BWNApplication.applicationContext.getMyResources().getString(R.string.QQ_APPID));
  }

  public static boolean isUseShare(Context context) {
    // True when either the QQ or the WeChat app id resource is non-empty; QQ is checked first and
    // short-circuits.
    return isUseQQ(context) || isUseWeChat(context);
  }

  public static boolean getUSE_AD_HOME(Context context) {
    return SharedUtils.getBoolean(context, "USE_AD_HOME", false);
  }
  /**
   * Throttles clicks app-wide through the shared OnClickTime. With AgainTime 700, a click at
   * t=1000 passes and records 1000; one at 1500 is rejected (gap 500) and records nothing; one at
   * 1700 passes (gap 700).
   */
  public static boolean CanOnClick() {
    boolean Click=false;
    long nowTime = System.currentTimeMillis();
    if (nowTime - OnClickTime >= AgainTime) {
      OnClickTime = nowTime;
      Click=true;
    }
    return Click;
  }

  public static int getMAXheigth() {
    // 0 doubles as the unset marker, so if ImageUtil returns 0 the limit is queried again on every
    // call.
    if (MAXheigth==0){
      MAXheigth = ImageUtil.getOpenglRenderLimitValue();
    }
    return MAXheigth;
  }
}
