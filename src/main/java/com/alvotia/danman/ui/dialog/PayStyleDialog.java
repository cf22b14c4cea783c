/*
 * Bottom dialog that lists a goods item's payment channels, requires the agreement box to be
 * ticked, and then starts payment through the chosen channel. initView fills the channel list from
 * the PayModel, bindView sets the pay button label and the agreement text, and onClick routes the
 * agree toggle, close and pay taps. Payment itself runs in the static payGood, which picks a flow
 * from the channel's pay type and channel id, records the price and a gateway code in the static
 * rechargeMap, and reports an action_recharge event. startPay then closes this dialog, and any
 * seven-day recharge dialog, after 1.5 seconds.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.model.PayChannel;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.pay.ReaderPay;
import com.alvotia.danman.pay.alipay.AlipayGoPay;
import com.alvotia.danman.pay.wxpay.WXGoPay;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.activity.WebViewActivity;
import com.alvotia.danman.ui.adapter.RechargeChannelAdapter;
import com.alvotia.danman.ui.adapter.StringRecyclerViewAdapter;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.utils.InternetUtils;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.UserUtils;
import com.alvotia.danman.utils.webUtils.WebJsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式选择弹窗，按支付渠道的支付类型发起支付
 */
public class PayStyleDialog extends BaseDialogFragment {
    private ArtFontsTextView dialogPayStyleClose;

    FragmentActivity hostActivity;
    private RecyclerView activityPayChannelRcy;

    private ArtFontsTextView dialogPayStylePay;

    private LinearLayout dialogPayStyle;

    /**
     * 判断是否同意
     */
    private boolean AGREE;

    private ImageView dialogPayStyleImage;

    private SizeColorClickTextview dialogPayStyleText;

    private View dialogPayStyleAgree;

    /**
     * The channel to pay with: the first channel after initView, replaced in startPay by the
     * adapter's selected row. It stays null when the model has no channels.
     */
    private PayChannel palChannelBean;

    private RechargeChannelAdapter rechargeChannelAdapter;

    private SevenDayRechargeDialog sevenDayRechargeDialog;

    /**
     * 用于判断 是否是   付费阅读VIP  弹出的充值
     */
    private boolean isVip;

    /**
     * Static, so it outlives the dialog; startPay sets it to true unless payment starts from
     * RechargeActivity.
     */
    public static boolean isNowPay;

    /**
     * Static and rebuilt on each payGood call that passes the network and null checks. It holds
     * price and, once a flow starts, pay_gateway: 1 WeChat, 2 Alipay, 3 in-app web, 4 external
     * web.
     */
    public static Map<String, Object> rechargeMap;

    private PayModel payItemsBean;

    /**
     * bindView sets this to true, so a pay tap goes through agreePrivacy.
     */
    boolean agreeLayoutShown;

    public PayStyleDialog(PayModel model, boolean isVip, FragmentActivity activity, SevenDayRechargeDialog dialog) {
        super(Gravity.BOTTOM, activity);
        this.payItemsBean = model;
        this.sevenDayRechargeDialog = dialog;
        this.hostActivity = activity;
        this.isVip = isVip;
    }

    /**
     * Returns the agreement state and shows an error toast when the box is not ticked; in the VIP
     * flow the toast text also names the membership agreement.
     */
    private boolean agreePrivacy() {
        if (!AGREE) {
            MyToast.ToastError(activity, isVip ? "请先勾选同意《用户协议》\n《隐私协议》,《会员协议》" : LanguageUtil.getString(activity, R.string.LoginActivity_no_agree_authority));
        }
        return AGREE;
    }

    /**
     * Checks in order the network, then that the channel and model are non-null, then the pay
     * type; each failed check shows its own error toast and reports nothing. A pay type other than
     * 1, 2 or 4 falls through the switch and does nothing after rechargeMap is rebuilt.
     */
    public static void payGood(Activity activity, PayChannel mPayChannelBean, PayModel payItemsBean) {
        if (InternetUtils.internet(activity)) {
            if (mPayChannelBean != null && payItemsBean != null) {
                rechargeMap = new HashMap<>();
                rechargeMap.put("price", payItemsBean.getPrice());
                switch (mPayChannelBean.getPay_type()) {
                    case 1:
                        // Channel ids 1 and 2 pick the two app-based flows; any other id with pay
                        // type 1 starts nothing.
                        if (mPayChannelBean.getChannel_id() == 1) {
                            //微信支付
                            if (SystemUtil.checkAppInstalled(activity, "com.tencent.mm")) {
                                // Each app flow first checks that the payment app's package is
                                // installed. The wait dialog shown here is closed by the pay
                                // listener whatever the result, and the event is reported as soon
                                // as requestPayOrder returns.
                                WaitDialogUtils.showDialog(activity, 2);
                                WXGoPay payOrder = new WXGoPay(activity);
                                payOrder.requestPayOrder("/pay/wxpay", payItemsBean.goods_id, new ReaderPay.PayListener() {
                                    @Override
                                    public void onResult(boolean status) {
                                        WaitDialogUtils.dismissDialog();
                                    }
                                });
                                rechargeMap.put("pay_gateway", 1);
                                EventReportUtils.EventReport(activity, "action_recharge", rechargeMap);
                            } else {
                                MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.Mine_no_install_wechat));
                            }
                        } else if (mPayChannelBean.getChannel_id() == 2) {
                            //支付宝
                            if (SystemUtil.checkAppInstalled(activity, "com.eg.android.AlipayGphone")) {
                                WaitDialogUtils.showDialog(activity, 2);
                                AlipayGoPay payOrder = new AlipayGoPay(activity);
                                payOrder.requestPayOrder("/pay/alipay", payItemsBean.goods_id, new ReaderPay.PayListener() {
                                    @Override
                                    public void onResult(boolean status) {
                                        WaitDialogUtils.dismissDialog();
                                    }
                                });
                                rechargeMap.put("pay_gateway", 2);
                                EventReportUtils.EventReport(activity, "action_recharge", rechargeMap);
                            } else {
                                MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.Mine_no_install_alipay));
                            }
                        }
                        break;
                    case 2:
                    case 4:
                        // The web flows need a non-empty gateway; a null or empty one skips both
                        // opening the page and reporting the event.
                        if (mPayChannelBean.getGateway() != null && !TextUtils.isEmpty(mPayChannelBean.getGateway())) {
                            String url;
                            // Appends token and goods_id with & when the gateway already has a
                            // query string and with ? otherwise, so pay?a=1 becomes
                            // pay?a=1&token=...&goods_id=... while pay becomes
                            // pay?token=...&goods_id=...
                            if (mPayChannelBean.getGateway().contains("?")) {
                                url = mPayChannelBean.getGateway() + "&token=" + UserUtils.getToken(activity) + "&goods_id=" + payItemsBean.goods_id;
                            } else {
                                url = mPayChannelBean.getGateway() + "?token=" + UserUtils.getToken(activity) + "&goods_id=" + payItemsBean.goods_id;
                            }
                            // Type 2 hands the URL to WebJsEvent.openOutWeb and logs gateway 4;
                            // type 4 opens WebViewActivity with the URL and the channel title as
                            // extras and logs gateway 3.
                            if (mPayChannelBean.getPay_type() == 2) {
                                WebJsEvent.openOutWeb(activity, url);
                                //第三方支付
                                rechargeMap.put("pay_gateway", 4);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(activity, WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", mPayChannelBean.getTitle());
                                activity.startActivity(intent);
                                //web第三方支付
                                rechargeMap.put("pay_gateway", 3);
                            }
                            EventReportUtils.EventReport(activity, "action_recharge", rechargeMap);
                        }
                        break;
                }
            } else {
                MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.PayActivity_zhifucuowu));
            }
        } else {
            MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.splashactivity_nonet));
        }
    }


    /**
     * Reads the selected row at pay time so the user's latest pick in the list is used;
     * oldPosition indexes pal_channel, the same list the adapter was built from.
     */
    private void startPay() {
        if (rechargeChannelAdapter != null) {
            palChannelBean = payItemsBean.pal_channel.get(rechargeChannelAdapter.oldPosition);
        }
        isNowPay = !(activity instanceof RechargeActivity);

        payGood(activity, palChannelBean, payItemsBean);
        // The dismiss waits a fixed 1.5 seconds rather than for the payment result, and closes the
        // seven-day dialog first when one was passed in.
        MyToast.setDelayedHandle(1500, new MyToast.DelayedHandle() {
            @Override
            public void handle() {
                if (sevenDayRechargeDialog != null) {
                    sevenDayRechargeDialog.dismissAllowingStateLoss();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void bindView(View view) {
        dialogPayStyleAgree = view.findViewById(R.id.dialog_pay_style_agreeLay);
        dialogPayStyle = view.findViewById(R.id.dialog_pay_style);
        activityPayChannelRcy = view.findViewById(R.id.activity_pay_channel_rcy);
        dialogPayStyleImage = view.findViewById(R.id.dialog_pay_style_image);
        dialogPayStyleText = view.findViewById(R.id.dialog_pay_style_text);
        dialogPayStylePay = view.findViewById(R.id.dialog_pay_style_pay);
        dialogPayStyleClose = view.findViewById(R.id.dialog_pay_style_close);
        MyShape.setMainShape(dialogPayStylePay, 20);
        setOnClickListener(new View[]{dialogPayStyleAgree, dialogPayStylePay, dialogPayStyleClose});

        agreeLayoutShown = true;
        String payText = LanguageUtil.getString(activity, isVip ? R.string.BaoyueActivity_kaitong : R.string.BaoyueActivity_now_pay);
        // The label is the action string followed by fat_price in full-width brackets; isVip picks
        // BaoyueActivity_kaitong, otherwise BaoyueActivity_now_pay.
        dialogPayStylePay.setText(payText + "（" + payItemsBean.fat_price + "）");
        if (agreeLayoutShown) {
            dialogPayStyleAgree.setVisibility(View.VISIBLE);
            // This text, ### markers included, goes to StringRecyclerViewAdapter.rechargeTips; the
            // VIP form lists a third agreement.
            String hyxy = isVip ? "已阅读并同意\n###《用户协议》###,###《隐私协议》###" + ",###《会员协议》###" : "已阅读并同意\n###《用户协议》###,###《隐私协议》###";
            StringRecyclerViewAdapter.rechargeTips(activity, dialogPayStyleText, hyxy);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_pay_style;
    }

    @Override
    public void initInfo(String Tag) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // With a null or empty channel list no adapter is set, so startPay keeps palChannelBean
        // null and payGood shows its payment error toast.
        activityPayChannelRcy.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        if (payItemsBean.pal_channel != null && !payItemsBean.pal_channel.isEmpty()) {
            palChannelBean = payItemsBean.pal_channel.get(0);

            rechargeChannelAdapter = new RechargeChannelAdapter(payItemsBean.pal_channel, activity);
            activityPayChannelRcy.setAdapter(rechargeChannelAdapter);
        }
    }

    @Override
    public void onClick(int v) {
        switch (v) {
            case R.id.dialog_pay_style_agreeLay:
                //是否同意协议
                AGREE = !AGREE;
                // AGREE starts false, so the first tap ticks the box, and the image follows each
                // toggle.
                if (AGREE) {
                    dialogPayStyleImage.setImageResource(R.drawable.pay_selected);
                } else {
                    dialogPayStyleImage.setImageResource(R.drawable.pay_unselected);
                }
                break;
            case R.id.dialog_pay_style_close:
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_pay_style_pay:
                // Without agreement, a pay tap only shows the agreePrivacy toast and payment does
                // not start.
                if (agreeLayoutShown) {
                    if (agreePrivacy()) {
                        startPay();
                    }
                } else {
                    startPay();
                }
                break;
            default:
                break;
        }
    }

}
