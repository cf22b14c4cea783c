/*
 * Serves a caller-built list of fragments to a ViewPager2 through FragmentStateAdapter. The page
 * count is the list size, and createFragment returns the fragment stored at that position. Page
 * titles are only stored and handed back to callers; the adapter never reads them itself.
 */
package com.alvotia.danman.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPage2Adapter extends FragmentStateAdapter {
    private List<Fragment> fragmentList;
    private List<String> pageTitle;

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    /**
     * This only swaps the reference, so the caller has to notify the adapter before ViewPager2
     * sees the new pages.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    public List<String> getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(List<String> pageTitle) {
        this.pageTitle = pageTitle;
    }

    public ViewPage2Adapter(List<Fragment> fragmentList, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
    }

    public ViewPage2Adapter(List<Fragment> fragmentList, List<String> pageTitle, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
        this.pageTitle = pageTitle;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }
}
