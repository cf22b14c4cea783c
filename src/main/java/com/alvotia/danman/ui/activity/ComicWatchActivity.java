/*
 * Displays one comic as a single vertically scrolling list of page images that grows chapter by
 * chapter, with a slide-in menu for chapter navigation, theme, shelf, download and sharing.
 * getCatalog loads the chapter list, initData2 creates the shared baseComicImages list and its
 * adapter, and getData takes a chapter from the cache map, the server or the JSON stored by the
 * downloader before HandleData and bindImgs splice its images onto either end of the list. Along
 * with the images go cover, centre-ad and recommendation placeholders. Scroll callbacks track the
 * item on screen, switch the current chapter when a boundary is crossed, persist reading progress
 * and load neighbouring chapters. Preview chapters go through getBuy to login, purchase or video
 * dialogs, and EventBus events for shelf, VIP, download and account changes update the screen or
 * reload the current chapter from scratch.
 */
package com.alvotia.danman.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alvotia.danman.R;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.DownComicEvenbus;
import com.alvotia.danman.eventbus.GetComicBuyData;
import com.alvotia.danman.eventbus.RefreshMine;
import com.alvotia.danman.eventbus.RefreshShelf;
import com.alvotia.danman.eventbus.RefreshVipStatus;
import com.alvotia.danman.eventbus.ShareModel;
import com.alvotia.danman.model.BaseComic;
import com.alvotia.danman.model.BaseComicImage;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.model.ComicChapterItem;
import com.alvotia.danman.model.ComicReadRecommend;
import com.alvotia.danman.model.GetComicChapterList;
import com.alvotia.danman.model.PayModel;
import com.alvotia.danman.model.PurchaseDialogBean;
import com.alvotia.danman.model.ReadHistory;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.adapter.ComicWatchAdapter;
import com.alvotia.danman.ui.adapter.ComicWatchFoot;
import com.alvotia.danman.ui.bwad.BaseAd;
import com.alvotia.danman.ui.bwad.EventReportUtils;
import com.alvotia.danman.ui.dialog.ComicCatalogDialog;
import com.alvotia.danman.ui.dialog.CorrectionErrorDialog;
import com.alvotia.danman.ui.dialog.FirstRechargeDialog;
import com.alvotia.danman.ui.dialog.LoginPhoneDialog;
import com.alvotia.danman.ui.dialog.LookComicSetDialog;
import com.alvotia.danman.ui.dialog.NeedNetTipDialog;
import com.alvotia.danman.ui.dialog.RewardDialog;
import com.alvotia.danman.ui.dialog.WatchComicBuyDialog;
import com.alvotia.danman.ui.dialog.WatchVideoDialog;
import com.alvotia.danman.ui.dialog.WatchVideoForFreeChapterDialog;
import com.alvotia.danman.ui.service.DownComicService;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.IntentUtils;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.DrawableTextView;
import com.alvotia.danman.ui.view.FloatDragView;
import com.alvotia.danman.ui.view.IOSBatteryView;
import com.alvotia.danman.ui.view.comiclookview.SComicRecyclerView;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.ui.view.reward.RewardProgressLayout;
import com.alvotia.danman.ui.view.screcyclerview.MyContentLinearLayoutManager;
import com.alvotia.danman.ui.view.seekBar.DragSeekBar;
import com.alvotia.danman.ui.view.shadowLayout.MyShadowLayout;
import com.alvotia.danman.utils.DateUtils;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.ScreenSizeUtils;
import com.alvotia.danman.utils.ShareUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.SystemUtil;
import com.alvotia.danman.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ComicWatchActivity extends BaseActivity {
    public List<Long> adCount = new ArrayList<>();
    public Comic comic;
    public BaseComic baseComic;
    public ComicReadRecommend comicReadRecommend;
    /**
     * Cache of parsed chapter content keyed by chapter id, filled by every server response and
     * offline parse. bindLocalData reuses an entry only when its is_preview is 0, so preview
     * chapters are always fetched again. scrollToPosition drops the current chapter's entry to
     * force a fresh load.
     */
    final Map<Long, ComicChapterItem> map = new HashMap<>();
    public ArtFontsTextView watchComicProgress;//阅读进度
    public WatchVideoForFreeChapterDialog watchVideoForFreeChapterDialog;
    public long comic_id;
    /**
     * Stored chapter record for the chapter on screen, taken from comicChapterList or the
     * database; its preview flag, read mark and saved image position are written back through
     * saveComicChapter.
     */
    public ComicChapter CurrentComicChapter;
    /**
     * Set by skipChapter before a jump. HandleData then adopts the requested chapter id, and
     * bindImgs refreshes the whole adapter instead of inserting a range; the flag is cleared right
     * after binding.
     */
    protected boolean isChangingChapter;
    /**
     * Chapter id used by purchase lookups, reloads, event reports and reward tracking. It changes
     * on explicit jumps, when scrolling crosses into another chapter, and in bindLocalData for
     * chapter-changing requests.
     */
    public long Chapter_id;
    /**
     * setLastNextStatus and refreshDownListStatus index this list by display_order, so entry n is
     * expected to be the chapter whose display_order is n.
     */
    private List<ComicChapter> comicChapterList;
    private ComicChapterItem comicChapterItem;
    private List<BaseComicImage> baseComicImages;
    private SComicRecyclerView recyclerView;
    private ComicWatchAdapter comicWatchAdapter;
    /**
     * True until the first HandleData of a load completes, and set again by scrollToPosition.
     * While it is set, scroll callbacks are ignored. HandleData uses it to run the one-time login
     * and preview check, the progress update, the position restore and the list reveal.
     */
    private boolean first = true;
    /**
     * Guard so only one neighbouring-chapter load runs at a time; lordNextChapter sets it and
     * HandleData clears it as it starts.
     */
    private boolean isLordNextChapterIng;//是否在加载下一章或上一章
    private LinearLayout publicNoDataLay;
    private ArtFontsTextView publicNoDataText, publicNoDataTry;
    private LinearLayout itemComicRecyclerviewLay;
    /**
     * Adapter position of the item last tracked by updateBaseComicImage. It is restored from and
     * written back to CurrentComicChapter, and skipImage scrolls to the saved value when the
     * chapter is reopened.
     */
    private int current_read_img_order;//记录最后读到的位置
    private int Last_read_img_order;
    private int First_read_img_order;
    /**
     * Last text written to the progress overlay, compared so setText runs only when the title or
     * position changes.
     */
    private String currentString;
    private View watchComicProgressLay;

    private DrawableTextView watchComicAddShelf;
    private WatchVideoDialog watchVideoDialog;
    private WatchComicBuyDialog purchaseDialog;
    protected LoginPhoneDialog loginPhoneDialog;
    private ImageView watchComicBack;

    /**
     * Unregisters the receiver registered in bindView, then removes and hides the banner ad.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        removeBannerAd(BWNApplication.applicationContext.comicWatchBannerAd, true);
    }

    /**
     * Returns false and starts getBuy when the chapter content is a preview. Before that, the
     * preview flag is copied onto CurrentComicChapter and persisted, but only if it differs.
     * Returns true for a fully readable chapter.
     */
    private boolean setPreviewStatus(ComicChapterItem comicChapterItem, boolean isChickPreview) {
        if (comicChapterItem.is_preview == 1) {
            ComicChapter comicChapter = CurrentComicChapter;
            if (comicChapter.is_preview != comicChapterItem.is_preview) {
                comicChapter.is_preview = comicChapterItem.is_preview;
                saveComicChapter(comicChapter);
            }
            getBuy();
            return false;
        }
        return true;
    }

    /**
     * Touch callbacks from the comic list. The plain click goes to the reward widget. The
     * positional click goes to ClickScreen unless refreshClickScreen asked to swallow it.
     * skipClickScreen is cleared after every positional click, so each request suppresses exactly
     * one tap.
     */
    private final SComicRecyclerView.OnTouchListener onTouchListener = new SComicRecyclerView.OnTouchListener() {
        @Override
        public void clickScreen() {
            if (rewardProgressLayout != null) {
                rewardProgressLayout.onClick(isRewardShowing);
            }
        }

        @Override
        public void clickScreen(float x, float y, float rawY) {
            if (!skipClickScreen) {
                ClickScreen(rawY);
            }
            skipClickScreen = false;
        }
    };

    // The middle third of the screen toggles the menu; the top and bottom thirds page up or down when enabled.
    private void ClickScreen(float y) {
        // rawY is compared against integer thirds of HEIGHT; with a 2400 px screen, 800 < y <=
        // 1600 is the middle band. The menu is not toggled while it is shown and isTop is set.
        if (y <= HEIGHT * 2 / 3 && y > HEIGHT / 3) {
            if (!MenuSHOW || !isTop) {
                showMenu(!MenuSHOW);
            }
        } else if (SharedUtils.getBoolean(hostActivity, "fanye_ToggleButton", true)) {
            // The menu is hidden first, and posting defers the scroll until the current touch
            // handling has finished. A tap in the top third scrolls up by scrollHeight, four
            // fifths of HEIGHT (1920 px on a 2400 px screen); a tap in the bottom third scrolls
            // down by the same amount.
            showMenu(false);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollBy(0, scrollHeight * (y <= HEIGHT / 3 ? -1 : 1));
                }
            });
        } else if (!MenuSHOW || !isTop) {
            showMenu(!MenuSHOW);
        }
    }

    /**
     * Set by refreshClickScreen so the next positional tap does nothing.
     */
    boolean skipClickScreen;
    RewardProgressLayout rewardProgressLayout;

    /**
     * Toggles is_collect on the shared comic object, shows the matching toast and posts
     * RefreshShelf with 1 for added or -1 for removed. refreshBookSelf in this activity receives
     * that event and redraws the shelf button. Returns true when the comic is now collected.
     */
    public boolean addShelf(boolean isUse) {
        if (comic.is_collect == 0) {
            MyToast.ToastSuccess(hostActivity, LanguageUtil.getString(this, R.string.BookInfoActivity_jiarushujias));
            comic.is_collect = 1;
            EventBus.getDefault().post(new RefreshShelf(1, comic));
        } else {
            MyToast.ToastSuccess(hostActivity, LanguageUtil.getString(this, R.string.BookInfoActivity_jiarushujias_));
            comic.is_collect = 0;
            EventBus.getDefault().post(new RefreshShelf(-1, comic));
        }
        return comic.is_collect == 1;
    }

    /**
     * Starts MainActivity when it is not already running, so closing the reader still leads to the
     * home screen, then finishes this activity.
     */
    public void finishAgainWatchComicPage() {
        if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
            IntentUtils.StartActivity(MainActivity.class);
        }
        finish();
    }

    /**
     * Common exit path for the back key, the title back button and the purchase dialog. It closes
     * the free-chapter video dialog and saves current_read_img_order into the current chapter so
     * the next open resumes there. It then posts RefreshShelf with flag 2 and runs the
     * teenager-mode check before finishing.
     */
    public void finishWatchComicActivity() {
        if (watchVideoForFreeChapterDialog != null && watchVideoForFreeChapterDialog.isShowing()) {
            watchVideoForFreeChapterDialog.dismiss();
        }
        if (CurrentComicChapter != null) {
            CurrentComicChapter.current_read_img_order = current_read_img_order;
            saveComicChapter(CurrentComicChapter);
        }
        EventBus.getDefault().post(new RefreshShelf(2, comic));
        TeenagerModelListActivity.isShowingTeenagerModel(hostActivity);
        finishAgainWatchComicPage();
    }

    /**
     * Applies the content of one chapter, whether it came from the cache, the server or stored
     * JSON. A non-empty image list is bound into the reader; a null or empty one shows the no-data
     * layout, with the chapter title when available. Exceptions inside are swallowed and
     * setBottomText(true) still runs. Afterwards first is cleared and a read_chapter event is
     * reported with comic_id and the Chapter_id field, which can differ from the chapter_id
     * argument.
     */
    final void HandleData(ComicChapterItem comicChapterItem, long chapter_id, long comic_id, FragmentActivity activity) {
        try {
            // Cleared before any other work, so a later scroll can request a neighbour even if
            // binding throws.
            isLordNextChapterIng = false;
            if (comicChapterItem != null && !comicChapterItem.image_list.isEmpty()) {
                // On an explicit jump, the requested chapter becomes Chapter_id before its images
                // are bound.
                if (isChangingChapter) {
                    Chapter_id = chapter_id;
                    freeComicWatchAd();
                }
                bindImgs(comicChapterItem, chapter_id, comic_id);
                isChangingChapter = false;
                // One-time steps for the first chapter of a load: login gate, then the preview
                // check (only when no login dialog was shown), then the forced progress update,
                // then the position restore. The order matters because skipImage reads
                // CurrentComicChapter, which setComicProgressRate sets.
                if (first) {
                    if (!noShowDialog(comicChapterItem, activity)) {
                        setPreviewStatus(comicChapterItem, true);
                    }
                    setComicProgressRate(comicChapterItem, true);
                    skipImage(comicChapterItem);
                    // Reveals the list and hides the no-data layout, for example after a retry
                    // that follows an earlier failure.
                    if (!recyclerView.isShown()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        publicNoDataLay.setVisibility(View.GONE);
                    }
                }
            } else {
                if (comicChapterItem != null) {
                    titleTextView.setText(comicChapterItem.chapter_title);
                }
                setNoResultText();
            }
        } catch (Exception ignored) {
        } finally {
            setBottomText(true);
        }
        first = false;
        // A separate map for event parameters; the local name hides the chapter cache field for
        // the rest of the method.
        Map<String, Object> map = new HashMap<>();
        map.put("comic_id", comic_id);
        map.put("chapter_id", Chapter_id);
        EventReportUtils.EventReport(activity, "read_chapter", map);
    }

    /**
     * Acts only on non-preview content. A saved position above 0 is jumped to directly. Otherwise,
     * when a previous chapter exists, the list moves 10 dp down, which also fires the scroll
     * callbacks for the opening screen. A first chapter with no saved position stays at the top,
     * where its cover item sits.
     */
    private void skipImage(ComicChapterItem comicChapterItem) {
        if (comicChapterItem.is_preview == 0) {
            if (CurrentComicChapter.current_read_img_order > 0) {
                recyclerView.scrollToPosition(CurrentComicChapter.current_read_img_order);
            } else if (comicChapterItem.last_chapter != 0) {
                recyclerView.smoothScrollBy(0, ImageUtil.dp2px(hostActivity, 10.0F));
            }
        }
    }

    private void updateBannerAd() {
    }

    /**
     * Guests may read chapters at display_order 0 and 1. From order 2 on, or for any preview
     * chapter, a login dialog is shown and true is returned. The existing dialog is kept unless it
     * is null or hidden, which matters because onScrolled calls this on every scroll step.
     */
    private boolean noShowDialog(ComicChapterItem comicChapterItem, Activity activity) {
        if (!UserUtils.isLogin(activity) && (comicChapterItem.display_order >= 2 || comicChapterItem.is_preview == 1)) {
            if (loginPhoneDialog == null || loginPhoneDialog.isHidden()) {
                loginPhoneDialog = LoginPhoneDialog.showLoginDialog((FragmentActivity) activity, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the chapter as read, syncs its preview flag, persists it and records a read-history
     * entry of type 1 for the comic.
     */
    private void UpdateLocalData(ComicChapterItem comicChapterItem) {
        ComicChapter comicChapter = CurrentComicChapter;
        comicChapter.is_preview = comicChapterItem.is_preview;
        comicChapter.IsRead = true;
        saveComicChapter(comicChapter);
        ReadHistory.addReadHistory(hostActivity, 1, comic_id, CurrentComicChapter.chapter_id);
    }

    /**
     * Makes a chapter's content the current one. This happens when forced (isNotEqual true, as
     * from HandleData) or when its chapter id differs from CurrentComicChapter, as when scrolling
     * across a boundary. It updates the title, takes the saved image position, copies the chapter
     * id, order and title onto the comic and persists it. It then marks the chapter read and sets
     * the previous/next buttons with prefetching.
     */
    private void setComicProgressRate(ComicChapterItem comicChapterItem, boolean isNotEqual) {
        if (comicChapterItem != null) {
            if (isNotEqual || CurrentComicChapter == null || CurrentComicChapter.chapter_id != comicChapterItem.chapter_id) {
                this.comicChapterItem = comicChapterItem;
                titleTextView.setText(comicChapterItem.chapter_title);
                CurrentComicChapter = getCurrentComicChapter(comicChapterItem.chapter_id);
                current_read_img_order = CurrentComicChapter.current_read_img_order;
                comic.current_chapter_id = Chapter_id = CurrentComicChapter.chapter_id;
                comic.current_display_order = CurrentComicChapter.display_order;
                comic.current_chapter_name = CurrentComicChapter.chapter_title;
                ObjectBoxUtils.addData(comic, Comic.class);
                UpdateLocalData(comicChapterItem);
                setLastNextStatus(comicChapterItem, comic_id, hostActivity);
            }
        }
    }

    /**
     * The next chapter is prefetched whenever this runs, the previous one only during the first
     * load. Both prefetches pass isHandleData false, so they only fill the cache and start the
     * download service without touching the list.
     */
    private void setLastNextStatus(ComicChapterItem comicChapterItem, long comic_id, FragmentActivity activity) {
        if (comicChapterItem.next_chapter == 0) {
            setAbleNextLast(watchComicMenuNext, false);
        } else {
            setAbleNextLast(watchComicMenuNext, true);
            try {
                // Looks up the list entry one past display_order and prefetches it only if its id
                // matches next_chapter and it is not a preview. For display_order 5, entry 6 is
                // checked. An index that is out of range, or any other failure, is ignored.
                if (comicChapterItem.display_order + 1 < comicChapterList.size()) {
                    ComicChapter comicChapter = comicChapterList.get(comicChapterItem.display_order + 1);
                    if (comicChapter.chapter_id == (comicChapterItem.next_chapter) && comicChapter.is_preview == 0) {
                        getData(activity, comic_id, comicChapter.chapter_id, false, false);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (comicChapterItem.last_chapter == 0) {
            setAbleNextLast(watchComicMenuLast, false);
        } else {
            setAbleNextLast(watchComicMenuLast, true);
            // The previous chapter is prefetched only if its list entry at display_order - 1 is
            // not a preview.
            if (comicChapterItem.display_order > 0 && comicChapterList.get(comicChapterItem.display_order - 1).is_preview == 0) {
                if (first) {
                    getData(activity, comic_id, comicChapterItem.last_chapter, false, false);
                }
            }
        }
    }

    private void clearBanner(BaseAd baseAd) {
    }

    /**
     * Offline path that parses the chapter JSON saved by the downloader and caches it. The chapter
     * is rendered only for chapter-changing requests. A chapter with no stored JSON falls back to
     * setNoData, and a chapter not found leaves the screen unchanged.
     */
    private void getLocalDataForNoNet(long chapter_id, boolean isChangeChapter, long comic_id, FragmentActivity activity) {
        ComicChapter comicChapter = getCurrentComicChapter(chapter_id);
        if (comicChapter != null) {
            String ImagesText = comicChapter.ImagesText;
            if (ImagesText != null) {
                ComicChapterItem comicChapterItem = gson.fromJson(ImagesText, ComicChapterItem.class);
                map.put(chapter_id, comicChapterItem);
                if (isChangeChapter) {
                    HandleData(comicChapterItem, chapter_id, comic_id, activity);
                }
            } else {
                setNoData(comicChapter, isChangeChapter);
            }
        }
    }

    /**
     * Searches comicChapterList by id and falls back to the database record for that id when the
     * list does not contain it.
     */
    private ComicChapter getCurrentComicChapter(long chapter_id) {
        for (ComicChapter comicChapter : comicChapterList) {
            if (comicChapter.chapter_id == chapter_id) {
                return comicChapter;
            }
        }
        return ObjectBoxUtils.getComicChapter(chapter_id);
    }

    /**
     * Handles a chapter-changing request that has no content. It makes that chapter current and
     * builds a stub item holding only its ids and neighbours, so the previous/next buttons, which
     * read comicChapterItem, still work. It also opens the menu and shows the no-data layout.
     */
    private void setNoData(ComicChapter comicChapter, boolean isChangeChapter) {
        if (isChangeChapter) {
            showMenu(true);
            Chapter_id = comicChapter.chapter_id;
            CurrentComicChapter = comicChapter;
            comicChapterItem = new ComicChapterItem();
            comicChapterItem.chapter_id = CurrentComicChapter.chapter_id;
            comicChapterItem.last_chapter = CurrentComicChapter.last_chapter;
            comicChapterItem.next_chapter = CurrentComicChapter.next_chapter;
            comicChapterItem.comic_id = CurrentComicChapter.comic_id;
            comicWatchAdapter.notifyDataSetChanged();
            setBottomText(true);
            setNoResultText();
        }
    }

    /**
     * Splices one chapter into the shared list. Real images first get 1-based positions out of the
     * real image count; 20 images become 1/20 to 20/20. Placeholders are then added: a cover (-1)
     * when there is no previous chapter, a centre ad (-3) for non-VIP users when an ad is loaded,
     * and a recommendation (-2) after the last readable chapter. Finally each item gets ids, its
     * index in the padded chapter, a list position, a label and a link back to its chapter.
     */
    private void bindImgs(ComicChapterItem comicChapterItem, long chapter_id, long comic_id) {
        // The chapter is appended when the list is empty or its display_order is not below that of
        // the first item, and prepended otherwise. With order 5 at the top, order 6 is appended
        // and order 4 prepended. This local isTop hides the field of the same name.
        boolean isTop = baseComicImages.isEmpty() || comicChapterItem.display_order >= baseComicImages.get(0).display_order;
        int size = comicChapterItem.image_list.size();
        for (int i = 0; i < size; i++) {
            BaseComicImage baseComicImage = comicChapterItem.image_list.get(i);
            baseComicImage.chapter_size_real = size;
            baseComicImage.chapter_position_real = i + 1;
        }
        if (comicChapterItem.last_chapter == 0) {//添加第一张大图
            comicChapterItem.image_list.add(0, new BaseComicImage(-1));
        }
        if (!Constant.USER_IS_VIP) {//设置广告
            // size is the count before any insertion, so the ad lands at index size/2 of the
            // padded list. With 20 images and a cover, index 10 leaves 9 real images before the
            // ad; without a cover, 10.
            int ChapterCenter = size / 2;
            if (BWNApplication.applicationContext.comicWatchCenterAd != null) {
                comicChapterItem.image_list.add(ChapterCenter, new BaseComicImage(-3));
            }
        }
        if (comicChapterItem.is_preview == 0) {
            if (comicChapterItem.next_chapter == 0) {
                comicChapterItem.image_list.add(new BaseComicImage(-2));
            }
        }
        // These counts include placeholders; 20 images plus a cover, an ad and a recommendation
        // give chapter_size 23.
        int image_list_size = comicChapterItem.image_list.size();
        int baseComicImages_size = baseComicImages.size();
        for (int i = 0; i < image_list_size; i++) {
            BaseComicImage baseComicImage = comicChapterItem.image_list.get(i);
            baseComicImage.chapter_id = chapter_id;
            baseComicImage.comic_id = comic_id;
            int chapter_position = i;
            baseComicImage.chapter_position = chapter_position;
            // When appending, the list position is offset by the old list size, captured before
            // addAll; when prepending, it equals the index within the chapter.
            baseComicImage.comic_position = chapter_position + (isTop ? baseComicImages_size : 0);
            baseComicImage.chapter_size = image_list_size;
            String chapter_name = comicChapterItem.chapter_title;
            // Placeholders get a fixed label instead of the chapter title, and the seek-bar tip
            // shows this label for them.
            if (baseComicImage.image_id == -1) {
                chapter_name = "详情";
            } else if (baseComicImage.image_id == -2) {
                chapter_name = "推荐";
            } else if (baseComicImage.image_id == -3) {
                chapter_name = "广告";
            }
            baseComicImage.chapter_name = chapter_name;
            baseComicImage.image_list = comicChapterItem.image_list;
            baseComicImage.display_order = comicChapterItem.display_order;
            baseComicImage.comicChapterItem = comicChapterItem;
        }
        // The overlay is updated from the chapter's first item; a placeholder there hides the
        // overlay.
        BaseComicImage baseComicImage = comicChapterItem.image_list.get(0);
        updateCurrentChapterName(baseComicImage);
        // Makes the next onScroll callback, caused by this insertion, be skipped; onScroll resets
        // the flag.
        isAddImage = true;
        if (isTop) {
            baseComicImages.addAll(comicChapterItem.image_list);
            // After a jump the list was cleared, so the whole adapter is refreshed. Otherwise a
            // range insert at the end or start keeps the reader's place.
            if (isChangingChapter) {
                comicWatchAdapter.notifyDataSetChanged();
            } else {
                comicWatchAdapter.notifyItemRangeInserted(baseComicImages_size, image_list_size);
            }

        } else {
            baseComicImages.addAll(0, comicChapterItem.image_list);
            if (isChangingChapter) {
                comicWatchAdapter.notifyDataSetChanged();
            } else {
                comicWatchAdapter.notifyItemRangeInserted(0, image_list_size);
            }
        }
    }

    private boolean isAddImage;

    private void freeComicWatchAd() {
    }

    /**
     * Attaches the application-wide banner ad to the menu container on first use (mode 3). If the
     * container already holds the ad view, it is only made visible.
     */
    private void lordBannerAd() {
        if (BWNApplication.applicationContext.comicWatchBannerAd != null) {
            if (watchComicMenuBannerAd.getChildCount() == 0) {
                BWNApplication.applicationContext.comicWatchBannerAd.setAd(hostActivity, watchComicMenuBannerAd, 3);
            } else {
                watchComicMenuBannerAd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the floating drag view and releases the banner, ignoring failures. With isGone the
     * container is also hidden and emptied. Used on destroy and when the user becomes VIP.
     */
    private void removeBannerAd(BaseAd bannerAd, boolean isGone) {
        try {
            if (floatDragView != null) {
                floatDragView.remove();
            }
            clearBanner(bannerAd);
        } catch (Exception ignored) {
        }
        if (isGone) {
            watchComicMenuBannerAd.setVisibility(View.GONE);
            watchComicMenuBannerAd.removeAllViews();
        }
    }

    /**
     * The label and icon follow is_collect.
     */
    private void setShelfState() {
        if (comic.is_collect == 1) {
            watchComicAddShelf.setText("已收藏");
            watchComicAddShelf.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.food_add_yet), 1);
        } else {
            watchComicAddShelf.setText("收藏");
            watchComicAddShelf.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.food_add), 1);
        }
    }

    private void setBottomText(boolean isVisibility) {
    }

    /**
     * Requests purchase options for Chapter_id, and isBuyRequesting blocks a second request until
     * the callback clears it. Buy options open the purchase flow. Otherwise pop options open the
     * video dialog, which is replaced only when no video dialog is showing. A null bean or empty
     * options do nothing.
     */
    public void getBuy() {
        if (!isBuyRequesting) {
            isBuyRequesting = true;
            GetComicBuyData.getComicBuyData(hostActivity, comic_id, Chapter_id + "", false, new GetComicBuyData() {

                @Override
                public void getComicBuyData(PurchaseDialogBean purchaseDialogBean) {
                    isBuyRequesting = false;
                    if (purchaseDialogBean != null) {
                        if (purchaseDialogBean.getBuy_option() != null && !purchaseDialogBean.getBuy_option().isEmpty()) {
                            showBuyDialog(purchaseDialogBean);
                        } else if (purchaseDialogBean.getPop_option() != null && !purchaseDialogBean.getPop_option().isEmpty()) {
                            if (watchVideoDialog == null || !watchVideoDialog.isShowing()) {
                                if (watchVideoDialog != null) {
                                    watchVideoDialog.dismiss();
                                    watchVideoDialog = null;
                                }
                                watchVideoDialog = new WatchVideoDialog(ComicWatchActivity.this, comic, CurrentComicChapter, purchaseDialogBean);
                                watchVideoDialog.show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * On the first purchase prompt, the first-recharge offer is shown when the response carries
     * one, and the preference is then set to false. From then on, prompts use the regular purchase
     * dialog.
     */
    private void showBuyDialog(PurchaseDialogBean purchaseDialogBean) {
        if (SharedUtils.getBoolean(hostActivity, "isFirstRecharge", true) && purchaseDialogBean.getRead_purchase_pop() != null) {
            PayModel payModel = purchaseDialogBean.getRead_purchase_pop();
            firstRechargeDialog = new FirstRechargeDialog(hostActivity, payModel, purchaseDialogBean);
            firstRechargeDialog.showAllowingStateLoss();
            SharedUtils.putBoolean(hostActivity, "isFirstRecharge", false);
        } else {
            show(purchaseDialogBean);
        }
    }

    private FirstRechargeDialog firstRechargeDialog;

    /**
     * Builds and shows the purchase dialog for the current chapter. After a purchase, each
     * returned id is looked up as a chapter, marked non-preview and persisted. The list is then
     * reset and the current chapter reloaded, so the full content replaces the preview.
     */
    public void show(PurchaseDialogBean purchaseDialogBean) {
        purchaseDialog = new WatchComicBuyDialog(hostActivity, 1, new WatchComicBuyDialog.BuyTryLookSuccess() {

            @Override
            public void buySuccess(long comic_ids[], int day) {
                for (long chapter_id : comic_ids) {
                    ComicChapter comicChapter = getCurrentComicChapter(chapter_id);
                    comicChapter.is_preview = 0;
                    ObjectBoxUtils.addData(comicChapter, ComicChapter.class);
                }
                scrollToPosition();
                getData(hostActivity, comic_id, Chapter_id, true, true);
            }
        }, false);
        // Back from the dialog closes it and leaves the reader.
        purchaseDialog.setOnPurchaseTryLookClickListener(new WatchComicBuyDialog.OnPurchaseTryLookClickListener() {
            @Override
            public void onBack() {
                purchaseDialog.Dismiss();
                finishWatchComicActivity();
            }

            @Override
            public void onGotoList() {
            }
        });
        // Any key event on the dialog, including back, exits the reader and is consumed.
        purchaseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                finishWatchComicActivity();
                return true;
            }
        });
        // The menu stays visible under the dialog. showMenu(false) does not hide titleLayout
        // while this dialog is showing.
        titleLayout.setVisibility(View.VISIBLE);
        recyclerView.setContextClickable(false);
        purchaseDialog.show();
        // The dialog is shown first and then filled with the response data, with the chapter id
        // passed as a string.
        purchaseDialog.showDialog(purchaseDialogBean, comic_id, Chapter_id + "");
    }

    private boolean onResume;
    private int ad_chapter_gap;
    public int ad_free_read_num = 1;
    public int ad_free_read_numTemp;

    /**
     * Reads ad pacing values with defaults 4, 0 and 0, so ad_free_read_num's initial 1 is replaced
     * by the stored value or 0.
     */
    private void initAd() {
        ad_chapter_gap = SharedUtils.getInt(hostActivity, "ad_chapter_gap", 4);//广告间隔章节数
        ad_free_read_num = SharedUtils.getInt(hostActivity, "ad_free_read_num", 0);
        ad_free_read_numTemp = SharedUtils.getInt(hostActivity, "ad_free_read_numTemp", 0);
    }

    /**
     * Loads the chapter list, then continues with initData2. When no chapter is recorded
     * (Chapter_id 0), the first chapter in the list is opened. A null or empty list shows an error
     * toast and the no-data layout, whose retry calls this again.
     */
    private void getCatalog() {
        comic.getComicChapterList(hostActivity, new GetComicChapterList() {
            @Override
            public void getComicChapterList(List<ComicChapter> comicChapterList_) {
                if (comicChapterList_ != null && !comicChapterList_.isEmpty()) {
                    comicChapterList = comicChapterList_;
                    if (Chapter_id == 0) {
                        Chapter_id = comicChapterList_.get(0).chapter_id;
                    }
                    initData2();
                } else {
                    MyToast.ToastError(hostActivity, R.string.chapterupdateing);
                    publicNoDataLay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setNoResultText() {
        publicNoDataLay.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a seek-bar value, counted within the current chapter, to a list position; the chapter
     * starts at comic_position - chapter_position. With comic_position 45 and chapter_position 5
     * the chapter starts at 40, so progress 12 targets 52. The result is clamped to 0 through size
     * - 1.
     */
    private int getTargetPosition(int progress) {
        int position = Math.max(0, baseComicImage.comic_position - baseComicImage.chapter_position + progress);
        return Math.min(baseComicImages.size() - 1, position);
    }

    /**
     * Real images (id >= 0) show "title (n / total)" using real counts, such as (4 / 20);
     * placeholders hide the overlay.
     */
    private void updateCurrentChapterName(BaseComicImage baseComicImage) {
        if (baseComicImage.image_id >= 0) {
            String progress = baseComicImage.chapter_name + " (" + baseComicImage.chapter_position_real + " / " + baseComicImage.chapter_size_real + ")";
            if (!progress.equals(currentString)) {
                currentString = progress;
                watchComicProgress.setText(currentString);
            }
            watchComicProgressLay.setVisibility(View.VISIBLE);
        } else {
            watchComicProgressLay.setVisibility(View.GONE);
        }
    }

    private boolean MenuSHOW = false;
    /**
     * totalDy sums -dy over scrolls, and once its size reaches MaxTop (78 dp, set in initData)
     * isTop is cleared. Dy holds the last dy for lordNextChapter. HEIGHT and WIDTH are screen
     * sizes in pixels.
     */
    private int totalDy, Dy, HEIGHT, MaxTop, WIDTH;
    boolean isBuyRequesting = false;
    private boolean isTop;
    private boolean canScrollVertically;
    /**
     * Item tracked by updateBaseComicImage; the seek bar ignores drags until it is set.
     */
    private BaseComicImage baseComicImage;
    private int FirstCompletelyVisibleItemPosition;
    private int LastCompletelyVisibleItemPosition;
    /**
     * Two scroll callbacks are installed. The custom onScroll tracks the item on screen and
     * triggers neighbour loads. The standard onScrolled measures direction and distance, re-checks
     * the login gate and hides the menu automatically. Both ignore events while first is set.
     */
    private void initRecyclerview() {
        recyclerView.setLayoutManager(new MyContentLinearLayoutManager(hostActivity));
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setTouchListener(onTouchListener);
        recyclerView.setEnableScale(true);
        recyclerView.setScrollViewListener(new SComicRecyclerView.ScrollViewListener() {
            @Override
            public void onScroll(int scrollX, int firstVisibleItem, int lastVisibleItem, int lastComVisIte) {
                // Skips callbacks during a first load and the single callback caused by an
                // insertion; isAddImage is reset after every callback.
                if (!first && !isAddImage) {
                    FirstCompletelyVisibleItemPosition = firstVisibleItem;
                    LastCompletelyVisibleItemPosition = lastVisibleItem;
                    if (!baseComicImages.isEmpty()) {
                        int item_show_position;
                        // When the last fully visible item is the end of the list, that item is
                        // tracked so reaching the final page registers; otherwise the first
                        // visible item is tracked.
                        if (lastComVisIte == baseComicImages.size() - 1) {
                            item_show_position = Math.max(0, lastComVisIte);
                        } else {
                            item_show_position = Math.max(0, firstVisibleItem);
                        }
                        BaseComicImage baseComicImage = updateBaseComicImage(item_show_position);
                        // Placeholders have negative ids and never start a neighbour load.
                        if (baseComicImage.image_id > 0) {//漫画
                            lordNextChapter(scrollX, firstVisibleItem, lastVisibleItem, lastComVisIte);
                        }
                    }
                }
                isAddImage = false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!first) {
                    Dy = dy;
                    totalDy -= dy;
                    // canScrollVertically(1) being false means the list is at its bottom.
                    boolean isBottom = !recyclerView.canScrollVertically(1);
                    noShowDialog(comicChapterItem, hostActivity);
                    if (isBottom) {
                        isTop = false;
                        canScrollVertically = true;
                    } else {
                        // Once the accumulated distance reaches MaxTop, isTop is cleared; this
                        // listener never sets it back.
                        if (Math.abs(totalDy) >= MaxTop) {
                            isTop = false;
                        }
                        // A scroll step right after a bottom-of-list step does not hide the menu,
                        // and isShowFocus or isHideFocus each skip one hide. Any other scroll
                        // hides the menu unless isTop is set.
                        if (!canScrollVertically) {
                            if (isShowFocus) {
                                isShowFocus = false;
                            } else if (isHideFocus) {
                                isHideFocus = false;
                            } else if (!isTop) {
                                showMenu(false);
                            }
                        }
                        canScrollVertically = false;
                    }
                }
            }
        });
    }

    protected FloatDragView floatDragView;
    private boolean isBannerInBottom;

    /**
     * Updates tracking only when the item's image id differs from the tracked one. The seek bar
     * gets the chapter's padded size and position + 1, the position is saved and the chapter
     * becomes current. setComicProgressRate then switches chapters only when the chapter id
     * changed. Reaching chapter_position 2, such as the second image of a chapter with a cover,
     * re-runs the preview check. The overlay is refreshed on every call, and the item is returned.
     */
    private BaseComicImage updateBaseComicImage(int item_show_position) {
        BaseComicImage baseComicImageTemp = baseComicImages.get(item_show_position);
        if (baseComicImage == null || baseComicImageTemp.image_id != baseComicImage.image_id) {
            baseComicImage = baseComicImageTemp;
            watchComicMenuSeekBar.setMaxProgress(baseComicImage.chapter_size);
            watchComicMenuSeekBar.setProgress(Math.min(baseComicImage.chapter_size, baseComicImage.chapter_position + 1));
            current_read_img_order = item_show_position;
            comicChapterItem = baseComicImage.comicChapterItem;
            Chapter_id = baseComicImage.chapter_id;
            updateBannerAd();
            if (baseComicImage.chapter_position == 2) {
                setPreviewStatus(comicChapterItem, true);
            }
            setComicProgressRate(baseComicImage.comicChapterItem, false);
        }
        updateCurrentChapterName(baseComicImageTemp);
        return baseComicImageTemp;
    }

    LinearLayoutManager layoutManager;

    /**
     * Runs only while the menu is hidden. When the last visible item is the end of the list and a
     * next chapter exists, that chapter is requested and bindImgs appends it. When scrolling up
     * with the first item at the top, the previous chapter is requested and prepended. For a
     * preview chapter the guard is set without a request, so neither direction loads again until
     * HandleData next runs.
     */
    private void lordNextChapter(int scrollX, int firstVisibleItem, int lastVisibleItem, int lastComVisIte) {
        if (!MenuSHOW) {
            // A lastVisibleItem of 0 or below falls back to the last completely visible index.
            Last_read_img_order = lastVisibleItem > 0 ? lastVisibleItem : lastComVisIte;
            if (Last_read_img_order == baseComicImages.size() - 1) {//加载下一章
                long next_chapter = comicChapterItem.next_chapter;
                if (next_chapter != 0 && !isLordNextChapterIng) {
                    isLordNextChapterIng = true;
                    if (comicChapterItem.is_preview == 0) {
                        getData(hostActivity, comic_id, next_chapter, true, true);
                    }
                }
            }
            // Dy变量用于判断向上向下滑动 即屏幕绘制从上到下屏幕的变大量为正 变小量为负
            if (Dy < 0) {
                if (firstVisibleItem <= 0 && scrollX <= 0) {
                    long last_chapter = comicChapterItem.last_chapter;
                    //去加载上一章
                    if (last_chapter != 0 && !isLordNextChapterIng && comicChapterItem.is_preview == 0) {
                        isLordNextChapterIng = true;
                        getData(hostActivity, comic_id, last_chapter, true, true);
                    }
                }
            }
        }
    }

    /**
     * Updates the menu's battery and clock only while the activity is resumed. Battery percent is
     * level * 100 / scale, so 45 of 50 gives 90. Readings with a level of -1 or a scale of zero or
     * less are skipped, and only the charging status counts as charging. Time ticks arrive each
     * minute and redraw HH:mm.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (onResume) {
                int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                    if (current >= 0 && total > 0) {
                        watchComicMenuBatteryView.updateStatus((int) ((current * 100f) / total), isCharging);
                    }
                } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                    String currentTime = DateUtils.dateConvert(System.currentTimeMillis(), "HH:mm");
                    watchComicMenuTime.setText(currentTime);
                }
            }
        }
    };

    /**
     * Stops receiver updates and pauses the reward widget with type 2 and the current comic and
     * chapter ids.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onResume = false;
        if (rewardProgressLayout != null) {
            rewardProgressLayout.onPause(hostActivity, 2, isRewardShowing, comic_id, Chapter_id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResume = true;
        if (rewardProgressLayout != null) {
            rewardProgressLayout.onResume();
        }
    }

    private void saveComicChapter(ComicChapter comicChapter) {
        ObjectBoxUtils.addData(comicChapter, ComicChapter.class);
    }

    /**
     * Used for both the previous and next buttons; a disabled button cannot be clicked and is
     * drawn grey.
     */
    public void setAbleNextLast(TextView watchComicMenuLast, boolean able) {
        if (able) {
            watchComicMenuLast.setClickable(true);
            watchComicMenuLast.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(hostActivity));
        } else {
            watchComicMenuLast.setClickable(false);
            watchComicMenuLast.setTextColor(Color.GRAY);
        }
    }

    /**
     * Showing works only when the title bar is hidden and hiding only when it is visible, so
     * repeated calls change nothing. Showing restores the status bar with dark text outside dark
     * mode, keeps the navigation bar hidden and slides both bars in. Hiding hides the system bars
     * and slides them out. MenuSHOW is cleared even when the title bar is kept for the purchase
     * dialog.
     */
    public void showMenu(boolean isShow) {
        if (isShow) {
            if (titleLayout.getVisibility() == View.GONE) {
                ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR)
                        .statusBarDarkFont(!SystemUtil.isAppDarkMode(hostActivity))
                        .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                        .init();
                MenuSHOW = true;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_ins);
                titleLayout.startAnimation(animation);
                titleLayout.setVisibility(View.VISIBLE);
                Animation shadowLayout = AnimationUtils.loadAnimation(this, R.anim.menu_in);
                watchComicMenuLay.startAnimation(shadowLayout);
                watchComicMenuLay.setVisibility(View.VISIBLE);
                watchComicAddShelf.setVisibility(View.VISIBLE);
            }
        } else {
            if (titleLayout.getVisibility() == View.VISIBLE) {
                ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
                MenuSHOW = false;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_outs);
                if (titleLayout.getVisibility() == View.VISIBLE) {
                    if (purchaseDialog == null || !purchaseDialog.isShowing()) {
                        titleLayout.startAnimation(animation);
                        titleLayout.setVisibility(View.GONE);
                    }
                }
                Animation shadowLayout = AnimationUtils.loadAnimation(this, R.anim.menu_out);
                watchComicMenuLay.startAnimation(shadowLayout);
                watchComicMenuLay.setVisibility(View.GONE);
                watchComicAddShelf.setVisibility(View.GONE);
            }
        }
    }

    private boolean isShowFocus = false, isHideFocus = false;

    private void watchVideoDialogDismiss() {
        if (watchVideoDialog != null) {
            watchVideoDialog.dismiss();
            watchVideoDialog = null;
        }
    }

    /**
     * comic_id is 0 when the intent lacks it, and initComic then works with that id.
     */
    @Override
    public int initContentView() {
        isImmersive = true;
        isHideTitleBar = false;
        comic_id = formIntent.getLongExtra("comic_id", 0);
        return R.layout.activity_watch_comic;
    }

    /**
     * Binds the reader views and wires the seek bar. It loads the comic before setShelfState reads
     * it, and registers the battery and time receiver that onDestroy unregisters.
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        rewardProgressLayout = new RewardProgressLayout(hostActivity);
        watchComicMenuSeekBar = findViewById(R.id.watch_comic_menu_SeekBar);
        watchComicMenuSeekBarTips = findViewById(R.id.watch_comic_menu_SeekBarTip);
        publicTitleDown = findViewById(R.id.public_title_down);
        publicTitleShare = findViewById(R.id.public_title_share);
        watchComicMenuLay = findViewById(R.id.watch_comic_menu_lay);
        watchComicMenuLast = findViewById(R.id.watch_comic_menu_last);
        watchComicMenuNext = findViewById(R.id.watch_comic_menu_next);
        watchComicMenuCatalog = findViewById(R.id.watch_comic_menu_catalog);
        watchComicMenuLight = findViewById(R.id.watch_comic_menu_light);
        watchComicMenuReward = findViewById(R.id.watch_comic_menu_reward);
        watchComicMenuSet = findViewById(R.id.watch_comic_menu_set);
        recyclerView = findViewById(R.id.watch_comic_menu_list);
        publicNoDataLay = findViewById(R.id.public_no_data_lay);//没有数据
        publicNoDataText = findViewById(R.id.public_no_data_text);
        publicNoDataTry = findViewById(R.id.public_no_data_try);
        itemComicRecyclerviewLay = findViewById(R.id.item_comic_recyclerview_lay);
        watchComicProgress = findViewById(R.id.watch_comic_Progress);
        watchComicMenuBannerAd = findViewById(R.id.watch_comic_menu_bannerAd);
        watchComicBack = findViewById(R.id.watch_comic_back);
        watchComicBack.setVisibility(View.VISIBLE);
        watchComicAddShelf = findViewById(R.id.watch_comic_addShelf);
        watchComicMenuSeekBarTips.setBackground(MyShape.setMyShape(hostActivity, 40, ContextCompat.getColor(hostActivity, R.color.black_333333)));
        watchComicProgressLay = findViewById(R.id.watch_comic_ProgressLay);
        watchComicProgressLay.setBackground(MyShape.setMyShape(hostActivity, 14, ContextCompat.getColor(hostActivity, R.color.black_alpha_50)));
        watchComicMenuTime = findViewById(R.id.watch_comic_time);
        String currentTime = DateUtils.dateConvert(System.currentTimeMillis(), "HH:mm");
        watchComicMenuTime.setText(currentTime);
        watchComicMenuBatteryView = findViewById(R.id.watch_comic_BatteryView);
        watchComicAddShelf.setBackground(MyShape.setMyShapeOVAL(ContextCompat.getColor(hostActivity, R.color.black_alpha_50)));
        // While dragging, the tip shows the target item's label, with the real position for
        // images. On release, tracking is updated before the target is scrolled to the top with
        // offset 0. A release with maximum 0 is ignored.
        watchComicMenuSeekBar.setDragProgressListener(new DragSeekBar.DragProgressListener() {
            @Override
            public void onProgressChanged(int maxProgress, int progress) {
                if (baseComicImage != null) {
                    int position = getTargetPosition(progress);
                    BaseComicImage baseComicImageTemp = baseComicImages.get(position);
                    String chapter_name = baseComicImageTemp.chapter_name;
                    if (baseComicImageTemp.image_id >= 0) {
                        chapter_name = chapter_name + "\n (" + baseComicImageTemp.chapter_position_real + " / " + baseComicImageTemp.chapter_size_real + ")";
                    }
                    watchComicMenuSeekBarTips.setText(chapter_name);
                }
            }

            @Override
            public void onStart() {
                if (baseComicImage != null) {
                    watchComicMenuSeekBarTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStop(int maxProgress, int progress) {
                if (baseComicImage != null && maxProgress != 0) {
                    int position = getTargetPosition(progress);
                    updateBaseComicImage(position);
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    watchComicMenuSeekBarTips.setVisibility(View.GONE);
                }
            }
        });
        initComic();
        onThemeChanged();
        setShelfState();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(batteryReceiver, filter);
    }

    /**
     * Screen metrics are set first because ClickScreen and onScrolled use them; scrollHeight is
     * 1920 px on a 2400 px screen. Chapter_id starts as the comic's saved current chapter, and
     * getCatalog replaces a 0 with the first chapter. Relies on comic having been set by
     * initComic.
     */
    @Override
    public void initData() {
        MaxTop = ImageUtil.dp2px(78.0F);
        HEIGHT = ScreenSizeUtils.getInstance(hostActivity).getScreenHeight();
        WIDTH = ScreenSizeUtils.getInstance(hostActivity).getScreenWidth();
        scrollHeight = (int) (HEIGHT * 4 / 5.0F);
        Chapter_id = comic.current_chapter_id;
        getCatalog();
    }

    private int scrollHeight;

    /**
     * Runs once the chapter list exists. The adapter receives the same list object that bindImgs
     * and scrollToPosition modify, so those changes and their notify calls are what update the
     * screen. Then it loads the chapter, posts the read log and sets up the footer.
     */
    public void initData2() {
        CurrentComicChapter = getCurrentComicChapter(Chapter_id);
        baseComicImages = new ArrayList<>();
        comicWatchAdapter = new ComicWatchAdapter(this, baseComicImages);
        recyclerView.setAdapter(comicWatchAdapter);
        getData(hostActivity, comic_id, Chapter_id, true, true);
        ReadHistory.postReadLog(hostActivity, 1, comic_id, Chapter_id);
        ComicWatchFoot.getComicWatchFoot(this);
    }

    @Override
    public void initInfo(String commonDialogInfo) {
        rewardProgressLayout.startProgress(false, hostActivity);
    }

    @Override
    public void initView() {
        initRecyclerview();
        showMenu(true);
        // No startHttp answers on this screen, so initInfo is called here to start the reward widget.
        initInfo(null);
    }

    /**
     * Loads one chapter. A cached non-preview copy is used directly; otherwise /comic/chapter is
     * requested with the comic and chapter ids. A no_net error reads the downloaded JSON when
     * there is one, or shows a dialog whose retry repeats this exact call; other errors are
     * ignored. A response is parsed, cached, rendered when isHandleData is set, and passed raw to
     * the download service. Id 0 only shows a toast.
     */
    public void getData(FragmentActivity activity, long comic_id, long chapter_id, boolean isHandleData, boolean isChangeChapter) {
        if (chapter_id != 0) {
            if (bindLocalData(activity, comic_id, chapter_id, isHandleData, isChangeChapter)) return;
            startPage = 1;
            readerParams = new ReaderParams(this);
            readerParams.putExtraParams("comic_id", comic_id);
            readerParams.putExtraParams("chapter_id", chapter_id);
            HttpUtils.getInstance().sendRequestRequestParams(activity,
                    "/comic/chapter", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
                        @Override
                        public void onErrorResponse(String error) {
                            if (!TextUtils.isEmpty(error) && error.equals("no_net")) {//未联网
                                // A downloaded chapter is read from the JSON the downloader stored.
                                ComicChapter comicChapter = getCurrentComicChapter(chapter_id);
                                if (comicChapter != null && comicChapter.ImagesText != null) {
                                    getLocalDataForNoNet(chapter_id, isChangeChapter, comic_id, activity);
                                    return;
                                }
                                new NeedNetTipDialog(activity, new ResponseListenerSuccess() {
                                    @Override
                                    public void onResponse(String result) {
                                        getData(activity, comic_id, chapter_id, isHandleData, isChangeChapter);
                                    }
                                }).showAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            // The parsed content is cached under the requested id, so a later
                            // bindLocalData for the same chapter can skip the network if it is not
                            // a preview.
                            ComicChapterItem comicChapterItem = gson.fromJson(response, ComicChapterItem.class);
                            map.put(chapter_id, comicChapterItem);
                            if (isHandleData) {
                                HandleData(comicChapterItem, chapter_id, comic_id, activity);
                            }
                            DownComicService.startDownService(activity, comic_id, response);
                        }
                    });
        } else {
            MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.ReadActivity_chapterfail));
        }
    }

    /**
     * Applies the side effects every request shares, adopting the id on chapter changes, then
     * answers from the cache. It returns true when the request is already satisfied and no network
     * call is needed.
     */
    private boolean bindLocalData(FragmentActivity activity, long comic_id, long chapter_id, boolean isHandleData, boolean isChangeChapter) {
        if (isChangeChapter) {
            Chapter_id = chapter_id;
        }
        if (isHandleData) {
            setBottomText(false);
        }
        ComicChapterItem comicChapterItemTemp = map.get(chapter_id);
        // Cached preview content is not reused, so a chapter unlocked after being cached is always
        // fetched again.
        if (comicChapterItemTemp != null && comicChapterItemTemp.is_preview == 0) {
            if (isHandleData) {
                HandleData(comicChapterItemTemp, chapter_id, comic_id, activity);
            }
            return true;
        }
        return false;
    }

    private boolean CommentFlag;

    /**
     * Passed to the reward widget on taps and on pause.
     */
    protected boolean isRewardShowing = false;

    /**
     * Recolours the menus for the current theme. The previous and next buttons are grey when the
     * current content has no neighbour; with no content yet, both use the normal colour.
     */
    @Override
    public void onThemeChanged() {
        LayoutBgColor = ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity);
        super.onThemeChanged();
        ((MyShadowLayout) titleLayout).setLayoutBackground(ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity));
        watchComicMenuLay.setLayoutBackground(ColorsUtil.getAppBgWhiteOrBlackColor(hostActivity));
        if (comicChapterItem != null && comicChapterItem.last_chapter == 0) {
            watchComicMenuLast.setTextColor(Color.GRAY);
        } else {
            watchComicMenuLast.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(hostActivity));
        }
        if (comicChapterItem != null && comicChapterItem.next_chapter == 0) {
            watchComicMenuNext.setTextColor(Color.GRAY);
        } else {
            watchComicMenuNext.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(hostActivity));
        }
        if (SystemUtil.isAppDarkMode(hostActivity)) {
            watchComicMenuBannerAd.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.white));
            watchComicMenuCatalog.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
            watchComicMenuLight.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
            watchComicMenuReward.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
            watchComicMenuSet.setTextColor(ContextCompat.getColor(hostActivity, R.color.white));
            watchComicBack.setImageResource(R.mipmap.feedback_white);
            watchComicMenuCatalog.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.comic_catalog_b), 1);
            watchComicMenuLight.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.comic_light), 1);
            watchComicMenuReward.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.comic_reward_b), 1);
            watchComicMenuSet.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.comic_set_b), 1);
            ImageUtil.BlackToWhite(publicTitleDown, publicTitleShare);
            watchComicMenuSeekBar.setProgressBarColor(Color.parseColor("#181818"));
            watchComicMenuSeekBar.setCacheProgressBarColor(Color.parseColor("#303030"));
            watchComicMenuSeekBar.setBtnColorColor(Color.parseColor("#707070"));
        } else {
            watchComicMenuBannerAd.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.black));
            watchComicBack.setImageResource(R.mipmap.feedback_black);
            watchComicMenuSeekBar.setProgressBarColor(Color.parseColor("#F4F4F4"));
            watchComicMenuSeekBar.setCacheProgressBarColor(Color.parseColor("#E1E1E1"));
            watchComicMenuSeekBar.setBtnColorColor(Color.WHITE);
            watchComicMenuCatalog.setTextColor(ContextCompat.getColor(hostActivity, R.color.black));
            watchComicMenuLight.setTextColor(ContextCompat.getColor(hostActivity, R.color.black));
            watchComicMenuReward.setTextColor(ContextCompat.getColor(hostActivity, R.color.black));
            watchComicMenuSet.setTextColor(ContextCompat.getColor(hostActivity, R.color.black));
            watchComicMenuCatalog.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.comic_catalog), 1);
            watchComicMenuLight.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.comic_night), 1);
            watchComicMenuReward.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.comic_reward), 1);
            watchComicMenuSet.setDrawableSize(ContextCompat.getDrawable(hostActivity, R.mipmap.comic_set), 1);
            publicTitleDown.setImageResource(R.mipmap.comic_down_black);
            publicTitleShare.setImageResource(R.mipmap.comic_share_black);
        }
    }

    @Override
    public void publicTitleBack() {
        finishWatchComicActivity();
    }

    /**
     * The back key always exits through the common path and is consumed; other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWatchComicActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lets other code consume the next tap so it neither toggles the menu nor pages.
     */
    public void refreshClickScreen() {
        skipClickScreen = true;
    }

    private DrawableTextView watchComicMenuCatalog, watchComicMenuSet, watchComicMenuLight,
            watchComicMenuReward;
    private ArtFontsTextView watchComicMenuLast, watchComicMenuNext, watchComicMenuTime;
    private MyShadowLayout watchComicMenuLay;
    private ImageView publicTitleDown, publicTitleShare;
    private DragSeekBar watchComicMenuSeekBar;
    private ArtFontsTextView watchComicMenuSeekBarTips;
    private IOSBatteryView watchComicMenuBatteryView;
    private FrameLayout watchComicMenuBannerAd;

    /**
     * Applies only to events for this comic. Flags 1 and -1 replace the comic and redraw the shelf
     * button, and 3 merges download state. Other flags, including the 2 this activity posts, are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBookSelf(RefreshShelf refreshShelf) {
        if (refreshShelf.comic.comic_id == comic_id) {
            switch (refreshShelf.flag) {
                case 1:
                case -1:
                    // The incoming comic replaces the current one before the label is redrawn
                    // from it. addShelf mutates and posts this same object.
                    comic = refreshShelf.comic;
                    setShelfState();
                    break;
                case 3:
                    comic.updateDown(refreshShelf.comic);
                    break;
            }
        }
    }

    /**
     * Share results are handled only when addressed to this activity class by name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ShareModel shareModel) {
        if (getClass().getName().equals(shareModel.activityName)) {
            ShareModel.startShare(hostActivity, shareModel.bitmap, shareModel.action);
        }
    }

    /**
     * On becoming VIP, the banner and the free-chapter video dialog are removed. Chapters bound
     * later get no centre-ad item, because bindImgs reads Constant.USER_IS_VIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshVipStatus refreshVipStatus) {
        if (refreshVipStatus.isVip) {
            removeBannerAd(BWNApplication.applicationContext.comicWatchBannerAd, true);
            if (watchVideoForFreeChapterDialog != null) {
                watchVideoForFreeChapterDialog.dismiss();
                watchVideoForFreeChapterDialog = null;
            }
        }
    }

    /**
     * A finished download for this comic stores its JSON on the list entry at its display_order
     * and marks that entry non-preview, so the offline path in getData can read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownListStatus(DownComicEvenbus bus) {
        if (bus.comic.getComic_id() == comic_id) {
            ComicChapter comicChapter = comicChapterList.get(bus.comicChapter.display_order);
            comicChapter.ImagesText = bus.comicChapter.ImagesText;
            comicChapter.is_preview = 0;
            comicChapter.downStatus = bus.comicChapter.downStatus;
        }
    }

    /**
     * For VIP users or type 0, comic.comicChapterList is cleared and the chapter list requested
     * again, and updateUser runs from that callback. Other types go straight to updateUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine refreshMine) {
        if (Constant.USER_IS_VIP || refreshMine.type == 0) {
            comic.comicChapterList = null;
            comic.getComicChapterList(hostActivity, new GetComicChapterList() {
                @Override
                public void getComicChapterList(List<ComicChapter> comicChapterList) {
                    ComicWatchActivity.this.comicChapterList = comicChapterList;
                    updateUser(refreshMine);
                }
            });
        } else {
            updateUser(refreshMine);
        }
    }

    /**
     * If the first-recharge dialog is open, only type 2 closes it and reloads. Otherwise the
     * login, video and purchase dialogs are closed and the current chapter is reloaded into an
     * empty list.
     */
    private void updateUser(RefreshMine refreshMine) {
        if (firstRechargeDialog != null) {
            if (refreshMine.type == 2) {
                firstRechargeDialog.dismiss();
                firstRechargeDialog = null;
                scrollToPosition();
                getData(hostActivity, comic_id, Chapter_id, true, true);
            }
        } else {
            if (loginPhoneDialog != null) {
                loginPhoneDialog.dismiss();
                loginPhoneDialog = null;
            }
            watchVideoDialogDismiss();
            if (purchaseDialog != null) {
                purchaseDialog.Dismiss();
                purchaseDialog = null;
            }
            scrollToPosition();
            getData(hostActivity, comic_id, Chapter_id, true, true);
        }
    }

    /**
     * Resets the reader for a fresh load. first is set again, the current chapter's cached content
     * is dropped so it is fetched anew, the shared list is emptied and the view returns to the
     * top.
     */
    private void scrollToPosition() {
        first = true;
        map.remove(Chapter_id);
        baseComicImages.clear();
        comicWatchAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * An id of 0 means there is no neighbour, and then no reset or load happens.
     */
    public void skipChapter(long chapter_id) {
        isChangingChapter = true;
        if (chapter_id != 0) {
            scrollToPosition();
            getData(this, comic_id, chapter_id, true, true);
        }
    }

    /**
     * Clicks are throttled by Constant.CanOnClick. Next and previous read the current content's
     * neighbours. Retry reloads the catalog when it is missing, and otherwise the current chapter.
     */
    @Override
    public void onClick(View v) {
        if (!Constant.CanOnClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.watch_comic_menu_next:
                skipChapter(comicChapterItem.next_chapter);
                break;
            case R.id.watch_comic_menu_last:
                skipChapter(comicChapterItem.last_chapter);
                break;
            case R.id.watch_comic_menu_reward:
                RewardDialog.showRewardDialog(hostActivity, comic.comic_id);
                break;
            case R.id.watch_comic_menu_set:
                LookComicSetDialog.getLookComicSetDialog(hostActivity);
                break;
            case R.id.watch_comic_back:
                new CorrectionErrorDialog(hostActivity, comic, CurrentComicChapter).showAllowingStateLoss();
                break;
            case R.id.watch_comic_menu_catalog:
                new ComicCatalogDialog(hostActivity, comic).showAllowingStateLoss();
                break;
            case R.id.watch_comic_menu_light:
                // Switches between night and day mode, whichever is not active.
                SystemUtil.exchangeDeepTheme(hostActivity, SystemUtil.isAppDarkMode() ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_YES);
                break;
            case R.id.public_no_data_try:
                if (comicChapterList == null || comicChapterList.isEmpty()) {
                    getCatalog();
                } else {
                    getData(this, comic_id, Chapter_id, true, true);
                }
                break;
            case R.id.public_title_down:
                WatchComicUtils.getInstance().startToDownActivity(hostActivity, comic);
                break;
            case R.id.public_title_share:
                if (comic != null) {
                    ShareUtils.ShareComic(hostActivity, comic.getComic_id(), comic.current_chapter_id);
                }
                break;
            case R.id.watch_comic_addShelf:
                addShelf(true);
                break;
        }
    }

    /**
     * The comic comes from the shared in-memory holder, then the database, and finally a new
     * object carrying just the id, so later code can rely on it being non-null. It is marked read,
     * its new-chapter count is cleared, and it is saved and announced with RefreshShelf flag 2.
     */
    private void initComic() {
        comic = WatchComicUtils.getInstance().getComic(comic_id);
        if (comic == null) {
            comic = ObjectBoxUtils.getComic(comic_id);
        }
        if (comic == null) {
            comic = new Comic(comic_id);
        }
        comic.new_chapter = 0;
        comic.is_read = 1;
        comic.isRecommend = false;
        ObjectBoxUtils.addData(comic, Comic.class);
        EventBus.getDefault().post(new RefreshShelf(2, comic));
    }
}
