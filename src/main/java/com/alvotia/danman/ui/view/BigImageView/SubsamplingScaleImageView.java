/*
 * Shows one bitmap scaled to the view's width, loaded by Glide into a single reusable target.
 * setImage records the source and starts the load. The target's callbacks store or drop the bitmap
 * through setBitmap, which re-measures and redraws, and then notify the optional listener.
 * onMeasure takes the height from the bitmap's aspect ratio unless the height is fixed, and onDraw
 * stretches the bitmap across the full width from the top.
 */
package com.alvotia.danman.ui.view.BigImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a large image scaled to the view width. Glide loads it (remote URL or file), decoded at
 * most as wide as the screen, so tall pages keep their full height at a bounded size.
 */
public class SubsamplingScaleImageView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private final CustomTarget<Bitmap> target;
    private Bitmap bitmap;
    private ImageSource imageSource;
    private DefaultOnImageEventListener onImageEventListener;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The target width is the screen width in pixels and its height SIZE_ORIGINAL, so only the
        // width bounds the decode. With CENTER_INSIDE from setImage, a wider image is scaled down
        // to fit, and a narrower one is not scaled up.
        target = new CustomTarget<Bitmap>(getResources().getDisplayMetrics().widthPixels, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setBitmap(resource);
                if (onImageEventListener != null) {
                    onImageEventListener.onReady();
                    // Both calls come after the bitmap is stored, and onReady comes first.
                    onImageEventListener.onImageLoaded();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (onImageEventListener != null) {
                    // imageSource is assigned in setImage before the load starts, so the message
                    // names the latest request.
                    onImageEventListener.onImageLoadError(new Exception("Failed to load " + imageSource.uri));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide may reuse a cleared bitmap, so the reference is dropped and the view stops
                // drawing it.
                setBitmap(null);
            }
        };
    }

    /**
     * Event callbacks; override the ones needed.
     */
    public static class DefaultOnImageEventListener {

        /**
         * The image size is known and the view can draw it.
         */
        public void onReady() {
        }

        public void onImageLoaded() {
        }

        public void onImageLoadError(Exception e) {
        }
    }

    public void setOnImageEventListener(DefaultOnImageEventListener onImageEventListener) {
        this.onImageEventListener = onImageEventListener;
    }

    /**
     * Loads the image; the one shown before is cleared at once.
     */
    public void setImage(ImageSource imageSource) {
        this.imageSource = imageSource;
        Glide.with(this).asBitmap().load(imageSource.uri).downsample(DownsampleStrategy.CENTER_INSIDE).into(target);
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: with a width of 1080 and a 720x2400 bitmap, the height is 1080 * 2400 / 720 =
        // 3600. An EXACTLY height spec, or no bitmap yet, keeps the spec size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || bitmap == null
                ? MeasureSpec.getSize(heightMeasureSpec) : width * bitmap.getHeight() / bitmap.getWidth();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // Uses the same ratio as onMeasure and ignores getHeight, so the aspect ratio holds
            // even when the laid-out height differs.
            dst.set(0, 0, getWidth(), getWidth() * bitmap.getHeight() / bitmap.getWidth());
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }
}
