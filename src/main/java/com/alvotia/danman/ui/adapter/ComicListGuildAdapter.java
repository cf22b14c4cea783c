/*
 * Shows comics as large portrait cards in one layout, item_comic_guild. The constructor sets the
 * card width to the screen width minus 80dp and the height to 4/3 of that width. Each bind runs
 * setWidthHeight, which only resizes the shadow container, and then setName, which fills the texts
 * and loads the cover. A click runs the base handler and then opens the comic through
 * WatchComicUtils.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.List;

public class ComicListGuildAdapter extends BaseRecAdapter<BaseComic, ComicListGuildAdapter.ViewHolder> {

    private final String[] colors = new String[]{"5D8DC2", "7F5AFF", "F84E00", "96AA47", "B4777C", "FFCB00",
            "904AC8", "1475E8", "FA94AD", "FCA53C"};

    public ComicListGuildAdapter(Activity activity, List<BaseComic> list) {
        super(list, activity);
        // For example, with a 1080-pixel screen and dp2px(80) at 240, Width is 840 and Height is
        // 840 * 4 / 3 = 1120.
        Width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(80));
        Height = (int) (Width * 4f / 3);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(getViewByRes(R.layout.item_comic_guild));
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        private View itemComicLay;
        private View itemComicShadowLayout;
        private ImageView itemComicImg;
        private ImageView itemComicVip;
        private ArtFontsTextView itemComicStar;
        private ArtFontsTextView itemComicUpdate;
        private ArtFontsTextView itemComicName;
        private ArtFontsTextView itemComicDesc;

        ViewHolder(View itemView) {
            super(itemView);
            itemComicLay = itemView.findViewById(R.id.item_comic_lay);
            itemComicShadowLayout = itemView.findViewById(R.id.item_comic_ShadowLayout);
            itemComicImg = itemView.findViewById(R.id.item_comic_img);
            itemComicVip = itemView.findViewById(R.id.item_comic_vip);
            itemComicStar = itemView.findViewById(R.id.item_comic_star);
            itemComicUpdate = itemView.findViewById(R.id.item_comic_update);
            itemComicName = itemView.findViewById(R.id.item_comic_name);
            itemComicDesc = itemView.findViewById(R.id.item_comic_desc);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHolder(ViewHolder holder, BaseComic comic, final int p) {
        setWidthHeight(holder, p, comic);
        setName(holder, comic, p);
    }

    /*
     * 设定大小
     * */
    private void setWidthHeight(ViewHolder holder, final int p, final BaseComic info) {
        // Only the shadow container is sized; the inner card and image take their size from the
        // layout XML inside it.
        ViewGroup.LayoutParams layoutParams = holder.itemComicShadowLayout.getLayoutParams();

        layoutParams.width = Width;
        layoutParams.height = Height;

        holder.itemComicShadowLayout.setLayoutParams(layoutParams);
    }

    /*
     * 设置名字
     * */
    public void setName(ViewHolder holder, final BaseComic comic, final int p) {
        // The VIP badge is shown only when is_vip is exactly 1, and it is null-checked in case the
        // layout lacks it.
        if (holder.itemComicVip != null) {
            holder.itemComicVip.setVisibility(comic.is_vip == 1 ? View.VISIBLE : View.GONE);
        }
        // Passing null as the search word means no text is marked as matching in the name.
        UiUtils.setComicName(activity, holder.itemComicName, null, comic.name);
        holder.itemComicDesc.setText(comic.description);
        // Concatenating with an empty string turns the rating into text whatever its type; a null
        // rating shows as "null".
        String v = comic.rating + "";
        holder.itemComicStar.setText(v);
        // Always loads the vertical cover with a fixed 10-pixel corner radius, which suits the 3:4
        // portrait card.
        MyGlide.GlideImageRoundedCornersNoSize(10, activity,
                comic.vertical_cover,
                holder.itemComicImg);
    }


    @Override
    public void onClick(int which, final BaseComic comic, ViewHolder holder, int i2) {
        super.onClick(which, comic, holder, i2);
        WatchComicUtils.getInstance().startToWatchActivity(activity, comic);
    }
}
