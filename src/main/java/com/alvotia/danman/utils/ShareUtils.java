/*
 * Builds and launches Android share choosers for the app's share link and content, then reports a
 * completed share back to the server. ShareAPP fetches a ShareBean from "/user/app-share" and
 * passes it to startShare. After the photo-permission callback, startShare loads the bean's image
 * and picks an image-plus-text or text-only chooser. Every chooser starts with request code
 * SHARE_CODE, so the host activity must forward its results to onActivityResult, which sends
 * "/user/share-reward" only on RESULT_OK. Most requests and toasts use the activity held by
 * BWNApplication.applicationContext, not one supplied by the caller.
 */
package com.alvotia.danman.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.model.ShareBean;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.activity.SelectTextShareActivity;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyOpenCameraAlbum;
import com.alvotia.danman.ui.utils.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 分享相关
 */
public class ShareUtils {

    /**
     * Request code shared by every share chooser below; onActivityResult matches on this same
     * constant, so both sides change together.
     */
    public static final int SHARE_CODE = 10090;
    public static boolean IS_SHARE = false;

    /**
     * 分享APP
     */
    public static void ShareAPP() {

        // No activity parameter exists, so the params, the request and the toasts all use the
        // activity currently held by the application object.
        final ReaderParams params = new ReaderParams(BWNApplication.applicationContext.getActivity());
        HttpUtils.getInstance().sendRequestRequestParams(BWNApplication.applicationContext.getActivity(), "/user/app-share", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {

            }

            @Override
            public void onResponse(String response) {
                // Catches JSON parse failures, plus anything startShare throws synchronously such
                // as the cast to BaseActivity, and shows the no-URL error toast. Exceptions raised
                // later inside the permission or image callbacks are outside this try.
                try {
                    ShareBean shareBean = HttpUtils.getGson().fromJson(response, ShareBean.class);
                    ShareUtils.startShare(shareBean,BWNApplication.applicationContext.getActivity());

                } catch (Exception e) {
                    MyToast.ToastError(BWNApplication.applicationContext.getActivity(), LanguageUtil.getString(BWNApplication.applicationContext.getActivity(), R.string.share_noUrl));
                }
            }
        });
    }

    /**
     * 检测是否允许分享
     */
    public static boolean isEnableShare(Activity activity) {
        // The global share switch is checked first; when it is off the method returns false
        // without any toast.
        if (!Constant.isUseShare(activity)) {
            //不支持分享
            return false;
        }
        // Packages are tried in order, and each needs both an installed check and its config flag;
        // the last two share isUseQQ. Example: com.tencent.mm installed but isUseWeChat false, and
        // neither other package installed, ends in the error toast and false.
        if (SystemUtil.checkAppInstalled(activity, "com.tencent.mm") && Constant.isUseWeChat(activity)) {
            return true;
        } else if (SystemUtil.checkAppInstalled(activity, "com.tencent.mobileqq") && Constant.isUseQQ(activity)) {
            return true;
        } else if (SystemUtil.checkAppInstalled(activity, "com.tencent.tim") && Constant.isUseQQ(activity)) {//tim
            return true;
        } else {
            MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.share_fail_no_app));
            return false;
        }
    }

    // 分享漫画
    public static void ShareComic(Activity activity, long comicId, long chapterId) {
        SelectTextShareActivity.startSelectTextShareActivity(activity, comicId);
    }

    /**
     * 分享成功后调用
     */
    public static void ShareCompleteToSendHttp() {
        final ReaderParams params = new ReaderParams(BWNApplication.applicationContext.getActivity());
        HttpUtils.getInstance().sendRequestRequestParams(BWNApplication.applicationContext.getActivity(), "/user/share-reward", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onErrorResponse(String error) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    // getString throws JSONException when "tip" is missing, so such a response
                    // posts no RefreshMine event and shows no toast.
                    JSONObject jsonObject = new JSONObject(response);
                    String tip = jsonObject.getString("tip");
                    EventBus.getDefault().post(new RefreshMine(3));

                    MyToast.ToastSuccess(BWNApplication.applicationContext.getActivity(), tip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 检查微信是否可用
    private static boolean isWeChatAvailable(Activity activity) {
        try {
            // Flag 0 asks for no extra package details; the call is only used to see whether
            // NameNotFoundException is thrown for a package that is not installed.
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 构建分享文本
    private static String buildShareText(Activity activity,  String desp, String comicUrl) {
        // Example: desp "A" and comicUrl "U" give "A\n\n点击查看详情: U\n\n--来自【name】", where name is
        // the appName string resource looked up through LanguageUtil.
        return desp + "\n\n点击查看详情: " + comicUrl + "\n\n--来自【" + LanguageUtil.getString(activity, R.string.appName) + "】";
    }

    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a SHARE_CODE result with RESULT_OK triggers the reward request; a cancelled chooser
        // or any other request code does nothing.
        if (requestCode == SHARE_CODE){
            if (resultCode==Activity.RESULT_OK){
                ShareCompleteToSendHttp();
            }
        }
    }

    /**
     * 分享带图片和文字的内容，图片保存失败时改为纯文本分享
     */
    public static void shareContent(Activity activity, String title, String desp,
                                    String comicUrl, android.graphics.Bitmap iconImage) {
        // 方案1: 尝试分享图片 + 文字
        Uri imageUri = saveIconToCache(iconImage, activity);
        // A null URI means writing the image failed. The text-only fallback uses the shorter desp
        // + "\n" + url text, without the app-name footer.
        if (imageUri == null) {
            // 方案2: 如果图片保存失败，分享纯文本
            shareTextOnly(activity, title, desp, comicUrl);
            return;
        }

        // 构建分享内容
        String shareContent = buildShareText(activity, desp, comicUrl);

        // 创建分享Intent - 包含图片和文字
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Lets the receiving app read the FileProvider content URI; without this grant the target
        // cannot open the cached image.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 检查微信是否可用
        boolean wechatAvailable = isWeChatAvailable(activity);

        // When com.tencent.mm is present, the chooser gets an extra initial entry aimed at that
        // package. That entry carries only the text, while the regular targets still receive the
        // image intent.
        if (wechatAvailable) {
            // 微信的纯文本分享入口
            Intent wechatIntent = new Intent(Intent.ACTION_SEND);
            wechatIntent.setPackage("com.tencent.mm");
            wechatIntent.setType("text/plain");
            wechatIntent.putExtra(Intent.EXTRA_TEXT, shareContent);

            // 创建选择器 - 优先显示微信
            Intent chooser = Intent.createChooser(shareIntent, "分享到");
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{wechatIntent});
            activity.startActivityForResult(chooser, SHARE_CODE);
        } else {
            // 微信不可用，使用普通选择器
            activity.startActivityForResult(Intent.createChooser(shareIntent, "分享到"),
                    SHARE_CODE);
        }
    }

    private static Uri saveIconToCache(Bitmap bitmap, Activity activity) {
        try {

            // 创建缓存目录
            File cacheDir = new File(activity.getCacheDir(), "share_icons");
            // The result of mkdirs is not checked; if the directory cannot be created,
            // FileOutputStream throws FileNotFoundException, which is an IOException and so yields
            // null.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // 创建图片文件
            String filename = "share_icon_" + System.currentTimeMillis() + ".png";
            File imageFile = new File(cacheDir, filename);

            // 保存图片到文件
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality value 100 has no effect for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }

            // 使用FileProvider获取Uri
            String authority = activity.getPackageName() + ".fileprovider";
            return FileProvider.getUriForFile(activity, authority, imageFile);

        } catch (IOException e) {
            // 保存失败时降级处理
            return null;
        }
    }

    /**
     * 分享图片
     */
    private static void shareImage(Activity activity, String title, String desp, String imageUrl, Uri imageUri) {
        MyToast.Log("shareTextOnly","shareImage");

        // Same text layout as shareTextOnly, with one newline between the description and the URL
        // and no app-name footer.
        String shareContent = desp + "\n" + imageUrl;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.startActivityForResult(Intent.createChooser(shareIntent,  "分享到"), SHARE_CODE);
    }
    /**
     * 纯文本分享
     */
    static void shareTextOnly(Activity activity, String title, String desp, String imageUrl) {
        // Example: desp "Hi" and imageUrl "L" give "Hi\nL"; title goes in the subject extra, and
        // no stream or URI grant is attached.
        String shareContent = desp + "\n" + imageUrl;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);

        activity.startActivityForResult(Intent.createChooser(shareIntent,"分享到"),SHARE_CODE);
    }

    /**
     * 开始分享：有图片时加载图片后带图分享，否则纯文本分享
     */
    public static void startShare(ShareBean shareBean, Activity activity) {

        // The activity must be a BaseActivity or this cast throws ClassCastException. All share
        // work happens inside the permission callback, not when this call returns.
        MyOpenCameraAlbum.openPhotoPermission((BaseActivity)activity,new ResponseListenerSuccess(){

            @Override
            public void onResponse(String response) {
                // The image path runs only when imgUrl is non-empty and the permission callback
                // delivered a non-null response; otherwise the bean's title, desc and link go out
                // as plain text.
                if (!TextUtils.isEmpty(shareBean.imgUrl)&&response!=null){
                    MyGlide.lordBitmap(activity, shareBean.imgUrl, new MyGlide.OnGlideLoadBitmapListener() {
                        @Override
                        public void lordBitmap(Bitmap resource) {
                            // A null bitmap from the loader falls back to text-only. A loaded
                            // bitmap goes to shareContent, which may still fall back if caching it
                            // fails.
                            if (resource==null){
                                MyToast.Log("shareTextOnly","11");
                                shareTextOnly(activity, shareBean.title, shareBean.desc, shareBean.link);
                            }else {
                                shareContent(activity, shareBean.title, shareBean.desc, shareBean.link, resource);
                            }
                        }
                    });
                }else {
                    shareTextOnly(activity, shareBean.title, shareBean.desc, shareBean.link);
                }
            }
        });

    }
}
