/*
 * Renders correction error types as pill-shaped labels. Types found in the public
 * correctionErrorTypeList get the main color with white text; all others get the app's
 * line-background color and standard font color.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseListAdapter;
import com.alvotia.danman.model.CorrectionErrorType;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;

import java.util.ArrayList;
import java.util.List;

public class CorrectionErrorAdapter extends BaseListAdapter<CorrectionErrorType> {

    /**
     * Holds the selected types and is filled from outside. Membership is tested with contains,
     * which uses equals, and a change only shows once the rows are bound again.
     */
    public List<CorrectionErrorType> correctionErrorTypeList = new ArrayList<>();

    public CorrectionErrorAdapter(Activity activity, List<CorrectionErrorType> list) {
        super(activity, list);
        NoLinePosition = -1;
    }
    @Override
    public int getViewByRes() {
        return R.layout.item_error_correction;
    }

    @Override
    public View getOwnView(int i, CorrectionErrorType correctionErrorType, View view, ViewGroup viewGroup) {
        TextView item_error_correction_text = view.findViewById(R.id.item_error_correction_text);
        // Background and text color are both set on every bind, so a recycled label never keeps
        // another item's highlight.
        item_error_correction_text.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,30),correctionErrorTypeList.contains(correctionErrorType) ? ContextCompat.getColor(activity, R.color.main_color) : ColorsUtil.getAppLineBgColor(activity)));
        item_error_correction_text.setTextColor(correctionErrorTypeList.contains(correctionErrorType) ? Color.WHITE : ColorsUtil.getFontWhiteOrBlackColor33(activity));
        item_error_correction_text.setText(correctionErrorType.getValue());
        return view;
    }
}
