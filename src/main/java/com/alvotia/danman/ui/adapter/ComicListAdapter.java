/*
 * Binds BaseComic items into recycler rows whose layout and size depend on a style index fixed at
 * construction. The constructor derives a cover width and height from the screen width for that
 * style and sets context flags from the activity's type. onCreateHolder picks layout[style], and
 * onHolder runs setWidthHeight and then setName on each bind. The public fields isHot and
 * searchWord are only read at bind time, so they must be set before rows are bound. The static
 * addTags helper fills a LinearLayout with tag chips for callers outside the adapter.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.BaseTag;
import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.activity.ComicListActivity;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.CoverFlowView;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.List;

/**
 * 漫画列表适配器
 */
public class ComicListAdapter extends BaseRecAdapter<BaseComic, ComicListAdapter.ViewHolder> {

    /**
     * Indexed directly by style, so style must be 0 to 9 or onCreateHolder throws
     * ArrayIndexOutOfBoundsException; index 7 and index 8 both inflate item_comic_8.
     */
    private final int[] layout = new int[]{
            R.layout.item_comic_0,
            R.layout.item_comic_1,
            R.layout.item_comic_2,
            R.layout.item_comic_3,
            R.layout.item_comic_4,
            R.layout.item_comic_5,
            R.layout.item_comic_6,
            R.layout.item_comic_8,
            R.layout.item_comic_8,
            R.layout.item_comic_search_ing
    };
    private final int style;
    /**
     * Set when the host is ComicInfoActivity or ComicWatchActivity; it switches text and card
     * colors to the white variants in the holder and in setWidthHeight.
     */
    public boolean isComicInfo; //是否漫画详情页或阅读页
    /**
     * Set when the host is ComicListActivity; it disables the centering call and enables
     * per-column left margins for styles 1, 3 and 4.
     */
    public boolean isCategory; //是否漫画分类
    public boolean isHot;
    public String searchWord;
    /**
     * Ten RGB hex values without '#'; style 8 picks one at random and adds an alpha prefix before
     * parsing.
     */
    private final String[] colors = new String[]{"5D8DC2", "7F5AFF", "F84E00", "96AA47", "B4777C", "FFCB00",
            "904AC8", "1475E8", "FA94AD", "FCA53C"};

    public ComicListAdapter(Activity activity, int style, List<BaseComic> list) {
        super(list, activity);
        isComicInfo = activity instanceof ComicInfoActivity || activity instanceof ComicWatchActivity;
        isCategory = activity instanceof ComicListActivity;
        this.style = style;
        float w = 0;
        float h = 0;
        // Every size below is a share of the screen width, so covers scale with the device; for
        // example, with sw 1080 and dp2px(60) at 180, style 0 gets w = 300 and h = 400.
        int sw = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        switch (style) {
            case 0:
            case 1:
            case 3: {
                w = (sw - ImageUtil.dp2px(60)) / 3f;
                h = w * 4 / 3;
                break;
            }
            case 2: {
                w = sw - ImageUtil.dp2px(activity, 30);
                h = w * 175f / 345;
                break;
            }
            case 4: {
                w = (sw - ImageUtil.dp2px(activity, 45)) / 2f;
                h = w * 110f / 165;
                break;
            }
            case 5: {
                w = sw - ImageUtil.dp2px(activity, 75);
                h = w * 140f / 300;
                break;
            }
            case 6: {
                w = (sw - ImageUtil.dp2px(activity, 75)) / 2f;
                h = w * 4 / 3;
                break;
            }
            // Height uses the full screen width rather than w: with sw 1080, 1080 * 120 / 376 is
            // about 344.7, and times 4/3 is about 459.6, stored as 459.
            case 8: {
                w = (sw - ImageUtil.dp2px(45)) / 2f;
                h = sw * 120 / 376f * 4 / 3;
                break;
            }
            case 9: {
                // The cast truncates before h is derived, so h is exactly 4/3 of a whole pixel
                // count.
                w = (int) (sw * 38 / 375f);
                h = w * 4 / 3;
                break;
            }
        }
        // Styles with no case here, such as 7, leave both values at 0.
        Width = (int) w;
        Height = (int) h;
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(layout[style]));
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        private ImageView itemComicVip;
        private ImageView itemComicImg;
        private ArtFontsTextView itemComicStar;
        private ArtFontsTextView itemComicDesc;
        private View itemComicLay;
        private View itemComicShadowLayout;
        private ArtFontsTextView itemComicUpdate;
        private ArtFontsTextView itemComicRead;
        private ImageView itemComicHot;
        public CoverFlowView itemComicCoverFlowView;
        public ArtFontsTextView itemComicName;
        private View itemComicButtonBg;

        /**
         * Runs after the adapter constructor, so isComicInfo and style are already set.
         * itemComicRead may be missing from a layout and is null-checked, but itemComicDesc and
         * itemComicName are used without a check and must exist in every layout reached by these
         * branches.
         */
        ViewHolder(View itemView) {
            super(itemView);
            itemComicVip = itemView.findViewById(R.id.item_comic_vip);
            itemComicImg = itemView.findViewById(R.id.item_comic_img);
            itemComicStar = itemView.findViewById(R.id.item_comic_star);
            itemComicDesc = itemView.findViewById(R.id.item_comic_desc);
            itemComicLay = itemView.findViewById(R.id.item_comic_lay);
            itemComicShadowLayout = itemView.findViewById(R.id.item_comic_ShadowLayout);
            itemComicUpdate = itemView.findViewById(R.id.item_comic_update);
            itemComicRead = itemView.findViewById(R.id.item_comic_read);
            itemComicHot = itemView.findViewById(R.id.item_comic_hot);
            itemComicCoverFlowView = itemView.findViewById(R.id.item_comic_CoverFlowView);
            itemComicName = itemView.findViewById(R.id.item_comic_name);
            itemComicButtonBg = itemView.findViewById(R.id.item_comic_buttonBg);
            if (itemComicRead != null) {
                itemComicRead.setBackground(
                        MyShape.setMyshapeStroke(activity, 20,
                                2, ContextCompat.getColor(activity, R.color.main_color),
                                ContextCompat.getColor(activity, R.color.FFEEF4)));
            }
            if (isComicInfo) {
                itemComicDesc.setTextColor(ContextCompat.getColor(activity, R.color.white_alpha_80));
                itemComicName.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else if (style != 5) {
                itemComicName.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            }
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHolder(ViewHolder holder, BaseComic info, final int p) {
        // Sizing runs first because it also registers the click listeners; setName then fills text
        // and loads the cover.
        setWidthHeight(holder, p, info);
        setName(holder, info, p);
    }

    private void initView() {

    }

    public ViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /*
     * 设定大小
     * */
    private void setWidthHeight(ViewHolder holder, final int p, final BaseComic info) {
        // Style 3 returns before any sizing or setOnClickListener call, so its rows get no click
        // registration here.
        if (style == 3) return;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemComicLay.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.itemComicShadowLayout.getLayoutParams();
        // Outside the category screen, styles 1, 4 and 8 pass a column count to
        // UiUtils.setCenterVisibility: 3 for style 1 and 2 otherwise.
        if ((style == 1 || style == 4 || style == 8) && !isCategory) {
            int num = style == 1 ? 3 : 2;
            UiUtils.setCenterVisibility(layoutParams, num, p);
        }
        if (style == 4 || style == 2 || style == 6) {
            if (!isComicInfo) {
                holder.itemComicLay.setBackground(
                        MyShape.setMyShape(activity, style == 6 ? 10 : 5,
                                ColorsUtil.getAppBgWhiteOrBlackColor(activity, R.color.FAFAFA,
                                        R.color.black_3)));
            } else
                holder.itemComicLay.setBackground(MyShape.setMyShape(activity, style == 6 ? 10 : 5,
                        ContextCompat.getColor(activity, R.color.white_alpha_50)));
        }
        switch (style) {
            // Because default falls into case 0, unknown styles get style 0 sizing: the card
            // height and cover size from the constructor.
            default:
            case 0: {
                layoutParams.height = layoutParams1.height = Height;
                layoutParams1.width = Width;
                break;
            }
            case 1:
            case 3:
            case 4: {
                layoutParams.width = layoutParams1.width = Width;
                layoutParams1.height = Height;
                if (isCategory) {
                    // Gives a left margin that shrinks by column: p = 0 gets 15dp, p = 1 gets
                    // 10dp, p = 2 gets 5dp, and the pattern repeats every three items.
                    layoutParams.leftMargin = ImageUtil.dp2px(5) * (3 - p % 3);
                }
                break;
            }
            case 2: {
                layoutParams.width = layoutParams1.width = Width;
                layoutParams1.height = Height;
                // The hot badge is only set VISIBLE here and is never hidden, so a recycled holder
                // keeps whatever state its layout or an earlier bind left.
                if (isHot) {
                    holder.itemComicHot.setVisibility(View.VISIBLE);
                    holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
                }
                break;
            }

            case 5: {
                holder.itemComicLay.setBackground(
                        MyShape.setMyShape(activity, 10,
                                ContextCompat.getColor(activity, R.color.BC968D))
                );
                layoutParams.width = Width;
                layoutParams.height = Height;
                // Only the first item gets a 15dp lead-in margin, which indents the start of a
                // horizontal row.
                layoutParams.leftMargin = p == 0 ? ImageUtil.dp2px(15) : 0;
                // The cover takes 6/7 of the card height and 3/10 of its width, leaving the rest
                // of the card for text.
                layoutParams1.height = (int) (Height * 6 / 7f);
                layoutParams1.width = (int) (Width * 3 / 10f);
                break;
            }
            case 6: {
                layoutParams.width = layoutParams1.width = Width;
                layoutParams1.height = Height;
                layoutParams.leftMargin = (p == 0) ? ImageUtil.dp2px(15) : 0;
                break;
            }
            case 8: {
                holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
                // Even positions get a 15dp left margin and odd ones a 15dp right margin, so a
                // two-column grid has matching outer gutters.
                int rp8 = p % 2;
                layoutParams.leftMargin = rp8 == 0 ? ImageUtil.dp2px(15) : 0;
                layoutParams.rightMargin = rp8 != 0 ? ImageUtil.dp2px(15) : 0;
                layoutParams.width = Width;
                layoutParams1.height = Height;
                if (info != null) {
                    RelativeLayout.LayoutParams buttonBgP =
                            (RelativeLayout.LayoutParams) holder.itemComicButtonBg.getLayoutParams();
                    buttonBgP.width = Width;
                    // The tinted background starts halfway down the cover and is padded by the
                    // same amount, so its content begins below the cover's midpoint.
                    buttonBgP.topMargin = Height / 2;
                    holder.itemComicButtonBg.setPadding(0, Height / 2, 0, 0);
                    holder.itemComicButtonBg.setLayoutParams(buttonBgP);
                    // Math.random() is below 1, so index is always 0 to 9 and stays inside the
                    // ten-entry colors array. A new color is drawn on every bind, so a row can
                    // change tint when it is rebound.
                    int index = (int) (Math.random() * 10);
                    String c = colors[index];
                    // Adds an ARGB alpha byte in front of the RGB value: 0x40 (about 25% opacity)
                    // in dark mode and 0x1A (about 10%) otherwise.
                    c = (SystemUtil.isAppDarkMode(activity) ? "#40" : "#1A") + c;
                    holder.itemComicButtonBg.setBackground(
                            MyShape.setMyshape(
                                    ImageUtil.dp2px(15), ImageUtil.dp2px(15),
                                    ImageUtil.dp2px(10), ImageUtil.dp2px(10),
                                    Color.parseColor(c))
                    );
                }
                break;
            }
        }
        holder.itemComicLay.setLayoutParams(layoutParams);
        holder.itemComicShadowLayout.setLayoutParams(layoutParams1);
        // Registers the card, shadow, image and read views with the base class's click handling,
        // so taps on any of them reach onClick with this item and position. itemComicRead may be
        // null.
        setOnClickListener(info, holder,
                p, holder.itemComicLay, holder.itemComicShadowLayout,
                holder.itemComicImg, holder.itemComicRead);
    }

    /*
     * 设置名字
     * */
    public void setName(ViewHolder holder, final BaseComic comic, final int p) {
        if (holder.itemComicVip != null) {
            holder.itemComicVip.setVisibility(comic.is_vip == 1 ? View.VISIBLE : View.GONE);
        }
        UiUtils.setComicName(activity, holder.itemComicName, searchWord, comic.name);
        holder.itemComicDesc.setText(comic.description);
        holder.itemComicUpdate.setText(comic.flag);
        // Style 9 shows total_views, styles 3 and 5 show the rating with a "评分：" label, and all
        // other styles show the bare rating.
        String v = style == 9 ? comic.total_views : ((style == 3 || style == 5) ? "评分：" : "") + comic.rating;
        holder.itemComicStar.setText(v);
        int r = 5;
        // Style 3 stops before image loading, so its cover is never loaded here.
        if (style == 3) {
            return;
        } else if (style == 6) {
            r = 10;
        }
        // Styles 2 and 4 use the horizontal cover because their cards are wide. Style 6 uses a
        // 10-pixel corner radius to match its card background, and every other style uses 5.
        MyGlide.GlideImageRoundedCornersNoSize(r, activity,
                (((style == 2) || (style == 4)) ? comic.horizontal_cover : comic.vertical_cover),
                holder.itemComicImg);
    }

    /**
     * Rebuilds the chip row from scratch on each call. When is is true it uses baseComic.tag with
     * server-given colors; otherwise it uses sorts_title with theme colors. It returns false when
     * linearLayout is null or the tag list is null or empty, and true in every other case, even
     * when an empty sorts_title hides the row.
     */
    public static boolean addTags(Activity activity, LinearLayout linearLayout, BaseComic baseComic,
                                  boolean is) {
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            int padding = ImageUtil.dp2px(activity, 8);
            int padding1 = ImageUtil.dp2px(activity, 2);
            if (is) {
                List<BaseTag> list = baseComic.tag;
                if (list == null || list.isEmpty()) {
                    linearLayout.setVisibility(View.GONE);
                    return false;
                }
                linearLayout.setVisibility(View.VISIBLE);
                for (BaseTag t : baseComic.tag) {
                    TextView textView = new TextView(activity);
                    textView.setText(t.getTab());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    textView.setLines(1);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(padding, padding1, padding, padding1);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(ImageUtil.dp2px(activity, 30));
                    // Any parse failure is swallowed. If the text color fails, the chip keeps the
                    // default text color and no background. If only the background fails, the text
                    // color still applies but no background is set.
                    try {
                        textView.setTextColor(Color.parseColor(t.getColor()));
                        gradientDrawable.setColor(Color.parseColor(t.getBg_color()));
                        textView.setBackground(gradientDrawable);
                    } catch (Exception ignored) {
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.rightMargin = ImageUtil.dp2px(activity, 10);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    linearLayout.addView(textView, layoutParams);
                }
            } else {
                String[] tag = baseComic.sorts_title;
                if (tag != null && tag.length > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    for (String t : baseComic.sorts_title) {
                        TextView textView = new TextView(activity);
                        textView.setText(t);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        textView.setLines(1);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(padding1 * 2, 0, padding1 * 2, 0);
                        GradientDrawable g = new GradientDrawable();
                        g.setCornerRadius(ImageUtil.dp2px(activity, 9));

                        textView.setTextColor(ContextCompat.getColor(activity, R.color.gray_9));
                        // The background follows the app's dark-mode setting, while the text stays
                        // gray_9 in both themes.
                        g.setColor(ContextCompat.getColor(activity,
                                SystemUtil.isAppDarkMode(activity) ? R.color.C2A2A2A : R.color.F6F6F6));
                        textView.setBackground(g);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        layoutParams.rightMargin = ImageUtil.dp2px(activity, 4);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        linearLayout.addView(textView, layoutParams);
                    }
                }
                else linearLayout.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }


    /**
     * Runs the base class's click handling first, then always opens the comic through
     * WatchComicUtils whichever view was tapped.
     */
    @Override
    public void onClick(int which, final BaseComic comic, ViewHolder holder, int i2) {
        super.onClick(which, comic, holder, i2);
        WatchComicUtils.getInstance().startToWatchActivity(activity, comic);
    }
}
