/*
 * Binds comics for the bookshelf and for the download manager, in a single-column list (mode 0),
 * two columns (2) or three columns (3). exchangeLinearLayoutMode computes the cover Width and
 * Height per mode. getItemViewType and onCreateHolder then pick a layout from the mode, the edit
 * flag and the hosting activity. In edit mode, taps toggle comics in checkedBookList, and
 * refreshBtn mirrors the selection count onto the external select-all and delete views. On the
 * shelf, a trailing add entry sits at position list.size(), arrives in onHolder as a null comic
 * and gets its own view type.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.ui.activity.ComicDownManagerActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.ui.view.screcyclerview.SCOnItemClickListener;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class ComicShelfAdapter extends BaseRecAdapter<Comic, ComicShelfAdapter.ViewHolder> {
    /**
     * Edit-mode flag read during every bind. Change it through setDelStatus or setDelete, which
     * also rebind the rows and refresh the buttons.
     */
    public boolean mIsDeletable;
    /**
     * External views owned by the host screen; only refreshBtn rewrites their text, colours and
     * clickability.
     */
    private final TextView mDeleteBtn, fragment_novel_allchoose;
    /**
     * Current selection in edit mode. Membership is tested with contains and remove, so it relies
     * on Comic equality. It never holds the add entry.
     */
    public List<Comic> checkedBookList;
    /**
     * Holds 0, 2 or 3. exchangeLinearLayoutMode treats any other value like three columns, while
     * setWidthHeight treats it like a single column.
     */
    public int ShelfListMode;
    private final SCOnItemClickListener<Comic> scOnItemClickListener;
    public boolean isViewed;
    /**
     * Fixed at construction. It switches click handling, progress text and the view type to the
     * download-manager variants.
     */
    private boolean isDownManager;

    public ComicShelfAdapter(boolean isViewed, int ShelfListMode, Activity activity, List<Comic> list, SCOnItemClickListener<Comic> scOnItemClickListener, TextView fragment_novel_allchoose, TextView deleteBtn) {
        // Passes 1 only when the host is not the download manager and isViewed is false, which the
        // trailing add entry depends on; otherwise it passes 0.
        super(list, activity, !(activity instanceof ComicDownManagerActivity) && !isViewed ? 1 : 0);//只有书架页才添加入口
        this.isViewed = isViewed;
        // Reads the activity field already set by the base constructor.
        isDownManager = this.activity instanceof ComicDownManagerActivity;
        this.fragment_novel_allchoose = fragment_novel_allchoose;
        mDeleteBtn = deleteBtn;
        this.scOnItemClickListener = scOnItemClickListener;
        checkedBookList = new ArrayList<>();
        // Runs at construction so Width and Height exist before the first bind.
        exchangeLinearLayoutMode(ShelfListMode, activity);
    }

    /**
     * One holder class serves every layout. findViewById gives null for ids a layout lacks, and
     * the code checks only itemBookshelfContinueRead for null.
     */
    public class ViewHolder extends BaseRecViewHolder {
        private ImageView itemComicVip;
        private View itemComicButtonBg;
        private ArtFontsTextView itemBookshelfUpdate;
        private View itemBookshelfRelativeLayout;
        private ArtFontsTextView itemBookshelfContinueRead;
        private View itemBookshelfImgLay;
        private View itemBookshelfImgContainer;
        private ImageView itemBookshelfImg;
        private ArtFontsTextView itemBookshelfStar;
        private ArtFontsTextView itemBookshelfRecommendMark;
        private CheckBox itemBookshelfCheck;
        private ArtFontsTextView itemBookshelfTitle;
        private ArtFontsTextView itemBookshelfReadProcess;

        public ViewHolder(View view) {
            super(view);
            itemComicVip = view.findViewById(R.id.item_bookshelf_vip);
            itemComicButtonBg = view.findViewById(R.id.item_bookshelf_buttonBg);
            itemBookshelfUpdate = view.findViewById(R.id.item_bookshelf_update);
            itemBookshelfRelativeLayout = view.findViewById(R.id.item_bookshelf_RelativeLayout);
            itemBookshelfContinueRead = view.findViewById(R.id.item_bookshelf_continueRead);
            itemBookshelfImgLay = view.findViewById(R.id.item_bookshelf_img_lay);
            itemBookshelfImgContainer = view.findViewById(R.id.item_bookshelf_img_container);
            itemBookshelfImg = view.findViewById(R.id.item_bookshelf_img);
            itemBookshelfStar = view.findViewById(R.id.item_bookshelf_star);
            itemBookshelfRecommendMark = view.findViewById(R.id.item_bookshelf_recommend_mark);
            itemBookshelfCheck = view.findViewById(R.id.item_bookshelf_check);
            itemBookshelfTitle = view.findViewById(R.id.item_bookshelf_title);
            itemBookshelfReadProcess = view.findViewById(R.id.item_bookshelf_readProcess);
        }
    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public void onHolder(ViewHolder holder, Comic comic, int position) {
        // Sizing runs before content for both comics and the add entry, so recycled cells always
        // get the current mode's dimensions.
        setWidthHeight(holder, position, comic);
        // A null comic marks the add entry at position list.size().
        if (comic != null) {
            setComicLay(holder, comic, position);
        } else {
            setAddLay(holder, position);
        }
    }

    /**
     * Applies Width and Height from exchangeLinearLayoutMode to the cover's outer frame and inner
     * container, then writes both layout params back.
     */
    private void setWidthHeight(ViewHolder holder, int position, Comic comic) {
        FrameLayout.LayoutParams imgLayParams = (FrameLayout.LayoutParams) holder.itemBookshelfImgLay.getLayoutParams();
        ViewGroup.LayoutParams imgLayParams2 = holder.itemBookshelfImgContainer.getLayoutParams();
        if (ShelfListMode == 3) {//三列
            UiUtils.setCenterVisibility(imgLayParams, 3, position);
            imgLayParams2.width = imgLayParams.width = Width;
            imgLayParams2.height = Height;
        } else if (ShelfListMode == 2) {//两列
            UiUtils.setCenterVisibility(imgLayParams, 2, position);
            imgLayParams.width = Width;
            imgLayParams2.height = Height;
            if (comic != null) {
                //按钮遮罩底色和位置
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemComicButtonBg.getLayoutParams();
                layoutParams.width = Width;
                // Both the top margin and the top padding equal half the cover height, so the
                // tinted overlay starts at the cover's vertical midpoint.
                layoutParams.topMargin = Height / 2;
                holder.itemComicButtonBg.setPadding(0, Height / 2, 0, 0);
                holder.itemComicButtonBg.setLayoutParams(layoutParams);
                //按钮遮罩底色颜色
                String str = colors[(int) (Math.random() * 10)];
                // Adds an alpha byte to form #AARRGGBB: "#40" in dark mode and "#1A" otherwise, so
                // index 3 becomes "#4096AA47" or "#1A96AA47".
                String buttonColor = (SystemUtil.isAppDarkMode(activity) ? "#40" : "#1A") + str;
                holder.itemComicButtonBg.setBackground(MyShape.setMyshape(ImageUtil.dp2px(15), ImageUtil.dp2px(15), ImageUtil.dp2px(10), ImageUtil.dp2px(10), Color.parseColor(buttonColor)));
            }
        } else {//单列
            // In single-column mode the outer frame spans the screen width minus 30dp, while the
            // inner container keeps the cover Width.
            imgLayParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(30);
            imgLayParams.height = imgLayParams2.height = Height;
            imgLayParams2.width = Width;
        }
        holder.itemBookshelfImgLay.setLayoutParams(imgLayParams);
        holder.itemBookshelfImgContainer.setLayoutParams(imgLayParams2);
    }

    private void setComicLay(ViewHolder holder, Comic comic, int position) {//书籍布局
        holder.itemBookshelfTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.itemBookshelfTitle.setText(comic.getName());
        MyGlide.GlideImageRoundedCornersNoSize(5, activity, comic.vertical_cover, holder.itemBookshelfImg);
        // Restored on every bind because setAddLay may hide this view.
        holder.itemBookshelfImgLay.setVisibility(View.VISIBLE);//先设为显示
        // In edit mode the row's look follows checkedBookList. Checked comics lose the tinted
        // background and unchecked ones get the shelf delete colour, matching what addChecked sets
        // on a tap.
        if (mIsDeletable) {
            // In the download manager this layout shows only in edit mode; the non-edit branch
            // below hides it.
            if (isDownManager) {
                holder.itemBookshelfRelativeLayout.setVisibility(View.VISIBLE);
            }
            addOnClickListener(holder, comic, position);
            if (checkedBookList.contains(comic)) {
                holder.itemBookshelfCheck.setChecked(true);
                holder.itemBookshelfRelativeLayout.setBackground(null);
            } else {
                holder.itemBookshelfCheck.setChecked(false);
                holder.itemBookshelfRelativeLayout.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getShelfDeleteColor(activity)));
            }
        } else {
            if (!isDownManager) {
                holder.itemBookshelfStar.setText(comic.getRatingString());
                // A new chapter takes priority over the recommend flag. The mark reads "update"
                // when new_chapter is above 0, otherwise "recommend", and it is hidden when
                // neither applies.
                if (comic.new_chapter > 0 || comic.isRecommend) {
                    holder.itemBookshelfRecommendMark.setVisibility(View.VISIBLE);
                    if (comic.new_chapter > 0) {
                        holder.itemBookshelfRecommendMark.setText("更新");
                        holder.itemBookshelfRecommendMark.setBackground(MyShape.setGradient(activity, ContextCompat.getColor(activity, R.color.main_color_start), ContextCompat.getColor(activity, R.color.main_color_end), 5, 0, 0, 0, 0));
                    } else {
                        holder.itemBookshelfRecommendMark.setText("推荐");
                        holder.itemBookshelfRecommendMark.setBackground(MyShape.setGradient(activity, Color.parseColor("#DC4833"), Color.parseColor("#FA7234"), 5, 0, 0, 0, 0));
                    }
                } else {
                    holder.itemBookshelfRecommendMark.setVisibility(View.GONE);
                }
            } else {
                holder.itemBookshelfRelativeLayout.setVisibility(View.GONE);
            }
            addOnClickListener(holder, comic, position);
        }
        // current_display_order is zero-based, so it is shown plus one. Order 4 of 20 chapters
        // prints "5话/20话". The download manager shows the downloaded chapter count instead.
        if (ShelfListMode == 3) {//三列
            if (!isDownManager) {
                holder.itemBookshelfReadProcess.setText((comic.current_display_order + 1) + "话/" + comic.total_chapters + "话");
            } else {
                holder.itemBookshelfReadProcess.setText("已下载" + comic.down_chapters + "话");
            }
        } else if (ShelfListMode == 0) {//列表样式
            if (holder.itemBookshelfContinueRead != null) {
                MyShape.setMainShape(holder.itemBookshelfContinueRead, 11);
            }
            // Unread count is the total minus the zero-based order: 20 chapters at order 4 gives
            // 16, while the progress line reports chapter 5.
            int unRead = comic.total_chapters - comic.current_display_order;
            String str = comic.getFlag();
            holder.itemBookshelfUpdate.setText(str + "，还剩" + unRead + "话未读");//分类，xx话未读
            holder.itemBookshelfReadProcess.setText("阅读至第" + (comic.current_display_order + 1) + "话，总共" + comic.total_chapters + "话");
        } else {
            // The progress label is skipped in edit mode; the description below is still set.
            if (!mIsDeletable) {
                holder.itemBookshelfUpdate.setText((comic.current_display_order + 1) + "话/" + comic.total_chapters + "话");
            }
            holder.itemBookshelfReadProcess.setText(comic.description);
        }
    }

    /**
     * Outside edit mode the add entry's cover and label lead to onClick with null data. In edit
     * mode it gets no listener and its image frame is hidden.
     */
    private void setAddLay(ViewHolder holder, int position) {//添加按钮
        if (!mIsDeletable) {
            setOnClickListener(null, holder, position, holder.itemBookshelfImgContainer, holder.itemBookshelfReadProcess);
            holder.itemBookshelfRelativeLayout.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getShelfDeleteColor(activity)));
        }
        holder.itemBookshelfImgLay.setVisibility(mIsDeletable ? View.GONE : View.VISIBLE);
    }

    /**
     * Ten RGB hex strings without '#' or alpha, matching the 0 to 9 index drawn in setWidthHeight.
     */
    private final String[] colors = {"5D8DC2", "7F5AFF", "F84E00", "96AA47", "B4777C", "FFCB00", "904AC8", "1475E8", "FA94AD", "FCA53C"};

    /**
     * Registers normal clicks on the cover, label and continue button. A long press on the cover
     * enters edit mode with this comic selected, or toggles the comic if edit mode is already on.
     * Returning true consumes the long press.
     */
    private void addOnClickListener(ViewHolder holder, Comic data, int position) {
        setOnClickListener(data, holder, position, holder.itemBookshelfImgContainer, holder.itemBookshelfReadProcess, holder.itemBookshelfContinueRead);
        holder.itemBookshelfImgContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!mIsDeletable) {
                    setDelete(data, position);
                } else {
                    onClick(holder.itemBookshelfImgContainer.getId(), data, holder, position);
                }
                return true;
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(int id, Comic data, ViewHolder holder, int position) {
        super.onClick(id, data, holder, position);
        if (!mIsDeletable && isDownManager && id==R.id.item_bookshelf_readProcess) {
            WatchComicUtils.getInstance().startToDownActivity(activity, data);
        } else {
            if (mIsDeletable) {
                addChecked(data, holder);
            } else {
                scOnItemClickListener.OnItemClickListener((data == null) ? 2 : 1, position, data);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void addChecked(Comic data, ViewHolder holder) {//不包含添加按钮
        if (!checkedBookList.contains(data)) {
            checkedBookList.add(data);
            holder.itemBookshelfCheck.setChecked(true);
            holder.itemBookshelfRelativeLayout.setBackground(null);
        } else {
            checkedBookList.remove(data);
            holder.itemBookshelfCheck.setChecked(false);
            holder.itemBookshelfRelativeLayout.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getShelfDeleteColor(activity)));
        }
        refreshBtn();
    }

    /**
     * list excludes the add entry, so the count compares against real comics only. With an empty
     * list and nothing selected, 0 equals 0 and the label offers cancel-select-all.
     */
    public void refreshBtn() {
        int size = checkedBookList.size();
        if (size == list.size()) {//数量相同说明已经全选了
            fragment_novel_allchoose.setText(LanguageUtil.getString(activity, R.string.app_cancel_select_all));
        } else {
            fragment_novel_allchoose.setText(LanguageUtil.getString(activity, R.string.app_allchoose));
        }
        // With nothing selected, the delete button is unclickable and shows a zero count on a
        // half-tone background. Any selection makes it clickable with the count in white text.
        if (size == 0) {//删除按钮无法点击
            mDeleteBtn.setClickable(false);
            mDeleteBtn.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
            mDeleteBtn.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            mDeleteBtn.setText(String.format(LanguageUtil.getString(activity, R.string.app_delete_plural), 0));
            mDeleteBtn.setBackground(MyShape.setMyShape(activity, 20, ContextCompat.getColor(activity, R.color.main_color_50)));
        } else {
            mDeleteBtn.setClickable(true);
            mDeleteBtn.setText(String.format(LanguageUtil.getString(activity, R.string.app_delete_plural), size));
            mDeleteBtn.setTextColor(ContextCompat.getColor(activity, R.color.white));
            mDeleteBtn.setBackground(MyShape.setMyShape(activity, 20, ContextCompat.getColor(activity, R.color.main_color)));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll() {
        boolean isAllSelected = checkedBookList.size() == list.size();
        checkedBookList.clear();
        if (!isAllSelected) {//全选
            checkedBookList.addAll(list);//全选
        }
        notifyDataSetChanged();
        refreshBtn();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDelStatus(boolean mIsDeletable) {
        this.mIsDeletable = mIsDeletable;//切换删除状态
        notifyDataSetChanged();
        if (!isDownManager) {
            EventBus.getDefault().post(new SkipMainPage(-1, mIsDeletable));
        }
        refreshBtn();
    }

    /**
     * Acts only when not yet in edit mode. It replaces the selection with the long-pressed comic,
     * tells the listener with type -1, then switches the layouts.
     */
    public void setDelete(Comic data, int position) {
        if (!mIsDeletable) {
            mIsDeletable = true;
            checkedBookList.clear();
            if (data != null) {
                checkedBookList.add(data);
            }
            scOnItemClickListener.OnItemClickListener(-1, position, data);
            setDelStatus(true);
        }
    }

    /**
     * With a 1080-pixel screen, mode 0 gives Width 1080*90/375 = 259 and Height 259*4/3 = 345.
     * Mode 2 derives Height from the screen width, 1080*120/376*4/3 = 459, independent of Width.
     * Mode 3 subtracts four 15dp gaps, then divides by three. It does not rebind by itself.
     */
    public void exchangeLinearLayoutMode(int ShelfListMode, Activity activity) {
        this.ShelfListMode = ShelfListMode;
        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        if (ShelfListMode == 0) {//单列
            Width = (int) (width * 90 / 375f);
            Height = (int) (Width * 4 / 3f);
        } else if (ShelfListMode == 2) {//两列
            Width = (int) ((width - ImageUtil.dp2px(15 * 3)) / 2f);
            Height = (int) (width * 120 / 376f * 4 / 3f);
        } else {//三列
            Width = (int) ((width - ImageUtil.dp2px(15 * 4)) / 3f);
            Height = (int) (Width * 4 / 3f);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isDownManager) {
            return 13;
        } else {
            if (position == list.size()) {//最后一个
                return -1;
            } else {//其他
                if (!mIsDeletable) {
                    return (ShelfListMode == 0) ? 1 : ShelfListMode;
                } else {
                    return 10 + ShelfListMode;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        int res = R.layout.item_shelf_line;
        if (viewType == -1) {//添加按钮
            res = R.layout.item_shelf_add;
        } else if (viewType == 10) {//编辑状态-单列
            res = R.layout.item_shelf_line_delete;
        } else if (viewType == 1) {//单列
            res = R.layout.item_shelf_line;
        } else if (viewType == 2) {//双列
            res = R.layout.item_shelf_double;
        } else if (viewType == 3) {//三列
            res = R.layout.item_shelf;
        } else if (viewType == 12) {//编辑状态-双列
            res = R.layout.item_shelf_double_delete;
        } else if (viewType == 13) {//下载管理或编辑状态-三列
            res = R.layout.item_shelf_delete;
        }
        return new ViewHolder(getViewByRes(res));
    }
}
