/*
 * Lays out the settings screen as a list of groups followed by one account button. Every entry
 * except the last is a list of titles, shown in a rounded card that holds its own RecyclerView
 * driven by SetAdapter. The last entry becomes a logout or login button. Only that button gets a
 * click listener, so onClick handles logout alone.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.OnPublicListener;
import com.alvotia.danman.model.UserInfoItem;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.utils.UserUtils;

import java.util.List;

/**
 * Each element is one group of setting titles. The contents of the last element are not shown, but
 * it still takes a position and becomes the account button.
 */
public class SetOutAdapter extends BaseRecAdapter<List<String>, SetOutAdapter.ViewHolder> {
    public SetOutAdapter(List<List<String>> data, Activity activity) {
        super(data, activity);
    }


    @Override
    public void onClick(int i, List<String> o, ViewHolder viewHolder, int resId) {
        super.onClick(i, o, viewHolder, resId);
        if (!Constant.CanOnClick()) return;
        // When LoginUtils.goToLogin returns true, a confirmation dialog is shown instead of
        // logging out at once.
        if (LoginUtils.goToLogin(activity)) {
            PublicTipsDialog.publicDialogVoid(activity, null, "确定要退出当前登录账号吗？",
                    "", null, new OnPublicListener() {
                        @Override
                        public void onClickConfirm(boolean No_Tips) {
                            // Cancel reports false: only the confirm button logs out.
                            if (!No_Tips) return;
                            UserInfoItem.exitUser(activity,true);
                            MyToast.ToastError(activity, "已退出账号登录");
                            // After logout the button is restyled in place to the logged-out look
                            // used in onHolder, without rebinding the list.
                            MyShape.setMainShape(viewHolder.itemSettingLogout, 21);
                            viewHolder.itemSettingLogout.setText("登录领取好礼～");
                        }
                    });
        }
    }


    @Override
    public SetOutAdapter.ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_setting_out));
    }

    @Override
    public void onHolder(ViewHolder holder, List<String> o, int i) {
        // With three entries, positions 0 and 1 become setting cards and position 2 becomes the
        // account button.
        if (i < list.size() - 1) {
            holder.itemSettingList.setVisibility(View.VISIBLE);
            holder.itemSettingLogout.setVisibility(View.GONE);
            holder.itemSettingList.setBackground(MyShape.setMyShape(
                    activity, 10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
            holder.itemSettingList.setLayoutManager(new MyContentLinearLayoutManager(activity));
            // A new layout manager and SetAdapter are made on every bind, so the inner rows always
            // reflect this position's titles.
            holder.itemSettingList.setAdapter(new SetAdapter(o, activity));
        } else {
            holder.itemSettingList.setVisibility(View.GONE);
            holder.itemSettingLogout.setVisibility(View.VISIBLE);
            // Text and background both follow UserUtils.isLogin: the main-color shape when logged
            // out, a 50% main-color shape when logged in.
            holder.itemSettingLogout.setText(UserUtils.isLogin(activity)? "退出当前账号": "登录领取好礼～");
            holder.itemSettingLogout.setFontStyle("MiSans-Semibold");
            if (!UserUtils.isLogin(activity)) MyShape.setMainShape(holder.itemSettingLogout, 21);
            else holder.itemSettingLogout.setBackground(MyShape.setMyShape(activity, 21,
                    ContextCompat.getColor(activity, R.color.main_color_50)));
            setOnClickListener(o, holder, i, holder.itemSettingLogout);
        }
    }

    /**
     * Holds the item_setting_out views, where one of the two is hidden on each bind.
     */
    public class ViewHolder extends BaseRecViewHolder {
        private RecyclerView itemSettingList;
        private ArtFontsTextView itemSettingLogout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemSettingLogout = itemView.findViewById(R.id.item_setting_logout);
            itemSettingList = itemView.findViewById(R.id.item_setting_list);
        }
    }
}
