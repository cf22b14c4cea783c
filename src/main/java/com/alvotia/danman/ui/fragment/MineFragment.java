/*
 * Builds the user's profile page: a list view whose inflated header holds the avatar, name, UID,
 * VIP, recharge and task panels, plus a four-column grid of entries. bindView runs twice, first
 * for the fragment root and then, recursively, for the header, and initView relies on the grid
 * view that this second pass binds. initData fetches the page data and passes the raw response to
 * the inherited responseListener. initInfo parses such a result into the header and the grid list.
 * A RefreshMine event reloads or clears the header, and theme changes repaint backgrounds and text
 * colors.
 */
package com.alvotia.danman.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.model.MineModel;
import com.alvotia.danman.model.UserInfoItem;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.MainHttpTask;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.activity.TaskCenterActivity;
import com.alvotia.danman.ui.activity.UserInfoActivity;
import com.alvotia.danman.ui.activity.VipRechargeActivity;
import com.alvotia.danman.ui.adapter.StringRecyclerViewAdapter;
import com.alvotia.danman.ui.adapter.UserInfoAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.ExpandableImageView;
import com.alvotia.danman.ui.view.RoundImageView;
import com.alvotia.danman.ui.view.screcyclerview.MyGridLayoutManager;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.ui.view.shadowLayout.MyShadowLayout;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment {

    private SCRecyclerView fragmentMineRecyclerView;
    private RoundImageView mineUserAvatar;
    private MyShadowLayout mineUserMyShadowLayout;
    private RelativeLayout mineUserLay;
    private ArtFontsTextView mineUserId;
    private ExpandableImageView mineUserInfo;
    private RelativeLayout mineVipLay;

    private DrawableTextView mineUserName;
    private ImageView mineVipIcon;
    private ArtFontsTextView mineVipText;
    private ArtFontsTextView mineVipGo;

    private RelativeLayout mineRechargeLay;
    private DrawableTextView mineRechargeTitle;
    private ArtFontsTextView mineRechargeDesc;
    private ArtFontsTextView mineRechargeGo;
    private RelativeLayout mineTaskLay;
    private DrawableTextView mineTaskTitle;
    private ArtFontsTextView mineTaskDesc;
    private ArtFontsTextView mineTaskGo;

    private RecyclerView mineUserList;
    /**
     * Backing list shared with userInfoAdapter. It is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged is enough for the adapter to see new entries.
     */
    private List<MineModel> mineModels;
    private UserInfoAdapter userInfoAdapter;

    @Override
    public int initContentView() {
        // Marks the fragment as loaded as soon as its layout is requested; the flag is inherited
        // and read elsewhere.
        isLoaded = true;
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // The boolean is false only while pageSize is still 0. After the first response sets
        // pageSize to 1, every later reload passes true.
        MainHttpTask.getInstance().getResultString(activity, pageSize != 0, "Mine", new MainHttpTask.GetHttpData() {
            @Override
            public void getHttpData(String result) {
                // Set before forwarding the response, so even a failing parse downstream leaves
                // later requests with the true flag.
                pageSize = 1;
                responseListener.onResponse(result);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initInfo(String result) {
        // vip_info and list are used without null checks, so the response must contain both or
        // this method throws.
        UserInfoItem userInfoItem = HttpUtils.getGson().fromJson(result, UserInfoItem.class);
        mineVipText.setText(userInfoItem.vip_info.getDesc());
        bindUserInfo(userInfoItem);
        mineModels.clear();
        // Replaces the grid contents with the server's list rather than appending, so a repeated
        // refresh never duplicates entries.
        mineModels.addAll(userInfoItem.list);
        userInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // mineUserList must already have been bound by the header pass of bindView; if initView
        // ran first, the calls below would throw a NullPointerException.
        mineModels = new ArrayList<>();

        // Four columns, laid out vertically and not reversed.
        mineUserList.setLayoutManager(new MyGridLayoutManager(activity, 4, RecyclerView.VERTICAL, false, false));
        userInfoAdapter = new UserInfoAdapter(1, activity, mineModels);
        mineUserList.setAdapter(userInfoAdapter);
    }

    @Override
    public void bindView(View inflater) {
        super.bindView(inflater);

        // First call binds the list; the header view is then bound through the else branch.
        if (fragmentMineRecyclerView == null) {
            // Assigned before the recursive bindView call below. That call then sees a non-null
            // field and takes the header branch; without this order the method would recurse
            // forever.
            fragmentMineRecyclerView = inflater.findViewById(R.id.fragment_mine_recyclerView);
            View mineHead = this.inflater.inflate(R.layout.fragment_mine_head, null);
            bindView(mineHead);
            fragmentMineRecyclerView.addHeaderView(mineHead);
            // The header is attached before the adapter is set. The adapter starts with an empty
            // list, so the header is effectively all the list shows.
            setupRecyclerView(fragmentMineRecyclerView, 0);
            StringRecyclerViewAdapter stringRecyclerViewAdapter = new StringRecyclerViewAdapter(activity, new ArrayList<>());
            fragmentMineRecyclerView.setAdapter(stringRecyclerViewAdapter);
        } else {
            mineUserLay = inflater.findViewById(R.id.mine_user_lay);
            // The cast requires mine_user_lay's parent in the header layout to be a LinearLayout;
            // any other parent type throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mineUserLay.getLayoutParams();
            layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
            // Pushes the user panel below the inherited topPadding plus 32dp. For example, if
            // dp2px returns 96 and topPadding is 60, the top margin is 156 pixels.
            layoutParams.topMargin = topPadding + ImageUtil.dp2px(32.0F);

            mineUserMyShadowLayout = inflater.findViewById(R.id.mine_user_MyShadowLayout);
            mineUserAvatar = inflater.findViewById(R.id.mine_user_avatar);
            mineUserName = inflater.findViewById(R.id.mine_user_name);
            mineUserId = inflater.findViewById(R.id.mine_user_id);
            mineUserInfo = inflater.findViewById(R.id.mine_user_info);
            mineVipLay = inflater.findViewById(R.id.mine_vip_lay);
            mineVipIcon = inflater.findViewById(R.id.mine_vip_icon);
            mineVipText = inflater.findViewById(R.id.mine_vip_text);
            mineVipGo = inflater.findViewById(R.id.mine_vip_go);

            mineRechargeLay = inflater.findViewById(R.id.mine_recharge_lay);
            mineRechargeTitle = inflater.findViewById(R.id.mine_recharge_Title);
            mineRechargeDesc = inflater.findViewById(R.id.mine_recharge_Desc);
            mineRechargeGo = inflater.findViewById(R.id.mine_recharge_Go);

            mineTaskLay = inflater.findViewById(R.id.mine_task_lay);
            mineTaskTitle = inflater.findViewById(R.id.mine_task_Title);
            mineTaskDesc = inflater.findViewById(R.id.mine_task_Desc);
            mineTaskGo = inflater.findViewById(R.id.mine_task_Go);

            mineUserList = inflater.findViewById(R.id.mine_user_list);

            // Same corner radius and stroke width pattern as the buttons below, with a light-gold
            // pair of colors for the VIP panel.
            mineVipLay.setBackground(MyShape.setMyshapeStroke(activity, 31, 1,
                    ContextCompat.getColor(activity, R.color.FDE4AB), ContextCompat.getColor(activity, R.color.FFF1CC)));
            mineVipGo.setBackground(MyShape.setMyShapeStroke(activity, 13, 1, ContextCompat.getColor(activity, R.color.white),
                    ContextCompat.getColor(activity, R.color.FEE79B), ContextCompat.getColor(activity, R.color.FFB83C), 0));
            mineRechargeGo.setBackground(MyShape.setMyShapeStroke(activity, 13, 1, ContextCompat.getColor(activity, R.color.white),
                    ContextCompat.getColor(activity, R.color.FEE79B), ContextCompat.getColor(activity, R.color.FFB83C), 0));
            // The task button uses the app's main color pair instead of the gold pair shared by
            // the VIP and recharge buttons.
            mineTaskGo.setBackground(MyShape.setMyShapeStroke(activity, 13, 1, ContextCompat.getColor(activity, R.color.white),
                    ContextCompat.getColor(activity, R.color.main_color_start), ContextCompat.getColor(activity, R.color.main_color_end), 0));

            // Safe only in this branch, because fragmentMineRecyclerView was set by the outer call
            // and the header views were found just above.
            setThemeBg();
            setOnClickListener(new View[]{mineUserMyShadowLayout, mineUserLay, mineVipLay, mineRechargeLay, mineTaskLay});
        }
    }

    @Override
    public void onClick(int id) {
        // The base handler runs for every click. Navigation happens only when both
        // LoginUtils.goToLogin and Constant.CanOnClick return true.
        super.onClick(id);
        if (LoginUtils.goToLogin(activity) && Constant.CanOnClick()) {
            switch (id) {
                // The shadow wrapper and the user panel both lead to the same profile screen.
                case R.id.mine_user_MyShadowLayout:
                case R.id.mine_user_lay:
                    IntentUtils.StartActivity(UserInfoActivity.class);
                    break;
                case R.id.mine_vip_lay:
                    IntentUtils.StartActivity(VipRechargeActivity.class);
                    break;
                case R.id.mine_recharge_lay:
                    IntentUtils.StartActivity(RechargeActivity.class);
                    break;
                case R.id.mine_task_lay:
                    IntentUtils.StartActivity(TaskCenterActivity.class);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(RefreshMine type) {
        // Only type 1 is handled; any other RefreshMine value is ignored.
        if (type.type == 1) {
            if (UserUtils.isLogin(activity)) {
                // Reloads through the same request path as the first load, so the header and grid
                // are refreshed together.
                initData();
            } else {
                // Clears the header locally without a request. The VIP text is emptied separately
                // because bindUserInfo does not touch it.
                bindUserInfo(null);
                mineVipText.setText("");
            }
        }
    }

    private void bindUserInfo(UserInfoItem mineInfo) {
        // Treats a missing item and an empty uid the same way: it runs the logout helper and shows
        // the not-logged-in state.
        if (mineInfo == null || TextUtils.isEmpty(mineInfo.getUid())) {
            UserInfoItem.exitUser(activity, false);
            mineUserName.setText(LanguageUtil.getString(activity, R.string.no_login));
            mineUserName.setDrawableSize(null, 2);
            mineUserId.setVisibility(View.GONE);
            // An empty URL leaves the loader to show its default head image.
            MyGlide.GlideImageHeadNoSize(activity, "", mineUserAvatar);
        } else {
            mineUserName.setText(mineInfo.nickname);
            mineUserId.setVisibility(View.VISIBLE);
            mineUserId.setText(String.format("UID:%s", mineInfo.uid));
            MyGlide.GlideImageHeadNoSize(activity, mineInfo.avatar, mineUserAvatar);
            // Caches avatar and nickname under the keys user_avatar and user_name for use outside
            // this screen.
            SharedUtils.putString(activity, "user_avatar", mineInfo.avatar);
            SharedUtils.putString(activity, "user_name", mineInfo.nickname);
            // Updates the app-wide VIP flag. Only this branch writes it, so the logged-out branch
            // leaves it as it was unless exitUser changes it.
            Constant.USER_IS_VIP = mineInfo.is_vip == 1;
            mineUserName.setDrawableSize(ContextCompat.getDrawable(activity,
                    mineInfo.is_vip == 1 ? R.mipmap.mine_vip_yes : R.mipmap.mine_vip_no), 2);
        }
    }

    private void addList() {
        mineUserList.removeAllViews();
        mineModels.clear();
        mineModels.add(new MineModel("\u6211\u7684\u6d88\u606f", R.mipmap.message_icon, 49));
        mineModels.add(new MineModel("\u6211\u7684\u6536\u85cf", R.mipmap.mine_shelf, 38));
        mineModels.add(new MineModel("\u6211\u7684\u5386\u53f2", R.mipmap.mine_his, 26));
        mineModels.add(new MineModel("\u6211\u7684\u4e0b\u8f7d", R.mipmap.mine_down, 27));
        mineModels.add(new MineModel("\u6253\u8d4f\u8bb0\u5f55", R.mipmap.mine_reward, 25));
        mineModels.add(new MineModel("\u5e2e\u52a9\u53cd\u9988", R.mipmap.mine_help, 18));
        mineModels.add(new MineModel("\u9080\u8bf7\u597d\u53cb", R.mipmap.mine_friend, 24));
        mineModels.add(new MineModel("\u8bbe\u7f6e", R.mipmap.mine_set, 19));
        userInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged() {
        setThemeBg();
        // Rebinds the grid items so that they pick up the new theme colors as well.
        userInfoAdapter.notifyDataSetChanged();
    }

    private void setThemeBg() {
        // Vertical gradient at 270 degrees from a fixed pink start to a dark or light end color,
        // chosen by the app's dark-mode setting.
        fragmentMineRecyclerView.setBackground(MyShape.setGradient(ContextCompat.getColor(activity, R.color.FFE9F0),
                ContextCompat.getColor(activity, SystemUtil.isAppDarkMode(activity) ? R.color.C2A2A2A : R.color.F6F6F6), 0, 270));
        // The recharge, task and grid panels share a radius of 10 and the theme's white-or-black
        // background.
        mineRechargeLay.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        mineTaskLay.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        mineUserList.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        mineUserName.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        mineTaskTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        mineRechargeTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }
}
