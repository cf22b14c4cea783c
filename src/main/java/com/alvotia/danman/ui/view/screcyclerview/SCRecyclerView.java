package com.alvotia.danman.ui.view.screcyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.ui.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh, load-more and header views. The caller's adapter is joined
 * in a ConcatAdapter: the refresh header, the header views, the caller's items, the load-more
 * footer. Load-more fires when a scroll down reaches the end of the list, unless a load is
 * running or load-more is off (the "no more" state).
 */
public class SCRecyclerView extends RecyclerView {

    /**
     * Distance scrolled from the top, in pixels.
     */
    public int onScrolled_y;
    private final List<View> headerViews = new ArrayList<>();
    private final ViewsAdapter headerAdapter = new ViewsAdapter(headerViews);
    private final ConcatAdapter concatAdapter;
    private final TextView refreshView, footView;
    private final int refreshHeight;
    private Adapter adapter;
    private LoadingListener loadingListener;
    private ScrollHeightListener scrollHeightListener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, isRefreshing, isLoadingMore;
    private float lastY = -1;

    public SCRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SCRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = ImageUtil.dp2px(context, 50);
        refreshView = newStateView(context, "下拉刷新");
        refreshView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footView = newStateView(context, "正在加载...");
        footView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        concatAdapter = new ConcatAdapter(new ViewsAdapter(Collections.<View>singletonList(refreshView)), headerAdapter,
                new ViewsAdapter(Collections.<View>singletonList(footView)));
    }

    private static TextView newStateView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollHeightListener {
        void onScrollHeight(boolean isScrolled, int yDis);
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setScrollHeightListener(ScrollHeightListener scrollHeightListener) {
        this.scrollHeightListener = scrollHeightListener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * False is the "no more" state: the footer hides and load-more no longer fires.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            setViewHeight(footView, 0);
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        setViewHeight(refreshView, 0);
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
        setViewHeight(footView, 0);
    }

    public void addHeaderView(View view) {
        if (headerViews.contains(view)) {
            return;
        }
        // Headers inflated without a parent would otherwise only wrap their content.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        headerAdapter.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view)) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (this.adapter != null) {
            concatAdapter.removeAdapter(this.adapter);
        }
        this.adapter = adapter;
        if (adapter != null) {
            concatAdapter.addAdapter(2, adapter);
        }
        super.setAdapter(concatAdapter);
    }

    /**
     * Sets the adapter and whether load-more starts enabled.
     */
    public void setAdapter(Adapter adapter, boolean loadingMoreEnabled) {
        setLoadingMoreEnabled(loadingMoreEnabled);
        setAdapter(adapter);
    }

    /**
     * After a page arrived: the first page redraws the whole list, a later one only the size
     * items appended at the end.
     */
    public void notifyItemRangeInserted(boolean isFirstPage, int size) {
        if (isFirstPage) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(adapter.getItemCount() - size, size);
        }
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            // Only the caller's items share a row; the other rows take the full width.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int index = position - 1 - headerViews.size();
                    return adapter != null && index >= 0 && index < adapter.getItemCount() ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        onScrolled_y += dy;
        if (scrollHeightListener != null) {
            scrollHeightListener.onScrollHeight(dy != 0, onScrolled_y);
        }
        // The footer row is laid out: the end of the list is on screen (canScrollVertically(1) can stay
        // true there, as the scroll range is estimated from row heights).
        if (dy > 0 && loadingListener != null && loadingMoreEnabled && !isLoadingMore && !isRefreshing
                && getChildAdapterPosition(getChildAt(getChildCount() - 1)) == concatAdapter.getItemCount() - 1) {
            isLoadingMore = true;
            setViewHeight(footView, refreshHeight);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = refreshView.getLayoutParams().height;
                if (pullRefreshEnabled && loadingListener != null && !isRefreshing && getChildAdapterPosition(getChildAt(0)) == 0 && getChildAt(0).getTop() >= 0
                        && (deltaY > 0 || height > 0)) {
                    // Half of the drag opens the header.
                    setViewHeight(refreshView, Math.max(0, (int) (height + deltaY / 2)));
                    refreshView.setText(refreshView.getLayoutParams().height > refreshHeight ? "释放立即刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!isRefreshing && refreshView.getLayoutParams().height > 0) {
                    if (refreshView.getLayoutParams().height > refreshHeight) {
                        isRefreshing = true;
                        refreshView.setText("正在刷新...");
                        setViewHeight(refreshView, refreshHeight);
                        loadingListener.onRefresh();
                    } else {
                        setViewHeight(refreshView, 0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * The refresh header and the footer are hidden at height 0: a list row that is only GONE
     * would keep its space.
     */
    private static void setViewHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    /**
     * One row per view. The view type is the view's identity, so a removed header never comes
     * back in another header's place.
     */
    private static class ViewsAdapter extends Adapter<ViewHolder> {

        private final List<View> views;

        ViewsAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getItemViewType(int position) {
            return views.get(position).hashCode();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = null;
            for (View view : views) {
                if (view.hashCode() == viewType) {
                    itemView = view;
                }
            }
            return new ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }
}
