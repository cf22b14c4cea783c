/*
 * Gives empty scroll callbacks so ViewPager listeners extending this class only have to implement
 * onPageSelected.
 */
package com.alvotia.danman.model;

import androidx.viewpager.widget.ViewPager;

public abstract class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
