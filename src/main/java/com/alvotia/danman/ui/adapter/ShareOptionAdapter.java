/*
 * Shows share targets as tappable icon-and-label cells. The host sets each cell's width with
 * setWidth and registers an OnShareOptionListener. When a cell is tapped, the listener receives
 * that option's action string.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.PublicIntent;
import com.alvotia.danman.ui.view.ArtFontsTextView;

import java.util.List;

public class ShareOptionAdapter extends BaseRecAdapter<PublicIntent, ShareOptionAdapter.ViewHolder> {

    private OnShareOptionListener onShareOptionListener;

    public void setOnShareOptionListener(OnShareOptionListener onShareOptionListener) {
        this.onShareOptionListener = onShareOptionListener;
    }

    /**
     * Starts at 0, so setWidth should be called before the first bind, or every cell is forced to
     * zero width.
     */
    private int itemWidth;

    public void setWidth(int width) {
        this.itemWidth = width;
    }

    public ShareOptionAdapter(List<PublicIntent> data, Activity activity) {
        super(data, activity);
    }


    @Override
    public ShareOptionAdapter.ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_dialog_share));
    }

    @Override
    public void onHolder(ViewHolder holder, PublicIntent o, int i) {
        // Null entries keep their layout as inflated, without width, text, icon or click handler.
        if (o == null) return;

        // The width is written into the existing LinearLayout params, so the cast depends on the
        // parent of item_share_layout in item_dialog_share being a LinearLayout.
        LinearLayout.LayoutParams linearparams = (LinearLayout.LayoutParams) holder.linearLayout.getLayoutParams(); //取控件当前的布局参数
        linearparams.width = itemWidth; // 控件的宽强制设成itemWidth


        holder.linearLayout.setLayoutParams(linearparams); //使设置好的布局参数应用到控件

        holder.textView.setText(o.getTitle());
        holder.imageView.setImageResource(o.resourcesIcon);
        // The listener is checked at tap time, so one set after binding still gets the clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareOptionListener != null) {
                    onShareOptionListener.onClick(o.getAction());
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends BaseRecViewHolder {
        private ImageView imageView;
        private ArtFontsTextView textView;
        private LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            linearLayout = itemView.findViewById(R.id.item_share_layout);
            imageView = itemView.findViewById(R.id.item_share_image);
            textView = itemView.findViewById(R.id.item_share_text);
        }
    }

    /**
     * Receives the action string of the tapped PublicIntent.
     */
    public interface OnShareOptionListener {
        void onClick(String str);
    }
}
