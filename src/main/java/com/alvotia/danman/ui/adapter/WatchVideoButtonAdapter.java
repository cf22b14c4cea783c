/*
 * Binds watch-video buttons, each with an optional tip and a label, and opens the item's target on
 * tap when the item is enabled. The layout depends on the list size: a single button keeps its two
 * decoration views and its XML margins. Any other size hides those views and gives the first item
 * a 17dp right margin.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.WatchVideoButton;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.List;

public class WatchVideoButtonAdapter extends BaseRecAdapter<WatchVideoButton,WatchVideoButtonAdapter.ViewHolder> {

    public WatchVideoButtonAdapter(List<WatchVideoButton> list, Activity activity) {
        super(list, activity);
        Width=ScreenSizeUtils.getInstance(activity).getScreenWidth()- ImageUtil.dp2px(activity,60);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_watch_video));
    }
    @Override
    public void onHolder(ViewHolder holder, WatchVideoButton o, int position) {
        // The cast requires item_watch_video_lay's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) holder.itemWatchVideoLay.getLayoutParams();
        // Any size other than one hides both decoration views, and only position 0 gets a right
        // margin; for example, with two items the first has 17dp and the second has 0.
        if(list.size()!=1){
            holder.watch_video_button_v1.setVisibility(View.GONE);
            holder.watch_video_button_v2.setVisibility(View.GONE);
            layoutParams.rightMargin=position==0? ImageUtil.dp2px(activity,17):0;
        }
        holder.itemWatchVideoLay.setLayoutParams(layoutParams);
        // TextUtils.isEmpty treats null and empty tips alike, and the else branch hides the tip
        // view that a recycled holder may still be showing.
        if(!TextUtils.isEmpty(o.getTips())){
            holder.itemWatchVideoTips.setVisibility(View.VISIBLE);
            holder.itemWatchVideoTips.setText(o.getTips());
        }else {
            holder.itemWatchVideoTips.setVisibility(View.GONE);
        }
        holder.itemWatchVideoButton.setText(o.button);
        // A new listener is set on each bind so the tap acts on the item currently bound; taps on
        // disabled items do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(o.isEnabled()){
                    o.intentBannerTo(activity);
                }
            }
        });
    }
    class ViewHolder extends BaseRecViewHolder{
        private TextView itemWatchVideoButton,itemWatchVideoTips;
        private LinearLayout itemWatchVideoLay;
        private View watch_video_button_v1,watch_video_button_v2;
        public ViewHolder(View itemView) {
            super(itemView);
            itemWatchVideoLay=itemView.findViewById(R.id.item_watch_video_lay);
            itemWatchVideoTips=itemView.findViewById(R.id.item_watch_video_tips);
            itemWatchVideoButton=itemView.findViewById(R.id.item_watch_video_button);
            watch_video_button_v1=itemView.findViewById(R.id.watch_video_button_v1);
            watch_video_button_v2=itemView.findViewById(R.id.watch_video_button_v2);
        }
    }
}
