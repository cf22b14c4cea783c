/*
 * Sends two ad requests through HttpUtils using ReaderParams. advertVideoCallback posts to
 * /advert/callback and hands the raw response to an AdClick. getWebViewAD asks /advert/index for
 * an ad of a given type and position, parses the JSON into a BaseAd with the shared Gson, and
 * hands it to a GetBaseAd. Both listeners are optional and are called only from the HTTP
 * callbacks, except that getWebViewAD answers null at once when Constant.isHasAd reports no ads.
 */
package com.alvotia.danman.ui.bwad;

import android.app.Activity;
import android.text.TextUtils;

import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.utils.MyToast;

public class AdHttp {

    public static void advertVideoCallback(Activity activity, String advert_id, AdClick adCallback) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("advert_id", advert_id);
        // comic_id and chapterId are sent only when the caller is a ComicWatchActivity; from any
        // other activity the request carries just advert_id.
        if (activity instanceof ComicWatchActivity) {
            ComicWatchActivity comicWatchActivity = (ComicWatchActivity) activity;
            params.putExtraParams("comic_id", comicWatchActivity.comic_id);
            params.putExtraParams("chapterId", comicWatchActivity.Chapter_id);
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/callback", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (adCallback != null)
                            adCallback.adClick(response);
                    }
                });
    }

    public interface AdClick {
        void adClick(String response);
    }


    public static void getWebViewAD(Activity activity, int adType, int positionFlag, GetBaseAd getBaseAd) {
        // When ads are off, no request is sent and the listener gets null immediately, so callers
        // must handle a null BaseAd.
        if (!Constant.isHasAd(activity)) {
            if (getBaseAd != null) {
                getBaseAd.getBaseAd(null);
            }
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("type", adType);
        params.putExtraParams("position", positionFlag);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/advert/index", params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        if (getBaseAd != null) {
                            WaitDialogUtils.dismissDialog();
                            MyToast.ToastError(activity, error);
                            getBaseAd.getBaseAd(null);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty body calls no listener at all, unlike the error path, which
                        // reports null.
                        if (!TextUtils.isEmpty(response)) {
                            BaseAd baseAd = HttpUtils.getGson().fromJson(response, BaseAd.class);
                            if (getBaseAd != null) {
                                getBaseAd.getBaseAd(baseAd);
                            }
                        }
                    }
                });
    }

    public interface GetBaseAd {
        void getBaseAd(BaseAd baseAd);
    }
}
