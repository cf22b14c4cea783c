/*
 * Hosts a CoverFlowView row for a ComicListAdapter. setAdapter sizes this layout and the inner
 * cover flow, fills the name row from the list's second comic, and feeds the cover flow from the
 * adapter's comic list, with a "more" tile at the last position and a cover image at all others. A
 * tap on the top cover, or on the given row view once the flow has been flung, does one of two
 * things. If the shown name is the more-works text it posts a tab-switch event on EventBus;
 * otherwise it opens ComicInfoActivity for that comic.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.eventbus.EventBusMsgType;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.view.CoverFlowView;
import com.alvotia.danman.utils.ScreenSizeUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowViewLay extends RelativeLayout {

    public CoverFlowViewLay(Context context) {
        super(context);
    }

    /**
     * Obtained from the ComicListAdapter for this layout in setAdapter; every listener below reads
     * the cover flow and the name view through it.
     */
    public ComicListAdapter.ViewHolder viewHolder;
    int position;

    public CoverFlowViewLay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverFlowViewLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(){

    }

    /**
     * Must run after this view has layout params from its parent, because both size blocks edit
     * getLayoutParams in place. The adapter list also needs at least two items for the name lookup
     * at index 1.
     */
    public void setAdapter(Activity activity, View view, ComicListAdapter adapter){
        viewHolder = adapter.getViewHolder(this);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Width is screen width less 30dp; a 1080px screen at density 3 gives 1080 - 90 = 990px.
        layoutParams.width = ScreenSizeUtils.getInstance(adapter.activity).getScreenWidth() - ImageUtil.dp2px(30);
        layoutParams.height = adapter.Height;
        setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = viewHolder.itemComicCoverFlowView.getLayoutParams();
        // The cover flow is 40dp wider than adapter.Width and as tall as this layout.
        layoutParams2.width = adapter.Width + ImageUtil.dp2px(40);
        layoutParams2.height = adapter.Height;
        viewHolder.itemComicCoverFlowView.setLayoutParams(layoutParams2);

        adapter.setName(viewHolder, adapter.list.get(1), 1);

        List<String> imgUrlList = new ArrayList<>();

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps do nothing until the cover flow has been flung at least once; after
                // that, currentPos chooses the comic.
                if (viewHolder.itemComicCoverFlowView.hasStartFlingAtLeastOnce) {
                    BaseComic model = adapter.list.get(viewHolder.itemComicCoverFlowView.currentPos);
                    // The more-works case is detected by comparing the displayed name with that
                    // string resource, not by position. It posts clickTopicTabBar with type 2
                    // instead of opening a comic.
                    if(viewHolder.itemComicName.getText().toString().trim().equals(TextUtils.getSelfString(activity ,R.string.more_works))){
                        EventBusMsgType eventBusMsgType = EventBusMsgType.clickTopicTabBar;
                        eventBusMsgType.setType(2);
                        EventBus.getDefault().post(eventBusMsgType);
                    } else {
                        activity.startActivity(new Intent(activity, ComicInfoActivity.class).putExtra("comic_id", model.comic_id));
                    }
                }
            }
        });

        viewHolder.itemComicCoverFlowView.setOnTopViewClickListener(new CoverFlowView.OnTopViewClickListener() {
            @Override
            public void onTopViewClick(int pos) {
                BaseComic model = adapter.list.get(pos);
                if(viewHolder.itemComicName.getText().toString().trim().equals(TextUtils.getSelfString(activity ,R.string.more_works))){
                    EventBusMsgType eventBusMsgType = EventBusMsgType.clickTopicTabBar;
                    eventBusMsgType.setType(2);
                    EventBus.getDefault().post(eventBusMsgType);
                } else {
                    activity.startActivity(new Intent(activity, ComicInfoActivity.class).putExtra("comic_id", model.comic_id));
                }
            }
        });

        viewHolder.itemComicCoverFlowView.setAdapter(new CoverFlowView.Adapter() {
            @Override
            public View getView(int pos, View view) {
                BaseComic model = adapter.list.get(pos);
                // The item at adapter.size - 1 gets the "more" layout with no image; its model is
                // read but not used.
                if(pos == adapter.size - 1){
                    // A new view is inflated on every call, so the view passed in is never reused.
                    view = LayoutInflater.from(activity).inflate(R.layout.item_comic_cove_flow_view_item_more , null);
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.item_comic_cove_flow_view_item , null);
                    ImageView item_comic_cove_flow_view_item_img = view.findViewById(R.id.item_comic_cove_flow_view_item_img);
                    MyGlide.GlideImageNoSize(activity ,model.vertical_cover , item_comic_cove_flow_view_item_img );
                }
                return view;
            }

            @Override
            public int getCount() {
                return adapter.list.size();
            }

            @Override
            public BaseComic getItem(int pos) {
                return adapter.list.get(pos);
            }
        });
    }

}
