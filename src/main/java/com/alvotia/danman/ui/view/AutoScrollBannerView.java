/*
 * Shows BaseComic items as a ViewPager2 banner with a row of indicator dots over its bottom edge,
 * and pages it on a timer. startBanner copies the items into modelList, which both the adapter and
 * the page callback read. It then rebuilds the dots and schedules the first timer message. The
 * handler moves one page every 4 seconds and jumps back to the first page after the last. Paging
 * runs only after the host has called onResume() and onVisible(true), and only while no finger is
 * down. During a touch, up to three ancestor levels are told not to intercept, so swipes reach the
 * pager.
 */
package com.alvotia.danman.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alvotia.danman.R;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.view.shadowLayout.MyShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollBannerView extends RelativeLayout {

    /**
     * Items shown; the adapter counts and binds from this list and onPageSelected reads it for the
     * callback, so startBanner refills it in place rather than replacing it.
     */
    public List<BaseComic> modelList = new ArrayList<>();

    public ViewPager2 viewPager2;

    private Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout itemMyBannerAD;
        private MyShadowLayout itemMyBannerShadowLayout;
        private ImageView itemMyBannerImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            itemMyBannerAD = itemView.findViewById(R.id.item_my_banner_ad);
            itemMyBannerShadowLayout = itemView.findViewById(R.id.item_my_banner_ShadowLayout);
            itemMyBannerImage = itemView.findViewById(R.id.item_my_banner_image);
        }
    }

    public RecyclerView.Adapter<ViewHolder> adapter;

    /**
     * One dot per item in page order; onPageSelected indexes it by page position, so it holds
     * either no dots or exactly totalCount of them.
     */
    private List<ImageView> mPointViews = new ArrayList<>();
    public LinearLayout loPageTurningPoint;

    public int currentPosition;
    public boolean onTouchIng;
    /**
     * Starts false, as does isVisibleToUser; the host must call onResume() and onVisible(true)
     * before the timer advances anything.
     */
    public boolean onResume;
    public boolean isVisibleToUser;
    /**
     * Counts arrivals on page 0; binding reloads an ad item whenever this count is a multiple of
     * 20.
     */
    public int refreshAD;
    public int totalCount; //轮播图总数
    private boolean canLoop = true; //是否轮播
    private int style;
    //<editor-fold desc="指示器图标">
    int[] shelfIcons = {R.mipmap.ic_shelf_no, R.mipmap.ic_shelf_yes};
    /**
     * Each pair is ordered {unselected, selected}: index 1 marks the current page, index 0 the
     * others.
     */
    int[] indicatorIcons = {R.mipmap.banner_indicator, R.mipmap.banner_indicator_focused};
    //</editor-fold>

    public AutoScrollBannerView(Context context) {
        this(context, null);
    }

    public AutoScrollBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
    }

    public AutoScrollBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the dot for page p to both mPointViews and the row; page 0 starts with the selected
     * icon, which matches currentPosition 0 after startBanner.
     */
    private void addCount(int p, int[] icons) {
        ImageView mPointView = new ImageView(getContext());
        mPointView.setImageResource((p == 0) ? icons[1] : icons[0]);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //调整两个点的间距和大小
        params.rightMargin = ImageUtil.dp2px(4);
        params.width = ImageUtil.dp2px(8);
        params.height = ImageUtil.dp2px(4);
        mPointViews.add(mPointView);
        loPageTurningPoint.addView(mPointView, params);
    }

    /**
     * Drives paging with message 0: each message may advance one page and then posts the next one
     * 4 seconds later. Callers remove or check pending messages before sending, so only one chain
     * runs.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With canLoop false, no new message is posted and the chain ends. Otherwise the next
            // message is posted even when this one was held back by visibility, pause or touch, so
            // paging resumes by itself once those clear.
            if (canLoop) {
                /**
                 *
                 * 当用户触摸ViewPager2时，停止轮播
                 */
                if (isVisibleToUser && onResume && !onTouchIng) {
                    // Example with totalCount 3: from page 1 the pager scrolls smoothly to 2; from
                    // page 2 the next index 3 reaches totalCount, so it jumps to page 0 without
                    // animation.
                    int nextPosition = currentPosition + 1;
                    if (nextPosition >= totalCount) {
                        //当轮播到最后一页时，再切换到第一页时，设置为false
                        viewPager2.setCurrentItem(0, false);
                    } else {
                        //平滑滚动
                        viewPager2.setCurrentItem(nextPosition, true);
                    }
                }
                //每4秒钟切换一张图片
                handler.sendEmptyMessageDelayed(0, 4000);
            }
        }
    };

    private void initView(Context context) {
        viewPager2 = new ViewPager2(context);
        loPageTurningPoint = new LinearLayout(context);
        // 设置为横向排列
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);

        this.addView(viewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(loPageTurningPoint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        adapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public int getItemCount() {
                return modelList.size();
            }

            @Override
            public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
                // Items are filled only for style 2; ad_type 0 loads the image with rounded
                // corners and a click opens the item through intentBannerTo.
                final BaseComic comic = modelList.get(position);
                if (comic.ad_type == 0) {
                    // 如果自家
                    if (style == 2) {
                        holder.itemMyBannerImage.setVisibility(View.VISIBLE);
                        MyGlide.GlideImageRoundedCornersNoSize(10, activity, comic.getImage(), holder.itemMyBannerImage);
                        holder.itemMyBannerShadowLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (comic.ad_type == 0) {
                                    comic.intentBannerTo(activity);
                                }
                            }
                        });
                    }
                } else {
                    // 如果其它, 设置为广告
                    if (style == 2) {
                        holder.itemMyBannerImage.setVisibility(View.GONE);
                        // An ad is loaded when this holder's frame is still empty, or when
                        // refreshAD is a multiple of 20, which includes its starting value 0;
                        // otherwise a recycled holder keeps its current ad view.
                        if (holder.itemMyBannerAD.getChildCount() == 0 || refreshAD % 20 == 0) {
                            comic.setAd(activity, holder.itemMyBannerAD, style == 1 ? 6 : 5);
                        }
                        // Replaces any listener left from an ad_type 0 item bound earlier to this
                        // recycled holder, so tapping an ad slot does nothing here.
                        holder.itemMyBannerShadowLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                }
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflates with activity; modelList stays empty until startBanner, which sets
                // activity first, so no holder is created before it is set.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_my_banner, parent, false);
                return new ViewHolder(view);
            }
        };

        viewPager2.setAdapter(adapter);

        registerOnPageChangeCallback();
    }

    private void registerOnPageChangeCallback() {
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // 停止滑动
                    onTouchIng = false;
                    myRequestDisallowInterceptTouchEvent(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (onPageChangeCallback != null && position < modelList.size()) {
                    onPageChangeCallback.onPageSelected(position, modelList.get(position).getImage());
                }
                // 小点切换
                if (currentPosition != 0 || position != 0) {
                    // The enclosing check skips the swap only when the old and new page are both
                    // 0, as after startBanner's reset. For styles other than 2 the dot list is
                    // empty, and only currentPosition moves.
                    if (!mPointViews.isEmpty()) {
                        mPointViews.get(position).setImageResource(style == 1 ? shelfIcons[1] : indicatorIcons[1]);
                        mPointViews.get(currentPosition).setImageResource(style == 1 ? shelfIcons[0] : indicatorIcons[0]);
                    }
                    currentPosition = position;
                }
                if (position == 0) {
                    refreshAD++;
                }
            }
        });
    }

    public ViewParent viewParent;
    public ViewParent viewParentRoot;
    public ViewParent viewParentRootMax;

    /**
     * Passes the flag to at most three ancestor levels and stops at the first missing one; each
     * ancestor is looked up once and then reused. With true, those ancestors stop intercepting the
     * current gesture, so a swipe is not taken by an enclosing scroller.
     */
    public void myRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // get取值
        if (viewParent == null) {
            viewParent = getParent();
        }
        if (viewParent != null) {
            // 穿透 触发
            viewParent.requestDisallowInterceptTouchEvent(disallowIntercept);

            if (viewParentRoot == null) {
                // get取值
                viewParentRoot = viewParent.getParent();
            }
            if (viewParentRoot != null) {
                // 穿透 触发
                viewParentRoot.requestDisallowInterceptTouchEvent(disallowIntercept);

                if (viewParentRootMax == null) {
                    // get取值
                    viewParentRootMax = viewParentRoot.getParent();
                }
                if (viewParentRootMax != null) {
                    // 穿透 触发
                    viewParentRootMax.requestDisallowInterceptTouchEvent(disallowIntercept);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Down and move mark a touch, up and cancel end it; other actions leave the flag unchanged
        // but still pass it to the ancestors.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下
                onTouchIng = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动
                onTouchIng = true;
                break;
            case MotionEvent.ACTION_UP:
                // 手指抬起
                onTouchIng = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // 手指移动中断
                onTouchIng = false;
                break;
        }
        myRequestDisallowInterceptTouchEvent(onTouchIng);
        return super.onInterceptTouchEvent(event);
    }

    public void onPause() {
        onResume = false;
    }

    public void onResume() {
        onResume = true;
    }

    public void onVisible(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the chain after reattachment if looping is on; the pending check prevents a
        // second chain when startBanner has already scheduled one.
        if (canLoop && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 4000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public interface OnPageChangeCallback {

        void onPageSelected(int position, String image);
    }

    //<editor-fold desc="设置指示器位置">

    /**
     * 小红点(即指示器)放在底部, style 为 1 时靠右, 否则居中
     */
    public void setPageIndicatorAlign() {

        // The cast relies on the RelativeLayout params that initView gave the row. Rules add up on
        // the same params. Style 1 places the row at bottom right, 14dp from the right and 7dp
        // from the bottom; any other style centers it 10dp from the bottom.
        LayoutParams layoutParams = (LayoutParams) loPageTurningPoint.getLayoutParams();

        //设置指示器的对齐方式，并设置底部margin
        layoutParams.addRule(style == 1 ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        if (style == 1) {
            layoutParams.rightMargin = ImageUtil.dp2px(14);
        }
        layoutParams.bottomMargin = ImageUtil.dp2px(style == 1 ? 7 : 10);

        loPageTurningPoint.setLayoutParams(layoutParams);

    }

    //</editor-fold>

    public OnPageChangeCallback onPageChangeCallback;

    /**
     * 开始执行轮播
     *
     * @param models 轮播图集合
     */
    public void startBanner(Activity activity, int style, List<BaseComic> models, OnPageChangeCallback onPageChangeCallback) {
        // These fields are set before notifyDataSetChanged because binding and holder creation
        // read style and activity.
        this.onPageChangeCallback = onPageChangeCallback;
        this.style = style;
        this.activity = activity;
        modelList.clear();
        modelList.addAll(models);
        // Resetting to 0 before moving to page 0 lets onPageSelected skip the dot swap for that
        // first selection.
        currentPosition = 0;
        adapter.notifyDataSetChanged();
        viewPager2.setCurrentItem(0, false);
        totalCount = modelList.size();
        // Looping needs at least two items; with none or one, swiping is disabled, the dots are
        // hidden and no timer is scheduled.
        canLoop = totalCount > 1;
        if (canLoop) {
            viewPager2.setUserInputEnabled(true);
            loPageTurningPoint.setVisibility(VISIBLE);
            if (style == 2) {
                //设置指示器位置
                setPageIndicatorAlign();
                mPointViews.clear();
                loPageTurningPoint.removeAllViews();
                for (int i = 0; i < totalCount; i++) {
                    addCount(i, style == 1 ? shelfIcons : indicatorIcons);
                }
            }
        } else {
            viewPager2.setUserInputEnabled(false);
            loPageTurningPoint.setVisibility(GONE);
        }

        //每次调用开始滚动，都要重置handler
        handler.removeMessages(0);
        // The first automatic move comes 10 seconds after start and later ones every 4 seconds;
        // the removal just above keeps the chain single.
        if (canLoop) {
            //设置为自动循环，则延迟10秒发送handler消息
            handler.sendEmptyMessageDelayed(0, 10000);
        }
    }
}
