/*
 * Builds a ranking screen with one RankFragment per tab, taken from the /rank/comic-index reply
 * for channel 1. initInfo creates the titles and fragments in the same loop, so their indexes
 * match. It attaches them to ViewPager2 and SmartTabLayout and styles each tab's text view,
 * keeping it by index. From then on, the page-change callback moves visibility and selected
 * styling from currentPagePosition to the new page. pageType controls which styling applies and
 * whether a ShelfDeleteRefresh event is posted.
 */
package com.alvotia.danman.ui.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.eventbus.ShelfDeleteRefresh;
import com.alvotia.danman.model.NewRankingBean;
import com.alvotia.danman.model.RankLabel;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.ViewPage2Adapter;
import com.alvotia.danman.ui.fragment.RankFragment;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.smart.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 排行
 */
public class RankActivity extends BaseActivity {
    SmartTabLayout smartTabLayout;//自定义Tab
    ViewPager2 viewPager;//滑动页
    public List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> stringList = new ArrayList<>();
    private Map<Integer, ArtFontsTextView> smartTabTextViewMap;
    public int pageType;
    public int pageSize;
    public int currentPagePosition;//当前位置

    private void initListener() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Any other pair of positions goes through, including returning to position 0 from
                // another tab, because currentPagePosition is then non-zero.
                if (!(currentPagePosition == 0 && position == 0)) {//防止和首次显示的重复刷新
                    ((BaseFragment) fragmentList.get(currentPagePosition)).onVisible(false);
                    ((BaseFragment) fragmentList.get(position)).onVisible(true);
                    // The new tab is styled selected and the old one unselected. The old index is
                    // still valid here because currentPagePosition is updated only afterwards.
                    setMainFragmentUi(pageType == 0, true, smartTabTextViewMap.get(position));
                    setMainFragmentUi(pageType == 0, false, smartTabTextViewMap.get(currentPagePosition));
                    if (pageType == 0) {
                        // The shelf refresh event is posted only when pageType is 0.
                        EventBus.getDefault().post(new ShelfDeleteRefresh());
                    }
                    currentPagePosition = position;
                }
            }
        });
    }

    @Override
    public void bindView(View headView) {
        super.bindView(headView);
        smartTabLayout = findViewById(R.id.fragment_store_XTabLayout);
        viewPager = findViewById(R.id.fragment_pubic_main_ViewPager);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_rank;
    }

    @Override
    public void initData() {
        readerParams = new ReaderParams(hostActivity);
        readerParams.putExtraParams("channel_id", "1");
        startHttp("/rank/comic-index");
    }

    @Override
    public void initInfo(String data) {
        NewRankingBean rankingBean = HttpUtils.getGson().fromJson(data, NewRankingBean.class);
        List<RankLabel> rankTab = rankingBean.rank_tab;
        if (!(rankTab == null || rankTab.isEmpty())) {
            for (RankLabel rankLabel : rankingBean.rank_tab) {
                stringList.add(rankLabel.label);
                // Each fragment gets its own label and the same shared rankingBean.list.
                fragmentList.add(new RankFragment(rankLabel, rankingBean.list));
            }
        }
        ViewPage2Adapter viewPage2Adapter = new ViewPage2Adapter(fragmentList, stringList,hostActivity);
        viewPager.setAdapter(viewPage2Adapter);
        smartTabLayout.setViewPager(viewPager, stringList);
        // pageSize comes from the titles. It equals the fragment count because both lists grow in
        // the same loop.
        pageSize = stringList.size();
        smartTabTextViewMap = new HashMap<>();
        for (int i = 0; i < pageSize; i++) {
            View tabView = smartTabLayout.getTabAt(i);
            ArtFontsTextView textView = tabView.findViewById(R.id.item_tab_layout_text);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The first tab gets a 10dp left margin, and every tab gets a 15dp right margin.
            layoutParams.leftMargin = (i == 0 ? ImageUtil.dp2px(10) : 0);
            layoutParams.rightMargin = ImageUtil.dp2px(15);
            // Only index 0 starts selected, which matches the initial currentPagePosition of 0.
            setMainFragmentUi(pageType == 1, i == 0, textView);
            smartTabTextViewMap.put(i, textView);
        }
        // The offscreen limit equals the tab count (at least 1), so every rank page stays alive once created.
        viewPager.setOffscreenPageLimit(Math.max(1, pageSize));//最多缓存几个
    }

    @Override
    public void initView() {
        initListener();
    }

    /**
     * 设置导航选中或未选中后的样式
     *
     * @param isSelected 当前页签是否选中
     */
    public void setMainFragmentUi(boolean isComic, boolean isSelected, ArtFontsTextView textView) {
        // The current text is read so that a leading "·" can be added on selection and removed on
        // deselection.
        String text = textView.getText().toString();
        if (isSelected) {
            if (pageType == 0) {
                textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(hostActivity));
            }
            textView.setFontStyle("MiSans-Semibold");
            // Selected tabs use 22dp semibold, and unselected tabs use 18dp medium, whatever
            // pageType is.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            if (pageType == 0) {
                // The check stops a second dot when a tab that is already selected is styled
                // again.
                if (!text.startsWith("·")) {
                    text = "·" + text;
                }
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Only the first character, the added dot, gets main_color_start. For example,
                // "·Hot" shows a colored dot and plain-colored "Hot".
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.main_color_start)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(style);
            }
        } else {
            if (pageType == 0) {
                textView.setTextColor(ContextCompat.getColor(hostActivity, R.color.C666666));
            }
            // Deselecting removes the marker again, so "·Hot" becomes "Hot". Values of pageType
            // other than 0 change only the font and size.
            if ((pageType == 0) && text.startsWith("·")) {
                text = text.substring(1);
                textView.setText(text);
            }
            textView.setFontStyle("MiSans-Medium");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
    }

}
