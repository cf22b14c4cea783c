/*
 * Robolectric tests that drive the messages, feedback, settings, about, legal-page, teenager-mode
 * and announcement screens through their views. They check what ends up in prefs, toasts, started
 * intents and the test server's recorded calls. Each test opens screens with open(), finds rows by
 * the text they show, and clicks them with tap(), which waits out the click guard first. login()
 * gets a token straight from the server over HTTP and stores it as the app would, so tests that
 * need an account skip the login UI. atHour() shifts the default time zone for the clock-dependent
 * teenager rules, and restoreTimeZone() undoes that after every test.
 */
package com.alvotia.danman;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.RadioButton;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.activity.AnnounceActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.activity.TeenagerModelListActivity;
import com.alvotia.danman.ui.activity.TeenagerModelPassWordActivity;
import com.alvotia.danman.ui.activity.TeenagerModelRuleActivity;
import com.alvotia.danman.ui.activity.UserInfoCollectionDescriptionActivity;
import com.alvotia.danman.ui.activity.UserInfoCollectionListActivity;
import com.alvotia.danman.ui.activity.WebViewActivity;
import com.alvotia.danman.ui.dialog.BottomMenuDialog;
import com.alvotia.danman.ui.dialog.LoginPhoneDialog;
import com.alvotia.danman.ui.dialog.TeenagerModelLockDialog;
import com.alvotia.danman.ui.utils.DateUtils;
import com.alvotia.danman.ui.utils.IntentClickSkipUtils;
import org.junit.After;
import java.time.Duration;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.ui.activity.AboutUsActivity;
import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.activity.SettingActivity;
import com.alvotia.danman.ui.activity.SystemPermissionActivity;
import com.alvotia.danman.ui.activity.FeedBackPostActivity;
import com.alvotia.danman.ui.activity.FeedRecordActivity;
import com.alvotia.danman.ui.activity.MessageActivity;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.view.SwitchButton;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Messages, feedback, about us, settings, legal pages, teenager mode, announcement page. */
public class SettingsJobsTest extends AppTest {
    /**
     * The Robolectric application. Every SharedUtils read and write uses it as the context, and
     * every open() intent is bound to it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every screen that checks these two flags behaves as it would on a
     * later launch.
     */
    @Before
    public void agreedAndStarted() {
        // the state after the privacy agreement and the first-launch guide (StartApp)
        SharedUtils.putBoolean(app, "IsShowAccessPermission", false);
        SharedUtils.putBoolean(app, "isFirst", false);
    }

    @Test
    public void messagesListTapRoutesAndMarkAllRead() {
        login();
        MessageActivity list = open(MessageActivity.class, new Intent().putExtra("title", "我的消息"));
        // The list fills in asynchronously, so the test waits for a known message title before it
        // searches the views.
        waitUntil(() -> shows(root(list), "新作推荐"));
        // a comic message: tap → comic page, marked read on the server
        View card = find(root(list), "新作推荐");
        while (card.getId() != R.id.item_message_container_layout) card = (View) card.getParent();
        // The loop above stops at the first ancestor with the card id, so the tap lands on the
        // whole card rather than on its title text.
        tap(card);
        ComicInfoActivity info = next(list, ComicInfoActivity.class);
        assertEquals(123L, info.getIntent().getLongExtra("comic_id", 0));
        // The read mark may arrive after the comic page opens, so the test waits for exactly one
        // read-message call before checking that it carries message_id 4.
        waitUntil(() -> server.calls("/user/read-message").size() == 1);
        assertEquals("4", server.calls("/user/read-message").get(0).get("message_id"));
        // header → system messages; mark all read
        tap(list.findViewById(R.id.item_message_container_layout));
        // findViewById returns the first view with that id in tree order, which here is the header
        // row that opens the system message list.
        MessageActivity system = next(list, MessageActivity.class);
        waitUntil(() -> shows(root(system), "开通会员即可免费阅读VIP漫画"));
        assertTrue(shows(root(system), "系统消息"));
        // The tips icon only asks for confirmation; clear-message is sent after the sure button of
        // PublicTipsDialog is pressed, and it is counted once at the end.
        tap(system.publicTitleTipsImg);
        tap(dialog(system, PublicTipsDialog.class).postSureTextView);
        waitUntil(() -> "标记已读成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.calls("/user/clear-message").size());
    }

    @Test
    public void feedbackWithImageIsPostedAndListed() throws Exception {
        FeedBackPostActivity post = open(FeedBackPostActivity.class, new Intent().putExtra("title", "意见反馈"));
        // Tag chips are plain text views found by their label; the chosen tag later prefixes the
        // posted content.
        find(root(post), "登录问题").performClick();
        ((EditText) post.findViewById(R.id.activity_feed_post_edit)).setText("收不到验证码");
        // the add tile opens the album; the picked picture comes back as a tile
        RecyclerView tiles = post.findViewById(R.id.activity_feed_post_img);
        // While no picture is picked, child 0 of the image list is the add tile; its click must
        // start an ACTION_PICK activity for result.
        tiles.getChildAt(0).findViewById(R.id.item_feed_img_lay).performClick();
        Intent pick = Shadows.shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The temp file holds only the first four bytes of the PNG signature; the test checks that
        // a tile appears, not that the image decodes.
        File png = File.createTempFile("shot", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // receiveResult hands the file URI back to the page as if the album had returned it with
        // RESULT_OK.
        Shadows.shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Two items: the picked picture plus the add tile.
        waitUntil(() -> tiles.getAdapter().getItemCount() == 2);

        tap(post.findViewById(R.id.post_sure_textView));
        waitUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // In the first recorded feedback call, content joins tag and description with a colon, and
        // a non-empty imgs shows that the picture was sent along.
        Map<String, String> sent = server.calls("/answer/post-feedback").get(0);
        assertEquals("登录问题:收不到验证码", sent.get("content"));
        assertFalse(sent.get("imgs").isEmpty());

        // The title's tips text opens the feedback record list, which must show the description
        // just posted.
        tap(post.findViewById(R.id.public_title_tipsText));
        FeedRecordActivity record = next(post, FeedRecordActivity.class);
        waitUntil(() -> shows(root(record), "收不到验证码"));
    }

    @Test
    public void feedbackNeedsTagAndDescription() {
        // Validation order: with a description but no tag, the tag toast comes first; with a tag
        // but an empty description, the description toast follows.
        FeedBackPostActivity post = open(FeedBackPostActivity.class, new Intent());
        ((EditText) post.findViewById(R.id.activity_feed_post_edit)).setText("收不到验证码");
        tap(post.findViewById(R.id.post_sure_textView));
        assertEquals("请选择反馈的问题类型", ShadowToast.getTextOfLatestToast());
        find(root(post), "其他").performClick();
        ((EditText) post.findViewById(R.id.activity_feed_post_edit)).setText("");
        tap(post.findViewById(R.id.post_sure_textView));
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt may reach the server.
        assertTrue(server.calls("/answer/post-feedback").isEmpty());
    }

    @Test
    @Config(qualifiers = "h1600dp")   // a tall screen: every row laid out
    public void settingsRowsWork() {
        login();
        // Notifications are reported as disabled before the page opens, so the push row later
        // takes the system-settings path.
        Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        SettingActivity set = open(SettingActivity.class, new Intent().putExtra("title", "设置"));
        assertTrue(shows(root(set), "退出当前账号"));
        // personal recommendation: a local switch
        switchOf(set, "个性化推荐").performClick();
        // Personal recommendation is kept only in prefs: one click flips AUTO_RECOMMEND from its
        // default of true to false.
        assertFalse(SharedUtils.getSetBoolean(app, "AUTO_RECOMMEND", true));
        // auto-unlock: as the login left it (server off), switched on at the server
        SwitchButton auto = switchOf(set, "自动解锁付费章节");
        // login() stored AUTO_BUY from the server's auto_sub, which is off here, so the switch
        // starts unchecked.
        assertFalse(auto.isChecked());
        auto.performClick();
        // Both the server call and the stored AUTO_BUY are awaited before the switch's checked
        // state is asserted.
        waitUntil(() -> server.calls("/user/auto-sub").size() == 1);
        waitUntil(() -> SharedUtils.getSetBoolean(app, "AUTO_BUY", false));
        assertTrue(auto.isChecked());
        // permission page: each row opens the app's system settings
        tap(row(set, "系统权限设置"));
        SystemPermissionActivity permissions = next(set, SystemPermissionActivity.class);
        tap(row(permissions, "访问设备相机权限"));
        // The camera row opens no page of the app; it starts the system app-details screen, which
        // is read from the application's queue of started activities.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(app).getNextStartedActivity().getAction());
        // rate the app in the market
        tap(row(set, "赏个好评"));
        // The rating row starts an intent whose data URI uses the market scheme.
        assertEquals("market", Shadows.shadowOf(app).getNextStartedActivity().getData().getScheme());
        // push notifications are off: the row opens the app's system settings to switch them on
        tap(row(set, "系统推送通知"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(app).getNextStartedActivity().getAction());
        // about us
        tap(row(set, "关于我们"));
        AboutUsActivity about = next(set, AboutUsActivity.class);
        waitUntil(() -> shows(root(about), "客服QQ"));
        // log out
        tap(row(set, "退出当前账号"));
        // Logging out needs the confirm button of PublicTipsDialog; after it, UserUtils reports no
        // login and a toast confirms.
        tap(dialog(set, PublicTipsDialog.class).postSureTextView);
        assertFalse(UserUtils.isLogin(app));
        assertEquals("已退出账号登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aboutUsRows() {
        AboutUsActivity about = open(AboutUsActivity.class, new Intent());
        // The contact details appear only after loading, so the test waits for them before it
        // checks the app name.
        waitUntil(() -> shows(root(about), "service@danman.example"));
        assertTrue(shows(root(about), "耽漫"));
        tap(row(about, "用户协议"));
        // The user agreement opens in WebViewActivity with a url extra ending in
        // /site/user-agreement.
        assertTrue(next(about, WebViewActivity.class).getIntent().getStringExtra("url").endsWith("/site/user-agreement"));
        tap(row(about, "个人信息收集清单"));
        next(about, UserInfoCollectionListActivity.class);
        tap(row(about, "客服QQ"));   // QQ absent: only the copy toast
        assertEquals("已复制QQ号：10001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void legalPagesAndPersonalInfoLists() {
        // No login here, so the later 查看 row runs into the login gate.
        SettingActivity set = open(SettingActivity.class, new Intent());
        tap(row(set, "隐私政策"));
        WebViewActivity web = next(set, WebViewActivity.class);
        // The WebView's last loaded URL is read from its Robolectric shadow.
        String url = Shadows.shadowOf((WebView) web.findViewById(R.id.activity_webview)).getLastLoadedUrl();
        assertTrue(url.endsWith("/site/privacy-policy"));
        assertTrue(shows(root(web), "隐私政策"));
        // The same URL is fetched over plain HTTP by get(), and its body must name the policy.
        assertTrue(get(url).contains("隐私政策"));   // the stand-in serves the page
        // personal-information list → basic info page; "查看" is behind the login gate
        tap(row(set, "个人信息收集清单"));
        UserInfoCollectionListActivity lists = next(set, UserInfoCollectionListActivity.class);
        // The base-info entry opens a description page that marks items as not collected.
        tap(lists.findViewById(R.id.activity_user_info_collection_list_baseInfo));
        UserInfoCollectionDescriptionActivity basic = next(lists, UserInfoCollectionDescriptionActivity.class);
        assertTrue(shows(root(basic), "未收集"));
        // The process-information entry opens a second description page, whose 查看 row brings up
        // LoginPhoneDialog for a logged-out user.
        tap(lists.findViewById(R.id.activity_user_info_collection_list_processInformation));
        UserInfoCollectionDescriptionActivity use = next(lists, UserInfoCollectionDescriptionActivity.class);
        tap(row(use, "查看"));
        waitUntil(() -> dialog(use, LoginPhoneDialog.class) != null);
        dialog(use, LoginPhoneDialog.class).dismissAllowingStateLoss();
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void darkModeFollowLightDark() {
        SettingActivity set = open(SettingActivity.class, new Intent());
        // Collects the layout's background colour for each choice, keyed by the choice's label.
        Map<String, Integer> background = new java.util.HashMap<>();
        // Each pair is a menu label and the int expected under dark_mode: 32 for dark, 16 for
        // light, 0 for follow-system. The loop applies them in that order.
        for (String[] choice : new String[][]{{"深色模式", "32"}, {"浅色模式", "16"}, {"跟随系统", "0"}}) {
            tap(row(set, "深色模式"));
            tap(textView(dialog(set, BottomMenuDialog.class).getView(), choice[0]));
            assertEquals(Integer.parseInt(choice[1]), SharedUtils.getInt(app, "dark_mode", -1));
            // Only the dark choice leaves the row's switch checked; light and follow-system both
            // leave it off.
            assertEquals(choice[1].equals("32"), switchOf(set, "深色模式").isChecked());
            // The layout background must be a ColorDrawable; its colour is what the two assertions
            // below compare.
            background.put(choice[0], ((ColorDrawable) set.layout.getBackground()).getColor());
        }
        assertFalse(background.get("深色模式").equals(background.get("浅色模式")));
        assertEquals(background.get("浅色模式"), background.get("跟随系统"));   // the test system is light
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void girlFontRestartsOnMineTab() {
        // This main screen is opened first so the test can check that the font change finishes it.
        MainActivity old = open(MainActivity.class, new Intent());
        SettingActivity set = open(SettingActivity.class, new Intent());
        // One click turns the girl font on and stores GIRL_TEXT as true.
        switchOf(set, "少女字体").performClick();
        assertTrue(SharedUtils.getSetBoolean(app, "GIRL_TEXT", false));
        // Leaving settings through its back action replaces the old main screen with a new one
        // that has the mine tab selected.
        set.publicTitleBack();
        assertTrue(old.isFinishing());
        MainActivity main = next(set, MainActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.activity_main_mine)).isChecked());
        // A fresh settings page toggles the font back off, and the flag on the application object
        // follows.
        switchOf(open(SettingActivity.class, new Intent()), "少女字体").performClick();
        assertFalse(BWNApplication.applicationContext.GIRL_TEXT);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void clearCacheEmptiesCacheOnlyWhenConfirmed() throws Exception {
        // A 1024-byte file goes into a subfolder of the cache directory, so that clearing has
        // something to remove.
        File cached = new File(app.getCacheDir(), "glide/page.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1024]);
        SettingActivity set = open(SettingActivity.class, new Intent());
        tap(row(set, "系统缓存清理"));
        // Cancel must leave the file in place.
        tap(dialog(set, PublicTipsDialog.class).getView().findViewById(R.id.dialog_public_tips_cancel));
        assertTrue(cached.exists());
        tap(row(set, "系统缓存清理"));
        tap(dialog(set, PublicTipsDialog.class).postSureTextView);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Confirming empties the whole cache directory, the subfolder included, not just the file.
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void teenagerModeSetUseAndExit() {
        login();
        // Noon keeps the list outside the night lock window.
        atHour(12);
        // The main screen is opened first so the test can check that entering teenager mode
        // finishes it.
        MainActivity main = open(MainActivity.class, new Intent());
        SettingActivity set = open(SettingActivity.class, new Intent());
        tap(row(set, "青少年模式"));
        TeenagerModelRuleActivity rule = next(set, TeenagerModelRuleActivity.class);
        tap(rule.findViewById(R.id.activity_teenager_model_rule_into));
        TeenagerModelPassWordActivity password = next(rule, TeenagerModelPassWordActivity.class);
        // The first entry sets the password and the second must repeat it; 1235 differs, so the
        // mismatch toast shows.
        enter(password, "1234");
        enter(password, "1235");
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // A further 1234, matching the first entry, opens the teenager list.
        enter(password, "1234");
        TeenagerModelListActivity list = next(password, TeenagerModelListActivity.class);
        waitUntil(() -> shows(root(list), "星河恋曲"));
        assertTrue(main.isFinishing());   // Back on the list leaves the app, not the full store
        // the next start goes to the list
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, TeenagerModelListActivity.class);
        // exit with the password
        tap(list.findViewById(R.id.activity_teenager_model_exit));
        TeenagerModelPassWordActivity exit = next(list, TeenagerModelPassWordActivity.class);
        // Exiting checks the same password: 0000 is rejected, while 1234 returns to the main
        // screen and clears the teenager state.
        enter(exit, "0000");
        assertEquals("密码错误,请重新输入", ShadowToast.getTextOfLatestToast());
        enter(exit, "1234");
        next(exit, MainActivity.class);
        assertFalse(TeenagerModelListActivity.isShowingTeenagerModel(list));
    }

    @Test
    public void teenagerLocksAfterFortyMinutesAndAtNight() {
        // Turns teenager mode on directly, without the password flow.
        SharedUtils.putBoolean(app, "ShowingTeenagerModel", true);
        atHour(12);
        TeenagerModelListActivity day = open(TeenagerModelListActivity.class, new Intent());
        // Three seconds of looper time record 3 under today's key, so usage is counted once per
        // second.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, SharedUtils.getInt(app, DateUtils.TodayData(), 0));
        assertEquals(null, dialog(day, TeenagerModelLockDialog.class));
        // past 40 minutes today: locked on the next tick
        SharedUtils.putInt(app, DateUtils.TodayData(), 40 * 60 + 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TeenagerModelLockDialog lock = dialog(day, TeenagerModelLockDialog.class);
        // The lock dialog cannot be cancelled, so Back does not dismiss it.
        assertFalse(lock.isCancelable());
        // 22:00-06:00: locked on opening
        SharedUtils.putInt(app, DateUtils.TodayData(), 0);
        atHour(23);
        // At 23:00 the lock shows as soon as the page opens, with no tick needed.
        TeenagerModelListActivity night = open(TeenagerModelListActivity.class, new Intent());
        assertFalse(dialog(night, TeenagerModelLockDialog.class).isCancelable());
        // The edges of the night window: 5:00 is inside it, and 6:00 is already outside.
        atHour(5);
        assertTrue(DateUtils.isTeenagerModelTime());
        atHour(6);
        assertFalse(DateUtils.isTeenagerModelTime());
    }

    @Test
    public void announcementShowsItsText() {
        // The intent comes from IntentClickSkipUtils.BannerPushSkip rather than being built by
        // hand, so the page must read the text from whatever extras that helper sets.
        Intent intent = IntentClickSkipUtils.BannerPushSkip(app, 76, "今晚22点停机维护", 0, "公告");
        AnnounceActivity announce = open(AnnounceActivity.class, intent);
        assertTrue(shows(root(announce), "今晚22点停机维护"));
    }

    // ---- helpers ----

    private void login() {
        // Logs in by device id straight over HTTP, skipping the login UI.
        String answer = post("/user/device-login", "{\"udid\":\"test-device\"}");
        // Pulls the hex user_token value out of the JSON answer with a regex instead of a JSON
        // parser.
        String token = answer.replaceAll(".*\"user_token\":\"([0-9a-f]+)\".*", "$1");
        UserUtils.putToken(app, token);
        SharedUtils.putSetBoolean(app, "AUTO_BUY", answer.contains("\"auto_sub\":1"));   // as the app's login stores it
    }

    /**
     * A blocking JSON POST to the test server on the loopback address, returning the response body
     * as UTF-8 text.
     */
    private String post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            // setDoOutput lets HttpURLConnection send a body, which makes the request a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // For an error status, getInputStream throws, so a failed request ends the test.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // Wraps I/O errors in AssertionError, so callers need no throws clause and the test
            // fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    /** Moves the default time zone so that now is the given local hour. */
    private static void atHour(int hour) {
        // The current UTC hour is the base; the offset needed is the wanted hour minus that,
        // folded into the range -12 to +11.
        java.util.Calendar utc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        // Adding 36 keeps the sum positive before % 24. For example, hour 12 at 03 UTC gives (12 -
        // 3 + 36) % 24 - 12 = 9, so GMT+09:00. Hour 5 at 20 UTC gives (5 - 20 + 36) % 24 - 12 = 9,
        // and 20 + 9 wraps round to 5.
        int offset = (hour - utc.get(java.util.Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        // %+03d always prints a sign and two digits, such as GMT+09:00 or GMT-05:00. Only the hour
        // moves; the minutes stay as in UTC.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    /**
     * Runs after every test; setDefault(null) drops the zone set by atHour, so the next test
     * starts from the JVM's own default again.
     */
    @After
    public void restoreTimeZone() {
        java.util.TimeZone.setDefault(null);
    }

    /**
     * Types the digits into the password field and presses the enter button directly, with no
     * debounce wait between calls.
     */
    private static void enter(TeenagerModelPassWordActivity page, String digits) {
        ((EditText) page.findViewById(R.id.activity_teenager_model_password_edit)).setText(digits);
        page.findViewById(R.id.activity_teenager_model_password_into).performClick();
        // Called with a condition that is already true, for the side effect of the wait helper
        // rather than to wait on any state.
        waitUntil(() -> true);
    }

    /**
     * A plain GET of the given URL, returning the body as UTF-8 text; any I/O error fails the
     * test.
     */
    private String get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Finds the clickable row for a title anywhere in the activity's window.
     */
    private static View row(Activity a, String title) {
        return textView(root(a), title);
    }

    /**
     * Starting from the title text, climbs parents until one contains item_setting_Switch. The
     * switch returned is therefore the one in the same row, not the first switch on the page.
     */
    private static SwitchButton switchOf(Activity a, String title) {
        View v = find(root(a), title);
        while (v.findViewById(R.id.item_setting_Switch) == null) v = (View) v.getParent();
        return v.findViewById(R.id.item_setting_Switch);
    }

    /** Taps as a user would: after the app's 700 ms double-tap guard. */
    private static void tap(View view) {
        try {
            // A real sleep of 720 ms, just over the guard, so each tap adds that much to the run
            // time. ShelfJobsTest.tap resets Constant.OnClickTime instead of sleeping.
            Thread.sleep(720);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        waitUntil(() -> true);
    }

    /** The clickable row holding the given text. */
    private static View textView(View root, String words) {
        // find() returns null when nothing matches, so the text must be present in the window.
        View v = find(root, words);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Returns the first ancestor with click listeners; the text view itself counts if it has
        // one.
        return v;
    }

    /**
     * Searches depth-first in child order and matches by substring, so the first text view whose
     * text contains the words wins; returns null when none does.
     */
    private static View find(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), words);
                if (f != null) return f;
            }
        return null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass sets the component on the given intent, so its extras stay and the target is
        // always the requested type. setup() then takes the activity through create, start, resume
        // and visible.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

}
