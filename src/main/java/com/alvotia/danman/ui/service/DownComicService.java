/*
 * For each chapter in a job, downImages fetches every missing page into the local image file. The
 * chapter's downStatus then becomes 1 (done) or 0 (failed), and on success the comic's download
 * count and time are updated. Both records are saved through ObjectBoxUtils. Every handled chapter
 * posts DownComicEvenbus and RefreshShelf, and DownOver(2) follows once per job if at least one
 * chapter succeeded.
 */
package com.alvotia.danman.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.eventbus.DownComicEvenbus;
import com.alvotia.danman.eventbus.DownOver;
import com.alvotia.danman.eventbus.RefreshShelf;
import com.alvotia.danman.model.BaseComicImage;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.model.ComicChapterItem;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.utils.FileManager;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the pages of queued chapters (ComicChapter.downStatus 2) one job at a time on a worker
 * thread. A job is the raw data of /comic/down (an array of chapters) or of /comic/chapter (one
 * chapter); chapters in it that are not queued are skipped.
 */
public class DownComicService extends IntentService {
    /**
     * A single OkHttp client serves every job and page.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public DownComicService() {
        super("DownComicService");
    }

    /**
     * Each call queues one intent. IntentService handles them one after another on its own worker
     * thread, so jobs never overlap.
     */
    public static void startDownService(FragmentActivity activity, long comic_id, String json) {
        activity.startService(new Intent(activity, DownComicService.class).putExtra("comic_id", comic_id).putExtra("json", json));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra gives comic id 0.
        long comic_id = intent.getLongExtra("comic_id", 0);
        String json = intent.getStringExtra("json");
        // A job with no JSON does nothing and posts no events.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JsonElement data = JsonParser.parseString(json);
        JsonArray chapters = new JsonArray();
        // A single chapter object is wrapped in an array so that one loop covers both reply
        // shapes.
        if (data.isJsonArray()) {
            chapters = data.getAsJsonArray();
        } else {
            chapters.add(data);
        }
        boolean downloaded = false;
        for (JsonElement chapterJson : chapters) {
            ComicChapterItem item = HttpUtils.getGson().fromJson(chapterJson, ComicChapterItem.class);
            ComicChapter comicChapter = ObjectBoxUtils.getComicChapter(item.chapter_id);
            // Skips chapters unknown to the database or not queued (downStatus other than 2),
            // which also covers chapters already downloaded.
            if (comicChapter == null || comicChapter.downStatus != 2) {
                continue;
            }
            Comic comic = ObjectBoxUtils.getComic(comic_id);
            // A Comic made here is saved only if one of its chapters downloads.
            if (comic == null) {
                comic = new Comic(comic_id);
            }
            // 1 done, keeping the chapter JSON for offline reading; a failed chapter can be chosen again (0).
            if (downImages(comic_id, item)) {
                comicChapter.downStatus = 1;
                comicChapter.ImagesText = chapterJson.toString();
                ++comic.down_chapters;
                comic.down_time = System.currentTimeMillis();
                ObjectBoxUtils.addData(comic, Comic.class);
                downloaded = true;
            } else {
                comicChapter.downStatus = 0;
            }
            // The chapter is saved on success and on failure, so its new status persists either
            // way.
            ObjectBoxUtils.addData(comicChapter, ComicChapter.class);

            // Posted for failed chapters too, so listeners see the status go back to 0.
            DownComicEvenbus downComicEvenbus = new DownComicEvenbus();
            downComicEvenbus.comic = comic;
            downComicEvenbus.comicChapter = comicChapter;
            EventBus.getDefault().post(downComicEvenbus);
            EventBus.getDefault().post(new RefreshShelf(RefreshShelf.REFRESH_DOWN, comic));
        }
        if (downloaded) {
            // Posted once per job, after the loop, and only if some chapter finished.
            EventBus.getDefault().post(new DownOver(2));
        }
    }

    /**
     * Saves every page not yet on disk where the reader looks for it (FileManager.getLocalComicImageFile).
     */
    private boolean downImages(long comic_id, ComicChapterItem item) {
        // An empty image_list downloads nothing and counts as success.
        for (BaseComicImage image : item.image_list) {
            // The ids are stamped onto the image before the path lookup, which takes the image
            // itself.
            image.comic_id = comic_id;
            image.chapter_id = item.chapter_id;
            File file = FileManager.getLocalComicImageFile(image);
            // Pages already on disk are skipped, so a retried chapter fetches only what is
            // missing.
            if (file.exists()) {
                continue;
            }
            // try-with-resources closes the response and its body on every path.
            try (Response response = client.newCall(new Request.Builder().url(image.image).build()).execute()) {
                if (!response.isSuccessful()) {
                    // The first failed page fails the whole chapter. Pages already saved stay on
                    // disk for the next try.
                    return false;
                }
                FileManager.createFile(file, response.body().bytes());
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }
}
