package com.alvotia.danman.ui.view.screcyclerview;

/**
 * Item tap and long-press callback of the lists: position, id of the tapped view, the item.
 */
public interface SCOnItemClickListener<T> {

    void OnItemClickListener(int position, int viewId, T obj);

    void OnItemLongClickListener(int position, int viewId, T obj);
}
