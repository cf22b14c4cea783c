package com.alvotia.danman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.ui.activity.ComicListActivity;
import com.alvotia.danman.ui.activity.FirstGuidePageActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.RechargeActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.activity.TaskCenterActivity;
import com.alvotia.danman.ui.activity.VipRechargeActivity;
import com.alvotia.danman.ui.activity.WebViewActivity;
import com.alvotia.danman.ui.dialog.AuthorityDialogFragment;
import com.alvotia.danman.ui.dialog.LoginPhoneDialog;
import com.alvotia.danman.ui.dialog.MainRechargeDialog;
import com.alvotia.danman.ui.dialog.NewActivityDialog;
import com.alvotia.danman.ui.dialog.PayStyleDialog;
import com.alvotia.danman.ui.dialog.RechargeGiftBagDialog;
import com.alvotia.danman.ui.dialog.XiaohongshuExclusiveDialog;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class PayJobsTest extends AppTest {

    /** Mine → recharge (login gate) → package → pay dialog → web gateway page; the order stays unpaid. */
    @Test
    public void rechargeThroughWebGatewayEndsUnpaid() throws Exception {
        RechargeActivity recharge = fromMine(R.id.mine_recharge_lay, RechargeActivity.class);
        waitUntil(() -> shows(root(recharge), "600耽币"));
        assertTrue(shows(root(recharge), "耽币充值"));
        assertEquals("0", ((TextView) recharge.findViewById(R.id.activity_recharge_balance)).getText().toString());

        View pay = payDialog(recharge, R.id.activity_recharge_list, 0);
        assertTrue(shows(pay, "立即支付（¥6）") && shows(pay, "网页支付") && shows(pay, "微信支付") && shows(pay, "支付宝"));
        pay.findViewById(R.id.dialog_pay_style_agreeLay).performClick();
        pay.findViewById(R.id.dialog_pay_style_pay).performClick();

        String page = gatewayPage(next(recharge, WebViewActivity.class), "goods_id=c600");
        assertTrue(page, page.contains("600耽币") && page.contains("等待支付"));
        String token = UserUtils.getToken(recharge);
        assertEquals(1, server.orders(token).size());
        assertEquals(0, server.coins(token));
    }

    /** Pay dialog rules: no payment without the agreement tick; WeChat / Alipay not installed → the app's toasts, no order. */
    @Test
    public void payNeedsAgreementAndInstalledApp() throws Exception {
        RechargeActivity recharge = fromMine(R.id.mine_recharge_lay, RechargeActivity.class);
        waitUntil(() -> shows(root(recharge), "600耽币"));
        View pay = payDialog(recharge, R.id.activity_recharge_list, 1);
        pay.findViewById(R.id.dialog_pay_style_pay).performClick();
        assertEquals("请先阅读并勾选同意《用户协议》和《隐私协议》", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(recharge).peekNextStartedActivity());

        pay.findViewById(R.id.dialog_pay_style_agreeLay).performClick();
        RecyclerView channels = pay.findViewById(R.id.activity_pay_channel_rcy);
        channels.getChildAt(1).findViewById(R.id.item_share_layout).performClick();   // 微信支付
        pay.findViewById(R.id.dialog_pay_style_pay).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        channels.getChildAt(2).findViewById(R.id.item_share_layout).performClick();   // 支付宝
        pay.findViewById(R.id.dialog_pay_style_pay).performClick();
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders(UserUtils.getToken(recharge)).isEmpty());
        assertNull(Shadows.shadowOf(recharge).peekNextStartedActivity());
    }

    /** Mine → VIP centre (login gate) → privileges and plans → membership tick → web gateway; no VIP granted. */
    @Test
    public void vipThroughWebGatewayEndsUnpaid() throws Exception {
        VipRechargeActivity vip = fromMine(R.id.mine_vip_lay, VipRechargeActivity.class);
        waitUntil(() -> shows(root(vip), "月度会员"));
        assertTrue(shows(root(vip), "会员中心") && shows(root(vip), "VIP漫画免费看"));

        View pay = payDialog(vip, R.id.activity_recharge_list, 0);
        assertTrue(shows(pay, "立即开通（¥25）") && shows(pay, "《会员协议》"));
        pay.findViewById(R.id.dialog_pay_style_pay).performClick();
        assertEquals("请先勾选同意《用户协议》\n《隐私协议》,《会员协议》", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.dialog_pay_style_agreeLay).performClick();
        pay.findViewById(R.id.dialog_pay_style_pay).performClick();

        String page = gatewayPage(next(vip, WebViewActivity.class), "goods_id=v30");
        assertTrue(page, page.contains("月度会员") && page.contains("等待支付"));
        assertEquals(1, server.orders(UserUtils.getToken(vip)).size());
    }

    /** Mine → task centre (login gate) → sign in once → signed state and reward; video task → ads path. */
    @Test
    public void taskCentreSignInOnceAndVideoTask() throws Exception {
        TaskCenterActivity tasks = fromMine(R.id.mine_task_lay, TaskCenterActivity.class);
        waitUntil(() -> shows(root(tasks), "立即签到"));
        Thread.sleep(700);
        tasks.findViewById(R.id.item_task_go).performClick();
        waitUntil(() -> shows(root(tasks), "今日已签到"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        String token = UserUtils.getToken(tasks);
        assertEquals(1, server.signIns(token).size());
        assertEquals("10", ((TextView) tasks.findViewById(R.id.item_task_gold)).getText().toString());
        assertFalse(tasks.findViewById(R.id.item_task_go).isClickable());

        // The daily video task; this build has no ad SDK, so the code's own failure path
        ((RecyclerView) tasks.findViewById(R.id.activity_welfare_center_list)).scrollToPosition(3);
        waitUntil(() -> text(root(tasks), "观看视频") != null);
        Thread.sleep(700);
        clickable(text(root(tasks), "观看视频")).performClick();
        assertEquals("广告加载失败", ShadowToast.getTextOfLatestToast());
        assertNull(com.alvotia.danman.ui.dialog.WaitDialogUtils.waitDialog);
        assertEquals(10, server.coins(token));
    }

    /** Recharge log from the recharge screen pages on to the last page; the gift log (Mine grid) is empty. */
    @Test
    public void recordsPageAndShowEmptyState() throws Exception {
        RechargeActivity recharge = fromMine(R.id.mine_recharge_lay, RechargeActivity.class);
        String token = UserUtils.getToken(recharge);
        for (int i = 0; i < 21; i++) {   // 21 orders, opened at the gateway and marked paid by the test
            new URL(recharge.getString(R.string.apiUrl) + "/pay/gateway?token=" + token + "&goods_id=c600").openStream().close();
        }
        server.orders(token).forEach(server::markOrderPaid);
        waitUntil(() -> shows(root(recharge), "充值记录"));
        Thread.sleep(700);
        recharge.findViewById(R.id.public_title_tipsText).performClick();
        ComicListActivity log = next(recharge, ComicListActivity.class);
        waitUntil(() -> shows(root(log), "600耽币"));
        RecyclerView list = log.findViewById(R.id.comic_list_recyclerView);
        assertEquals(20 + 2, list.getAdapter().getItemCount());   // rows between the refresh header and the footer
        for (int i = 0; i < 10 && server.calls("/user/recharge-log").size() == 1; i++) {   // the user scrolls to the end
            list.scrollBy(0, 2000);
            waitUntil(() -> true);
        }
        waitUntil(() -> list.getAdapter().getItemCount() == 21 + 2);
        assertEquals("2", server.calls("/user/recharge-log").get(1).get("page_num"));
        list.scrollBy(0, 2000);   // last page: no further request
        waitUntil(() -> true);
        assertEquals(2, server.calls("/user/recharge-log").size());

        // the gift log (Mine grid "打赏记录", skip_type 25) of a user who never gave a gift
        ComicListActivity gifts = Robolectric.buildActivity(ComicListActivity.class, new Intent(recharge, ComicListActivity.class)
                .putExtra("title", "打赏记录").putExtra("pageType", 25).putExtra("recommend_id", 0)).setup().get();
        waitUntil(() -> server.calls("/reward/gift-log").size() == 1 && gifts.findViewById(R.id.public_no_data_lay).isShown());
    }

    /** A guest's red packet float → packet image → login; the first-recharge popup then offers its package, closing leaves the badge. */
    @Test
    public void redPacketLeadsToLoginAndFirstRechargeOffer() throws Exception {
        MainActivity main = startMain();
        waitUntil(() -> main.floatDragView != null && main.floatDragView.activityMainRechargeIcon != null);
        View redPacket = (View) main.floatDragView.activityMainRechargeIcon.getParent();
        assertTrue(redPacket.isShown());
        assertEquals(80 * main.getResources().getDisplayMetrics().density, redPacket.getLayoutParams().width, 1);
        // dragged and let go: the float keeps its place when the main screen lays out again
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            redPacket.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 800 : 600, 0));
        }
        redPacket.getParent().requestLayout();
        ShadowLooper.idleMainLooper();
        assertTrue(redPacket.isShown());
        redPacket.performClick();
        waitUntil(() -> dialog(main, NewActivityDialog.class) != null);
        dialog(main, NewActivityDialog.class).getView().findViewById(R.id.dialog_iv_background_new_activity).performClick();
        login(main, "13800000002");

        waitUntil(() -> dialog(main, MainRechargeDialog.class) != null);   // after its image has downloaded
        assertFalse(redPacket.isShown());
        View offer = dialog(main, MainRechargeDialog.class).getView();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shows(offer, "02") && shows(offer, "23"));   // 2 days 23 h left of the 72 h offer
        Thread.sleep(700);
        offer.findViewById(R.id.dialog_first_rechargeBg).performClick();
        waitUntil(() -> dialog(main, PayStyleDialog.class) != null);
        assertTrue(shows(dialog(main, PayStyleDialog.class).getView(), "（¥1）"));
        Thread.sleep(700);
        offer.findViewById(R.id.dialog_first_rechargeClose).performClick();
        waitUntil(() -> dialog(main, MainRechargeDialog.class) == null);
        assertTrue(main.activityMainRechargeLay.isShown());
    }

    /** Channel discount: polled start_time s after start; a guest is asked again every retry_interval, a signed-in user gets the offer once. */
    @Test
    public void channelDiscountRetriesUntilSignedIn() throws Exception {
        MainActivity main = startMain();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitUntil(() -> server.calls("/preferential/channel-discount").size() == 1);
        // the retry is set once the answer is in: let the app's clock run on while waiting
        waitUntil(() -> later(1) && server.calls("/preferential/channel-discount").size() >= 2);
        assertNull(dialog(main, XiaohongshuExclusiveDialog.class));

        main.findViewById(R.id.activity_main_mine).performClick();
        waitUntil(() -> main.findViewById(R.id.mine_recharge_lay).isShown());
        main.findViewById(R.id.mine_recharge_lay).performClick();
        login(main, "13800000003");
        waitUntil(() -> later(1) && dialog(main, XiaohongshuExclusiveDialog.class) != null);
        View offer = dialog(main, XiaohongshuExclusiveDialog.class).getView();
        assertTrue(shows(offer, "¥15"));
        Thread.sleep(700);
        offer.findViewById(R.id.dialog_xiaohongshu_buy).performClick();
        waitUntil(() -> dialog(main, PayStyleDialog.class) != null);
        assertTrue(shows(dialog(main, PayStyleDialog.class).getView(), "（¥15）"));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(3, server.calls("/preferential/channel-discount").size());
        assertEquals(1, server.calls("/stat/popup-click").size());
    }

    /** Gift bag: a recharge cancelled in Alipay brings the gift bag offer a minute later, with its countdown; buying opens the pay dialog. */
    @Test
    public void cancelledRechargeBringsGiftBag() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        RechargeActivity recharge = fromMine(R.id.mine_recharge_lay, RechargeActivity.class);
        waitUntil(() -> shows(root(recharge), "600耽币"));
        View pay = payDialog(recharge, R.id.activity_recharge_list, 0);
        pay.findViewById(R.id.dialog_pay_style_agreeLay).performClick();
        ((RecyclerView) pay.findViewById(R.id.activity_pay_channel_rcy)).getChildAt(2).findViewById(R.id.item_share_layout).performClick();
        pay.findViewById(R.id.dialog_pay_style_pay).performClick();
        MainActivity main = (MainActivity) BWNApplication.applicationContext.getMainActivity();
        waitUntil(() -> later(5) && dialog(main, RechargeGiftBagDialog.class) != null);
        assertEquals(1, server.orders(UserUtils.getToken(main)).size());
        assertEquals(0, server.coins(UserUtils.getToken(main)));
        View offer = dialog(main, RechargeGiftBagDialog.class).getView();
        assertTrue(shows(offer, "¥38"));
        assertTrue(SharedUtils.getInt(main, "isRechargeGiftBagDialog", 0) > 200);   // the 300 s countdown runs
        Thread.sleep(700);
        offer.findViewById(R.id.recharge_gift_bag_tv).performClick();
        waitUntil(() -> dialog(main, PayStyleDialog.class) != null && shows(dialog(main, PayStyleDialog.class).getView(), "（¥38）"));
    }

    // ---- helpers ----

    /** Moves the app's clock on by the given seconds; always true. */
    private static boolean later(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        return true;
    }

    /** The shown TextView whose text contains the words. */
    private static TextView text(View v, String words) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), words);
                if (t != null) return t;
            }
        return null;
    }

    /** The view itself or the nearest parent that takes clicks. */
    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Starts the app as a new user, opens the Mine tab, taps the card, logs in at the gate and taps it again. */
    private <T extends Activity> T fromMine(int card, Class<T> type) throws InterruptedException {
        MainActivity main = startMain();
        main.findViewById(R.id.activity_main_mine).performClick();
        waitUntil(() -> main.findViewById(card) != null && main.findViewById(card).isShown());
        main.findViewById(card).performClick();
        login(main, "13800000001");
        Thread.sleep(700);
        main.findViewById(card).performClick();
        return next(main, type);
    }

    private MainActivity startMain() throws InterruptedException {
        Thread.sleep(700); // Constant.CanOnClick: clicks closer than 700 ms (also across tests) are dropped
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the privacy dialog shows once per process (Constant.isAgreeUser stays true after agreeing)
        waitUntil(() -> dialog(splash, AuthorityDialogFragment.class) != null || Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        if (dialog(splash, AuthorityDialogFragment.class) != null)
            dialog(splash, AuthorityDialogFragment.class).getView().findViewById(R.id.dialog_authority_ok).performClick();
        waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        FirstGuidePageActivity guide = next(splash, FirstGuidePageActivity.class);
        // skip does nothing until the guide's cards have arrived
        for (int i = 0; i < 15 && Shadows.shadowOf(guide).peekNextStartedActivity() == null; i++) {
            Thread.sleep(700);
            waitUntil(() -> true);
            guide.findViewById(R.id.activity_first_guild_skip).performClick();
        }
        return next(guide, MainActivity.class);
    }

    /** Logs in through the phone-code dialog the login gate opened on this activity. */
    private void login(FragmentActivity activity, String mobile) throws InterruptedException {
        waitUntil(() -> dialog(activity, LoginPhoneDialog.class) != null);
        View d = dialog(activity, LoginPhoneDialog.class).getView();
        ((EditText) d.findViewById(R.id.dialog_login_phone)).setText(mobile);
        Thread.sleep(700);   // the tap that opened the gate may be just now
        d.findViewById(R.id.dialog_login_agreeIcon).performClick();
        Thread.sleep(700);
        d.findViewById(R.id.dialog_login_codeGet).performClick();
        waitUntil(() -> server.smsCode(mobile) != null);
        ((EditText) d.findViewById(R.id.dialog_login_code)).setText(server.smsCode(mobile));
        Thread.sleep(700);
        d.findViewById(R.id.post_sure_textView).performClick();
        waitUntil(() -> UserUtils.isLogin(activity));
    }

    /** Taps a row of a package list and answers the pay dialog it opens. */
    private View payDialog(FragmentActivity activity, int list, int row) throws InterruptedException {
        Thread.sleep(700);
        ((RecyclerView) activity.findViewById(list)).getChildAt(row).findViewById(R.id.item_pay_lay).performClick();
        waitUntil(() -> dialog(activity, PayStyleDialog.class) != null);
        return dialog(activity, PayStyleDialog.class).getView();
    }

    /** The URL the web view loads (must name the user and the goods) and the page the stand-in serves there. */
    private String gatewayPage(WebViewActivity web, String goods) throws Exception {
        String url = Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.activity_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/pay/gateway?token=" + UserUtils.getToken(web) + "&" + goods));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

}
