/*
 * Lists payment channels in a RecyclerView using the gift-tile layout. The selection is a row
 * index, oldPosition. A tap moves it and redraws the whole list, and onHolder outlines the row
 * whose position equals it. Because the selection is kept by position and not by channel, it
 * points at a different channel if the list is reordered.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.PayChannel;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;

import java.util.List;

/**
 * Payment channels in PayStyleDialog. oldPosition is the chosen row; PayStyleDialog pays with
 * that channel, so the first one is chosen from the start.
 */
public class RechargeChannelAdapter extends BaseRecAdapter<PayChannel, RechargeChannelAdapter.ViewHolder> {

    public RechargeChannelAdapter(List<PayChannel> list, FragmentActivity activity) {
        super(list, activity);
        // Selecting row 0 up front means a channel is chosen even when the user never taps one.
        oldPosition = 0;
    }

    @Override
    public void onClick(int id, PayChannel data, ViewHolder holder, int position) {
        // Runs the base class's click handling before the selection moves.
        super.onClick(id, data, holder, position);
        oldPosition = position;
        // A full refresh redraws the old row as well, which clears its outline. Redrawing only the
        // tapped row would leave two rows highlighted.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateHolder() {
        // Reuses item_dialog_share, so the view ids match the ones DialogRewardAdapter reads.
        return new ViewHolder(getViewByRes(R.layout.item_dialog_share));
    }

    @Override
    public void onHolder(ViewHolder holder, PayChannel data, int position) {
        MyGlide.GlideImageNoSize(activity, data.icon, holder.imageView);
        holder.textView.setText(data.title);
        // Same two styles as the gift grid: outlined main colour on FFEEF4 for the chosen row,
        // plain dialog background for the others.
        holder.linearLayout.setBackground(position == oldPosition
                ? MyShape.setMyshapeStroke(activity, 10, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.FFEEF4))
                : MyShape.setMyShape(activity, 10, ColorsUtil.getAppAdBgColor(activity)));
        // The listener is set again on every bind because holders are recycled, and the position
        // has to be the row's current one.
        setOnClickListener(data, holder, position, holder.linearLayout);
    }

    /**
     * Looks up the tile's container, icon and label once, so binding does no findViewById.
     */
    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends BaseRecViewHolder {
        private LinearLayout linearLayout;
        private ImageView imageView;
        private ArtFontsTextView textView;

        public ViewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.item_share_layout);
            imageView = view.findViewById(R.id.item_share_image);
            textView = view.findViewById(R.id.item_share_text);
        }
    }
}
