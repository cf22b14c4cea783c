package com.alvotia.danman.ui.view.smart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.view.ArtFontsTextView;

import java.util.List;

/**
 * Scrollable row of tab titles bound to a ViewPager2: a tap selects the page, and a page change
 * scrolls its tab into view. Each tab is a LinearLayout holding an ArtFontsTextView with id
 * item_tab_layout_text; callers style the selected tab themselves.
 */
public class SmartTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager2 viewPager, List<String> titles) {
        tabStrip.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER_VERTICAL);
            ArtFontsTextView textView = new ArtFontsTextView(getContext());
            textView.setId(R.id.item_tab_layout_text);
            textView.setText(titles.get(i));
            tab.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                View tab = getTabAt(position);
                // Centres the selected tab as far as the row allows.
                smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
            }
        });
    }

    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }
}
