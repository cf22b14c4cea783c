/*
 * Hosts the app's main tabbed screen and drives the promotional overlays laid on top of it. Setup
 * runs through the base-class hooks: initContentView registers the activity with the application,
 * bindView looks up the tab views and adds a hidden first-recharge layer, initView builds the tab
 * helper and shows the startup dialogs, and initData picks which floating badge to show. EventBus
 * subscribers then react on the main thread to payment, share, tab-switch and overlay events,
 * mostly by creating or removing the floatDragView overlay. A Handler keeps a per-second countdown
 * in the "isRechargeGiftBagDialog" preference, which decides when the gift-bag offer is fetched
 * again.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.permissions.XXPermissions;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.eventbus.DisFloatDragView;
import com.alvotia.danman.eventbus.HideFloatDragView;
import com.alvotia.danman.eventbus.RechargeGiftBagEvent;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.eventbus.RefreshRechargeDialog;
import com.alvotia.danman.eventbus.ShareModel;
import com.alvotia.danman.eventbus.ShowSmallRedBook;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.eventbus.WelfareCodeRefresh;
import com.alvotia.danman.model.AppUpdate;
import com.alvotia.danman.model.PreferentialPackage;
import com.alvotia.danman.model.RedPacket;
import com.alvotia.danman.model.StaticPreferentialPackage;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.MainHttpTask;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.dialog.MainRechargeDialog;
import com.alvotia.danman.ui.dialog.NotificationDialog;
import com.alvotia.danman.ui.dialog.PayStyleDialog;
import com.alvotia.danman.ui.dialog.RechargeGiftBagDialog;
import com.alvotia.danman.ui.push.PushBeanManager;
import com.alvotia.danman.ui.service.SmallRedBookService;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MainFragmentTabUtils;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.utils.StatusBarUtil;
import com.alvotia.danman.ui.view.ArtFontRadioButton;
import com.alvotia.danman.ui.view.FloatDragView;
import com.alvotia.danman.utils.InternetUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.UpdateApp;
import com.alvotia.danman.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {
    /**
     * Pager holding the tab fragments; SkipMainPage casts its layout params to
     * FrameLayout.LayoutParams, so its parent in the layout must stay a FrameLayout.
     */
    public ViewPager2 activity_main_FrameLayout;

    public RadioGroup activity_main_RadioGroup;
    public ArtFontRadioButton activity_main_Bookshelf;
    public ArtFontRadioButton activity_main_Bookstore;
    public ArtFontRadioButton activity_main_mine;

    public View activity_main_line;

    /**
     * When non-null, a successful payment event cancels its timer, dismisses it and tears down the
     * first-recharge layer, then sets this back to null.
     */
    public MainRechargeDialog firstRechargeDialog;
    /**
     * First-recharge layer built in bindView; starts hidden and is only hidden again or removed
     * from layout in this class.
     */
    public View activityMainRechargeLay;
    public FloatDragView floatDragViewRecharge;


    /**
     * Most recently created floating badge; several event paths overwrite it, DisFloatDragView
     * removes and nulls it, while HideFloatDragView and redEnvelope remove it but keep the
     * reference.
     */
    public FloatDragView floatDragView;
    /*------------------当前是否为深色模式------------------*/
    public boolean isDark;
    /*------------------福利券红包数据------------------*/
    public RedPacket red_packet;
    /*------------------福利券列表数据------------------*/
    public StaticPreferentialPackage staticPreferentialPackage;
    /**
     * Filled and paged by MainFragmentTabUtils, which receives this same list in initView.
     */
    public final List<Fragment> fragmentArrayList = new ArrayList<>();

    public MainFragmentTabUtils mainFragmentTabUtils;

    @Override
    public int initContentView() {
        // Registers this instance with the application before the layout is inflated, so code
        // reaching the activity through BWNApplication finds it.
        BWNApplication.applicationContext.setMainActivity(this);
        applyLayoutPadding = false;
        useThemeManager = true;
        hideLoadingFlag = true;
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        intoPushPage();
        // The update check also returns the red-packet data that chooses the badge below; the
        // RadioGroup is passed in, so bindView must have run before this method.
        AppUpdate appUpdate = UpdateApp.checkNewVersion(hostActivity, activity_main_RadioGroup);
        // Logged-out users whose update data carries a red packet with need_pop == 1 get the 80x80
        // dp badge; everyone else gets the 76x60 dp package badge, but only when a static package
        // with content exists.
        if (!UserUtils.isLogin(hostActivity) && appUpdate != null
                && appUpdate.red_packet != null && appUpdate.red_packet.need_pop == 1) {
            red_packet = appUpdate.red_packet;
            floatDragView = new FloatDragView(hostActivity);
            FloatDragView.showFloatDragView(hostActivity, layout, ImageUtil.dp2px(hostActivity, 80), ImageUtil.dp2px(hostActivity, 80), floatDragView);
        }else {
            staticPreferentialPackage = StaticPreferentialPackage.getInstance(null);
            if (staticPreferentialPackage != null && staticPreferentialPackage.getPreferentialPackage() != null){
                floatDragView = new FloatDragView(hostActivity);
                FloatDragView.showFloatDragView(hostActivity, layout, ImageUtil.dp2px(hostActivity, 76), ImageUtil.dp2px(hostActivity, 60), floatDragView);
            }
        }
        // Receives appUpdate even when it is null.
        SmallRedBookService.checkSmallRedBook(appUpdate);
        // A non-zero stored countdown means an earlier gift-bag offer has not yet expired, so it
        // is fetched and shown again at startup.
        if (SharedUtils.getInt(hostActivity,"isRechargeGiftBagDialog",0) != 0){
            getRechargeGiftBagDialog();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getRechargeGiftBagDialog();
            } else if (msg.what == 1) {
                int isRechargeGiftBagDialog = SharedUtils.getInt(BWNApplication.applicationContext.getActivity(), "isRechargeGiftBagDialog", 0);
                if (isRechargeGiftBagDialog > 0) {
                    SharedUtils.putInt(BWNApplication.applicationContext.getActivity(), "isRechargeGiftBagDialog", --isRechargeGiftBagDialog);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }

        }
    };
    public ShowSmallRedBook showSmallRedBook;
    public RechargeGiftBagDialog rechargeGiftBagDialog;

    /**
     * Set only by the ShowSmallRedBook event; once true, a RefreshMine type 1 event no longer
     * removes the floating badge.
     */
    public boolean isXiaohongshu;

    /**
     * Requests the channel discount with pop_type 2. The errorResponse handler is empty, so a
     * failed request shows nothing.
     */
    public void getRechargeGiftBagDialog() {
        ReaderParams params = new ReaderParams(BWNApplication.applicationContext.getActivity());
        params.putExtraParams("pop_type", 2);
        HttpUtils.getInstance().sendRequestRequestParams(BWNApplication.applicationContext.getActivity(), "/preferential/channel-discount", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
            }
            @Override
            public void onResponse(String json) {
                showSmallRedBook = HttpUtils.getGson().fromJson(json, ShowSmallRedBook.class);
                if (showSmallRedBook != null && showSmallRedBook.getPreferential_info() != null && showSmallRedBook.getPreferential_info().goods_id != null) {
                    // The dialog is created at most once while the field is non-null;
                    // HideFloatDragView resets it so a later fetch can show it again.
                    if (rechargeGiftBagDialog == null) {
                        rechargeGiftBagDialog = new RechargeGiftBagDialog(hostActivity, showSmallRedBook.getPreferential_info());
                        rechargeGiftBagDialog.showAllowingStateLoss();

                        floatDragView = new FloatDragView(hostActivity);
                        FloatDragView.showFloatDragView(MainActivity.this, showSmallRedBook.getPreferential_info(), ImageUtil.dp2px(hostActivity, 80), ImageUtil.dp2px(hostActivity, 80), floatDragView, true);
                        // Seeds the countdown with the offer's valid_time, read as seconds since
                        // each handler tick takes one away.
                        SharedUtils.putInt(BWNApplication.applicationContext.getActivity(), "isRechargeGiftBagDialog", showSmallRedBook.getPreferential_info().valid_time);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeGiftBagEvent(RechargeGiftBagEvent event) {
        if (SharedUtils.getInt(hostActivity, "isRechargeGiftBagDialog", 0) == 0) {
            handler.sendEmptyMessageDelayed(0, 60000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redEnvelope(RefreshMine event) {
        // Type 1 removes the badge, type 2 handles a payment success, and types 4 and 5 report a
        // failure or a cancellation and then retry the gift-bag offer through
        // RechargeGiftBagEvent.
        if (event.type == 1) {
            if (!isXiaohongshu) {
                if (floatDragView != null) {
                    floatDragView.remove();
                }
            }
        } else if (event.type == 2) {
            EventReportUtils.EventReport(hostActivity,"deduction_succeeded",PayStyleDialog.rechargeMap);
            // The success path runs only while PayStyleDialog.isNowPay is set, and the flag is
            // cleared first, so a repeated type 2 event only sends the report again.
            if (PayStyleDialog.isNowPay) {
                PayStyleDialog.isNowPay = false;
                mainFragmentTabUtils.onRestart();
                if (firstRechargeDialog != null) {
                    firstRechargeDialog.dialogFirstRechargeTime.cancel();
                    firstRechargeDialog.dismissAllowingStateLoss();
                    floatDragViewRecharge.activityMainRechargeTime.cancel();
                    // The first-recharge layer is removed from the layout here, unlike
                    // RefreshRechargeDialog, which only hides it.
                    layout.removeView(activityMainRechargeLay);
                    firstRechargeDialog = null;
                    BWNApplication.applicationContext.setFirstRechargePayModel(null);
                }else {
                    if (floatDragView != null) {
                        floatDragView.remove();
                    }
                }
            }
        }else if (event.type == 5) {
            EventReportUtils.EventReport(hostActivity, "recharge_cancel",PayStyleDialog.rechargeMap);
            EventBus.getDefault().post(new RechargeGiftBagEvent());
        }else if (event.type == 4) {
            EventReportUtils.EventReport(hostActivity, "recharge_failed",PayStyleDialog.rechargeMap);
            EventBus.getDefault().post(new RechargeGiftBagEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ShareModel model) {
        // The share is started only when the event names this class, so shares posted for other
        // screens are ignored here.
        if (getClass().getName().equals(model.activityName)) { //做校验处理 是针对当前页面的分享 确定具体的分享成功的页面
            ShareModel.startShare(hostActivity, model.bitmap, model.action);
        }
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initView() {
        InternetUtils.internett(hostActivity);
        BWNApplication.applicationContext.setMainActivityStartUp(true);
        StatusBarUtil.setNavigationBar(hostActivity, SystemUtil.isAppDarkMode(hostActivity));
        //点击底部tab事件
        mainFragmentTabUtils = new MainFragmentTabUtils(this, fragmentArrayList, activity_main_FrameLayout, activity_main_RadioGroup);
        AddOnPageChangeListener();
        showNotificationDialog();
        // Decides on the first-recharge dialog after the notification prompt has been queued.
        MainRechargeDialog.showRechargeDialog(this);

        BWNApplication.applicationContext.lordComicWatchAd(null);
    }

    @Override
    public void onThemeChanged() {
        // The tabs are re-themed first, then the root background and the separator line get the
        // current mode's colours.
        mainFragmentTabUtils.onThemeChanged();
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity));
        //分隔线
        activity_main_line.setBackgroundColor(ColorsUtil.getF61B(hostActivity));
    }
    public void AddOnPageChangeListener() {

    }


    @Override
    public void finish() {
        super.finish();
        // Clears pending fetches and countdown ticks right after finishing; the stored countdown
        // keeps its last value and is re-seeded the next time an offer loads.
        handler.removeCallbacksAndMessages(null);
        // Any exception from the cleanup is ignored, so finish still completes.
        try {
            MainHttpTask.getInstance().clean();
            BWNApplication.applicationContext.setMainActivityStartUp(false);
            if (httpClient != null) {
                httpClient.onCancel();
                httpClient = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        // Keeps the new intent in the base class's formIntent as well as through setIntent.
        this.formIntent = intent;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mainFragmentTabUtils.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainFragmentTabUtils.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing this activity, so
            // its state and handler survive.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowSmallRedBook(ShowSmallRedBook orderDetail) {
        isXiaohongshu = true;

        // Assigns the new badge to floatDragView inside the call, so later remove events act on
        // this instance.
        FloatDragView.showFloatDragView(this, orderDetail.getPreferential_info(), ImageUtil.dp2px(hostActivity, 80), ImageUtil.dp2px(hostActivity, 80), floatDragView = new FloatDragView(hostActivity), false);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PreferentialPackage(PreferentialPackage orderDetail) {
        // Re-reads the shared package instance; the event payload itself is not used.
        staticPreferentialPackage = StaticPreferentialPackage.getInstance(null);
        if (staticPreferentialPackage != null){
            floatDragView = new FloatDragView(hostActivity);
            FloatDragView.showFloatDragView(hostActivity, layout, ImageUtil.dp2px(hostActivity, 76), ImageUtil.dp2px(hostActivity, 60), floatDragView);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DisFloatDragView(DisFloatDragView orderDetail) {
        if (floatDragView != null) {
            floatDragView.remove();
            floatDragView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HideFloatDragView(HideFloatDragView orderDetail) {
        if (floatDragView != null) {
            floatDragView.remove();
        }
        if (rechargeGiftBagDialog != null) {
            rechargeGiftBagDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(WelfareCodeRefresh orderDetail) {
        MyToast.ToastSuccess(hostActivity, orderDetail.tips);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRechargeDialog(RefreshRechargeDialog orderDetail) {
        // Stops the first-recharge timer, hides the layer and clears the stored pay model before
        // showRechargeDialog decides afresh, so it does not reuse the old model.
        floatDragViewRecharge.activityMainRechargeTime.cancel();
        activityMainRechargeLay.setVisibility(View.GONE);
        BWNApplication.applicationContext.setFirstRechargePayModel(null);
        MainRechargeDialog.showRechargeDialog(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SkipMainPage(SkipMainPage p) {
        super.SkipMainPage(p);
        // pageType -1 toggles the bottom bar: with SHELF_DELETE_OPEN the pager's bottom margin
        // drops to 0 and the line and tabs hide, otherwise the 55 dp margin and both views return.
        if (p.pageType == -1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity_main_FrameLayout.getLayoutParams();
            layoutParams.bottomMargin = p.SHELF_DELETE_OPEN ? 0 : ImageUtil.dp2px(55);
            activity_main_FrameLayout.setLayoutParams(layoutParams);

            activity_main_line.setVisibility(p.SHELF_DELETE_OPEN ? View.GONE : View.VISIBLE);
            activity_main_RadioGroup.setVisibility(p.SHELF_DELETE_OPEN ? View.GONE : View.VISIBLE);
        } else {
            // 0 checks the bookshelf tab; every other value, including unknown ones, checks the
            // bookstore tab.
            switch (p.pageType) {
                case 0:
                    activity_main_Bookshelf.setChecked(true);
                    break;
                default:
                    activity_main_Bookstore.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        activity_main_FrameLayout = findViewById(R.id.activity_main_FrameLayout);
        activity_main_RadioGroup = findViewById(R.id.activity_main_RadioGroup);
        activity_main_Bookshelf = findViewById(R.id.activity_main_Bookshelf);
        activity_main_Bookstore = findViewById(R.id.activity_main_Bookstore);
        activity_main_mine = findViewById(R.id.activity_main_mine);
        activity_main_line = findViewById(R.id.activity_main_line);

        // The first-recharge layer is built on every start but stays hidden until other code shows
        // it.
        floatDragViewRecharge = new FloatDragView(hostActivity);
        activityMainRechargeLay = FloatDragView.showFloatDragViewFirstRecharge(this, layout, floatDragViewRecharge);
        activityMainRechargeLay.setVisibility(View.GONE);
    }

    public void intoPushPage() {
        // Posting to the RadioGroup defers the push jump until the queued view work has run;
        // without a pending push manager, the push data is cleared instead.
        activity_main_RadioGroup.post(new Runnable() {
            @Override
            public void run() {
                if (PushBeanManager.getInstance().getPushManager() != null) {
                    PushBeanManager.getInstance().jumpActivity(hostActivity);
                } else {
                    PushBeanManager.getInstance().clear();
                }
            }
        });
    }

    public void showNotificationDialog() { //通知弹窗
        if (!XXPermissions.isGranted(hostActivity, "android.permission.NOTIFICATION_SERVICE")) {
            //没有通知权限，检查是否需要出弹窗
            int count = SharedUtils.getInt(hostActivity,"NOTIFICATION_SERVICE", 0);
            // The stored count starts at 0, and in Java (0 - 1) % 10 is -1, so the first call only
            // counts; the dialog shows when the stored count is 1, 11, 21 and so on, that is on
            // every tenth call starting with the second.
            if ((count - 1) % 10 == 0) {
                new NotificationDialog(hostActivity).showAllowingStateLoss();
            }
            // The count goes up on each call where permission is missing, whether or not the
            // dialog was shown.
            SharedUtils.putInt(hostActivity,"NOTIFICATION_SERVICE", ++count);
        }
    }

}
