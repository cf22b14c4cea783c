/*
 * Fetches chapter purchase data from the server and hands it back through this same interface's
 * single callback method. The static helper builds the request params, picks the download or buy
 * endpoint, sends the request, and parses a successful reply into a PurchaseDialogBean with Gson.
 * On a network error it calls back with null, so every implementer must handle a null bean.
 */
package com.alvotia.danman.eventbus;

import android.app.Activity;

import com.alvotia.danman.model.PurchaseDialogBean;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;

public interface GetComicBuyData {


    /**
     * comic_id is a long while chapter_id is a string; both are put into the request exactly as
     * given.
     */
    static void getComicBuyData(Activity activity, long comic_id, String chapter_id, boolean isDown, GetComicBuyData getComicBuyData) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comic_id);
        String methonPtah ;
        // Only the buy path adds page_from set to "read"; download requests send just the two ids.
        if(isDown){
            methonPtah = "/comic-chapter/down-index";
        }else{
            methonPtah = "/comic-chapter/buy-index";
            params.putExtraParams("page_from", "read");
        }
        params.putExtraParams("chapter_id", chapter_id);

        HttpUtils.getInstance().sendRequestRequestParams(activity,methonPtah , params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String message) {
                        getComicBuyData.getComicBuyData(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        PurchaseDialogBean purchaseDialogBean = HttpUtils.getGson().fromJson(response, PurchaseDialogBean.class);
                        getComicBuyData.getComicBuyData(purchaseDialogBean);
                    }
                });
    }

    void getComicBuyData(PurchaseDialogBean purchaseDialogBean);
}
