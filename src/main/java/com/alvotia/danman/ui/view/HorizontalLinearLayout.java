/*
 * Horizontally scrolling strip of ArtFontsTextView tabs, where setNewState moves the highlight
 * from one tab to another. setNewState reads textViewList for the tabs and the activity field for
 * colors and the dark-mode check, so both need to be filled before it runs. A
 * LineBreakLayout.IOnclickListener can be kept with setOnclickListener.
 */
package com.alvotia.danman.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalLinearLayout extends HorizontalScrollView {


    /**
     * Tabs addressed by index in setNewState; their order defines the positions.
     */
    private final List<ArtFontsTextView> textViewList = new ArrayList<>();
    public int oldpos;
    public int pos;
    private Activity activity;

    /**
     * Stored only; setNewState does not call it.
     */
    private LineBreakLayout.IOnclickListener onclickListener;

    public HorizontalLinearLayout(Context context) {
        super(context);
    }

    //设置新的样式
    public void setNewState(int oldpos, int pos) {
        // Equal indexes return early, because otherwise one tab would get both the selected and
        // unselected style and end up unselected.
        if (oldpos == pos) return;
        // Both indexes must be within textViewList, or get throws IndexOutOfBoundsException.
        TextView oldtextView = textViewList.get(oldpos);
        TextView newtextView = textViewList.get(pos);
        // Dark mode: the new tab gets a main-color pill and the old one a dark pill. Text stays
        // white on both.
        if (SystemUtil.isAppDarkMode(activity)) {
            newtextView.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.main_color)));
            newtextView.setTextColor(ContextCompat.getColor(activity, R.color.white));

            oldtextView.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.black_49)));
            oldtextView.setTextColor(ContextCompat.getColor(activity, R.color.white));

        } else {
            // Light mode: the old tab goes back to a light gray pill with gray text, and the new
            // one gets a main-color pill with white text.
            oldtextView.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.gray_ce)));
            oldtextView.setTextColor(ContextCompat.getColor(activity, R.color.gray_8c));

            newtextView.setBackground(MyShape.setMyShape(activity, 15, ContextCompat.getColor(activity, R.color.main_color)));
            newtextView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    public void setOnclickListener(LineBreakLayout.IOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public HorizontalLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalLinearLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
