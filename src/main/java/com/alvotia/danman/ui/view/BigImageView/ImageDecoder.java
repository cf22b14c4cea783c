package com.alvotia.danman.ui.view.BigImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Decodes a whole image. The result must not be null, so a failure has to be thrown.
 */
public interface ImageDecoder {

    /**
     * Decode the image at the given URI.
     *
     * @param context Context. Useful for content resolvers.
     * @param uri Image URI
     * @return the decoded Bitmap
     */
    @NonNull
    Bitmap decode(Context context, @NonNull Uri uri) throws Exception;

}
