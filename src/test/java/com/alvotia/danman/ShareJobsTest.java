package com.alvotia.danman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SelectTextShareActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class ShareJobsTest extends AppTest {

    @Test
    public void shareComicPosterEarnsReward() {
        MainActivity main = start();
        login(main);
        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class,
                new Intent(main, ComicInfoActivity.class).putExtra("comic_id", 102L)).setup().get();
        waitUntil(() -> shows(info.getWindow().getDecorView(), "剑影江湖"));
        ShelfJobsTest.tap(info.findViewById(R.id.public_title_share));
        SelectTextShareActivity share = next(info, SelectTextShareActivity.class);
        waitUntil(() -> shows(share.getWindow().getDecorView(), "《剑影江湖》"));
        ImageView qr = share.findViewById(R.id.fragment_select_text_share_app_erweima);
        waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        RecyclerView platforms = share.findViewById(R.id.dialog_share_recyclerView);
        platforms.getChildAt(0).performClick();
        waitUntil(() -> !server.calls("/user/share-reward").isEmpty());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("分享"));
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }

    private MainActivity start() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedUtils.putBoolean(app, "IsShowAccessPermission", false);
        SharedUtils.putBoolean(app, "isFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    private String login(Activity activity) {
        LoginUtils login = LoginUtils.getInstance(activity);
        login.getMessage("13800138000", new android.widget.TextView(activity));
        waitUntil(() -> server.smsCode("13800138000") != null);
        login.phoneUserLogin("13800138000", server.smsCode("13800138000"));
        waitUntil(() -> UserUtils.isLogin(activity));
        return UserUtils.getToken(activity);
    }
}
