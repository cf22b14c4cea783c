/*
 * Turns a numeric jump type, plus a url string, an id and a title, into an action: opening a
 * screen, showing a dialog, launching another app, playing a reward video or posting an EventBus
 * event. BannerPushSkip is the entry point. It first drops taps that arrive too soon after the
 * last accepted one, then switches on the type. Some branches act at once and return null; the
 * rest build an Intent that the caller must start. The static ClickTime is the only shared state,
 * and it holds the last accepted tap time for every caller in the process. The remaining methods
 * back particular branches: messenger contact, reward-video playback with a server callback, and
 * the avatar, gender and nickname editors.
 */
package com.alvotia.danman.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.ui.activity.AboutUsActivity;
import com.alvotia.danman.ui.activity.AnnounceActivity;
import com.alvotia.danman.ui.activity.ComicDownActivity;
import com.alvotia.danman.ui.activity.ComicDownManagerActivity;
import com.alvotia.danman.ui.activity.ComicListActivity;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.activity.CommentInfoActivity;
import com.alvotia.danman.ui.activity.FeedBackPostActivity;
import com.alvotia.danman.ui.activity.FeedRecordActivity;
import com.alvotia.danman.ui.activity.MessageActivity;
import com.alvotia.danman.ui.activity.RankActivity;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.activity.SelectTextShareActivity;
import com.alvotia.danman.ui.activity.SettingActivity;
import com.alvotia.danman.ui.activity.UserInfoActivity;
import com.alvotia.danman.ui.activity.UserOutActivity;
import com.alvotia.danman.ui.activity.VipRechargeActivity;
import com.alvotia.danman.ui.activity.WebViewActivity;
import com.alvotia.danman.ui.bwad.AdHttp;
import com.alvotia.danman.ui.bwad.TTAdShow;
import com.alvotia.danman.ui.dialog.BottomMenuDialog;
import com.alvotia.danman.ui.dialog.LoginPhoneDialog;
import com.alvotia.danman.ui.dialog.SetCodeDialog;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.ui.view.screcyclerview.SCOnItemClickListener;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.RegularUtlis;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.ShareUtils;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.webUtils.WebJsEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IntentClickSkipUtils {
    /**
     * Time in milliseconds of the last tap that againClick let through. It is public and static,
     * so one value covers every caller, and anything that writes to it shifts the debounce window
     * for all of them.
     */
    public static long ClickTime;
    /**
     * Returns true when the tap should be ignored. A tap is ignored when it comes 700 ms or less
     * after the last accepted one; an accepted tap moves the window forward. For example, with
     * ClickTime at 1000, a tap at 1500 gives 500, which is not over 700, so it returns true and
     * ClickTime stays 1000. A tap at 1800 gives 800, so ClickTime becomes 1800 and the method
     * returns false.
     */
    private static boolean againClick() {  //点击防抖动
        long time = System.currentTimeMillis();
        if (time - ClickTime > 700) {
            ClickTime = time;
            return false;
        }
        return true;
    }

    //==============以下是跳转类型===================================================================================================================================
    public static final int COMIC_MORE_BOOKSHELF = 1001; //书架
    public static final int COMIC_MORE_DOWN = 1002;      //下载
    public static final int COMIC_MORE_SHARE = 1003;     //分享

    /**
     * Of these grouped codes, only 1001, 1002 and 1003 are handled by BannerPushSkip. Any other
     * code falls to its default branch and yields null.
     */
    public static final int SPECIAL_RECOMMEND_MORE = 1005;    //专题推荐更多
    public static final int COMIC_LIST_TOPIC       = 1004;    //可以在列表中跳转到专题

    public static final int MY_FRIEND = 103;
    public static final int RECHARGE_LOG = 104;
    public static final int SIGN_CENTER = 107;
    public static final int MY_CASH = 108;
    public static final int MY_COIN = 109;

    /**
     * The ACTION_ values are the fileType codes that BannerPushSkip switches on. Any two used as
     * case labels must stay distinct, because a duplicate case label does not compile. Codes are
     * not in numeric order, so check the whole list before choosing a new number.
     */
    public static final int ACTION_BOOK = 1;                             //书籍详情
    public static final int ACTION_COMIC = 2;                            //漫画阅读
    public static final int ACTION_BROWSER_IN = 3;                       //站内页面跳转
    public static final int ACTION_BROWSER_OUT = 4;                      //浏览器
    public static final int ACTION_TAG = 5;                              //标签跳转
    public static final int ACTION_APP = 6;                              //应用跳转
    public static final int ACTION_CATEGORY = 7;                         //更多-分类
    public static final int ACTION_RECOMMEND = 8;                        //更多-推荐
    public static final int ACTION_FREE = 10;                            //更多-免费
    public static final int ACTION_AD_GOOGLE = 12;                       //GoogleAd

    //===================================================================================================================
    public static final int ACTION_TASK_PAGE = 15;                       //任务中心页面
    public static final int ACTION_RECHARGE = 16;                        //充值页面
    public static final int ACTION_RECHARGE_RECORD = 166;
    public static final int ACTION_VIP = 17;                             //VIP页面
    public static final int ACTION_FEEDBACK = 18;                        //反馈页面
    public static final int ACTION_SET = 19;                             //设置页面
    public static final int ACTION_INVITE = 24;
    public static final int ACTION_ABOUT_US = 29;                        //关于我们
    public static final int ACTION_USERINFO_AVATAR = 30;                 //修改头像
    public static final int ACTION_USERINFO_NICKNAME = 31;               //修改昵称
    public static final int ACTION_USERINFO_GENDER = 32;                 //修改性别
    public static final int ACTION_BIND_MOBILE = 33;                     //绑定手机
    public static final int ACTION_USERINFO_WECHAT = 34;                 //绑定微信
    public static final int ACTION_USERINFO_QQ = 35;                     //绑定QQ
    public static final int ACTION_USERINFO_CANCEL_ACCOUNT = 36;         //注销账户
    public static final int ACTION_FINISH_USERINFO = 37;                 //导航到用户信息页面

    public static final int ACTION_GOTO_ADD_BOOKSHELF = 38;             //添加进入书架
    public static final int ACTION_GOTO_ADD_READ_BOOK = 39;             //继续阅读导航
    public static final int ACTION_GOTO_ADD_COMMENT_BOOK = 41;          //评论阅读导航
    public static final int ACTION_SHARE = 40;                           //分享
    public static final int ACTION_MONTH_CARD = 20;                      //月卡人气榜
    public static final int ACTION_MONTHLY_TICKET = 42;                  //月票人气榜
    public static final int ACTION_ACTION_GOLD_DETAIL = 45;              //漫书币明细
    public static final int ACTION_MONEY_DETAIL = 46;                    //现金明细

    public static final int ACTION_OPEN_WECHAT = 47;                     //微信联系客服
    public static final int ACTION_OPEN_QQ = 48;                         //QQ联系客服
    public static final int ACTION_MESSAGE_LIST = 49;                    //消息页面
    public static final int ACTION_USER_LEVEL = 50;                      //用户等级

    public static final int ACTION_COMMENT_LIST = 51;                    //评论列表页面
    public static final int ACTION_COMMENT_INFO = 52;                    //评论详情页面
    public static final int ACTION_FEED_MINE = 53;                       //我反馈的问题
    public static final int ACTION_FEED_POST = 54;                       //提交反馈问题
    public static final int ACTION_COMMENT_REWARD = 55;                  //评论打赏
    public static final int ACTION_REWARD_HISTORY = 25;                  //打赏记录
    public static final int ACTION_READ_HISTORY = 26;                    //阅读记录
    public static final int ACTION_DOWN_RECORD = 27;                     //下载记录
    public static final int ACTION_MINE_COMMENT = 28;                    //我的讨论

    public static final int ACTION_BIND_INVITE_CODE = 62;                 //绑定邀请码
    public static final int ACTION_TYPE_DAILY_VIDEO = 61;                 //观看每日视频
    public static final int ACTION_WATCH_COMIC_VIDEO = 63;                //观看漫书广告视频
    public static final int ACTION_WITHDRAWAL = 64;                       //提现
    public static final int ACTION_WALLET = 65;                           //我的钱包
    public static final int ACTION_ANSWER = 66;                           //答题

    public static final int ACTION_WITHDRAWAL_GOLD = 640;
    public static final int ACTION_WITHDRAWAL_MONEY = 641;
    public static final int ACTION_AUDIO = 70;                            //音频
    public static final int ACTION_ABOUT_COPY_EMAIL = 43;
    public static final int ACTION_ABOUT_COPY_PHONE = 44;

    public static final int ACTION_MENUS_FREE = 71;                     //所有免费漫画
    public static final int ACTION_MENUS_FINISHED = 72;                 //所有完结漫画
    public static final int ACTION_MENUS_RANK = 73;                     //排行榜
    public static final int ACTION_MENUS_VIP = 74;                      //所有VIP漫画
    public static final int ACTION_MENUS_FRESH = 75;                      //所有最近更新漫画
    public static final int ACTION_MENUS_VIP_BOOK_LIST = 77;                      //所有vip轮回书
    public static final int ACTION_ANNOUNCE_TEXT = 76;                //公告/告警
    //==============以上是跳转类型===================================================================================================================================

    public static Intent BannerPushSkip(Context context, int fileType, String fileUrl, int FileId, String fileTitle) {
        // The debounce runs before anything else, so a rejected tap has no side effects at all,
        // not even the log line.
        if (IntentClickSkipUtils.againClick()) {
            return null;
        }
        MyToast.Log("http1" + "BannerPushSkip", fileType + "  " + fileUrl + "  " + FileId + "  " + fileTitle);
        // The intent is created up front, but mIntent points to it only in branches that target a
        // screen. A null mIntent after the switch therefore means there is nothing for the caller
        // to launch.
        Intent intent = new Intent();
        Intent mIntent=null;
        long bookId;
        switch (fileType) {
            case IntentClickSkipUtils.ACTION_COMIC:     //漫画
                // The id comes from fileUrl. For example, "123" opens detail for book 123. A
                // non-numeric url becomes 0 and nothing is opened; the method returns null either
                // way.
                if (RegularUtlis.isNumber(fileUrl)) {
                    bookId = Long.parseLong(fileUrl);
                } else {
                    bookId = 0;
                }
                if (bookId!=0) {
                    WatchComicUtils.getInstance().startToInfoActivity(context, bookId);
                }
                return null;
            case ACTION_CATEGORY:
                if (RegularUtlis.isNumber(fileUrl)) {
                    intent.putExtra("cat", Integer.parseInt(fileUrl));
                }
                intent.putExtra("tag_id",fileUrl);
                // The list screen receives only the type and the title. Category, recommend, free,
                // wallet, tag and the record and menu types below all share this path.
                ComicListActivity.startComicListActivity(context, fileType, fileTitle, 0);
                return null;
            case ACTION_RECOMMEND:
            case ACTION_FREE:
            case ACTION_WALLET: //我的钱包
                ComicListActivity.startComicListActivity(context, fileType, fileTitle, 0);
                return null;
            case ACTION_TAG:
                intent.putExtra("tag_id", fileUrl);
                ComicListActivity.startComicListActivity(context, fileType, fileTitle, 0);
                return null;
            case IntentClickSkipUtils.ACTION_BROWSER_IN:
                mIntent=intent;
                mIntent.setClass(context, WebViewActivity.class);
                mIntent.putExtra("url", fileUrl);
                break;
            case IntentClickSkipUtils.ACTION_BROWSER_OUT:     //浏览器
                WebJsEvent.openOutWeb(context,fileUrl,false);
                return null;
            case ACTION_TASK_PAGE:  //任务中心
                return null;
            case ACTION_RECHARGE:  //充值页面
                // When Constant.USE_Recharge() is false, recharge is switched off and no screen is
                // built.
                if (!Constant.USE_Recharge()){
                    return null;
                }
                //==========================================================
                mIntent=intent;
                // The recharge screen gets the banner title, a right-side label taken from the
                // recharge-record string resource, and the fixed type "gold".
                intent.putExtra("RechargeTitle",fileTitle)
                        .putExtra("RechargeRightTitle",LanguageUtil.getString(context,R.string.BaoyueActivity_chongzhijilu)).
                        putExtra("RechargeType","gold");
                mIntent.setClass(context,RechargeActivity.class);
                //==========================================================
                break;
            case ACTION_VIP:       //VIP
                mIntent=intent;
                mIntent.setClass(context,VipRechargeActivity.class);
                break;
            case ACTION_FEEDBACK: //反馈页面
                mIntent=intent;
                mIntent.setClass(context, FeedBackPostActivity.class);
                break;
            case ACTION_SET:  //设置页面
                mIntent=intent;
                mIntent.setClass(context, SettingActivity.class);
                break;
            case ACTION_MONTH_CARD://月卡人气榜
                return null;
            case ACTION_ABOUT_US:      //关于我们
                mIntent=intent;
                mIntent.setClass(context, AboutUsActivity.class);
                break;
            case ACTION_USERINFO_AVATAR://更换头像
                // The avatar, nickname, gender and phone branches need a FragmentActivity, because
                // they show dialogs on it.
                updateAvatar((FragmentActivity) context);
                return null;
            case ACTION_USERINFO_NICKNAME://昵称
                    updateName((FragmentActivity) context,fileUrl);
                    return null;
            case ACTION_USERINFO_GENDER://性别
                updateGender((FragmentActivity) context);
                return null;
            case ACTION_BIND_MOBILE://手机
                LoginPhoneDialog.showLoginDialog((FragmentActivity) context);
                return null;
            case ACTION_USERINFO_WECHAT://微信
                // The WeChat and QQ binding branches only work from the user-info screen, because
                // they use its loginUtils. From any other context they do nothing and return null.
                if (context instanceof UserInfoActivity){
                    ((UserInfoActivity) context).loginUtils.WeChatLogin();
                }
                return null;
            case ACTION_USERINFO_QQ://QQ
                if (context instanceof UserInfoActivity){
                    ((UserInfoActivity) context).loginUtils.qqLogin();
                }
                return null;
            case ACTION_USERINFO_CANCEL_ACCOUNT://注销账户
                mIntent=intent;
                mIntent.setClass(context, UserOutActivity.class);
                mIntent.putExtra("title1",fileTitle);
                // This branch returns early, so the shared "title" extra is never added here. The
                // cancel-account screen gets its title under "title1" instead.
                return mIntent;
            case ACTION_FINISH_USERINFO://用户信息导航
                mIntent=intent;
                mIntent.setClass(context, UserInfoActivity.class);
                break;
            case ACTION_INVITE:
            case ACTION_SHARE://分享
                // The invite and share types both open the text-share screen with argument 0.
                SelectTextShareActivity.startSelectTextShareActivity((Activity)context,0);
                return null;
            case ACTION_REWARD_HISTORY://打赏记录
            case ACTION_MINE_COMMENT://我的讨论
            case ACTION_MONTHLY_TICKET://月票人气榜
            case ACTION_ACTION_GOLD_DETAIL://漫书币明细
            case ACTION_MONEY_DETAIL://现金明细
                ComicListActivity.startComicListActivity(context,fileType,fileTitle, 0);
                return null;
            case ACTION_OPEN_WECHAT://联系客服
                // Concatenating with an empty string turns a null fileUrl into the text "null", so
                // the helper always receives a non-null string.
                openWeChat(context,""+fileUrl);
                return null;
            case ACTION_OPEN_QQ://联系客服
                openQQ(context,""+fileUrl);
                return null;
            case ACTION_USER_LEVEL://用户等级
                mIntent=intent;
                break;
            case ACTION_AUDIO:
                break;
            case ACTION_DOWN_RECORD://下载记录
                mIntent=intent;
                mIntent.setClass(context, ComicDownManagerActivity.class);
                break;
            case ACTION_READ_HISTORY://阅读记录
                // Reading history is reached by posting an event, not by starting an activity. The
                // subscriber to SkipMainPage decides which page to show.
                EventBus.getDefault().post(new SkipMainPage(true,0));
                return null;
            case ACTION_GOTO_ADD_BOOKSHELF:
            case ACTION_GOTO_ADD_READ_BOOK:
            case ACTION_GOTO_ADD_COMMENT_BOOK:
            case COMIC_MORE_BOOKSHELF:
                // Bookshelf-related types all post the same SkipMainPage(0) event and launch
                // nothing.
                EventBus.getDefault().post(new SkipMainPage(0));
                return null;
            case ACTION_MESSAGE_LIST://消息列表
                // The break sits inside the if, so an intent is produced only when
                // LoginUtils.goToLogin returns true; otherwise the method returns null. The
                // feedback-post branch below follows the same pattern.
                if (LoginUtils.goToLogin((Activity) context)) {
                    mIntent=intent;
                    mIntent.setClass(context, MessageActivity.class);
                    break;
                }
                return null;
            case ACTION_ABOUT_COPY_EMAIL:
                // The email and phone entries pass fileUrl as the value, and they act directly
                // without returning an intent.
                SystemUtil.sendEmail((Activity) context,fileUrl,fileTitle);
                return null;
            case ACTION_ABOUT_COPY_PHONE:
                ScreenSizeUtils.getInstance(context).copy((Activity) context,fileUrl,true);
                return null;
            case ACTION_MENUS_FREE://所有免费漫画
            case ACTION_MENUS_FINISHED://所有完结漫画
            case ACTION_MENUS_VIP://所有VIP漫画
            case ACTION_MENUS_FRESH://所有最近更新漫画
            case ACTION_MENUS_VIP_BOOK_LIST://所有vip轮回书
                ComicListActivity.startComicListActivity(context,fileType,fileTitle, 0);
                return null;
            case ACTION_MENUS_RANK://排行榜
                mIntent=intent;
                mIntent.setClass(context, RankActivity.class);
                break;
            case ACTION_ANNOUNCE_TEXT://公告
                mIntent=intent;
                mIntent.setClass(context, AnnounceActivity.class);
                mIntent.putExtra("skip_content", "" + fileUrl);
                break;
            //==========================================================================================================
            case COMIC_MORE_DOWN:     //下载
                mIntent=intent;
                mIntent.setClass(context, ComicDownActivity.class);
                // This branch needs context to be a ComicWatchActivity whose comic is already set,
                // because the comic id is read from it.
                mIntent.putExtra("comic_id", ((ComicWatchActivity)context).comic.comic_id);
                break;
            case COMIC_MORE_SHARE:   //分享
                ComicWatchActivity mCx=(ComicWatchActivity)context;
                // Sharing is skipped when no comic is loaded yet.
                if (mCx.comic!=null){
                    ShareUtils.ShareComic(mCx,mCx.comic.getComic_id(),mCx.comic.current_chapter_id);
                }
                return null;
            //==========================================================================================================
            case ACTION_TYPE_DAILY_VIDEO:  //观看每日视频
                // The number passed in selects the reward-video kind. Daily video uses 5 and comic
                // video uses 4; of these two, only 5 gets the success toast in lordVideoAd.
                IntentClickSkipUtils.lordVideoAd(5);
                return null;
            case ACTION_WATCH_COMIC_VIDEO: //观看漫书广告视频
                IntentClickSkipUtils.lordVideoAd(4);
                return null;
            // These types leave mIntent null, so the switch falls through to a null result.
            case ACTION_WITHDRAWAL://提现
            case ACTION_COMMENT_LIST:  //评论列表
                break;
            case ACTION_COMMENT_INFO: //评论详情
                mIntent=intent;
                mIntent.setClass(context, CommentInfoActivity.class);
                mIntent.putExtra("comment_id",fileUrl);
                break;
            case ACTION_FEED_POST:  //问题反馈
                if (LoginUtils.goToLogin((Activity) context)){
                    mIntent=intent;
                    mIntent.setClass(context, FeedBackPostActivity.class);
                    break;
                }
                return null;
            case ACTION_FEED_MINE:    //我的问题
                mIntent=intent;
                mIntent.setClass(context, FeedRecordActivity.class);
                break;
            case ACTION_WITHDRAWAL_GOLD:
            case ACTION_WITHDRAWAL_MONEY:
                break;
            default:return null;
        }
        // The title extra is added only when there is an intent and a non-null title. Branches
        // that return early, such as cancel account, skip this step.
        if (fileTitle!=null&&mIntent!=null) {
            mIntent.putExtra("title", fileTitle);
        }
        return mIntent;
    }

    private static void openWeChat(Context context,String wechat){
        Toast.makeText(context, LanguageUtil.getString(context, R.string.copy_chat) + wechat, Toast.LENGTH_LONG).show();
        boolean is_weixin = SystemUtil.checkAppInstalled(context,"com.tencent.mm");
        if (is_weixin ) {
            Intent intentAppWeixin = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
            if (SystemUtil.isValidIntent(context, intentAppWeixin)) {
                context.startActivity(intentAppWeixin);
            }
        }


    }
    private static void openQQ(Context context,String qq){
        Toast.makeText(context, LanguageUtil.getString(context, R.string.copy_qq) + qq, Toast.LENGTH_LONG).show();
        boolean is_qq = SystemUtil.checkAppInstalled(context,"com.tencent.mobileqq");
        boolean is_tim = SystemUtil.checkAppInstalled(context, "com.tencent.tim");
        if (is_qq || is_tim) {
            String qqUrl="";
            if (is_qq) {
                qqUrl="mqqwpa://";
            }else {
                qqUrl="timwpa://";
            }
            String url = qqUrl+"im/chat?chat_type=wpa&uin=" + qq;
            Intent intentAppQQ =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting the activity only after isValidIntent checks it avoids launching a scheme
            // that nothing on the device can handle.
            if (SystemUtil.isValidIntent(context, intentAppQQ)) {
                context.startActivity(intentAppQQ);
            }
        }

    }
    //=====================视频广告========================================================================
    public static void lordVideoAd(final int type){
        boolean isUsetCallback=LoginUtils.goToLogin(BWNApplication.applicationContext.getActivity());//前置判断
        if (isUsetCallback) {
            WaitDialogUtils.showDialog(BWNApplication.applicationContext.getActivity(), 1);
            TTAdShow.loadRewardAd(BWNApplication.applicationContext.getActivity(),type, (showState, rewardName) -> {  WaitDialogUtils.dismissDialog();
                if (showState){
                    AdHttp.advertVideoCallback(BWNApplication.applicationContext.getActivity(), rewardName,result -> {
                    try {
                        // The refresh event is posted before the result is parsed, so the UI
                        // refreshes even when the response is not valid JSON. A JSONException is
                        // swallowed silently.
                        EventBus.getDefault().post(new RefreshMine(3));//刷新UI
                        JSONObject obj=new JSONObject(result);
                        // The server's "title" is shown as a success toast only for types 5 and 6,
                        // and only when the response has that key.
                        if ((type==5||type==6)&&obj.has("title")){
                            MyToast.ToastSuccess(BWNApplication.applicationContext.getActivity(),obj.getString("title"));
                        }
                    } catch (JSONException e) {}
                    });
                }
            });
        }
    }

    private static void receiveCoins(Activity activity,int num) {
    }
    //==========================================================================
    public static void updateAvatar(FragmentActivity activity) {
        String[] titles = new String[]{LanguageUtil.getString(activity,R.string.MineUserInfo_PaiZhao),LanguageUtil.getString(activity, R.string.MineUserInfoXiangCe)};
        SCOnItemClickListener<String> listener = new SCOnItemClickListener<String>() {
            @Override
            public void OnItemLongClickListener(int arg0, int arg1, String arg2) {}
            @Override
            public void OnItemClickListener(int arg0, int arg1, String arg2) {
                // Position 0 opens the camera and position 1 opens the album. Each uses its own
                // request code, 1078 or 1077, so the two results can be told apart.
                if (arg1 == 0) {
                    MyOpenCameraAlbum.openCamera((BaseActivity) activity, 1078);
                } else if (arg1 == 1) {
                    MyOpenCameraAlbum.openPhotoAlbum((BaseActivity) activity, 1077);
                }
            }
        };
        BottomMenuDialog.showBottomMenuDialog(activity, titles, listener);
    }
    /**
     * Shows a two-item menu, boy and girl. The choice is saved only when the activity is a
     * UserInfoActivity.
     */
    private static void updateGender(FragmentActivity activity) {
        String[] titles = new String[]{LanguageUtil.getString(activity, R.string.UserInfoActivity_boy), LanguageUtil.getString(activity,R.string.UserInfoActivity_gril)};
        SCOnItemClickListener<String> listener = new SCOnItemClickListener<String>() {
            @Override
            public void OnItemLongClickListener(int arg0, int arg1, String arg2) {
            }
            @Override
            public void OnItemClickListener(int arg0, int arg1, String arg2) {
                if (activity instanceof UserInfoActivity) {
                    ((UserInfoActivity) activity).modifyNickname(ACTION_USERINFO_GENDER, (2 - arg1) + "");
                }
            }
        };
        BottomMenuDialog.showBottomMenuDialog(activity, titles, listener);
    }
    //修改昵称
    private static void updateName(FragmentActivity activity, String name) {
        // Opens the nickname dialog filled in with the current name. showAllowingStateLoss lets it
        // appear even after the activity has saved its state.
        new SetCodeDialog(activity,name).showAllowingStateLoss();
    }

}
