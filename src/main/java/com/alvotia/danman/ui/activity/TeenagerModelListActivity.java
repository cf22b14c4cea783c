/*
 * Shows the comics offered in teenager mode and meters how long the page is used each day.
 * initView binds the list and exit button, then either shows a lock dialog at once or starts a
 * one-second handler tick that adds to a per-day seconds counter in SharedUtils. initData requests
 * the list, and initInfo refills the list the adapter shares. When the counter passes 40 minutes a
 * TeenagerModelLock event is posted on EventBus and ticking stops; onDestroy drops any pending
 * tick.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.ComicListAdapter;
import com.alvotia.danman.ui.dialog.TeenagerModelLockDialog;
import com.alvotia.danman.ui.utils.DateUtils;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 青少年模式列表页
 */
public class TeenagerModelListActivity extends BaseActivity {

    private TextView activityTeenagerModelExit;
    private SCRecyclerView activityTeenagerModelListList;
    private List<BaseComic> baseComics;
    private ComicListAdapter publicStoreListAdapter;
    private boolean isUsePage;
    /**
     * Today's date string from DateUtils, used as the SharedUtils key of the seconds counter, so a
     * new day reads the default 0.
     */
    private String TodayData;

    @Override
    public int initContentView() {
        LayoutBgColor = 0;
        applyLayoutPadding = true;
        DEFAULT_STATUS_COLOR = 1;
        return R.layout.activity_teenager_model_list;
    }

    @Override
    public void initView() {
        activityTeenagerModelExit = findViewById(R.id.activity_teenager_model_exit);
        activityTeenagerModelListList = findViewById(R.id.activity_teenager_model_list_list);
        //不允许加载更多
        activityTeenagerModelListList.setLoadingMoreEnabled(false);
        UiUtils.setMainDrawable(activityTeenagerModelExit, 30);
        setupRecyclerView(activityTeenagerModelListList, 0);
        baseComics = new ArrayList<>();
        // The adapter holds this same list instance, which initInfo clears and refills in place
        // rather than replacing.
        publicStoreListAdapter = new ComicListAdapter(hostActivity, 2, baseComics);
        activityTeenagerModelListList.setAdapter(publicStoreListAdapter);
        // Passing false opens the password page in exit mode, where the entry is checked against
        // the stored password.
        activityTeenagerModelExit.setOnClickListener(v -> startActivity(new Intent(hostActivity, TeenagerModelPassWordActivity.class).putExtra("isIntoTeenagerModel", false)));
        TodayData = DateUtils.TodayData();
        // When isTeenagerModelTime is true the lock dialog opens and the counter is never started.
        if (DateUtils.isTeenagerModelTime()) {
            teenagerModelLockDialog = new TeenagerModelLockDialog(hostActivity, false);
            teenagerModelLockDialog.showAllowingStateLoss();
        } else
            handler.sendEmptyMessageDelayed(0, 1000);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int TeenagerModelDurationTime = SharedUtils.getInt(hostActivity, TodayData, 0);
            if (TeenagerModelDurationTime > 40 * 60) {
                EventBus.getDefault().post(new TeenagerModelLock());
            } else {
                SharedUtils.putInt(hostActivity, TodayData, ++TeenagerModelDurationTime);
                //1秒后执行一次
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public static boolean isShowingTeenagerModel(Activity activity) {

        return SharedUtils.getBoolean(activity, "ShowingTeenagerModel", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Constant.GETNotchHeight(hostActivity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops the counter with the page; otherwise the handler keeps
        // firing and writing after it is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(hostActivity);
        httpClient.sendRequestRequestParams(hostActivity, "/adole-model/list", readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void initInfo(String json) {
        // A null or empty result leaves the list empty, and clearing first makes each load replace
        // the old items.
        List<BaseComic> listBaseComic = gson.fromJson(json, new TypeToken<List<BaseComic>>() {
        }.getType());
        baseComics.clear();
        if (listBaseComic != null && !listBaseComic.isEmpty())
            baseComics.addAll(listBaseComic);
        publicStoreListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged() {

    }

    /**
     * Event with no fields; posting it only signals that today's limit was passed.
     */
    public static class TeenagerModelLock {
    }
}
