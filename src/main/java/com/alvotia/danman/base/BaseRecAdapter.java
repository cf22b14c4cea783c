package com.alvotia.danman.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over list. Subclasses build holders in onCreateHolder(), or
 * onCreateHolder(viewType) when they have several view types, and fill them in onHolder. addSize
 * extra rows follow the list (an add entry, a look-more row); onHolder gets a null item for them.
 * Views passed to setOnClickListener report taps to onClick(viewId, item, holder, position).
 */
public abstract class BaseRecAdapter<T, VH extends BaseRecViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> list;
    public Activity activity;
    public int Width, Height;
    public int addSize;
    /**
     * Item count as last reported, list.size() + addSize.
     */
    public int size;
    /**
     * Selected position, for adapters that highlight one row.
     */
    public int oldPosition;
    /**
     * Position of the row that draws no divider line; -1 for none.
     */
    public int NoLinePosition;
    /**
     * Screen density: px per dp.
     */
    public float S1;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list, Activity activity) {
        this(list, activity, 0);
    }

    public BaseRecAdapter(List<T> list, Activity activity, int addSize) {
        this.list = list;
        this.activity = activity;
        this.addSize = addSize;
        S1 = activity.getResources().getDisplayMetrics().density;
    }

    public VH onCreateHolder() {
        return null;
    }

    public VH onCreateHolder(int viewType) {
        return onCreateHolder();
    }

    public abstract void onHolder(VH holder, T item, int position);

    public void onClick(int viewId, T item, VH holder, int position) {
    }

    /**
     * Inflates a row layout with the RecyclerView as parent, so the layout's own width and height
     * are kept; withParent false inflates it without one.
     */
    public View getViewByRes(int layoutRes, boolean withParent) {
        return LayoutInflater.from(activity).inflate(layoutRes, withParent ? parent : null, false);
    }

    public View getViewByRes(int layoutRes) {
        return getViewByRes(layoutRes, true);
    }

    public void setOnClickListener(T item, VH holder, int position, View... views) {
        for (View view : views) {
            // Null entries are skipped so optional views can be passed directly.
            if (view != null) {
                view.setOnClickListener(v -> onClick(v.getId(), item, holder, position));
            }
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return onCreateHolder(viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onHolder(holder, position < list.size() ? list.get(position) : null, position);
    }

    @Override
    public int getItemCount() {
        size = list.size() + addSize;
        return size;
    }
}
