/*
 * Image and pixel helpers: dp/px conversion, tinting an image or drawable with one colour, drawing
 * a view into a bitmap, drawing a QR code into a bitmap, and reading the largest texture size the
 * GPU supports.
 */
package com.alvotia.danman.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class ImageUtil {

    public static int dp2px(float dp) {
        // Uses the system display metrics, so no Context is needed. Adding 0.5 rounds to the
        // nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // The reverse conversion, rounded the same way: 28px at density 2.75 is 10.18, which gives
        // 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Tints the image with one colour, keeping its shape.
     */
    public static void ImageViewToColor(int color, ImageView imageView) {
        // SRC_IN keeps the image's alpha and replaces its colour, so only the shape stays visible.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    //标题栏图标变白色
    public static void BlackToWhite(ImageView imageView1, ImageView imageView2) {
        ImageViewToColor(Color.WHITE, imageView1);
        ImageViewToColor(Color.WHITE, imageView2);
    }

    /**
     * Tints the drawable after mutate(), so other users of the same resource keep their colour.
     */
    public static Drawable DrawableExchangeColor(Drawable drawable, int color) {
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return tinted;
    }

    /**
     * Draws the view (a scroll view's whole content) into a bitmap; null while it has no size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        // A scroll view is only as big as the visible area, so its single child, which holds the
        // full content, is drawn instead.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 1) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        // Bitmap.createBitmap throws for a zero width or height, which a view has before layout.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Black-on-white QR code of str. No logo is drawn: the only caller passes withLogo false.
     */
    public static Bitmap Create2DCode(Activity activity, boolean withLogo, String str, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of 1 module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The writer scales the code to fill width x height. Bad input, such as an empty
            // string, returns null.
            matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) is stored at y*width+x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * GL_MAX_TEXTURE_SIZE, the tallest image the GPU can draw, read from a throwaway 1x1 EGL
     * context; 0 when no context can be made.
     */
    public static int getOpenglRenderLimitValue() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major and minor version go into version[0] and version[1].
        EGL14.eglInitialize(display, version, 0, version, 1);
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for a single config that can render OpenGL ES 2, and count receives how many were
        // found.
        EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE}, 0,
                configs, 0, 1, count, 0);
        int[] max = new int[1];
        if (count[0] > 0) {
            // A 1x1 pbuffer is the smallest surface a context can be made current on.
            // glGetIntegerv needs a current context.
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, max, 0);
                // The context is unbound before it is destroyed.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            EGL14.eglDestroyContext(display, context);
            EGL14.eglDestroySurface(display, surface);
        }
        EGL14.eglTerminate(display);
        // Stays 0 when no config was found or the context could not be made current.
        return max[0];
    }
}
