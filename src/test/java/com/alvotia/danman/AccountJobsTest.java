/*
 * Runs the account flows of the real app under Robolectric against the server field inherited from
 * AppTest. Each test starts from a fresh install, clicks through the splash, the authority dialog
 * and the guide to MainActivity, and then drives the screens only by taps and typed text. Helpers
 * wait for activities and dialogs to appear instead of assuming they are there, and tap sleeps
 * before each click so the app's repeat-click guard lets it through. Login state is read back from
 * UserUtils preferences, and server.calls and server.smsCode show which requests reached the
 * server.
 */
package com.alvotia.danman;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.MainHttpTask;
import com.alvotia.danman.ui.activity.FirstGuidePageActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SettingActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.activity.UserInfoActivity;
import com.alvotia.danman.ui.activity.UserOutActivity;
import com.alvotia.danman.ui.dialog.AuthorityDialogFragment;
import com.alvotia.danman.ui.dialog.BottomMenuDialog;
import com.alvotia.danman.ui.dialog.LoginPhoneDialog;
import com.alvotia.danman.ui.dialog.PayStyleDialog;
import com.alvotia.danman.ui.dialog.PublicTipsDialog;
import com.alvotia.danman.ui.dialog.SetCodeDialog;
import com.alvotia.danman.ui.dialog.SevenDayRechargeDialog;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;
import com.alvotia.danman.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login (phone code, one-click fallback, WeChat, QQ, guest), logout, Mine tab, profile edit, account cancellation. */
public class AccountJobsTest extends AppTest {
    /**
     * Passes the app's mobile rule (11 digits, a 1 then a 3), so a code is sent; the bind test
     * expects it masked as 138****8000.
     */
    private static final String PHONE = "13800138000";

    /** The Mine tab's login gate finds no one-click login and offers phone-code login. */
    @Test
    public void phoneCodeLoginFromMineTab() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.activity_main_mine));
        // Waits for the not-logged-in text so the dialog is opened from the logged-out Mine state.
        waitUntil(() -> shows(root(main), main.getString(R.string.no_login)));
        LoginPhoneDialog dialog = loginDialog(main);
        View v = dialog.getView();
        ((EditText) v.findViewById(R.id.dialog_login_phone)).setText(PHONE);
        // The agreement must be ticked first, or getting a code is refused with a toast (see
        // phoneDialogRefusesBadInput).
        tap(v.findViewById(R.id.dialog_login_agreeIcon));
        tap(v.findViewById(R.id.dialog_login_codeGet));
        // The toast confirms the code was sent; the countdown check and the smsCode read come
        // after it.
        waitUntil(() -> main.getString(R.string.edit_Invitation_getcode).equals(ShadowToast.getTextOfLatestToast()));
        // The get-code button counts down from 60 once a code has gone out.
        assertTrue(shows(v, "(60) 后重新发送"));
        ((EditText) v.findViewById(R.id.dialog_login_code)).setText(server.smsCode(PHONE));
        tap(v.findViewById(R.id.post_sure_textView));
        // Logged in means the Mine tab shows the stored UID and the text 耽友.
        waitUntil(() -> shows(root(main), "UID:" + UserUtils.getUID(main)) && shows(root(main), "耽友"));
        // The dialog dismisses itself after a successful login.
        assertFalse(dialog.isAdded());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the app toasts once the dialogs are gone
        assertEquals("给自己取一个昵称吧", ShadowToast.getTextOfLatestToast()); // a new account has no nickname of its own
    }

    /** Bind mode: the profile's phone row opens the same dialog as "绑定手机号" and binds through /user/bind-mobile. */
    @Test
    public void bindPhoneFromProfile() {
        MainActivity main = startMain();
        // Binding needs an account, so a guest logs in first.
        loginAsGuest(main);
        UserInfoActivity info = profile(main);
        tapText(root(info), "手机号");
        LoginPhoneDialog dialog = shownDialog(info, LoginPhoneDialog.class);
        View v = dialog.getView();
        // The same LoginPhoneDialog class, opened from the profile, shows the binding title
        // instead of the login one.
        assertTrue(shows(v, "绑定手机号"));
        ((EditText) v.findViewById(R.id.dialog_login_phone)).setText(PHONE);
        tap(v.findViewById(R.id.dialog_login_agreeIcon));
        tap(v.findViewById(R.id.dialog_login_codeGet));
        // Waits on the server's record of the code rather than on a toast.
        waitUntil(() -> server.smsCode(PHONE) != null);
        ((EditText) v.findViewById(R.id.dialog_login_code)).setText(server.smsCode(PHONE));
        tap(v.findViewById(R.id.post_sure_textView));
        // The bound number is shown masked: 13800138000 becomes 138****8000, keeping the first
        // three and last four digits.
        waitUntil(() -> shows(root(info), "138****8000"));
        // Exactly one bind request, so the confirm tap was not sent twice.
        assertEquals(1, server.calls("/user/bind-mobile").size());
    }

    /** WeChat login from a gate on another screen (Settings): WeChat is not installed -> the app's own message;
     *  WeChat's login answer to WXEntryActivity then logs in. */
    @Test
    public void weChatLogin() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.activity_main_mine));
        waitUntil(() -> shows(root(main), main.getString(R.string.no_login)));
        // Settings is opened while logged out, so its account row offers login instead of logout.
        SettingActivity settings = settings(main);
        tapText(root(settings), "登录领取好礼～");
        View v = shownDialog(settings, LoginPhoneDialog.class).getView();
        tap(v.findViewById(R.id.dialog_login_agreeIcon));
        tapText(v, "微信");
        assertEquals("微信登录失败，请使用其他方式登录", ShadowToast.getTextOfLatestToast());

        // Starting WXEntryActivity with the built intent takes the place of WeChat answering;
        // setup runs onCreate, which parses the answer and finishes.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAuthAnswer("wx-code-1")).setup();
        waitUntil(() -> UserUtils.isLogin(main));
        // The code from the answer reaches the server unchanged, as the code parameter of the
        // first WeChat login call.
        assertEquals("wx-code-1", server.calls("/user/app-login-wechat").get(0).get("code"));
        waitUntil(() -> shows(root(main), "UID:"));
    }

    /** The QQ stand-in reports QQ missing -> the app's own message, nobody logged in. */
    @Test
    public void qqLoginFails() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.activity_main_mine));
        // While logged out, loginDialog's tap on the Mine header opens the login dialog.
        View v = loginDialog(main).getView();
        tap(v.findViewById(R.id.dialog_login_agreeIcon));
        tapText(v, "QQ");
        assertEquals("QQ登录失败，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtils.isLogin(main));
    }

    /** Guest login, then log out from Settings. */
    @Test
    public void guestLoginThenLogOut() {
        MainActivity main = startMain();
        loginAsGuest(main);
        SettingActivity settings = settings(main);
        tapText(root(settings), "退出当前账号");
        PublicTipsDialog confirm = shownDialog(settings, PublicTipsDialog.class);
        assertTrue(shows(confirm.getView(), "确定要退出当前登录账号吗？"));
        // Cancel must leave the account signed in; the confirm dialog is fetched again because the
        // first one was dismissed.
        tap(confirm.getView().findViewById(R.id.dialog_public_tips_cancel));
        assertTrue(UserUtils.isLogin(main));
        tapText(root(settings), "退出当前账号");
        confirm = shownDialog(settings, PublicTipsDialog.class);
        tap(confirm.getView().findViewById(R.id.post_sure_textView));
        assertEquals("已退出账号登录", ShadowToast.getTextOfLatestToast());
        // Settings swaps its account row to the login offer at once, with no wait.
        assertTrue(shows(root(settings), "登录领取好礼～"));
        assertFalse(UserUtils.isLogin(main));
        // MainActivity also drops back to the not-logged-in Mine state.
        waitUntil(() -> shows(root(main), main.getString(R.string.no_login)));
    }

    /** New-user package: a guest account signing in again within its first seven days gets the package float; tapped, its dialog; tapped, the pay dialog. */
    @Test
    public void returningAccountGetsSevenDayPackage() {
        MainActivity main = startMain();
        loginAsGuest(main);
        assertNull(main.staticPreferentialPackage);   // not at sign-up
        SettingActivity settings = settings(main);
        tapText(root(settings), "退出当前账号");
        // Logs out with the confirm button directly, then signs in as the same device's guest
        // account a second time.
        tap(shownDialog(settings, PublicTipsDialog.class).getView().findViewById(R.id.post_sure_textView));
        loginAsGuest(main);
        // Both the float view and its icon are waited for, since either may still be null right
        // after login.
        waitUntil(() -> main.floatDragView != null && main.floatDragView.activityMainRechargeIcon != null);
        tap((View) main.floatDragView.activityMainRechargeIcon.getParent());
        View offer = shownDialog(main, SevenDayRechargeDialog.class).getView();
        assertTrue(shows(offer, "新人七天特惠") && shows(offer, "1200耽币 加送300"));
        assertTrue(shows(offer, "06"));   // days left of seven
        tap(offer.findViewById(R.id.dialog_seven_day_lay));
        // Tapping the offer opens the pay dialog with the package price.
        assertTrue(shows(shownDialog(main, PayStyleDialog.class).getView(), "（¥12）"));
    }

    /** Nickname, gender and an album picture uploaded as the avatar; the profile and the Mine tab show them. */
    @Test
    public void editProfile() throws Exception {
        MainActivity main = startMain();
        loginAsGuest(main);
        UserInfoActivity info = profile(main);
        tapText(root(info), "昵称");
        View v = shownDialog(info, SetCodeDialog.class).getView();
        ((EditText) v.findViewById(R.id.set_edit_code)).setText("阿狸");
        tap(v.findViewById(R.id.post_sure_textView));
        waitUntil(() -> shows(root(info), "阿狸") && shows(root(main), "阿狸"));
        // updateSuccess confirms the nickname was saved; the name has already been checked on both
        // screens.
        assertEquals(info.getString(R.string.updateSuccess), ShadowToast.getTextOfLatestToast());

        tapText(root(info), "性别");
        // UserInfoActivity_gril is the menu entry the profile then shows as 女.
        tapText(shownDialog(info, BottomMenuDialog.class).getView(), info.getString(R.string.UserInfoActivity_gril));
        waitUntil(() -> shows(root(info), "女"));

        tap(info.findViewById(R.id.user_info_recyclerView_av));
        tapText(shownDialog(info, BottomMenuDialog.class).getView(), info.getString(R.string.MineUserInfoXiangCe));
        // Robolectric records the album intent instead of opening a picker; receiveResult then
        // returns a picture as if the user had chosen one.
        Intent pick = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("avatar", ".png");
        // A tiny temp file is enough, since the test checks the upload request and the saved
        // avatar URL, not the picture.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The stored avatar changes to an /uploads/ URL once the upload answer is saved.
        waitUntil(() -> String.valueOf(SharedUtils.getString(main, "user_avatar", "")).contains("/uploads/"));
        assertEquals(1, server.calls("/user/set-avatar").size());
    }

    /** The exact sentence enables the request; applying logs out; logging in again can withdraw it. */
    @Test
    public void cancelAccountThenWithdraw() {
        MainActivity main = startMain();
        loginAsGuest(main);
        UserOutActivity out = accountCancellation(main);
        EditText sentence = out.findViewById(R.id.activity_user_out_editText);
        View go = out.findViewById(R.id.activity_user_out_go);
        // A trailing space makes the sentence differ, so the button stays disabled; the match is
        // exact, not trimmed.
        sentence.setText("我已知悉以上内容和风险 ");
        assertFalse(go.isEnabled());
        sentence.setText("我已知悉以上内容和风险");
        tap(go);
        // Applying for cancellation clears the token.
        waitUntil(() -> !UserUtils.isLogin(main));
        assertEquals(main.getString(R.string.UserInfoActivity_outuser_applyyet), ShadowToast.getTextOfLatestToast());

        loginAsGuest(main); // the same device account
        UserOutActivity again = accountCancellation(main);
        // With a request pending, the same page offers withdrawal, and the same button sends it.
        assertTrue(shows(root(again), "撤销注销申请"));
        tap(again.findViewById(R.id.activity_user_out_go));
        // Waits on the server call first, then on the toast that follows its answer.
        waitUntil(() -> server.calls("/user/delete-cancel").size() == 1);
        waitUntil(() -> again.getString(R.string.UserInfoActivity_outuser_cancel).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Rules of the phone dialog: a wrong number, an unticked agreement and an empty code each stop before the server. */
    @Test
    public void phoneDialogRefusesBadInput() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.activity_main_mine));
        waitUntil(() -> shows(root(main), main.getString(R.string.no_login)));
        View v = loginDialog(main).getView();
        ((EditText) v.findViewById(R.id.dialog_login_phone)).setText(PHONE);
        // The number is valid, so this refusal comes from the unticked agreement.
        tap(v.findViewById(R.id.dialog_login_codeGet));
        assertEquals(main.getString(R.string.LoginActivity_no_agree_authority), ShadowToast.getTextOfLatestToast());
        tap(v.findViewById(R.id.dialog_login_agreeIcon));
        ((EditText) v.findViewById(R.id.dialog_login_phone)).setText("123");
        tap(v.findViewById(R.id.dialog_login_codeGet));
        assertEquals(main.getString(R.string.LoginActivity_phoneerrpr), ShadowToast.getTextOfLatestToast());
        assertFalse(v.findViewById(R.id.post_sure_textView).isEnabled()); // no code typed yet
        // Neither refused tap reached the code-sending request.
        assertTrue(server.calls("/message/send").isEmpty());
    }

    /** Rule of the nickname dialog: 2 to 12 characters, and a different name. */
    @Test
    public void nicknameRules() {
        MainActivity main = startMain();
        loginAsGuest(main);
        UserInfoActivity info = profile(main);
        tapText(root(info), "昵称");
        View v = shownDialog(info, SetCodeDialog.class).getView();
        EditText name = v.findViewById(R.id.set_edit_code);
        name.setText("阿");
        // With one character the confirm button stays disabled, so no tap is tried.
        assertFalse(v.findViewById(R.id.post_sure_textView).isEnabled());
        // Thirteen characters is one over the limit of 12; the tap reaches the check and is
        // refused with the namesize toast.
        name.setText("一二三四五六七八九十一二三");
        tap(v.findViewById(R.id.post_sure_textView));
        assertEquals(info.getString(R.string.UserInfoActivity_namesize), ShadowToast.getTextOfLatestToast());
        name.setText(SharedUtils.getString(main, "user_name", "")); // the name the Mine tab shows
        tap(v.findViewById(R.id.post_sure_textView));
        assertEquals(info.getString(R.string.UserInfoActivity_not_change), ShadowToast.getTextOfLatestToast());
        // None of the three cases reached the server.
        assertTrue(server.calls("/user/set-nickname").isEmpty());
    }

    /** Rule of every answer: code 302 (token no longer valid) shows the server's message and logs out. */
    @Test
    public void code302LogsOut() {
        MainActivity main = startMain();
        loginAsGuest(main);
        // A one-element array, so the anonymous listener can write the error back.
        String[] error = {null};
        // Feeds handleData a raw answer with code 302 directly, without any request.
        HttpUtils.getInstance().handleData(false, main, "{\"code\":302,\"msg\":\"登录已失效\",\"data\":{}}", new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse(String e) {
                error[0] = e;
            }
        });
        waitUntil(() -> shows(root(main), main.getString(R.string.no_login)));
        // The listener gets the code as the string "302", while the server's message goes to the
        // toast.
        assertEquals("302", error[0]);
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtils.isLogin(main));
    }

    // ---- helpers ----

    /** A fresh install: the app's in-memory copy of the last Mine answer lives in a static. */
    @Before
    public void freshInstall() {
        // Without this, Mine data left by a previous test would still be held in the static and
        // shown before any request.
        MainHttpTask.getInstance().clean();
    }

    private MainActivity startMain() {
        // Each call builds a new splash, so every test walks the whole first-run path.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The authority dialog must be accepted before the splash moves on.
        tap(shownDialog(splash, AuthorityDialogFragment.class).getView().findViewById(R.id.dialog_authority_ok));
        FirstGuidePageActivity guide = started(splash, FirstGuidePageActivity.class);
        RecyclerView cards = guide.findViewById(R.id.activity_guild_RecyclerView);
        waitUntil(() -> cards.getAdapter().getItemCount() > 0); // skip waits for the cards
        tap(guide.findViewById(R.id.activity_first_guild_skip));
        return started(guide, MainActivity.class);
    }

    private LoginPhoneDialog loginDialog(MainActivity main) {
        // mine_user_lay opens the login dialog when logged out and the profile when logged in (see
        // profile).
        tap(main.findViewById(R.id.mine_user_lay));
        return shownDialog(main, LoginPhoneDialog.class);
    }

    private void loginAsGuest(MainActivity main) {
        tap(main.findViewById(R.id.activity_main_mine));
        waitUntil(() -> shows(root(main), main.getString(R.string.no_login)));
        View v = loginDialog(main).getView();
        tap(v.findViewById(R.id.dialog_login_agreeIcon));
        // The guest account is tied to the device, so repeated guest logins within one test return
        // to the same account.
        tapText(v, "游客");
        // The UID line marks the guest as signed in.
        waitUntil(() -> shows(root(main), "UID:"));
    }

    private UserInfoActivity profile(MainActivity main) {
        // The same header tap opens the profile now that someone is signed in.
        tap(main.findViewById(R.id.mine_user_lay));
        UserInfoActivity info = next(main, UserInfoActivity.class);
        // The nickname row shows that the profile has loaded its data.
        waitUntil(() -> shows(root(info), "昵称"));
        return info;
    }

    /** Settings from the Mine grid, scrolled down to its account button. */
    private SettingActivity settings(MainActivity main) {
        tapText(root(main), "设置");
        SettingActivity settings = next(main, SettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.activity_setting_list);
        // The account row is last in the list and may not be laid out until it is scrolled to.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Which label to wait for depends on the login state: logout when signed in, the login
        // offer otherwise.
        waitUntil(() -> find(root(settings), UserUtils.isLogin(main) ? "退出当前账号" : "登录领取好礼～") != null);
        return settings;
    }

    private UserOutActivity accountCancellation(MainActivity main) {
        UserInfoActivity info = profile(main);
        tapText(root(info), "注销账号");
        UserOutActivity out = next(info, UserOutActivity.class);
        // The cancellation page shows the UID once loaded.
        waitUntil(() -> shows(root(out), "UID:"));
        return out;
    }

    /** The intent WeChat sends back to the app's WXEntryActivity after the user agreed to log in. */
    private static Intent weChatAuthAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_xb_live_state";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx0000000000000000";
        int sdkVersion = 0x28000000;
        // The extras mimic the intent WeChat sends; the checksum extra is computed from the same
        // content, sdk version and package as the other extras.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Polls until the given activity has started another one, then returns that one.
        waitUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static <T extends Fragment> T shownDialog(FragmentActivity activity, Class<T> type) {
        // Dialogs are shown through fragment transactions that run later, so the wait is for a
        // fragment of the type to be added.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // The first match is returned when several fragments of the type are present.
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Taps as a person would: the app ignores taps closer together than 700 ms (Constant.CanOnClick). */
    private static void tap(View view) {
        try {
            // Without the sleep, a second tap inside the app's window would do nothing and later
            // waits would time out.
            Thread.sleep(Constant.AgainTime);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting the tap land early.
            throw new AssertionError(e);
        }
        view.performClick();
        waitUntil(() -> true);
    }

    /** Taps the shown text (or the nearest clickable view holding it). */
    private static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    private static View find(View view, String text) {
        // Only visible views whose text is exactly equal match, so hidden copies and longer texts
        // containing the label are skipped.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) return view;
        // Depth-first in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

}
