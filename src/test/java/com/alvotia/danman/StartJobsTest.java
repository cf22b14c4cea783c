/*
 * Drives two launches of the splash screen within one test. The first launch refuses the privacy
 * dialog, agrees in the second, warning dialog and then skips the guide. The second launch must go
 * straight to the main screen with no privacy dialog and show the first seeded comic. StartApp's
 * skipGuide and nextScreen move between screens, so the steps must run in this order: the second
 * SplashActivity depends on the state left by the first run's agreement.
 */
package com.alvotia.danman;

import static org.junit.Assert.assertTrue;

import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.ui.activity.FirstGuidePageActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.dialog.AuthorityDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** the start from the launcher. */
public class StartJobsTest extends AppTest {

    @Test
    public void firstStartAsksConsentTwiceThenGuideThenMain_secondStartGoesStraightToMain() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> dialog(splash, AuthorityDialogFragment.class) != null);
        // Clicks cancel rather than ok, so the refusal path is what leads to the warning dialog
        // below.
        dialog(splash, AuthorityDialogFragment.class).getView().findViewById(R.id.dialog_authority_cancel).performClick();

        // refusing once shows the second, warning dialog; agreeing there goes on
        waitUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("AuthorityDialogFragmentAgain") != null);
        AuthorityDialogFragment again = (AuthorityDialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("AuthorityDialogFragmentAgain");
        assertTrue(shows(again.getView(), "拒绝并退出"));
        Thread.sleep(Constant.AgainTime); // the app takes one click per 700 ms
        again.getView().findViewById(R.id.dialog_authority_ok).performClick();

        StartApp.skipGuide(StartApp.nextScreen(splash, FirstGuidePageActivity.class));

        // A fresh SplashActivity built in the same test must now start MainActivity directly;
        // nextScreen waits for that start request.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = StartApp.nextScreen(second, MainActivity.class);
        // Checked after nextScreen returned, so the splash had already moved on without adding any
        // AuthorityDialogFragment.
        assertTrue(dialog(second, AuthorityDialogFragment.class) == null);
        waitUntil(() -> shows(main.getWindow().getDecorView(), "星河恋曲"));
    }
}
