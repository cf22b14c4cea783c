/*
 * This lazily created singleton holds the most recently chosen Comic, BaseComic and comic id, so
 * they can be passed between screens. Each start method stores the comic and its id and then
 * launches an activity with a "comic_id" extra. The opened screen can then call getComic(long) or
 * getBaseComic(long) to reuse the stored object. Those calls return null when the stored object
 * has a different id.
 */
package com.alvotia.danman.ui.view.comiclookview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.ui.activity.ComicDownActivity;
import com.alvotia.danman.ui.activity.ComicDownManagerActivity;
import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.utils.LoginUtils;

public class WatchComicUtils {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static WatchComicUtils mInstance;

    private Comic comic;
    private BaseComic baseComic;
    private long comic_id;

    private WatchComicUtils() {
    }

    public static WatchComicUtils getInstance() {
        // The first check avoids locking once the instance exists, and the second check stops two
        // threads that raced past the first from each creating an instance.
        if (mInstance == null) {
            synchronized (WatchComicUtils.class) {
                if (mInstance == null)
                    mInstance = new WatchComicUtils();
            }
        }
        return mInstance;
    }

    public BaseComic getBaseComic() {
        return baseComic;
    }

    public Comic getComic() {
        return comic;
    }

    public long getComic_id() {
        return comic_id;
    }

    public BaseComic getBaseComic(long comic_id) {
        // Matching by id stops a screen from reusing the stored object of a different comic; null
        // means the caller must get the data some other way.
        if (baseComic != null && comic_id == baseComic.comic_id) {
            return baseComic;
        }
        return null;
    }

    public Comic getComic(long comic_id) {
        if (comic != null && comic_id == comic.comic_id) {
            return comic;
        }
        return null;
    }

    public void setBaseComic(BaseComic baseComic) {
        this.baseComic = baseComic;
    }

    public void setComic(Comic comic) {
        this.comic = comic;
    }

    public void setComic(Comic comic, BaseComic baseComic) {
        this.comic = comic;
        this.baseComic = baseComic;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }


    public void startToInfoActivity(Context context, Comic comic) {
        setComic(comic);
        startToInfoActivity(context, comic.comic_id);
    }

    /**
     * Stores the comic and opens the download screen only when LoginUtils.goToLogin returns true.
     */
    public void startToDownActivity(Activity context, Comic comic) {
        if (LoginUtils.goToLogin(context)) {
            setComic(comic);
            startToDownActivity(context, comic.comic_id);
        }
    }

    public void startToWatchActivity(Activity context, Comic comic) {
        setComic(comic);
        startToWatchActivity(context, comic.comic_id);
    }

    public void startToWatchActivity(Activity context, BaseComic baseComic) {
        // Converts the BaseComic to a Comic, with null as the first argument, so the same path as
        // the Comic overload is used.
        Comic comic = Comic.bindComicFormBaseComic(null, baseComic);
        startToWatchActivity(context, comic);
    }


    /**
     * 漫画信息Activity
     * @param context
     * @param comic_id
     */
    public void startToInfoActivity(Context context, long comic_id) {
        // Only the id is updated here, so the stored comic may belong to an older id, which the id
        // check in getComic(long) guards against.
        setComic_id(comic_id);
        Intent intent = new Intent(context, ComicInfoActivity.class);
        // isFormWatchPage is true only when opened from the watch screen.
        intent.putExtra("isFormWatchPage", context instanceof ComicWatchActivity);
        intent.putExtra("comic_id", comic_id);
        context.startActivity(intent);
    }

    /**
     * 下载界面
     * @param context
     * @param comic_id
     */
    public void startToDownActivity(Context context, long comic_id) {
        setComic_id(comic_id);
        Intent intent = new Intent(context, ComicDownActivity.class);
        // isDownManager is true when opened from either download screen.
        intent.putExtra("isDownManager", context instanceof ComicDownActivity|| context instanceof ComicDownManagerActivity);
        intent.putExtra("comic_id", comic_id);
        context.startActivity(intent);
    }

    /**
     * 观看界面
     * @param context
     * @param comic_id
     */
    public void startToWatchActivity(Context context, long comic_id) {
        setComic_id(comic_id);
        Intent intent = new Intent(context, ComicWatchActivity.class);
        intent.putExtra("comic_id", comic_id);
        context.startActivity(intent);
    }
}
