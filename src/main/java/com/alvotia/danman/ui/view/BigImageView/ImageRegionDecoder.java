package com.alvotia.danman.ui.view.BigImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Tile decoder: init opens the image and returns its full size, and decodeRegion then decodes
 * parts of it at a sample size.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     *
     * @param context Context. Useful for content resolvers.
     * @param uri Image URI
     * @return Dimensions of the decoded image.
     */
    @NonNull
    Point init(Context context, @NonNull Uri uri, String sourceTag) throws Exception;

    /**
     * Decode a rectangular region from the image.
     *
     * @param sRect the region to be decoded.
     * @param sampleSize sample size for scaling.
     * @return decoded bitmap
     */
    @NonNull
    Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize);

    /**
     * Checks if the decoder has been initialised.
     */
    boolean isReady();

    /**
     * Perform any required cleanup here.
     */
    void recycle();
}
