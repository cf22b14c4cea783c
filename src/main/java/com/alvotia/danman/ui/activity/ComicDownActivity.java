/*
 * Lists one comic's chapters in a two-column grid, either to pick chapters for download or, in
 * download-manager mode, to show stored chapters and clear them. initContentView reads the comic
 * id and mode from the intent, bindView shapes the screen for that mode, initView resolves the
 * comic and attaches the adapter, and initData fills comicChapterList from the local store or from
 * the comic's chapter request. Selected chapters collect in comicChapterSelect; the go button asks
 * for purchase data when any are preview chapters, otherwise it requests /comic/down and hands the
 * response to DownComicService. EventBus subscribers keep the list, counts and pay dialog in step
 * with membership, per-chapter download and shelf events.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.DownComicEvenbus;
import com.alvotia.danman.eventbus.GetComicBuyData;
import com.alvotia.danman.eventbus.RefreshChapterPreview;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.eventbus.RefreshShelf;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.model.GetComicChapterList;
import com.alvotia.danman.model.PurchaseDialogBean;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.adapter.ComicDownAdapter;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.dialog.ComicDownPayDialog;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.dialog.WaitDialogUtils;
import com.alvotia.danman.ui.service.DownComicService;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.SizeColorClickTextview;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.ui.view.screcyclerview.MyGridLayoutManager;
import com.alvotia.danman.utils.FileManager;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Selection state lives in the public lists below; the three selection lists are created only
 * outside download-manager mode, so code that touches them without a null check must only run in
 * selection mode.
 */
@SuppressLint("NonConstantResourceId")
public class ComicDownActivity extends BaseActivity {

    private SizeColorClickTextview activityComicDownCount;
    private LinearLayout activityComicDownSortLay;
    private ArtFontsTextView activityComicDownStatus;
    private DrawableTextView activityComicDownSort;
    private RecyclerView activityComicDownList;
    private RelativeLayout activityComicDownDeleteLay;
    private ArtFontsTextView activityComicDownAllChoose;
    private ArtFontsTextView activityComicDownGo;
    private Comic comic;
    /**
     * Every chapter shown by the adapter, in display order; reverseList reverses it in place.
     */
    public List<ComicChapter> comicChapterList;
    /**
     * Chapters the user has ticked; startDown clears it once the download request succeeds.
     */
    public List<ComicChapter> comicChapterSelect;
    /**
     * The preview chapters (is_preview == 1) among the current selection, rebuilt each time the go
     * button runs initDownChapterId.
     */
    public List<ComicChapter> comicChapterPreview;
    /**
     * Chapters whose downStatus was 0 when loaded; entries are removed as they get queued or
     * report progress, and its size decides the all-select state.
     */
    public List<ComicChapter> comicChapterCanDown;
    private ComicDownAdapter comicDownAdapter;
    private boolean isSort;
    public boolean isDownManager;
    private boolean isAllSelectStatus;
    public long comic_id;
    private ComicDownPayDialog comicDownPayDialog;
    /**
     * Comma-prefixed id list, such as ",11,14", built by initDownChapterId; readers strip the
     * first character with substring(1).
     */
    private StringBuilder previewChapterId;
    /**
     * Same form as previewChapterId but covering every selected chapter; it stays null until go is
     * pressed once, which refresh checks before re-sending a download.
     */
    private StringBuilder allChapterId;
    /**
     * Format for the count line: with 50 chapters and 3 downloaded it becomes
     * "共###50###话，已下载###3###话", markers kept for setMyText.
     */
    private String totalText = "共###%s###话，已下载###%s###话";

    @Override
    public void bindView(View view) {
        super.bindView(view);
        activityComicDownCount = findViewById(R.id.activity_comic_down_count);
        activityComicDownSortLay = findViewById(R.id.activity_comic_down_sortLay);
        activityComicDownStatus = findViewById(R.id.activity_comic_down_status);
        activityComicDownSort = findViewById(R.id.activity_comic_down_sort);
        activityComicDownList = findViewById(R.id.activity_comic_down_list);
        activityComicDownDeleteLay = findViewById(R.id.activity_comic_down_deleteLay);
        activityComicDownAllChoose = findViewById(R.id.activity_comic_down_allChoose);
        activityComicDownGo = findViewById(R.id.activity_comic_down_go);
        activityComicDownAllChoose.setBackground(MyShape.setMyshapeStroke(hostActivity, 20, 1, ContextCompat.getColor(hostActivity, R.color.main_color), ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity)));
        activityComicDownGo.setBackground(MyShape.setMyShape(hostActivity, 20, ContextCompat.getColor(hostActivity, R.color.main_color)));
        activityComicDownSortLay.setBackground(MyShape.setMyShape(hostActivity, 11, ColorsUtil.getF61B(hostActivity)));
        // Relies on isDownManager already being set by initContentView; selection mode shows the
        // chapter-picking title and tip, manager mode drops the bottom margin, hides the delete
        // bar and shows the clear icon that onClick routes to clearLocalComic.
        if (!isDownManager) {
            titleTextView.setText("选择下载章节");
            tipsTextView.setVisibility(View.VISIBLE);
        } else {
            ((FrameLayout.LayoutParams) findViewById(R.id.activity_comic_downLayout).getLayoutParams()).bottomMargin = 0;
            activityComicDownDeleteLay.setVisibility(View.GONE);
            publicTitleTipsImg.setVisibility(View.VISIBLE);
            publicTitleTipsImg.setImageResource(SystemUtil.isAppDarkMode(hostActivity) ? R.mipmap.clear_message_w : R.mipmap.clear_message_b);
        }
    }

    @Override
    public int initContentView() {
        // A missing extra leaves comic_id at 0.
        comic_id = formIntent.getLongExtra("comic_id", 0);
        isDownManager = formIntent.getBooleanExtra("isDownManager", false);
        return R.layout.activity_comic_down;
    }

    @Override
    public void initInfo(String infoStr) {

    }

    @Override
    public void initView() {
        // Pushes content below the notch height kept in Constant.
        layout.setPadding(0, Constant.NotchHeight, 0, 0);
        initComic();
        comicChapterList = new ArrayList<>();
        if (!isDownManager) {
            comicChapterCanDown = new ArrayList<>();
            comicChapterSelect = new ArrayList<>();
            comicChapterPreview = new ArrayList<>();
        }
        activityComicDownList.setLayoutManager(new MyGridLayoutManager(hostActivity, 2, GridLayoutManager.VERTICAL, false));
        comicDownAdapter = new ComicDownAdapter(comicChapterList, this);
        activityComicDownList.setAdapter(comicDownAdapter);
    }

    /**
     * Looks in the WatchComicUtils cache, then in ObjectBox, and finally builds a Comic holding
     * only the id, so comic is never null after this.
     */
    private void initComic() {
        comic = WatchComicUtils.getInstance().getComic(comic_id);

        if (comic == null) {
            comic = ObjectBoxUtils.getComic(comic_id);
        }

        if (comic == null) {
            comic = new Comic(comic_id);
        }

        // The status text is replaced only when the comic has a non-empty finished value.
        if (!TextUtils.isEmpty(comic.getFinished())) {
            activityComicDownStatus.setText(comic.getFinished());
        }

        if (isDownManager) {
            titleTextView.setText(comic.name);
        }
    }

    @Override
    public void initData() {
        if (isDownManager) {
            // In manager mode the stored list is the downloaded set, so its size becomes
            // down_chapters directly.
            List<ComicChapter> data = ObjectBoxUtils.getComicDownList(comic_id);
            comic.down_chapters = data.size();
            addChapterList(data);
        } else {
            // Status 0 chapters become downloadable and status 1 chapters count as downloaded; any
            // other status, such as the 2 set in startDown, counts as neither. Statuses 0,1,2,0
            // give two downloadable chapters and down_chapters 1.
            comic.getComicChapterList(hostActivity, new GetComicChapterList() {
                @Override
                public void getComicChapterList(List<ComicChapter> list) {
                    comic.down_chapters = 0;
                    for (ComicChapter comicChapter : list) {
                        if (comicChapter.downStatus == 0) {
                            comicChapterCanDown.add(comicChapter);
                        } else if (comicChapter.downStatus == 1) {
                            ++comic.down_chapters;
                        }
                    }
                    addChapterList(list);
                }
            });

        }
    }

    /**
     * Null or empty data changes nothing; otherwise the comic is saved with the down_chapters just
     * computed, the chapters are appended to what is already listed and the count line is redrawn.
     */
    private void addChapterList(List<ComicChapter> data) {
        if (!(data == null || data.isEmpty())) {
            ObjectBoxUtils.addData(comic, Comic.class);

            comicChapterList.addAll(data);
            comicDownAdapter.notifyDataSetChanged();
            updateDownCountText();
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever Constant.CanOnClick() returns false.
        if (!Constant.CanOnClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.activity_comic_down_sort: {
                reverseList();
                break;
            }
            // Acts as a toggle: when everything is already selected the cleared list stays empty,
            // otherwise every downloadable chapter is selected.
            case R.id.activity_comic_down_allChoose: {
                comicChapterSelect.clear();
                if (!isAllSelectStatus) {
                    comicChapterSelect.addAll(comicChapterCanDown);
                }
                comicDownAdapter.notifyDataSetChanged();
                onSelectChapter();
                break;
            }
            case R.id.activity_comic_down_go: {
                if (comicChapterSelect.isEmpty()) {
                    MyToast.ToastError(hostActivity, "请选择要下载的章节");
                } else {
                    initDownChapterId();
                }
                break;
            }

            case R.id.public_title_tipsImg: {
                clearLocalComic();
                break;
            }
        }
    }

    /**
     * All-select holds when both sizes match, which includes 0 of 0; otherwise the button shows
     * the count, so 3 of 5 gives "已选（3）".
     */
    public void onSelectChapter() {
        isAllSelectStatus = comicChapterSelect.size() == comicChapterCanDown.size();
        activityComicDownAllChoose.setText(isAllSelectStatus ? "取消全选" : "已选（" + comicChapterSelect.size() + "）");
    }

    /**
     * Chapter 11 as a preview and chapter 12 as a normal one yield previewChapterId ",11" and
     * allChapterId ",11,12". The wait dialog shown here is dismissed in the purchase callback or
     * at the end of startDown.
     */
    private void initDownChapterId() {
        previewChapterId = new StringBuilder();
        allChapterId = new StringBuilder();
        comicChapterPreview.clear();
        for (ComicChapter comicChapter : comicChapterSelect) {
            if (comicChapter.is_preview == 1) {
                comicChapterPreview.add(comicChapter);
                previewChapterId.append(",").append(comicChapter.chapter_id);
            }
            allChapterId.append(",").append(comicChapter.chapter_id);
        }

        WaitDialogUtils.showDialog(hostActivity);
        // Any preview chapter routes through the purchase lookup and pay dialog, which receives
        // the id list with its leading comma; with none the download request goes out at once.
        if (previewChapterId.length() > 0) {
            GetComicBuyData.getComicBuyData(hostActivity, comic_id, previewChapterId.substring(1), true, new GetComicBuyData() {
                @Override
                public void getComicBuyData(PurchaseDialogBean body) {
                    WaitDialogUtils.dismissDialog();
                    comicDownPayDialog = (ComicDownPayDialog) new ComicDownPayDialog(ComicDownActivity.this, comic, body, previewChapterId.toString())
                            .showAllowingStateLoss();
                }
            });

        } else {
            httpDownChapter();
        }
    }

    /**
     * Needs allChapterId to hold at least one id, since substring(1) on an empty builder throws.
     * The download event is reported as soon as the request is sent, without waiting for the
     * response.
     */
    public void httpDownChapter() {
        readerParams = new ReaderParams(hostActivity);
        readerParams.putExtraParams("comic_id", comic_id);
        readerParams.putExtraParams("chapter_id", allChapterId.substring(1));
        HttpUtils.getInstance().sendRequestRequestParams(hostActivity, "/comic/down", readerParams.generateParamsJson(), new ResponseListenerSuccess() {
            @Override
            public void onResponse(String response) {
                startDown(response);
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("comic_id", comic_id);
        EventReportUtils.EventReport(hostActivity, "download", map);
    }

    /**
     * Each selected chapter is marked downloadable without preview, given status 2, dropped from
     * the downloadable list and saved before the refresh event is posted. The selection is cleared
     * only after posting, then the raw response goes to DownComicService.
     */
    private void startDown(String response) {
        for (ComicChapter comicChapter : comicChapterSelect) {
            comicChapter.is_preview = 0;
            comicChapter.downStatus = 2;
            comicChapterCanDown.remove(comicChapter);
            ObjectBoxUtils.addData(comicChapter, ComicChapter.class);
        }
        EventBus.getDefault().post(new RefreshChapterPreview(comicChapterSelect, comic_id));
        comicChapterSelect.clear();
        onSelectChapter();

        comicDownAdapter.notifyDataSetChanged();
        MyToast.ToastSuccess(hostActivity, LanguageUtil.getString(hostActivity, R.string.BookInfoActivity_down_adddown));
        DownComicService.startDownService(hostActivity, comic_id, response);
        WaitDialogUtils.dismissDialog();
    }

    private void reverseList() {
        // isSort is flipped inside the condition: false afterwards means ascending order labels,
        // true means descending. The list itself is reversed either way, so the selection lists,
        // holding the same objects, stay valid.
        if (!(isSort = !isSort)) {
            activityComicDownSort.setText(LanguageUtil.getString(hostActivity, R.string.fragment_comic_info_zhengxu));
            activityComicDownSort.setDrawable(ContextCompat.getDrawable(hostActivity, R.mipmap.positive_order), 2);
        } else {
            activityComicDownSort.setText(LanguageUtil.getString(hostActivity, R.string.fragment_comic_info_daoxu));
            activityComicDownSort.setDrawable(ContextCompat.getDrawable(hostActivity, R.mipmap.reverse_order), 2);
        }
        Collections.reverse(comicChapterList);
        comicDownAdapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged() {
        hostActivity.setTheme(SystemUtil.getTheme(hostActivity));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        // Only type 2 events matter. Without VIP an open pay dialog is refreshed with new purchase
        // data for the same preview ids; with VIP every chapter loses its preview flag, the dialog
        // closes and, if go was pressed before, the download is re-sent.
        if (refreshMine.type == 2) {
            if (!Constant.USER_IS_VIP) {
                if (comicDownPayDialog != null && !comicDownPayDialog.isHidden()) {
                    GetComicBuyData.getComicBuyData(hostActivity, comic_id, previewChapterId.substring(1), true, new GetComicBuyData() {
                        @Override
                        public void getComicBuyData(PurchaseDialogBean body) {
                            comicDownPayDialog.bindData(body);
                        }
                    });
                }
            } else {
                for (ComicChapter comicChapter : comicChapterList) {
                    comicChapter.is_preview = 0;
                    ObjectBoxUtils.addData(comicChapter, ComicChapter.class);
                }
                comicDownAdapter.notifyDataSetChanged();
                if (null != comicDownPayDialog) {
                    comicDownPayDialog.dismissAllowingStateLoss();
                }
                if (allChapterId != null) {
                    WaitDialogUtils.showDialog(hostActivity);
                    httpDownChapter();
                }
            }
        }
    }

    private void clearLocalComic() {
        // Runs only after the user confirms. Download fields are reset through updateDown with a
        // blank Comic and saved, the shelf is told with flag 3, then each chapter gets status 0,
        // no ImagesText and its local chapter file deleted before the screen closes.
        PublicTipsDialog.publicDialogVoid(hostActivity, "", "您确定要清空当前漫画的已下载数据吗？", LanguageUtil.getString(hostActivity, R.string.app_cancle), LanguageUtil.getString(hostActivity, R.string.app_confirm), status -> {
            if (status) {
                WaitDialogUtils.showDialog(hostActivity);
                comic.updateDown(new Comic());
                ObjectBoxUtils.addData(comic, Comic.class);

                EventBus.getDefault().post(new RefreshShelf(3, comic));
                for (ComicChapter comicChapter : comicChapterList) {
                    comicChapter.downStatus = 0;
                    comicChapter.ImagesText = null;
                    ObjectBoxUtils.addData(comicChapter, ComicChapter.class);
                    FileManager.deleteFile(FileManager.getLocalComicChapterFile(comicChapter));
                }
                WaitDialogUtils.dismissDialog();
                hostActivity.finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownListStatus(DownComicEvenbus downComicEvenbus) {
        // Events for other comics are ignored; only the first chapter with a matching
        // display_order is updated, and that match survives reverseList because it does not rely
        // on position.
        if (downComicEvenbus.comic.getComic_id() == comic_id) {
            int display_order = downComicEvenbus.comicChapter.display_order;
            // display_order is matched against the chapters in comicChapterList to find the
            // position of the chapter the event refers to.
            for (int i = 0; i < comicChapterList.size(); i++) {
                ComicChapter chapter = comicChapterList.get(i);
                if (chapter.display_order == display_order) {
                    chapter.downStatus = downComicEvenbus.comicChapter.downStatus;
                    // comicChapterCanDown is null in manager mode, hence the check.
                    if (comicChapterCanDown != null) {
                        comicChapterCanDown.remove(chapter);
                    }
                    comicDownAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(RefreshShelf refreshShelf) {
        Comic updateComic = refreshShelf.comic;
        // Only flag 3 events for this comic copy download info into the held comic and redraw the
        // count line.
        if (updateComic.comic_id == comic_id) {
            if (refreshShelf.flag == 3) {
                comic.updateDown(updateComic);
                updateDownCountText();
            }
        }
    }

    /**
     * setMyText receives the formatted string with its ### markers; with 20 chapters of which 20
     * downloaded it gets "共###20###话，已下载###20###话".
     */
    private void updateDownCountText() {
        activityComicDownCount.setMyText(hostActivity, String.format(totalText, comic.total_chapters, comic.down_chapters), 0, -1, 0);
    }
}
