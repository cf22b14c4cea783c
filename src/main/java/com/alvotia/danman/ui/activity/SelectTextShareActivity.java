/*
 * Shows a share screen: a swipeable set of five share-card pages above a horizontal row of share
 * targets. On start it requests share data, from a novel-share endpoint when a comic_id extra is
 * present or from a general app-share endpoint otherwise, and builds the pages from the parsed
 * response. Tapping a target asks the currently selected page for a bitmap. That bitmap is then
 * posted on the default EventBus with the target type and the caller's class name, and the screen
 * closes with a delayed finish.
 */
package com.alvotia.danman.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.eventbus.ShareModel;
import com.alvotia.danman.model.GetShareImage;
import com.alvotia.danman.model.PublicIntent;
import com.alvotia.danman.model.ShareBean;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.ShareOptionAdapter;
import com.alvotia.danman.ui.adapter.ViewPage2Adapter;
import com.alvotia.danman.ui.fragment.SelectTextShareFragment;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTextShareActivity extends BaseActivity {
    private ShareOptionAdapter shareOptionAdapter;
    /**
     * Both default to 0 when the extra is missing, and 0 means no novel or no chapter in the
     * request built by initData.
     */
    private long comic_id, chapter_id;
    ViewPager2 viewPager;
    LinearLayout shareLayout;
    RecyclerView shareRecyclerView;

    private List<Fragment> selectTextShareFragments;
    /**
     * Screen width in pixels, used as the base for the per-cell width of the share row.
     */
    private int mWidth;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0 and picks which page
     * renders the shared image.
     */
    private int Position;
    private List<PublicIntent> bannerBottomItems;
    /**
     * Class name of the launching activity, passed through unchanged to each ShareModel event.
     */
    private String activityName;

    private void addQQ() {
        bannerBottomItems.add(new PublicIntent(LanguageUtil.getString(hostActivity, R.string.share_qq), R.mipmap.share_qq, "qq"));
        bannerBottomItems.add(new PublicIntent(LanguageUtil.getString(hostActivity, R.string.share_qq_friend), R.mipmap.share_qq_friend, "qq_friend"));
    }


    private void addWeCate() {
        bannerBottomItems.add(new PublicIntent(LanguageUtil.getString(hostActivity, R.string.share_wecate), R.mipmap.share_wecate, "weChat"));
        bannerBottomItems.add(new PublicIntent(LanguageUtil.getString(hostActivity, R.string.share_wecate_friend), R.mipmap.share_wecate_friend, "weChat_friend"));
    }

    /**
     * Clears the targets before adding them, so repeated calls do not duplicate items, then sizes
     * each cell to the row.
     */
    private void initShareUi() {
        if (!bannerBottomItems.isEmpty()) bannerBottomItems.clear();
        addWeCate();
        addQQ();
        if (!bannerBottomItems.isEmpty()) {
            int width = 0;
            // With the four targets added above this branch is not taken; more than four would
            // scroll with each cell 10/47 of the screen, e.g. 1080 px gives 10800 / 47 = 229 px,
            // multiplying first so integer division does not truncate early.
            if (bannerBottomItems.size() > 4) {
                shareRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                width = mWidth * 10 / 47;
            } else {
                shareRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // The cast requires the RecyclerView's parent to be a LinearLayout; the 10 dp side
                // margins set here match the 20 dp subtracted below.
                LinearLayout.LayoutParams selfLayoutParams = (LinearLayout.LayoutParams) shareRecyclerView.getLayoutParams();
                selfLayoutParams.leftMargin = selfLayoutParams.rightMargin = ImageUtil.dp2px(hostActivity, 10);
                shareRecyclerView.setLayoutParams(selfLayoutParams);
                // Splits the width evenly: on a 1080 px screen where 20 dp is 60 px, four targets
                // get (1080 - 60) / 4 = 255 px each.
                width = (mWidth - ImageUtil.dp2px(hostActivity, 20)) / bannerBottomItems.size();
            }
            shareOptionAdapter.setWidth(width);
        }
        // Runs even when the list is empty, so the row never shows stale items.
        shareOptionAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        activityName = formIntent.getStringExtra("activityName");
        titleTextView.setText("邀请好友");
        shareLayout = findViewById(R.id.dialog_share_layout);
        shareRecyclerView = findViewById(R.id.dialog_share_recyclerView);
        viewPager = findViewById(R.id.activity_selsecttext_share_read_viewpage);
    }

    /**
     * Puts only activityName and comic_id, so chapter_id in the started screen reads as 0 and is
     * left out of the request.
     */
    public static void startSelectTextShareActivity(Activity activity, long comic_id) {
        Intent intent = new Intent(activity, SelectTextShareActivity.class);
        intent.putExtra("activityName", activity.getClass().getName());
        intent.putExtra("comic_id", comic_id);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_selsecttext_share_read;
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(hostActivity);
        // comic_id is read in initView, so that must have run before this method or the app-share
        // branch is always taken.
        if (comic_id != 0) {
            requestUrl = "/novel/share-novel";
            readerParams.putExtraParams("type", 2);
            readerParams.putExtraParams("novel_id", comic_id);
            if (chapter_id != 0)
                readerParams.putExtraParams("chapter_id", chapter_id);
        } else {
            requestUrl = "/user/app-share";
        }
        startHttp();
    }

    @Override
    public void initInfo(String strInfo) {
        ShareBean shareBean = HttpUtils.getGson().fromJson(strInfo, ShareBean.class);
        // Five pages are created, indices 0 to 4, all sharing the same parsed ShareBean.
        for (int i = 0; i < 5; i++) {
            selectTextShareFragments.add(new SelectTextShareFragment(i, comic_id, chapter_id, shareBean));
        }
        viewPager.setAdapter(new ViewPage2Adapter(selectTextShareFragments, hostActivity));
        // Posted so it runs after the adapter is attached; a limit equal to the page count keeps
        // every page alive, so the selected one can render its image when a target is tapped.
        viewPager.post(() -> viewPager.setOffscreenPageLimit(selectTextShareFragments.size()));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stored for the share listener in initView, which uses this index to choose the
                // page.
                Position = position;
                ((BaseFragment) selectTextShareFragments.get(position)).onVisible(true);
            }
        });
    }

    @Override
    public void initView() {
        comic_id = formIntent.getLongExtra("comic_id", 0);
        chapter_id = formIntent.getLongExtra("chapter_id", 0);
        selectTextShareFragments = new ArrayList<>();
        mWidth = ScreenSizeUtils.getInstance(hostActivity).getScreenWidth();
        bannerBottomItems = new ArrayList<>();
        shareLayout.setBackground(MyShape.setMyShapeRadiusWithBg(hostActivity, 8, 8, 0, 0, ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
        shareRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same list object that initShareUi clears and refills, so
        // initShareUi needs this adapter to exist first.
        shareOptionAdapter = new ShareOptionAdapter(bannerBottomItems, hostActivity);
        shareRecyclerView.setAdapter(shareOptionAdapter);
        initShareUi();
        shareOptionAdapter.setOnShareOptionListener(shareType -> {
            // Until initInfo has filled the pages the list is empty, so a tap with Position 0
            // returns here without sharing.
            if (Position >= selectTextShareFragments.size()) return;
            ((SelectTextShareFragment) selectTextShareFragments.get(Position)).getShareImage(new GetShareImage() {
                @Override
                public void getShareImage(Bitmap bitmap) {
                    EventBus.getDefault().post(new ShareModel(shareType, bitmap, activityName));
                    MyToast.setDelayedFinash(hostActivity);
                }
            });
        });
    }

    @Override
    public void errorInfo(String error) {
    }

    @Override
    public void onClick(View v) {
        // Every click routed here closes the screen.
        finish();
    }

    @Override
    public void onThemeChanged() {
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 means none; only the closing animation plays.
        overridePendingTransition(0, R.anim.activity_top_bottom_close);
    }
}
