package com.alvotia.danman.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter: subclasses give the row layout and fill a row in getOwnView. Rows
 * are inflated once and then recycled.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Activity activity;
    public List<T> list;
    /**
     * Position of the row that draws no divider line; -1 for none.
     */
    public int NoLinePosition;

    public BaseListAdapter(Activity activity, List<T> list) {
        this.activity = activity;
        this.list = list;
    }

    public abstract int getViewByRes();

    public abstract View getOwnView(int position, T item, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(getViewByRes(), parent, false);
        }
        return getOwnView(position, list.get(position), convertView, parent);
    }
}
