/*
 * Lists a comic's chapters either as a horizontal strip on the comic info page (page type 1) or as
 * rows in the catalog dialog. In page type 1 one extra "look more" cell comes after the last
 * chapter. Each chapter is redrawn from its locally stored copy where there is one, and marked as
 * current, read, preview-locked or plain. A tap stores the chosen chapter on the shared Comic and
 * then opens or moves the reader, while a tap on the look-more cell opens the full catalog dialog.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.dialog.ComicCatalogDialog;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class ComicChapterCatalogAdapter extends BaseRecAdapter<ComicChapter, ComicChapterCatalogAdapter.ViewHolder> {
    public int pageType;
    /**
     * Copied from the comic at construction and compared in onHolder to mark the current chapter.
     * It is public, so a caller can reassign it.
     */
    public long currentChapterId;
    public Comic comic;
    private ComicCatalogDialog comicCatalogDialog;

    public ComicChapterCatalogAdapter(int pageType, List<ComicChapter> list, Activity activity, Comic comic) {
        // The third argument is 1 only for page type 1, which matches the extra look-more position
        // that getItemViewType reports.
        super(list, activity, (pageType == 1) ? 1 : 0);
        this.pageType = pageType;
        this.activity = activity;
        this.comic = comic;
        this.currentChapterId = comic.current_chapter_id;
    }

    private void initView() {

    }


    @Override
    public int getItemViewType(int position) {
        // the position after the last chapter is the "look more" item
        if (position == list.size()) {
            // The view type -1 makes onCreateHolder inflate the look-more layout.
            return -1;
        }
        return pageType;
    }

    public void setComicCatalogDialog(ComicCatalogDialog comicCatalogDialog) {
        this.comicCatalogDialog = comicCatalogDialog;
    }

    public void setVisibilityBg(ViewHolder holder, boolean isLock, boolean isReading, boolean isRead, int textColor, int bg) {
        holder.itemComicChapterLock.setVisibility(isLock ? View.VISIBLE : View.GONE);
        holder.itemComicChapterReading.setVisibility(isReading ? View.VISIBLE : View.GONE);
        holder.itemComicChapterView.setVisibility(isRead ? View.VISIBLE : View.GONE);
        // Page type 1 ignores textColor and always uses white_alpha_50 for the title.
        if (pageType != 1)
            holder.itemComicChapterTitle.setTextColor(textColor);
        else
            holder.itemComicChapterTitle.setTextColor(ContextCompat.getColor(activity, R.color.white_alpha_50));
        // The overlay background is set only when the overlay is shown. The preview case passes
        // isRead = true so the overlay appears behind the lock.
        if (isRead)
            holder.itemComicChapterView.setBackground(MyShape.setMyShape(activity, 5, bg));
    }


    @Override
    public void onClick(int onclickType, ComicChapter datum, ViewHolder holder, int position) {
        super.onClick(onclickType, datum, holder, position);
        if (Constant.CanOnClick()) {
            if (datum != null) {
                // The chosen chapter is written onto the shared Comic before navigating, so the
                // reader opens at that chapter and the order is kept.
                comic.current_chapter_id = datum.chapter_id;
                comic.setCurrent_display_order(datum.display_order);
                // Any host other than ComicInfoActivity is cast to ComicWatchActivity, which jumps
                // the open reader to the chapter.
                if (activity instanceof ComicInfoActivity) {
                    WatchComicUtils.getInstance().startToWatchActivity(activity, comic);
                } else {
                    ((ComicWatchActivity) activity).skipChapter(datum.chapter_id);
                }
                // Set through setComicCatalogDialog when this adapter sits inside the dialog. The
                // dialog is closed after navigating.
                if (comicCatalogDialog != null)
                    comicCatalogDialog.dismissAllowingStateLoss();
            } else {
                // A null chapter is the look-more cell, which opens the catalog dialog over the
                // full list.
                new ComicCatalogDialog((FragmentActivity) activity, comic, datum, list).showAllowingStateLoss();
            }

        }
    }

    @Override
    public ViewHolder onCreateHolder(int po) {
        int layoutId = R.layout.item_comic_chapter_dialog;
        // 1 is the info-page row, -1 is the look-more cell, and any other view type uses the
        // dialog row.
        switch (po) {
            case 1:
                layoutId = R.layout.item_comic_chapter_info;
                break;
            case -1:
                layoutId = R.layout.item_comic_chapter_info_look_more;
                break;
        }
        return new ViewHolder(getViewByRes(layoutId));
    }

    @Override
    public void onHolder(ViewHolder holder, ComicChapter datum, int position) {
        ComicChapter chapter = datum;
        if (datum != null) {
            // The stored copy is preferred so cover, title, read state and preview flag match the
            // local database. If no copy is stored, the list item is used.
            chapter = ObjectBoxUtils.getComicChapter(datum.chapter_id);
            if (chapter == null)
                chapter = datum;
            MyGlide.GlideImageRoundedCornersNoSize(5, activity, chapter.small_cover, holder.itemComicChapterImg);
            holder.itemComicChapterTitle.setText(chapter.chapter_title);
            if (pageType == 1) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemComicChapterLay.getLayoutParams();
                // Only the first item in the horizontal strip gets a 15dp leading margin.
                layoutParams.leftMargin = ImageUtil.dp2px(position == 0 ? 15 : 0);
                holder.itemComicChapterLay.setLayoutParams(layoutParams);
            }

            // The checks run in priority order: current chapter, then read, then preview (locked
            // with a dark overlay), then plain.
            if (currentChapterId == chapter.chapter_id) {
                setVisibilityBg(holder, false, true, false, ContextCompat.getColor(activity, R.color.main_color), 0);
            } else {

                if (chapter.isRead()) {
                    setVisibilityBg(holder, false, false, true, ContextCompat.getColor(activity, R.color.C999999), ContextCompat.getColor(activity, R.color.white_alpha_50));
                } else {
                    if (chapter.is_preview == 1)
                        setVisibilityBg(holder, true, false, true, ColorsUtil.getFontWhiteOrBlackColor(activity), ContextCompat.getColor(activity, R.color.black_alpha_50));
                    else
                        setVisibilityBg(holder, false, false, false, ColorsUtil.getFontWhiteOrBlackColor(activity), 0);
                }
            }
        } else {
            // The look-more cell only gets its rounded half-transparent background.
            holder.itemComicChapterView.setBackground(MyShape.setMyShape(activity, 5, ContextCompat.getColor(activity, R.color.white_alpha_50)));
        }
        // The resolved chapter, not the raw list item, is passed to onClick. It is null for the
        // look-more cell.
        setOnClickListener(chapter, holder, position, holder.itemComicChapterLay, holder.itemComicChapterShadowLayout);
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        private ImageView itemComicChapterLock;
        private View itemComicChapterView;
        private AVLoadingIndicatorView itemComicChapterReading;
        private ImageView itemComicChapterImg;
        private View itemComicChapterLay;
        private View itemComicChapterShadowLayout;
        private ArtFontsTextView itemComicChapterTitle;

        public ViewHolder(View view) {
            super(view);
            itemComicChapterShadowLayout = view.findViewById(R.id.item_comic_chapter_ShadowLayout);
            itemComicChapterLay = view.findViewById(R.id.item_comic_chapter_lay);
            itemComicChapterImg = view.findViewById(R.id.item_comic_chapter_img);
            itemComicChapterView = view.findViewById(R.id.item_comic_chapter_view);
            itemComicChapterReading = view.findViewById(R.id.item_comic_chapter_reading);
            itemComicChapterLock = view.findViewById(R.id.item_comic_chapter_lock);
            itemComicChapterTitle = view.findViewById(R.id.item_comic_chapter_title);
        }
    }

}
