/*
 * Shows the available login methods as tappable icon-and-name rows and starts the chosen login
 * through a LoginUtils instance shared with the host activity. Taps on a row go to onClick, which
 * acts only after the user has agreed to the terms (isAgree) and Constant.CanOnClick() allows it.
 * A tap made without agreement shows an error toast instead of logging in.
 */
package com.alvotia.danman.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.LoginTypeMode;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.utils.LanguageUtil;

import java.util.List;

public class LoginTypeAdapter extends BaseRecAdapter<LoginTypeMode, LoginTypeAdapter.ViewHolder> {
    /**
     * Starts false and is only changed by code outside this class; until it is set true, every tap
     * shows the no-agreement toast.
     */
    public boolean isAgree;
    private LoginUtils loginUtils;

    /**
     * Creates the activity's loginUtils on first use and keeps that same object, so the adapter
     * and the activity share one LoginUtils.
     */
    public LoginTypeAdapter(List<LoginTypeMode> list, BaseActivity activity) {
        super(list, activity);
        if (activity.loginUtils == null) activity.loginUtils = LoginUtils.getInstance(activity);
        loginUtils = activity.loginUtils;
    }


    @Override
    public void onHolder(ViewHolder holder, LoginTypeMode item, int position) {
        holder.itemLoginTypeIcon.setImageResource(item.icon);
        holder.itemLoginTypeName.setText(item.name);
        // Gives the icon and the name view to the base click setup, together with this row's item
        // and position.
        setOnClickListener(item, holder, position, holder.itemLoginTypeIcon, holder.itemLoginTypeName);
    }

    @Override
    public void onClick(int viewId, LoginTypeMode item, ViewHolder holder, int position) {
        super.onClick(viewId, item, holder, position);
        if (Constant.CanOnClick() && isAgree) {
            // Type 2 starts WeChat login, 3 starts QQ login and 4 starts device-user login; any
            // other type does nothing.
            switch (item.type) {
                case 2:
                    loginUtils.WeChatLogin();
                    break;
                case 3:
                    loginUtils.qqLogin();
                    break;
                case 4:
                    loginUtils.deviceUserLogin(false, null);
                    break;
            }
        } else {
            // When the user has agreed but CanOnClick() returns false, the tap is dropped with no
            // message.
            if (!isAgree) MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.LoginActivity_no_agree_authority));
        }
    }

    private void initView() {

    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_login_type));
    }

    public class ViewHolder extends BaseRecViewHolder {

        private ImageView itemLoginTypeIcon;
        private SizeColorClickTextview itemLoginTypeName;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLoginTypeIcon = itemView.findViewById(R.id.item_login_type_icon);
            itemLoginTypeName = itemView.findViewById(R.id.item_login_type_name);
        }
    }
}
