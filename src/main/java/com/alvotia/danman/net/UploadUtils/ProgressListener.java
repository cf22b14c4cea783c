/*
 * Callback reporting bytes written against total length, plus a completion flag.
 */
package com.alvotia.danman.net.UploadUtils;

public interface ProgressListener {
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
