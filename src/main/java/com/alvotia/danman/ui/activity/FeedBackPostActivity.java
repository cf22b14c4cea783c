/*
 * Collects a feedback report of tagged problem types, a description, an optional contact address
 * and attached images, and posts it to /answer/post-feedback. Tag taps and the description watcher
 * both refresh the submit button, which is enabled only with at least one type and a non-empty
 * description. On submit, images are uploaded one at a time through MyOpenCameraAlbum.uploadImg.
 * Each completion arrives as a FeedBackPhotoBean event that records the returned address and
 * starts the next upload. After the last image, or at once when none were added, subCommit sends
 * the request.
 */
package com.alvotia.danman.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.FeedBackPhotoBean;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.StringRecyclerViewAdapter;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.MyOpenCameraAlbum;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsEditText;
import com.alvotia.danman.ui.view.LineBreakLayout;
import com.alvotia.danman.ui.view.MyTextWatcher;
import com.alvotia.danman.ui.view.PostSureTextView;
import com.alvotia.danman.ui.view.screcyclerview.MyGridLayoutManager;
import com.alvotia.danman.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackPostActivity extends BaseActivity {


    private RecyclerView activityFeedPostImg;
    private LineBreakLayout activityFeedPostLineBreakLayout;
    private ArtFontsEditText activityFeedPostEdit;
    private ArtFontsEditText activityFeedPostEmail;
    private PostSureTextView postSureTextView;

    /**
     * Tag labels; the text of a tapped label is what goes into questionType and later into the
     * content field.
     */
    private final String[] stringList = {"登录问题", "充值问题", "会员问题", "阅读问题", "绑定问题", "福利问题",
            "搜索问题", "漫画催更", "求上新漫", "其他"};

    private StringRecyclerViewAdapter stringRecyclerViewAdapter;

    /**
     * Local file paths of the chosen images, in upload order; initView replaces it with a fresh
     * list before building the adapter on it.
     */
    private List<String> stringRecyclerViewList = new ArrayList<>();

    /**
     * Selected tag labels in tap order; a label is held at most once because a second tap removes
     * it.
     */
    private List<String> questionType = new ArrayList<>();

    private String questionDesc;

    private String email;

    /**
     * Uploaded image addresses, each prefixed by "||", so uploads a and b give "||a||b".
     */
    private StringBuilder imgUrl = new StringBuilder();

    @Override
    public void bindView(View view) {
        super.bindView(view);
        tipsTextView.setVisibility(View.VISIBLE);
        tipsTextView.setText("反馈记录");
        activityFeedPostImg = findViewById(R.id.activity_feed_post_img);

        activityFeedPostLineBreakLayout = findViewById(R.id.activity_feed_post_LineBreakLayout);
        activityFeedPostEdit = findViewById(R.id.activity_feed_post_edit);
        activityFeedPostEmail = findViewById(R.id.activity_feed_post_email);
        postSureTextView = findViewById(R.id.post_sure_textView);

        activityFeedPostEdit.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppAdBgColor(hostActivity)));
        activityFeedPostEmail.setBackground(MyShape.setMyShape(hostActivity, 10, ColorsUtil.getAppAdBgColor(hostActivity)));

        activityFeedPostImg.setLayoutManager(new MyGridLayoutManager(hostActivity,
                3, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_feed_post;
    }

    @Override
    public void initView() {
        activityFeedPostLineBreakLayout.setFeedTags(hostActivity, stringList, new LineBreakLayout.IOnclickListener<String>() {
            @Override
            public void onclick(String pa, int paPosition, int position, TextView view) {
                // A second tap on a selected tag deselects it and restores the unselected colours,
                // which follow the app's dark mode.
                if (questionType.contains(pa)) {
                    questionType.remove(pa);
                    view.setTextColor(ContextCompat.getColor(hostActivity, R.color.C999999));
                    view.setBackground(MyShape.setMyShape(hostActivity, 10, ContextCompat.getColor(hostActivity, SystemUtil.isAppDarkMode(hostActivity) ? R.color.black_ad : R.color.white_ad)));
                } else {
                    questionType.add(pa);
                    view.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
                    view.setBackground(MyShape.setMyShape(hostActivity, 10, ContextCompat.getColor(hostActivity, R.color.main_color)));
                }
                // Re-evaluated after every toggle, so removing the last tag turns the button
                // status off again.
                postSureTextView.setPostSureTextViewStatus(!questionType.isEmpty() && !TextUtils.isEmpty(questionDesc));
            }
        });

        activityFeedPostEdit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                questionDesc = s.toString();
                postSureTextView.setPostSureTextViewStatus(!questionType.isEmpty() && !TextUtils.isEmpty(questionDesc));
            }
        });

        activityFeedPostEmail.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // email stays null if nothing is typed and is passed unchanged as the contact
                // parameter.
                email = s.toString();
            }
        });
        stringRecyclerViewList = new ArrayList<>();
        stringRecyclerViewAdapter = new StringRecyclerViewAdapter(hostActivity, (ArrayList<String>) stringRecyclerViewList);
        stringRecyclerViewAdapter.addSize = 1;
        activityFeedPostImg.setAdapter(stringRecyclerViewAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks are ignored whenever Constant.CanOnClick() returns false.
        if (Constant.CanOnClick()) {
            switch (view.getId()) {
                case R.id.post_sure_textView:
                    // The button's two conditions are checked again here; subCommit relies on a
                    // non-empty questionType because it cuts the first character of the content it
                    // builds.
                    if (questionType.size() == 0) {
                        MyToast.ToastSuccess(hostActivity, "请选择反馈的问题类型");
                        return;
                    }
                    if (TextUtils.isEmpty(questionDesc)) {
                        MyToast.ToastSuccess(hostActivity, "请描述您遇到的问题");
                        return;
                    }
                    WaitDialogUtils.showDialog(hostActivity);
                    // Only the first image is uploaded here; onRefreshMine chains the rest, so
                    // imageIndex must be 0 at this point.
                    if (stringRecyclerViewList.size() != 0) {
                        MyOpenCameraAlbum.uploadImg(hostActivity, new File(stringRecyclerViewList.get(0)), 2);
                    } else {
                        subCommit();
                    }
                    break;
                case R.id.public_title_tipsText:
                    IntentUtils.StartActivity(FeedRecordActivity.class);
                    break;
                default:
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under request code 1081 are forwarded whatever their result code; code 69 is
        // forwarded only on RESULT_OK, and under 1083.
        if (requestCode == 1081) {
            //上下文，请求代码，结果代码，意图，文件
            MyOpenCameraAlbum.resultCamera(hostActivity, requestCode, resultCode, data, null, true);
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 69) {
                    MyOpenCameraAlbum.resultCamera(hostActivity, 1083,
                            resultCode, data, null, true);
                }
            }
        }
    }

    /**
     * Position of the next image to upload, equal to the number of uploads completed since the
     * last reset.
     */
    private int imageIndex;

    //一张图片上传完成后继续上传下一张，全部完成后提交反馈
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(FeedBackPhotoBean feedBackPhotoBean) {
        // Example: with two paths returning a then b, the first event leaves "||a" and imageIndex
        // 1, so the second file is uploaded; the second leaves "||a||b" and imageIndex 2, equal to
        // the list size, which triggers subCommit.
        imgUrl.append("||").append(feedBackPhotoBean.img);
        imageIndex++;
        if (imageIndex < stringRecyclerViewList.size()) {
            MyOpenCameraAlbum.uploadImg(hostActivity, new File(stringRecyclerViewList.get(imageIndex)), 2);
        } else {
            subCommit();
        }
    }

    private void subCommit() {
        readerParams = new ReaderParams(hostActivity);
        // Builds "A+B:text" for tags A and B: the loop yields "+A+B:text" and substring(1) drops
        // the leading plus.
        StringBuilder stringBuilder = new StringBuilder();
        if (!questionType.isEmpty()) {
            for (String questionTypeString : questionType) {
                stringBuilder.append("+").append(questionTypeString);
            }
            stringBuilder.append(":").append(questionDesc);
        }
        // With no tags the builder would be empty and substring(1) would fail, which is why
        // onClick requires a tag first.
        readerParams.putExtraParams("content", stringBuilder.substring(1));
        readerParams.putExtraParams("contact", email);
        // A length above 2 means at least one address follows the leading "||"; the prefix is
        // dropped, so "||a||b" is sent as "a||b".
        if (imgUrl.length() > 2) {
            readerParams.putExtraParams("imgs", imgUrl.substring(2));
        }
        HttpUtils.getInstance().sendRequestRequestParams(hostActivity,
                "/answer/post-feedback", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        WaitDialogUtils.dismissDialog();
                        // Reset so a retry uploads every image again from the first and rebuilds
                        // imgUrl without the failed attempt's addresses.
                        imageIndex = 0;
                        imgUrl.setLength(0);
                        MyToast.ToastError(hostActivity, "反馈失败，请重试");
                    }

                    @Override
                    public void onResponse(String result) {
                        // The wait dialog opened in onClick is closed here on a response, or on an error.
                        WaitDialogUtils.dismissDialog();
                        MyToast.setDelayedFinash(hostActivity, "反馈成功");
                    }
                });
    }

    //添加图片
    public void addImage(String filePath) {
        // New paths go to the end, so they are uploaded after the earlier ones.
        stringRecyclerViewList.add(filePath);
        // One "add" tile follows the images until three are held. It starts at 1 in initView.
        stringRecyclerViewAdapter.addSize = stringRecyclerViewList.size() < 3 ? 1 : 0;
        stringRecyclerViewAdapter.notifyDataSetChanged();
    }
}
