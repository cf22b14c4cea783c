/*
 * Caches the data payloads of the main screens: store, bookshelf, user centre and welfare. Each is
 * kept both in memory and through SharedUtils. InitHttpData prefetches several endpoints.
 * getResultString returns a cached copy, or fetches one when the copy is missing or a refresh is
 * asked for. httpSend posts through HttpUtils and stores the result under its key in a field and
 * in SharedUtils; on error it falls back to the stored copy.
 */
package com.alvotia.danman.net;

import android.app.Activity;

import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

public class MainHttpTask {
    private static MainHttpTask mainHttpTask;
    /**
     * Creates the single instance on the first call; the private constructor stops other code from
     * making more.
     */
    public  static MainHttpTask getInstance(){
        if (mainHttpTask==null){
            mainHttpTask = new MainHttpTask();
        }
        return mainHttpTask;
    }
    private MainHttpTask(){}

    private String ShelfComic;//收藏

    private String StoreComic;

    private String Mine;//我的

    private String Welfare;

    public interface GetHttpData {
        void getHttpData(String resultStr);
    }

    public void InitHttpData(Activity activity) {
        try {
            // A stored sex of 1, which is also the default, selects the StoreComic key; any other
            // value selects StoreComicWoMan.
            boolean boy = (SharedUtils.getInt(activity, "sex", 1) == 1);

            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (boy) {
                httpSend(activity, "/comic/home-stock", "StoreComic", null);

            } else {
                // "StoreComicWoMan" and "DiscoverComic" match no case in httpSend's switch, so
                // their results are saved only through SharedUtils and not in a field.
                httpSend(activity, "/comic/home-stock","StoreComicWoMan", null);
            }

            httpSend(activity,"/comic/featured", "DiscoverComic", null);
            httpSend(activity,"/fav/index", "ShelfComic", null);
            UserUtils.isLogin(activity);
            httpSend(activity,"/user/center", "Mine", null);
        } catch (Exception e) {

        }
    }

    /**
     * Clears the in-memory copies only. The SharedUtils copies stay, so the error fallback in
     * httpSend still finds data.
     */
    public void clean() {

        ShelfComic = null;
        StoreComic = null;
        Mine = null;
        Welfare = null;
    }

    /**
     * For a known key, cached data is handed to the listener at once unless it is null or
     * forInternet is true; in those cases httpSend fetches it and calls back later. An unknown key
     * returns without calling the listener. For example, "Mine" after a successful prefetch
     * returns the stored data immediately.
     */
    public void getResultString(Activity activity, boolean forInternet, String key, GetHttpData listener) {
        String getString = null;
        switch (key) {
            case "StoreComic":
                getString = StoreComic;
                if (getString == null || forInternet) {

                    httpSend(activity,"/comic/home-stock", key, listener);
                    return;
                }

                break;
            case "Mine":
                getString = Mine;
                if (getString == null || forInternet) {
                    httpSend(activity,"/user/center", key, listener);
                    return;
                }
                break;
            case "ShelfComic":
                getString = ShelfComic;
                if (getString == null || forInternet) {
                    httpSend(activity,"/fav/index", key, listener);
                    return;
                }
                break;
            case "Welfare":
                getString = Welfare;
                if (getString == null || forInternet) {
                    httpSend(activity,"/welfare/center",key, listener);
                    return;
                }
                break;
            default:
                return;
        }

        listener.getHttpData(getString);
    }

    public void httpSend(Activity activity,final String url, final String key, final GetHttpData listener) {
        ReaderParams params = new ReaderParams(activity);
        // Only the StoreComic key adds paging and channel parameters.
        if(key.equals("StoreComic")) {
            params.putExtraParams("page_size","3");
            params.putExtraParams("channel_id","1");
        }
        // Uses the unflagged overload, so a code 802 here always shows a toast.
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String data) {
                switch (key) {
                    case "StoreComic":
                        StoreComic = data;
                        break;
                    case "Mine":
                        Mine = data;
                        break;
                    case "ShelfComic":
                        ShelfComic = data;
                        break;
                    case "Welfare":
                        Welfare = data;
                        break;
                }
                // The field and the stored copy are updated even with no listener, which is how
                // InitHttpData's prefetch fills the caches.
                if (listener != null) {
                    listener.getHttpData(data);
                }
                SharedUtils.putMainHttpTaskString(activity, key, data);
            }

            @Override
            public void onErrorResponse(String data) {
                // Falls back to the last saved payload for this key. Nothing is delivered when
                // there is no listener or no saved copy.
                String localString = SharedUtils.getMainHttpTaskString(activity, key, null);
                if (listener == null || localString == null) {
                    return;
                }
                listener.getHttpData(localString);
            }
        });
    }
}
