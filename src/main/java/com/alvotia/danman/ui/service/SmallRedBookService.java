/*
 * Drives a server-provided discount dialog and its countdown through a Handler bound to the
 * creating thread's Looper. checkSmallRedBook either waits start_time seconds before the first
 * request or, when a countdown is already stored under isSmallRedBook, requests at once. getDialog
 * calls /preferential/channel-discount. On an offer it stores valid_time, shows the dialog, posts
 * the model on EventBus and starts a once-per-second countdown; at zero the float view is hidden
 * and the dialog dismissed. With no offer but need_retry set, the request repeats after
 * spacingTime seconds.
 */
package com.alvotia.danman.ui.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.eventbus.HideFloatDragView;
import com.alvotia.danman.eventbus.ShowSmallRedBook;
import com.alvotia.danman.model.AppUpdate;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.dialog.XiaohongshuExclusiveDialog;
import com.alvotia.danman.utils.SharedUtils;

import org.greenrobot.eventbus.EventBus;

public class SmallRedBookService {
    /**
     * Static, so the countdown of any instance dismisses the most recently shown dialog.
     */
    private static XiaohongshuExclusiveDialog xiaohongshuExclusiveDialog;
    /**
     * Retry delay in seconds, used only when the server asks for a retry.
     */
    public int spacingTime;
    public int startTime;

    /**
     * what 0 requests the dialog, otherwise counts the stored remaining seconds down once per second
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getDialog();
            } else {
                // The remaining seconds are kept under isSmallRedBook. For example, 3 is stored as
                // 2, 1 and 0 over three ticks, and the fourth tick hides the view and dismisses
                // the dialog.
                int time = SharedUtils.getInt(BWNApplication.applicationContext.getActivity(), "isSmallRedBook", 0);
                if (time > 0) {
                    SharedUtils.putInt(BWNApplication.applicationContext.getActivity(), "isSmallRedBook", --time);
                    handler.sendEmptyMessageDelayed(1, 1 * 1000);
                } else {
                    EventBus.getDefault().post(new HideFloatDragView());
                    if (xiaohongshuExclusiveDialog != null)
                        xiaohongshuExclusiveDialog.dismiss();
                }
            }
        }
    };

    public static void checkSmallRedBook(AppUpdate appUpdate) {
        if (appUpdate != null)
            if (SharedUtils.getInt(BWNApplication.applicationContext.getActivity(), "isSmallRedBook", 0) == 0) {
                if (appUpdate.channel_discount != null && appUpdate.channel_discount.start_time != 0) {
                    SmallRedBookService smallRedBookService = new SmallRedBookService();
                    // retry_interval becomes spacingTime for later retries.
                    smallRedBookService.onHandleIntent(appUpdate.channel_discount.start_time, appUpdate.channel_discount.retry_interval);
                }
            } else {
                new SmallRedBookService().onHandleIntent(0, 0);
            }
    }

    public static void showSmallRedBookDialog(FragmentActivity activity, PayModel payModel) {
        xiaohongshuExclusiveDialog = new XiaohongshuExclusiveDialog(activity, payModel);
        xiaohongshuExclusiveDialog.showAllowingStateLoss();
    }

    public void getDialog() {
        ReaderParams params = new ReaderParams(BWNApplication.applicationContext.getActivity());
        params.putExtraParams("pop_type", 1);
        HttpUtils.getInstance().sendRequestRequestParams(BWNApplication.applicationContext.getActivity(), "/preferential/channel-discount", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
            }

            @Override
            public void onResponse(String json) {
                ShowSmallRedBook dialogModel = HttpUtils.getGson().fromJson(json, ShowSmallRedBook.class);
                // An offer is recognized by a non-null goods_id, and the countdown starts from its
                // valid_time.
                if (dialogModel.getPreferential_info() != null && dialogModel.getPreferential_info().goods_id != null) {
                    SharedUtils.putInt(BWNApplication.applicationContext.getActivity(), "isSmallRedBook", dialogModel.getPreferential_info().valid_time);
                    handler.sendEmptyMessageDelayed(1, 1 * 1000);
                    showSmallRedBookDialog(BWNApplication.applicationContext.getActivity(), dialogModel.getPreferential_info());
                    EventBus.getDefault().post(dialogModel);
                } else if (dialogModel.isNeed_retry()) {
                    // For example, spacingTime 30 repeats the request 30 s later, while 0 repeats
                    // it without delay.
                    handler.sendEmptyMessageDelayed(0, spacingTime * 1000);
                }
            }
        });
    }

    /**
     * Removes both message kinds, which stops the countdown and any scheduled request; the stored
     * remaining seconds stay as they are.
     */
    public void onDestroy() {
        handler.removeMessages(1);
        handler.removeMessages(0);
    }

    public void onHandleIntent(final int startTime, final int spacingTime) {
        this.startTime = startTime;
        this.spacingTime = spacingTime;
        // startTime 0 requests immediately; otherwise, for example, 5 delays the first request by
        // 5000 ms.
        if (startTime != 0)
            handler.sendEmptyMessageDelayed(0, startTime * 1000);
        else
            getDialog();
    }
}
