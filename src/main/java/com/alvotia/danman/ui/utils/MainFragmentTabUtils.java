/*
 * Connects a RadioGroup of bottom tabs to a ViewPager2 that holds three fragments, and keeps the
 * checked button, the shown page, the status-bar style and the tab text styling in step. The
 * constructor fills the fragment list, installs the adapter and picks the starting tab. Checking a
 * button calls onCheckedChanged, which sets the status bar and switches the page. The page
 * callback then notifies the fragments of visibility, restyles the two affected buttons and
 * records currentPosition, which onResume and onThemeChanged read later.
 */
package com.alvotia.danman.ui.utils;

import android.annotation.SuppressLint;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.model.ReadHistory;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.adapter.ViewPage2Adapter;
import com.alvotia.danman.ui.fragment.MainFragment;
import com.alvotia.danman.ui.fragment.MineFragment;
import com.alvotia.danman.ui.view.ArtFontRadioButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment顶部Tab 工具类
 */
public class MainFragmentTabUtils implements RadioGroup.OnCheckedChangeListener {
    /**
     * Assigned inside initFragmentList as the fragment at index 0 (COLLECT).
     */
    private MainFragment shelfMainFragment;
    private final MainActivity mainActivity;
    private final List<Fragment> fragments;
    private final ViewPager2 customScrollViewPager;
    /**
     * Index of the page last reported by onPageSelected. It starts at 0 and is only updated after
     * the visibility and styling work is done.
     */
    public int currentPosition;

    /**
     * The fragment list is filled here, so callers should pass an empty list. Its order must match
     * the RadioGroup's child order and the COLLECT/MAIN/MINE indexes.
     */
    public MainFragmentTabUtils(MainActivity activity, List<Fragment> fragmentList, ViewPager2 customScrollViewPager, RadioGroup mainRg) {
        this.mainActivity = activity;
        initFragmentList(fragmentList);
        this.fragments = fragmentList;
        this.customScrollViewPager = customScrollViewPager;
        // The listener is set before the default button is checked below, so that check already
        // runs onCheckedChanged and moves the pager.
        mainRg.setOnCheckedChangeListener(this);
        // Swiping is turned off, so pages change only through setCurrentItem from the tabs.
        customScrollViewPager.setUserInputEnabled(false);
        customScrollViewPager.setAdapter(new ViewPage2Adapter(fragmentList, activity));

        /* 设置默认显示的Fragment */
        if (activity.formIntent.getBooleanExtra("isChangeAtrFont", false)) {
            // 显示个人中心
            ((RadioButton) mainRg.findViewById(R.id.activity_main_mine)).setChecked(true);
        } else {
            // 显示书籍馆Fragment
            // 修改成黑底是白字
            StatusBarUtil.setWhiteStatus(activity);
            ((RadioButton) mainRg.findViewById(R.id.activity_main_Bookstore)).setChecked(true);
        }

        // Posted so the limit is set after the pager's first layout pass. A limit equal to the
        // list size (3) keeps every page alive.
        customScrollViewPager.post(new Runnable() {
            @Override
            public void run() {
                customScrollViewPager.setOffscreenPageLimit(fragmentList.size());
            }
        });

        customScrollViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int currentPosition1 = MainFragmentTabUtils.this.currentPosition;
                // A first report of page 0 while currentPosition is still 0 has no previous tab to
                // hide or restyle, so it is skipped.
                if (currentPosition1 == 0 && position == 0) {

                } else {
                    ((BaseFragment) (fragmentList.get(currentPosition1))).onVisible(false);
                    ((BaseFragment) (fragmentList.get(position))).onVisible(true);
                    // The child at the pager position is taken as that page's button. This needs
                    // every RadioGroup child to be an ArtFontRadioButton in page order. The
                    // selected button gets the theme colour and semibold font; the previous one
                    // gets grey and regular.
                    ArtFontRadioButton artFontRadioButton = (ArtFontRadioButton) mainRg.getChildAt(position);
                    ArtFontRadioButton Button2 = (ArtFontRadioButton) mainRg.getChildAt(currentPosition1);
                    artFontRadioButton.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                    Button2.setTextColor(ContextCompat.getColor(activity, R.color.D2D2D4));
                    artFontRadioButton.setFontStyle("MiSans-Semibold");
                    Button2.setFontStyle("MiSans-Regular");
                }
                // Updated even on the skipped first report, so the next switch knows which
                // fragment and button to reset.
                MainFragmentTabUtils.this.currentPosition = position;
            }
        });
    }

    /**
     * 切换Fragment
     */
    private void IntentFragment(int index) {
        // Passing false jumps straight to the page without a scroll animation.
        customScrollViewPager.setCurrentItem(index, false);
    }

    /**
     * Adds MainFragment(0), MainFragment(1) and MineFragment, giving indexes 0, 1 and 2.
     */
    public void initFragmentList(List<Fragment> fragments) {
        fragments.add(shelfMainFragment = new MainFragment(0));
        fragments.add(new MainFragment(1));
        fragments.add(new MineFragment());
    }

    /* Fragment切换选中监听 */
    public static final int COLLECT = 0;
    /**
     * The three constants are pager indexes matching the order used in initFragmentList.
     */
    public static final int MAIN = 1;
    public static final int MINE = 2;

    /**
     * Each button id maps to a page index and a status-bar style. Ids outside the three cases
     * still get the bounce animation but change nothing else.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        UiUtils.playBounceAnimation(radioGroup.findViewById(checkedId));
        switch (checkedId) {
            case R.id.activity_main_Bookshelf:
                StatusBarUtil.setStatusWithTheme(mainActivity);
                IntentFragment(COLLECT);
                break;
            case R.id.activity_main_Bookstore:
                IntentFragment(MAIN);
                StatusBarUtil.setWhiteStatus(mainActivity);
                break;
            case R.id.activity_main_mine:
                StatusBarUtil.setBlackStatus(mainActivity);
                IntentFragment(MINE);
                break;
        }
    }

    /**
     * Posts an empty ReadHistory event on the default EventBus for subscribers to refresh from.
     */
    public void onRestart() {
        // 发送数据更新广播
        EventBus.getDefault().post(new ReadHistory());
    }

    /**
     * Restores the status-bar style for the current tab. For example, position 1 (MAIN) gives the
     * white style, and 0 or 2 give the theme style.
     */
    public void onResume() {
        if (currentPosition == COLLECT || currentPosition == MINE) {
            StatusBarUtil.setStatusWithTheme(mainActivity);
        } else {
            StatusBarUtil.setWhiteStatus(mainActivity);
        }
    }

    /**
     * Reapplies the themed status bar only when MainActivity is the application's current activity
     * and the collect tab is showing.
     */
    public void onThemeChanged() {
        if (BWNApplication.applicationContext.getActivity() instanceof MainActivity) {
            if (this.currentPosition == COLLECT) {
                StatusBarUtil.setStatusWithTheme(mainActivity);
            }
        }
    }
}
