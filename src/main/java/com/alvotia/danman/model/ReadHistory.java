/*
 * Sends reading activity to the server and also carries a list of comics that have been read.
 * addReadHistory logs a chapter read for a user who is online and logged in. When that request
 * succeeds, it posts a RefreshReadHistory event with the product type and then calls ReadTwoBook.
 * ReadTwoBook reports a reading task once for each new comic id, and only when Constant.USE_PAY is
 * set. postReadLog sends a separate read statistic through OkHttp3. The response bodies and errors
 * of all three requests are ignored.
 */
package com.alvotia.danman.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshReadHistory;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.OkHttp3;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResultCallback;
import com.alvotia.danman.utils.InternetUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读历史
 */

public class ReadHistory extends PublicPage {
    /**
     * Comics read by the user, held next to the fields inherited from PublicPage.
     */
    public List<Comic> list;

    /**
     * Sends the task request only when comic_id differs from the last id stored under the
     * ReadTwoBookDate key. For example, calls for 7, 7 and 9 send requests for 7 and 9 only,
     * because the second 7 matches the stored value. The id is stored before the request goes out,
     * so a failed request is not sent again for that comic.
     */
    public static void ReadTwoBook(final Activity activity, final long comic_id) {
        if(!Constant.USE_PAY){
            return;
        }
        // The default is 0, so a comic id of 0 counts as already reported and sends nothing.
        long ReadTwoBookDate = SharedUtils.getLong(activity, "ReadTwoBookDate", 0);
        if(ReadTwoBookDate == comic_id){
            return;
        }
        SharedUtils.putLong(activity, "ReadTwoBookDate", comic_id);
        final ReaderParams readerParams = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/task-read", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onErrorResponse(String error) {

            }
        });
    }

    /**
     * Returns without a request when the device is offline or no user is logged in, so neither the
     * event nor the task report happens in those cases.
     */
    public static void addReadHistory(final Activity activity, final int productType, final long comic_id, final long chapter_id) {
        if (!InternetUtils.internet(activity)) {
            return;
        }
        if (!UserUtils.isLogin(activity)) {
            return;
        }
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("comic_id", comic_id);
        readerParams.putExtraParams("chapter_id", chapter_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/add-comic-read-log", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                //刷新浏览历史
                EventBus.getDefault().post(new RefreshReadHistory(productType));
                // Runs only inside the success callback, so a failed log request never leads to a
                // task report.
                ReadTwoBook(activity, comic_id);
            }

            @Override
            public void onErrorResponse(String error) {

            }
        });
    }

    /**
     * 上报阅读记录：comicId为0时不上报，chapterId为0时不传递章节
     * @param chapterId Chapter_id
     */
    public static void postReadLog(Activity activity, int product_type, long comicId, long chapterId) {
        if (comicId == 0) {
            return;
        }
        // Unlike addReadHistory, this method checks neither the network nor the login state before
        // it builds the request.
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("comic_id", comicId);
        String url = "/stat/comic-up-read";
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if(0 != chapterId)readerParams.putExtraParams("chapter_id", chapterId);
        // Posts asynchronously, and both callbacks are empty, so the caller gets no result and
        // failures are dropped.
        OkHttp3.getInstance(activity).postAsyncHttp(url, readerParams.generateParamsJson(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }
}
