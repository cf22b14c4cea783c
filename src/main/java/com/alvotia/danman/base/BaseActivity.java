/*
 * Base screen that builds the page, applies the theme, runs paged list loading and handles
 * app-wide events. onCreate runs the shared setup and then calls initContentView, bindView,
 * initView and initData in that order. Pull-to-refresh and load-more on a registered
 * SCRecyclerView change currentPage and call initData again; HTTP replies go through
 * responseListener to initInfo or errorInfo, then the list state is cleared and the skeleton
 * screen stopped. Dark-mode changes from the system or from EventBus go through exchangeDeepTheme,
 * which either restyles the page in place or recreates it.
 */
package com.alvotia.danman.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alvotia.danman.R;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.DownOver;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.eventbus.UseNightModeEvent;
import com.alvotia.danman.eventbus.WeChatLoginRefresh;
import com.alvotia.danman.model.OnPublicListener;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.TeenagerModelListActivity;
import com.alvotia.danman.ui.dialog.CameraPermission;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.dialog.TeenagerModelLockDialog;
import com.alvotia.danman.ui.theme.ThemeManager;
import com.alvotia.danman.ui.utils.BrightnessUtil;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.utils.StatusBarUtil;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.ui.view.screcyclerview.SCOnItemClickListener;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.ui.view.shimmerlayout.SkeletonView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.SystemUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the item type handed to the item click callbacks, so subclasses get typed objects in
 * onItemClick and onItemLongClick.
 */
public abstract class BaseActivity<T> extends FragmentActivity implements BaseInterface {

    /**
     * Set to this during setup and set to null in onDestroy, so code that runs after destroy sees
     * null here.
     */
    protected FragmentActivity hostActivity;
    /**
     * LayoutBgColor is read once at creation, and a nonzero value turns on theme handling in
     * exchangeDeepTheme and onRestart. TOP_HEIGHT is only set when the user has agreed, otherwise
     * it stays 0.
     */
    public int LayoutBgColor, TOP_HEIGHT;
    protected SkeletonView skeletonView;
    public View shimmerLayout;
    /**
     * Delay passed to stopShimmer when the skeleton screen is removed.
     */
    public int SkeletonShowTime;
    public FrameLayout layout;
    protected View titleLayout;
    public ImageView publicTitleBack;
    protected ArtFontsTextView titleTextView;
    public ImageView publicTitleTipsImg;
    protected ArtFontsTextView tipsTextView;
    protected String pageTitle;
    protected int titleResId;
    protected boolean isRefreshing;
    protected boolean isLoadingMore;
    protected Gson gson;
    protected ReaderParams readerParams;
    protected String requestUrl;
    protected int startPage = 0;
    /**
     * Starts at 1, goes back to 1 on refresh and goes up by one on each load-more before initData
     * runs.
     */
    protected int currentPage = 1;
    protected MyContentLinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    protected boolean hideLoadingFlag = false;
    public Intent formIntent;
    public TeenagerModelLockDialog teenagerModelLockDialog;
    public LoginUtils loginUtils;
    public CameraPermission cameraPermission;
    protected boolean useNotchPadding = true;
    protected boolean applyLayoutPadding = true;
    /**
     * Set by exchangeDeepTheme and used once in onRestart, so a page in the background reapplies
     * its status bar when it comes back.
     */
    protected boolean needRefreshStatusBar;
    /**
     * When true, a theme change restyles the page through onThemeChanged; when false, the activity
     * is recreated.
     */
    protected boolean useThemeManager;
    /**
     * Skips setTheme during setup, and lets exchangeDeepTheme still call onThemeChanged when
     * LayoutBgColor is 0.
     */
    protected boolean skipThemeSetup;
    protected boolean isImmersive, isHideTitleBar, needTitleBar;
    /**
     * Any value other than 0 or 1 takes the black branch in bindView.
     */
    public int DEFAULT_STATUS_COLOR = 0;//0 跟随其他 1强制白色 2强制黑色
    protected LayoutInflater layoutInflater;
    /**
     * Sends adapter clicks to the overridable onItemClick and onItemLongClick.
     */
    protected SCOnItemClickListener<T> itemClickListener = new SCOnItemClickListener<T>() {

        @Override
        public void OnItemClickListener(int position, int viewId, T obj) {
            onItemClick(position, viewId, obj);
        }

        @Override
        public void OnItemLongClickListener(int position, int viewId, T obj) {
            onItemLongClick(position, viewId, obj);
        }
    };
    /**
     * Set only by setupRecyclerView; while it is null, loadComplete and errorInfo leave the
     * refresh and load-more flags set.
     */
    private SCRecyclerView sRecyclerView;
    /**
     * Load-more raises the page before initData, so initData reads the page it should fetch: after
     * the first page, currentPage 1 becomes 2.
     */
    protected SCRecyclerView.LoadingListener loadingListener = new SCRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            isRefreshing = true;
            currentPage = 1;
            initData();
        }

        @Override
        public void onLoadMore() {
            currentPage++;
            isLoadingMore = true;
            initData();
        }
    };

    protected HttpUtils httpClient;

    /**
     * Both paths first hand the result to the subclass, then end the list animation, then stop the
     * skeleton screen.
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {

        @Override
        public void onResponse(String response) {
            initInfo(response);
            loadComplete();
            stopSkeletonView();
        }

        @Override
        public void onErrorResponse(String error) {
            errorInfo(error);
            loadComplete();
            stopSkeletonView();
        }

    };

    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BaseActivity.this.onClick(v);
        }
    };
    /**
     * Makes sure stopShimmer runs at most once for each startSkeletonView call, even when several
     * responses arrive.
     */
    private boolean isStopSkeletonView;

    /**
     * 启动SkeletonView骨架屏
     *
     * @param SkeletonShowTime 延迟移除骨架屏幕时间
     * @param shimmerLayout    骨架屏幕布局
     * @param views            需要忽略骨架屏并显示原始布局或控件
     */
    public void startSkeletonView(int SkeletonShowTime, int shimmerLayout, ViewGroup Root, View... views) {
        // The shimmer view is inflated only on the first call and reused after that, so a later
        // call with a different layout id still shows the first layout. Calling with no views
        // gives an empty array, not null, so the ignore list is then empty.
        this.SkeletonShowTime = SkeletonShowTime;
        if (this.shimmerLayout == null) {
            this.shimmerLayout = layoutInflater.inflate(shimmerLayout, Root, false);
        }
        ArrayList<View> ignoreList = null;
        if (views != null) {
            ignoreList = new ArrayList<View>();
            Collections.addAll(ignoreList, views);//让视图的指定id不显示骨架屏
        }
        // Cleared so the next response stops this new skeleton.
        isStopSkeletonView = false;
        skeletonView = new SkeletonView(Root, this.shimmerLayout, ignoreList);
        skeletonView.showShimmer();
    }

    public void stopSkeletonView() {
        if (!isStopSkeletonView && skeletonView != null) {
            isStopSkeletonView = true;
            skeletonView.stopShimmer(SkeletonShowTime);
        }
    }

    //数据展示监听
    private void loadComplete() {
        // Refresh wins over load-more; only one of them is finished per response.
        if (isRefreshing) {
            if (sRecyclerView != null) {
                sRecyclerView.refreshComplete();
                isRefreshing = false;
            }
        } else if (isLoadingMore) {
            if (sRecyclerView != null) {
                sRecyclerView.loadMoreComplete();
                isLoadingMore = false;
            }
        }
    }

    /**
     * setTheme runs before any view is inflated, so the content view picks up the theme. EventBus,
     * gson, readerParams and TOP_HEIGHT are only set up once the user has agreed; until then
     * readerParams stays null and startHttp sends nothing.
     */
    private void OnCreate(Bundle savedInstanceState) {
        hostActivity = this;
        BWNApplication.applicationContext.setActivity(hostActivity);
        if (!skipThemeSetup) {
            setTheme(SystemUtil.getTheme(hostActivity));
        }
        LayoutBgColor = ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity);//为了保存不同主题的背景色
        httpClient = HttpUtils.getInstance();
        if (Constant.isAgreeUser(this)) {
            EventBus.getDefault().register(this);
            gson = HttpUtils.getGson();
            readerParams = new ReaderParams(hostActivity);//添加新的http参数
            // Notch height plus 10dp; for example an 80px notch where 10dp is 30px gives 110.
            TOP_HEIGHT = Constant.GETNotchHeight(hostActivity) + ImageUtil.dp2px(hostActivity, 10.0F);
        }
        formIntent = getIntent();
        layoutInflater = LayoutInflater.from(hostActivity);
        // Runs last because bindView reads formIntent and subclasses may use layoutInflater.
        initBaseView();
    }

    private void adDestroy() {

    }

    private void initBaseView() {
        // The content view must be set before bindView so that findViewById can find the shared
        // title views; initData runs after initView so the views exist when data arrives.
        setContentView(initContentView());
        bindView(null);
        initView();
        initData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(DownOver downOver) {
        try {
            // Every registered activity gets this event, but only the one stored as current shows
            // the toast, so it appears once.
            if (BWNApplication.applicationContext.getActivity() == hostActivity) {
                MyToast.ToastSuccess(hostActivity, LanguageUtil.getString(hostActivity, R.string.BookInfoActivity_down_downcomplete));
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SkipMainPage(SkipMainPage skipMainPage) {
        // Closes every page except MainActivity, or all pages when KillAllActivity is set.
        if (skipMainPage.KillAllActivity || !(this instanceof MainActivity)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TeenagerModelLock(TeenagerModelListActivity.TeenagerModelLock teenagerModelLock) {
        if (TeenagerModelListActivity.isShowingTeenagerModel(hostActivity)) {
            showTeenagerModelLockDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Constant.isDebug()) {
            try {
                OnCreate(savedInstanceState);
            } catch (Throwable e) {
            }
        } else {
            OnCreate(savedInstanceState);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (Constant.isAgreeUser(hostActivity)) {
                MobclickAgent.onPause(hostActivity);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True between onResume and onStop; the teenager lock dialog is only shown while this is
        // true.
        isUsePage = true;
        BWNApplication.applicationContext.setActivity(hostActivity);
        try {
            if (Constant.isAgreeUser(hostActivity)) {
                MobclickAgent.onResume(hostActivity);
            }
        } catch (Throwable e) {
        }
    }

    public boolean isUsePage;

    @Override
    protected void onStop() {
        super.onStop();
        isUsePage = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reapplies the theme status bar only for pages that were flagged while in the background
        // and that follow the theme; the flag is then cleared either way.
        if (needRefreshStatusBar && LayoutBgColor != 0 && DEFAULT_STATUS_COLOR == 0) {  //重新指定状态栏状态
            StatusBarUtil.setStatusWithTheme(hostActivity);
        }
        needRefreshStatusBar = false;
    }

    /**
     * Nothing happens when LayoutBgColor is 0 and skipThemeSetup is false. Only the current
     * foreground activity updates its bars at once; the others wait for onRestart. The EventBus
     * path passes false, so ThemeManager.setThemeMode is only called by the page that started the
     * change.
     */
    public void exchangeDeepTheme(boolean exchange) {
        SystemUtil.isDarkMode = SystemUtil.isDarkMode();
        if (LayoutBgColor != 0) {
            needRefreshStatusBar = true;
            if (hostActivity == BWNApplication.applicationContext.getActivity()) {
                //重新判断并设置状态栏-状态区域色和导航栏色
                if (DEFAULT_STATUS_COLOR == 0) {  //0 跟随其他 1强制白色 2强制黑色
                    StatusBarUtil.setStatusWithTheme(hostActivity);
                }
                StatusBarUtil.setNavigationBar(hostActivity, SystemUtil.isAppDarkMode(hostActivity));
            }

            if (useThemeManager) {
                if (exchange) {
                    ThemeManager.setThemeMode(this.getClass().getName());
                }
                onThemeChanged();
            } else {
                setTheme(SystemUtil.getTheme(hostActivity));
                recreate();
            }
        } else if (skipThemeSetup) {
            onThemeChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isWeChatLogin(WeChatLoginRefresh weChatLoginRefresh) { //微信登录处理方式
        // Only the activity that owns this LoginUtils handles the code, so the login does not run
        // once for each open page.
        if (loginUtils != null && loginUtils.activity == this) {
            loginUtils.getWeiXinLogin(weChatLoginRefresh.code);  //数据回调成功 登录
        }
    }


    @Override
    protected void onDestroy() {
        try {
            adDestroy();
            if (Constant.isAgreeUser(hostActivity)) {
                EventBus.getDefault().unregister(this);
            }
            // Fields are dropped and the request params released before super.onDestroy.
            hostActivity = null;
            requestUrl = null;
            gson = null;
            if (readerParams != null) {
                readerParams.destroy();
            }
            super.onDestroy();
        } catch (Throwable e) {
        }
    }

    //监听不同设备凹槽高度情况，在界面重新获取到焦点时才能获取到屏幕尺寸，可重写此方法处理不同刘海造型
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The return value is not used; the call is made for what it does inside Constant.
        Constant.GETNotchHeight(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BWNApplication.applicationContext.getActivityLifecycleListener().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        BWNApplication.applicationContext.getActivityLifecycleListener().onTrimMemory(level);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Constant.isAgreeUser(hostActivity)) {
            // Forwards results to the share SDK only after the user has agreed, the same condition
            // used to set it up.
            UMShareAPI.get(hostActivity).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // darkMode 0 means the app follows the system, so the change is applied at once. Otherwise
        // the user is asked, and confirming stores 0 under "dark_mode" and applies the theme.
        if (SystemUtil.darkMode == 0) {
            exchangeDeepTheme(true);
        } else {
            //跟随系统切换深色模式
            PublicTipsDialog.publicDialogVoid(hostActivity, "温馨提示", "检测到系统深色主题发生变化，是否跟随系统？", "不跟随", "跟随系统", new OnPublicListener() {
                @Override
                public void onClickConfirm(boolean isConfirm) {
                    SystemUtil.darkMode = 0;
                    SharedUtils.putInt(hostActivity, "dark_mode", SystemUtil.darkMode);
                    exchangeDeepTheme(true);
                }
            });
        }
    }

    public void publicTitleBack() {
        finish();
    }

    @Override
    public void bindView(View view) {   //绑定视图或初始化控件

        // The view argument is not used; views are looked up on the activity itself.
        StatusBarUtil.setFullScreen(hostActivity, 0);

        if (DEFAULT_STATUS_COLOR == 0) {  //0 跟随其他 1强制白色 2强制黑色
            StatusBarUtil.setStatusWithTheme(hostActivity);
            StatusBarUtil.setNavigationBar(hostActivity, SystemUtil.isAppDarkMode(hostActivity));
        } else {
            if (DEFAULT_STATUS_COLOR == 1) {
                StatusBarUtil.setNavigationBar(hostActivity, false);
                StatusBarUtil.setWhiteStatus(hostActivity);
            } else {
                StatusBarUtil.setNavigationBar(hostActivity, true);
                StatusBarUtil.setBlackStatus(hostActivity);
            }
        }

        layout = findViewById(R.id.layout);
        if (layout != null && applyLayoutPadding) {
            // Top padding is the notch height plus 10dp, or only 10dp when useNotchPadding is
            // false.
            layout.setPadding(0, (useNotchPadding ? Constant.NotchHeight : 0) + ImageUtil.dp2px(10.0F), 0, 0);
        }

        titleLayout = findViewById(R.id.public_title_lay);
        if (titleLayout != null) {
            publicTitleBack = findViewById(R.id.public_title_back);
            if (publicTitleBack != null) {
                if (DEFAULT_STATUS_COLOR == 0) {  //0 跟随其他 1强制白色 2强制黑色
                    publicTitleBack.setImageResource(SystemUtil.isAppDarkMode(hostActivity) ? R.mipmap.title_back_white : R.mipmap.title_back_black);
                } else {
                    publicTitleBack.setImageResource(DEFAULT_STATUS_COLOR == 1 ? R.mipmap.title_back_white : R.mipmap.title_back_black);
                }
                publicTitleBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publicTitleBack();
                    }
                });
            }

            titleTextView = findViewById(R.id.public_title_title);
            if (titleTextView != null) {
                if (DEFAULT_STATUS_COLOR == 0) {  //0 跟随其他 1强制白色 2强制黑色
                    titleTextView.setTextColor(ContextCompat.getColor(this, SystemUtil.isAppDarkMode(this) ? R.color.white : R.color.black));
                } else {
                    titleTextView.setTextColor(ContextCompat.getColor(this, DEFAULT_STATUS_COLOR == 1 ? R.color.white : R.color.black));
                }
                // The title comes from pageTitle, then the "title" intent extra, then titleResId;
                // an empty extra falls through to titleResId.
                if (pageTitle == null) {
                    pageTitle = formIntent.getStringExtra("title");
                }
                if (!TextUtils.isEmpty(pageTitle)) {
                    titleTextView.setText(pageTitle);
                } else if (titleResId != 0) {
                    titleTextView.setText(LanguageUtil.getString(hostActivity, titleResId));
                }
            }
            tipsTextView = findViewById(R.id.public_title_tipsText);
            if (tipsTextView != null) {
                if (DEFAULT_STATUS_COLOR == 0) {  //0 跟随其他 1强制白色 2强制黑色
                    tipsTextView.setTextColor(ContextCompat.getColor(this, SystemUtil.isAppDarkMode(this) ? R.color.white : R.color.black));
                } else {
                    tipsTextView.setTextColor(ContextCompat.getColor(this, DEFAULT_STATUS_COLOR == 1 ? R.color.white : R.color.black));
                }
            }

            publicTitleTipsImg = findViewById(R.id.public_title_tipsImg);
        }
    }

    public void onClick(int id) {   //单击事件传递

    }

    public void onClick(View view) {

    }

    public void showTeenagerModelLockDialog() {
        // The field is never cleared here, so each activity shows the lock dialog at most once,
        // and only while visible.
        if (teenagerModelLockDialog == null && isUsePage) {
            teenagerModelLockDialog = new TeenagerModelLockDialog(hostActivity, true);
            teenagerModelLockDialog.showAllowingStateLoss();
        }
    }

    @Override
    public void errorInfo(String error) {
        // Same completion steps as loadComplete, so a subclass that overrides errorInfo and skips
        // super still gets its list reset, because responseListener also calls loadComplete.
        if (isRefreshing) {
            if (sRecyclerView != null) {
                sRecyclerView.refreshComplete();
                isRefreshing = false;
            }
        } else if (isLoadingMore) {
            if (sRecyclerView != null) {
                sRecyclerView.loadMoreComplete();
                isLoadingMore = false;
            }
        }
    }

    /**
     * The URL is kept, so a later startHttp() without arguments repeats the same request, for
     * example on refresh.
     */
    public void startHttp(String requestUrl) {
        this.requestUrl = requestUrl;
        startHttp();
    }

    @Override
    public void startHttp() {
        // Sends nothing before the user has agreed (readerParams is null then) or when no URL is
        // set.
        if (readerParams != null && requestUrl != null) {
            httpClient.sendRequestRequestParams(hostActivity, requestUrl, readerParams.generateParamsJson(), responseListener);
        }
    }

    protected void onItemClick(int position, int viewId, T obj) {

    }

    protected void onItemLongClick(int position, int viewId, T obj) {

    }

    //生成RecyclerView 布局，为0生成列表布局，否则生成网格布局
    protected void setupRecyclerView(SCRecyclerView recyclerView, int spanCount) {
        // Only the last recycler view passed in gets the refresh and load-more completion calls.
        // Layout managers are cached, so a second grid call with spanCount 3 reuses the same
        // GridLayoutManager and just sets three columns.
        sRecyclerView = recyclerView;
        if (spanCount == 0) {
            if (linearLayoutManager == null) {
                linearLayoutManager = new MyContentLinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, true, false);
            }
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(hostActivity, spanCount);
            }
            gridLayoutManager.setSpanCount(spanCount);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setLoadingListener(loadingListener);
    }

    @Override
    public void onThemeChanged() { //每个页面主题变化监听
        //LayoutBgColor != 0 重新统一指定背景色 否则根据自己需求重写布局颜色
        if (layout != null && LayoutBgColor != 0) {
            layout.setBackgroundColor(LayoutBgColor);
        }
        if (DEFAULT_STATUS_COLOR == 0) {  //0 跟随其他 1强制白色 2强制黑色
            if (publicTitleBack != null) {
                publicTitleBack.setImageResource(SystemUtil.isAppDarkMode(hostActivity) ? R.mipmap.title_back_white : R.mipmap.title_back_black);
            }
            if (titleTextView != null) {
                titleTextView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(hostActivity));
            }
            if (tipsTextView != null) {
                tipsTextView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(hostActivity));
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshThemeManager(ThemeManager mode) {
        // Only broadcasts marked for all pages cause this page to re-theme.
        if (mode.isChangeAllPage) {
            exchangeDeepTheme(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(UseNightModeEvent useNightModeEvent) {
        if (useNightModeEvent.isNight) {
            // In night mode the brightness is capped at DefNightBrightness and never raised above
            // the current value; leaving night mode passes -1 to BrightnessUtil.
            int screenBrightness = BrightnessUtil.getScreenBrightness();
            BrightnessUtil.setBrightness(hostActivity, Math.min(screenBrightness, BrightnessUtil.DefNightBrightness));
        } else {
            BrightnessUtil.setBrightness(hostActivity, -1);
        }
    }

    public void setOnClickListener(View... views) {
        // Null entries are skipped; every view shares one listener that forwards to onClick(View).
        for (View buttom : views) {
            if (buttom != null) {
                buttom.setOnClickListener(onClickListener);
            }
        }
    }

}
