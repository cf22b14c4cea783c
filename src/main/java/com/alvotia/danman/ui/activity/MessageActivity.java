/*
 * Shows a paged message list in one of two modes, chosen by the "isSystemMessage" intent extra.
 * The general mode adds a header card that opens a second copy of this screen in system mode.
 * initData posts to /user/message with the page number and group "1" (system) or "2" (general),
 * and initInfo parses the JSON into MessageBean and refreshes the list, load-more state and empty
 * view. startPage acts as a mode flag: 0 means a list reply, and 1 means the reply to
 * /user/clear-message. After a clear reply, initInfo reloads page 1 with clearReloading set, and
 * that reload ends the mark-read flow.
 */
package com.alvotia.danman.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.model.MessageBean;
import com.alvotia.danman.model.MessageListBean;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.MessageAdapter;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    private boolean isSystemMessage;
    private TextView public_title_titleSub;
    private SCRecyclerView recyclerView;
    private LinearLayout noResultLayout;
    private TextView noResultTv;
    private List<MessageListBean> list;
    private View itemMessageContainerLayout;
    private ArtFontsTextView itemMessageNoticeTitleSub;
    private MessageAdapter messageAdapter;
    public boolean isLording;
    private boolean clearReloading;

    /**
     * Only general mode gets the header. Passing the inflated view to bindView takes the non-null
     * branch, which wires the header card.
     */
    private void addHeaderView() {
        if (!isSystemMessage) {
            View message = layoutInflater.inflate(R.layout.item_message_system_head, null, false);
            bindView(message);
            recyclerView.addHeaderView(message);
        }
    }

    @Override
    public int initContentView() {
        isSystemMessage = formIntent.getBooleanExtra("isSystemMessage", false);
        return R.layout.public_title_recyclerview;
    }

    @Override
    public void bindView(View headView) {
        super.bindView(headView);
        // A null headView binds the activity's own views. The header branch uses noResultTv and
        // publicTitleTipsImg, so the activity branch must run before addHeaderView.
        if (headView == null) {
            public_title_titleSub = findViewById(R.id.public_title_titleSub);
            layout.setBackgroundColor(ColorsUtil.getF61B(hostActivity));
            recyclerView = findViewById(R.id.public_recyclerview);
            noResultLayout = findViewById(R.id.public_no_data_lay);
            noResultTv = findViewById(R.id.public_no_data_text);
            titleTextView.setText(isSystemMessage ? "系统消息" : "消息");
        } else {
            noResultTv.setText(LanguageUtil.getString(hostActivity,R.string.app_message_no_data));
            noResultTv.setVisibility(View.VISIBLE);
            publicTitleTipsImg.setImageResource(R.mipmap.clear_message);
            itemMessageContainerLayout = headView.findViewById(R.id.item_message_container_layout);
            ViewGroup.LayoutParams layoutParams = itemMessageContainerLayout.getLayoutParams();
            // The card is the screen width less 30dp. For example, on a 1080px-wide screen where
            // 30dp converts to 90px, the card is 990px wide.
            layoutParams.width = ScreenSizeUtils.getInstance(hostActivity).getScreenWidth() - ImageUtil.dp2px(30);
            itemMessageContainerLayout.setLayoutParams(layoutParams);
            itemMessageNoticeTitleSub = headView.findViewById(R.id.item_message_notice_content);
            setOnClickListener(itemMessageContainerLayout);
        }
    }

    @Override
    public void initData() {
        // Resetting startPage to 0 makes initInfo treat the next reply as list data, including the
        // reload after a clear.
        startPage = 0;
        readerParams = new ReaderParams(hostActivity);
        readerParams.putExtraParams("page_num", currentPage + "");
        readerParams.putExtraParams("group", isSystemMessage ? "1" : "2");
        startHttp("/user/message");
    }

    @Override
    public void initInfo(String data) {
        if (startPage == 0) {
            MessageBean messageBean = HttpUtils.getGson().fromJson(data, MessageBean.class);

            // The first page clears old rows and re-enables load-more. It also sets the header
            // text from new_system_msg, or to "no notification" when parsing gave null.
            if (currentPage == 1) {
                list.clear();
                recyclerView.setLoadingMoreEnabled(true);
                if (!isSystemMessage) {
                    itemMessageNoticeTitleSub.setText(messageBean != null && messageBean.new_system_msg ? R.string.NewMessages : R.string.NoNotification);
                }
            }

            if (messageBean != null) {
                // Rows are added only when the list is non-null and non-empty and current_page is
                // not past total_page, so a page beyond the last adds nothing.
                if ((messageBean.list != null) && (messageBean.current_page <= messageBean.total_page) && (!messageBean.list.isEmpty())) {
                    list.addAll(messageBean.list);
                }
            }
            if (!isSystemMessage) {
                if (!itemMessageContainerLayout.isShown()) {
                    itemMessageContainerLayout.setVisibility(View.VISIBLE);
                }

            }
            if (messageBean != null) {
                public_title_titleSub.setText(messageBean.total_count + "");
                public_title_titleSub.setVisibility(View.VISIBLE);
            }
            if (!list.isEmpty()) {
                // Load-more stops on the last page. For example, current_page 3 of total_page 3
                // disables it, while page 2 of 3 leaves it on.
                if (messageBean != null && messageBean.current_page >= messageBean.total_page) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
                // The empty view is handled only in system mode. In general mode the header card
                // stays on screen instead.
                if (isSystemMessage) {
                    noResultLayout.setVisibility(View.GONE);
                }
                messageAdapter.notifyDataSetChanged();
                // The mark-all-read icon is shown only when there are messages to clear.
                publicTitleTipsImg.setVisibility(View.VISIBLE);
            } else {
                if (isSystemMessage) {
                    noResultLayout.setVisibility(View.VISIBLE);
                }
            }
            // This is set only by the clear branch below, so the toast and dialog dismissal run
            // once, after the list has been reloaded.
            if (clearReloading) {//清除所有标识已读
                clearReloading = false;
                publicTitleTipsImg.setVisibility(View.GONE);
                MyToast.ToastSuccess(hostActivity, "标记已读成功");
                WaitDialogUtils.dismissDialog();
                isLording = false;
            }
        } else {
            // A clear reply jumps back to page 1 and reloads, with the flag set so the branch
            // above finishes the flow.
            currentPage = 1;
            clearReloading = true;
            initData();
        }
    }

    @Override
    public void initView() {
        // The recycler view is set up before the header is added and the adapter attached. The
        // adapter shares the list object that initInfo clears and refills.
        setupRecyclerView(recyclerView, 0);
        addHeaderView();
        list = new ArrayList<>();
        messageAdapter = new MessageAdapter(list, hostActivity);
        recyclerView.setAdapter(messageAdapter, true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() ==R.id.item_message_container_layout) {
            startActivity(new Intent(hostActivity, MessageActivity.class).putExtra("isSystemMessage", true));
        } else if (view.getId() == R.id.public_title_tipsImg) {
            // isLording blocks a second dialog or request. It is cleared on cancel or after the
            // reload that follows a clear.
            if (!isLording) {
                isLording = true;
                PublicTipsDialog.publicDialogVoid(hostActivity, null, "您确定要将所有消息标记为已读吗？", null, LanguageUtil.getString(hostActivity,R.string.app_confirm), flag -> {
                    if (flag) {
                        WaitDialogUtils.showDialog(hostActivity, 1);
                        // A startPage of 1 routes the clear reply to initInfo's else branch. The
                        // fresh ReaderParams carry no page or group.
                        startPage = 1;
                        readerParams = new ReaderParams(hostActivity);
                        startHttp("/user/clear-message");//清除未读标志
                    } else {
                        isLording = false;
                    }
                });
            }
        }
    }
}
