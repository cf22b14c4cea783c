/*
 * Displays a ranked list of hot search keywords. Each row shows a two-digit rank, the keyword and
 * its heat value, with distinct colours for the first three rows and grey for the rest. Tapping a
 * row passes its record back to the hosting SearchActivity to start a search.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.ComicSearchRecord;
import com.alvotia.danman.ui.activity.SearchActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;

import java.util.List;

public class ComicSearchHotAdapter extends BaseRecAdapter<ComicSearchRecord, ComicSearchHotAdapter.ViewHolder> {
    /**
     * The base constructor takes the list first and the activity second, the reverse of this
     * constructor's order.
     */
    public ComicSearchHotAdapter(FragmentActivity activity, List<ComicSearchRecord> list) {
        super(list, activity);
    }

    private void initView() {
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        private RelativeLayout itemSearchHotLay;
        private ArtFontsTextView itemSearchHotOrder;
        private ArtFontsTextView itemSearchHotKeyword;
        private ArtFontsTextView itemSearchHotHot;

        /**
         * Looks up the four row views once per holder, so binding does not search the view
         * hierarchy again.
         */
        public ViewHolder(View view) {
            super(view);
            itemSearchHotLay = view.findViewById(R.id.item_search_hot_lay);
            itemSearchHotOrder = view.findViewById(R.id.item_search_hot_order);
            itemSearchHotKeyword = view.findViewById(R.id.item_search_hot_keyword);
            itemSearchHotHot = view.findViewById(R.id.item_search_hot_hot);
        }
    }

    @Override
    public void onClick(int id, ComicSearchRecord data, ViewHolder holder, int position) {
        super.onClick(id, data, holder, position);
        ((SearchActivity) activity).startSearch(data,false);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_search_hot,true));
    }

    @Override
    public void onHolder(ViewHolder holder, ComicSearchRecord data, int position) {
        holder.itemSearchHotKeyword.setText(data.keyWord);
        // Ranks below 10 get a leading zero: position 0 shows "01", position 8 shows "09" and
        // position 9 shows "10".
        holder.itemSearchHotOrder.setText(position >= 9 ? (position + 1) + "" : "" + "0" + (position + 1));
        // Prefixes the heat value with a Chinese "heat value:" label.
        holder.itemSearchHotHot.setText("热度值："+data.heat_value);
        // Every branch sets both the rank badge and the row background, so a recycled holder never
        // keeps the colours of the row it showed before.
        switch (position) {
            case 0:
                holder.itemSearchHotOrder.setBackground(MyShape.setMyShape(activity, 3, ContextCompat.getColor(activity, R.color.FFD800)));
                holder.itemSearchHotLay.setBackground(MyShape.setGradient(Color.parseColor("#FFFAD9"), Color.parseColor("#00FFE9F0"), ImageUtil.dp2px(5), 0));
                break;
            case 1:
                holder.itemSearchHotOrder.setBackground(MyShape.setMyShape(activity, 3, ContextCompat.getColor(activity, R.color.main_color)));
                holder.itemSearchHotLay.setBackground(MyShape.setGradient(Color.parseColor("#FFE9F0"), Color.parseColor("#00FFE9F0"), ImageUtil.dp2px(5), 0));
                break;
            case 2:
                holder.itemSearchHotOrder.setBackground(MyShape.setMyShape(activity, 3, ContextCompat.getColor(activity, R.color.main_color_start)));
                holder.itemSearchHotLay.setBackground(MyShape.setGradient(Color.parseColor("#FFF0EC"), Color.parseColor("#00FFE9F0"), ImageUtil.dp2px(5), 0));
                break;
            default:
                holder.itemSearchHotOrder.setBackground(MyShape.setMyShape(activity, 3, ContextCompat.getColor(activity,R.color.C999999)));
                holder.itemSearchHotLay.setBackground(MyShape.setGradient(Color.parseColor("#F7F7F7"), Color.parseColor("#00EEEEEE"), ImageUtil.dp2px(5), 0));
                break;
        }
        // Only the row layout gets the click listener, which leads to onClick above.
        setOnClickListener(data,holder,position,holder.itemSearchHotLay);
    }

}
