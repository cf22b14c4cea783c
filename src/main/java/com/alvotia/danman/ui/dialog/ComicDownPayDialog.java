/*
 * Shows a bottom sheet for buying the locked chapters a user picked for download, then starts the
 * download once the purchase goes through. The host ComicDownActivity passes in the comic, the
 * comma-joined chapter ids and a PurchaseDialogBean. bindView finds and styles the views, and
 * initView fills them from the bean. When the balance is flagged as too low, or the VIP button is
 * tapped, the user goes to RechargeActivity. Otherwise purchaseSingleChapter posts the chapter ids
 * to the down-buy endpoint, and on success calls back into activity.httpDownChapter() and closes.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.PurchaseDialogBean;
import com.alvotia.danman.model.PurchaseItem;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.activity.ComicDownActivity;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.utils.SystemUtil;

public class ComicDownPayDialog extends BaseDialogFragment {
    private PurchaseDialogBean purchaseDialogBean;
    private SizeColorClickTextview dialogComicDownPayTitle;
    private SizeColorClickTextview dialogComicDownPayAmount;
    private SizeColorClickTextview dialogComicDownPayBalance;
    private SizeColorClickTextview dialogComicDownPayGo;
    private SizeColorClickTextview dialogComicDownPayVip;
    private ImageView dialogComicDownPayClose;
    /**
     * The host screen. It supplies the context for preferences, colours, the dark-mode check and
     * toasts, and it is the target of httpDownChapter() after a purchase.
     */
    private ComicDownActivity activity;
    /**
     * Passed to the server unchanged as the chapter_id parameter, so it must already be in the
     * format the down-buy endpoint expects.
     */
    private String chapterIds;
    private Comic comic;

    /**
     * Every field stays null when built this way, while bindView, bindData and onClick all read
     * activity or purchaseDialogBean.
     */
    public ComicDownPayDialog( ) {
        super();
    }


    public  ComicDownPayDialog(ComicDownActivity activity, Comic comic, PurchaseDialogBean purchaseDialogBean, String chapterIds) {
        super(Gravity.BOTTOM, activity);
        this.chapterIds= chapterIds;
        this.activity =activity;
        this.comic = comic;
        this.purchaseDialogBean = purchaseDialogBean;
    }


    @Override
    public int initContentView() {
        return R.layout.dialog_comic_down_pay;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String cachedData) {

    }

    /**
     * Only the first buy option is shown, so getBuy_option() must hold at least one entry, and
     * get(0) throws on an empty list. The text views are set by bindView and must be found before
     * this runs.
     */
    public void bindData(PurchaseDialogBean purchaseDialogBean) {
        this.purchaseDialogBean = purchaseDialogBean;
        PurchaseItem purchaseItem = purchaseDialogBean.getBuy_option().get(0);
        // The currency unit is cached through Constant. When nothing is cached yet, it is derived
        // by stripping the numeric cost from the price label and then stored. For example, a label
        // of "30 coins" with a gold cost of 30 becomes " coins".
        String label = Constant.getCurrencyUnit(activity);
        if (TextUtils.isEmpty(label)) {
            label = purchaseItem.getPrice_label().replace("" + purchaseItem.getGold_cost(), "");
            Constant.putCurrencyUnit(activity, label);
        }
        String title = "您选择的其中有 ###" + purchaseItem.getBuy_num() + "### 章需购买后方可下载";
        this.dialogComicDownPayTitle.setMyText(activity, title, 0.0F, -1, 0);
        // The label variable is reused here: it changes from the unit to the full amount line,
        // which combines the gold cost with the unit worked out above.
        label = String.format("需支付：###%s###%s", new Object[]{purchaseItem.getGold_cost(), label});
        this.dialogComicDownPayAmount.setMyText(activity, label, 1.7F, -1, 0);
        label = String.format("余额：###%s###", new Object[]{purchaseDialogBean.getBase_info().getRemain_label()});
        this.dialogComicDownPayBalance.setMyText(activity, label, -1.0F, 0, 0);
        // The button caption comes from the server, not from a string resource.
        this.dialogComicDownPayGo.setText(purchaseDialogBean.getBase_info().getButton());
    }


    @Override
    public void bindView(View view) {
        super.bindView(view);
        this.dialogComicDownPayClose = view.findViewById(R.id.dialog_comic_down_pay_close);
        this.dialogComicDownPayTitle = view.findViewById(R.id.dialog_comic_down_pay_title);
        this.dialogComicDownPayAmount = view.findViewById(R.id.dialog_comic_down_pay_amount);
        this.dialogComicDownPayBalance = view.findViewById(R.id.dialog_comic_down_pay_balance);
        this.dialogComicDownPayGo = view.findViewById(R.id.dialog_comic_down_pay_go);
        this.dialogComicDownPayVip = view.findViewById(R.id.dialog_comic_down_pay_vip);
        // The go button gets the app's main shape, and the VIP button gets a gold-to-orange
        // gradient with a 21dp radius, so the two actions look different.
        MyShape.setMainShape(this.dialogComicDownPayGo, 21);
        this.dialogComicDownPayVip.setBackground(MyShape.setGradient(ContextCompat.getColor(this.activity, R.color.FFD700), ContextCompat.getColor(this.activity, R.color.FB9800), ImageUtil.dp2px(21.0F), 0));
        // Registering these three views routes their taps to onClick(int), where the view id picks
        // the action.
        setOnClickListener(new View[]{this.dialogComicDownPayVip, this.dialogComicDownPayClose, this.dialogComicDownPayGo});
        // The close icon variant follows the app's dark-mode setting.
        this.dialogComicDownPayClose.setImageResource(SystemUtil.isAppDarkMode(this.activity) ? R.mipmap.ic_close_b : R.mipmap.ic_close);
    }

    @Override
    public void initView() {
        bindData(purchaseDialogBean);
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        // When Constant.CanOnClick() returns false, the tap is ignored before any branch runs.
        if (!Constant.CanOnClick()) {
            return;
        }
        if (id == R.id.dialog_comic_down_pay_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.dialog_comic_down_pay_go) {
            // A no_enough_type of 1 sends the user to recharge instead of attempting the purchase.
            // Any other value goes straight to the buy request.
            if (purchaseDialogBean.getBase_info().getNo_enough_type() == 1) {
                IntentUtils.StartActivity(activity, RechargeActivity.class);
            } else {
                purchaseSingleChapter();
            }
        } else if (id == R.id.dialog_comic_down_pay_vip) {
            IntentUtils.StartActivity(activity, RechargeActivity.class);
        }
    }

    /**
     * Shows the wait dialog, then posts comic_id and chapter_id to the down-buy endpoint. The
     * listener only handles success, where it toasts, asks the host to download the now-owned
     * chapters and closes this dialog.
     */
    public void purchaseSingleChapter() {
        WaitDialogUtils.showDialog(activity);
        ReaderParams params = new ReaderParams(activity);

        params.putExtraParams("chapter_id", chapterIds);
        params.putExtraParams("comic_id", comic.comic_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/comic-chapter/down-buy", params.generateParamsJson(), new ResponseListenerSuccess() {
            @Override
            public void onResponse(String response) {
                MyToast.ToastSuccess(activity, R.string.ReadActivity_buysuccess);
                activity.httpDownChapter();
                dismissAllowingStateLoss();
            }
        });
    }


}
