/*
 * Renders a vertical list of labelled sections, each with a header and one or two nested lists of
 * comics. getItemViewType sorts the sections by style into three layouts. onHolder gives every
 * nested RecyclerView the same view pool, binds the header through setLordMore, and then bindList
 * cuts the section's comics into slices for that style. Each slice is shown with a new layout
 * manager and a new ComicListAdapter on every bind. pageType changes the header: 3 adds a VIP
 * drawable to the title, while 6 uses the full screen width, a white title and no divider.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.BaseLabelBean;
import com.alvotia.danman.ui.activity.ComicListActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.ui.view.screcyclerview.MyGridLayoutManager;
import com.alvotia.danman.ui.view.screcyclerview.MyScrollRecyclerView;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.List;

//主页面
public class ComicLabelAdapter extends BaseRecAdapter<BaseLabelBean, ComicLabelAdapter.ViewHolder> {

    private final int pageType;
    /**
     * One pool is shared by every nested list, so comic item views can be reused between sections
     * instead of each inner RecyclerView keeping its own.
     */
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Loaded only when pageType is 3, and only read by the ViewHolder constructor in that case.
     */
    private Drawable drawableVip;

    public ComicLabelAdapter(List<BaseLabelBean> list, int pageType, Activity activity) {
        super(list, activity);
        this.pageType = pageType;
        // Full screen width in pixels; it is used for the content width on pageType 6 and for the
        // style 3 height.
        this.Width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        if (pageType == 3) {
            drawableVip = ContextCompat.getDrawable(activity, R.mipmap.vip_label);
        }
    }

    private void initView() {

    }

    private void setLordMore(ViewHolder holder, final BaseLabelBean labelBean, int position) {
        // The divider is hidden on the last section and on every section when pageType is 6.
        holder.itemLabelLine.setVisibility(position != list.size() - 1 && pageType != 6 ? View.VISIBLE : View.GONE);
        holder.itemLabelLine.setBackgroundColor(ColorsUtil.getBlackWhiteColor(activity, R.color.C2A2A2A, R.color.F6F6F6));
        if (pageType != 6) {
            holder.itemLabelLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
            holder.itemLabelTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        } else {
            holder.itemLabelTitle.setTextColor(Color.WHITE);
        }
        int style = labelBean.getStyle();
        if (style == 5) {
            // Style 5 gets a top-to-bottom gradient; in dark mode, the colours come from inverting
            // two hex strings and adding a "#0D" prefix.
            if (!SystemUtil.isAppDarkMode()) {
                //default
                holder.itemLabelContent.setBackground(MyShape.setGradient(
                        ContextCompat.getColor(activity, R.color.main_color_start_5),
                        ContextCompat.getColor(activity, R.color.main_color_5),
                        0, 270));
            } else {
                //浅色渐变
                holder.itemLabelContent.setBackground(MyShape.setGradient(
                        Color.parseColor("#0D" + ColorsUtil.getInverseColor("FF6F46")),
                        Color.parseColor("#0D" + ColorsUtil.getInverseColor("FF2970")),
                        0, 270));
            }

        } else if (style == 3) {
            // Style 3 paints its background on itemLabelContent3, and in dark mode the same bitmap
            // is recoloured to C1B1B1B.
            if (!SystemUtil.isAppDarkMode()) {
                //default
                holder.itemLabelContent3.setBackgroundResource(R.mipmap.style_3_bg);
            } else {
                holder.itemLabelContent3.setBackground(ImageUtil.DrawableExchangeColor(ContextCompat.getDrawable(activity, R.mipmap.style_3_bg), ContextCompat.getColor(activity, R.color.C1B1B1B)));
            }
        } else {
            holder.itemLabelContent.setBackground(null);
        }

        ViewGroup.LayoutParams layoutParams = holder.itemLabelContent.getLayoutParams();
        layoutParams.width = pageType == 6 ? Width : ViewGroup.LayoutParams.MATCH_PARENT;
        // Style 3 content is sized to a 375:380 ratio of the width; for example, 1080px gives 1080
        // * 380 / 375 = 1094.4, cast to 1094px.
        layoutParams.height = style == 3 ? (int) (Width * 380 / 375f) : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemLabelContent.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = holder.itemLabelTopRecyclerView.getLayoutParams();
        // Styles 2, 5, 6 and 7 run the top list edge to edge, and every other style gets 15dp on
        // each side; the cast below requires the list's parent to be a LinearLayout.
        int num = style == 2 || style == 5 || style == 6 || style == 7 ? 0 : ImageUtil.dp2px(15);
        ((LinearLayout.LayoutParams) layoutParams1).rightMargin = num;
        ((LinearLayout.LayoutParams) layoutParams1).leftMargin = num;
        holder.itemLabelTopRecyclerView.setLayoutParams(layoutParams1);

        holder.itemLabelTitle.setText(labelBean.getLabel());
        // The more button opens ComicListActivity with 8, this label's title and its recommend id;
        // the listener is set again on each bind, so a recycled holder never keeps another label's
        // target.
        if (labelBean.isCan_more()) {
            holder.itemLabelMore.setVisibility(View.VISIBLE);
            holder.itemLabelMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComicListActivity.startComicListActivity(activity, 8, labelBean.getLabel(), labelBean.getRecommend_id());
                }
            });
        } else {
            holder.itemLabelMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Styles 2 and 7 share layout 2, with one comic on top and a grid below; style 3 uses the
        // cover-flow layout; every other style falls back to layout 1.
        BaseLabelBean baseComicLabelBean = list.get(position);
        if (baseComicLabelBean.getStyle() == 2 || baseComicLabelBean.getStyle() == 7) {
            return 2;
        } else if (baseComicLabelBean.getStyle() == 3) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        int layoutId;
        switch (viewType) {
            case 2:
                layoutId = R.layout.item_main_2;
                break;
            case 3:
                layoutId = R.layout.item_main_3;
                break;
            default:
                layoutId = R.layout.item_main_1;
                break;
        }
        View view = getViewByRes(layoutId);
        return new ViewHolder(view);
    }

    @Override
    public void onHolder(ViewHolder holder, BaseLabelBean labelBean, int position) {
        // The pool is set on every bind because the holder may have been created for another
        // section.
        holder.itemLabelTopRecyclerView.setRecycledViewPool(viewPool);
        // Only some layouts contain a bottom list or a cover-flow view, so those fields can be
        // null and are checked first.
        if (holder.itemLabelBottomRecyclerView != null)
            holder.itemLabelBottomRecyclerView.setRecycledViewPool(viewPool);
        setLordMore(holder, labelBean, position);
        // With no comics, only the header is bound and the inner lists are cleared.
        if (labelBean.getList() == null || labelBean.getList().isEmpty()) {
            holder.itemLabelTopRecyclerView.setAdapter(null);
            if (holder.itemLabelBottomRecyclerView != null)
                holder.itemLabelBottomRecyclerView.setAdapter(null);
            if (holder.itemLabelCoverFlowViewLay != null)
                holder.itemLabelCoverFlowViewLay.setVisibility(View.GONE);
            return;
        }
        bindList(position, holder, labelBean);
    }

    /**
     * 展示 - 拆分
     */
    private void bindList(int position, ViewHolder holder, BaseLabelBean labelBean) {
        // Every slice below is capped with Math.min, so a section with fewer comics than a style
        // shows simply gets fewer cells.
        final int comicSize = labelBean.getList().size();
        int style = labelBean.getStyle();
        // The horizontal flag is reset on each bind because holders are recycled; only styles 5
        // and 6 set it back to true.
        holder.itemLabelTopRecyclerView.USE_Horizontal = false;
        if (holder.itemLabelBottomRecyclerView != null) {
            holder.itemLabelBottomRecyclerView.USE_Horizontal = false;
        }
        MyGridLayoutManager ASpan1;
        MyContentLinearLayoutManager L1;
        switch (style) {
            case 1:
                ASpan1 = new MyGridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false, false);
                // Style 1 shows up to six comics in a three-column grid.
                bindList(style, labelBean.getList().subList(0, Math.min(comicSize, 6)), holder.itemLabelTopRecyclerView, ASpan1);
                break;
            case 2:
                L1 = new MyContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false, false);
                // Style 2 shows the first comic on its own, then indices 1 to 3 as style 1 in a
                // three-column grid; with 5 comics, the top gets [0] and the bottom gets [1, 4).
                bindList(style, labelBean.getList().subList(0, Math.min(comicSize, 1)), holder.itemLabelTopRecyclerView, L1);
                if (comicSize > 1) {
                    MyGridLayoutManager ASpan = new MyGridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false, false);
                    bindList(1, labelBean.getList().subList(1, Math.min(comicSize, 4)), holder.itemLabelBottomRecyclerView, ASpan);
                } else {
                    // The bottom list is used without a null check here and in case 7, which
                    // relies on styles 2 and 7 always getting layout 2.
                    holder.itemLabelBottomRecyclerView.setAdapter(null);
                }
                break;
            case 3:
                // With fewer than three comics the cover flow is hidden and they all go into the
                // grid as style 1.
                if (comicSize < 3) {
                    holder.itemLabelCoverFlowViewLay.setVisibility(View.GONE);
                    ASpan1 = new MyGridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false, false);
                    bindList(1, labelBean.getList().subList(0, comicSize), holder.itemLabelTopRecyclerView, ASpan1);
                    break;
                }

                holder.itemLabelCoverFlowViewLay.setVisibility(View.VISIBLE);
                // The first three comics go into the cover flow, and indices 3 to 5 go into the
                // grid below; with 4 comics, that is cover [0, 3) and grid [3, 4).
                ComicListAdapter coverAdapter = new ComicListAdapter(activity, style, labelBean.getList().subList(0, 3));
                holder.itemLabelCoverFlowViewLay.setAdapter(activity, holder.itemLabelCoverFlowViewLay, coverAdapter);

                if (comicSize > 3) {
                    ASpan1 = new MyGridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false, false);
                    bindList(1, labelBean.getList().subList(3, Math.min(comicSize, 6)), holder.itemLabelTopRecyclerView, ASpan1);
                } else {
                    // With exactly three comics everything is in the cover flow, so the grid's
                    // adapter is cleared to drop the slice from an earlier bind.
                    holder.itemLabelTopRecyclerView.setAdapter(null);
                }
                break;
            case 4:
                // Style 4 shows up to four comics in a two-column grid.
                ASpan1 = new MyGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false, false);
                bindList(style, labelBean.getList().subList(0, Math.min(comicSize, 4)), holder.itemLabelTopRecyclerView, ASpan1);
                break;
            case 5:
            case 6:
                holder.itemLabelTopRecyclerView.USE_Horizontal = true;
                // Styles 5 and 6 show up to five comics in one horizontal row.
                L1 = new MyContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false, true);
                bindList(style, labelBean.getList().subList(0, Math.min(comicSize, 5)), holder.itemLabelTopRecyclerView, L1);
                break;
            case 7:
                L1 = new MyContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false, false);
                // Style 7 draws its first comic as style 2, then indices 1 to 3 as style 4 in a
                // two-column grid.
                bindList(2, labelBean.getList().subList(0, Math.min(comicSize, 1)), holder.itemLabelTopRecyclerView, L1);
                if (comicSize > 1) {
                    MyGridLayoutManager ASpan = new MyGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false, false);
                    bindList(4, labelBean.getList().subList(1, Math.min(comicSize, 4)), holder.itemLabelBottomRecyclerView, ASpan);
                } else {
                    holder.itemLabelBottomRecyclerView.setAdapter(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Views are removed before the layout manager is replaced, and a new adapter is built for the
     * given slice and item style.
     */
    private void bindList(int style, List<BaseComic> list, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        recyclerView.removeAllViews();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new ComicListAdapter(activity, style, list));
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {

        private View itemLabelLine;
        private LinearLayout itemLabelLayout, itemLabelContent, itemLabelContent3;
        private DrawableTextView itemLabelTitle, itemLabelMore;
        private CoverFlowViewLay itemLabelCoverFlowViewLay;
        private MyScrollRecyclerView itemLabelTopRecyclerView, itemLabelBottomRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLabelLine = itemView.findViewById(R.id.item_label_line);
            itemLabelLayout = itemView.findViewById(R.id.item_label_layout);
            itemLabelContent = itemView.findViewById(R.id.item_label_content);
            itemLabelContent3 = itemView.findViewById(R.id.item_label_content3);
            itemLabelTitle = itemView.findViewById(R.id.item_label_title);
            itemLabelMore = itemView.findViewById(R.id.item_label_more);
            itemLabelCoverFlowViewLay = itemView.findViewById(R.id.item_comic_lay);
            itemLabelTopRecyclerView = itemView.findViewById(R.id.item_label_top_recyclerView);
            itemLabelBottomRecyclerView = itemView.findViewById(R.id.item_label_bottom_recyclerView);

            // The title drawable is set once, when the holder is created, because pageType is
            // fixed for the adapter; for any other pageType the title keeps whatever drawable the
            // layout gives it.
            if (ComicLabelAdapter.this.pageType == 3) {
                itemLabelTitle.setDrawable(ComicLabelAdapter.this.drawableVip, 0);
            } else if (ComicLabelAdapter.this.pageType == 6) {
                itemLabelTitle.setDrawable(null, 0);
            }
        }
    }
}
