/*
 * Lists user messages in two row layouts: plain notices, and messages tied to a comic that show
 * its cover, name, stats and rating. getItemViewType picks the layout from whether the message has
 * a comic, and bindContent fills only the views of that layout. Comic messages whose title runs
 * past two lines get an icon that switches between two title views, with the state kept in
 * bean.isOpen. Tapping anywhere else follows the message's link when skip_type is non-zero, hides
 * the unread dot and reports the message as read to the server through readCloseMessage.
 */
package com.alvotia.danman.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.MessageListBean;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.utils.MyGlide;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.MyRatingBar;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.List;

/**
 * Width and S1 are not declared here, so they are inherited from the base adapter.
 */
public class MessageAdapter extends BaseRecAdapter<MessageListBean, MessageAdapter.ViewHolder> {

    public MessageAdapter(List<MessageListBean> list, Activity activity) {
        super(list, activity);
        // The card width is worked out once, as the screen width minus 30 × S1, and applied to
        // every row in onHolder.
        Width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() - S1 * 30);
    }

    @Override
    public void onHolder(ViewHolder holder, MessageListBean bean, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemMessageContainerLayout.getLayoutParams();
        layoutParams.width = Width;
        holder.itemMessageContainerLayout.setLayoutParams(layoutParams);
        String date = bean.getDate();
        // A date "D" is shown as "——D——"; a null or empty date hides the time view.
        if (!TextUtils.isEmpty(date)) {
            holder.itemMessageNoticeTime.setText("——" + date + "——");
            holder.itemMessageNoticeTime.setVisibility(View.VISIBLE);
        } else holder.itemMessageNoticeTime.setVisibility(View.GONE);
        holder.itemMessageNoticeIsRead.setBackground(MyShape.setMyShapeOVAL(ContextCompat.getColor(activity, R.color.F9021F)));
        // Shows the red dot only for unread messages; readCloseMessage sets is_read, so the dot
        // stays hidden after a rebind.
        holder.itemMessageNoticeIsRead.setVisibility(!bean.isIs_read() ? View.VISIBLE : View.GONE);
        bindContent(holder, bean, position, bean.getComic());
        setOnClickListener(bean, holder, position, holder.itemMessageContainerLayout);
    }

    /**
     * The row is built from the layout chosen by getItemViewType, so only the views of that layout
     * exist; the other branch's fields are null here.
     */
    private void bindContent(ViewHolder holder, MessageListBean bean, int position, BaseComic item) {
        if (item == null) {
            // The divider line and the views row appear only for messages that have a jump target
            // (skip_type not 0), the same test onClick uses before navigating.
            if (bean.skip_type != 0) {
                holder.itemMessageNoticeLine.setVisibility(View.VISIBLE);
                holder.itemMessageNoticeViews.setVisibility(View.VISIBLE);
            } else {
                holder.itemMessageNoticeLine.setVisibility(View.GONE);
                holder.itemMessageNoticeViews.setVisibility(View.GONE);
            }
            holder.itemMessageNoticeContent.setText(bean.getContent());
            holder.itemMessageNoticeTitle.setText(bean.title);
        } else {
            // Uses a darker card color in dark mode, with corners of 6.
            holder.itemMessageBookBookLay.setBackground(MyShape.setMyShape(activity, 6, Color.parseColor(SystemUtil.isAppDarkMode(activity) ? "#3A3A3A" : "#F6F6F6")));
            holder.itemMessageBookContent.setText(bean.getTitle());
            holder.itemMessageBookContent2.setText(bean.getTitle());
            holder.item_message_notice_content2.setText(bean.getContent());
            // The expand icon starts hidden until the title's line count is measured.
            holder.itemMessageBookContentIcon.setVisibility(View.GONE);
            // 在绑定数据后，我们要去视图树查看行数
            holder.itemMessageBookContent.post(new Runnable() {
                @Override
                public void run() {
                    holder.itemMessageBookContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            int lineCount = holder.itemMessageBookContent.getLineCount();
                            // Up to 2 lines keeps the icon hidden and leaves the views as they
                            // are; at 3 lines or more the icon appears and the state in
                            // bean.isOpen is applied.
                            if (lineCount <= 2) {
                                holder.itemMessageBookContentIcon.setVisibility(View.GONE);
                            } else {
                                holder.itemMessageBookContentIcon.setVisibility(View.VISIBLE);
                                setMessageOpen(bean, holder);
                            }
                            // The three title views only become clickable here, after the line
                            // count has been measured.
                            setOnClickListener(bean, holder, position, holder.itemMessageBookContent, holder.itemMessageBookContent2, holder.itemMessageBookContentIcon);
                            // The listener removes itself so that it runs once per bind. Returning
                            // false cancels this frame so the next one draws with the new
                            // visibility.
                            holder.itemMessageBookContent.getViewTreeObserver().removeOnPreDrawListener(this);
                            return false;
                        }
                    });
                }
            });
            MyGlide.GlideImageRoundedCornersNoSize(3, activity, item.vertical_cover, holder.itemMessageBookBookCover);
            holder.itemMessageBookBookName.setText(item.name);
            holder.itemMessageBookBookViews.setText(item.total_favors);
            // Three spaces are added after hot_num.
            holder.itemMessageBookBookScore.setText(item.hot_num + "   ");
            holder.itemMessageBookBookRating.setRating(item.rating);
        }
    }

    /**
     * When bean.isOpen is false, the second title view is shown and the first hidden, with
     * message_bottom as the icon. When true, the first title view is shown instead, with
     * message_top.
     */
    final void setMessageOpen(MessageListBean bean, ViewHolder holder) {
        if (!bean.isOpen) {
            holder.itemMessageBookContent2.setVisibility(View.VISIBLE);
            holder.itemMessageBookContent.setVisibility(View.GONE);
            holder.itemMessageBookContentIcon.setImageResource(R.mipmap.message_bottom);
        } else {
            holder.itemMessageBookContentIcon.setImageResource(R.mipmap.message_top);
            holder.itemMessageBookContent2.setVisibility(View.GONE);
            holder.itemMessageBookContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 means a plain notice (no comic) and 2 a comic message; onCreateHolder(int) uses the
        // same codes to pick the layout.
        return list.get(position).getComic() == null ? 1 : 2;
    }

    @Override
    public void onClick(int viewId, MessageListBean bean, ViewHolder holder, int position) {
        super.onClick(viewId, bean, holder, position);
        switch (viewId) {
            case R.id.item_message_book_content:
            case R.id.item_message_book_contentIcon:
            case R.id.item_message_book_content2:
                // Both the toggle and the view update happen only when CanOnClick() allows it, so
                // bean.isOpen and what is shown stay in step.
                if (Constant.CanOnClick()) {
                    bean.isOpen = !bean.isOpen;
                    setMessageOpen(bean, holder);
                }
                break;
            // Covers the container and any other registered view. The dot is hidden straight away,
            // without waiting for the server.
            default:
                if (bean.skip_type != 0) bean.intentBannerTo(activity);
                holder.itemMessageNoticeIsRead.setVisibility(View.GONE);
                readCloseMessage(activity, bean, null);
                break;
        }
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_message_notice));
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // Type 1 inflates item_message_layout; every other type inflates item_message_book.
        return new ViewHolder(getViewByRes(viewType == 1 ? R.layout.item_message_layout : R.layout.item_message_book));
    }

    /**
     * Static so that other screens can mark a message as read. The local is_read flag is set
     * before the request is sent, so it stays true even if the request fails. It posts message_id
     * to /user/read-message, and resultMode is optional: when it is not null, it receives the
     * response JSON.
     */
    public static void readCloseMessage(Activity activity, MessageListBean bean, ResponseListenerSuccess resultMode) {
        bean.setIs_read(true);
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("message_id", bean.getMessage_id());
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/read-message",
                params.generateParamsJson(), new ResponseListenerSuccess() {
                    @Override
                    public void onResponse(String json) {
                        if (resultMode != null) {
                            resultMode.onResponse(json);
                        }
                    }
                });
    }

    /**
     * One holder class serves both layouts; findViewById returns null for any id that the inflated
     * layout lacks.
     */
    public class ViewHolder extends BaseRecViewHolder {

        private View itemMessageContainerLayout;
        ImageView itemMessageBookContentIcon;
        private RelativeLayout itemMessageBookBookLay;
        private ImageView itemMessageBookBookCover;
        private ArtFontsTextView itemMessageBookBookName;
        private ArtFontsTextView itemMessageBookBookScore;
        private ArtFontsTextView itemMessageBookBookViews;
        private LinearLayout itemMessageLayout;
        private TextView itemMessageNoticeTitle;
        private TextView itemMessageNoticeTime;
        private TextView itemMessageNoticeContent;
        private View itemMessageNoticeIsRead;
        private View itemMessageNoticeLine;
        private RelativeLayout itemMessageNoticeViews;
        private ArtFontsTextView itemMessageBookBookRead;
        private MyRatingBar itemMessageBookBookRating;
        private FrameLayout itemMessageBookContentLay;
        private LinearLayout itemMessageBook;
        ArtFontsTextView itemMessageBookContent;
        ArtFontsTextView itemMessageBookContent2;
        private ArtFontsTextView item_message_notice_content2;

        public ViewHolder(View itemView) {
            super(itemView);
            itemMessageBookBookRating = itemView.findViewById(R.id.item_message_book_bookRating);
            itemMessageBookBookRead = itemView.findViewById(R.id.item_message_book_goRead);
            itemMessageNoticeIsRead = itemView.findViewById(R.id.item_message_notice_isRead);
            itemMessageNoticeTime = itemView.findViewById(R.id.item_message_notice_time);
            itemMessageContainerLayout = itemView.findViewById(R.id.item_message_container_layout);
            itemMessageLayout = itemView.findViewById(R.id.item_message_layout);
            itemMessageNoticeTitle = itemView.findViewById(R.id.item_message_notice_title);
            itemMessageNoticeContent = itemView.findViewById(R.id.item_message_notice_content);
            itemMessageNoticeLine = itemView.findViewById(R.id.item_message_notice_line);
            itemMessageNoticeViews = itemView.findViewById(R.id.item_message_notice_views);
            itemMessageBook = itemView.findViewById(R.id.item_message_book);
            itemMessageBookContentLay = itemView.findViewById(R.id.item_message_book_contentLay);
            itemMessageBookContent = itemView.findViewById(R.id.item_message_book_content);
            itemMessageBookContent2 = itemView.findViewById(R.id.item_message_book_content2);
            item_message_notice_content2 = itemView.findViewById(R.id.item_message_notice_content2);
            itemMessageBookContentIcon = itemView.findViewById(R.id.item_message_book_contentIcon);
            itemMessageBookBookLay = itemView.findViewById(R.id.item_message_book_bookLay);
            itemMessageBookBookCover = itemView.findViewById(R.id.item_message_book_bookCover);
            itemMessageBookBookName = itemView.findViewById(R.id.item_message_book_bookName);
            itemMessageBookBookScore = itemView.findViewById(R.id.item_message_book_bookScore);
            itemMessageBookBookViews = itemView.findViewById(R.id.item_message_book_bookViews);
            itemMessageNoticeTitle = itemView.findViewById(R.id.item_message_notice_title);
            itemMessageNoticeTime = itemView.findViewById(R.id.item_message_notice_time);
            itemMessageNoticeContent = itemView.findViewById(R.id.item_message_notice_content);
        }
    }
}
