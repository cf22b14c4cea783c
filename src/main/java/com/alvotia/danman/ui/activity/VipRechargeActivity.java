/*
 * Shows the VIP centre. initData requests /pay/baoyue-center, and initInfo parses the reply as
 * PayIndex to fill the status line, avatar and status icon, and three lists: benefit icons,
 * recharge options and notes. Each list is created with its adapter in initView and afterwards
 * only cleared and refilled, so initView must run before initInfo. A RefreshMine event on the main
 * thread repeats the request, and the title's tip text opens the recharge-record list.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.model.BannerBottomItem;
import com.alvotia.danman.model.PayIndex;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.BannerBottomItemAdapter;
import com.alvotia.danman.ui.adapter.RechargeAdapter;
import com.alvotia.danman.ui.adapter.StringRecyclerViewAdapter;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.CountDownView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class VipRechargeActivity extends BaseActivity {

    private RecyclerView activityRechargeList;
    private ImageView activityVipAvatar;
    private CountDownView activityRechargeCountTime;
    private ArtFontsTextView activityRechargeEnd;
    private RecyclerView activityRechargeTipList;
    private ImageView activityVipStatusIcon;
    private ArtFontsTextView activityVipStatusText;
    private RecyclerView activityVipBenefitsList;
    private RechargeAdapter rechargeAdapter;
    private List<BannerBottomItem> bannerBottomItems;
    private BannerBottomItemAdapter bottomItemAdapter;
    private List<PayModel> payModelList;
    /**
     * Local icons for the first four benefit entries, in display order; initInfo indexes this
     * array by position.
     */
    private int[] privilege = new int[]{R.mipmap.vip_1, R.mipmap.vip_2, R.mipmap.vip_3, R.mipmap.vip_4};
    private StringRecyclerViewAdapter stringRecyclerViewAdapter;
    private List<String> stringRecyclerViewList;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        activityVipAvatar = findViewById(R.id.activity_vip_avatar);
        // The title's tip text is shown here and used as the recharge-record link handled in
        // onClick.
        tipsTextView.setVisibility(View.VISIBLE);
        tipsTextView.setText(LanguageUtil.getString(hostActivity, R.string.rech_record));

        activityRechargeList = findViewById(R.id.activity_recharge_list);
        activityRechargeCountTime = findViewById(R.id.activity_recharge_countTime);
        activityRechargeEnd = findViewById(R.id.activity_recharge_end);
        activityRechargeTipList = findViewById(R.id.activity_recharge_tipList);
        // The notes list gets a rounded background with radius 15 and width 1, built from white
        // and 30%-alpha white.
        activityRechargeTipList.setBackground(MyShape.setMyshapeStroke(hostActivity,
                15, 1, ContextCompat.getColor(hostActivity, R.color.white),
                ContextCompat.getColor(hostActivity, R.color.white_alpha_30)));

        //vip
        activityVipStatusIcon = findViewById(R.id.activity_vip_statusIcon);
        activityVipStatusText = findViewById(R.id.activity_vip_statusText);
        activityVipBenefitsList = findViewById(R.id.activity_vip_BenefitsList);
    }

    @Override
    public int initContentView() {
        DEFAULT_STATUS_COLOR = 1;
        LayoutBgColor = 0;
        return R.layout.activity_vip;
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(hostActivity);
        startHttp("/pay/baoyue-center");
    }

    @Override
    public void initInfo(String result) {
        PayIndex bean = gson.fromJson(result, PayIndex.class);
        // The display date is framed by dashes; a date D shows as "—— D ——".
        activityVipStatusText.setText("—— " + bean.user.display_date + " ——");
        MyGlide.GlideImageNoSize(hostActivity, bean.user.avatar, activityVipAvatar, R.mipmap.vip_logo);
        // Updates the app-wide VIP flag from this reply: baoyue_status 1 means VIP and any other
        // value means not. The status icon then follows the flag.
        Constant.USER_IS_VIP = bean.user.baoyue_status == 1;
        activityVipStatusIcon.setImageResource(Constant.USER_IS_VIP ? R.mipmap.vip_yes : R.mipmap.vip_no);
        // Benefit icons come from the local privilege array by position, so entry i gets
        // privilege[i] and its server image is set to null. The array holds four icons; entries
        // beyond it keep their server image.
        for (int i = 0; i < bean.privilege.size(); i++) {
            BannerBottomItem item = bean.privilege.get(i);
            if (i < privilege.length) {
                item.image = null;
                item.setShare_icon(privilege[i]);
            }
        }
        // Each of the three lists is cleared and refilled in place because its adapter holds this
        // same list object; assigning a new list would leave the adapter showing old data.
        bannerBottomItems.clear();
        bannerBottomItems.addAll(bean.privilege);
        bottomItemAdapter.notifyDataSetChanged();

        payModelList.clear();
        payModelList.addAll(bean.getList());
        rechargeAdapter.notifyDataSetChanged();

        stringRecyclerViewList.clear();
        stringRecyclerViewList.addAll(bean.about);
        stringRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // The page title is set directly here rather than through a resource id.
        titleTextView.setText("会员中心");

        bannerBottomItems = new ArrayList<>();
        bottomItemAdapter = new BannerBottomItemAdapter(33, hostActivity, bannerBottomItems);
        activityVipBenefitsList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false, false));
        activityVipBenefitsList.setAdapter(bottomItemAdapter);

        payModelList = new ArrayList<>();
        rechargeAdapter = new RechargeAdapter(true, payModelList, hostActivity);
        activityRechargeList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false, false));
        activityRechargeList.setAdapter(rechargeAdapter);

        stringRecyclerViewList = new ArrayList<>();
        stringRecyclerViewAdapter = new StringRecyclerViewAdapter(hostActivity, stringRecyclerViewList);
        activityRechargeTipList.setLayoutManager(new MyContentLinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false, false));
        activityRechargeTipList.setAdapter(stringRecyclerViewAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens ComicListActivity with code 104 and the current page title, which is the list
            // behind the recharge-record tip.
            case R.id.public_title_tipsText:
                ComicListActivity.startComicListActivity(hostActivity, 104, pageTitle, 0);
                break;
        }
    }

    /**
     * Left empty, so a theme change does not rebuild this screen.
     */
    @Override
    public void onThemeChanged() {

    }

    /**
     * Each RefreshMine event requests the centre data again. Because initInfo clears each list
     * before adding, repeated refreshes do not duplicate entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareTask(RefreshMine refreshMine) {
        initData();
    }

}
