package com.alvotia.danman;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.StaticPreferentialPackage;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.push.PushBeanManager;
import com.alvotia.danman.ui.utils.IntentClickSkipUtils;
import com.alvotia.danman.ui.utils.LoginUtils;
import com.alvotia.danman.ui.view.comiclookview.WatchComicUtils;
import com.alvotia.danman.utils.ObjectBoxUtils;
import com.alvotia.danman.utils.SharedUtils;
import com.alvotia.danman.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.objectbox.BoxStore;

import stubserver.StubServer;

/** Runs the app under Robolectric against the backend stand-in, started fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    /**
     * Each test is a fresh install: Robolectric keeps the app's statics from test to test in one run,
     * so the ObjectBox store is emptied and the singletons (the pending push too), the event bus and
     * the click gaps are reset.
     */
    @Before
    public void startServer() throws Exception {
        Field store = ObjectBoxUtils.class.getDeclaredField("boxStore");
        store.setAccessible(true);
        if (store.get(null) != null) {
            ((BoxStore) store.get(null)).removeAllObjects();
        }
        for (Field field : new Field[]{EventBus.class.getDeclaredField("defaultInstance"),
                LoginUtils.class.getDeclaredField("mInstance"), WatchComicUtils.class.getDeclaredField("mInstance"),
                StaticPreferentialPackage.class.getDeclaredField("mInstance"),
                PushBeanManager.class.getDeclaredField("pushBeanManager")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        Constant.OnClickTime = 0;
        IntentClickSkipUtils.ClickTime = 0;
        // the port the app's apiUrl setting names
        server = StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.apiUrl)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app as after the first start (privacy terms agreed, guide seen), on to the main screen. */
    protected MainActivity openMain() {
        SharedUtils.putBoolean(RuntimeEnvironment.getApplication(), "IsShowAccessPermission", false);
        SharedUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    /** Logs in through the app's phone-code login with the code the server sent; answers the token. */
    protected String loginWithPhoneCode(Activity activity) {
        LoginUtils login = LoginUtils.getInstance(activity);
        login.upDateActivity(activity, null);
        login.getMessage("13800138000", new TextView(activity));
        waitUntil(() -> server.smsCode("13800138000") != null);
        login.phoneUserLogin("13800138000", server.smsCode("13800138000"));
        waitUntil(() -> UserUtils.isLogin(activity));
        return UserUtils.getToken(activity);
    }

    /** Lets the main looper run until the condition holds (server answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given one started last, as the system would; waits for a start the app posts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] intent = {null};
        try {
            waitUntil(() -> (intent[0] = started(from, type)) != null);
        } catch (AssertionError timedOut) {
            throw new AssertionError("not started: " + type.getSimpleName());
        }
        return (T) Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    private static Intent started(Activity from, Class<?> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent != null && type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
    }

    /** The fragment of this type the activity holds (a shown dialog), or null. */
    public static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** True when some TextView under the view shows text containing the given words. */
    public static boolean shows(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }
}
