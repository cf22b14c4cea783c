/*
 * Builds a tabbed pager whose pages depend on pageType: type 0 gets a shelf page and a history
 * page under a shelf search and task header, and type 1 gets four StoreFragment pages. bindView
 * must run before initView, because initView fills the parallel title and page lists, attaches the
 * adapter and tab strip, styles each tab label and only then registers the page-change callback.
 * currentPagePosition is the shared record of the selected tab. Page changes, theme changes and
 * SkipMainPage events all read it to pass visibility to child BaseFragments and to restyle tab
 * labels through setMainFragmentUi.
 */
package com.alvotia.danman.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.eventbus.ShelfDeleteRefresh;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.ui.activity.SearchActivity;
import com.alvotia.danman.ui.activity.TaskCenterActivity;
import com.alvotia.danman.ui.adapter.ViewPage2Adapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.LessSensitiveViewPager2;
import com.alvotia.danman.ui.view.smart.SmartTabLayout;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MainFragment extends BaseFragment {


    private int lordFragmentCount;

    /**
     * pageType selects the page set built in setFragmentType. pageSize is the tab count taken from
     * stringList in initView.
     */
    public int pageType, pageSize;

    /**
     * Kept parallel to stringList: index i holds the page for the tab titled stringList[i], and
     * every child is cast to BaseFragment when visibility is forwarded.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    
    private final List<String> stringList = new ArrayList<>();

    View shelfLayout;
    SmartTabLayout tabLayout;
    ViewPager2 viewPager;

    private LinearLayout fragmentMainTop;
    private LinearLayout fragmentStoreSearch;
    private LinearLayout fragmentStoreSearchBg;
    private RelativeLayout fragmentStoreTaskBg;
    private ImageView fragmentStoreTaskIcon;
    private LinearLayout fragmentShelfSearchBg;
    private ImageView fragmentShelfSearchImg;
    private RelativeLayout fragmentShelfTaskBg;
    private ImageView fragmentShelfTaskIcon;
    /**
     * Maps each tab index to its label view. It stays null until initView runs, which is why
     * onThemeChanged checks it.
     */
    private Map<Integer, ArtFontsTextView> smartTabTextViewMap;
    /**
     * Index of the selected tab. It is overwritten only at the end of onPageSelected, so the steps
     * before that still see the old index.
     */
    public int currentPagePosition;

    public MainFragment() {

    }

    public MainFragment(int pageType) {
        this.pageType = pageType;

    }

    private void initListener() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int currentPagePosition) {
                super.onPageSelected(currentPagePosition);
                // Selecting page 0 while 0 is already current does nothing, so page 0 is not
                // hidden and re-shown.
                if (MainFragment.this.currentPagePosition == 0 && currentPagePosition == 0) {
                    return;
                }
                ((BaseFragment) fragmentList.get(MainFragment.this.currentPagePosition)).onVisible(false);
                ((BaseFragment) fragmentList.get(currentPagePosition)).onVisible(true);

                // Restyles the new tab as selected and the old tab as unselected.
                setMainFragmentUi(pageType == 0, true, smartTabTextViewMap.get(currentPagePosition));
                setMainFragmentUi(pageType == 0, false, smartTabTextViewMap.get(MainFragment.this.currentPagePosition));


                if (pageType == 0) {//通知页面删除状态退出
                    EventBus.getDefault().post(new ShelfDeleteRefresh());
                }

                // Recorded last so that the visibility calls and tab restyling above can still
                // reach the previous tab.
                MainFragment.this.currentPagePosition = currentPagePosition;

            }
        });
    }

    /**
     * Appends a title and a page in pairs so their indices match. Any pageType other than 0 or 1
     * leaves both lists empty, so pageSize becomes 0 and no tabs are styled. Calling this twice
     * would duplicate every tab.
     */
    private void setFragmentType() {
        switch (pageType) {
            case 0:
                stringList.add(LanguageUtil.getString(activity, R.string.activity_main1));
                fragmentList.add(new ShelfFragment());
                stringList.add(LanguageUtil.getString(activity, R.string.noverfragment_yuedulishi));
                fragmentList.add(new ViewedFragment());
                // If this fragment is already visible when the pages are built, the shelf page is
                // told now, because no page-change callback fires for the starting page.
                if (isVisibleToUser) {
                    ((ShelfFragment) fragmentList.get(0)).onVisible(true);
                }
                break;
            case 1:
                stringList.add(LanguageUtil.getString(activity, R.string.storyFragment_jingxuan));
                fragmentList.add(new StoreFragment(MainFragment.this, 0, 1));
                stringList.add(LanguageUtil.getString(activity, R.string.storyFragment_hot));
                fragmentList.add(new StoreFragment(MainFragment.this, 2, 2));
                stringList.add(LanguageUtil.getString(activity, R.string.storyFragment_free));
                fragmentList.add(new StoreFragment(MainFragment.this, 8, 3));
                stringList.add(LanguageUtil.getString(activity, R.string.storeFragment_baoyue));
                fragmentList.add(new StoreFragment(MainFragment.this, 3, 2));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SkipMainPage(SkipMainPage event) {
        if (pageType == 0 && event.pageType == 0) {
            viewPager.setCurrentItem(event.IS_HIS ? 1 : 0);
        } else if (pageType == 2 && event.pageType == 2) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        shelfLayout = v.findViewById(R.id.fragment_shelf_Lay);
        tabLayout = v.findViewById(R.id.fragment_store_XTabLayout);
        viewPager = v.findViewById(R.id.fragment_pubic_main_ViewPager);

        fragmentMainTop = v.findViewById(R.id.fragment_main_top);

        fragmentStoreSearch = v.findViewById(R.id.fragment_store_search);
        fragmentStoreSearchBg = v.findViewById(R.id.fragment_store_searchBg);
        fragmentStoreTaskBg = v.findViewById(R.id.fragment_store_taskBg);
        fragmentStoreTaskIcon = v.findViewById(R.id.fragment_store_taskIcon);

        fragmentShelfSearchBg = v.findViewById(R.id.fragment_shelf_searchBg);
        fragmentShelfSearchImg = v.findViewById(R.id.fragment_shelf_search_img);
        fragmentShelfTaskBg = v.findViewById(R.id.fragment_shelf_taskBg);
        fragmentShelfTaskIcon = v.findViewById(R.id.fragment_shelf_taskIcon);


        // Both the store and shelf buttons share onClick, which switches on the view id.
        setOnClickListener(fragmentStoreSearchBg, fragmentStoreTaskBg, fragmentShelfSearchBg, fragmentShelfTaskBg);


        fragmentMainTop.setPadding(0, topPadding, 0, 0);

        // The shelf header is revealed only for type 0. The store search row is shown through
        // showView.
        if (pageType == 0) {
            shelfLayout.setVisibility(View.VISIBLE);
            fragmentShelfSearchBg.setVisibility(View.VISIBLE);
            fragmentShelfTaskBg.setVisibility(View.VISIBLE);
        }

        // Applies theme colours to the header now. smartTabTextViewMap is still null here, so tab
        // labels are skipped until initView styles them.
        onThemeChanged();
    }

    @Override
    public void initInfo(String tag) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initContentView() {
        // Marks the fragment as loaded when its layout is requested.
        isLoaded = true;
        return R.layout.fragment_public_main;
    }

    @Override
    public void initView() {

        LessSensitiveViewPager2.setLessSensitive(viewPager);

        setFragmentType();

        viewPager.setAdapter(new ViewPage2Adapter(fragmentList, stringList, activity));

        tabLayout.setViewPager(viewPager, stringList);

        // Taken from the title list, so it matches the number of tabs given to the strip and
        // adapter.
        pageSize = stringList.size();

        smartTabTextViewMap = new HashMap<>();

        for (int i = 0; i < pageSize; i++) {

            View smartTabTextView = tabLayout.getTabAt(i);

            ArtFontsTextView itemTabLayoutText = smartTabTextView.findViewById(R.id.item_tab_layout_text);

            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) itemTabLayoutText.getLayoutParams();
            // The first tab gets no left margin. Later tabs get 18dp in shelf mode and 62dp
            // otherwise.
            linearLayoutParams.leftMargin = i == 0 ? 0 : ImageUtil.dp2px(pageType==0?18:62);
            // Tab 0 starts out styled as selected, which matches the initial currentPagePosition
            // of 0.
            setMainFragmentUi(pageType == 1, i == 0, itemTabLayoutText);
            smartTabTextViewMap.put(i, itemTabLayoutText);
        }

        // Setting the limit to the tab count keeps every page attached, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(pageSize);

        // Registered after the tabs are styled so the callback finds a filled smartTabTextViewMap.
        initListener();
    }

    @Override
    public void onVisible(boolean visible) {
        super.onVisible(visible);
        // The list is empty until initView runs, so visibility that arrives earlier is not
        // forwarded.
        if (!fragmentList.isEmpty()) {
            ((BaseFragment) fragmentList.get(currentPagePosition)).onVisible(visible);
        }
    }

    @Override
    public void onClick(int v) {
        Intent intent = new Intent();
        // Both search backgrounds open SearchActivity and both task backgrounds open
        // TaskCenterActivity.
        switch (v) {
            case R.id.fragment_store_searchBg:
            case R.id.fragment_shelf_searchBg:
                intent.setClass(activity, SearchActivity.class);
                break;
            case R.id.fragment_store_taskBg:
            case R.id.fragment_shelf_taskBg:
                intent.setClass(activity, TaskCenterActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onThemeChanged() {
        // In shelf mode the selected tab takes the theme font colour and the others take C666666,
        // and the shelf icons and backgrounds switch with dark mode. Store mode only recolours the
        // store search and task backgrounds.
        if (pageType == 0) {
            if (smartTabTextViewMap != null) {
                for (Integer key : smartTabTextViewMap.keySet()) {
                    TextView view = smartTabTextViewMap.get(key);
                    if (view != null)
                        view.setTextColor(key == currentPagePosition ? ColorsUtil.getFontWhiteOrBlackColor(activity) : ContextCompat.getColor(activity, R.color.C666666));
                }
            }

            fragmentShelfSearchImg.setImageResource(SystemUtil.isAppDarkMode(activity) ? R.mipmap.main_search_white : R.mipmap.main_search_black);
            fragmentShelfTaskIcon.setImageTintList(ColorStateList.valueOf(ColorsUtil.getFontWhiteOrBlackColor(activity)));

            fragmentShelfSearchBg.setBackground(MyShape.setMyShape(activity, 23,
                    SystemUtil.isAppDarkMode() ? ContextCompat.getColor(activity, R.color.C1B1B1B) : ContextCompat.getColor(activity, R.color.F6F6F6)));

            fragmentShelfTaskBg.setBackground(MyShape.setMyShapeOVAL(
                    SystemUtil.isAppDarkMode() ? ContextCompat.getColor(activity, R.color.C1B1B1B) : ContextCompat.getColor(activity, R.color.F6F6F6)));


        } else {
            fragmentStoreSearchBg.setBackground(MyShape.setMyShape(activity, 23,
                    SystemUtil.isAppDarkMode() ? ColorsUtil.getInverseColorInt("1A", "FFFFFF") : ContextCompat.getColor(activity, R.color.white_alpha_10)));

            fragmentStoreTaskBg.setBackground(MyShape.setMyShapeOVAL(
                    SystemUtil.isAppDarkMode() ? ColorsUtil.getInverseColorInt("1A", "FFFFFF") : ContextCompat.getColor(activity, R.color.white_alpha_10)));
        }

    }


    @SuppressLint("SetTextI18n")
    public void setMainFragmentUi(boolean IS_SHELF, boolean isSelect, ArtFontsTextView obj) {
        String tabString = obj.getText().toString();
        if (isSelect) {
            if (pageType == 0) {
                obj.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            }

            obj.setFontStyle("MiSans-Semibold");
            obj.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            if (pageType == 0) {
                // The prefix check keeps the dot from doubling when an already selected tab is
                // styled again.
                if (!tabString.startsWith("·")) {
                    tabString = "·" + tabString;
                }
                SpannableStringBuilder spannableString = new SpannableStringBuilder(tabString);
                // 为开头的圆点设置主题色
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color_start)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                obj.setText(spannableString);
            }
        } else {
            if (pageType == 0) {
                obj.setTextColor(ContextCompat.getColor(activity, R.color.C666666));
            }

            // Removes exactly the one leading dot added above.
            if (pageType == 0 && tabString.startsWith("·")) {
                obj.setText(tabString.substring(1));
            }
            obj.setFontStyle("MiSans-Medium");
            obj.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        }
    }

    /**
     * Reveals the store search row and the shelf layout together.
     */
    public void showView() {
        fragmentStoreSearch.setVisibility(View.VISIBLE);
        shelfLayout.setVisibility(View.VISIBLE);
    }
}
