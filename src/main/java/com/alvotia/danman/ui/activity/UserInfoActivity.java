/*
 * Shows the signed-in user's profile: a header with the avatar over a randomly chosen,
 * colour-tinted background, a list of profile rows, and a button to the logout screen. The base
 * activity's lifecycle drives it: initContentView sets base flags and the layout, bindView looks
 * up views, initView hands the shared mineModels list to the adapter, initData requests
 * /user/data, and initInfo parses such a response into that list. modifyNickname posts nickname or
 * gender changes and reloads through initData. A RefreshMine event either reloads the profile or
 * closes the screen, and onClick and onActivityResult cover the avatar update.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.model.MineModel;
import com.alvotia.danman.model.UserInfoItem;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.UserInfoAdapter;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.IntentClickSkipUtils;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyOpenCameraAlbum;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class UserInfoActivity extends BaseActivity {
    private RecyclerView userInfoRecyclerView;
    private List<MineModel> mineModels;
    private UserInfoAdapter userInfoAdapter;

    /**
     * Header background images. initInfo indexes them with a multiplier of 7, so the array must
     * keep exactly seven entries.
     */
    private final int[] bg = new int[]{
            R.mipmap.user_bg_1,
            R.mipmap.user_bg_2,
            R.mipmap.user_bg_3,
            R.mipmap.user_bg_4,
            R.mipmap.user_bg_5,
            R.mipmap.user_bg_6,
            R.mipmap.user_bg_7,
    };

    /**
     * Delivered on the main thread. While the user is still logged in the profile is reloaded;
     * otherwise there is no profile to show, so the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshMine(RefreshMine refreshMine) {
        if (UserUtils.isLogin(hostActivity)) {
            initData();
        } else {
            finish();
        }
    }

    @Override
    public int initContentView() {
        // Base layout padding is switched off here; bindView sets the content's top padding
        // itself.
        applyLayoutPadding = false;
        DEFAULT_STATUS_COLOR = 1;
        titleResId = R.string.UserInfoActivity_title;
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        loginUtils = LoginUtils.getInstance(hostActivity);
        loginUtils.upDateActivity(hostActivity, null);
        // mineModels is created once and given to the adapter. Later code must change it in place
        // (clear/addAll), because the adapter keeps this same list.
        mineModels = new ArrayList<>();
        recyclerView.setLayoutManager(new MyContentLinearLayoutManager(hostActivity));
        userInfoAdapter = new UserInfoAdapter(3, hostActivity, mineModels);
        recyclerView.setAdapter(userInfoAdapter);
    }

    @Override
    public void initData() {
        // A new ReaderParams is made per request, so no parameters carry over from an earlier
        // call.
        readerParams = new ReaderParams(hostActivity);
        startHttp("/user/data");
    }

    @Override
    public void initInfo(String result) {
        UserInfoItem info = gson.fromJson(result, UserInfoItem.class);
        // A null or empty list leaves the header and rows as they were, but the adapter is still
        // notified.
        if (info.getList() != null && !info.getList().isEmpty()) {
            // The first item's desc is the avatar image, used both for the circular avatar and to
            // derive the header tint.
            String img = info.getList().get(0).getDesc();
            // Math.random() lies in [0,1), so the index is 0 to 6. For example, 0.52 * 7 = 3.64
            // truncates to 3, which is user_bg_4.
            userInfoRecyclerViewBg.setImageResource(bg[(int) (Math.random() * 7)]);
            // The tint view sits at 40% opacity over the random image, so the colour taken from
            // the avatar tints the picture.
            userInfoViewBg.setAlpha(0.4f);
            // Glide calls back with the avatar's main colour, which becomes the tint; width and
            // height are not used.
            MyGlide.lordMainColor(hostActivity, img, new MyGlide.OnGlideLoadListener() {
                @Override
                public void lordMainColor(int width, int height, int color) {
                    userInfoViewBg.setBackgroundColor(color);
                }
            });
            MyGlide.GlideCicleHead(hostActivity, img, userInfoRecyclerViewAvatar);
            mineModels.clear();
            // The rows leave out the first item (the avatar) and the last one. For a list of 5,
            // subList(1, 4) keeps indexes 1 to 3.
            mineModels.addAll(info.getList().subList(1, info.getList().size() - 1));
        }
        userInfoAdapter.notifyDataSetChanged();
    }

    /**
     * An action of 31 sends data as the new nickname; any other action sends it as the new gender.
     * A wait dialog covers the request.
     */
    public void modifyNickname(int action, String data) {
        ReaderParams params = new ReaderParams(hostActivity);
        String url;
        if (action == 31) {
            params.putExtraParams("nickname", data);
            url = "/user/set-nickname";
        } else {
            params.putExtraParams("gender", data);
            url = "/user/set-gender";
        }
        WaitDialogUtils.showDialog(hostActivity, 1);
        HttpUtils.getInstance().sendRequestRequestParams(hostActivity, url, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String message) {
                WaitDialogUtils.dismissDialog();
            }

            @Override
            public void onResponse(String response) {
                MyToast.ToastSuccess(hostActivity, LanguageUtil.getString(hostActivity, R.string.updateSuccess));
                // Only a nickname change is broadcast to RefreshMine subscribers. initData then
                // reloads this screen's rows for either kind of change.
                if (action == 31) {
                    EventBus.getDefault().post(new RefreshMine(1));
                }
                initData();
                WaitDialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1077 and 1078 are forwarded whatever the result code. Code 69 is forwarded only on
        // RESULT_OK and is passed on as 1079. Each goes to MyOpenCameraAlbum along with the avatar
        // view to update.
        if (requestCode == 1078 || requestCode == 1077) {
            MyOpenCameraAlbum.resultCamera(hostActivity, requestCode, resultCode, data, userInfoRecyclerViewAvatar, true);
        } else if (resultCode == RESULT_OK && requestCode == 69) {
            MyOpenCameraAlbum.resultCamera(hostActivity, 1079, resultCode, data, userInfoRecyclerViewAvatar, true);
        }
    }

    private LinearLayout activityUserInfoLayout;
    private ImageView userInfoViewBg;
    private ArtFontsTextView userInfoRecyclerViewAv2;
    private ImageView userInfoRecyclerViewAvatar;
    private ImageView userInfoRecyclerViewBg;
    private FrameLayout userInfoRecyclerViewAv;
    private RecyclerView recyclerView;
    private ArtFontsTextView userInfoLogout;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        userInfoLogout = findViewById(R.id.user_info_logout);
        userInfoViewBg = findViewById(R.id.user_info_View_bg);
        activityUserInfoLayout = findViewById(R.id.activity_user_info_layout);
        // Content starts below TOP_HEIGHT plus 10dp, converted to pixels.
        activityUserInfoLayout.setPadding(0, TOP_HEIGHT + ImageUtil.dp2px(10), 0, 0);
        userInfoRecyclerViewAv2 = findViewById(R.id.user_info_recyclerView_av2);
        userInfoRecyclerViewAvatar = findViewById(R.id.user_info_recyclerView_avatar);
        userInfoRecyclerViewBg = findViewById(R.id.user_info_recyclerView_bg);
        userInfoRecyclerViewAv = findViewById(R.id.user_info_recyclerView_av);
        recyclerView = findViewById(R.id.user_info_recyclerView);
        // The title text and back icon are white so they show over the header image.
        titleTextView.setTextColor(Color.WHITE);
        publicTitleBack.setImageResource(R.mipmap.title_back_white);
        // In dark mode the logout background uses ColorsUtil's inverse of FFE9F0; otherwise it
        // uses the FFE9F0 colour resource.
        userInfoLogout.setBackground(MyShape.setMyShape(hostActivity, 25, SystemUtil.isAppDarkMode(hostActivity) ? ColorsUtil.getInverseColorInt("FFE9F0") : ContextCompat.getColor(hostActivity, R.color.FFE9F0)));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are handled only while Constant.CanOnClick() returns true. The avatar frame
        // starts the avatar update, and the logout button opens UserOutActivity rather than
        // logging out here.
        if (Constant.CanOnClick()) {
            if (v.getId() == R.id.user_info_recyclerView_av) {
                IntentClickSkipUtils.updateAvatar(hostActivity);
            } else if (v.getId() == R.id.user_info_logout) {
                IntentUtils.StartActivity(hostActivity, UserOutActivity.class);
            }
        }
    }

    @Override
    public void onThemeChanged() {
        // Rebuilding the activity runs bindView again, which reapplies the dark-mode-dependent
        // logout background.
        recreate();
    }
}
