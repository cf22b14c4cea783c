/*
 * Camera and album pictures arrive through resultCamera. It turns them into local files and feeds
 * each back to the activity as a request-69 result. When that result returns under a screen's own
 * code, it reaches the avatar upload, the review screenshot upload, or the feedback screen.
 * Uploads are multipart requests to /upload/image, with the app's common parameters as form
 * fields. The shared cameraFile ties openCamera to its result, so only the latest capture can be
 * picked up.
 */
package com.alvotia.danman.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.model.FeedBackPhotoBean;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.activity.CommentRewardPostActivity;
import com.alvotia.danman.ui.activity.FeedBackPostActivity;
import com.alvotia.danman.ui.dialog.CameraPermission;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes a picture with the camera (1078) or picks one from the album (1077, 1081), and uploads
 * pictures to /upload/image. A picked picture goes on as the crop result (request 69), which each
 * screen hands back under its own code: 1079 avatar, 1082 review screenshot, 1083 feedback image.
 */
public class MyOpenCameraAlbum {
    /**
     * A single OkHttp client serves every upload.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Where the camera writes the picture of the pending 1078 request.
     */
    private static File cameraFile;

    /**
     * Takes a picture only after camera permission is granted. Otherwise no activity is started
     * and the caller gets no result.
     */
    public static void openCamera(BaseActivity activity, int requestCode) {
        requestPermission(activity, 1, "android.permission.CAMERA", new ResponseListenerSuccess() {
            @Override
            public void onResponse(String granted) {
                // The value is "" when permission is granted and null when it is refused.
                if (granted != null) {
                    // Each call replaces cameraFile. A timestamped name in the cache dir keeps
                    // pictures from overwriting each other.
                    cameraFile = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile));
                    // Lets the camera app write through the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    public static void openPhotoAlbum(BaseActivity activity, int requestCode) {
        // No permission is asked for here. openPhotoPermission does that separately.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), requestCode);
    }

    /**
     * Asks for reading pictures; the listener gets "" when granted and null when refused.
     */
    public static void openPhotoPermission(BaseActivity activity, ResponseListenerSuccess listener) {
        // From API 33, images have their own media permission, replacing READ_EXTERNAL_STORAGE.
        requestPermission(activity, 2, Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE", listener);
    }

    /**
     * The CameraPermission notice (flag 1 camera, 2 album) explains the request while the system
     * asks.
     */
    private static void requestPermission(BaseActivity activity, int flag, String permission, ResponseListenerSuccess listener) {
        // The notice is created before the system prompt and removed in both callbacks, so it
        // never outlives the request.
        CameraPermission cameraPermission = new CameraPermission(activity, flag);
        XXPermissions.with(activity).permission(permission).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                cameraPermission.remove();
                listener.onResponse("");
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                cameraPermission.remove();
                listener.onResponse(null);
            }
        });
    }

    /**
     * isCrop is what the screens pass for the crop step. No crop library is on the classpath, so a
     * picked picture is always handed back as the crop result, uncropped.
     */
    public static void resultCamera(FragmentActivity activity, int requestCode, int resultCode, Intent data, ImageView imageView, boolean isCrop) {
        // These three are the source requests. A cancelled or failed one ends here with nothing
        // passed on.
        if (requestCode == 1077 || requestCode == 1078 || requestCode == 1081) {
            if (resultCode == Activity.RESULT_OK) {
                // A camera picture is already a file. An album pick is a content URI and is copied
                // into the cache to get a real file.
                File picked = requestCode == 1078 ? cameraFile : copyToCache(activity, data.getData());
                // A failed copy returns null, and then no crop result is passed on.
                if (picked != null) {
                    ((BaseActivity) activity).onActivityResult(69, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
                }
            }
            // Source requests end here, so the switch below sees only the screens' own result
            // codes.
            return;
        }
        // For those codes, data carries the file URI built above, and getPath gives back the
        // file's path.
        File file = new File(data.getData().getPath());
        switch (requestCode) {
            case 1079:
                uploadAvatar(activity, file, imageView);
                break;
            case 1082:
                ((CommentRewardPostActivity) activity).getImgPath(file);
                uploadImg(activity, file, 2);
                break;
            case 1083:
                ((FeedBackPostActivity) activity).addImage(file.getAbsolutePath());
                break;
        }
    }

    /**
     * Copies the picked content into a timestamped cache file. On an IOException the partial file
     * is deleted and null is returned.
     */
    private static File copyToCache(FragmentActivity activity, Uri uri) {
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(Okio.source(in));
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * Posts the uploaded picture as FeedBackPhotoBean {img, show_img} on EventBus.
     */
    public static void uploadImg(FragmentActivity activity, File file, int type) {
        upload(activity, file, type, new ResponseListenerSuccess() {
            @Override
            public void onResponse(String response) {
                // The upload's data is posted on EventBus, so any subscribed screen gets the
                // FeedBackPhotoBean.
                EventBus.getDefault().post(HttpUtils.getGson().fromJson(response, FeedBackPhotoBean.class));
            }
        });
    }

    private static void uploadAvatar(FragmentActivity activity, File file, ImageView imageView) {
        // The wait dialog opens before the upload and is closed on set-avatar success, set-avatar
        // failure, or upload failure.
        WaitDialogUtils.showDialog(activity);
        upload(activity, file, 1, new ResponseListenerSuccess() {
            @Override
            public void onResponse(String response) {
                FeedBackPhotoBean photo = HttpUtils.getGson().fromJson(response, FeedBackPhotoBean.class);
                ReaderParams readerParams = new ReaderParams(activity);
                // The stored img path goes to /user/set-avatar, while show_img is the address used
                // to display the new avatar.
                readerParams.putExtraParams("avatar", photo.img);
                HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/set-avatar", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String data) {
                        WaitDialogUtils.dismissDialog();
                        // imageView may be null, and then only the event below tells other screens
                        // about the change.
                        if (imageView != null) {
                            MyGlide.GlideCicleHead(activity, photo.show_img, imageView);
                        }
                        // RefreshMine(1) is posted only after the server accepted the new avatar.
                        EventBus.getDefault().post(new RefreshMine(1));
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        WaitDialogUtils.dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Multipart POST of the picture ("file") with the common params and type (1 avatar, 2 other).
     * The reply is the usual envelope, data {img, show_img}; a failure closes the wait dialog.
     */
    private static void upload(FragmentActivity activity, File file, int type, ResponseListenerSuccess onSuccess) {
        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("type", type);
        readerParams.generateParamsJson();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        // Every non-null common parameter becomes a plain form field next to the file part.
        for (Map.Entry<String, String> param : readerParams.generateParamsJson2().entrySet()) {
            if (param.getValue() != null) {   // a guest has no token; the JSON body leaves nulls out too
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        HttpUtils.ResponseListener listener = new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String data) {
                // onSuccess gets the reply's data after HttpUtils.handleData has processed the
                // envelope.
                onSuccess.onResponse(data);
            }

            @Override
            public void onErrorResponse(String error) {
                WaitDialogUtils.dismissDialog();
            }
        };
        client.newCall(new Request.Builder().url(Constant.getBaseUrl() + "/upload/image").post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure is reported on the UI thread, where the wait dialog can be
                // closed.
                activity.runOnUiThread(() -> listener.onErrorResponse(""));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here on OkHttp's callback thread and handed to
                // HttpUtils.handleData together with the listener.
                HttpUtils.getInstance().handleData(false, activity, response.body().string(), listener);
            }
        });
    }
}
