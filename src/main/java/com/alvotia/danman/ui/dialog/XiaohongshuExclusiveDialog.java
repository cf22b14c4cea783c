/*
 * Centered full-screen dialog fragment that promotes a single PayModel. initView shows the item's
 * fat_price through a formatted string and wires two buttons. The buy button runs a login check,
 * then closes this dialog and opens PayStyleDialog for the same PayModel. Every buy tap also posts
 * a popup-click statistic. The rootView, activity and readerParams fields are inherited from
 * BaseDialogFragment, which is given the layout id from initContentView.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.utils.LanguageUtil;

public class XiaohongshuExclusiveDialog extends BaseDialogFragment {

    private RelativeLayout dialogXiaohongshuLayout;
    private RelativeLayout dialogXiaohongshuBuy;
    private TextView dialogXiaohongshuZk;
    private ImageView dialogXiaohongshuClose;
    private PayModel itemsBean;

    /**
     * The constructor to use for display: initView calls itemsBean.getFat_price(), so itemsBean
     * must be non-null.
     */
    public XiaohongshuExclusiveDialog(FragmentActivity activity, PayModel itemsBean) {
        super(Gravity.CENTER, activity);
        this.itemsBean = itemsBean;
    }

    public XiaohongshuExclusiveDialog(FragmentActivity activity) {
        super(Gravity.CENTER, activity);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_xiaohongshu_exclusive;
    }

    @Override
    public void initInfo(String json) {

    }

    @Override
    public void initView() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        dialogXiaohongshuLayout = rootView.findViewById(R.id.dialog_xiaohongshu_layout);
        dialogXiaohongshuBuy = rootView.findViewById(R.id.dialog_xiaohongshu_buy);

        dialogXiaohongshuZk = rootView.findViewById(R.id.dialog_xiaohongshu_zk);
        dialogXiaohongshuClose = rootView.findViewById(R.id.dialog_xiaohongshu_close);
        // Inserts fat_price into the localized RechargeGiftBagDialog_fat_price format string.
        dialogXiaohongshuZk.setText(String.format(LanguageUtil.getString(activity, R.string.RechargeGiftBagDialog_fat_price), itemsBean.getFat_price()));

        dialogXiaohongshuBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = LoginUtils.goToLogin(activity);
                if (isLogin) {
                    XiaohongshuExclusiveDialog.this.dismiss();
                    // This dialog is dismissed first. showAllowingStateLoss lets the payment
                    // dialog open even after state has been saved, at the cost of that transaction
                    // not being restored.
                    new PayStyleDialog(itemsBean, false, activity, null).showAllowingStateLoss();
                }
                //统计
                readerParams = new ReaderParams(activity);
                // The statistic is sent whether or not login succeeded, with pop_type 1 and a null
                // callback.
                readerParams.putExtraParams("pop_type", 1);
                HttpUtils.getInstance().sendRequestRequestParams(activity,
                        "/stat/popup-click", readerParams.generateParamsJson(), null);
            }
        });
        dialogXiaohongshuClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaohongshuExclusiveDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so the full-screen width and height and the transparent decor
        // are applied after the fragment's own setup; initView had only widened the window.
        Window window = getDialog().getWindow();
        window.getDecorView().setBackgroundColor(0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void initData() {
    }
}
