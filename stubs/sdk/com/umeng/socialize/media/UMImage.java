// Stand-in for the Umeng Share SDK's UMImage: the image to share; nothing is sent anywhere here.
package com.umeng.socialize.media;

import android.app.Activity;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Activity activity, Bitmap bitmap) {
    }
}
