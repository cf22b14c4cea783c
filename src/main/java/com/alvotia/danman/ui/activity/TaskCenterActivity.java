/*
 * Shows the welfare task center. initData clears the state and requests "/welfare/center".
 * initInfo parses the reply, puts a sign-in row (type 3) first, adjusts the first server task's
 * reading tiers, appends all server tasks and refreshes the adapter. welfareCenters and
 * taskAdapter are created in initView and used by initData, initInfo and onThemeChanged. A
 * RefreshMine event reloads everything, and a ShareModel event aimed at this class starts sharing.
 * The title tip icon shows the sign-in rules.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.eventbus.ShareModel;
import com.alvotia.danman.model.SignDateBean;
import com.alvotia.danman.model.WelfareCenter;
import com.alvotia.danman.model.WelfareCenterIndex;
import com.alvotia.danman.model.WelfareTaskListBean;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.TaskAdapter;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.RegularUtlis;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describle 任务中心
 **/
@SuppressLint("NonConstantResourceId")
public class TaskCenterActivity extends BaseActivity {
    private SCRecyclerView welfareRecyclerView;
    private TaskAdapter taskAdapter;
    private List<WelfareCenter> welfareCenters;
    private WelfareCenterIndex welfareCenterIndex;
    /**
     * Sign-in rules joined with line breaks; built on the first tip tap and reused afterwards.
     */
    public String sign_infoRule = "";

    /**
     * Any RefreshMine event posted on the bus reloads the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareTask(RefreshMine refreshMine) {
        initData();
    }

    @Override
    public int initContentView() {
        DEFAULT_STATUS_COLOR = 1;
        // Keeps the layout from receiving extra top padding for the status bar; the margins in
        // bindView place the views instead.
        applyLayoutPadding = false;//设置沉浸式后是否设置状态栏为底部的paddingtop
        titleResId = R.string.MineNewFragment_fuli;
        LayoutBgColor = 0;
        return R.layout.activity_welfare_center;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        welfareRecyclerView = findViewById(R.id.activity_welfare_center_list);
        setupRecyclerView(welfareRecyclerView, 0);
        publicTitleTipsImg.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
        // Places the title below the top inset; the list sits a further 24dp lower.
        layoutParams.topMargin = TOP_HEIGHT;

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) welfareRecyclerView.getLayoutParams();
        layoutParams1.topMargin = TOP_HEIGHT + ImageUtil.dp2px(24);
    }


    @Override
    public void onThemeChanged() {
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Clears the old response and rows so that a reload does not duplicate entries.
        welfareCenterIndex = null;
        welfareCenters.clear();
        readerParams = new ReaderParams(hostActivity);
        startHttp("/welfare/center");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        MyToast.Log("sign_rules", sign_infoRule);
        if (Constant.CanOnClick()) {
            if (v.getId() == R.id.public_title_tipsImg) {
                // Builds the rule text only once, and only when the response carried a non-empty
                // rule list.
                if (sign_infoRule.length() == 0 && welfareCenterIndex != null && welfareCenterIndex.sign_rules != null && !welfareCenterIndex.sign_rules.isEmpty()) {
                    for (String rules : welfareCenterIndex.sign_rules) {
                        sign_infoRule = sign_infoRule + rules + "\n";
                    }
                }
                // With no rules available, the tap does nothing.
                if (!TextUtils.isEmpty(sign_infoRule)) {
                    PublicTipsDialog.publicDialogVoid(hostActivity, null, sign_infoRule, null, null, confirm -> {

                    });
                }
            }
        }
    }


    @Override
    public void initInfo(String s) {
        welfareCenterIndex = gson.fromJson(s, WelfareCenterIndex.class);
        SignDateBean sign_info = welfareCenterIndex.sign_info;
        // Prepends a type 3 sign-in row; sign_status 1 gives the "sign in now" label, and any
        // other value gives "already signed today".
        WelfareCenter welfareCenter = new WelfareCenter(3, sign_info.sign_status,
                sign_info.sign_status == 1 ? "立即签到" : "今日已签到",
                welfareCenterIndex.user.remain,
                sign_info.sign_word,
                sign_info.sign_tips, sign_info.sign_tips,
                welfareCenterIndex.sign_calendar);

        welfareCenter.tips = "·签到为累积签到，用户中途中断，签到将自动重新开始·";

        welfareCenters.add(welfareCenter);
        // Must run before addAll, because it changes the first server task in place before that
        // task is added.
        handleReadTak();
        welfareCenters.addAll(welfareCenterIndex.tasks);
        //刷新数据
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * 阅读任务单独处理
     */
    private void handleReadTak() {
        // The first task in the response is treated as the reading-time task.
        WelfareCenter welfareCenter = welfareCenterIndex.tasks.get(0);
        int read_min = welfareCenter.read_min;
        welfareCenter.titleSub = "漫画阅读时长福利";
        welfareCenter.desc = "阅读时长越久，领取奖励越多～";
        // The minute count is placed between ### markers in the tip text.
        welfareCenter.tips = "今日已阅读###" + read_min + "###分钟";

        for (int i = 0; i < welfareCenter.list.size(); i++) {
            WelfareTaskListBean welfareTaskListBean = welfareCenter.list.get(i);
            // A tier sent without required_min takes it from a title such as "30分钟", if the rest
            // is numeric.
            if (welfareTaskListBean.required_min == 0) {
                String data = welfareTaskListBean.title.replace("分钟", "");
                if (RegularUtlis.isNumber(data)) {
                    welfareTaskListBean.required_min = Integer.parseInt(data);
                }
            }

            /* 相邻两档之间的区间一分为二，
             * 分别作为前一档的右进度条和后一档的左进度条
             */
            if (i == 0) {
                // The first tier's left bar spans from zero up to its own minute requirement.
                welfareTaskListBean.leftTotalTime = welfareTaskListBean.required_min;
            }

            // Stops at the first tier not yet reached and gives it a partial left bar. For
            // example, with tiers of 10, 30 and 60 minutes and read_min 25, tier 30 has
            // leftTotalTime 10, so leftProgress = 1 - 5/10 = 0.5. Later tiers keep their default
            // values.
            if (read_min <= welfareTaskListBean.required_min) {
                welfareTaskListBean.leftProgress = 1 - ((float) (welfareTaskListBean.required_min - read_min) / welfareTaskListBean.leftTotalTime);
                welfareTaskListBean.isReadTimeMaxRight = true;
                break;
            }
            // A tier already passed has a full left bar.
            welfareTaskListBean.leftProgress = 1;
            if (i < welfareCenter.list.size() - 1) {
                WelfareTaskListBean welfareTaskListBeanNext =  welfareCenter.list.get(i+1);
                // A next title of digits plus "分钟" is parsed; otherwise the server value is kept.
                // The parsed value overrides any value sent by the server.
                String nextData = welfareTaskListBeanNext.title.replace("分钟","");
                if (RegularUtlis.isNumber(nextData)) {
                    welfareTaskListBeanNext.required_min = Integer.parseInt(nextData);
                }
                // Half of the gap goes to each side, using integer division: a gap of 10 to 30
                // gives 10, and a gap of 15 gives 7.
                welfareTaskListBean.rightTotalTime = (welfareTaskListBeanNext.required_min-welfareTaskListBean.required_min)/2;
                welfareTaskListBeanNext.leftTotalTime = welfareTaskListBean.rightTotalTime;
                // Capped at 1. For example, with read_min 25 past tier 10 and a half-gap of 10,
                // (25-10)/10 = 1.5, so the bar shows 1.
                welfareTaskListBean.rightProgress = Math.min(1.0F, (float) (read_min-welfareTaskListBean.required_min)/welfareTaskListBean.rightTotalTime);
            }else {
                // The last tier, once passed, has a full right bar.
                welfareTaskListBean.rightProgress = 1;
            }
        }
    }

    @Override
    public void initView() {
        // The page has one load only, so load-more paging is turned off.
        welfareRecyclerView.setLoadingMoreEnabled(false);
        welfareCenters = new ArrayList<>();
        // The adapter shares this list, so adding to or clearing welfareCenters followed by
        // notifyDataSetChanged updates the rows.
        taskAdapter = new TaskAdapter((ArrayList<WelfareCenter>) welfareCenters,hostActivity);
        welfareRecyclerView.setAdapter(taskAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ShareModel shareModel) {
        // Only a share event addressed to this activity's class name starts the share.
        if (getClass().getName().equals(shareModel.activityName)) {
            ShareModel.startShare(hostActivity, shareModel.bitmap, shareModel.action);
        }
    }
}
