/*
 * Runs an HTTP range download on AsyncTask's background thread, writing through a RandomAccessFile
 * placed at the file's current length. Progress and the final result reach the listener on the UI
 * thread. doInBackground returns one of four status codes, and onPostExecute turns each into one
 * listener call. Pause and cancel only set volatile flags, which the read loop checks between
 * chunks. Like any AsyncTask, an instance runs only once, so a resume needs a new task on the same
 * path.
 */
package com.alvotia.danman.net.DownLoadUtils;

import android.app.Application;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads execute(url, path) into path, resuming after the bytes the file already holds.
 * Pausing keeps the partial file; cancelling deletes it.
 */
public class DownloadTask extends AsyncTask<String, Long, Integer> {

    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAILED = 1;
    private static final int TYPE_PAUSED = 2;
    private static final int TYPE_CANCELED = 3;

    private final DownloadListener listener;
    private volatile boolean isPaused;
    private volatile boolean isCanceled;
    private File file;
    private int lastProgress = -1;

    public DownloadTask(DownloadListener listener, Application application) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // execute must get the URL first and the target path second.
        file = new File(params[1]);
        // Creates missing parent directories; a false result, as for one that already exists, is
        // ignored.
        file.getParentFile().mkdirs();
        // A missing file has length 0, so a fresh download asks for bytes=0-, the whole resource.
        // A 5000-byte partial file sends Range: bytes=5000-.
        long loaded = file.length();
        Request request = new Request.Builder().url(params[0]).header("Range", "bytes=" + loaded + "-").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // 416 on a non-empty file means it already holds the whole content.
            if (response.code() == 416 && loaded > 0) {
                return TYPE_SUCCESS;
            }
            if (!response.isSuccessful()) {
                return TYPE_FAILED;
            }
            // 206 continues the partial file; a full 200 answer starts over.
            if (response.code() != 206) {
                loaded = 0;
            }
            long length = response.body().contentLength();
            // total is the full size. With 5000 bytes on disk and a 206 body of 3000, it is 8000.
            // An unknown length of -1 gives 0, which onProgressUpdate shows as 0%.
            long total = length >= 0 ? loaded + length : 0;
            try (InputStream in = response.body().byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // setLength cuts off any bytes past loaded, so a 200 restart empties the old file
                // before writing.
                out.setLength(loaded);
                out.seek(loaded);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // The flags are checked after a read but before the write, so the chunk just
                    // read is dropped.
                    if (isCanceled) {
                        return TYPE_CANCELED;
                    }
                    if (isPaused) {
                        return TYPE_PAUSED;
                    }
                    out.write(buffer, 0, len);
                    loaded += len;
                    // Called for every chunk; onProgressUpdate filters out the repeats.
                    publishProgress(loaded, total);
                }
            }
            return TYPE_SUCCESS;
        } catch (IOException e) {
            return TYPE_FAILED;
        }
    }

    /**
     * Reports only when the whole percent changes; an unknown length reports 0.
     */
    @Override
    protected void onProgressUpdate(Long... values) {
        // The multiply comes before the divide, so 4000 of 8000 bytes gives 50. The long math
        // avoids int overflow on large files.
        int progress = values[1] > 0 ? (int) (values[0] * 100 / values[1]) : 0;
        if (progress != lastProgress) {
            lastProgress = progress;
            listener.onProgress(values[0], progress);
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                listener.onSuccess(file);
                break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                // Only a cancel removes the file; pause and failure keep it for resuming.
                file.delete();
                listener.onCanceled();
                break;
            default:
                listener.onFailed();
                break;
        }
    }

    /**
     * Takes effect only inside the read loop, after the next chunk arrives. A pause set before the
     * response returns is noticed after the first read.
     */
    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }
}
