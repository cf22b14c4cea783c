/*
 * Shows the logged-in user's comic reading history in a list under a header bar. The user can
 * switch among three layouts, pick entries to delete or clear them all, and open a comic at the
 * chapter last read. bindView runs twice and branches on whether the list view is bound yet: the
 * first call binds the fragment layout, and initView then passes it the inflated header to bind
 * the header controls. initData asks for one page of history and initInfo merges the parsed page
 * into comicList, the same list the adapter shows. Deletions change the local list right away and
 * send the ids to the server with no response handler. EventBus events reload the list or leave
 * delete mode.
 */
package com.alvotia.danman.ui.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.eventbus.RefreshReadHistory;
import com.alvotia.danman.eventbus.ShelfDeleteRefresh;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.OnPublicListener;
import com.alvotia.danman.model.ReadHistory;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.adapter.ComicShelfAdapter;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.ui.view.screcyclerview.SCOnItemClickListener;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ViewedFragment extends BaseFragment {
    /**
     * Layout mode, cycled 0 → 2 → 3 → 0. bindView loads it from the "ShelfViewedListMode" key
     * (default 3) before initView uses it, and the same value goes to setupRecyclerView and the
     * adapter.
     */
    public int ShelfListMode;
    private ArtFontsTextView bookshelfTopHeadEdit;
    private ArtFontsTextView bookshelfTopHeadMode;
    private SizeColorClickTextview bookshelfTopHeadTips;
    private View shelfBookDeleteBtn, fragmentBookshelfHead, viewHead;
    private SCRecyclerView shelfRecyclerView;
    private ArtFontsTextView shelfBookDeleteDel;
    private ArtFontsTextView fragmentNovelAllChoose, fragmentNovelCancel;
    /**
     * Created once in initView and handed to the adapter, so the code clears and refills this same
     * instance instead of replacing it.
     */
    private List<Comic> comicList;
    private boolean isRefresh;
    private LinearLayout noResultLay;
    private ComicShelfAdapter comicShelfAdapter;
    private TextView mFragmentHistoryText;
    private TextView mFragmentHistoryGoLogin;

    /**
     * Long clicks are ignored; normal clicks go to addOnItemClickListener with the adapter's
     * action code.
     */
    private final SCOnItemClickListener<Comic> scOnItemClickListener = new SCOnItemClickListener<Comic>() {
        @Override
        public void OnItemLongClickListener(int position, int msg, Comic t) {

        }

        @Override
        public void OnItemClickListener(int what, int arg1, Comic t) {
            addOnItemClickListener(what, arg1, t);
        }
    };

    /**
     * Action codes: 1 opens the reader, 2 posts SkipMainPage(1), -1 shows the delete bar. Any
     * other code does nothing.
     */
    private void addOnItemClickListener(int what, int arg1, Comic t) {
        switch (what) {
            case 1://跳转阅读页面
                // Copies the history entry's chapter id and index into the current-chapter fields,
                // so the reader opens where this entry left off.
                t.setCurrent_chapter_id(t.chapter_id);
                t.setCurrent_display_order(t.chapter_index);
                WatchComicUtils.getInstance().startToWatchActivity(activity, t);
                break;
            case 2:
                EventBus.getDefault().post(new SkipMainPage(1));
                break;
            case -1://删除
                setDeleteStatus();
                break;
        }
    }

    /**
     * Every caller builds a string that starts with a comma, and substring(1) drops it, so
     * ",12,15" is sent as "12,15" and ",all" as "all". The listener is null, so neither a failure
     * nor a success changes the list.
     */
    private void deleteShelfHttp(StringBuilder stringBuilder) {

        ReaderParams readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("log_id", stringBuilder.substring(1));
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/del-comic-read-log", readerParams.generateParamsJson(), null);
    }

    /**
     * Restarts paging from page 1 and empties the list before loading, so the first page that
     * comes back is not appended to stale rows.
     */
    private void refreshData() {
        isRefresh = false;
        current_page = 1;
        if (comicList != null) {
            comicList.clear();
        }
        initData();
    }

    /**
     * Leaves delete mode and undoes setDeleteStatus: pull refresh back on, bottom margin back to
     * 0, delete bar hidden, and the header added back. The cast needs the list's parent to be a
     * FrameLayout.
     */
    private void setCancelDelete() {
        shelfRecyclerView.setPullRefreshEnabled(true);
        comicShelfAdapter.setDelStatus(false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shelfRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = 0;
        shelfRecyclerView.setLayoutParams(layoutParams);
        if (shelfBookDeleteBtn.getVisibility() == View.VISIBLE) {
            shelfBookDeleteBtn.setVisibility(View.GONE);
        }
        // Inflates a new header only if none exists. A header inflated here has not gone through
        // bindView.
        if (viewHead == null) {
            viewHead = LayoutInflater.from(activity).inflate(R.layout.item_shelf_head, null);
        }
        shelfRecyclerView.addHeaderView(viewHead);
    }

    /**
     * The 60dp bottom margin keeps the delete bar from covering the last rows. Pull refresh is
     * turned off and the header removed while items are being picked.
     */
    private void setDeleteStatus() {
        shelfRecyclerView.setPullRefreshEnabled(false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shelfRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = ImageUtil.dp2px(60f);
        shelfRecyclerView.setLayoutParams(layoutParams);
        shelfBookDeleteBtn.setVisibility(View.VISIBLE);
        shelfRecyclerView.removeHeaderView(viewHead);
    }

    /**
     * true hides the list and shows the empty view; false does the reverse. The empty view's text
     * and button depend on login state.
     */
    private void setNoResult(boolean show) {
        if (show) {
            shelfRecyclerView.setVisibility(View.GONE);
            noResultLay.setVisibility(View.VISIBLE);
            if (!UserUtils.isLogin(activity)) {//没有登陆的情况下
                mFragmentHistoryGoLogin.setText(LanguageUtil.getString(activity, R.string.goTo_login));
                mFragmentHistoryText.setText(LanguageUtil.getString(activity, R.string.app_history_no_login));
            } else {
                mFragmentHistoryGoLogin.setText(LanguageUtil.getString(activity, R.string.goTo_look));
                // This branch is reached only when logged in, so the condition picks the formatted
                // no-comic message.
                mFragmentHistoryText.setText(UserUtils.isLogin(activity)
                        ? String.format(LanguageUtil.getString(activity, R.string.bookShelf_noComic), LanguageUtil.getString(activity, R.string.bookShelf_read))
                        : LanguageUtil.getString(activity, R.string.app_login_now));
            }
        } else {
            noResultLay.setVisibility(View.GONE);
            shelfRecyclerView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Sets the mode button label for modes 0, 2 and 3; any other value leaves the text as it was.
     */
    private void setShelfListModeText() {
        if (ShelfListMode == 0) {
            bookshelfTopHeadMode.setText("列表");
        } else if (ShelfListMode == 2) {
            bookshelfTopHeadMode.setText("双列");
        } else if (ShelfListMode == 3) {
            bookshelfTopHeadMode.setText("宫格");
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // A non-null list view means the fragment layout is already bound, so this call binds the
        // header inflated in initView. A null list view means this is the first call, for the
        // fragment's own layout.
        if (shelfRecyclerView != null) {
            fragmentBookshelfHead = view.findViewById(R.id.fragment_Bookshelf_head);
            bookshelfTopHeadTips = view.findViewById(R.id.bookshelf_top_head_tips);
            bookshelfTopHeadEdit = view.findViewById(R.id.bookshelf_top_head_edit);
            bookshelfTopHeadMode = view.findViewById(R.id.bookshelf_top_head_mode);
            setShelfListModeText();
            fragmentBookshelfHead.setBackground(MyShape.setMyShape(activity, 18, ColorsUtil.getBlackWhiteColor(activity, R.color.C1B1B1B, R.color.main_color_5)));
            bookshelfTopHeadTips.setMyText(activity, "您已阅读###20###分钟｜连续签到###5###天", -1, -1, 0);
            // onClick below handles these ids. Some of them are bound in the other branch, so that
            // branch must have run first.
            setOnClickListener(new View[]{bookshelfTopHeadMode, mFragmentHistoryGoLogin, fragmentNovelAllChoose, shelfBookDeleteDel, fragmentNovelCancel, bookshelfTopHeadEdit});
        } else {
            // Restores the saved mode before initView builds the layout manager and adapter with
            // it.
            ShelfListMode = SharedUtils.getInt(activity, "ShelfViewedListMode", 3);
            noResultLay = view.findViewById(R.id.public_no_data_lay);
            mFragmentHistoryText = view.findViewById(R.id.public_no_data_text);
            mFragmentHistoryGoLogin = view.findViewById(R.id.public_no_data_try);
            mFragmentHistoryGoLogin.setBackground(MyShape.setMainColorGradient(activity, 20, 0));
            mFragmentHistoryGoLogin.setVisibility(View.VISIBLE);
            fragmentNovelAllChoose = view.findViewById(R.id.fragment_novel_all_choose);
            shelfBookDeleteDel = view.findViewById(R.id.shelf_Book_delete_del);
            fragmentNovelCancel = view.findViewById(R.id.fragment_novel_cancel);
            shelfRecyclerView = view.findViewById(R.id.shelf_recyclerView);
            shelfBookDeleteBtn = view.findViewById(R.id.shelf_Book_delete_btn);
            view.findViewById(R.id.shelf_Book_delete_cancelLay).setBackground(MyShape.setMyshapeStroke(activity, 20, 1, ContextCompat.getColor(activity, R.color.main_color), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
            shelfBookDeleteDel.setBackground(MyShape.setMyShape(activity, 20, ContextCompat.getColor(activity, R.color.main_color)));
        }
    }

    /**
     * Does nothing when there is no history. It needs initView to have run, since comicList is
     * created there.
     */
    public void clean() {
        if (comicList.isEmpty()) {
            return;
        }
        PublicTipsDialog.publicDialogVoid(activity,
                "",
                LanguageUtil.getString(activity, R.string.ReadHistoryFragment_is_clean),
                LanguageUtil.getString(activity, R.string.app_cancle),
                LanguageUtil.getString(activity, R.string.app_confirm),
                new OnPublicListener() {
                    @Override
                    public void onClickConfirm(boolean confirm) {
                        if (confirm) {
                            // Sends "all" once the leading comma is stripped. The local list is
                            // cleared without waiting for the server.
                            deleteShelfHttp(new StringBuilder(",all"));
                            current_page = 1;
                            comicList.clear();
                            comicShelfAdapter.notifyDataSetChanged();
                            if (comicList.isEmpty()) {
                                setNoResult(true);
                            }
                            MyToast.ToastSuccess(activity, LanguageUtil.getString(activity, R.string.BookInfoActivity_down_delete_success));
                        }
                    }
                });
    }

    /**
     * Saves the new mode, then rebuilds the layout manager and sets the adapter again so existing
     * rows redraw in the new shape. A mode outside 0, 2 and 3 is saved unchanged.
     */
    public void exchangeLinearLayoutMode() {
        if (ShelfListMode == 0) {
            ShelfListMode = 2;
        } else if (ShelfListMode == 2) {
            ShelfListMode = 3;
        } else if (ShelfListMode == 3) {
            ShelfListMode = 0;
        }
        SharedUtils.putInt(activity, "ShelfViewedListMode", ShelfListMode);
        setShelfListModeText();
        setupRecyclerView(shelfRecyclerView, ShelfListMode);
        comicShelfAdapter.exchangeLinearLayoutMode(ShelfListMode, activity);
        shelfRecyclerView.setAdapter(comicShelfAdapter);
    }

    @Override
    public int initContentView() {
        isLoaded = true;
        return R.layout.fragment_shelf;
    }


    /**
     * 查看已读漫画
     */
    @Override
    public void initData() {

        // When logged out, no request is sent; the page resets to 1 and the empty view shows the
        // login prompt.
        if (UserUtils.isLogin(activity)) {
            readerParams = new ReaderParams(activity);
            // Requests the page in current_page; the base response listener passes the result to
            // initInfo.
            readerParams.putExtraParams("page_num", current_page + "");
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/comic-read-log", readerParams.generateParamsJson(), responseListener);
        } else {
            current_page = 1;
            setNoResult(true);//未登陆则歇场显示暂无数据，提示用户登陆
        }

    }

    @Override
    public void initInfo(String data) {

        // Items are merged only when the list is present and non-empty and current_page is at most
        // total_page. A null or empty page leaves earlier rows in place.
        ReadHistory readHistory = gson.fromJson(data, ReadHistory.class);
        if (readHistory != null && readHistory.list != null && readHistory.current_page <= readHistory.total_page && !readHistory.list.isEmpty()) {
            // On page 1 the end-of-list state is reset and load-more turned back on, since an
            // earlier last page may have turned it off.
            if (current_page == 1) {
                comicShelfAdapter.NoLinePosition = -1;
                shelfRecyclerView.setLoadingMoreEnabled(true);
                comicList.clear();
            }
            comicList.addAll(readHistory.list);
        }

        // If the list is still empty after the merge, for example when the first page is empty,
        // the empty view is shown.
        if (!comicList.isEmpty()) {
            if (readHistory != null && readHistory.current_page >= readHistory.total_page) {
                // On the last page the end marker goes on the final row: with 25 rows,
                // NoLinePosition is 24, and load-more is turned off.
                comicShelfAdapter.NoLinePosition = comicList.size() - 1;
                shelfRecyclerView.setLoadingMoreEnabled(false);
            }
            setNoResult(false);
            comicShelfAdapter.notifyDataSetChanged();
        } else {
            setNoResult(true);
        }

    }

    @Override
    public void initView() {
        // Order matters: the layout manager comes first, and the header is bound before it is
        // added. The top padding is topPadding plus 45dp.
        setupRecyclerView(shelfRecyclerView, ShelfListMode);
        viewHead = LayoutInflater.from(activity).inflate(R.layout.item_shelf_head, null);
        shelfRecyclerView.setPadding(0, topPadding + ImageUtil.dp2px(45), 0, 0);
        bindView(viewHead);
        shelfRecyclerView.addHeaderView(viewHead);

        comicList = new ArrayList<>();
        // The adapter also gets the select-all and delete buttons along with the shared list.
        comicShelfAdapter = new ComicShelfAdapter(false, ShelfListMode, activity, comicList, scOnItemClickListener, fragmentNovelAllChoose, shelfBookDeleteDel);
        shelfRecyclerView.setAdapter(comicShelfAdapter);
    }

    @Override
    public void onClick(int viewId) {
        // Clicks are dropped whenever Constant.CanOnClick() returns false.
        if (!Constant.CanOnClick()) {
            return;
        }
        switch (viewId) {
            case R.id.shelf_Book_delete_del:
                // With nothing picked, only an error toast appears. Otherwise the ids are joined
                // as ",id1,id2", the entries leave the local list, and the request is sent.
                if (!comicShelfAdapter.checkedBookList.isEmpty()) {
                    WaitDialogUtils.showDialog(activity, 1);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Comic checkedBook : comicShelfAdapter.checkedBookList) {
                        stringBuilder.append(",").append(checkedBook.log_id);
                    }
                    // removeAll matches entries with Comic.equals against the adapter's picked
                    // list. The picked list is cleared afterwards so no stale picks remain.
                    comicList.removeAll(comicShelfAdapter.checkedBookList);
                    comicShelfAdapter.checkedBookList.clear();
                    comicShelfAdapter.notifyDataSetChanged();
                    deleteShelfHttp(stringBuilder);
                    WaitDialogUtils.dismissDialog();
                    // Leaves delete mode after removal. If nothing is left, the empty view
                    // replaces the list.
                    setCancelDelete();
                    if (comicList.isEmpty()) {
                        setNoResult(true);
                    }
                } else {
                    MyToast.ToastError(activity, "您还未选择任何作品");
                }
                break;
            case R.id.public_no_data_try://去登陆
                // Posts SkipMainPage(1), the same event as item code 2, only when goToLogin
                // returns true.
                if (LoginUtils.goToLogin(activity)) {
                    EventBus.getDefault().post(new SkipMainPage(1));
                }
                break;
            case R.id.fragment_novel_all_choose:
                comicShelfAdapter.selectAll();
                break;
            case R.id.fragment_novel_cancel:
                setCancelDelete();
                break;
            case R.id.bookshelf_top_head_mode:
                exchangeLinearLayoutMode();
                break;
            case R.id.bookshelf_top_head_edit:
                onShelfDeleteRefresh();
                break;
        }
    }

    /**
     * Only leaves delete mode; it has no effect when delete mode is off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfDeleteRefresh(ShelfDeleteRefresh refresh) {
        if (comicShelfAdapter.mIsDeletable) {//处于删除状态
            setCancelDelete();
        }
    }

    /**
     * Redraws the rows and recolours the header views bound in the header branch of bindView.
     */
    @Override
    public void onThemeChanged() {
        comicShelfAdapter.notifyDataSetChanged();
        bookshelfTopHeadTips.setTextColor(ColorsUtil.getBlackWhiteColor(activity, R.color.white, R.color.black_3));
        bookshelfTopHeadEdit.setTextColor(ColorsUtil.getBlackWhiteColor(activity, R.color.white, R.color.black));
        bookshelfTopHeadMode.setTextColor(ColorsUtil.getBlackWhiteColor(activity, R.color.white, R.color.black));
        fragmentBookshelfHead.setBackground(MyShape.setMyShape(activity, 18, ColorsUtil.getBlackWhiteColor(activity, R.color.C1B1B1B, R.color.main_color_5)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine data) {// 刷新
        // Only RefreshMine type 1 reloads the list; other types are ignored.
        if (data.type == 1) {
            isRefresh = true;
            refreshData();
        }
    }

    /**
     * 主动删除作品
     */
    public void onShelfDeleteRefresh() {
        if (comicShelfAdapter.mIsDeletable) {//处于删除状态
            setCancelDelete();
        } else if (!comicList.isEmpty()) {
            comicShelfAdapter.setDelete(null, 0);
        } else {
            MyToast.ToastSuccess(activity, String.format(LanguageUtil.getString(activity, R.string.bookShelf_noComic), LanguageUtil.getString(activity, R.string.bookShelf_read)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshReadHistory data) {// 刷新
        refreshData();
    }

}
