/*
 * Shows the user's comic shelf as a list that loads first from the local ObjectBox store and is
 * then merged with the "/fav/index" server response, which is parsed as ShelfComicBeen. Every
 * change is written back locally. Add, remove and move-to-top requests arrive as RefreshShelf
 * EventBus events and change the same comicList the adapter displays, after which the empty-state
 * view is re-evaluated. A header button cycles among three layout modes saved in SharedUtils. A
 * delete mode hides the header and pull-to-refresh, shows a bottom delete bar, and sends the
 * deleted ids to the server as a comma-prefixed string.
 */
package com.alvotia.danman.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshShelf;
import com.alvotia.danman.eventbus.ShelfDeleteRefresh;
import com.alvotia.danman.eventbus.SkipMainPage;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ShelfComicBeen;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.activity.TaskCenterActivity;
import com.alvotia.danman.ui.adapter.ComicShelfAdapter;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.ui.view.screcyclerview.SCOnItemClickListener;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The click switch uses R.id values, which lint flags as not guaranteed to be compile-time
 * constants.
 */
@SuppressLint("NonConstantResourceId")
public class ShelfFragment extends BaseFragment {
    private final int productType = 1;
    /**
     * Shares comicList with this fragment, so every change to the list must be followed by a
     * notifyDataSetChanged on this adapter.
     */
    private ComicShelfAdapter comicShelfAdapter;

    /**
     * Shelf contents in display order; index 0 is the newest entry added with addComicToTop, and
     * server-only entries are appended at the end.
     */
    private List<Comic> comicList;
    private View viewHead;
    private LinearLayout noResultLay;
    private TextView mFragmentHistoryText, mFragmentHistoryGoLogin;
    private SCRecyclerView shelfRecyclerView;
    //head
    private ArtFontsTextView bookshelfTopHeadEdit, bookshelfTopHeadMode, fragmentNovelAllChoose, shelfBookDeleteDel, fragmentNovelCancel;
    private SizeColorClickTextview bookshelfTopHeadTips;
    private View fragmentBookshelfHead;
    private View shelfBookDeleteBtn;     //删除栏
    private long lod_time;
    /**
     * Layout mode: 0 list, 2 double column, 3 grid; it is read from SharedUtils with a default of
     * 3.
     */
    private int ShelfListMode;
    /**
     * Stores the adapter position of the last item clicked.
     */
    private int openPosition;

    @Override
    public int initContentView() {
        // Sets the base-class isLoaded flag before the layout id is handed back.
        isLoaded = true;
        return R.layout.fragment_shelf;
    }

    @Override
    public void initView() {
        // Relies on the earlier bindView call on the fragment root, which is the only place that
        // sets shelfRecyclerView and ShelfListMode; otherwise this dereference fails.
        setupRecyclerView(shelfRecyclerView, ShelfListMode);
        // Pull-to-refresh stays on, but paging is off because the shelf is fetched as one whole
        // list.
        shelfRecyclerView.setLoadingMoreEnabled(false);
        shelfRecyclerView.setPullRefreshEnabled(true);
        viewHead = LayoutInflater.from(activity).inflate(R.layout.item_shelf_head, null);
        // Leaves room for the top inset plus a 45dp bar so the first row is not drawn beneath it.
        shelfRecyclerView.setPadding(0, topPadding + ImageUtil.dp2px(45), 0, 0);
        // Second bindView pass: shelfRecyclerView is now non-null, so only the header branch runs
        // and binds the views inside item_shelf_head.
        bindView(viewHead);
        shelfRecyclerView.addHeaderView(viewHead);
        requestUrl = "/fav/index";
        comicList = new ArrayList<>();
        // Shows the locally stored shelf at once, before the network result arrives.
        comicList.addAll(ObjectBoxUtils.getComicShelfData());

        // The select-all and delete views are handed to the adapter, presumably so it can update
        // them as items are checked.
        comicShelfAdapter = new ComicShelfAdapter(false, ShelfListMode, activity, comicList, scOnItemClickListener, fragmentNovelAllChoose, shelfBookDeleteDel);
        shelfRecyclerView.setAdapter(comicShelfAdapter);
        setNoResult(comicList.isEmpty());
    }

    @Override
    public void initData() {
        // A fresh ReaderParams is built on each call, so a refresh triggered by a RefreshShelf
        // event also starts from new request parameters.
        readerParams = new ReaderParams(activity);
        startHttp("/fav/index");
    }

    @Override
    public void onThemeChanged() {
        // Rebinds every row so the items pick up the new theme colours along with the header views
        // recoloured below.
        comicShelfAdapter.notifyDataSetChanged();
        bookshelfTopHeadTips.setTextColor(ColorsUtil.getBlackWhiteColor(activity, R.color.white, R.color.black_3));
        bookshelfTopHeadEdit.setTextColor(ColorsUtil.getBlackWhiteColor(activity, R.color.white, R.color.black));
        bookshelfTopHeadMode.setTextColor(ColorsUtil.getBlackWhiteColor(activity, R.color.white, R.color.black));
        fragmentBookshelfHead.setBackground(MyShape.setMyShape(activity, 18, ColorsUtil.getBlackWhiteColor(activity, R.color.C1B1B1B, R.color.main_color_5)));
    }

    private final SCOnItemClickListener<Comic> scOnItemClickListener = new SCOnItemClickListener<Comic>() {
        @Override
        public void OnItemLongClickListener(int startPosition, int position, Comic comic) {
        }

        @Override
        public void OnItemClickListener(int startPosition, int position, Comic comic) {
            // startPosition tells which part of the item was tapped; it selects the action in
            // addOnItemClickListener.
            addOnItemClickListener(startPosition, position, comic);
        }
    };

    private void addOnItemClickListener(int startPosition, int position, Comic comic) {
        openPosition = position;
        // 1 opens the reader for the comic, 2 posts SkipMainPage(1) to switch the main page, and
        // -1 switches the view into delete mode; any other value only records openPosition.
        switch (startPosition) {
            case 1:
                WatchComicUtils.getInstance().startToWatchActivity(activity, comic);
                break;
            case 2:
                EventBus.getDefault().post(new SkipMainPage(1));
                break;
            case -1:
                setDeleteStatus();
                break;
        }
    }

    @Override
    public void initInfo(String s) {
        // Merges into the current list instead of replacing it, so local entries the server did
        // not mention stay on the shelf.
        updateData(s);
        setNoResult(comicList.isEmpty());
    }

    private void updateData(String result) {
        ShelfComicBeen shelfComicBeen = gson.fromJson(result, ShelfComicBeen.class);
        bookshelfTopHeadTips.setMyText(activity, shelfComicBeen.tips, -1, -1, 0);
        // Recommended entries are merged only when Constant.isCheck_status is false; they are
        // merged before the user's own list.
        if (!Constant.isCheck_status(activity)) {
            addShelfFromHttp(shelfComicBeen.recommend_list);
        }
        addShelfFromHttp(shelfComicBeen.list);
        comicShelfAdapter.notifyDataSetChanged();
        // Saves the whole merged list, including newly appended server comics, so the next
        // initView shows the same shelf offline.
        ObjectBoxUtils.addData(comicList, Comic.class);
    }

    @Override
    public void onClick(int id) {
        // Constant.CanOnClick gates every click, which stops repeated taps from running the same
        // action twice.
        if (!Constant.CanOnClick()) {
            return;
        }
        switch (id) {
            case R.id.bookshelf_top_head_edit:
                onShelfDeleteRefresh();
                break;
            case R.id.bookshelf_top_head_mode:
                exchangeLinearLayoutMode();
                break;
            case R.id.public_no_data_try:
                //去逛逛
                EventBus.getDefault().post(new SkipMainPage(1));
                break;
            case R.id.bookshelf_top_head_tips:
                startActivity(new Intent(activity, TaskCenterActivity.class));
                break;
            case R.id.shelf_Book_delete_del:
                // The toast text reads "you have not selected any work yet".
                if (comicShelfAdapter.checkedBookList.isEmpty()) {
                    MyToast.Toast(activity, "你还未选择任何作品");
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (Comic comic : comicShelfAdapter.checkedBookList) {
                        // Deleted comics stay in ObjectBox with is_collect 0 and isRecommend false
                        // instead of being removed from the store.
                        comic.is_collect = 0;
                        comic.isRecommend = false;
                        ObjectBoxUtils.addData(comic, Comic.class);
                        // Every id gets a leading comma, so ids 5 and 9 give ",5,9".
                        sb.append(",").append(comic.getComic_id());
                    }
                    // Runs after the loop so the checked list is not changed while it is still
                    // being iterated; it is cleared afterwards so the next delete starts empty.
                    comicList.removeAll(comicShelfAdapter.checkedBookList);
                    comicShelfAdapter.checkedBookList.clear();
                    comicShelfAdapter.notifyDataSetChanged();
                    Comic.deleteShelfFromService(activity, sb);
                    // Leaves delete mode after a successful delete, which restores the header and
                    // hides the bottom bar.
                    setCancelDelete();
                    if (comicList.isEmpty()) {
                        setNoResult(true);
                    }
                }
                break;
            case R.id.fragment_novel_all_choose:
                comicShelfAdapter.selectAll();
                break;
            case R.id.fragment_novel_cancel:
                setCancelDelete();
                break;
        }
    }

    @Override
    public void bindView(View fragmentBookshelf) {
        super.bindView(fragmentBookshelf);
        // bindView runs twice: first on the fragment root, while shelfRecyclerView is still null
        // (else branch), then from initView on the inflated header (this branch).
        if (shelfRecyclerView != null) {
            //bookshelf head
            fragmentBookshelfHead = fragmentBookshelf.findViewById(R.id.fragment_Bookshelf_head);
            bookshelfTopHeadTips = fragmentBookshelf.findViewById(R.id.bookshelf_top_head_tips);
            bookshelfTopHeadEdit = fragmentBookshelf.findViewById(R.id.bookshelf_top_head_edit);
            bookshelfTopHeadMode = fragmentBookshelf.findViewById(R.id.bookshelf_top_head_mode);

            fragmentBookshelfHead.setBackground(MyShape.setMyShape(activity, 18, ColorsUtil.getBlackWhiteColor(activity, R.color.C1B1B1B, R.color.main_color_5)));
            setShelfListModeText();
            // Listeners are set here, in the second pass, because only then are the header views
            // and the root views bound together.
            setOnClickListener(mFragmentHistoryGoLogin, bookshelfTopHeadMode, bookshelfTopHeadTips, fragmentNovelAllChoose, shelfBookDeleteDel, fragmentNovelCancel,
                    bookshelfTopHeadEdit);
        } else {
            // The mode must be read in the first pass because initView uses it at once to set up
            // the RecyclerView and the adapter.
            ShelfListMode = SharedUtils.getInt(activity, "ShelfListMode", 3);
            noResultLay = fragmentBookshelf.findViewById(R.id.public_no_data_lay);
            mFragmentHistoryText = fragmentBookshelf.findViewById(R.id.public_no_data_text);
            mFragmentHistoryGoLogin = fragmentBookshelf.findViewById(R.id.public_no_data_try);
            mFragmentHistoryGoLogin.setBackground(MyShape.setMainColorGradient(activity, 20, 0));
            mFragmentHistoryGoLogin.setVisibility(View.VISIBLE);
            fragmentNovelAllChoose = fragmentBookshelf.findViewById(R.id.fragment_novel_all_choose);
            shelfBookDeleteDel = fragmentBookshelf.findViewById(R.id.shelf_Book_delete_del);
            fragmentNovelCancel = fragmentBookshelf.findViewById(R.id.fragment_novel_cancel);
            shelfRecyclerView = fragmentBookshelf.findViewById(R.id.shelf_recyclerView);
            shelfBookDeleteBtn = fragmentBookshelf.findViewById(R.id.shelf_Book_delete_btn);
            View cancelLay = fragmentBookshelf.findViewById(R.id.shelf_Book_delete_cancelLay);
            cancelLay.setBackground(MyShape.setMyshapeStroke(activity, 20, 1, ContextCompat.getColor(activity, R.color.main_color), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
            shelfBookDeleteDel.setBackground(MyShape.setMyShape(activity, 20, ContextCompat.getColor(activity, R.color.main_color)));
        }
    }

    /**
     * 把服务器返回的书架数据合并到本地列表
     *
     * @param results 书架的数据
     */
    private void addShelfFromHttp(List<Comic> results) {
        if (results != null && !results.isEmpty()) {
            for (Comic comic : results) {
                // Matching relies on Comic's own equality, so a server comic can find the local
                // copy even though it is a different object.
                int indexOf = comicList.indexOf(comic);
                if (indexOf != -1) {
                    Comic shelfComic = comicList.get(indexOf);
                    // The server's remove flag deletes the local entry both from the list and from
                    // ObjectBox; a removed comic that is not on the shelf is simply ignored.
                    if (!comic.remove) {
                        updateLocalComic(comic, shelfComic);
                    } else {
                        comicList.remove(shelfComic);
                        ObjectBoxUtils.removeComic(shelfComic.comic_id);
                    }
                } else if (!comic.remove) {
                    // Comics new to the shelf are appended, keeping the local order of entries
                    // already on the shelf.
                    comicList.add(comic);
                }
            }
        }
    }

    /**
     * 用服务器数据更新本地漫画
     *
     * @param serverComic 服务器上的
     * @param shelfComic  本地的
     */
    private static void updateLocalComic(Comic serverComic, Comic shelfComic) {
        int total_chapters = serverComic.total_chapters;
        // Must be computed before total_chapters is overwritten; a local 10 and a server 13 give
        // new_chapter 3, and a smaller server count gives a negative value.
        shelfComic.new_chapter = total_chapters - shelfComic.total_chapters;
        shelfComic.author = serverComic.author;
        shelfComic.total_chapters = total_chapters;
        shelfComic.name = serverComic.name;
        shelfComic.description = serverComic.description;
        shelfComic.isRecommend = serverComic.isRecommend;
        shelfComic.setComic_rate(serverComic.rating);
        shelfComic.setUser_rate(serverComic.user_rate);
        shelfComic.vertical_cover = serverComic.vertical_cover;
        shelfComic.last_chapter_time = serverComic.last_chapter_time;
    }

    public void exchangeLinearLayoutMode() {
        // Cycles 0 → 2 → 3 → 0; any other stored value is left as it is but still saved and
        // applied.
        if (ShelfListMode == 0) {//列表
            ShelfListMode = 2;//双列
        } else if (ShelfListMode == 2) {
            ShelfListMode = 3;//宫格
        } else if (ShelfListMode == 3) {
            ShelfListMode = 0;//列表
        }
        SharedUtils.putInt(activity, "ShelfListMode", ShelfListMode);
        setShelfListModeText();
        // The adapter is switched to the new mode and set again so existing rows are rebuilt for
        // the new layout manager.
        setupRecyclerView(shelfRecyclerView, ShelfListMode);
        comicShelfAdapter.exchangeLinearLayoutMode(ShelfListMode, activity);
        shelfRecyclerView.setAdapter(comicShelfAdapter);
    }

    private void setShelfListModeText() {
        if (ShelfListMode == 0) {
            bookshelfTopHeadMode.setText("列表");
        } else if (ShelfListMode == 2) {
            bookshelfTopHeadMode.setText("双列");
        } else if (ShelfListMode == 3) {
            bookshelfTopHeadMode.setText("宫格");
        }
    }

    private void setNoResult(boolean noResult) {
        if (noResult) {
            shelfRecyclerView.setVisibility(View.GONE);
            noResultLay.setVisibility(View.VISIBLE);
            // Logged-out users get login text on the button; logged-in users get text that sends
            // them off to browse.
            if (!UserUtils.isLogin(activity)) {
                mFragmentHistoryGoLogin.setText(LanguageUtil.getString(activity, R.string.goTo_login));
                mFragmentHistoryText.setText(LanguageUtil.getString(activity, R.string.shelf_no_login));
            } else {
                mFragmentHistoryGoLogin.setText(LanguageUtil.getString(activity, R.string.goTo_look));
                mFragmentHistoryText.setText(String.format(LanguageUtil.getString(activity, R.string.bookShelf_noComic), LanguageUtil.getString(activity, R.string.fragment_comic_info_shoucang)));
            }
        } else {

            noResultLay.setVisibility(View.GONE);
            shelfRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(RefreshShelf refreshShelf) {

        // Flag 0 uploads the whole local list and then refetches from "/fav/index", so the server
        // merge applies to the uploaded state.
        if (refreshShelf.flag == 0) {
            Comic.addBookShelfToService(activity, comicList);
            initData();
        } else if (comicList != null) {
            if (refreshShelf.flag == -1) {
                removeShelf(refreshShelf.comic);
            } else if (refreshShelf.flag == 1) {
                addShelf(refreshShelf.comic);
            } else if (refreshShelf.flag == 2) {
                moveTopShelf(refreshShelf.comic, true);
            } else if (refreshShelf.flag == 3) {
                moveTopShelf(refreshShelf.comic, false);
            }

            setNoResult(comicList.isEmpty());
            comicShelfAdapter.notifyDataSetChanged();
        }

    }

    private void moveTopShelf(Comic comic, boolean isTop) {
        int indexOf = comicList.indexOf(comic);
        if (indexOf != -1) {

            if (isTop) {
                // The event's comic instance replaces the old entry at the top, and addComicToTop
                // stamps a new add time on it.
                comicList.remove(indexOf);
                addComicToTop(comic);
            } else {
                Comic oldComic = comicList.get(indexOf);
                // Updates the existing entry in place without moving it.
                oldComic.updateDown(comic);
            }
        }
    }

    private void addShelf(Comic comic) {
        // Duplicates are not inserted, but the server add request is still sent for a comic
        // already on the shelf.
        if (!comicList.contains(comic)) {
            addComicToTop(comic);
        }
        Comic.addBookShelfToService(activity, Collections.singletonList(comic));
    }

    /**
     * 添加到收藏视图的顶部
     *
     * @param comic comic
     */
    private void addComicToTop(Comic comic) {
        comic.is_collect = 1;
        // The add time is set to now, which marks the entry as the newest on the shelf.
        comic.setAddShelfTime(System.currentTimeMillis());
        ObjectBoxUtils.addData(comic, Comic.class);
        // Inserted at index 0, so the comic appears first in every layout mode.
        comicList.add(0, comic);
        comicShelfAdapter.notifyDataSetChanged();
    }

    private void removeShelf(Comic shelfComic) {
        StringBuilder comIds = new StringBuilder();
        int indexOf = comicList.indexOf(shelfComic);
        if (indexOf != -1) {
            Comic remove = comicList.remove(indexOf);
            remove.is_collect = 0;
            remove.isRecommend = false;
            ObjectBoxUtils.addData(remove, Comic.class);
            // Only a comic found on the shelf contributes its id; the request is still sent with
            // whatever the builder holds.
            comIds.append(",").append(shelfComic.getComic_id());
        }
        Comic.deleteShelfFromService(activity, comIds);
    }


    public void onShelfDeleteRefresh() {
        // Acts as a toggle: in delete mode it leaves it; otherwise it asks the adapter to enter
        // delete mode, but only when there is something to delete.
        if (comicShelfAdapter.mIsDeletable) {
            setCancelDelete();
        } else if (!comicList.isEmpty()) {
            comicShelfAdapter.setDelete(null, 0);
        } else {
            // An empty shelf cannot enter delete mode, so a message built from the "no comic"
            // string is shown instead.
            MyToast.ToastSuccess(activity, String.format(LanguageUtil.getString(activity, R.string.bookShelf_noComic), LanguageUtil.getString(activity, R.string.bookShelf_read)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfDeleteRefresh(ShelfDeleteRefresh shelfDeleteRefresh) {
        // The event can only leave delete mode and never enters it.
        if (comicShelfAdapter.mIsDeletable) {
            setCancelDelete();
        }
    }

    private void setCancelDelete() {
        shelfRecyclerView.setPullRefreshEnabled(true);
        comicShelfAdapter.setDelStatus(false);
        // The cast assumes the RecyclerView's parent is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shelfRecyclerView.getLayoutParams();
        // Removes the 60dp bottom margin that setDeleteStatus reserved for the delete bar.
        layoutParams.bottomMargin = 0;
        shelfRecyclerView.setLayoutParams(layoutParams);
        if (shelfBookDeleteBtn.getVisibility() == View.VISIBLE) shelfBookDeleteBtn.setVisibility(View.GONE);
        // Inflates the header again if it is missing so that addHeaderView always has a view to
        // add.
        if (viewHead == null) {
            viewHead = LayoutInflater.from(activity).inflate(R.layout.item_shelf_head, null);
        }
        shelfRecyclerView.addHeaderView(viewHead);
    }

    private void setDeleteStatus() {
        // Pull-to-refresh is turned off while deleting so that a reload cannot replace the list
        // while items are checked.
        shelfRecyclerView.setPullRefreshEnabled(false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shelfRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = ImageUtil.dp2px(60);
        shelfRecyclerView.setLayoutParams(layoutParams);
        shelfBookDeleteBtn.setVisibility(View.VISIBLE);
        // The header is removed in delete mode and added back by setCancelDelete, so these two
        // calls must stay paired.
        shelfRecyclerView.removeHeaderView(viewHead);
    }
}
