/*
 * First-recharge promotion for MainActivity. showRechargeDialog shows the full dialog straight
 * away when the application already holds an offer. Otherwise it fetches "/preferential/popup",
 * keeps a valid offer, downloads its large image and then shows the full dialog, the small
 * floating entry, or both. showSmallDialog downloads the mini image, puts it in the floating view
 * and runs a countdown that clears the offer when it ends. initView reads the offer from the
 * application, so it must be stored before this dialog is shown.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.net.DownLoadUtils.AppDownloadService;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.view.CountDownView2;
import com.alvotia.danman.utils.FileManager;
import com.alvotia.danman.utils.ScreenSizeUtils;

public class MainRechargeDialog extends BaseDialogFragment {

    private ImageView dialogFirstRechargeClose;
    public CountDownView2 dialogFirstRechargeTime;
    private View dialogFirstRechargeBg;
    private ImageView dialogFirstRechargeBgImg;
    private PayModel payModel;
    /**
     * Set only by the one-argument constructor; the no-argument one exists for fragment
     * re-creation and leaves it null.
     */
    private MainActivity mainActivity;

    public MainRechargeDialog() {
    }

    public MainRechargeDialog(MainActivity mainActivity) {
        super(Gravity.CENTER, mainActivity);
        this.mainActivity = mainActivity;
    }

    public static void showRechargeDialog(MainActivity mainActivity) {
        // With an offer already stored, only the full dialog is shown here; showSmallDialog is not
        // called on this path.
        if (BWNApplication.applicationContext.getFirstRechargePayModel() != null) {
            mainActivity.firstRechargeDialog = (MainRechargeDialog) new MainRechargeDialog(mainActivity).showAllowingStateLoss();
        } else {
            String url = "/preferential/popup";
            ReaderParams params = new ReaderParams(mainActivity);
            HttpUtils.getInstance().sendRequestRequestParams(mainActivity, url, params.generateParamsJson(), new ResponseListenerSuccess() {

                @Override
                public void onResponse(String s) {
                    PayModel payModel = HttpUtils.getGson().fromJson(s, PayModel.class);
                    // An offer counts only with a non-null goods_id and a positive limit_time;
                    // otherwise the floating entry is hidden and the stored offer is cleared.
                    if (payModel != null && payModel.goods_id != null && payModel.limit_time > 0) {
                        BWNApplication.applicationContext.setFirstRechargePayModel(payModel);
                        // The large image is downloaded before any dialog appears because initView
                        // loads it from its local file path.
                        AppDownloadService.downLordSplashImage(payModel.getPackage_img(), mainActivity, new ResponseListenerSuccess() {
                            @Override
                            public void onResponse(String json) {
                                // For a large popup the small entry is prepared with isShow false,
                                // so the floating layout stays hidden until the dialog's close
                                // button shows it.
                                if (payModel.large_popup) {
                                    mainActivity.firstRechargeDialog = (MainRechargeDialog) new MainRechargeDialog(mainActivity).showAllowingStateLoss();
                                    showSmallDialog(mainActivity, payModel, false);
                                } else {
                                    showSmallDialog(mainActivity, payModel, true);
                                }
                            }
                        });
                    } else {
                        mainActivity.activityMainRechargeLay.setVisibility(View.GONE);
                        BWNApplication.applicationContext.setFirstRechargePayModel(null);
                    }
                }
            });
        }
    }


    public static void showSmallDialog(MainActivity mainActivity, PayModel payModel, boolean isShow) {
        // A null offer or a non-positive limit_time shows nothing.
        if (payModel != null && payModel.limit_time > 0) {
            AppDownloadService.downLordSplashImage(payModel.getMini_package_img(), mainActivity, new ResponseListenerSuccess() {

                @Override
                public void onResponse(String json) {
                    if (isShow) {
                        mainActivity.activityMainRechargeLay.setVisibility(View.VISIBLE);
                    }
                    MyGlide.GlideImageNoSize(mainActivity, FileManager.getLocalPathFile(payModel.getMini_package_img()).getAbsolutePath(), mainActivity.floatDragViewRecharge.activityMainRechargeIcon, 0);
                    // On the showRechargeDialog path this payModel is the object stored in the
                    // application. Writing the remaining seconds into it makes a dialog opened
                    // later count down from what is left, not from the original limit.
                    mainActivity.floatDragViewRecharge.activityMainRechargeTime.start(mainActivity, payModel.limit_time, new CountDownView2.OnCountDownListener() {
                        @Override
                        public void onCurrent(int time) {
                            super.onCurrent(time);
                            payModel.limit_time = time;
                        }

                        @Override
                        public void onEnd() {
                            // When time runs out the entry is hidden and the stored offer is
                            // cleared, so the next showRechargeDialog fetches again.
                            mainActivity.activityMainRechargeLay.setVisibility(View.GONE);
                            BWNApplication.applicationContext.setFirstRechargePayModel(null);
                        }
                    });
                }
            });
        }
    }


    @Override
    public int initContentView() {
        return R.layout.dialog_main_recharge;
    }

    @Override
    public void initInfo(String url) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Neither the back key nor a touch outside closes it; only the close button or the end of
        // the countdown does.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        dialogFirstRechargeClose = rootView.findViewById(R.id.dialog_first_rechargeClose);
        dialogFirstRechargeTime = rootView.findViewById(R.id.dialog_first_rechargeTime);
        dialogFirstRechargeBg = rootView.findViewById(R.id.dialog_first_rechargeBg);
        dialogFirstRechargeBgImg = rootView.findViewById(R.id.dialog_first_rechargeBgImg);

        // keep the background at a 855:996 aspect ratio
        ViewGroup.LayoutParams layoutParams = dialogFirstRechargeBg.getLayoutParams();
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(60);
        layoutParams.height = layoutParams.width * 996 / 855;
        dialogFirstRechargeBg.setLayoutParams(layoutParams);

        // This must be non-null: its limit_time and image path are read right below.
        payModel = BWNApplication.applicationContext.getFirstRechargePayModel();

        // The dialog's own countdown starts from the offer's current limit_time and dismisses the
        // dialog when it ends.
        dialogFirstRechargeTime.start(activity, payModel.limit_time, new CountDownView2.OnCountDownListener() {
            @Override
            public void onEnd() {
                dismissAllowingStateLoss();
            }
        });

        MyGlide.GlideImageNoSize(activity, FileManager.getLocalPathFile(payModel.getPackage_img()).getAbsolutePath(), dialogFirstRechargeBgImg, 0);
        setOnClickListener(dialogFirstRechargeBg, dialogFirstRechargeClose);
    }


    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        if (Constant.CanOnClick()) {
            // A tap on the background opens the payment-style dialog for this offer; the null
            // check skips it when no offer was loaded.
            if (viewId == R.id.dialog_first_rechargeBg && payModel != null) {
                new PayStyleDialog(payModel, false, activity, null).showAllowingStateLoss();
            }
            if (viewId == R.id.dialog_first_rechargeClose) {
                // The timer is cancelled before dismissing, and the floating entry is then shown,
                // which is how it appears after a large popup.
                dialogFirstRechargeTime.cancel();
                dismissAllowingStateLoss();
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).activityMainRechargeLay.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
