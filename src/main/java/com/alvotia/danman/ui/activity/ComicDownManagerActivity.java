/*
 * Shows the comics saved for offline reading in a recycler grid and lets the user select and
 * delete their downloads. The list is read from ObjectBox once in initView; after that the
 * activity edits comicList itself and calls notifyDataSetChanged on the adapter. Delete mode is
 * entered with the title's tips label or a long press, and left with the cancel button, a
 * ShelfDeleteRefresh event or a finished delete. Deletion runs on a worker thread and then updates
 * the list on the main thread. RefreshShelf events with flag 3 reorder or drop single comics.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshShelf;
import com.alvotia.danman.eventbus.ShelfDeleteRefresh;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.ui.adapter.ComicShelfAdapter;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.FileManager;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ObjectBoxUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A switch on R.id values needs this suppression because those ids are not compile-time constants
 * in library modules.
 */
@SuppressLint("NonConstantResourceId")
public class ComicDownManagerActivity extends BaseActivity<Comic> {
    private SCRecyclerView shelfRecyclerView;
    private ComicShelfAdapter comicShelfAdapter;
    /**
     * Loaded in initView and handed to the adapter, so changes made here show up in the grid after
     * notifyDataSetChanged.
     */
    private List<Comic> comicList;

    /**
     * The select-all and delete buttons are also handed to the adapter, which receives them with
     * the list and selection state.
     */
    private ArtFontsTextView fragmentNovelCancel, shelfBookDeleteDel, fragmentNovelAllChoose;
    private LinearLayout noResultLay;

    /**
     * Bottom bar holding the delete controls; it is visible only in delete mode.
     */
    private View shelfBookDeleteBtn;

    @Override
    public void bindView(View view) {
        super.bindView(view);
        titleTextView.setText("下载管理");
        tipsTextView.setText("编辑");
        tipsTextView.setVisibility(View.VISIBLE);

        noResultLay = findViewById(R.id.public_no_data_lay);
        TextView comicPublicNoDataText = findViewById(R.id.public_no_data_text);
        comicPublicNoDataText.setText("您还未下载任何漫画噢～");

        fragmentNovelAllChoose = findViewById(R.id.fragment_novel_all_choose);
        shelfBookDeleteDel = findViewById(R.id.shelf_Book_delete_del);
        fragmentNovelCancel = findViewById(R.id.fragment_novel_cancel);

        shelfRecyclerView = findViewById(R.id.shelf_recyclerView);
        shelfBookDeleteBtn = findViewById(R.id.shelf_Book_delete_btn);
        final View shelfBookDeleteCancelLay = findViewById(R.id.shelf_Book_delete_cancelLay);
        // The cancel button gets an outline in the main color over the app background, and the
        // delete button below gets a solid fill in the main color.
        shelfBookDeleteCancelLay.setBackground(MyShape.setMyshapeStroke(hostActivity, 20, 1, ContextCompat.getColor(hostActivity, R.color.main_color), ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        shelfBookDeleteDel.setBackground(MyShape.setMyShape(hostActivity, 20, ContextCompat.getColor(hostActivity, R.color.main_color)));
    }

    @Override
    public int initContentView() {
        return R.layout.activity_comic_down_manager;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initInfo(String httpTag) {

    }


    @Override
    public void initView() {
        // Paging and pull-to-refresh are turned off below because the whole list comes from local
        // storage in one read.
        setupRecyclerView(shelfRecyclerView, 3);
        shelfRecyclerView.setLoadingMoreEnabled(false);
        shelfRecyclerView.setPullRefreshEnabled(false);
        comicList = ObjectBoxUtils.getDownComicList();
        comicShelfAdapter = new ComicShelfAdapter(false, 3, hostActivity, comicList, itemClickListener, fragmentNovelAllChoose, shelfBookDeleteDel);
        shelfRecyclerView.setAdapter(comicShelfAdapter);

        // On an empty list the grid and the edit label are hidden and the empty-state layout is
        // shown instead.
        setNoResult(comicList.isEmpty());
    }


    // 1 opens the comic, -1 (long press) enters delete mode
    @Override
    protected void onItemClick(int which, int position, Comic comic) {
        super.onItemClick(which, position, comic);
        switch (which) {
            case 1:
                WatchComicUtils.getInstance().startToWatchActivity(hostActivity, comic);
                break;
            case -1:
                setDeleteStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The click is dropped whenever Constant.CanOnClick() returns false.
        if (!Constant.CanOnClick()) return;
        switch (v.getId()) {
            case R.id.public_title_tipsText:
                onShelfDeleteRefresh();
                break;
            case R.id.fragment_novel_cancel:
                setCancelDelete();
                break;
            case R.id.fragment_novel_all_choose:
                comicShelfAdapter.selectAll();
                break;
            case R.id.shelf_Book_delete_del:
                deleteDownComic();
                break;
        }
    }

    /**
     * Acts as a toggle on the title label: in delete mode it cancels, otherwise it shows a toast
     * when there is nothing to edit and hands the adapter a setDelete call when there is.
     */
    public void onShelfDeleteRefresh() {
        if (comicShelfAdapter.mIsDeletable) {
            setCancelDelete();
        } else {
            if (comicList.isEmpty()) {
                MyToast.ToastSuccess(hostActivity, String.format(LanguageUtil.getString(hostActivity, R.string.bookShelf_noComic), LanguageUtil.getString(hostActivity, R.string.bookShelf_read)));
            } else {
                comicShelfAdapter.setDelete(null, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfDeleteRefresh(ShelfDeleteRefresh event) {
        if (comicShelfAdapter.mIsDeletable) {
            setCancelDelete();
        }
    }

    private void setCancelDelete() {
        // The edit label comes back only when there is something left to edit.
        if (!comicList.isEmpty()) {
            tipsTextView.setVisibility(View.VISIBLE);
        }
        comicShelfAdapter.setDelStatus(false);

        // The cast assumes the grid's parent is a FrameLayout; with any other parent it throws
        // ClassCastException.
        FrameLayout.LayoutParams RecyclerViewParams =
                (FrameLayout.LayoutParams) shelfRecyclerView.getLayoutParams();
        RecyclerViewParams.bottomMargin = 0;
        shelfRecyclerView.setLayoutParams(RecyclerViewParams);

        if (shelfBookDeleteBtn.getVisibility() == View.VISIBLE) {
            shelfBookDeleteBtn.setVisibility(View.GONE);
        }
    }

    private void setDeleteStatus() {
        FrameLayout.LayoutParams RecyclerViewParams =
                (FrameLayout.LayoutParams) shelfRecyclerView.getLayoutParams();
        // A 60dp bottom margin keeps the last row from sitting under the delete bar that is shown
        // next.
        RecyclerViewParams.bottomMargin = ImageUtil.dp2px(60.0F);
        shelfRecyclerView.setLayoutParams(RecyclerViewParams);

        shelfBookDeleteBtn.setVisibility(View.VISIBLE);

        tipsTextView.setVisibility(View.GONE);
    }


    private void deleteDownComic() {
        // With no selection only a toast is shown, and no thread or dialog is started.
        if (!comicShelfAdapter.checkedBookList.isEmpty()) {
            WaitDialogUtils.showDialog(hostActivity);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (Comic comic : comicShelfAdapter.checkedBookList) {
                        // Each selected comic's download fields are reset from a blank Comic,
                        // saved, and announced with a flag-3 RefreshShelf event that
                        // refreshBookSelf handles on the main thread.
                        Comic newComic = new Comic();
                        comic.updateDown(newComic);
                        ObjectBoxUtils.addData(comic, Comic.class);
                        EventBus.getDefault().post(new RefreshShelf(3, comic));
                        List<ComicChapter> comicChapterList = comic.getComicChapterList();
                        // Every chapter is marked as not downloaded, has its cached image text
                        // cleared and is saved before its local file is removed.
                        for (ComicChapter comicChapter : comicChapterList) {
                            comicChapter.downStatus = 0;
                            comicChapter.ImagesText = null;
                            ObjectBoxUtils.addData(comicChapter, ComicChapter.class);
                            FileManager.deleteFile(FileManager.getLocalComicChapterFile(comicChapter));
                        }
                        WaitDialogUtils.dismissDialog();
                    }
                    // Views and the shared list may only be changed on the main thread, so the
                    // cleanup is posted there once the loop ends.
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, as refreshBookSelf does, and before the
                            // selection it needs is cleared below.
                            comicList.removeAll(comicShelfAdapter.checkedBookList);
                            comicShelfAdapter.checkedBookList.clear();
                            comicShelfAdapter.notifyDataSetChanged();
                            // Leaving delete mode here puts the grid margin, delete bar and edit
                            // label back the way they are outside delete mode.
                            setCancelDelete();
                            setNoResult(comicList.isEmpty());
                            WaitDialogUtils.dismissDialog();
                        }
                    });
                }
            }).start();
        } else {
            MyToast.Toast(hostActivity, "你还未选择任何作品");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(RefreshShelf messageEvent) {
        // Only flag 3 events concern this screen, and others are ignored. The comic is first
        // removed and then put back at index 0 only when down_chapters is non-zero. A comic at
        // position 4 with 2 downloaded chapters therefore moves to the front, and one with 0
        // downloaded chapters leaves the list. The removal matches by equals, so an unknown comic
        // is simply added or skipped.
        if (messageEvent.flag != 3) return;
        comicList.remove(messageEvent.comic);
        if (messageEvent.comic.down_chapters != 0) {
            comicList.add(0, messageEvent.comic);
        }
        comicShelfAdapter.notifyDataSetChanged();
        setNoResult(comicList.isEmpty());
    }


    /**
     * This sets the grid, empty-state layout and edit label together, and is called after every
     * change to comicList.
     */
    private void setNoResult(boolean isEmpty) {
        if (isEmpty) {
            shelfRecyclerView.setVisibility(View.GONE);
            noResultLay.setVisibility(View.VISIBLE);
            tipsTextView.setVisibility(View.GONE);
        } else {
            tipsTextView.setVisibility(View.VISIBLE);
            shelfRecyclerView.setVisibility(View.VISIBLE);
            noResultLay.setVisibility(View.GONE);
        }
    }


    @Override
    public void onThemeChanged() {
        // Rebinding every item lets each one draw again after a theme change.
        comicShelfAdapter.notifyDataSetChanged();
    }

}
