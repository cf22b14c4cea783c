/*
 * Static helpers that load images into views or callbacks through Glide, choosing placeholders,
 * sizes, transforms and cache rules per use case. Most view-loading helpers first return if the
 * activity is null, finishing or destroyed. They pick a dark-mode-dependent placeholder, build
 * RequestOptions and pass them to setGlide, which runs the request and discards any Throwable. The
 * comic-image loaders look up a local file through FileManager and load its bytes when it exists,
 * falling back to the image URL. The two callback loaders fetch a Bitmap into a CustomTarget,
 * either for a colour from PaletteHelper or to hand the bitmap to the caller.
 */
package com.alvotia.danman.ui.utils;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;
import static com.bumptech.glide.request.RequestOptions.circleCropTransform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.alvotia.danman.R;
import com.alvotia.danman.model.BaseComicImage;
import com.alvotia.danman.utils.FileManager;
import com.alvotia.danman.utils.SystemUtil;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Holds no state; every member is a static method or a nested callback interface.
 */
public class MyGlide {


    /**
     * Glide加载网络图片
     *
     * @param activity  activity
     * @param url       路径
     * @param imageView View
     */
    public static void setGlide(Activity activity, String url, ImageView imageView) {
        // Any Throwable raised while building or starting the request is caught and dropped, so
        // callers get no sign that loading did not start.
        try {
            Glide.with(activity).load(url).transition(withCrossFade()).into(imageView);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Glide加载网络图片 并设置
     *
     * @param activity  activity
     * @param url       路径
     * @param imageView View
     * @param options   加载配置
     */
    public static void setGlide(Activity activity, String url, ImageView imageView, RequestOptions options) {
        try {
            // The activity is cast to FragmentActivity. Any other Activity makes the cast throw,
            // the catch absorbs it, and nothing is loaded.
            Glide.with((FragmentActivity) activity).load(url).apply(options).transition(withCrossFade()).into(imageView);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Glide加载资源图片
     *
     * @param activity  activity
     * @param resId     resId
     * @param imageView View
     */
    public static void setGlide(Activity activity, int resId, ImageView imageView) {
        try {
            Glide.with(activity).load(resId).transition(withCrossFade()).into(imageView);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 加载图片 不指定尺寸 按深色模式使用默认占位图
     *
     * @param activity  activity
     * @param url       地址
     * @param imageView imageView
     */
    public static void GlideImageNoSize(Activity activity, String url, ImageView imageView) {
        // Uses the black default image in app dark mode and the white one otherwise, as
        // placeholder and error image alike.
        GlideImageNoSize(activity, url, imageView, SystemUtil.isAppDarkMode(activity) ? R.drawable.icon_def_black_image : R.drawable.icon_def_white_image);
    }

    /**
     * 加载图片 不指定尺寸 使用自定义占位图
     *
     * @param activity   activity
     * @param url        地址
     * @param imageView  imageView
     * @param errorResId 占位
     */
    public static void GlideImageNoSize(Activity activity, String url, ImageView imageView, int errorResId) {
        // On a null or empty URL it returns without touching the view, so whatever image it
        // already shows stays.
        if (url == null || TextUtils.isEmpty(url)) return;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // The same resource serves as both placeholder and error image. DiskCacheStrategy.ALL
        // caches both the fetched data and the decoded result.
        RequestOptions options = new RequestOptions().placeholder(errorResId).error(errorResId).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        setGlide(activity, url, imageView, options);
    }

    /**
     * 加载图片
     *
     * @param activity  activity
     * @param url       地址
     * @param imageView imageView
     * @param width     宽
     * @param height    高
     */
    public static void GlideImage(Activity activity, String url, ImageView imageView, int width, int height) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        int errorResId = SystemUtil.isAppDarkMode(activity) ? R.drawable.icon_def_black_image : R.drawable.icon_def_white_image;
        // override decodes at the requested pixel size and centerCrop then fills that box, so a
        // 300×400 request yields exactly 300×400 pixels.
        RequestOptions options = new RequestOptions().placeholder(errorResId).error(errorResId).override(width, height).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        setGlide(activity, url, imageView, options);
    }

    /**
     * 加载图片 圆角
     *
     * @param r         圆角
     * @param activity  activity
     * @param url       地址
     * @param imageView imageView
     * @param width     宽
     * @param height    高
     */
    public static void GlideImageRoundedCorners(int r, Activity activity, String url, ImageView imageView, int width, int height) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        int errorResId = SystemUtil.isAppDarkMode(activity) ? R.drawable.icon_def_black_image : R.drawable.icon_def_white_image;
        // CenterCrop runs before the rounded corners so the corners are cut on the cropped image.
        // r is in dp and converted with ImageUtil.dp2px; the margin argument is 0.
        RequestOptions options = new RequestOptions().placeholder(errorResId).error(errorResId).override(width, height).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CenterCrop(), new RoundedCornersTransformation(ImageUtil.dp2px(activity, r), 0));
        setGlide(activity, url, imageView, options);
    }

    /**
     * Same as the sized variant but without override, so Glide sizes the result from the target
     * view.
     */
    public static void GlideImageRoundedCornersNoSize(int r, Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        int errorResId = SystemUtil.isAppDarkMode(activity) ? R.drawable.icon_def_black_image : R.drawable.icon_def_white_image;
        RequestOptions options = new RequestOptions().placeholder(errorResId).error(errorResId).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CenterCrop(), new RoundedCornersTransformation(ImageUtil.dp2px(activity, r), 0));
        setGlide(activity, url, imageView, options);
    }

    /**
     * 加载图片 高斯模糊
     *
     * @param activity  activity
     * @param url       地址
     * @param imageView imageView
     */
    @SuppressLint("CheckResult")
    public static void GlideImageRoundedGaSoMoHu(Activity activity, String url, ImageView imageView) {
        // Uses a blur radius of 7 and a sampling factor of 8.
        GlideImageRoundedGaSoMoHu(activity, url, imageView, 7, 8);
    }

    @SuppressLint("CheckResult")
    public static void GlideImageRoundedGaSoMoHu(Activity activity, String url, ImageView imageView, int radius, int sampling) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        int errorResId = SystemUtil.isAppDarkMode(activity) ? R.drawable.icon_def_black_image : R.drawable.icon_def_white_image;
        // The blurred result skips the memory cache, and no disk strategy is set, so Glide's
        // default disk strategy applies.
        RequestOptions options = new RequestOptions().placeholder(errorResId).error(errorResId).transform(new BlurTransformation(radius, sampling)).skipMemoryCache(true);
        setGlide(activity, url, imageView, options);
    }

    /**
     * 头像
     *
     * @param activity  activity
     * @param url       地址
     * @param imageView imageView
     */
    public static void GlideCicleHead(Activity activity, String url, ImageView imageView) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // An empty or null URL sets the default head image directly, without starting a request.
        if (url == null || TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.icon_def_head);
        } else {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_def_head).error(R.mipmap.icon_def_head).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
            // circleCropTransform() is the base and the caching and placeholder options are merged
            // onto it, so the circle crop is kept.
            setGlide(activity, url, imageView, circleCropTransform().apply(options));
        }
    }

    /**
     * 头像 不包含加载失败和加载成功动画
     *
     * @param activity  activity
     * @param url       地址
     * @param imageView imageView
     */
    public static void GlideImageHeadNoSize(Activity activity, String url, ImageView imageView) {
        try {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            // TextUtils.isEmpty also treats null as empty, so a null URL takes the default-head
            // branch.
            if (TextUtils.isEmpty(url)) {
                // Even the default head image goes through CircleCrop, so it matches the shape of
                // loaded avatars.
                Glide.with(activity).load(R.mipmap.icon_def_head).placeholder(R.mipmap.icon_def_head).apply(RequestOptions.bitmapTransform(new CircleCrop())).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            } else {
                Glide.with(activity).load(url).placeholder(R.mipmap.icon_def_head).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new CircleCrop())).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 加载漫画图片 优先使用本地文件
     *
     * @param activity        activity
     * @param BaseComicImage  图片信息
     * @param imageView       imageView
     */
    public static void GlideImage(Activity activity, @NonNull BaseComicImage BaseComicImage, @NonNull ImageView imageView) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        int errorResId = SystemUtil.isAppDarkMode(activity) ? R.drawable.icon_def_black_image : R.drawable.icon_def_white_image;
        // SIZE_ORIGINAL keeps the source resolution and ARGB_8888 keeps full colour depth. No disk
        // strategy is set here; each branch below sets NONE itself.
        RequestOptions options = new RequestOptions().placeholder(errorResId).error(errorResId).skipMemoryCache(false).override(Target.SIZE_ORIGINAL).format(DecodeFormat.PREFER_ARGB_8888);

        // When FileManager returns null, the method ends without loading anything or setting a
        // placeholder.
        File localComicImageFile = FileManager.getLocalComicImageFile(BaseComicImage);
        if (localComicImageFile != null) {
            if (localComicImageFile.exists()) {
                // The whole file is read into memory on the calling thread before Glide is asked
                // to decode the bytes. Disk caching is off because the data is already local.
                byte[] bytes = FileManager.readFile(localComicImageFile.getAbsolutePath());
                Glide.with(activity).load(bytes).apply(options).diskCacheStrategy(DiskCacheStrategy.NONE).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            } else {
                String imageUrl = BaseComicImage.image;
                if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                    // The URL is passed as a Uri. An empty or null image field leaves the view
                    // unchanged.
                    Glide.with(activity).load(Uri.parse(imageUrl)).apply(options).diskCacheStrategy(DiskCacheStrategy.NONE).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                }
            }
        }
    }

    /**
     * Unlike the loader above, this one does not check whether the activity is finishing. Its
     * placeholder is always the white default, and it decodes at width×height.
     */
    public static void GlideImage(Activity activity, int width, int height, @NonNull BaseComicImage BaseComicImage, @NonNull ImageView imageView, OnGlideLoadListener onGlideLoadListener) {
        File localComicImageFile = FileManager.getLocalComicImageFile(BaseComicImage);
        if (localComicImageFile != null) {
            try {
                if (localComicImageFile.exists()) {
                    // 如果本地文件已存在，则直接加载本地文件
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_def_white_image).error(R.drawable.icon_def_white_image).skipMemoryCache(false).override(width, height).format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.NONE);
                    byte[] bytes = FileManager.readFile(localComicImageFile.getAbsolutePath());
                    Glide.with(activity).load(bytes).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the listener receives -1 for all three values; successful
                            // loads do not call it at all.
                            if (onGlideLoadListener != null)
                                onGlideLoadListener.lordMainColor(-1, -1, -1);
                            // Returning false lets Glide go on to show the error drawable in the
                            // view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).transition(withCrossFade()).into(imageView);
                } else {
                    // 如果本地文件不存在，则从网络加载图片
                    String imageUrl = BaseComicImage.image;
                    // This return sits inside the try, so an empty URL ends the method quietly and
                    // the listener is not called.
                    if (imageUrl == null || imageUrl.length() == 0) return; // 如果图片路径为空，则返回
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_def_white_image).error(R.drawable.icon_def_white_image).skipMemoryCache(false).override(width, height).format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.NONE);// 设置为 NONE，表示不从磁盘缓存中读取
                    // 使用 Glide 加载网络图片，并设置 RequestListener 处理加载成功或失败的情况
                    Glide.with(activity).load(imageUrl).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // 当使用 Glide 加载图片失败时会调用此方法
                            if (onGlideLoadListener != null)
                                onGlideLoadListener.lordMainColor(-1, -1, -1);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // 当使用 Glide 加载图片成功后会调用此方法
                            return false;
                        }
                    }).transition(withCrossFade()).into(imageView);

                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Callback carrying a width, a height and a colour. The failure paths here pass -1 for each.
     */
    public interface OnGlideLoadListener {
        void lordMainColor(int width, int height, int Color);
    }

    /**
     * Glide 加载图片
     *
     * @param activity        activity
     * @param listener        回调
     * @param ShaderPage 地址
     */
    public static void lordMainColor(Activity activity, String ShaderPage, OnGlideLoadListener listener) {
        // The loaded Bitmap goes to PaletteHelper, and its result is reposted with runOnUiThread
        // so the caller's listener runs on the main thread. No onLoadFailed override is given, so
        // a failed load never calls the listener.
        Glide.with(activity).asBitmap().load(ShaderPage).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                PaletteHelper.setPaletteColor(resource, new OnGlideLoadListener() {
                    @Override
                    public void lordMainColor(int width, int height, int Color) {
                        activity.runOnUiThread(() -> listener.lordMainColor(width, height, Color));
                    }
                });
            }

            // Left empty because the target keeps no reference to the bitmap after passing it on.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }


    /**
     * Callback that receives the loaded Bitmap, or a fallback bitmap when loading fails.
     */
    public interface OnGlideLoadBitmapListener {
        void lordBitmap(Bitmap bitmap);
    }


    /**
     * appic is set as the error image, and onLoadFailed below turns it into a Bitmap, so the
     * listener is called on both success and failure.
     */
    public static void lordBitmap(Activity activity, String ShaderPage, OnGlideLoadBitmapListener listener) {
        Glide.with(activity).asBitmap().load(ShaderPage).error(R.drawable.appic).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                listener.lordBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // 处理加载失败的情况
                // 使用默认图片
                Bitmap bitmap = null;
                // Glide passes the error drawable here. Its bitmap is used directly when it is a
                // BitmapDrawable.
                if (errorDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) errorDrawable).getBitmap();
                }

                if (bitmap == null) {
                    // 如果 errorDrawable 不是 BitmapDrawable 或没有 Bitmap，则使用资源文件中的默认 Bitmap
                    Resources resources = activity.getResources();
                    // If the error drawable is not a BitmapDrawable, the same appic resource is
                    // decoded straight from resources, so the listener still gets a bitmap unless
                    // decoding fails.
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.appic);
                }
                listener.lordBitmap(bitmap);
            }
        });
    }


}
