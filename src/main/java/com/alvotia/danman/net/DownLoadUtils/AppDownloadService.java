/*
 * Runs one file download at a time through a DownloadTask, and offers static helpers that save a
 * remote image to a local file on a background thread. Clients bind to the service, get the
 * DownloadBinder, and call startDownload with either a URL or a ChapterContent. The binder methods
 * share downloadTask, downloadUrl and downloadFilePath, so pause and cancel act on the task that
 * the last accepted startDownload created. A new start is ignored until the current task reaches
 * FINISHED.
 */
package com.alvotia.danman.net.DownLoadUtils;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.alvotia.danman.model.AppUpdate;
import com.alvotia.danman.model.ChapterContent;
import com.alvotia.danman.model.PublicIntent;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.FileManager;

import java.io.File;
import java.io.IOException;

public class AppDownloadService extends Service {

    /**
     * URL of the last accepted download; cancelDownload treats a non-null value as the sign that a
     * download was set up.
     */
    private String downloadUrl;

    /**
     * The single task in use; it is replaced only after the previous one reports FINISHED.
     */
    private DownloadTask downloadTask;

    /**
     * Target file of the current download, which cancelDownload deletes.
     */
    private String downloadFilePath;

    private final DownloadBinder mBinder = new DownloadBinder();

    /**
     * Runs only when start_page has a non-empty image value that contains a dot and its local file
     * is missing. It then fetches the original-size image through Glide on a new thread and copies
     * its bytes to the path from FileManager.getLocalPathFile, ignoring any error.
     */
    public static void downLordSplashImage(AppUpdate appUpdate, Activity mSplashActivity) {
        PublicIntent item_app_start = appUpdate.start_page;
        if (item_app_start != null && !TextUtils.isEmpty(item_app_start.image) && item_app_start.image.contains(".")) {
            File localPathFile = FileManager.getLocalPathFile(item_app_start.image);
            if (!localPathFile.exists()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parent directories must exist before createFile writes into them.
                            localPathFile.getParentFile().mkdirs();
                            // downloadOnly(...).get() blocks until Glide has the image, so this
                            // has to stay off the main thread.
                            File file = Glide.with(mSplashActivity).load(item_app_start.image).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            FileManager.createFile(localPathFile, FileManager.getBytesByFile(file));
                        } catch (Throwable throwable) {

                        }
                    }
                }).start();
            }
        }
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Caches the image the same way, then calls the listener with an empty string. After a fresh
     * download the call is posted to the UI thread; if the file already exists it runs at once on
     * the caller's thread. An empty URL or a failed download never calls the listener.
     */
    public static void downLordSplashImage(String url, Activity mSplashActivity, ResponseListenerSuccess responseListener) {
        if (!TextUtils.isEmpty(url)) {
            File localPathFile = FileManager.getLocalPathFile(url);
            if (!localPathFile.exists()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            localPathFile.getParentFile().mkdirs();
                            File file = Glide.with(mSplashActivity).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            FileManager.createFile(localPathFile, FileManager.getBytesByFile(file));
                            if (responseListener != null) {
                                mSplashActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        responseListener.onResponse("");
                                    }
                                });
                            }
                        } catch (Throwable throwable) {

                        }
                    }
                }).start();
            } else {
                if (responseListener != null) {
                    responseListener.onResponse("");
                }
            }
        }
    }

    /**
     * Handle returned from onBind through which bound clients start, pause and cancel downloads.
     */
    public class DownloadBinder extends Binder {

        /**
         * Deletes any file already at the fixed apk path under FileManager.getAPP() and creates an
         * empty one. It then runs a DownloadTask with the URL and that path.
         */
        public void startDownload(String url, DownloadListener downloadListener) {
            if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                downloadUrl = url;
                String downloadPath = FileManager.getAPP() + "BW4.apk";
                File downloadF = new File(downloadPath);
                if (downloadF.exists() && downloadF.isFile()) {
                    downloadF.delete();
                }
                if (!downloadF.exists()) {
                    new File(FileManager.getAPP()).mkdirs();
                    try {
                        downloadF.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                MyToast.Log("downloadTask", downloadPath + "\n" + downloadUrl);
                downloadFilePath = downloadPath;
                downloadTask = new DownloadTask(downloadListener, getApplication());
                downloadTask.execute(downloadUrl, downloadPath);
            }
        }

        public void startDownload(ChapterContent chapterContent, DownloadListener downloadListener) {
            if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                downloadUrl = chapterContent.getContent();
                // The extension comes from the last dot in the content URL. For example,
                // ".../b.mp3" appends ".mp3" to the chapter's audio path.
                String afterLoadPath = FileManager.getAudioLocal(chapterContent) + downloadUrl.substring(downloadUrl.lastIndexOf("."));
                downloadFilePath = afterLoadPath;
                downloadTask = new DownloadTask(downloadListener, getApplication());
                downloadTask.execute(downloadUrl, afterLoadPath);
            }
        }

        /**
         * Does nothing if no task was ever started.
         */
        public void pauseDownload() {
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
        }

        /**
         * Stops the task. If a download was set up, it also deletes the target file, clears
         * notification id 1, leaves the foreground state and shows a toast.
         */
        public void cancelDownload() {
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            }
            if (downloadUrl != null) {
                File file = new File(downloadFilePath);
                if (file.exists()) {
                    file.delete();
                }
                getNotificationManager().cancel(1);
                stopForeground(true);
                Toast.makeText(AppDownloadService.this, "Canceled", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
