/*
 * Single-method callback that passes a Bitmap to whoever implements it.
 */
package com.alvotia.danman.model;

import android.graphics.Bitmap;

public interface GetShareImage {

    void getShareImage(Bitmap bmp);
}
