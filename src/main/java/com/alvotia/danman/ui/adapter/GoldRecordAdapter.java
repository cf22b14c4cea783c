/*
 * Shows recharge or gold records as rounded cards with a title, description, time and a colored
 * dot. Each text falls back to a second field when the first is empty, so one layout serves
 * records that fill either set of fields.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.RechargeRecord;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.List;

public class GoldRecordAdapter extends BaseRecAdapter<RechargeRecord, GoldRecordAdapter.ViewHolder> {

    public int pageType;

    public GoldRecordAdapter(Activity activity, int pageType, List<RechargeRecord> list) {
        super(list, activity);
        this.pageType = pageType;
        // Screen width less 30dp, stored in the base adapter's Width; a 1080px screen at density 3
        // gives 990px.
        Width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity , 30);
    }
    private void initView() {

    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_recharge_record));
    }

    @Override
    public void onHolder(ViewHolder viewHolder, RechargeRecord model, int i) {
        // The card background is rebuilt on every bind, so it follows the current white-or-black
        // app background color.
        viewHolder.itemRechargeRecordBg.setBackground(MyShape.setMyShape(activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        // title falls back to article, desc to detail and time to date. A record with an empty
        // title and an article of "Top-up" shows "Top-up".
        viewHolder.itemRechargeRecordTitle.setText(TextUtils.isEmpty(model.title) ? model.article : model.title);
        viewHolder.itemRechargeRecordDesc.setText(TextUtils.isEmpty(model.desc) ? model.detail : model.desc);
        viewHolder.itemRechargeRecordTime.setText(TextUtils.isEmpty(model.time) ? model.date : model.time);

        // The dot is an oval filled with the main color, created again for each bind.
        viewHolder.itemRechargeRecordPoint.setBackground(MyShape.setMyShapeOVAL(ContextCompat.getColor(activity, R.color.main_color)));

    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {
        private RelativeLayout itemRechargeRecordBg;
        private View itemRechargeRecordPoint;
        private ArtFontsTextView itemRechargeRecordTitle;
        private ArtFontsTextView itemRechargeRecordDesc;
        private ArtFontsTextView itemRechargeRecordTime;

        public ViewHolder(View view) {
            super(view);
            itemRechargeRecordBg = view.findViewById(R.id.item_recharge_record_bg);
            itemRechargeRecordPoint = view.findViewById(R.id.item_recharge_record_point);
            itemRechargeRecordTitle = view.findViewById(R.id.item_recharge_record_title);
            itemRechargeRecordDesc = view.findViewById(R.id.item_recharge_record_desc);
            itemRechargeRecordTime = view.findViewById(R.id.item_recharge_record_time);


        }
    }


}
