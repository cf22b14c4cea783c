/*
 * Renders each gift as its icon and a two-line label, the title over the price. The tile whose
 * gift_id equals the adapter's gift_id is drawn outlined in the main colour, and every other tile
 * gets the plain day/night dialog background.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseListAdapter;
import com.alvotia.danman.model.GiftListBean;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;

import java.util.List;

/**
 * Gift grid of RewardDialog. gift_id is the chosen gift (0: none); RewardDialog sets it on a tap
 * and sends it.
 */
public class DialogRewardAdapter extends BaseListAdapter<GiftListBean> {
    /**
     * Compared with each gift's own gift_id on every bind, so a new value shows only on tiles that
     * are redrawn.
     */
    public int gift_id;

    public DialogRewardAdapter(Activity activity, List<GiftListBean> list) {
        super(activity, list);
    }

    @Override
    public int getViewByRes() {
        return R.layout.item_dialog_share;
    }

    @Override
    public View getOwnView(int position, GiftListBean gift, View view, ViewGroup parent) {
        MyGlide.GlideImageNoSize(activity, gift.icon, (ImageView) view.findViewById(R.id.item_share_image));
        ((TextView) view.findViewById(R.id.item_share_text)).setText(gift.title + "\n" + gift.gift_price);
        // Selected tile: radius 10, 1px stroke in main_color, FFEEF4 fill. Any other tile: radius
        // 10, filled with the colour from ColorsUtil.getAppAdBgColor.
        view.findViewById(R.id.item_share_layout).setBackground(gift.gift_id == gift_id
                ? MyShape.setMyshapeStroke(activity, 10, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.FFEEF4))
                : MyShape.setMyShape(activity, 10, ColorsUtil.getAppAdBgColor(activity)));
        return view;
    }
}
