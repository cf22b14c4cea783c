/*
 * Provides a base for page and list fragments that inflate a subclass layout, fetch paged data
 * over HTTP and hand the replies to the subclass. After onCreateView inflates and binds the view,
 * onViewCreated runs the private OnCreate. OnCreate builds the request helpers, registers with
 * EventBus for theme events and calls initView then initData. setupRecyclerView connects an
 * SCRecyclerView whose refresh and load-more gestures change current_page and call initData again.
 * Every reply passes through responseListener to initInfo or errorInfo, then loadComplete and
 * stopSkeletonView end the loading state.
 */
package com.alvotia.danman.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alvotia.danman.R;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.theme.ThemeManager;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.ui.view.screcyclerview.MyGridLayoutManager;
import com.alvotia.danman.ui.view.screcyclerview.SCOnItemClickListener;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.ui.view.shimmerlayout.SkeletonView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T> extends Fragment implements BaseInterface {
    /**
     * 对上下文的引用,方便使用，减少一些强转
     */
    protected FragmentActivity activity;
    public View mView;
    /**
     * Set to true after bindView in onCreateView.
     */
    public boolean isPrepared;
    /**
     * Set to true on any reply, successful or failed.
     */
    protected boolean isDataLoaded;
    /**
     * isRefreshing and isLoadingMore are set by loadingListener and cleared by loadComplete.
     */
    protected boolean isRefreshing;
    protected boolean isLoadingMore;
    public boolean noUseButterKnife;
    public GridLayoutManager gridLayoutManager;
    /**
     * Status bar or notch height plus 10 dp, computed in onCreateView.
     */
    protected int topPadding;
    /**
     * Holds the last successful reply body.
     */
    protected String responseData;

    protected ReaderParams readerParams;                //请求类
    protected HttpUtils httpUtils;                     //网络请求类

    /**
     * Starts at 1 and is reset to 1 in OnCreate and on refresh.
     */
    public int current_page = 1;
    protected String url;
    protected int pageSize;

    protected Gson gson;

    protected LayoutInflater inflater;

    /**
     * 布局区
     */
    public ViewGroup layout;
    protected boolean isLoaded;
    /**
     * 标志位标志Fragment是否已经可见
     */
    public boolean isVisibleToUser;

    protected long createTime;

    protected MyContentLinearLayoutManager linearLayoutManager;

    protected String requestUrl; //请求url地址

    /**
     * Forwards recycler item clicks and long clicks to the overridable onItemClick and
     * onItemLongClick.
     */
    protected SCOnItemClickListener<T> itemClickListener = new SCOnItemClickListener<T>() {

        @Override
        public void OnItemClickListener(int section, int position, T content) {
            BaseFragment.this.onItemClick(section,position,content);
        }

        @Override
        public void OnItemLongClickListener(int section, int position, T content) {
            BaseFragment.this.onItemLongClick(section,position,content);
        }
    };
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            isDataLoaded = true;
            responseData = response;
            // initInfo runs before loadComplete, so the subclass still sees isRefreshing or
            // isLoadingMore set while it handles the reply, for example to replace rather than
            // append a list.
            initInfo(response);
            loadComplete();
            stopSkeletonView();
        }

        @Override
        public void onErrorResponse(String error) {
            isDataLoaded = true;
            // Rolls back the page that failed to load. For example, a failed load of page 3 leaves
            // current_page at 2, so the next load-more asks for page 3 again. The check keeps the
            // page from dropping below 1.
            if (isLoadingMore && current_page > 1) {
                current_page--;
            }
            // The default errorInfo already calls loadComplete. The second call does nothing
            // because the flags are cleared by then.
            errorInfo(error);
            loadComplete();
            stopSkeletonView();
        }
    };

    protected SCRecyclerView.LoadingListener loadingListener = new SCRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            isRefreshing = true;
            // Page 1 is set before initData so the request asks for the first page.
            current_page = 1;
            initData();
        }

        @Override
        public void onLoadMore() {
            // The page is raised before initData, so the request reads the new page number.
            current_page++;
            isLoadingMore = true;
            initData();
        }
    };

    /**
     * replace removes whatever fragment the container held. A plain commit throws
     * IllegalStateException if the activity has already saved its state.
     */
    public static void addFragmentToFrameLayout(FragmentActivity activity, int layout, Fragment fragment, String simpleName) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(layout, fragment, simpleName);
        ft.commit();
    }

    @Override
    public void startHttp(){
        // Does nothing unless a subclass has set requestUrl. httpUtils is created together with
        // readerParams in OnCreate.
        if (readerParams != null && requestUrl != null) {
            httpUtils.sendRequestRequestParams(activity, requestUrl, readerParams.generateParamsJson(), responseListener);
        }
    }
    public void startHttp(String requestUrl){
        if (readerParams == null || requestUrl == null) return;
        httpUtils.sendRequestRequestParams(activity, requestUrl, readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void errorInfo(String error) {
        loadComplete();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        activity = getActivity();
        int statusBarHeight = Constant.GETNotchHeight(activity);
        // For example, a 24 px notch height and 10 dp converting to 30 px give a topPadding of 54.
        topPadding = statusBarHeight + ImageUtil.dp2px(10);
        mView = inflater.inflate(initContentView(), container, false);
        // Null when the layout has no view with the id layout.
        layout = mView.findViewById(R.id.layout);

        bindView(mView);
        isPrepared = true;
        return mView;
    }

    @Override
    public void bindView(View view) {

    }

    /**
     * Runs from onViewCreated rather than onCreate, so mView and the bound views exist when
     * initView and initData run.
     */
    private void OnCreate(Bundle savedInstanceState) {
        readerParams = new ReaderParams(activity);
        httpUtils = HttpUtils.getInstance();
        gson = HttpUtils.getGson();
        current_page = 1;
        // Registers once. refreshThemeManager gives every subclass at least one
        // subscriber method, which EventBus requires.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    protected SkeletonView skeletonView;
    private boolean isStopSkeletonView;
    private int SkeletonShowTime;

    public void startSkeletonView(int time, int viewHeigth , ViewGroup layout, View... view){
        SkeletonShowTime = time;
        // The skeleton layout is inflated once and reused on later calls.
        if (skeletonLayout == null){
            skeletonLayout = inflater.inflate(R.layout.skeleton_main,layout,false);
        }
        List<View> topList = null;
        // Calling with no views passes an empty array, which gives an empty list. A null list
        // results only when null is passed explicitly.
        if (view!=null){
            topList = new ArrayList<>();
            Collections.addAll(topList,view);
        }
        // Clearing the flag lets the next stopSkeletonView act again.
        isStopSkeletonView = false;
        skeletonView = new SkeletonView(layout, skeletonLayout, topList);
        skeletonView.showShimmer();
    }
    public void stopSkeletonView(){
        // Only the first stop after each start takes effect. Both reply paths call this.
        if (isStopSkeletonView){
            return;
        }
        isStopSkeletonView = true;
        if (skeletonView!=null)
        skeletonView.stopShimmer(SkeletonShowTime);
    }

    /**
     * Only stores the flag. Subclasses decide when to call it.
     */
    public void onVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When Constant.isDebug() is false, setup failures are swallowed. Otherwise they
        // propagate.
        if (!Constant.isDebug()) {
            try {
                OnCreate(savedInstanceState);
            } catch (Throwable throwable){
            }
        } else {
            OnCreate(savedInstanceState);
        }
    }

    View skeletonLayout;

    //几乎全局区域自动加载下拉，上拉功能最后收尾方法
    public void loadComplete() {
        // Refresh takes precedence when both flags are set. If setupRecyclerView was never called,
        // the flags stay set.
        if (isRefreshing && sRecyclerView != null) {
            sRecyclerView.refreshComplete();
            isRefreshing  = false;
        } else if (isLoadingMore && sRecyclerView != null) {
            sRecyclerView.loadMoreComplete();
            isLoadingMore  = false;
        }
    }

    public void onClick(int viewId) {

    }
    public void setOnClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            setOnClickListener(view);
        }
    }

    /**
     * Ids are looked up in mView. An id that is not found gives null, which the single-view
     * overload skips.
     */
    public void setOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            setOnClickListener(mView.findViewById(viewId));
        }
    }

    public void setOnClickListener(View parentView, int... viewIds) {
        for (int viewId : viewIds) {
            setOnClickListener(parentView.findViewById(viewId));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is the subclass's simple class name, and it pairs with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd(BaseFragment.this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BaseFragment.this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // readerParams is null if OnCreate failed early. The throwable that follows is
            // swallowed.
            readerParams.destroy();
            EventBus.getDefault().unregister(this);
        } catch (Throwable throwable) {
        }
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseFragment.this.onClick(v.getId());
        }
    };
    /**
     * 上啦下拉加载部分
     */
    private SCRecyclerView sRecyclerView;

    protected void onItemClick(int section, int position, T content){

    }
    protected void onItemLongClick(int section, int position, T content){

    }

    /**
     * Also saves the recycler for loadComplete and gives it loadingListener, so pull gestures
     * drive current_page.
     */
    protected void setupRecyclerView(SCRecyclerView sRecyclerView, int spanCount) {
        this.sRecyclerView = sRecyclerView;
        //当spanCount==0，走linear形式
        if (spanCount == 0) {
            // Layout managers are created once per recycler view and reused, so repeat calls only
            // update the span count.
            if (linearLayoutManager == null || sRecyclerView.getLayoutManager() != linearLayoutManager) {
                linearLayoutManager = new MyContentLinearLayoutManager(activity);
            }
            sRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            if (gridLayoutManager == null || sRecyclerView.getLayoutManager() != gridLayoutManager) {
                gridLayoutManager = new MyGridLayoutManager(activity);
            }
            // The span count is updated even on a reused manager. For example, spanCount 3 gives a
            // grid with three spans per row.
            gridLayoutManager.setSpanCount(spanCount);
            sRecyclerView.setLayoutManager(gridLayoutManager);
        }
        sRecyclerView.setLoadingListener(loadingListener);
    }

    /**
     * 主题变换刷新下
     * @param themeManager
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshThemeManager(ThemeManager themeManager) {
        // Called on the main thread for every ThemeManager event posted to the default EventBus.
        onThemeChanged();
    }
    @Override
    public void onThemeChanged() {
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mView remains a field after the view is destroyed, so it is detached from its parent
        // here.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the child fragment manager on detach. A missing field is ignored.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
