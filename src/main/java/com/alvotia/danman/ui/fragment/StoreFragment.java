/*
 * Shows one store tab of the comic app, chosen by pageType. Types 0 and 3 show a banner, a row of
 * entrance tabs and labelled sections, while 2 and 8 show a banner over a paged comic list.
 * startHttpUrl fills readerParams and requestUrl and calls startHttp. initInfo receives the
 * response text, parses it for the page type and fills that type's adapter list. current_page,
 * gson, activity, isDataLoaded and responseData are inherited from BaseFragment and shared with
 * it. bindView must bind the root views before initView runs, and initView then calls it again
 * with the header.
 */
package com.alvotia.danman.ui.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.model.BannerBottomItem;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.BaseLabelBean;
import com.alvotia.danman.model.BookComicStoare;
import com.alvotia.danman.model.ComicListIndex;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.BannerBottomItemAdapter;
import com.alvotia.danman.ui.adapter.ComicLabelAdapter;
import com.alvotia.danman.ui.adapter.ComicListAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.AutoScrollBannerView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.ui.view.screcyclerview.MyScrollRecyclerView;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.InternetUtils;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

/*商城界面*/
@SuppressLint("NonConstantResourceId")
public class StoreFragment extends BaseFragment {

    private DrawableTextView itemLabelTitle, itemLabelMore;
    private View itemLabelTitleLay;
    /**
     * Horizontal row of entrance tabs under the banner, backed by bannerBottomItems.
     */
    private MyScrollRecyclerView storeEntranceGridMale;
    private List<BaseComic> comicList;//免费精选、热门书籍列表
    private BannerBottomItemAdapter bottomItemAdapter;
    private List<BannerBottomItem> bannerBottomItems;
    /**
     * Backing list of comicLabelAdapter; cleared on page 1 and appended on later pages.
     */
    private List<BaseLabelBean> baseLabelBeanList;
    private ComicLabelAdapter comicLabelAdapter;//男频、VIP 标签型列表

    private ImageView fragmentMainListBg;
    private AutoScrollBannerView storeBannerMale;
    private ComicListAdapter comicListAdapter;
    private MainFragment mainFragment;
    /**
     * True only when the three-argument constructor gets pageType 0; cleared after the first
     * page-1 response.
     */
    public boolean isFirstShow;
    private SCRecyclerView storeRecyclerView;
    /**
     * 0 male, 3 VIP, 2 hot, 8 free picks; selects layout, request and parsing.
     */
    private int pageType;
    private int channel_id ;

    /**
     * Each time the banner settles on a page, loads that page's background image into the header
     * background view; an empty image string leaves the previous background in place.
     */
    AutoScrollBannerView.OnPageChangeCallback bannerPageCallback = new AutoScrollBannerView.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position, String backgroundImage) {

            if (!TextUtils.isEmpty(backgroundImage))
                MyGlide.GlideImageRoundedGaSoMoHu(activity, backgroundImage, fragmentMainListBg);
        }
    };

    /**
     * Leaves pageType at 0 with mainFragment null and isFirstShow false, so addMainVipPage never
     * reaches showView.
     */
    public StoreFragment() {}

    @Override
    public int initContentView() {
        return R.layout.fragment_main_list;
    }

    @Override
    public void initInfo(String responseData) {
        // Only pageTypes 0, 3, 8 and 2 are handled; a response for any other value is ignored.
        switch (pageType) {
            case 0://男频
            case 3://VIP
                addMainVipPage(responseData);
                break;
            case 8://免费精选
            case 2://最新热门书籍发现
                addHotFreePage(responseData);
                break;
        }
    }

    private void addHotFreePage(String responseData) {
        ComicListIndex comicListIndex = gson.fromJson(responseData, ComicListIndex.class);
        // Page 1 is a fresh load or refresh, so earlier items are dropped, load-more is turned
        // back on and the banner is rebuilt from this response.
        if (current_page == 1) {
            comicList.clear();
            storeRecyclerView.setLoadingMoreEnabled(true);
            setBanner(comicListIndex.getBanner());
        }
        // Runs after the page-1 step, so a single-page result ends with load-more disabled, e.g.
        // current_page 3 of total_page 3.
        if (comicListIndex.current_page >= comicListIndex.total_page) storeRecyclerView.setLoadingMoreEnabled(false);
        if (comicListIndex.getList() != null && !comicListIndex.getList().isEmpty())
            comicList.addAll(comicListIndex.getList());

        comicListAdapter.notifyDataSetChanged();
    }

    private void addMainVipPage(String responseData) {
        BookComicStoare bookComicStoare = gson.fromJson(responseData, BookComicStoare.class);
        if (current_page == 1) {
            // Clearing the flag here makes mainFragment.showView run at most once for this
            // fragment.
            if (isFirstShow) {
                isFirstShow = false;
                mainFragment.showView();
            }
            baseLabelBeanList.clear();//加载之前先清理，避免重复添加
            storeRecyclerView.setLoadingMoreEnabled(true);//初始化才可以加载更多
            setBanner(bookComicStoare);
        }
        if (bookComicStoare.current_page >= bookComicStoare.total_page) storeRecyclerView.setLoadingMoreEnabled(false);

        // size counts only label sections; when the response has no labels, the fallback getList
        // items are appended but size stays 0.
        int size = 0;
        if (bookComicStoare.getLabel() != null && !bookComicStoare.getLabel().isEmpty()) {
            size = bookComicStoare.getLabel().size();
            baseLabelBeanList.addAll(bookComicStoare.getLabel());
        } else {
            if (bookComicStoare.getList() != null) baseLabelBeanList.addAll(bookComicStoare.getList());
        }
        // Passes whether this was the first page, together with size, to the recycler's own insert
        // notification.
        storeRecyclerView.notifyItemRangeInserted(current_page == 1, size);
    }

    /**
     * Only the male page starts with isDataLoaded true, so only it requests data from initData;
     * the others wait until onVisible finds no stored response.
     */
    public StoreFragment(MainFragment mainFragment,int pageType ,int channel_id) {
        this.mainFragment = mainFragment;
        this.isFirstShow = pageType == 0;
        this.isDataLoaded = pageType == 0;
        this.pageType = pageType;
        this.channel_id = channel_id;
    }

    /*设置banner及其下方入口*/
    private void setBanner(BookComicStoare bookComicStoare) {
        setBanner(bookComicStoare.getBanner());

        // Only reached from addMainVipPage, so pageType is 0 or 3 here.
        if (pageType == 0 || pageType == 3) {
            /*写死加到bottom*/
            List<BannerBottomItem> bottomItems = new ArrayList<>();
            if (pageType == 0) {

                // These four fixed tabs replace whatever menus_tabs the response carried, so the
                // male page always shows the same entrances.
                bottomItems.add(new BannerBottomItem(75, "新书", "#7BE6C5", "#20CB96",R.mipmap.main_tab_xinshu));
                bottomItems.add(new BannerBottomItem(73, "榜单", "#FFF0B2", "#FFCD00",R.mipmap.main_tab_bangdan));
                bottomItems.add(new BannerBottomItem(72, "完结", "#FFC390", "#FF5248",R.mipmap.main_tab_wanjie));
                bottomItems.add(new BannerBottomItem(7, "分类", "#7BB3FF", "#1A7BFF",R.mipmap.main_tab_fenlei));
                bookComicStoare.setMenus_tabs(bottomItems);

                bookComicStoare.setMenus_tabs(bottomItems);
                if (bookComicStoare.getMenus_tabs() != null && !bookComicStoare.getMenus_tabs().isEmpty()) {
                    storeEntranceGridMale.setVisibility(View.VISIBLE);
                    bannerBottomItems.clear();
                    bannerBottomItems.addAll(bookComicStoare.getMenus_tabs());
                    bottomItemAdapter.notifyDataSetChanged();
                }
            }else {
                // On the VIP page the entrance row is hidden only when privilege data is present;
                // otherwise its visibility is left unchanged.
                if (bookComicStoare.getPrivilege() != null) {
                    storeEntranceGridMale.setVisibility(View.GONE);
                }
            }

        }
    }


    private void setBanner(List<BaseComic> bannerMaleList) {
        // An absent or empty banner hides the background image too, since that image is driven by
        // the banner's pages.
        if (bannerMaleList == null || bannerMaleList.isEmpty()) {
            fragmentMainListBg.setVisibility(View.GONE);
            storeBannerMale.setVisibility(View.GONE);
        } else {
            storeBannerMale.setVisibility(View.VISIBLE);
            fragmentMainListBg.setVisibility(View.VISIBLE);
            storeBannerMale.startBanner(activity, 2, bannerMaleList, bannerPageCallback);
        }
    }

    @Override
    public void initData() {
        if (isDataLoaded) startHttpUrl();
    }

    private void startHttpUrl() {
        // The offline check applies only to refreshes: it ends the refresh state and shows a toast
        // instead of sending; other requests go out regardless.
        if(isRefreshing && !InternetUtils.internet(activity)) {
            loadComplete();
            MyToast.ToastSuccess(activity, "请连接网络！");
            return;
        }
        readerParams = new ReaderParams(activity);
        switch (pageType) {
            case 0://男频
            case 3://VIP
                // Male home asks for three items per page numbered by current_page; VIP sends only
                // a site_id and no page number, so every VIP request asks for the same data.
                if (pageType != 3) {
                    readerParams.putExtraParams("page_size", "3");
                    readerParams.putExtraParams("channel_id",1);
                    readerParams.putExtraParams("page_num", current_page);
                } else {
                    readerParams.putExtraParams("site_id", 2);
                }
                requestUrl = pageType != 3 ? "/comic/home-stock" : "/user/vip-center";

                break;
            // Any page type other than 0 and 3 lands here; 2 uses the hot endpoint and all others
            // the free one.
            default://免费精选、最新热门书籍
                readerParams.putExtraParams("page_num", current_page);
                readerParams.putExtraParams("channel_id",1);
                requestUrl = pageType == 2 ? "/comic/hot" : "/comic/free";
                break;
        }
        startHttp();
    }

    @Override
    public void bindView(View v) {
        // While fragmentMainListBg is null, v is the root layout and the else branch binds the
        // recycler and background; once it is set, v is the header and its widgets are bound.
        if (fragmentMainListBg != null) {
            itemLabelTitle = v.findViewById(R.id.item_label_title);
            itemLabelTitleLay = v.findViewById(R.id.item_label_titleLay);
            storeBannerMale = v.findViewById(R.id.store_banner_male);//轮播图
            storeEntranceGridMale = v.findViewById(R.id.store_entrance_grid_male);//轮播图下排
            itemLabelMore = v.findViewById(R.id.item_label_more);
            ViewGroup.LayoutParams bannerLayoutParams = storeBannerMale.getLayoutParams();
            // Keeps a 345:125 shape across the screen width minus 30dp; e.g. a 1080px screen at 3x
            // density gives (1080 - 90) * 125 / 345 = 358px.
            bannerLayoutParams.height = (int) ((ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(30)) * 125 / 345f);
            storeBannerMale.setLayoutParams(bannerLayoutParams);

            if (pageType != 0) {//非男频
                itemLabelTitleLay.setVisibility(View.VISIBLE);
                if (pageType == 3) {//VIP
                    itemLabelMore.setVisibility(View.VISIBLE);
                    itemLabelMore.setText(LanguageUtil.getString(activity, R.string.vip_label_more));
                    itemLabelTitle.setText("会员福利，精彩不停");
                    setOnClickListener(itemLabelMore);
                    itemLabelTitle.setDrawable(ContextCompat.getDrawable(activity, R.mipmap.vip_label), 0);
                } else {
                    itemLabelTitle.setText(LanguageUtil.getString(activity, R.string.hot_label));
                }
            }

            // Sums vertical scroll and tells the banner it is visible only while that sum is under
            // the banner height, so it is treated as hidden once scrolled past.
            storeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private int totalScrollY = 0;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    totalScrollY += dy;
                    storeBannerMale.onVisible(totalScrollY < bannerLayoutParams.height);
                }
            });
        } else {
            storeRecyclerView = v.findViewById(R.id.public_recyclerview);
            fragmentMainListBg = v.findViewById(R.id.fragment_main_list_bg);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) storeRecyclerView.getLayoutParams();
            // Pushes the list below a fixed 87dp top area plus topPadding.
            lp.topMargin = ImageUtil.dp2px(87) + topPadding;//背景图的固定值
            storeRecyclerView.setLayoutParams(lp);
            ViewGroup.LayoutParams backlp = fragmentMainListBg.getLayoutParams();
            // E.g. 3x density with topPadding 72: topMargin 261 + 72 = 333, then 333 * 253 / 148 =
            // 569, plus 30 gives 599px.
            backlp.height = (int) (lp.topMargin * 253 / 148f) + ImageUtil.dp2px(10); //253/148 背景图的固定比例
            fragmentMainListBg.setLayoutParams(backlp);

            startSkeletonView(0, 0, layout, storeRecyclerView, fragmentMainListBg);
        }

    }

    @Override
    public void initView() {
        // Free picks (8) pass 2 to setupRecyclerView and other pages 0.
        setupRecyclerView(storeRecyclerView, pageType == 8 ? 2 : 0);
        storeRecyclerView.setHasFixedSize(true);
        // Keeps up to 100 offscreen item views so scrolling back does not rebind them.
        storeRecyclerView.setItemViewCacheSize(100);
        View headView = LayoutInflater.from(activity).inflate(R.layout.head_book_store_item, null);

        // Relies on the root pass having run already, since storeRecyclerView is used above and
        // the header branch needs fragmentMainListBg set.
        bindView(headView);

        storeRecyclerView.addHeaderView(headView);
        // Only this page kind's lists and adapters are created; the other group stays null, which
        // is why onThemeChanged null-checks each adapter.
        if (pageType != 0 && pageType != 3) {//免费精选、热门书籍
            comicList = new ArrayList<>();
            comicListAdapter = new ComicListAdapter(activity, pageType, comicList);
            comicListAdapter.isHot = pageType == 2;
            storeRecyclerView.setAdapter(comicListAdapter);
        } else {
            baseLabelBeanList = new ArrayList<>();
            bannerBottomItems = new ArrayList<>();
            storeEntranceGridMale.USE_Horizontal = true;
            storeEntranceGridMale.setLayoutManager(new MyContentLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false, true));
            bottomItemAdapter = new BannerBottomItemAdapter(pageType, activity, bannerBottomItems);//轮播图底部选项卡（VIP、男频）
            storeEntranceGridMale.setAdapter(bottomItemAdapter);
            comicLabelAdapter = new ComicLabelAdapter(baseLabelBeanList, pageType, activity);
            storeRecyclerView.setAdapter(comicLabelAdapter);
        }
    }

    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        // Lazy load: a visible page with no stored response requests its first data, and the
        // banner follows the page's visibility.
        if (isVisible && responseData == null)
            startHttpUrl();
        if (storeBannerMale != null) storeBannerMale.onVisible(isVisible);
    }

    @Override
    public void onPause() {
        super.onPause();
        // storeBannerMale stays null until the header has been bound, hence the check.
        if (storeBannerMale != null) storeBannerMale.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (storeBannerMale != null) storeBannerMale.onResume();
    }

    @Override
    public void onThemeChanged() {
        // Only non-male pages recolour the title, since only they show the title row.
        if (pageType != 0) {
            itemLabelTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
        if (bottomItemAdapter != null) bottomItemAdapter.notifyDataSetChanged();

        if (comicLabelAdapter != null) comicLabelAdapter.notifyDataSetChanged();

        if (comicListAdapter != null) comicListAdapter.notifyDataSetChanged();
    }
}
