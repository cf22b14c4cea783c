/*
 * Lets the user choose a rating market, attach a screenshot and submit both to "/welfare/rating".
 * Both network responses go through initInfo and errorInfo, and startPage tells them apart: 0
 * means the market list, and 1 means the submission, which onClick sets before sending. Two fields
 * must be set before commit does anything: commentReward, preselected from the list or replaced
 * through setCommentReward, and refreshMineListItem, which arrives as a FeedBackPhotoBean event.
 * getImgPath shows a local preview and opens a wait dialog that stays up until that event. After a
 * submission, the activity returns result 1 and finishes 1500 ms later.
 */
package com.alvotia.danman.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.model.CommentReward;
import com.alvotia.danman.model.CommentRewardIndex;
import com.alvotia.danman.model.FeedBackPhotoBean;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.CommentRewardAdapter;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyOpenCameraAlbum;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.utils.SystemUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentRewardPostActivity extends BaseActivity {

    private ListView activityCommentRewardPostChannel;
    private ImageView activityCommentRewardPostAdd;
    private RelativeLayout activityCommentRewardPostDelete;
    private TextView activityCommentRewardPostCommit;
    /**
     * The uploaded screenshot. It is null until the FeedBackPhotoBean event arrives and is reset
     * to null by the delete button.
     */
    private FeedBackPhotoBean refreshMineListItem;
    private CommentReward commentReward;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshMineListItem(FeedBackPhotoBean refreshMineListItem) {
        if (refreshMineListItem != null) {
            this.refreshMineListItem = refreshMineListItem;
            WaitDialogUtils.dismissDialog();
        }
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        activityCommentRewardPostChannel = findViewById(R.id.activity_comment_reward_post_Channel);
        activityCommentRewardPostAdd = findViewById(R.id.activity_comment_reward_post_add);
        activityCommentRewardPostDelete = findViewById(R.id.activity_comment_reward_post_delete);
        activityCommentRewardPostCommit = findViewById(R.id.activity_comment_reward_post_commit);

        // Dark mode gets a filled 2A2A2A box, and light mode gets a 1-pixel EEEEEE outline around
        // a transparent fill.
        activityCommentRewardPostChannel.setBackground(SystemUtil.isAppDarkMode(hostActivity) ? MyShape.setMyShape(hostActivity, 4, ContextCompat.getColor(hostActivity, R.color.C2A2A2A)) : MyShape.setMyshapeStroke(hostActivity, 4, 1, ContextCompat.getColor(hostActivity, R.color.EEEEEE), ContextCompat.getColor(hostActivity, R.color.transparent)));
        activityCommentRewardPostCommit.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.main_color));

        // Only dark mode replaces the icon. Light mode keeps the image set in the layout.
        if (SystemUtil.isAppDarkMode(hostActivity)) {
            activityCommentRewardPostAdd.setImageResource(R.mipmap.c_reward_add_b);
        }
    }

    @Override
    public int initContentView() {
        titleResId = R.string.comment_reward_title2;
        return R.layout.activity_comment_reward_post;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        startHttp("/welfare/market-list");
    }

    @Override
    public void initInfo(String content) {
        // A startPage of 0 means this content is the market list. Commit sets it to 1, so the
        // submission reply takes the else branch.
        if (startPage == 0) {
            CommentRewardIndex commentRewardIndex = gson.fromJson(content, CommentRewardIndex.class);
            // The first market is preselected when the list has one.
            if (!commentRewardIndex.getList().isEmpty()) {
                commentReward = commentRewardIndex.getList().get(0);
                commentReward.setChoose(true);
            }
            CommentRewardAdapter commentRewardAdapter = new CommentRewardAdapter(false, hostActivity, commentRewardIndex.getList());
            activityCommentRewardPostChannel.setAdapter(commentRewardAdapter);
        } else {
            // Result 1 makes CommentRewardActivity finish too. The 1500 ms delay leaves time for
            // the toast to show before this screen closes.
            setResult(1);
            WaitDialogUtils.dismissDialog();
            MyToast.ToastSuccess(hostActivity, "上传成功");
            MyToast.setDelayedHandle(1500, new MyToast.DelayedHandle() {
                @Override
                public void handle() {
                    hostActivity.finish();
                }
            });
        }
    }

    @Override
    public void errorInfo(String result) {
        super.errorInfo(result);
        // A failed submission also returns result 1 and closes after 1500 ms. A failed market-list
        // load (startPage 0) leaves the screen open.
        if (startPage == 1) {
            setResult(1);
            WaitDialogUtils.dismissDialog();
            MyToast.setDelayedHandle(1500, new MyToast.DelayedHandle() {
                @Override
                public void handle() {
                    hostActivity.finish();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1081 is the request code that onClick passes to openPhotoAlbum. Request 69 is handled
        // only with result -1 (RESULT_OK) and is passed on as 1082 together with the add image
        // view.
        if (requestCode == 1081) {//照片
            MyOpenCameraAlbum.resultCamera(hostActivity, requestCode, resultCode, data, null, true);
        } else if (resultCode == -1 && requestCode == 69) {//裁剪
            MyOpenCameraAlbum.resultCamera(hostActivity, 1082, resultCode, data, activityCommentRewardPostAdd, true);
        }
    }

    @Override
    public void onThemeChanged() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_comment_reward_post_add) {
            // Before a screenshot has been uploaded, a tap opens the album. After the upload, the
            // same tap opens the uploaded image full size.
            if (refreshMineListItem == null) {
                MyOpenCameraAlbum.openPhotoAlbum((BaseActivity) hostActivity, 1081);
            } else {
                Intent intent = new Intent(hostActivity, LookBigImageActivity.class);
                intent.putExtra("bigImageUrl", refreshMineListItem.show_img);
                hostActivity.startActivity(intent);
            }
        } else if (v.getId() == R.id.activity_comment_reward_post_delete) {
            // Clearing the field means commit shows the error toast until a new screenshot has
            // been uploaded.
            refreshMineListItem = null;
            activityCommentRewardPostAdd.setImageResource(SystemUtil.isAppDarkMode(hostActivity) ? R.mipmap.c_reward_add_b : R.mipmap.c_reward_add_w);
            activityCommentRewardPostDelete.setVisibility(View.GONE);
        } else if (v.getId() == R.id.activity_comment_reward_post_commit && commentReward != null) {
            if (refreshMineListItem != null) {
                WaitDialogUtils.showDialog(hostActivity, 1);
                // This must be set before startHttp so that initInfo and errorInfo treat the reply
                // as the submission.
                startPage = 1;
                readerParams = new ReaderParams(hostActivity);
                readerParams.putExtraParams("market", commentReward.getKey());
                readerParams.putExtraParams("img", refreshMineListItem.getImg());
                startHttp("/welfare/rating");
            } else {
                MyToast.ToastError(hostActivity, "请上传市场评价截图");
            }
        }
    }

    /**
     * Shows the chosen file as a local preview and makes the delete button visible. The wait
     * dialog shown here is closed only by the FeedBackPhotoBean handler.
     */
    public void getImgPath(File img) {
        WaitDialogUtils.showDialog(hostActivity, 1);
        MyGlide.GlideImageNoSize(hostActivity, img.getAbsolutePath(), activityCommentRewardPostAdd);
        activityCommentRewardPostDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the selected market without changing any choose flag. The key of the stored item is
     * what commit sends as "market".
     */
    public void setCommentReward(CommentReward commentReward) {
        this.commentReward = commentReward;
    }
}
