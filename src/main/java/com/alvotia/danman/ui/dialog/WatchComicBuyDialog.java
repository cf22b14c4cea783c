/*
 * A bottom-sheet dialog for buying comic chapters. The caller must show the dialog first, because
 * Android's Dialog runs onCreate on show and that is where the views are bound. The caller then
 * calls initData, which fetches a PurchaseDialogBean and passes it to showDialog. lookComicBuy
 * stores the balance and unit and applies the first buy option through setText. setText sets
 * mFlag, which sends the buy button to login (-1), recharge (0) or the purchase request (1). A
 * successful purchase passes the returned chapter ids to BuyTryLookSuccess and closes the dialog
 * through Dismiss. Dismiss is the only close path that skips the "purchase cancelled" toast shown
 * by dismiss.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.eventbus.GetComicBuyData;
import com.alvotia.danman.model.PurchaseDialogBean;
import com.alvotia.danman.model.PurchaseItem;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.activity.VipRechargeActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.SwitchButton;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.UserUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchComicBuyDialog extends Dialog {
    private final BuyTryLookSuccess buyTryLookSuccess;
    private LinearLayout dialogPurchaseCenterLayout;
    private RelativeLayout mineVipLay;
    private ImageView mineVipIcon;
    private ArtFontsTextView mineVipText;
    private ArtFontsTextView mineVipGo;
    private LinearLayout dialogPurchaseTryLookLayout;
    private ArtFontsTextView dialogPurchaseSomeXuyao;
    private ArtFontsTextView dialogPurchaseSomeUnit;
    private ArtFontsTextView dialogPurchaseSomeTryLookRemain;
    private RelativeLayout dialogPurchaseAuto;
    private SwitchButton dialogPurchaseSomeAutoTryLookBuy;
    private ArtFontsTextView dialogPurchaseSomeTotalTryLookPrice;
    private ArtFontsTextView dialogPurchaseSomeTryLookBuy;
    private RelativeLayout activityComiclookHead;
    private LinearLayout activityComiclookHeadBack;
    private ImageView activityComiclookHeadBackImg;
    private ArtFontsTextView activityComiclookHeadTitle;
    private ImageView activityComiclookQuanji;

    /**
     * Balance from the base info. setText compares it with an option's total price.
     */
    private long remain;
    /**
     * A suffix that getText appends to every amount shown. lookComicBuy sets it before any text is
     * built.
     */
    private String unit;
    /**
     * Action for the buy button: -1 means log in, 0 means recharge, 1 means buy. It starts at 0,
     * so it stays on recharge if no option is ever applied.
     */
    private int mFlag = 0;
    /**
     * Chapter count of the applied option, sent as num when buying.
     */
    private int mNum;
    private final Activity activity;
    private final int productType;
    /**
     * Used both for the window's own outside-touch cancel and for whether a tap on the centre
     * layout closes the dialog.
     */
    private final boolean CanceledOnTouchOutside;
    /**
     * Set only by Dismiss and never reset. It stops dismiss from showing the cancel toast.
     */
    private boolean MyshelfDismiss;
    private OnPurchaseTryLookClickListener onPurchaseTryLookClickListener;

    public interface OnPurchaseTryLookClickListener {
        void onBack();

        void onGotoList();
    }

    public WatchComicBuyDialog(Activity context, int productType, BuyTryLookSuccess buyTryLookSuccess, boolean canceledOnTouchOutside) {
        super(context, R.style.BottomDialog);
        this.productType = productType;
        this.buyTryLookSuccess = buyTryLookSuccess;
        this.CanceledOnTouchOutside = canceledOnTouchOutside;
        activity = context;
    }

    /**
     * Used for closes the code itself triggers, such as after a purchase or when there is no data.
     */
    public void Dismiss() {
        MyshelfDismiss = true;
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Any other close, including the back key, the window's outside-touch cancel and a tap on
        // the centre layout, tells the user the purchase was cancelled.
        if (!MyshelfDismiss) {
            MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.ComicDownActivity_cancle_buy));
        }
        super.dismiss();
    }

    private void bindView(View rootView) {
        dialogPurchaseCenterLayout = findViewById(R.id.dialog_purchase_center_layout);
        mineVipLay = findViewById(R.id.mine_vip_lay);
        mineVipIcon = findViewById(R.id.mine_vip_icon);
        mineVipText = findViewById(R.id.mine_vip_text);
        mineVipGo = findViewById(R.id.mine_vip_go);
        mineVipLay.setBackground(MyShape.setMyshapeStroke(activity, 31, 1, ContextCompat.getColor(activity, R.color.FDE4AB), ContextCompat.getColor(activity, R.color.FFF1CC)));
        mineVipGo.setBackground(MyShape.setMyShapeStroke(activity, 13, 1, ContextCompat.getColor(activity, R.color.white), ContextCompat.getColor(activity, R.color.FEE79B), ContextCompat.getColor(activity, R.color.FFB83C), 0));
        dialogPurchaseTryLookLayout = findViewById(R.id.dialog_purchase_try_look_layout);
        dialogPurchaseSomeXuyao = findViewById(R.id.dialog_purchase_some_xuyao);
        dialogPurchaseSomeUnit = findViewById(R.id.dialog_purchase_some_unit);
        dialogPurchaseSomeTryLookRemain = findViewById(R.id.dialog_purchase_some_try_look_remain);
        dialogPurchaseAuto = findViewById(R.id.dialog_purchase_auto);
        dialogPurchaseSomeAutoTryLookBuy = findViewById(R.id.dialog_purchase_some_auto_try_look_buy);
        dialogPurchaseSomeTotalTryLookPrice = findViewById(R.id.dialog_purchase_some_total_try_look_price);
        dialogPurchaseSomeTryLookBuy = findViewById(R.id.dialog_purchase_some_try_look_buy);
        activityComiclookHead = findViewById(R.id.activity_comiclook_head);
        activityComiclookHeadBack = findViewById(R.id.activity_comiclook_head_back);
        activityComiclookHeadBackImg = findViewById(R.id.activity_comiclook_head_back_img);
        activityComiclookHeadTitle = findViewById(R.id.activity_comiclook_head_title);
        activityComiclookQuanji = findViewById(R.id.activity_comiclook_quanji);

        // The reused comic-reader header is forced visible and transparent, and both its icons are
        // cleared.
        activityComiclookHead.setVisibility(View.VISIBLE);
        activityComiclookHead.setBackgroundColor(Color.TRANSPARENT);
        activityComiclookQuanji.setImageResource(0);
        activityComiclookHeadBackImg.setImageResource(0);
        // All three clickable areas share onHeadClick, which tells them apart by view id.
        activityComiclookHeadBack.setOnClickListener(clicked -> onHeadClick(clicked));
        dialogPurchaseCenterLayout.setOnClickListener(clicked -> onHeadClick(clicked));
        mineVipLay.setOnClickListener(clicked -> onHeadClick(clicked));
    }

    private void initView() {
    }

    /**
     * Back calls the listener's onBack and does not close the dialog. The centre layout closes the
     * dialog only when outside-touch cancel is enabled, and that close shows the cancel toast. The
     * VIP strip opens VipRechargeActivity. Any other id does nothing.
     */
    private void onHeadClick(View clicked) {
        if (R.id.activity_comiclook_head_back != clicked.getId()) {
            if (R.id.dialog_purchase_center_layout != clicked.getId()) {
                if (R.id.mine_vip_lay == clicked.getId()) {
                    IntentUtils.StartActivity(VipRechargeActivity.class);
                }
            } else {
                if (CanceledOnTouchOutside) {
                    this.dismiss();
                }
            }
        } else {
            if (onPurchaseTryLookClickListener != null) {
                onPurchaseTryLookClickListener.onBack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content must be set before bindView, because bindView looks up views in this layout.
        setContentView(R.layout.dialog_purchase_some_try);

        setCanceledOnTouchOutside(CanceledOnTouchOutside);

        bindView(getWindow().getDecorView());

        Window window = getWindow();

        // Gravity, a transparent decor and MATCH_PARENT width make the dialog a full-width sheet
        // attached to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);

        View decor = window.getDecorView();
        decor.setBackgroundColor(Color.TRANSPARENT);

        WindowManager.LayoutParams params = window.getAttributes();

        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        // Auto-buy starts switched on. purchaseSingleChapter reads it at request time as auto_sub
        // "1" or "0".
        dialogPurchaseSomeAutoTryLookBuy.setChecked(true);

        dialogPurchaseTryLookLayout.setBackground(MyShape.setMyShapeStroke(activity, 8, 8, 8, 8, 1, ContextCompat.getColor(activity, R.color.FDEEC6), ContextCompat.getColor(activity, R.color.FCF7EB)));
        dialogPurchaseSomeTryLookBuy.setBackground(MyShape.setGradient(ContextCompat.getColor(activity, R.color.main_color_start), ContextCompat.getColor(activity, R.color.main_color), 20, 0));
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // ACTION_OUTSIDE events are consumed here and never reach Dialog's default handling. All
        // other events go to super.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void lookComicBuy(long comicId, String chapterId, PurchaseDialogBean.BaseInfoBean baseInfo, List<PurchaseItem> purchases) {
        // remain and unit must be set before getText and setText below, because both read them.
        remain = baseInfo.getRemain();
        unit = baseInfo.getUnit();

        baseInfo.getAuto_sub();

        dialogPurchaseSomeTryLookRemain.setText("：" + getText(remain));

        for (int i = 0; i < purchases.size(); i++) {
            RadioGroup.LayoutParams params = null;
            PurchaseItem purchase = purchases.get(i);
            RadioButton radioButton = (RadioButton) LayoutInflater.from(activity)
                    .inflate(R.layout.item_radiobutton_purchase, null, false);
            // Each button's id is its index in the option list, and the first option starts
            // checked.
            radioButton.setId(i);
            radioButton.setBackgroundResource(R.drawable.selector_purchase_some);
            params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    ImageUtil.dp2px(activity, 25.0F));
            params.rightMargin = 10;
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioButton.setText(purchase.getLabel());
        }
        // With an empty option list, the price texts, mNum and mFlag keep their earlier values. On
        // a first run that means mFlag 0 (recharge) and mNum 0.
        if (!purchases.isEmpty()) {
            setText(purchases.get(0));
        }
        // The handler reads mFlag and mNum when the button is clicked, so any later setText call
        // changes what the button does.
        dialogPurchaseSomeTryLookBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFlag == -1) {
                    LoginUtils.goToLogin(activity);
                } else if (mFlag == 0) {
                    IntentUtils.StartActivity(activity, RechargeActivity.class);
                } else if (mFlag == 1) {
                    purchaseSingleChapter(comicId, chapterId, mNum);
                }
            }
        });
    }

    /**
     * For a logged-in user, the option's total price decides the button. For example, with remain
     * 50 and a total of 80, 50 < 80 gives the recharge text and mFlag 0. With remain 80 the prices
     * are equal, which is not less, so the buy text is shown and mFlag is 1. A user who is not
     * logged in always gets mFlag -1, whatever the prices.
     */
    private void setText(PurchaseItem p) {
        dialogPurchaseSomeTotalTryLookPrice.setText(getText(p.getTotal_price()));
        dialogPurchaseSomeXuyao.setText(p.getTotal_price() + "");
        dialogPurchaseSomeUnit.setText(unit);
        mNum = p.getBuy_num();

        if (!UserUtils.isLogin(activity)) {
            dialogPurchaseSomeTryLookBuy.setText(LanguageUtil.getString(activity, R.string.ReadActivity_login_buy));
            mFlag = -1;
        } else {
            if (remain < p.getTotal_price()) {
                dialogPurchaseSomeTryLookBuy.setText(LanguageUtil.getString(activity, R.string.ReadActivity_chongzhibuy));
                mFlag = 0;
            } else {
                dialogPurchaseSomeTryLookBuy.setText(LanguageUtil.getString(activity, R.string.ReadActivity_buy));
                mFlag = 1;
            }
        }
    }

    private String getText(long a) {
        return a + unit;
    }

    /**
     * Adds comic_id and the auto-buy switch state to the request, then calls the general overload
     * with the chapter-buy endpoint.
     */
    public void purchaseSingleChapter(final long comicId, final String chapterId, int num) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comicId);
        params.putExtraParams("auto_sub", dialogPurchaseSomeAutoTryLookBuy.isChecked() ? "1" : "0");
        purchaseSingleChapter(params, activity, "/comic-chapter/buy", comicId, chapterId, num);
    }

    public void purchaseSingleChapter(ReaderParams params, final Activity activity, String api_url, final long comicId, String chapterId, int num) {
        // The request is sent only when LoginUtils.goToLogin returns true. Otherwise nothing
        // happens here.
        if (LoginUtils.goToLogin(activity)) {
            params.putExtraParams("chapter_id", chapterId);
            String buyType = null;
            // A positive num is sent as the chapter count. -1 sends no count and uses the buy type
            // "oneBuy" instead. 0 or any other negative value sends neither.
            if (num > 0) {
                params.putExtraParams("num", num);
            } else if (num == -1) {
                buyType = "oneBuy";
            }
            HttpUtils.getInstance().sendRequestRequestParams(activity, api_url, params.generateParamsJson(), buyType, new HttpUtils.ResponseListener() {
                @Override
                public void onErrorResponse(String error) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // chapter_ids is parsed with Gson as a long array. A missing key throws
                        // JSONException, which is ignored and leaves the dialog open.
                        long[] chapter_ids = HttpUtils.getGson().fromJson(object.getString("chapter_ids"), long[].class);
                        if (chapter_ids != null) {
                            if (buyTryLookSuccess != null) {
                                // The count passed in as num is handed back to the callback as its
                                // type argument.
                                buyTryLookSuccess.buySuccess(chapter_ids, num);
                            }
                            MyToast.ToastSuccess(activity, R.string.ReadActivity_buysuccess);
                        }
                        // Dismiss runs even when chapter_ids comes back null, and it closes the
                        // dialog without the cancel toast.
                        Dismiss();
                    } catch (JSONException e) {
                    }
                }
            });
        }
    }

    public interface BuyTryLookSuccess {
        void buySuccess(long[] chapter_ids, int type);
    }

    /**
     * Fills in the views but does not show the window. A null bean closes the dialog quietly
     * through Dismiss.
     */
    public void showDialog(PurchaseDialogBean purchaseDialogBean, long comicId, String chapterId) {
        if (purchaseDialogBean != null) {
            lookComicBuy(comicId, chapterId, purchaseDialogBean.getBase_info(), purchaseDialogBean.getBuy_option());
        } else {
            Dismiss();
        }
    }

    public void initData(final long comicId, final String chapterId, boolean isButtonsOnly) {
        // The fetched bean goes straight to showDialog, so the view fields must already be bound
        // when the callback arrives.
        GetComicBuyData.getComicBuyData(activity, comicId, chapterId, isButtonsOnly, new GetComicBuyData() {
            @Override
            public void getComicBuyData(PurchaseDialogBean purchaseDialogBean) {
                showDialog(purchaseDialogBean, comicId, chapterId);
            }
        });
    }

    /**
     * The listener is optional. Without it, the header back button does nothing.
     */
    public void setOnPurchaseTryLookClickListener(OnPurchaseTryLookClickListener onPurchaseTryLookClickListener) {
        this.onPurchaseTryLookClickListener = onPurchaseTryLookClickListener;
    }
}
