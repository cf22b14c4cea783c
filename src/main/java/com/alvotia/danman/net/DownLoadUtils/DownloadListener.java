/*
 * Callbacks through which a download reports progress, the saved file on success, failure, pause
 * or cancellation.
 */
package com.alvotia.danman.net.DownLoadUtils;

import java.io.File;

public interface DownloadListener {

    void onProgress(long loadBytes, int progress);

    void onSuccess(File file);

    void onFailed();

    void onPaused();

    void onCanceled();
}
