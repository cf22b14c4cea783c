/*
 * Exercises the store side of the app under Robolectric against AppTest's server. Each test
 * reaches a screen the way a user would (privacy dialog, guide, teenager tips), taps or scrolls,
 * and then checks both what is shown and which requests server.calls(path) recorded. Taps go
 * through tap, which sleeps past the app's click throttle, clicks, then idles the main looper for
 * two seconds so posted work and layout finish before the checks. Search history and the shelf are
 * read straight from ObjectBoxUtils rather than from the screen.
 */
package com.alvotia.danman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.model.ComicSearchRecord;
import com.alvotia.danman.ui.activity.AnnounceActivity;
import com.alvotia.danman.ui.activity.ComicListActivity;
import com.alvotia.danman.ui.activity.FeedRecordActivity;
import com.alvotia.danman.ui.activity.RankActivity;
import com.alvotia.danman.ui.activity.SearchActivity;
import com.alvotia.danman.ui.activity.WebViewActivity;
import com.alvotia.danman.ui.utils.IntentClickSkipUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.ui.activity.FirstGuidePageActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.dialog.AuthorityDialogFragment;
import com.alvotia.danman.ui.dialog.NewActivityDialog;
import com.alvotia.danman.ui.dialog.TeenagerModelTipsDialog;
import com.alvotia.danman.ui.dialog.UpAppDialogFragment;
import com.alvotia.danman.ui.fragment.RankFragment;
import com.alvotia.danman.ui.fragment.StoreFragment;
import com.alvotia.danman.ui.view.screcyclerview.SCRecyclerView;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Guide, start-up pop-ups, store, lists, categories, rankings, search and server actions. */
public class StoreJobsTest extends AppTest {

    @Test
    public void guideAddsSwipedRightAndRemainingComicsToShelf() {
        // Only agrees to privacy; the guide stays open so its own buttons can be driven.
        FirstGuidePageActivity guide = throughPrivacy();
        waitUntil(() -> shows(guide.getWindow().getDecorView(), "星河恋曲"));
        tap(guide.findViewById(R.id.activity_guild_addShelf));   // 101 right
        tap(guide.findViewById(R.id.activity_guild_dislike));    // 102 left
        tap(guide.findViewById(R.id.activity_first_guild_AllAddBookShelf)); // 105, 106 remain
        // The add-all button must leave the guide for MainActivity; the shelf is then read from
        // ObjectBox, not from the UI.
        MainActivity main = next(guide, MainActivity.class);
        List<String> shelf = ObjectBoxUtils.getComicShelfData().stream().map(c -> c.name).collect(Collectors.toList());
        // containsAll rather than equals, so extra shelf entries don't fail it; the message prints
        // the whole shelf on failure.
        assertTrue(shelf.toString(), shelf.containsAll(List.of("星河恋曲", "龙王的契约", "猫咪侦探社")));
        assertFalse(shelf.contains("剑影江湖"));
    }

    @Test
    public void optionalUpdateThenPopUpsFromCachedSettings() throws Exception {
        // seed() returns the server's own object, so these edits must happen before toMain, whose
        // start-up reads the settings.
        JsonObject settings = seed().getAsJsonObject("settings");
        settings.add("version_update", JsonParser.parseString("{\"status\":1,\"msg\":\"新版本 2.0\",\"url\":\"http://x/a.apk\"}"));
        settings.add("pop_list", JsonParser.parseString("[{\"image\":\"" + "http://127.0.0.1/img/p.png"
                + "\",\"skip_type\":3,\"skip_content\":\"http://x/event\",\"title\":\"活动\"}]"));
        MainActivity main = toMain();
        waitUntil(() -> dialog(main, UpAppDialogFragment.class) != null);
        UpAppDialogFragment update = dialog(main, UpAppDialogFragment.class);
        assertTrue(shows(update.getView(), "新版本 2.0"));
        // Not cancelable, so the explicit no button is the way past it here.
        assertFalse(update.isCancelable());
        update.getView().findViewById(R.id.dialog_updateapp_no).performClick();
        // The pop-up from pop_list is waited for only after the update dialog was declined.
        waitUntil(() -> dialog(main, NewActivityDialog.class) != null);
        tap(dialog(main, NewActivityDialog.class).getView().findViewById(R.id.dialog_iv_background_new_activity));
        WebViewActivity web = next(main, WebViewActivity.class);    // skip_type 3
        // The pop_list skip_content arrives unchanged as the url extra.
        assertEquals("http://x/event", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void rankingTabsEachLoadTheirOwnList() {
        MainActivity main = toMain();
        // Polls with 100 ms looper steps because the entrance row needs layout frames before its
        // text is shown.
        waitShown(main.getWindow().getDecorView(), "榜单");
        tapText(main.getWindow().getDecorView(), "榜单");           // entrance, skip_type 73
        RankActivity rank = next(main, RankActivity.class);
        waitShown(rank.getWindow().getDecorView(), "剑影江湖");       // 人气榜: most viewed first
        tapText(rank.getWindow().getDecorView(), "新作榜");
        // The tab switch is confirmed by the request log, a /rank/comic-list call with rank_type
        // new, not by the screen.
        waitUntil(() -> server.calls("/rank/comic-list").stream().anyMatch(c -> c.get("rank_type").equals("new")));
        // Collects the list of each RankFragment in the fragment manager's order; entries 0 and 2
        // are the two tabs compared below.
        List<RecyclerView> tabs = rank.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RankFragment).map(f -> (RecyclerView) list(f)).collect(Collectors.toList());
        tabs.get(0).scrollBy(0, 250);                               // third row of each tab
        tabs.get(2).scrollBy(0, 250);
        // Runs the looper so the scrolled rows are laid out before the visibility checks.
        settle();
        assertTrue(shows(tabs.get(0), "末日之城") && !shows(tabs.get(0), "星河恋曲"));   // 2.65M views
        assertTrue(shows(tabs.get(2), "星河恋曲") && !shows(tabs.get(2), "末日之城"));   // updated 12-18
    }

    @Test
    public void categoryFilterReloadsFromPageOne() {
        MainActivity main = toMain();
        waitShown(main.getWindow().getDecorView(), "分类");
        tapText(main.getWindow().getDecorView(), "分类");           // skip_type 7
        ComicListActivity list = next(main, ComicListActivity.class);
        View screen = list.getWindow().getDecorView();
        waitShown(screen, "已完结");
        tapText(screen, "已完结");
        // The first /comic/list call is the initial load and the filter tap makes the second, so
        // index 1 is the filtered request.
        waitUntil(() -> server.calls("/comic/list").size() == 2);
        Map<String, String> call = server.calls("/comic/list").get(1);
        assertEquals("end", call.get("finished"));
        // page_num 1 shows the filter restarts paging instead of continuing from where the list
        // was.
        assertEquals("1", call.get("page_num"));
        waitShown(screen, "末日之城");
        assertFalse(shows(screen, "星河恋曲"));
        tapText(screen, "已完结");                                  // already selected: no reload
        // Checked right after a tap that already settled for two seconds, so any reload would have
        // been recorded by now.
        assertEquals(2, server.calls("/comic/list").size());
    }

    @Test
    public void finishedEntranceOpensItsListFromTheServer() {
        MainActivity main = toMain();
        waitShown(main.getWindow().getDecorView(), "完结");
        tapText(main.getWindow().getDecorView(), "完结");           // entrance, skip_type 72
        ComicListActivity list = next(main, ComicListActivity.class);
        // pageType carries the entrance's skip_type, 72 here; 0 is only the default when the extra
        // is missing.
        assertEquals(72, list.getIntent().getIntExtra("pageType", 0));
        View screen = list.getWindow().getDecorView();
        waitShown(screen, "末日之城");
        assertFalse(shows(screen, "星河恋曲"));                     // still running
        // Only the first /comic/finish call is read: page 1 of channel 2.
        Map<String, String> call = server.calls("/comic/finish").get(0);
        assertEquals("1", call.get("page_num"));
        assertEquals("2", call.get("channel_id"));
    }

    @Test
    public void serverActionsOpenTheirScreens() {
        MainActivity main = toMain();
        // BannerPushSkip only builds an Intent for an action code; its target class is checked
        // without starting it.
        Intent feed = IntentClickSkipUtils.BannerPushSkip(main, 53, "", 0, "我的反馈");
        assertEquals(FeedRecordActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(null, IntentClickSkipUtils.BannerPushSkip(main, 76, "公告", 0, "通告")); // within 700 ms
        // 750 ms clears the 700 ms throttle that made the previous call return null.
        sleep(750);
        // The Intent built for action 76 is given to Robolectric to start AnnounceActivity, which
        // must show the text passed as BannerPushSkip's second argument.
        AnnounceActivity announce = Robolectric.buildActivity(AnnounceActivity.class,
                IntentClickSkipUtils.BannerPushSkip(main, 76, "今晚维护两小时", 0, "通告")).setup().get();
        assertTrue(shows(announce.getWindow().getDecorView(), "今晚维护两小时"));
    }

    @Test
    public void storePagesToTheLastPageAndTabsLoadTheirOwnLists() {
        MainActivity main = toMain();
        // storePage(main, 0) is the first page by its view's position, not by creation order.
        SCRecyclerView picks = list(storePage(main, 0));
        waitUntil(() -> shows(picks, "编辑推荐"));
        assertTrue(shows(picks, "榜单"));        // entrance row
        // scrolledToEnd always returns true, so each poll scrolls to the bottom again and the wait
        // is really for the page 2 request that reaching the end triggers.
        waitUntil(() -> scrolledToEnd(picks) && asked("/comic/home-stock", "2"));
        settle();
        // At most 100 steps of 150 px, so a label that never appears fails the assertion below
        // instead of looping forever.
        for (int i = 0; i < 100 && !shows(picks, "轻松一刻"); i++) { // label 5 of 5
            picks.scrollBy(0, 150);
            settle();
        }
        assertTrue(shows(picks, "轻松一刻"));
        scrollToEnd(picks);                          // page 2 of 2 was the last
        // No page 3 request after reaching the end again: loading stops after the last page.
        assertFalse(asked("/comic/home-stock", "3"));

        tapText(main.getWindow().getDecorView(), "热门");
        // After the tab label tap, index 1 picks the second page's fragment.
        SCRecyclerView hot = list(storePage(main, 1));
        waitUntil(() -> shows(hot, "剑影江湖"));
        // Counting before the pull makes index before exactly the refresh's request.
        int before = server.calls("/comic/hot").size();
        pullToRefresh(hot);
        waitUntil(() -> server.calls("/comic/hot").size() > before);
        assertEquals("1", server.calls("/comic/hot").get(before).get("page_num"));
    }

    @Test
    public void searchByHotWordAndTypedKeywordKeepsHistory() {
        // Cleared first because the final check expects exactly two history entries.
        clearHistory();
        MainActivity main = toMain();
        tap(main.findViewById(R.id.fragment_store_searchBg));
        SearchActivity search = next(main, SearchActivity.class);
        View screen = search.getWindow().getDecorView();
        // Waits for the hot-word list to load before tapping one of its words.
        waitShown(screen, "热度值：9800");
        tapText(screen, "江湖");                                   // hot word
        waitShown(search.findViewById(R.id.activity_search_result_list), "剑影江湖");
        EditText box = search.findViewById(R.id.activity_search_keywords);
        box.setText("   ");
        // A keyword of only spaces must be refused with the input_Search toast and send nothing,
        // as the count of 2 below confirms.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);           // only spaces: no request
        assertEquals(search.getString(R.string.input_Search), ShadowToast.getTextOfLatestToast());
        box.setText("猫咪");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShown(search.findViewById(R.id.activity_search_result_list), "猫咪侦探社");
        assertEquals(2, server.calls("/comic/search").size());
        // Newest first: the typed keyword, then the hot word; the blank attempt added no entry.
        assertEquals(List.of("猫咪", "江湖"), history());
    }

    @Test
    public void searchHistoryKeepsTheTenNewestAcrossVisits() {
        clearHistory();
        SearchActivity search = searchScreen();
        EditText box = search.findViewById(R.id.activity_search_keywords);
        // Ten searches, k1 to k10, fill the history before the screen is closed.
        for (int i = 1; i <= 10; i++) {
            box.setText("k" + i);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            sleep(2);
        }
        search.finish();
        search = searchScreen();                                   // history read back from the store
        box = search.findViewById(R.id.activity_search_keywords);
        // An eleventh keyword, so the oldest, k1, has to drop out to keep ten.
        box.setText("k11");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("k5");                                         // repeated: moves up, no new entry
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> kept = history();
        assertEquals(10, kept.size());
        // Worked through: after k11 the list is k11, k10 … k2; repeating k5 moves it to the front,
        // giving k5, k11, k10, still ten long.
        assertEquals(List.of("k5", "k11", "k10"), kept.subList(0, 3));
        assertFalse(kept.contains("k1"));
        settle();
        // After settling, the view with id activity_search_index_hot_list lists the stored k11.
        assertTrue(shows(search.findViewById(R.id.activity_search_index_hot_list), "k11"));
    }

    // ---- helpers ----

    private SearchActivity searchScreen() {
        // Stores IsShowAccessPermission as false before the activity is built, so the value is
        // already in place when it is created.
        SharedUtils.putBoolean(RuntimeEnvironment.getApplication(), "IsShowAccessPermission", false);
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** The store stays open across tests in this JVM. */
    private static void clearHistory() {
        // Deletes every ComicSearchRecord by passing the full stored list back to the delete call.
        ObjectBoxUtils.deletALLeData(ObjectBoxUtils.getAllData(ComicSearchRecord.class), ComicSearchRecord.class);
    }

    /** Stored search history, newest first. */
    private static List<String> history() {
        // Order comes from ComicSearchRecord's natural ordering through sorted(); only keyWord is
        // kept.
        return ObjectBoxUtils.getAllData(ComicSearchRecord.class).stream().sorted()
                .map(r -> r.keyWord).collect(Collectors.toList());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Turns the checked interruption into an AssertionError so callers and lambdas need no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Gathers StoreFragments from the activity and every nested child manager, then orders them by
     * their view's index in its parent.
     */
    private static StoreFragment storePage(MainActivity main, int index) {
        List<StoreFragment> pages = new java.util.ArrayList<>();
        collect(main.getSupportFragmentManager().getFragments(), pages);
        // Each page must already have a view whose parent is a ViewGroup for this sort.
        pages.sort(java.util.Comparator.comparingInt(p -> ((ViewGroup) p.getView().getParent()).indexOfChild(p.getView())));
        return pages.get(index);
    }

    private static void collect(List<Fragment> fragments, List<StoreFragment> pages) {
        for (Fragment f : fragments) {
            if (f instanceof StoreFragment) pages.add((StoreFragment) f);
            // Descends only into added fragments, whose child managers belong to a host.
            if (f.isAdded()) collect(f.getChildFragmentManager().getFragments(), pages);
        }
    }

    private static SCRecyclerView list(Fragment page) {
        // Store and rank pages both expose their list under the shared id public_recyclerview.
        return page.getView().findViewById(R.id.public_recyclerview);
    }

    /** Whether the app asked the server for this page of the path. */
    private boolean asked(String path, String page) {
        // Compares page_num as a string, so "2" matches the request for page 2; a call without
        // page_num never matches.
        return server.calls(path).stream().anyMatch(call -> page.equals(call.get("page_num")));
    }

    private static boolean scrolledToEnd(RecyclerView list) {
        // Used inside waitUntil so each poll scrolls again before the other condition is retried.
        scrollToEnd(list);
        return true;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Ten jumps of 2000 px with a settle after each, so rows loaded at the bottom are added
        // before the next jump.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 2000);
            settle();
        }
    }

    private static void pullToRefresh(RecyclerView list) {
        // Returns to the top first, at most 20 jumps of 1000 px, so the drag starts with the list
        // at its first row.
        for (int i = 0; i < 20 && list.canScrollVertically(-1); i++) {
            list.scrollBy(0, -1000);
            settle();
        }
        // All events share downTime t; the moves run at y 330, 380 … 680, eight in all, each event
        // time growing with y, then ACTION_UP at 700.
        long t = android.os.SystemClock.uptimeMillis();
        // below the banner, which keeps its own drags
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 280, 0));
        for (int y = 330; y <= 700; y += 50)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        settle();
    }

    private JsonObject seed() throws Exception {
        // Reads the server's private seed field by reflection; the result is the very object the
        // server holds, so edits to it reach the server.
        java.lang.reflect.Field f = StubServer.class.getDeclaredField("seed");
        f.setAccessible(true);
        return (JsonObject) f.get(server);
    }

    /** Taps as a user would: the app ignores taps closer than 700 ms (Constant.CanOnClick). */
    static void tap(View view) {
        try {
            // 750 ms clears the 700 ms window with 50 ms to spare; settle afterwards runs the
            // click's follow-up work.
            Thread.sleep(750);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        settle();
    }

    /** Taps the shown view whose text is exactly the given words (or its clickable parent). */
    static void tapText(View root, String words) {
        View found = find(root, words);
        if (found == null) throw new AssertionError("not shown: " + words);
        while (!found.isClickable()) found = (View) found.getParent();
        tap(found);
    }

    static String texts(View v) {
        // Visible "A" followed by hidden "B" gives "A|B(hidden)|"; views that are neither TextView
        // nor ViewGroup add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + (v.isShown() ? "" : "(hidden)") + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static View find(View view, String words) {
        // Exact whole-text match on a shown TextView, depth first, so the first match in child
        // order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(words) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the words show, letting frames (layout) run meanwhile. */
    static void waitShown(View view, String words) {
        waitUntil(() -> {
            // Each poll advances the main looper 100 ms so layout and posted work can run between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(view, words);
        });
    }

    private static void settle() {
        // Advances the main looper's clock two seconds, running everything due in that span,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private FirstGuidePageActivity throughPrivacy() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> dialog(splash, AuthorityDialogFragment.class) != null);
        dialog(splash, AuthorityDialogFragment.class).getView().findViewById(R.id.dialog_authority_ok).performClick();
        // Waits for the splash to request the next activity before next() takes it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, FirstGuidePageActivity.class);
    }

    /** A new user's way to the main screen: privacy, skip the guide; the teenager tips are acknowledged. */
    private MainActivity toMain() {
        FirstGuidePageActivity guide = throughPrivacy();
        // The guide's first card text must be shown before skip is tapped.
        waitUntil(() -> shows(guide.getWindow().getDecorView(), "星河恋曲"));
        tap(guide.findViewById(R.id.activity_first_guild_skip));
        MainActivity main = next(guide, MainActivity.class);
        // Lets the main screen's start-up work run before waiting for the teenager tips dialog.
        settle();
        waitUntil(() -> dialog(main, TeenagerModelTipsDialog.class) != null);
        // Dismissed with its know button so later taps reach the main screen itself.
        dialog(main, TeenagerModelTipsDialog.class).getView().findViewById(R.id.dialog_teenager_know).performClick();
        return main;
    }
}
