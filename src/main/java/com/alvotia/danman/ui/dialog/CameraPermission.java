/*
 * Overlays a permission explanation panel on a BaseActivity's FrameLayout. The constructor
 * registers the instance as the activity's cameraPermission and inflates the panel below
 * TOP_HEIGHT, with 15 dp side margins. It shows the camera text when flag is 1 and the album
 * read/write text for any other value. remove, called by the close button or by other code,
 * detaches the panel.
 */
package com.alvotia.danman.ui.dialog;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.utils.LanguageUtil;

@SuppressLint("NonConstantResourceId")
public class CameraPermission {
    private LinearLayout permissionLayout;
    private ArtFontsTextView permissionTitle;
    private ArtFontsTextView permissionDesc;
    public View view;
    private final int flag;
    FrameLayout layout;
    //flag   1拍照权限    2相册读写权限

    public CameraPermission(BaseActivity baseActivity, int flag) {
        this.flag = flag;
        // Registration happens even when the activity has no layout; in that case no view is
        // created and remove does nothing.
        baseActivity.cameraPermission = this;
        this.layout = baseActivity.layout;
        if (layout != null) {
            view = LayoutInflater.from(baseActivity).inflate(R.layout.camera_permission_layout, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.leftMargin = layoutParams.rightMargin = ImageUtil.dp2px(15.0F);
            // The top margin equals the activity's TOP_HEIGHT, so the panel starts below that
            // area.
            layoutParams.topMargin = baseActivity.TOP_HEIGHT;
            layout.addView(view, layoutParams);
            initView(baseActivity, view);
            if (flag == 1) {
                permissionTitle.setText("相机拍摄权限申请");
                permissionDesc.setText(String.format("%s需要获取相机拍摄权限，用于拍摄照片给自定义头像", LanguageUtil.getString(baseActivity, R.string.appName)));
            } else {
                permissionTitle.setText("相册读写权限申请");
                permissionDesc.setText(String.format("%s需要获取设备相册的读写权限，用于读取相册或文件里的照片", LanguageUtil.getString(baseActivity, R.string.appName)));
            }
        }
    }

    private void initView(BaseActivity baseActivity, View view) {
        permissionLayout = view.findViewById(R.id.permission_layout);
        permissionTitle = view.findViewById(R.id.permission_title);
        permissionDesc = view.findViewById(R.id.permission_desc);
        // The panel background uses the app ad background colour with a corner value of 15.
        permissionLayout.setBackground(MyShape.setMyShape(baseActivity, 15, ColorsUtil.getAppAdBgColor(baseActivity)));
        view.findViewById(R.id.permission_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
    }

    public void remove() {
        // Does nothing without a layout or view; calling it again after removal leaves the layout
        // unchanged.
        if (layout != null && this.view != null) {
            layout.removeView(this.view);
        }
    }
}
