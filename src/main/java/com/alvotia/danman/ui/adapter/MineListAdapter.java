/*
 * Binds a list of MineModel items to rows inflated from item_minelist. onHolder sets nothing on
 * the row, and the view holder keeps no references to child views, so each row shows the layout as
 * it was inflated.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.MineModel;

import java.util.List;

public class MineListAdapter extends BaseRecAdapter<MineModel, MineListAdapter.ViewHolder> {
    private final boolean isAboutUs;
    private long ClickTime;

    /**
     * The list and activity go to the base adapter, and isAboutUs is stored exactly as given.
     */
    public MineListAdapter(Activity activity, List<MineModel> list, boolean isAboutUs) {
        super(list, activity);
        this.isAboutUs = isAboutUs;
    }

    @Override
    public void onHolder(ViewHolder holder, MineModel item, int position) {

    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_minelist));
    }


    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }


    }
}
