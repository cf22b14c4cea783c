/*
 * Shows a server-supplied image ad inside a FrameLayout and opens its target when tapped.
 * webAdShow replaces the container's children with one ImageView sized from ad_width and
 * ad_height. lordImage then loads ad_image through Glide with rounded corners and a listener whose
 * behaviour depends on type. A tap reaches ClickWebAd only when ad_skip_url is non-empty and more
 * than 700 ms have passed since the last accepted tap, tracked in the static ClickTime that every
 * ad shares.
 */
package com.alvotia.danman.ui.bwad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyToast;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WebAdShow {
    /**
     * Milliseconds of the last accepted ad click; because it is static, the 700 ms gap applies
     * across all ads and all activities.
     */
    private static long ClickTime;

    public static void ClickWebAd(Activity activity, BaseAd baseAd, int place_id) {
        // Copies ad_title into title before handing navigation to intentBannerTo on the same
        // BaseAd.
        baseAd.title = baseAd.ad_title;
        baseAd.intentBannerTo(activity);
    }

    private static void lordImage(Activity activity, final FrameLayout frameLayout, final BaseAd baseAd, final int type, final SdkAdLoadResult sdkAdLoadResult, final ImageView imageView, int placeholder) {
        // Type 3 gets square corners; every other type gets an 8 dp radius converted to pixels.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(type == 3 ? 0 : ImageUtil.dp2px(activity, 8.0f), 0);
        // The placeholder resource also serves as the error image, and webAdShow passes 0 here;
        // results are cached in memory and on disk.
        RequestOptions diskCacheStrategy = new RequestOptions().placeholder(placeholder).error(placeholder).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        try {
            Glide.with(activity).load(baseAd.ad_image).set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).apply(diskCacheStrategy.transform(roundedCornersTransformation)).addListener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
                    // For type 0 with a callback, a failed load is still reported as rendered with
                    // the ad's declared size, and returning true stops Glide from applying the
                    // error drawable itself.
                    if (type == 0 && sdkAdLoadResult != null) {
                        sdkAdLoadResult.onRenderSuccess(imageView, baseAd.ad_width, baseAd.ad_height);
                        return true;
                    }
                    if (type == 3) {
                        // Type 3 keeps only the first child and removes anything stacked above the
                        // image view.
                        int childCount = frameLayout.getChildCount();
                        if (childCount > 1) {
                            frameLayout.removeViews(1, childCount - 1);
                        }
                    } else if (type != -1) {
                        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                        // Other types except -1 resize the container to a 3:1 ratio of the image
                        // width; for example, 1080 px wide gives 360 px high.
                        layoutParams.height = (imageView.getWidth() * 500) / 1500;
                        frameLayout.setLayoutParams(layoutParams);
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide set the drawable on the view. Type 3 also
                    // stretches the image view to fill its parent, and type 0 with a callback
                    // reports the render with the declared ad size.
                    if (type != 0 || sdkAdLoadResult == null) {
                        if (type == 3) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.width = -1;
                            layoutParams.height = -1;
                            imageView.setLayoutParams(layoutParams);
                        }
                        return false;
                    }
                    sdkAdLoadResult.onRenderSuccess(imageView, baseAd.ad_width, baseAd.ad_height);
                    return false;
                }
            }).into(imageView);
        } catch (Throwable unused) {
        }
    }

    @SuppressLint("CheckResult")
    public static void webAdShow(final Activity activity, FrameLayout frameLayout, final BaseAd baseAd, final int type, SdkAdLoadResult sdkAdLoadResult) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Emptying the container first makes the image view its first child, which is the child
        // that the type 3 failure path keeps.
        frameLayout.removeAllViews();
        ImageView imageView = new ImageView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int adWidth = baseAd.ad_width;
        // A zero width or height keeps MATCH_PARENT on that axis; other values are applied as
        // pixels.
        if (adWidth != 0) {
            layoutParams.width = adWidth;
        }
        int adHeight = baseAd.ad_height;
        if (adHeight != 0) {
            layoutParams.height = adHeight;
        }
        frameLayout.addView(imageView, layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setVisibility(View.VISIBLE);
        lordImage(activity, frameLayout, baseAd, type, sdkAdLoadResult, imageView, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no skip URL an error toast is shown instead of navigating.
                if (!TextUtils.isEmpty(baseAd.ad_skip_url)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // ignore repeated clicks within 700 ms
                    if (currentTimeMillis - WebAdShow.ClickTime > 700) {
                        WebAdShow.ClickTime = currentTimeMillis;
                        WebAdShow.ClickWebAd(activity, baseAd, type);
                        return;
                    }
                    return;
                }
                MyToast.ToastError(activity, R.string.web_ad_url_error);
            }
        });
    }
}
