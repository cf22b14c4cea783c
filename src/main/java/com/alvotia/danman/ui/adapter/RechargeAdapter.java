/*
 * Renders a list of PayModel purchase options as either VIP items or gold recharge items, using
 * the isVip flag given at construction. onCreateHolder picks the layout, and onHolder fills in the
 * prices. It then styles each row as selected or unselected by comparing the row's position with
 * oldPosition. onClick changes oldPosition, redraws every row, and opens PayStyleDialog for the
 * tapped option once the login check passes.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.ui.dialog.PayStyleDialog;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.UiUtils;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.SizeColorClickTextview;

import java.util.List;

/**
 * 充值
 */

public class RechargeAdapter extends BaseRecAdapter<PayModel, RechargeAdapter.ViewHolder> {
    /**
     * Text placed after the gold amount and bonus amount in recharge titles. It is empty by
     * default, so no unit appears unless a caller sets it.
     */
    public String Unit = "";

    /**
     * onCreateHolder reads this to choose the item layout, onHolder reads it to choose the styling
     * branch, and onClick passes it to PayStyleDialog.
     */
    public boolean isVip;

    public RechargeAdapter(boolean isVip, List<PayModel> list, Activity mActivity) {
        super(list, mActivity);
        this.isVip = isVip;
        // Starting at -1 means no row is highlighted at first, because no adapter position equals
        // -1.
        oldPosition = -1;
    }

    private void initView() {
    }

    @Override
    public void onClick(int position, PayModel data, ViewHolder holder, int oldPosition) {
        super.onClick(position, data, holder, oldPosition);
        // The highlight, redraw and dialog all happen only when Constant.CanOnClick() returns
        // true.
        if (Constant.CanOnClick()) {
            // The value the base class passes in becomes the highlighted index, so the next bind
            // marks that row.
            this.oldPosition = oldPosition;
            // Rebinding every row is what removes the highlight from the previously selected row,
            // since onHolder reads oldPosition for each row. The highlight changes even when the
            // login check below fails.
            notifyDataSetChanged();//修改position的区域颜色
            if (LoginUtils.goToLogin(activity)) {
                // The cast assumes the adapter was built with a FragmentActivity; any other
                // Activity throws ClassCastException here.
                PayStyleDialog payway = new PayStyleDialog(data, isVip, (FragmentActivity) activity, null);
                payway.showAllowingStateLoss();
            }
        }
    }

    @Override
    public ViewHolder onCreateHolder() {
        View view = getViewByRes(isVip ? R.layout.item_pay_vip : R.layout.item_pay_gold);
        return new ViewHolder(view);
    }

    @Override
    public void onHolder(final ViewHolder holder, PayModel data, int position) {
        holder.itemPayPrice.setText(data.price);
        // Layouts without item_pay_priceOrigin give a null view, hence the null check. For
        // original price "30", the struck-through text reads 原价：30元.
        if (holder.itemPayPriceOrigin!=null&&!TextUtils.isEmpty(data.getOriginal_price()))
            UiUtils.setDeleteLine(holder.itemPayPriceOrigin,"原价："+data.getOriginal_price()+"元");
        if (!isVip) {
            setRechargeUi(holder, data, position);
        } else {
            holder.itemPayPriceLay.setBackground(MyShape.setMyShape(activity, 16, ContextCompat.getColor(activity, R.color.main_color)));
            holder.itemPayTitle.setText(data.title);
            holder.itemPayTitleSub.setText(data.sub_title);
            // The selected VIP row gets main-color fills for both the item stroke and the title
            // background. Unselected rows get white versions of the same shapes.
            if (oldPosition == position) {
                holder.itemPayLay.setBackground(MyShape.setMyshapeStroke(activity, 15, 1, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.white_alpha_30)));
                holder.itemPayTitle.setBackground(MyShape.setMyshape(ImageUtil.dp2px(15), 0, ImageUtil.dp2px(15), 0, ContextCompat.getColor(activity, R.color.main_color)));

            } else {
                holder.itemPayTitle.setBackground(MyShape.setMyshape(ImageUtil.dp2px(15), 0, ImageUtil.dp2px(15), 0, 1, ContextCompat.getColor(activity, R.color.white), ContextCompat.getColor(activity, R.color.main_color)));
                holder.itemPayLay.setBackground(MyShape.setMyshapeStroke(activity, 15, 1, ContextCompat.getColor(activity, R.color.white), ContextCompat.getColor(activity, R.color.white_alpha_30)));
            }
        }
        // The listener is set again on every bind so that a recycled holder reports its current
        // data and position.
        setOnClickListener(data, holder, position, holder.itemPayLay);
    }

    private void setRechargeUi(final ViewHolder holder, PayModel data, int position) {
        // Both branches set every background and text color. A recycled holder would otherwise
        // keep the colors of the row it last showed. The unselected branch takes text and
        // background colors from ColorsUtil instead of fixed values.
        if (oldPosition == position) {
            holder.itemPayLay.setBackground(MyShape.setMyshapeStroke(activity, 20, 2, ContextCompat.getColor(activity, R.color.main_color), ContextCompat.getColor(activity, R.color.FFEEF4)));
            holder.itemPayLine.setBackground(MyShape.setMyShape(activity, 1, ContextCompat.getColor(activity, R.color.FFC7D9)));
            holder.itemPayPriceLay.setBackground(MyShape.setMyShape(activity, 16, ContextCompat.getColor(activity, R.color.main_color)));
            holder.itemPayPrice.setTextColor(Color.WHITE);
            holder.itemPayPriceFlag.setTextColor(Color.WHITE);
            holder.itemPayTitle.setTextColor(Color.BLACK);
            holder.itemPayTitleSub.setTextColor(Color.BLACK);
        } else {
            holder.itemPayTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            holder.itemPayTitleSub.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            holder.itemPayLay.setBackground(MyShape.setMyShape(activity, 20, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
            holder.itemPayLine.setBackground(MyShape.setMyShape(activity, 1, ContextCompat.getColor(activity, R.color.EEEEEE)));
            holder.itemPayPriceLay.setBackground(MyShape.setMyShape(activity, 16, ContextCompat.getColor(activity, R.color.FFEEF4)));
            holder.itemPayPrice.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            holder.itemPayPriceFlag.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        }
        // Unlike the VIP branch, which uses data.title, recharge titles are built from the
        // amounts. For example, gold_num 100 with Unit "U" gives ###100###U, and giving 20 gives
        // 再送###20###U. setMyText then receives the full marked string.
        String str = "###" + data.gold_num + "###" + Unit;
        holder.itemPayTitle.setMyText(activity,str,-1,-1,0);
        String subStr = "再送###" + data.giving + "###" + Unit;
        holder.itemPayTitleSub.setMyText(activity,subStr,-1,-1,0);
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends BaseRecViewHolder {
        private View itemPayLay;
        private ImageView itemPayIcon;
        private SizeColorClickTextview itemPayTitle;
        private SizeColorClickTextview itemPayTitleSub;
        private View itemPayLine;
        private SizeColorClickTextview itemPayPriceOrigin;
        private LinearLayout itemPayPriceLay;
        private ArtFontsTextView itemPayPriceFlag;
        private ArtFontsTextView itemPayPrice;
        private ImageView itemPayTag;

        ViewHolder(View view) {
            super(view);
            itemPayLay = view.findViewById(R.id.item_pay_lay);
            itemPayIcon = view.findViewById(R.id.item_pay_icon);
            itemPayTitle = view.findViewById(R.id.item_pay_title);
            itemPayTitleSub = view.findViewById(R.id.item_pay_titleSub);
            itemPayLine = view.findViewById(R.id.item_pay_line);
            itemPayPriceOrigin = view.findViewById(R.id.item_pay_priceOrigin);
            itemPayPriceLay = view.findViewById(R.id.item_pay_priceLay);
            itemPayPriceFlag = view.findViewById(R.id.item_pay_priceFlag);
            itemPayPrice = view.findViewById(R.id.item_pay_price);
            itemPayTag = view.findViewById(R.id.item_pay_tag);
        }
    }
}
