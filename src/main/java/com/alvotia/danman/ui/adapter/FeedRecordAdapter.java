/*
 * Binds a user's feedback history into cards. Each row is stretched to the adapter-wide Width and
 * shows the saved avatar, the feedback text and time, an optional first attached image, and the
 * reply or a waiting placeholder. The ViewHolder looks up all views once per created row, and
 * onHolder only fills them.
 */
package com.alvotia.danman.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.model.AnswerFeedBackListBean;
import com.alvotia.danman.ui.activity.LookBigImageActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.RoundImageView;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SharedUtils;

import java.util.List;

public class FeedRecordAdapter extends BaseRecAdapter<AnswerFeedBackListBean, FeedRecordAdapter.ViewHolder> {

    public FeedRecordAdapter(Activity activity, List<AnswerFeedBackListBean> list) {
        super(list, activity);
        // Card width is screen width minus 30dp. It is computed once here and applied to every row
        // in onHolder.
        Width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(30);
    }
    private void initView() {
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_feed_record));
    }

    @Override
    public void onHolder(ViewHolder viewHolder, AnswerFeedBackListBean answerFeedBackListBean, int i) {

        ViewGroup.LayoutParams layoutParams = viewHolder.itemFeedRecordLay.getLayoutParams();
        layoutParams.width = Width;
        viewHolder.itemFeedRecordLay.setLayoutParams(layoutParams);

        // The rounded background is rebuilt on each bind with the current white-or-black app
        // background color.
        viewHolder.itemFeedRecordLay.setBackground(MyShape.setMyShape(activity,10, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        // The avatar comes from the shared preference key user_avatar with an empty default, so
        // every row shows the same saved picture rather than anything from the record.
        MyGlide.GlideImageHeadNoSize(activity,SharedUtils.getString(activity,"user_avatar",""),viewHolder.itemFeedRecordAvatar);
        viewHolder.itemFeedRecordContent.setText(answerFeedBackListBean.getContent());
        viewHolder.itemFeedRecordTime.setText(answerFeedBackListBean.getCreated_at());
        // Null and empty image lists both hide the picture. Visibility is set in each branch
        // because a recycled holder keeps its last state.
        if (answerFeedBackListBean.getImages() == null || answerFeedBackListBean.getImages().isEmpty()) {
            viewHolder.itemFeedRecordImg.setVisibility(View.GONE);
        } else {
            viewHolder.itemFeedRecordImg.setVisibility(View.VISIBLE);
            // Only the first attachment is shown, and it is cast to String, so the list must hold
            // URL strings. A tap opens the whole list in LookBigImageActivity starting at index 0.
            MyGlide.GlideImageNoSize(activity,(String) answerFeedBackListBean.getImages().get(0),viewHolder.itemFeedRecordImg);
            viewHolder.itemFeedRecordImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LookBigImageActivity.startLookBigImageActivity(activity, null, answerFeedBackListBean.getImages(), 0);
                }
            });
        }

        // An empty reply shows a fixed waiting-for-reply text. Text is set in both branches so a
        // recycled row never shows an older reply.
        if (!TextUtils.isEmpty(answerFeedBackListBean.getReply())) {
            viewHolder.itemFeedRecordReply.setText(answerFeedBackListBean.getReply());
        }else {
            viewHolder.itemFeedRecordReply.setText("等待回复");
        }
    }

    @SuppressLint("NonConstantResourceId")
    static public class ViewHolder extends BaseRecViewHolder {
        private ArtFontsTextView itemFeedRecordReply;

        private LinearLayout itemFeedRecordLay;
        private RoundImageView itemFeedRecordAvatar;
        private ArtFontsTextView itemFeedRecordTime;
        private ArtFontsTextView itemFeedRecordContent;
        private RoundImageView itemFeedRecordImg;

        public ViewHolder(View view) {
            super(view);
            itemFeedRecordReply = view.findViewById(R.id.item_feed_record_reply);
            itemFeedRecordLay = view.findViewById(R.id.item_feed_record_lay);
            itemFeedRecordAvatar = view.findViewById(R.id.item_feed_record_avatar);
            itemFeedRecordTime = view.findViewById(R.id.item_feed_record_time);
            itemFeedRecordContent = view.findViewById(R.id.item_feed_record_content);
            itemFeedRecordImg = view.findViewById(R.id.item_feed_record_img);
        }
    }

}
