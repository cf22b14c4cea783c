/*
 * Feeds a fixed list of fragments to a ViewPager, one page per list entry and in list order. Page
 * titles come from an optional parallel list of strings. If that list is null or empty, the titles
 * come from the superclass instead.
 */
package com.alvotia.danman.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> listfragment;
    private List<String> stringList;

    /**
     * This constructor leaves stringList null, so getPageTitle falls back to the superclass.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> listfragment) {
        super(fm);
        this.listfragment = listfragment;
    }

    @Override
    public int getCount() {
        return listfragment.size();
    }

    @Override
    public Fragment getItem(int position) {
        return listfragment.get(position);
    }

    /**
     * stringList is indexed by page position, so it needs at least as many entries as there are
     * fragments, or getPageTitle throws.
     */
    public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> listfragment, List<String> stringList) {
        super(fragmentManager);
        this.listfragment = listfragment;
        this.stringList = stringList;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty list shorter than the fragment list makes get(position) throw for the
        // missing pages.
        if (stringList != null && !stringList.isEmpty())
            return stringList.get(position);
        // PagerAdapter's default returns null, so the page has no title.
        return super.getPageTitle(position);
    }
}
