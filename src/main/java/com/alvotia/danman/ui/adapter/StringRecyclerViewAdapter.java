/*
 * Binds a list of strings into one of three row styles, chosen once from the kind of activity
 * passed to the constructor: a hot-search ranking row, a square cell in a feedback image grid, or
 * a tip line on other screens. The constructor records three instanceof flags and computes the
 * grid cell width. onCreateHolder uses the flags to pick the layout, and onHolder uses them to
 * pick the matching binder. In the feedback grid a null entry stands for the add-picture cell.
 * Deleting an image removes it from the shared list and rebinds every row.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.ui.activity.FeedBackPostActivity;
import com.alvotia.danman.ui.activity.LookBigImageActivity;
import com.alvotia.danman.ui.activity.SearchActivity;
import com.alvotia.danman.ui.activity.VipRechargeActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyOpenCameraAlbum;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.RoundImageView;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.List;

public class StringRecyclerViewAdapter extends BaseRecAdapter<String, StringRecyclerViewAdapter.ViewHolder> {


    /**
     * Set once in the constructor from the host activity's class and never changed, so every row
     * of one adapter uses the same layout and binder.
     */
    public boolean isVipRechargeActivity;
    public boolean isSearchActivity;
    public boolean isFeedBackPostActivity;


    public StringRecyclerViewAdapter(FragmentActivity activity, List<String> list) {
        super(list, activity);
        this.isVipRechargeActivity = activity instanceof VipRechargeActivity;
        this.isSearchActivity = activity instanceof SearchActivity;
        this.isFeedBackPostActivity = activity instanceof FeedBackPostActivity;
        int margins = 3;
        // Three square cells per row with 10dp per cell taken off the screen width. On a 1080 px
        // screen where 30dp converts to 90 px, each cell is (1080 - 90) / 3 = 330 px.
        Width = (int) ((ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(10 * margins)) / (float) margins);
    }


    @Override
    public ViewHolder onCreateHolder() {
        // The layout choice must match the binder branch in onHolder, because each binder only
        // touches views that exist in its own layout.
        int res = isFeedBackPostActivity ? R.layout.item_feed_img : (!isSearchActivity ? R.layout.item_rechager_tips : R.layout.item_search_hot);
        return new ViewHolder(getViewByRes(res, true));
    }


    @Override
    public void onHolder(ViewHolder h, final String t, int position) {
        // Search and feedback rows return early, so the tip binding below runs only on the
        // remaining hosts.
        if (isSearchActivity) {
            searchHotRank(h, t, position);
            return;
        }
        if (isFeedBackPostActivity) {
            feedDataUi(h, t, position);
            return;
        }

        // Only the VIP recharge screen forces white text; other hosts keep the color defined in
        // the layout.
        if (isVipRechargeActivity)
            h.item_recharge_tips_text.setTextColor(Color.WHITE);
        rechargeTips(activity, h.item_recharge_tips_text, t);
    }

    /**
     * Wraps each 《…》 and 【…】 span in ### markers before handing the text to setMyText, so "a《b》c"
     * becomes "a###《b》###c". Text that already contains ### is passed unchanged and is treated as
     * already marked.
     */
    public static void rechargeTips(Activity activity, SizeColorClickTextview textView, String text) {
        if (!text.contains("###")) {
            text = text.replace("《", "###《");
            text = text.replace("》", "》###");

            text = text.replace("【", "###【");
            text = text.replace("】", "】###");
        }
        textView.setMyText(activity, text, -1, -1, -1);

    }

    private void searchHotRank(ViewHolder holder, final String t, int position) {
        holder.item_recharge_tips_text.setText(t);
        // Ranks below 10 get a leading zero, so position 0 shows "00", position 9 shows "09" and
        // position 10 shows "10".
        holder.itemSearchHotOrder.setText(position >= 10 ? position + "" : ("0" + position));
        holder.itemSearchHotHot.setText("热度值：" + "1240");

        // Positions 0 to 2 get colored rounded badges. All other positions clear the background so
        // that a recycled holder does not keep an earlier badge.
        switch (position) {
            case 0:
                holder.itemSearchHotOrder.setBackground(MyShape.setMyShape(activity, 3, ContextCompat.getColor(activity, R.color.FFD800)));
                break;
            case 1:
                holder.itemSearchHotOrder.setBackground(MyShape.setMyShape(activity, 3, ContextCompat.getColor(activity, R.color.main_color)));
                break;
            case 2:
                holder.itemSearchHotOrder.setBackground(MyShape.setMyShape(activity, 3, ContextCompat.getColor(activity, R.color.main_color_start)));
                break;
            default:
                holder.itemSearchHotOrder.setBackground(null);
                break;
        }
    }


    private void feedDataUi(ViewHolder holder, final String imagePath, final int position) {
        // Forces the cell to be a Width-by-Width square, whatever size the layout declares.
        ViewGroup.LayoutParams params = holder.itemFeedImgLay.getLayoutParams();
        params.height = params.width = Width;
        holder.itemFeedImgLay.setLayoutParams(params);
        holder.itemFeedImgLay.setBackground(MyShape.setMyShape(activity, 5, ContextCompat.getColor(activity, SystemUtil.isAppDarkMode(activity) ? R.color.black_ad : R.color.white_ad)));

        // A null path marks the add cell: only the plus icon shows, with no image and no delete
        // button.
        if (imagePath == null) {
            holder.itemFeedImgAdd.setVisibility(View.VISIBLE);
            holder.itemFeedImgImg.setVisibility(View.GONE);
            holder.itemFeedImgDelete.setVisibility(View.GONE);
        } else {
            MyGlide.GlideImageNoSize(activity, imagePath, holder.itemFeedImgImg);
            holder.itemFeedImgAdd.setVisibility(View.GONE);
            holder.itemFeedImgImg.setVisibility(View.VISIBLE);
            holder.itemFeedImgDelete.setVisibility(View.VISIBLE);
        }

        // list.remove(Object) drops the first entry equal to this path. A full
        // notifyDataSetChanged is used so every later cell rebinds with its shifted position.
        holder.itemFeedImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.remove(imagePath);
                addSize = 1;
                notifyDataSetChanged();
            }
        });

        holder.itemFeedImgLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add cell casts the activity to BaseActivity to open the album with request
                // code 1081. An image cell opens the full-size viewer over the whole list,
                // starting at this position.
                if (imagePath == null) {
                    MyOpenCameraAlbum.openPhotoAlbum((BaseActivity) activity, 1081);
                } else {
                    LookBigImageActivity.startLookBigImageActivity(activity, null, list, position);
                }
            }
        });
    }

    private void initView() {
    }

    /**
     * Looks up the ids of all three layouts. Ids that are absent from the inflated layout leave
     * their fields null, so only the fields of the chosen layout are usable.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        private FrameLayout itemFeedImgLay;
        private RoundImageView itemFeedImgImg;
        private ImageView itemFeedImgDelete;
        private ImageView itemFeedImgAdd;
        private ArtFontsTextView itemSearchHotOrder;
        private ArtFontsTextView itemSearchHotHot;
        private SizeColorClickTextview item_recharge_tips_text;
        private TextView itemSearchHotKeyword;
        private LinearLayout itemSearchHotLay;

        public ViewHolder(View itemView) {
            super(itemView);
            itemFeedImgLay = itemView.findViewById(R.id.item_feed_img_lay);
            itemFeedImgImg = itemView.findViewById(R.id.item_feed_img_img);
            itemFeedImgDelete = itemView.findViewById(R.id.item_feed_img_delete);
            itemFeedImgAdd = itemView.findViewById(R.id.item_feed_img_add);
            itemSearchHotOrder = itemView.findViewById(R.id.item_search_hot_order);
            itemSearchHotHot = itemView.findViewById(R.id.item_search_hot_hot);
            item_recharge_tips_text = itemView.findViewById(R.id.item_recharge_tips_text);
            itemSearchHotKeyword = itemView.findViewById(R.id.item_search_hot_keyword);
            itemSearchHotLay = itemView.findViewById(R.id.item_search_hot_lay);
        }
    }
}
