/*
 * Bottom sheet for sending a gift for a book. showRewardDialog shows a wait dialog, fetches gift
 * options from /reward/gift-option and builds the sheet with the raw JSON. initData hands that
 * JSON to initInfo, which parses it into the gift grid, the broadcast marquee and the balance
 * line. Picking a grid item stores its gift id in the adapter. The send button checks login and a
 * selection, then posts to /reward/gift-send. While the sheet listens, a RefreshMine event of type
 * 1 or 2 refetches the options and rebuilds the content from the new response.
 */
package com.alvotia.danman.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.model.Announce;
import com.alvotia.danman.model.RewardDateBean;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.adapter.DialogRewardAdapter;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.utils.TextStyleUtils;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.MarqueeTextView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class RewardDialog extends BaseDialogFragment {
    private GridView dialogRewardList;
    private MarqueeTextView dialogRewardMarqueeTextView;
    private ArtFontsTextView dialogRewardBalance;
    private ArtFontsTextView dialogRewardGo;
    DialogRewardAdapter rewardAdapter;
    /**
     * Raw gift-option JSON. It is replaced on refresh and parsed again by initInfo.
     */
    private String rewardData;
    private long book_id;

    /**
     * Takes no data, so rewardData stays null and book_id stays 0.
     */
    public RewardDialog() {
    }

    public RewardDialog(FragmentActivity activity, long book_id, String rewardData) {
        super(Gravity.BOTTOM, activity);
        this.rewardData = rewardData;
        this.book_id = book_id;
    }

    public static void showRewardDialog(final Activity activity, long book_id) {
        // The wait dialog is closed only inside the success callback.
        WaitDialogUtils.showDialog(activity);
        requestGiftOptions(activity, book_id, new ResponseListenerSuccess() {
                    @Override
                    public void onResponse(String response) {
                        WaitDialogUtils.dismissDialog();
                        RewardDialog rewardDialog = new RewardDialog((FragmentActivity) activity, book_id, response);
                        rewardDialog.showAllowingStateLoss();
                    }
                });
    }

    /**
     * Used by both the first open and refresh, so both send the same book_id to the same endpoint.
     */
    private static void requestGiftOptions(Activity activity, long book_id, ResponseListenerSuccess listener) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", book_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity,
                "/reward/gift-option", params.generateParamsJson(), listener);
    }

    @Override
    public void bindView(View v) {
        dialogRewardList = v.findViewById(R.id.dialog_reward_list);
        dialogRewardMarqueeTextView = v.findViewById(R.id.dialog_reward_MarqueeTextView);
        dialogRewardBalance = v.findViewById(R.id.dialog_reward_balance);
        dialogRewardGo = v.findViewById(R.id.dialog_reward_go);
        MyShape.setMainShape(dialogRewardGo, 20);
        // The marquee background is a rounded shape with radius 40. Its fill colour is dark or
        // light, chosen by the app's dark mode.
        dialogRewardMarqueeTextView.setBackground(MyShape.setMyShape(activity, 40, Color.parseColor(SystemUtil.isAppDarkMode(activity) ? "#333333" : "#EFEEF3")));

        // Only the send button is registered here; grid taps go through the item listener set in
        // initInfo.
        setOnClickListener(dialogRewardGo);
    }

    @Override
    public int initContentView() {
        // Raises eventBusEnabled, for the @Subscribe refresh method below, while returning the
        // layout id.
        eventBusEnabled = true;
        return R.layout.dialog_reward;
    }

    @Override
    public void initData() {
        // This parses the stored response; refresh fetches a new one before calling this.
        initInfo(rewardData);
    }

    @Override
    public void initInfo(String rewardRank) {
        RewardDateBean rewardDate = HttpUtils.getGson().fromJson(rewardRank, RewardDateBean.class);
        // Each call builds a new adapter, so a refresh replaces the previous adapter together with
        // its gift_id.
        rewardAdapter = new DialogRewardAdapter(activity, rewardDate.gift_option);
        dialogRewardList.setAdapter(rewardAdapter);
        dialogRewardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection lives in the adapter's gift_id. notifyDataSetChanged redraws the
                // grid after the selection changes.
                rewardAdapter.gift_id = rewardDate.gift_option.get(position).getGift_id();
                rewardAdapter.notifyDataSetChanged();
            }
        });

        List<String> broadcast_list = rewardDate.broadcast_list;
        // The marquee is filled only when the server sent at least one line; each string becomes
        // an Announce.
        if (broadcast_list != null && !broadcast_list.isEmpty()) {
            List<Announce> announces = new ArrayList<>();
            for (String s : rewardDate.broadcast_list) {
                announces.add(new Announce(s));
            }
            dialogRewardMarqueeTextView.setTextArraysAndClickListener(announces, ContextCompat.getColor(activity, R.color.gray_a9),17, null);
        }
        // The balance is the remain string followed by the currency unit, and only the number is
        // coloured. For a remain of "120", the span covers characters 0 to 3.
        if (rewardDate.user.getRemain() != null) {
            String rewardBalance = rewardDate.user.getRemain() + Constant.getCurrencyUnit(activity);
            int length = rewardDate.user.getRemain().length();
            new TextStyleUtils(activity, rewardBalance, dialogRewardBalance).
                    setColorSpan(ContextCompat.getColor(activity, R.color.main_color), 0, length).setSpanner();
        }
    }

    @Override
    public void initView() {


    }


    @Override
    public void onClick(int id) {
        super.onClick(id);
        // Taps that come before initInfo has built the adapter are ignored.
        if (rewardAdapter != null) {
            if (!Constant.CanOnClick())
                return;
            if (!LoginUtils.goToLogin(activity))
                return;
            // A gift_id of 0 means nothing has been picked, so a prompt toast is shown instead of
            // sending.
            if (rewardAdapter.gift_id == 0)
                MyToast.Toast(activity, "请选择您要打赏的礼物～");
            else
                rewardGift();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine eventBusMsg) {
        // Other RefreshMine types are ignored.
        if (eventBusMsg.type == 1 || eventBusMsg.type == 2) {
            requestGiftOptions(activity, book_id, new ResponseListenerSuccess() {
                        @Override
                        public void onResponse(String response) {
                            // The new JSON is stored first, because initData reads the rewardData
                            // field.
                            rewardData = response;
                            initData();
                        }
                    });
        }
    }

    /**
     * Sends the adapter's selected gift_id together with book_id.
     */
    public void rewardGift() {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("gift_id", rewardAdapter.gift_id);
        params.putExtraParams("book_id", book_id);

        HttpUtils.getInstance().sendRequestRequestParams(activity,
                "/reward/gift-send", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error_code) {
                        // Error code "802" opens RechargeActivity; other errors get no handling
                        // here.
                        if (!TextUtils.isEmpty(error_code) && error_code.equals("802"))
                            activity.startActivity(new Intent(activity, RechargeActivity.class));
                    }

                    @Override
                    public void onResponse(String response) {
                        // On success, a toast is shown and the sheet closes.
                        MyToast.ToastSuccess(activity, LanguageUtil.getString(activity, R.string.dialog_reward_success));
                        dismissAllowingStateLoss();

                    }
                });
    }

}
