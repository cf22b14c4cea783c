/*
 * Shows the comment-reward page, with its rule list, a coin tip line and a button for claiming the
 * reward. initData requests the rating index, and initInfo turns the JSON it is given into a
 * CommentRewardIndex that feeds the list and decides how the claim button looks. The parsed index
 * is kept in a field so that onClick can check the status before opening
 * CommentRewardPostActivity. When that screen returns result code 1, this page closes as well, and
 * a RefreshMine event of type 1 reloads the index.
 */
package com.alvotia.danman.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.model.CommentReward;
import com.alvotia.danman.model.CommentRewardIndex;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.CommentRewardAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentRewardActivity extends BaseActivity {

    private LinearLayout activityCommentRewardBg;
    private ListView activityCommentRewardRule;
    private TextView activityCommentRewardCoins;
    private LinearLayout activityCommentRewardGoComment;
    private LinearLayout activityCommentRewardGetReward;
    private ImageView activityCommentRewardGetRewardIcon;
    private TextView activityCommentRewardGetRewardText;
    private Drawable getRewardIconDefault;

    /**
     * Stays null until the first index response is parsed, and onClick relies on that null check.
     * Each refresh replaces it.
     */
    CommentRewardIndex commentRewardIndex;//-1 1 2 3

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        activityCommentRewardBg = findViewById(R.id.activity_comment_reward_bg);
        activityCommentRewardRule = findViewById(R.id.activity_comment_reward_rule);
        activityCommentRewardCoins = findViewById(R.id.activity_comment_reward_coins);
        activityCommentRewardGoComment = findViewById(R.id.activity_comment_reward_goComment);
        activityCommentRewardGetReward = findViewById(R.id.activity_comment_reward_getReward);
        activityCommentRewardGetRewardIcon = findViewById(R.id.activity_comment_reward_getRewardIcon);
        activityCommentRewardGetRewardText = findViewById(R.id.activity_comment_reward_getRewardText);
        // Keeps the layout's original icon so initInfo can put it back after a status 1 or 2
        // response has swapped in c_reward_r.
        getRewardIconDefault = activityCommentRewardGetRewardIcon.getDrawable();

        activityCommentRewardBg.setBackground(MyShape.setMyShape(hostActivity, 24, ColorsUtil.getAppBgWhiteOr2AColor(hostActivity)));
        activityCommentRewardGoComment.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.main_color_start), ContextCompat.getColor(hostActivity, R.color.main_color_end), 24, 270));
        activityCommentRewardGetReward.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.main_color_start), ContextCompat.getColor(hostActivity, R.color.main_color_end), 24, 270));

    }

    @Override
    public int initContentView() {
        LayoutBgColor = 0;
        titleResId = R.string.comment_reward_title;
        return R.layout.activity_comment_reward;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // A new ReaderParams is built on each call, so a reload through refresh does not reuse
        // parameters from an earlier request.
        readerParams = new ReaderParams(hostActivity);
        startHttp("/welfare/rating-index");
    }

    @Override
    public void initInfo(String content) {
        commentRewardIndex = gson.fromJson(content, CommentRewardIndex.class);

        List<CommentReward> commentRewardList = new ArrayList<>();
        // Each rule string becomes a CommentReward with an empty second value, so three rules give
        // three list rows.
        for (String s : commentRewardIndex.getRules()) {
            commentRewardList.add(new CommentReward(s, ""));
        }
        activityCommentRewardCoins.setText(commentRewardIndex.getTips());
        // This screen passes true to the adapter, while the market list in
        // CommentRewardPostActivity passes false.
        CommentRewardAdapter commentRewardAdapter = new CommentRewardAdapter(true, hostActivity, commentRewardList);
        activityCommentRewardRule.setAdapter(commentRewardAdapter);


        // Status -1 and 3 use the gradient, icon and text from bindView. Status 3 only changes the text, and
        // onClick still lets the user submit again.
        activityCommentRewardGetReward.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.main_color_start), ContextCompat.getColor(hostActivity, R.color.main_color_end), 24, 270));
        // Resetting the button first matters because initInfo runs again on refresh. Without it, a
        // status that moves from 1 to 3 would keep the grey gradient and the c_reward_r icon.
        activityCommentRewardGetRewardIcon.setImageDrawable(getRewardIconDefault);
        activityCommentRewardGetRewardText.setText(R.string.get_reward);
        // Any status not listed here, -1 included, keeps the defaults set just above.
        switch (commentRewardIndex.getStatus()) {
            //-1不存在
            case 1://审核中
                activityCommentRewardGetRewardText.setText("审核中");
                activityCommentRewardGetReward.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.EEEEEE), ContextCompat.getColor(hostActivity, R.color.CCCCCC), 24, 270));
                activityCommentRewardGetRewardIcon.setImageResource(R.mipmap.c_reward_r);
                break;
            case 2://已领取
                activityCommentRewardGetRewardText.setText("已领取");
                activityCommentRewardGetReward.setBackground(MyShape.setGradient(ContextCompat.getColor(hostActivity, R.color.EEEEEE), ContextCompat.getColor(hostActivity, R.color.CCCCCC), 24, 270));
                activityCommentRewardGetRewardIcon.setImageResource(R.mipmap.c_reward_r);
                break;
            case 3://审核不通过
                activityCommentRewardGetRewardText.setText("审核不通过");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CommentRewardPostActivity calls setResult(1) after both a successful and a failed
        // submission, so this page closes with it. The request code is not checked.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons require a logged-in user. When goToLogin returns false, the tap is dropped.
        if (!LoginUtils.goToLogin(hostActivity)) {
            return;
        }
        if (v.getId() == R.id.activity_comment_reward_goComment) {//去评论
            SystemUtil.launchAppDetail(hostActivity, null, null);
        } else if (v.getId() == R.id.activity_comment_reward_getReward) {//获取奖励
            // the status is unknown until the index has loaded
            if (commentRewardIndex != null && commentRewardIndex.getStatus() != 1 && commentRewardIndex.getStatus() != 2) {
                // Statuses -1 and 3, and any other value except 1 and 2, reach this line. Request
                // code 0 is not used by onActivityResult.
                startActivityForResult(new Intent(hostActivity, CommentRewardPostActivity.class), 0);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        // Only type 1 reloads the index. Other RefreshMine types are ignored here.
        if (refreshMine.type == 1) {
            initData();
        }
    }
}
