/*
 * Robolectric tests for the bookshelf, the reading history and chapter downloads. Each follows a
 * user from the comic page or the shelf tab through to the server state, the ObjectBox store and
 * the files on disk. loginWithPhoneCode returns a token, which is used to read server.favourites
 * and server.readLog and see what the app uploaded. Clicks go through tap(), which clears
 * Constant.OnClickTime so the app's click debounce never drops them, and then drains the main
 * looper. find() searches fragments at every nesting depth, so tab pages and dialogs are found by
 * type alone.
 */
package com.alvotia.danman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.ReadHistory;
import com.alvotia.danman.ui.activity.ComicDownActivity;
import com.alvotia.danman.ui.activity.ComicDownManagerActivity;
import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.dialog.ComicDownPayDialog;
import com.alvotia.danman.ui.dialog.LoginPhoneDialog;
import com.alvotia.danman.ui.dialog.NeedNetTipDialog;
import com.alvotia.danman.ui.fragment.ShelfFragment;
import com.alvotia.danman.ui.fragment.ViewedFragment;
import com.alvotia.danman.ui.service.DownComicService;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.utils.FileManager;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ShelfJobsTest extends AppTest {

    /** Add while logged out, log in (uploads), manage the shelf tab, delete all. */
    @Test
    public void shelfAddLoginUploadAndManage() {
        MainActivity main = openMain();
        ComicInfoActivity info = detail(main, 102);
        // While logged out, the add button still answers with the added-to-shelf toast; the login
        // below is what gets the comic onto the server.
        tap(info.findViewById(R.id.comic_info_read_addBg));
        assertEquals(main.getString(R.string.BookInfoActivity_jiarushujias), ShadowToast.getTextOfLatestToast());
        String token = loginWithPhoneCode(main);
        // The upload is asynchronous, so the test waits for 102 to appear among the account's
        // favourites.
        waitUntil(() -> server.favourites(token).contains(102L));

        ((RadioButton) main.findViewById(R.id.activity_main_Bookshelf)).performClick();
        ShelfFragment shelf = find(main, ShelfFragment.class);
        View root = shelf.getView();
        waitUntil(() -> shows(root, "剑影江湖") && shows(root, "末日之城"));
        TextView mode = root.findViewById(R.id.bookshelf_top_head_mode);
        // The mode button's label starts as 宫格 and flips to 列表 on a tap; the progress line checked
        // next belongs to the list layout.
        assertEquals("宫格", mode.getText().toString());
        tap(mode);
        assertEquals("列表", mode.getText().toString());
        assertTrue(shows(root, "更新至第4话，还剩4话未读"));
        tap(root.findViewById(R.id.bookshelf_top_head_edit));
        // Delete with nothing selected only shows a toast.
        tap(root.findViewById(R.id.shelf_Book_delete_del));
        assertEquals("你还未选择任何作品", ShadowToast.getTextOfLatestToast());
        // Select-all followed by delete must clear the server list, show the empty layout and
        // empty the local shelf.
        tap(root.findViewById(R.id.fragment_novel_all_choose));
        tap(root.findViewById(R.id.shelf_Book_delete_del));
        waitUntil(() -> server.favourites(token).isEmpty());
        assertTrue(root.findViewById(R.id.public_no_data_lay).isShown());
        assertTrue(ObjectBoxUtils.getComicShelfData().isEmpty());
    }

    /** Login gate, then the logged chapter opens in the reader. */
    @Test
    public void historyOpensReaderAtLoggedChapter() {
        MainActivity main = openMain();
        ((RadioButton) main.findViewById(R.id.activity_main_Bookshelf)).performClick();
        ((ViewPager2) main.findViewById(R.id.fragment_pubic_main_ViewPager)).setCurrentItem(1, false);
        // Idling lets the new page's fragment attach before find() looks for it.
        ShadowLooper.idleMainLooper();
        ViewedFragment history = find(main, ViewedFragment.class);
        // While logged out, history shows the go-to-login text, and its try button opens the phone
        // login dialog.
        assertTrue(shows(history.getView(), main.getString(R.string.goTo_login)));
        tap(history.getView().findViewById(R.id.public_no_data_try));
        assertTrue(find(main, LoginPhoneDialog.class) != null);
        String token = loginWithPhoneCode(main);
        // Records a read of comic 102 at chapter 102003; its upload to the read log is awaited
        // next.
        ReadHistory.addReadHistory(main, 1, 102, 102003);
        waitUntil(() -> server.readLog(token).contains(102L));
        waitUntil(() -> shows(history.getView(), "剑影江湖"));
        // The image container inside the card opens the reader, which must land on 第3话 for that
        // logged chapter.
        tap(card(history.getView().findViewById(R.id.shelf_recyclerView), "剑影江湖").findViewById(R.id.item_bookshelf_img_container));
        ComicWatchActivity reader = next(main, ComicWatchActivity.class);
        waitUntil(() -> shows(reader.getWindow().getDecorView(), "第3话"));
    }

    /** Login gate, preview chapters go to the pay dialog, free ones download to files; manager reads and deletes. */
    @Test
    public void downloadChaptersThenManage() {
        MainActivity main = openMain();
        ComicInfoActivity info = detail(main, 102);
        // The download button first runs into the login gate.
        tap(info.findViewById(R.id.public_title_down));
        assertTrue(find(info, LoginPhoneDialog.class) != null);
        loginWithPhoneCode(info);
        // After login, the same button opens the download page.
        tap(info.findViewById(R.id.public_title_down));
        ComicDownActivity down = next(info, ComicDownActivity.class);
        waitUntil(() -> shows(down.getWindow().getDecorView(), "第4话"));
        // With no chapter picked, go only shows a toast.
        tap(down.findViewById(R.id.activity_comic_down_go));
        assertEquals("请选择要下载的章节", ShadowToast.getTextOfLatestToast());
        tap(down.findViewById(R.id.activity_comic_down_sort));            // newest first: 第4话 … 第1话
        RecyclerView list = down.findViewById(R.id.activity_comic_down_list);
        // After the sort, child 1 is 第3话, a paid chapter, so go opens the pay dialog instead of
        // downloading.
        tap(list.getChildAt(1).findViewById(R.id.item_down_chapter_lay)); // chapter 3 is paid
        tap(down.findViewById(R.id.activity_comic_down_go));
        waitUntil(() -> find(down, ComicDownPayDialog.class) != null);
        ((ComicDownPayDialog) find(down, ComicDownPayDialog.class)).dismissAllowingStateLoss();
        // A second tap deselects the paid chapter; children 3 and 2, which are 第1话 and 第2话, are
        // then selected.
        tap(list.getChildAt(1).findViewById(R.id.item_down_chapter_lay));
        tap(list.getChildAt(3).findViewById(R.id.item_down_chapter_lay));
        tap(list.getChildAt(2).findViewById(R.id.item_down_chapter_lay));
        tap(down.findViewById(R.id.activity_comic_down_go));
        // The page starts DownComicService; Robolectric only records the start, so the test runs
        // the service itself below.
        waitUntil(() -> Shadows.shadowOf(down).peekNextStartedService() != null);
        assertEquals(main.getString(R.string.BookInfoActivity_down_adddown), ShadowToast.getTextOfLatestToast());
        Intent service = Shadows.shadowOf(down).getNextStartedService();
        // Runs the service with the recorded intent; the waits that follow poll the store and the
        // page for its results.
        Robolectric.buildIntentService(DownComicService.class, service).create().startCommand(0, 1);
        // Exactly two chapters must reach downStatus 1 in the store.
        waitUntil(() -> ObjectBoxUtils.getComicDownList(102).stream().filter(c -> c.downStatus == 1).count() == 2);
        assertTrue(FileManager.getLocalComicChapterFile(ObjectBoxUtils.getComicChapter(102001)).list().length > 0);
        // The page's own list must follow: indexes 3 and 2 are done, and the sum of 0 expects
        // neither 第4话 nor 第3话 downloaded.
        waitUntil(() -> down.comicChapterList.get(3).downStatus == 1 && down.comicChapterList.get(2).downStatus == 1);
        assertEquals(0, down.comicChapterList.get(0).downStatus + down.comicChapterList.get(1).downStatus);

        ComicDownManagerActivity manager = Robolectric.buildActivity(ComicDownManagerActivity.class,
                new Intent(main, ComicDownManagerActivity.class)).setup().get();
        // The manager counts 2 downloaded chapters.
        assertTrue(shows(manager.getWindow().getDecorView(), "已下载2话"));
        android.net.ConnectivityManager net = main.getSystemService(android.net.ConnectivityManager.class);
        // The current network is kept so it can be restored after the offline read.
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        Shadows.shadowOf(net).setActiveNetworkInfo(null);   // offline: the downloaded chapter reads from its stored pages
        tap(card(manager.findViewById(R.id.shelf_recyclerView), "剑影江湖").findViewById(R.id.item_bookshelf_img_container));
        ComicWatchActivity reader = next(manager, ComicWatchActivity.class);
        // Offline, the reader must show 断剑 and more than one page, and no need-network dialog may
        // appear.
        waitUntil(() -> shows(reader.getWindow().getDecorView(), "断剑"));
        RecyclerView pages = reader.findViewById(R.id.watch_comic_menu_list);
        waitUntil(() -> pages.getAdapter().getItemCount() > 1);
        assertEquals(null, find(reader, NeedNetTipDialog.class));
        // The network is back on before the delete steps.
        Shadows.shadowOf(net).setActiveNetworkInfo(online);
        // The title tips text enters edit mode; select-all and delete then remove the rows, the
        // store entries and chapter 102001's folder.
        tap(manager.findViewById(R.id.public_title_tipsText));
        tap(manager.findViewById(R.id.fragment_novel_all_choose));
        tap(manager.findViewById(R.id.shelf_Book_delete_del));
        waitUntil(() -> manager.findViewById(R.id.public_no_data_lay).isShown());
        assertTrue(ObjectBoxUtils.getComicDownList(102).isEmpty());
        assertFalse(FileManager.getLocalComicChapterFile(ObjectBoxUtils.getComicChapter(102001)).exists());
    }

    /** A tap after the 700 ms the app's click debounce asks between taps. */
    static void tap(View view) {
        // Zeroing the last-click time makes the debounce see a long gap, with no real sleep.
        Constant.OnClickTime = 0;
        view.performClick();
        // Drains queued main-looper work so the click's effects are visible to the next assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only attached children are checked, so the card must be laid out. The first match wins, and
     * a missing card fails with its name.
     */
    private static View card(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        throw new AssertionError("no card " + name);
    }

    /**
     * Opens the detail page for comicId and waits for either known title, so it serves both comic
     * 102 and the one titled 星河恋曲.
     */
    private ComicInfoActivity detail(Activity from, long comicId) {
        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class,
                new Intent(from, ComicInfoActivity.class).putExtra("comic_id", comicId)).setup().get();
        waitUntil(() -> shows(info.getWindow().getDecorView(), "剑影江湖") || shows(info.getWindow().getDecorView(), "星河恋曲"));
        return info;
    }

    /**
     * Walks fragments breadth-first, appending each fragment's children to the list while it is
     * walked, so nested fragments are reached at any depth. The first instance of the type wins,
     * and null means none was found. isInstance guards the cast, hence the suppressed warning.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return (T) all.get(i);
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }
}
