/*
 * Builds the cells of a two-column grid where chapters are picked for download. The selection
 * lives in the activity's comicChapterSelect list, which this adapter shares by reference. onClick
 * adds the tapped chapter to that list or removes it, restyles only that cell in place, and then
 * calls onSelectChapter so the activity can react. onHolder works out each cell's colours and icon
 * from the chapter's downStatus, from is_preview and from whether the list contains the chapter,
 * so recycled cells show the same state onClick drew.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.ui.activity.ComicDownActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

/**
 * 漫画章节
 */
public class ComicDownAdapter extends BaseRecAdapter<ComicChapter, ComicDownAdapter.ViewHolder> {

    private ComicDownActivity comicDownActivity;
    private List<ComicChapter> comicChapterSelect;

    public ComicDownAdapter(List<ComicChapter> list, ComicDownActivity activity) {
        super(list, activity);

        // Cell width is half of what remains after 45dp is taken off the screen width; for
        // example, a 1080px screen at density 3 gives (1080 - 135) / 2 = 472.5, which is cast to
        // 472px.
        this.Width = (int) ((ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(45)) / 2f);
        this.comicDownActivity = activity;
        // Only the reference is stored, so the adapter and the activity read and change one and
        // the same selection list.
        this.comicChapterSelect = activity.comicChapterSelect;
    }

    private void initView() {

    }

    @Override
    public void onClick(int position, ComicChapter data, ViewHolder viewHolder, int type) {
        super.onClick(position, data, viewHolder, type);

        // Taps do nothing while the activity is in download-manage mode, or for any chapter whose
        // downStatus is not 0; this covers the 1 and 2 states drawn in onHolder.
        if (comicDownActivity.isDownManager || data.downStatus != 0) {
            return;
        }

        // Membership is tested with List.contains, so it depends on how ComicChapter.equals
        // matches chapters.
        if (comicChapterSelect.contains(data)) {
            comicChapterSelect.remove(data);
            // On deselect in dark mode the lock goes back to the white-tinted drawable that
            // onHolder uses for an unselected lock; in light mode the plain lock is already
            // correct.
            if (data.is_preview == 1 && SystemUtil.isAppDarkMode(activity)) {
                viewHolder.itemDownChapterIcon.setImageDrawable(ImageUtil.DrawableExchangeColor(ContextCompat.getDrawable(activity, R.mipmap.down_lock), Color.WHITE));
            }
            viewHolder.itemDownChapterTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            viewHolder.itemDownChapterLay.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getF61B(activity)));
            // The activity is told after every toggle, in both branches, so it can refresh
            // whatever depends on the selection.
            comicDownActivity.onSelectChapter();
        } else {
            comicChapterSelect.add(data);
            if (data.is_preview == 1) {
                // A selected lock always uses the untinted icon, whatever the theme.
                viewHolder.itemDownChapterIcon.setImageResource(R.mipmap.down_lock);
            }
            viewHolder.itemDownChapterTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            viewHolder.itemDownChapterLay.setBackground(MyShape.setMyshapeStroke(activity, 5, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.FFE9F0)));
            comicDownActivity.onSelectChapter();
        }
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_down_chapter));
    }

    @Override
    public void onHolder(ViewHolder holder, ComicChapter data, int position) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemDownChapterLay.getLayoutParams();
        // The column count 2 and the position go to UiUtils.setCenterVisibility first; the width
        // is set only after that call.
        UiUtils.setCenterVisibility(layoutParams, 2, position);
        layoutParams.width = Width;
        holder.itemDownChapterLay.setLayoutParams(layoutParams);

        // display_order counts from zero, so an order of 0 shows as "第1话".
        holder.itemDownChapterTitle.setText("第" + (data.display_order + 1) + "话");
        // A downloaded chapter gets the grey title even if it is in the selection list, because
        // this check comes before the selection check.
        if (data.downStatus == 1) {
            //已经下载
            holder.itemDownChapterTitle.setTextColor(ContextCompat.getColor(activity, R.color.C999999));
            holder.itemDownChapterLay.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getF61B(activity)));
        } else if (comicChapterSelect.contains(data)) {
            //点击了
            holder.itemDownChapterTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            holder.itemDownChapterLay.setBackground(MyShape.setMyshapeStroke(activity, 5, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.FFE9F0)));
        } else {
            holder.itemDownChapterTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            holder.itemDownChapterLay.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getF61B(activity)));
        }

        // The icon and the loading indicator are chosen separately from the colours: downloaded
        // shows the done icon, downStatus 2 shows the spinner, a preview chapter shows the lock,
        // and anything else hides both.
        if (data.downStatus == 1) {
            //下载完成
            holder.itemDownChapterIcon.setVisibility(View.VISIBLE);
            holder.itemDownChapterIcon.setImageResource(R.mipmap.down_yet);
            holder.itemDownChapterLording.setVisibility(View.GONE);
        } else if (data.downStatus == 2) {
            //等待中
            holder.itemDownChapterLording.setVisibility(View.VISIBLE);
            holder.itemDownChapterIcon.setVisibility(View.GONE);
        } else if (data.is_preview == 1) {
            //锁
            holder.itemDownChapterIcon.setVisibility(View.VISIBLE);
            // In dark mode an unselected lock is tinted white.
            if (comicChapterSelect.contains(data) || !SystemUtil.isAppDarkMode(activity)) {
                holder.itemDownChapterIcon.setImageResource(R.mipmap.down_lock);
            } else {
                holder.itemDownChapterIcon.setImageDrawable(ImageUtil.DrawableExchangeColor(ContextCompat.getDrawable(activity, R.mipmap.down_lock), Color.WHITE));
            }
            holder.itemDownChapterLording.setVisibility(View.GONE);
        } else {
            holder.itemDownChapterIcon.setVisibility(View.GONE);
            holder.itemDownChapterLording.setVisibility(View.GONE);
        }

        // The listener is attached to the cell layout, and taps on it reach onClick above with
        // this position and holder.
        setOnClickListener(data, holder, position, holder.itemDownChapterLay);
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {

        private RelativeLayout itemDownChapterLay;
        private ImageView itemDownChapterIcon;
        private AVLoadingIndicatorView itemDownChapterLording;
        private ArtFontsTextView itemDownChapterTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            itemDownChapterLay = itemView.findViewById(R.id.item_down_chapter_lay);
            itemDownChapterIcon = itemView.findViewById(R.id.item_down_chapter_icon);
            itemDownChapterLording = itemView.findViewById(R.id.item_down_chapter_lording);
            itemDownChapterTitle = itemView.findViewById(R.id.item_down_chapter_title);
        }
    }
}
