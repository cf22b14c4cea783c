/*
 * Shows the recharge screen. initData posts to /pay/center, and initInfo parses the reply into
 * PayIndex. It fills the balance, the currency unit and the title, then refills the pay options
 * list and the tips list in place. initView creates both lists and their adapters, so it must run
 * before initInfo can refill them. A RefreshMine event reloads everything, and tapping the title's
 * tips text opens the records list.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.model.PayIndex;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.RechargeAdapter;
import com.alvotia.danman.ui.adapter.StringRecyclerViewAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.CountDownView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */
@SuppressLint("NonConstantResourceId")
public class RechargeActivity extends BaseActivity {
    private RelativeLayout activityRechargeBalanceBg;
    private ArtFontsTextView activityRechargeBalance;
    private ArtFontsTextView activityRechargeUnit;
    private RecyclerView activityRechargeList;
    private CountDownView activityRechargeCountTime;
    private ArtFontsTextView activityRechargeEnd;
    private RecyclerView activityRechargeTipList;
    private List<PayModel> payModelList;
    private RechargeAdapter rechargeAdapter;
    private List<String> stringRecyclerViewList;
    private StringRecyclerViewAdapter stringRecyclerViewAdapter;

    @Override
    public int initContentView() {
        // Sets two base-class fields before the layout id is returned.
        LayoutBgColor = 0;
        DEFAULT_STATUS_COLOR = 2;
        return R.layout.activity_recharge;
    }

    @Override
    public void bindView(View headView) {
        super.bindView(headView);
        tipsTextView.setVisibility(View.VISIBLE);
        tipsTextView.setText(LanguageUtil.getString(hostActivity, R.string.rech_record));
        // The background is a gradient from FFE9F0 to a second color that depends on app dark
        // mode: C2A2A2A when dark, F6F6F6 otherwise.
        layout.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.FFE9F0), ContextCompat.getColor(hostActivity, SystemUtil.isAppDarkMode(hostActivity) ? R.color.C2A2A2A : R.color.F6F6F6), 0, 270));
        activityRechargeBalanceBg = findViewById(R.id.activity_recharge_balanceBg);
        activityRechargeBalance = findViewById(R.id.activity_recharge_balance);
        activityRechargeUnit = findViewById(R.id.activity_recharge_unit);
        activityRechargeList = findViewById(R.id.activity_recharge_list);
        activityRechargeCountTime = findViewById(R.id.activity_recharge_countTime);
        activityRechargeEnd = findViewById(R.id.activity_recharge_end);
        activityRechargeTipList = findViewById(R.id.activity_recharge_tipList);
        activityRechargeTipList.setBackground(MyShape.setMyShape(hostActivity, 15, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));

    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(hostActivity);
        startHttp("/pay/center");
    }

    @Override
    public void initInfo(String data) {
        PayIndex payIndex = gson.fromJson(data, PayIndex.class);
        activityRechargeBalance.setText(String.valueOf(payIndex.remain));
        // The unit is stored on the adapter so that its rows can show it. The title becomes the
        // unit followed by "充值".
        rechargeAdapter.Unit = payIndex.unit_tag.currencyUnit;
        titleTextView.setText(rechargeAdapter.Unit + "充值");
        activityRechargeUnit.setText(rechargeAdapter.Unit);
        // Both lists are cleared before they are refilled, so a reload after RefreshMine replaces
        // the rows instead of appending duplicates.
        payModelList.clear();
        stringRecyclerViewList.clear();
        payModelList.addAll(payIndex.getItems());
        rechargeAdapter.notifyDataSetChanged();
        stringRecyclerViewList.addAll(payIndex.about);
        stringRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        payModelList = new ArrayList<>();
        rechargeAdapter = new RechargeAdapter(false, payModelList, hostActivity);
        activityRechargeList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false, false));
        activityRechargeList.setAdapter(rechargeAdapter);
        stringRecyclerViewList = new ArrayList<>();
        stringRecyclerViewAdapter = new StringRecyclerViewAdapter(hostActivity, stringRecyclerViewList);
        activityRechargeTipList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false, false));
        activityRechargeTipList.setAdapter(stringRecyclerViewAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() ==R.id.public_title_tipsText) {
            // Tapping the title's tips text opens ComicListActivity with 104, the page title and
            // 0.
            ComicListActivity.startComicListActivity(hostActivity, 104, pageTitle, 0);//记录
        }
    }

    /**
     * Runs on the main thread and repeats the whole /pay/center request, so the balance and
     * options update together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareTask(RefreshMine refreshMine) {
        initData();
    }
}
