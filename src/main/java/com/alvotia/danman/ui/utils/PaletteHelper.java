package com.alvotia.danman.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 取图片主色
 */
public class PaletteHelper {

    /**
     * Calls back with the cover's main colour, a deep shade of it and a slightly lighter deep
     * shade. The main colour is the average of the most common colour bucket of a 24x24 sample.
     */
    public static void setPaletteColor(Bitmap bitmap, MyGlide.OnGlideLoadListener listener) {
        Bitmap sample = Bitmap.createScaledBitmap(bitmap, 24, 24, true);
        int[] pixels = new int[24 * 24];
        sample.getPixels(pixels, 0, 24, 0, 0, 24, 24);
        // 4 bits per channel: 4096 buckets of count and summed r, g, b
        int[][] buckets = new int[4096][4];
        int best = 0;
        for (int pixel : pixels) {
            int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
            int index = (r >> 4) << 8 | (g >> 4) << 4 | b >> 4;
            int[] bucket = buckets[index];
            bucket[0]++;
            bucket[1] += r;
            bucket[2] += g;
            bucket[3] += b;
            if (bucket[0] > buckets[best][0]) {
                best = index;
            }
        }
        int[] bucket = buckets[best];
        int mainColor = Color.rgb(bucket[1] / bucket[0], bucket[2] / bucket[0], bucket[3] / bucket[0]);
        listener.lordMainColor(mainColor, darken(mainColor, 0.6f), darken(mainColor, 0.75f));
    }

    private static int darken(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }
}
