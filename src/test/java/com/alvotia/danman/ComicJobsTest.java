/*
 * Tests the comic detail page and the reader end to end against the server that AppTest starts.
 * Each test opens a detail page with detail, which waits until the chapter-count text shows. Most
 * tests then reach the reader through read, which presses the read button and waits for the page
 * list to fill. login drives the app's phone-code login dialog and returns the token, which tests
 * use to ask the server for a user's coins, orders, read log and recorded request fields. Every
 * tap goes through click, which clears the app's click gap first. buyButton and find search the
 * latest dialog or a view tree for a shown TextView with the given text.
 */
package com.alvotia.danman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.base.BaseActivity;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.RefreshShelf;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.activity.ComicWatchActivity;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.dialog.ComicCatalogDialog;
import com.alvotia.danman.ui.dialog.CorrectionErrorDialog;
import com.alvotia.danman.ui.dialog.LoginPhoneDialog;
import com.alvotia.danman.ui.dialog.NeedNetTipDialog;
import com.alvotia.danman.ui.dialog.RateComicDialog;
import com.alvotia.danman.ui.dialog.RewardDialog;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** comic details, reading, paid chapters, rating, gifts, error report, urge, reading time. */
public class ComicJobsTest extends AppTest {

    @Before
    public void agreed() throws Exception {
        // the state after the first start: privacy terms agreed, guide seen
        SharedUtils.putBoolean(RuntimeEnvironment.getApplication(), "IsShowAccessPermission", false);
        SharedUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst", false);
    }

    @Test
    public void detailShowsComicShelfCatalogueAndReads() {
        ComicInfoActivity info = detail(123);
        View root = info.getWindow().getDecorView();
        assertTrue(shows(root, "寄出的信会在十年后送达"));
        assertTrue(shows(root, "共4话"));
        assertTrue(shows(root, "治愈"));

        click(info.findViewById(R.id.comic_info_read_addBg));
        waitUntil(() -> shows(root, info.getString(R.string.info_add_yet)));
        assertEquals(info.getString(R.string.BookInfoActivity_jiarushujias), ShadowToast.getTextOfLatestToast());

        click(info.findViewById(R.id.fragment_comic_info_catalogTotals));
        // The catalogue opens as a fragment dialog, so it is found through the fragment manager.
        waitUntil(() -> dialog(info, ComicCatalogDialog.class) != null);

        click(info.findViewById(R.id.comic_info_read_readBg));
        ComicWatchActivity reader = next(info, ComicWatchActivity.class);
        waitUntil(() -> shows(reader.getWindow().getDecorView(), "时光邮局"));
        // another screen takes it off the shelf with its own copy of the comic
        EventBus.getDefault().post(new RefreshShelf(-1, new Comic(123)));
        // The event carries a new Comic with the same id 123. Both the detail page and the reader
        // reset their shelf labels, so they match on the comic's id rather than on the object.
        assertEquals(info.getString(R.string.info_add), ((TextView) info.findViewById(R.id.comic_info_read_addText)).getText().toString());
        assertEquals("收藏", ((TextView) reader.findViewById(R.id.watch_comic_addShelf)).getText().toString());
    }

    @Test
    public void readsOnIntoTheNextChapterAndResumes() {
        String token = login(detail(101));
        ComicWatchActivity reader = read(101);
        RecyclerView list = reader.findViewById(R.id.watch_comic_menu_list);
        TextView title = reader.findViewById(R.id.public_title_title);
        assertEquals("第1话 流星之夜", title.getText().toString());
        // The reader reports the read for this token; the server's read log then includes comic
        // 101.
        waitUntil(() -> server.readLog(token).contains(101L));

        int first = list.getAdapter().getItemCount();
        // Scrolling to the last page makes the reader load the next chapter, which adds items to
        // the list.
        list.scrollToPosition(first - 1);
        waitUntil(() -> list.getAdapter().getItemCount() > first);
        // the next chapter's pages take their height as their images arrive: scroll to the end until its title shows
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return title.getText().toString().equals("第2话 天文社");
        });

        // Leaving with the back key finishes the reader. The detail page's read button then
        // resumes at the chapter reached, checked on the reopened reader.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
        ComicWatchActivity again = read(101);
        assertEquals("第2话 天文社", ((TextView) again.findViewById(R.id.public_title_title)).getText().toString());
    }

    @Test
    public void menuMovesBetweenChaptersAndOpensSettings() {
        login(detail(101));
        ComicWatchActivity reader = read(101);
        TextView title = reader.findViewById(R.id.public_title_title);
        // On the first chapter the previous-chapter button is not clickable.
        assertFalse(reader.findViewById(R.id.watch_comic_menu_last).isClickable());
        click(reader.findViewById(R.id.watch_comic_menu_next));
        waitUntil(() -> title.getText().toString().equals("第2话 天文社"));
        click(reader.findViewById(R.id.watch_comic_menu_last));
        waitUntil(() -> title.getText().toString().equals("第1话 流星之夜"));
        click(reader.findViewById(R.id.watch_comic_menu_set));
        // Settings open as a fragment, so any fragment showing up counts as opened.
        waitUntil(() -> reader.getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void guestMeetsLoginFromTheThirdChapter() {
        ComicWatchActivity reader = read(101);
        assertNull(dialog(reader, LoginPhoneDialog.class));
        click(reader.findViewById(R.id.watch_comic_menu_next));
        waitUntil(() -> shows(reader.getWindow().getDecorView(), "第2话"));
        assertNull(dialog(reader, LoginPhoneDialog.class));
        click(reader.findViewById(R.id.watch_comic_menu_next));
        waitUntil(() -> dialog(reader, LoginPhoneDialog.class) != null);
        // The login dialog cannot be dismissed, so a guest cannot read the third chapter without
        // logging in.
        assertFalse(dialog(reader, LoginPhoneDialog.class).isCancelable());
    }

    @Test
    public void paidChapterRechargesThenBuysOnlyThatChapter() {
        String token = login(detail(123));
        ComicWatchActivity reader = read(123);
        TextView title = reader.findViewById(R.id.public_title_title);
        // Two steps forward reach chapter 3, whose buy dialog offers recharge-and-buy because the
        // balance is too low.
        click(reader.findViewById(R.id.watch_comic_menu_next));
        waitUntil(() -> title.getText().toString().startsWith("第2话"));
        click(reader.findViewById(R.id.watch_comic_menu_next));
        waitUntil(() -> buyButton(reader.getString(R.string.ReadActivity_chongzhibuy)) != null);
        click(buyButton(reader.getString(R.string.ReadActivity_chongzhibuy)));
        next(reader, RechargeActivity.class);

        waitUntil(() -> server.coins(token) == 10); // the day's first reading reward
        // The order goes through the app's own HTTP client, so it carries the logged-in user's
        // request params and the server ties it to this token.
        ReaderParams params = new ReaderParams(reader);
        params.putExtraParams("goods_id", "c600");
        HttpUtils.getInstance().sendRequestRequestParams(reader, "/pay/wxpay", params.generateParamsJson(), null);
        waitUntil(() -> !server.orders(token).isEmpty());
        server.markOrderPaid(server.orders(token).get(0));

        // the buy dialog reads the balance when it opens: reopen the chapter
        reader.skipChapter(reader.Chapter_id);
        waitUntil(() -> buyButton(reader.getString(R.string.ReadActivity_buy)) != null);
        // The number of chapter fetches is noted before buying, so the wait below sees a new
        // fetch.
        int calls = server.calls("/comic/chapter").size();
        // auto-buy of the following chapters starts on: turn it off
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_purchase_some_auto_try_look_buy));
        click(buyButton(reader.getString(R.string.ReadActivity_buy)));
        waitUntil(() -> reader.getString(R.string.ReadActivity_buysuccess).equals(ShadowToast.getTextOfLatestToast()));
        // Only one deduction is taken; had auto-buy stayed on, later chapters would have lowered
        // the balance further.
        assertEquals(610 - 25, server.coins(token));
        // the bought chapter is fetched again, not taken from the cache, and shows all its pages
        waitUntil(() -> server.calls("/comic/chapter").size() > calls);
        RecyclerView list = reader.findViewById(R.id.watch_comic_menu_list);
        // At least three items show the full chapter rather than its locked preview.
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        // the next chapter stays locked
        click(reader.findViewById(R.id.watch_comic_menu_next));
        waitUntil(() -> title.getText().toString().startsWith("第4话"));
        waitUntil(() -> buyButton(reader.getString(R.string.ReadActivity_buy)) != null);
    }

    @Test
    public void ratesFromTheDetailPage() {
        login(detail(123));
        // A second detail page is opened after login, so it starts with the user logged in.
        ComicInfoActivity info = detail(123);
        click(info.findViewById(R.id.fragment_comic_info_rateBg));
        waitUntil(() -> dialog(info, RateComicDialog.class) != null);
        click(dialog(info, RateComicDialog.class).getView().findViewById(R.id.dialog_rate_RatePost));
        waitUntil(() -> "打分成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendsAGiftThenRechargesWhenShort() {
        String token = login(detail(101));
        ComicWatchActivity reader = read(101);
        click(reader.findViewById(R.id.watch_comic_menu_reward));
        waitUntil(() -> dialog(reader, RewardDialog.class) != null && dialog(reader, RewardDialog.class).getView() != null);
        View view = dialog(reader, RewardDialog.class).getView();
        // Pressing send with no gift chosen only shows a toast asking for a choice.
        click(view.findViewById(R.id.dialog_reward_go));
        assertEquals("请选择您要打赏的礼物～", ShadowToast.getTextOfLatestToast());
        android.widget.AbsListView gifts = view.findViewById(R.id.dialog_reward_list);
        waitUntil(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 4);
        waitUntil(() -> server.coins(token) == 10); // the day's first reading reward
        gifts.performItemClick(gifts.getChildAt(0), 0, 0); // a 10-coin gift
        click(view.findViewById(R.id.dialog_reward_go));
        waitUntil(() -> ShadowToast.showedToast(reader.getString(R.string.dialog_reward_success)));   // the reading reward's toast may come after it
        // The balance was 10 and the gift cost 10, so nothing is left.
        assertEquals(0, server.coins(token));

        click(reader.findViewById(R.id.watch_comic_menu_reward));
        // Each opening makes a new dialog view, so the wait is for a view other than the first
        // one.
        waitUntil(() -> dialog(reader, RewardDialog.class) != null && dialog(reader, RewardDialog.class).getView() != view);
        View again = dialog(reader, RewardDialog.class).getView();
        android.widget.AbsListView more = again.findViewById(R.id.dialog_reward_list);
        waitUntil(() -> more.getAdapter() != null);
        // With a zero balance, sending the first gift leads to the recharge screen instead.
        more.performItemClick(null, 0, 0);
        click(again.findViewById(R.id.dialog_reward_go));
        waitUntil(() -> org.robolectric.Shadows.shadowOf(reader).peekNextStartedActivity() != null);
        next(reader, RechargeActivity.class);
    }

    @Test
    public void reportsAChapterError() {
        ComicWatchActivity reader = read(101);
        // The button with this id opens the error-report dialog.
        click(reader.findViewById(R.id.watch_comic_back));
        waitUntil(() -> dialog(reader, CorrectionErrorDialog.class) != null && dialog(reader, CorrectionErrorDialog.class).getView() != null);
        View view = dialog(reader, CorrectionErrorDialog.class).getView();
        waitUntil(() -> find(view, "图片模糊") != null);
        ((TextView) view.findViewById(R.id.dialog_error_edit)).setText("第2页");
        click(find(view, "图片模糊"));
        click(view.findViewById(R.id.dialog_error_commit));
        waitUntil(() -> "感谢反馈，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the report's type and reason fields from the request.
        assertEquals("4", server.calls("/novel/post-error").get(0).get("type"));
        assertEquals("第2页#图片模糊 ", server.calls("/novel/post-error").get(0).get("reason"));   // the typed note stays beside the tag
    }

    @Test
    public void urgesAnUpdateAtTheEnd() {
        login(detail(101));
        ComicWatchActivity reader = read(101);
        TextView title = reader.findViewById(R.id.public_title_title);
        for (int i = 2; i <= 4; i++) {
            // The lambda needs an effectively final copy of the loop counter.
            int n = i;
            click(reader.findViewById(R.id.watch_comic_menu_next));
            waitUntil(() -> title.getText().toString().startsWith("第" + n + "话"));
        }
        RecyclerView list = reader.findViewById(R.id.watch_comic_menu_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The urge button is in the footer that appears at the end of the last chapter.
        waitUntil(() -> reader.findViewById(R.id.comic_watch_foot_urge) != null);
        click(reader.findViewById(R.id.comic_watch_foot_urge));
        waitUntil(() -> "催更成功，作者已收到".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful urge the footer shows the comic_66 text.
        assertTrue(shows(reader.getWindow().getDecorView(), reader.getString(R.string.comic_66)));
    }

    @Test
    public void offlineChapterOffersRetry() throws Exception {
        ComicWatchActivity reader = read(101);
        TextView title = reader.findViewById(R.id.public_title_title);
        // the next chapter is fetched ahead and kept in the reader's chapter map
        java.lang.reflect.Field map = ComicWatchActivity.class.getDeclaredField("map");
        map.setAccessible(true);
        // The map is read by reflection and waited on until chapter 2's id 101002 is there, so
        // that chapter is already held when the network goes away.
        java.util.Map<?, ?> kept = (java.util.Map<?, ?>) map.get(reader);
        waitUntil(() -> kept.containsKey(101002L));
        android.net.ConnectivityManager net = reader.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        // Setting no active network makes the next fetch fail and show the offline dialog.
        org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(null);
        click(reader.findViewById(R.id.watch_comic_menu_next));
        waitUntil(() -> title.getText().toString().startsWith("第2话")); // fetched ahead while online
        click(reader.findViewById(R.id.watch_comic_menu_next));
        waitUntil(() -> dialog(reader, NeedNetTipDialog.class) != null && dialog(reader, NeedNetTipDialog.class).getView() != null);
        assertTrue(shows(dialog(reader, NeedNetTipDialog.class).getView(), "请先连接网络"));
        assertTrue(dialog(reader, NeedNetTipDialog.class).getView().findViewById(R.id.dialog_tv_ok_notication).getWidth() > 200);   // a card, not a strip
        // The network comes back before the retries, so the retried fetches can succeed.
        org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(online);
        // the chapter fetched ahead failed too: each failed request offers its own retry
        reader.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NeedNetTipDialog)
                .forEach(f -> click(f.getView().findViewById(R.id.dialog_tv_ok_notication)));
        // After the retries, chapter 3 loads and its title shows.
        waitUntil(() -> title.getText().toString().startsWith("第3话"));
    }

    @Test
    public void countsReadingTimeWhileTheReaderIsOpen() {
        // the reward cycle the start stores from the server's settings, here 3 seconds
        SharedUtils.putInt(RuntimeEnvironment.getApplication(), "continue_time", 3);
        ComicWatchActivity reader = read(101);
        android.view.ViewGroup content = reader.findViewById(android.R.id.content);
        // The reader adds the reading-reward progress view as the last child of its content.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof com.alvotia.danman.ui.view.reward.RewardProgressLayout);
        // Four seconds run the main looper past one 3-second cycle, which makes the reader report
        // the time.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        waitUntil(() -> !server.calls("/welfare/up-read-time").isEmpty());
        // The reported time equals the stored cycle.
        assertEquals("3", server.calls("/welfare/up-read-time").get(0).get("read_time"));
    }

    private ComicInfoActivity detail(long comicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicInfoActivity.class).putExtra("comic_id", comicId);
        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class, intent).setup().get();
        // The chapter count text contains this word once the detail data has arrived.
        waitUntil(() -> shows(info.getWindow().getDecorView(), "共"));
        return info;
    }

    /** Opens the reader the way the detail page's read button does. */
    private ComicWatchActivity read(long comicId) {
        ComicInfoActivity info = detail(comicId);
        click(info.findViewById(R.id.comic_info_read_readBg));
        ComicWatchActivity reader = next(info, ComicWatchActivity.class);
        RecyclerView list = reader.findViewById(R.id.watch_comic_menu_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return reader;
    }

    /** Logs in with a phone code through the app's login dialog; answers the token. */
    private String login(BaseActivity activity) {
        LoginPhoneDialog.showLoginDialog(activity);
        waitUntil(() -> dialog(activity, LoginPhoneDialog.class) != null && dialog(activity, LoginPhoneDialog.class).getView() != null);
        View view = dialog(activity, LoginPhoneDialog.class).getView();
        ((EditText) view.findViewById(R.id.dialog_login_phone)).setText("13800000013");
        // The agreement icon is ticked before the code is requested.
        click(view.findViewById(R.id.dialog_login_agreeIcon));
        click(view.findViewById(R.id.dialog_login_codeGet));
        waitUntil(() -> server.smsCode("13800000013") != null);
        ((EditText) view.findViewById(R.id.dialog_login_code)).setText(server.smsCode("13800000013"));
        // Pressing submit sends the phone number and code; the wait below ends when the app
        // records a login.
        click(view.findViewById(R.id.post_sure_textView));
        waitUntil(() -> UserUtils.isLogin(activity));
        return UserUtils.getToken(activity);
    }

    private static void click(View view) {
        // Clearing the app's click gap lets taps in quick succession go through.
        Constant.OnClickTime = 0;
        view.performClick();
    }

    /** The button of the reader's buy dialog when it shows this text. */
    private static View buyButton(String text) {
        // Returns null when no dialog has been shown or the latest one is closed.
        android.app.Dialog buy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return buy != null && buy.isShowing() ? find(buy.getWindow().getDecorView(), text) : null;
    }

    /**
     * Depth-first search that returns the first shown TextView containing the text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
