/*
 * Feeds BaseComic items to a banner as cover cards. onCreateHolder inflates item_comic_3_img
 * without attaching it to the parent, and onBindView loads the vertical cover through MyGlide and
 * toggles the VIP badge. The host FirstGuidePageActivity serves as the context for both inflating
 * and image loading.
 */
package com.alvotia.danman.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.ui.activity.FirstGuidePageActivity;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.view.shadowLayout.MyShadowLayout;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class FirstGuildBooksAdapter extends BannerAdapter<BaseComic, FirstGuildBooksAdapter.ViewHolder> {
    public FirstGuidePageActivity activity;

    public FirstGuildBooksAdapter(FirstGuidePageActivity activity, List<BaseComic> list) {
        super(list);
        this.activity = activity;
    }

    private void initView() {
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the inflated root take layout params
        // sized for the banner's container while the banner adds the view itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_comic_3_img, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindView(ViewHolder holder, BaseComic model, int position, int size) {
        MyGlide.GlideImageNoSize(activity,model.vertical_cover, holder.itemComicImg);
        // Only is_vip equal to 1 shows the badge; any other value, such as 0 or 2, hides it, which
        // also resets a recycled holder.
        holder.itemComicVip.setVisibility(model.is_vip == 1 ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseRecViewHolder {
        private MyShadowLayout itemComicShadowLayout;
        private ImageView itemComicImg;
        private ImageView itemComicVip;
        public ViewHolder(View view) {
            super(view);
            itemComicShadowLayout = view.findViewById(R.id.item_comic_ShadowLayout);
            itemComicImg = view.findViewById(R.id.item_comic_img);
            itemComicVip = view.findViewById(R.id.item_comic_vip);
        }
    }

}
