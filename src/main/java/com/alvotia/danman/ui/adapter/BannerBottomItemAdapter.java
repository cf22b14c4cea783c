/*
 * Binds a list of banner items into one of three card styles chosen by the page type, and sends
 * taps on to either the VIP recharge screen or the item's own banner target. The constructor uses
 * the page type to set the shared Width and Height fields. onCreateHolder uses it to pick the
 * layout, and onHolder uses it to pick the sizing and background branch. onHolder also writes
 * derived colors back into the item objects, so later binds of the same item reuse them.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.BannerBottomItem;
import com.alvotia.danman.ui.activity.VipRechargeActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.List;

public class BannerBottomItemAdapter extends BaseRecAdapter<BannerBottomItem, BannerBottomItemAdapter.ViewHolder> {
    private final int pageType;

    public BannerBottomItemAdapter(int pageType, Activity activity, List<BannerBottomItem> list) {
        super(list, activity);
        this.pageType = pageType;
        Width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        // Page type 33 works out a fixed square cell once here. For example, with a 1080 px screen
        // and dp2px(95) = 285, each cell is (1080 - 285) / 4 = 198 px wide and tall. Other page
        // types keep the full screen width and size each item in onHolder.
        if (pageType == 33) {
            // four square items per row
            Width = (Width - ImageUtil.dp2px(95)) / 4;
            Height = Width;
        }
    }

    @Override
    public void onClick(int onclickType, BannerBottomItem datum, ViewHolder holder, int position) {
        super.onClick(onclickType, datum, holder, position);
        // onclickType is compared with a view id, so only the "go" button opens recharge. It does
        // so only when LoginUtils.goToLogin reports true. Every other registered view (the
        // background) follows the item's banner link instead.
        if (onclickType == R.id.item_store_banner_bottom_go) {
            if (LoginUtils.goToLogin(activity)) {
                Intent intent = new Intent(activity, VipRechargeActivity.class);
                activity.startActivity(intent);
            }
        } else {
            datum.intentBannerTo(activity);
        }
    }


    @Override
    public ViewHolder onCreateHolder() {
        // Page types other than 3 and 33, including 0, fall back to the default layout.
        int xml = R.layout.item_banner_bottom;
        switch (pageType) {
            case 0:
                break;
            case 3:
                xml = R.layout.item_banner_bottom_vip;
                break;
            case 33:
                xml = R.layout.item_vip_p;
                break;
        }
        return new ViewHolder(getViewByRes(xml));
    }

    @Override
    public void onHolder(ViewHolder holder, BannerBottomItem datum, int position) {
        holder.itemStoreBannerBottomText.setText(datum.getTitle());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemStoreBannerBottomBg.getLayoutParams();
        switch (pageType) {
            case 0:
                holder.itemStoreBannerBottomText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                // The screen width is split between all items, with 15dp gaps before, between and
                // after them. For example, 1080 px, dp2px(15) = 45 and two items give (1080 - 135)
                // / 2 = 472 px wide and 472 * 48 / 75 = 302 px tall.
                layoutParams.width = (Width - ImageUtil.dp2px(15) * (list.size() + 1)) / list.size();
                layoutParams.height = (int) (layoutParams.width * 48 / 75f);
                // Puts a 0x14 alpha byte in front of the RGB hex, so "#FF8800" becomes
                // "#14FF8800". The new value is stored back on the item, and the startsWith check
                // stops a later rebind from prefixing it again.
                if (datum.getStart_color() != null && !datum.getStart_color().startsWith("#14")) {
                    datum.setStart_color("#14" + datum.getStart_color().substring(1));
                    datum.setEnd_color("#14" + datum.getEnd_color().substring(1));
                }

                holder.itemStoreBannerBottomBg.setBackground(MyShape.setGradient(Color.parseColor(datum.getStart_color()), Color.parseColor(datum.getEnd_color()), ImageUtil.dp2px(10), 0));
                break;
            case 3:
                holder.itemStoreBannerBottomText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                holder.itemStoreBannerBottomGo.setBackground(MyShape.setMyshapeStroke(13, Color.WHITE, ContextCompat.getColor(activity, R.color.FEE79B), ContextCompat.getColor(activity, R.color.FFB83C), 0));
                // Only the first card gets a 15dp leading margin. Two cards then share the width
                // minus 45dp. For example, (1080 - 135) / 2 = 472 px wide and 472 * 75 / 165 = 214
                // px tall.
                layoutParams.leftMargin = position == 0 ? ImageUtil.dp2px(15) : 0;
                layoutParams.width = (Width - ImageUtil.dp2px(45)) / 2;
                layoutParams.height = (int) (layoutParams.width * 75 / 165f);
                // The gradient from the server is replaced with a fixed light pair. In dark mode,
                // ColorsUtil.getInverseColor converts each color and a "#" is added back in front.
                if (!SystemUtil.isAppDarkMode()){

                    datum.setStart_color("#FFF6EF");
                    datum.setEnd_color("#FFF9E8");
                }else {
                    datum.setStart_color("#"+ColorsUtil.getInverseColor("FFF6EF"));
                    datum.setEnd_color("#"+ColorsUtil.getInverseColor("FFF9E8"));
                }
                holder.itemStoreBannerBottomBg.setBackground(MyShape.setGradient(Color.parseColor(datum.getStart_color()), Color.parseColor(datum.getEnd_color()), ImageUtil.dp2px(10), 0));
                break;
            case 33:
                layoutParams.width = Width;
                layoutParams.height = Height;
                // Here the margin goes on every card except the first, the reverse of page type 3.
                // This leaves 15dp between the square cells sized in the constructor.
                layoutParams.leftMargin = position == 0 ? 0 : ImageUtil.dp2px(15);
                holder.itemStoreBannerBottomBg.setBackground(MyShape.setMyshapeStroke(activity, 15, 1, ContextCompat.getColor(activity, R.color.white), ContextCompat.getColor(activity, R.color.white_alpha_30)));
                break;
        }
        // A remote image URL takes priority over a local drawable resource. A share_icon of 0
        // means the item has no resource to show.
        if (datum.getImage() != null) {
            MyGlide.GlideImageNoSize(activity, datum.getImage(), holder.itemStoreBannerBottomImg);
        } else if (datum.getShare_icon() != 0) {
            holder.itemStoreBannerBottomImg.setImageResource(datum.getShare_icon());
        }

        // The layout params are edited in place by the branches above, and this call applies them
        // to the view.
        holder.itemStoreBannerBottomBg.setLayoutParams(layoutParams);
        // Both the background and the "go" view are registered, and onClick tells them apart by
        // view id.
        setOnClickListener(datum, holder, position, holder.itemStoreBannerBottomBg, holder.itemStoreBannerBottomGo);
    }


    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        private View itemStoreBannerBottomBg;
        private ImageView itemStoreBannerBottomImg;
        private ArtFontsTextView itemStoreBannerBottomText;
        private ArtFontsTextView itemStoreBannerBottomGo;

        public ViewHolder(View view) {
            super(view);

            itemStoreBannerBottomBg = view.findViewById(R.id.item_store_banner_bottom_bg);
            itemStoreBannerBottomImg = view.findViewById(R.id.item_store_banner_bottom_img);
            itemStoreBannerBottomText = view.findViewById(R.id.item_store_banner_bottom_text);
            itemStoreBannerBottomGo = view.findViewById(R.id.item_store_banner_bottom_go);
        }
    }
}
