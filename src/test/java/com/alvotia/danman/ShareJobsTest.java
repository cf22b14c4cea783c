/*
 * Robolectric tests for sharing a comic, for push notifications reaching their target, for the
 * notification-permission prompt and for starting in disguise mode. The push tests feed intents
 * straight to the app's receivers and popup activity. They then follow the chain of started
 * activities with next() until the comic page shows its title. agreed() sets the same first-launch
 * flags that SettingsJobsTest sets before each test; only the tests whose path passes a splash or
 * disguise screen call it.
 */
package com.alvotia.danman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.MyAndroidPopupActivity;
import com.alvotia.danman.ui.push.MyPushClickReceiver;
import com.alvotia.danman.ui.push.PushBeanManager;
import com.alvotia.danman.ui.activity.SelectTextShareActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.dialog.NotificationDialog;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import org.junit.Test;

import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class ShareJobsTest extends AppTest {

    @Test
    public void shareComicPosterEarnsReward() {
        MainActivity main = openMain();
        loginWithPhoneCode(main);
        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class,
                new Intent(main, ComicInfoActivity.class).putExtra("comic_id", 102L)).setup().get();
        // The detail page loads asynchronously; comic 102 is the one titled 剑影江湖.
        waitUntil(() -> shows(info.getWindow().getDecorView(), "剑影江湖"));
        // ShelfJobsTest.tap clears the debounce time, so this click is not swallowed.
        ShelfJobsTest.tap(info.findViewById(R.id.public_title_share));
        SelectTextShareActivity share = next(info, SelectTextShareActivity.class);
        waitUntil(() -> shows(share.getWindow().getDecorView(), "《剑影江湖》"));
        // The share page puts the comic title, in book-title marks, into its chapter-title field.
        assertEquals("《剑影江湖》", ((android.widget.TextView) share.findViewById(R.id.fragment_select_text_share_chapter_title)).getText().toString());
        ImageView qr = share.findViewById(R.id.fragment_select_text_share_app_erweima);
        // The QR code is drawn later, so the test waits until the ImageView holds a bitmap.
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        RecyclerView platforms = share.findViewById(R.id.dialog_share_recyclerView);
        // Clicking the first platform tile must lead to a share-reward request and a toast that
        // mentions sharing.
        platforms.getChildAt(0).performClick();
        waitUntil(() -> !server.calls("/user/share-reward").isEmpty());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("分享"));
    }

    @Test
    public void pushTapOpensTargetAndReports() {
        MainActivity main = openMain();
        // One push payload: skip_type 2 with skip_content 102 targets comic 102, and push_id 9 is
        // the id expected in the later report.
        Intent push = new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("title", "新章节")
                .putExtra("summary", "剑影江湖更新了").putExtra("skip_type", "2").putExtra("skip_content", "102")
                .putExtra("content_type", "1").putExtra("push_id", "9");
        // an earlier push not tapped: the notification shown opens the later one's target
        new com.alvotia.danman.ui.push.ReaderMessageReceiver().onReceive(main, new Intent(push).putExtra("skip_content", "101").putExtra("push_id", "8"));
        // Both pushes are posted under notification id 180, so the one read back belongs to the
        // later push and opens comic 102, not 101.
        new com.alvotia.danman.ui.push.ReaderMessageReceiver().onReceive(main, push);
        android.app.NotificationManager nm = (android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification n = Shadows.shadowOf(nm).getNotification(main.getPackageName(), 180);
        assertEquals("新章节", Shadows.shadowOf(n).getContentTitle());
        // The notification's content PendingIntent is unwrapped to the intent it would send, and
        // that intent is handed to MyPushClickReceiver as a tap would hand it.
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        new com.alvotia.danman.ui.push.MyPushClickReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        ComicInfoActivity info = next(main, ComicInfoActivity.class);
        waitUntil(() -> shows(info.getWindow().getDecorView(), "剑影江湖"));
        // Other check-setting calls may be recorded too, so any call carrying push_id 9 is enough.
        waitUntil(() -> server.calls("/service/check-setting").stream().anyMatch(c -> "9".equals(c.get("push_id"))));
    }

    @Test
    public void vendorPushOpensAppThenTargetOnce() {
        agreed();
        Intent push = new Intent().putExtra("title", "新章节").putExtra("skip_type", "2")
                .putExtra("skip_content", "102").putExtra("content_type", "1").putExtra("push_id", "9");
        // The popup activity takes the push extras and starts the splash, which leads to the main
        // screen and then to the comic.
        MyAndroidPopupActivity popup = Robolectric.buildActivity(MyAndroidPopupActivity.class, push).setup().get();
        SplashActivity splash = next(popup, SplashActivity.class);
        // The splash moves on only after some delay, so the test waits for its next started
        // activity.
        waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        waitUntil(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        ComicInfoActivity info = next(main, ComicInfoActivity.class);
        waitUntil(() -> shows(info.getWindow().getDecorView(), "剑影江湖"));
        // A second main screen, opened after the push was handled, must start nothing: the target
        // opens only once.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(null, Shadows.shadowOf(again).getNextStartedActivity());
    }

    /** A tap with no screen alive (process started by the tap) opens the app, which replays the push. */
    @Test
    public void pushTapWithNoScreenOpensApp() {
        agreed();
        // Clears the current activity, so the receiver finds no screen alive.
        BWNApplication.applicationContext.setActivity(null);
        java.util.HashMap<String, String> extra = new java.util.HashMap<>();
        extra.put("skip_type", "2");
        extra.put("skip_content", "102");
        extra.put("push_id", "9");
        // Here the push fields arrive in an extraMap, a HashMap of strings.
        new MyPushClickReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("title", "新章节").putExtra("extraMap", extra));
        // Started through the application context, the first activity is the splash, not the
        // comic.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The target stays in the PushBeanManager singleton, so the app can replay it once it is
        // up.
        assertEquals(102L, Long.parseLong(PushBeanManager.getInstance().getPushManager().getSkip_content()));
    }

    @Test
    public void notificationsOffPromptOnSecondLaunchOpensSettings() {
        // Notifications stay disabled for both launches in this test.
        Shadows.shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity first = openMain();
        // The first launch shows no NotificationDialog.
        assertEquals(0, first.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NotificationDialog).count());
        MainActivity second = openMain();                     // 2nd launch without notifications
        // The second launch does; findFirst().get() fails the test if the dialog is missing.
        NotificationDialog prompt = (NotificationDialog) second.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NotificationDialog).findFirst().get();
        // Its OK button starts the system app-details settings screen.
        prompt.getView().findViewById(R.id.dialog_tv_ok_notication).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(second).getNextStartedActivity().getAction());
    }

    @Test
    public void disguiseSwitchTipsAndCalculatorStart() {
        agreed();
        com.alvotia.danman.autocalc.activity.DisguiseActivity disguise = Robolectric.buildActivity(
                com.alvotia.danman.autocalc.activity.DisguiseActivity.class).setup().get();
        // The switch turns disguise on, which Constant.UseCamouflage then reports.
        disguise.findViewById(R.id.activity_disguise_switch).performClick();
        assertTrue(com.alvotia.danman.constant.Constant.UseCamouflage());
        disguise.findViewById(R.id.activity_disguise_tips).performClick();
        // The tips button opens a picture viewer with two pages.
        com.alvotia.danman.ui.activity.LookBigImageActivity tips = next(disguise, com.alvotia.danman.ui.activity.LookBigImageActivity.class);
        assertEquals(2, ((androidx.viewpager2.widget.ViewPager2) tips.findViewById(R.id.big_image_ViewPager2)).getAdapter().getItemCount());
        // SplashActivity2 from the autocalc package, once set up, goes on to start MainActivity.
        com.alvotia.danman.autocalc.activity.SplashActivity2 calc = Robolectric.buildActivity(
                com.alvotia.danman.autocalc.activity.SplashActivity2.class).setup().get();
        waitUntil(() -> Shadows.shadowOf(calc).peekNextStartedActivity() != null);
        next(calc, MainActivity.class);
    }

    /**
     * Marks the privacy prompt and the first-launch guide as done, the same flags that
     * SettingsJobsTest sets before each test.
     */
    private void agreed() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedUtils.putBoolean(app, "IsShowAccessPermission", false);
        SharedUtils.putBoolean(app, "isFirst", false);
    }

}
