/*
 * Tests how the app shows ads and where a tap on them leads. The first test taps the web image ad
 * in the main screen's store banner and checks that a web page opens. It then starts the splash
 * screen again to check the start-page ad's countdown and that a tap on it leads through the main
 * screen to a comic detail page, whose ad slot stays empty. The second test places ads directly
 * with BaseAd.setAd into two frames added to the main screen. waitForChild and adImage search the
 * view tree for the ad image, running the main looper between tries.
 */
package com.alvotia.danman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.alvotia.danman.autocalc.activity.SplashActivity2;
import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.WebViewActivity;
import com.alvotia.danman.ui.bwad.BaseAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Ads: web image ads from the server on the start page and store banner, an SDK slot on the detail page. */
public class AdsJobsTest extends AppTest {

    @Test
    public void webAdsShowAndRouteOnTapAndTheSdkSlotStaysEmpty() {
        MainActivity main = openMain();                               // first start: no start-page ad
        ViewPager2 banner = (ViewPager2) ((ViewGroup) main.findViewById(R.id.store_banner_male)).getChildAt(0);
        waitUntil(() -> banner.getAdapter().getItemCount() == 4);     // the banner ad at index 1
        // The jump has no animation, so page 1 is bound right away and its ad image can be found
        // on the next search.
        banner.setCurrentItem(1, false);
        ImageView ad = (ImageView) waitForChild(main.findViewById(R.id.store_banner_male), R.id.item_my_banner_ad);
        ad.performClick();
        WebViewActivity page = next(main, WebViewActivity.class);
        // Only the path is checked, so the test does not depend on the host the server is reached
        // at.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/site/notify"));

        // SplashActivity2 is started directly rather than through openMain, because this start
        // shows the ad that the first start skipped.
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();   // next start
        waitUntil(() -> shows(splash.getWindow().getDecorView(), "5 跳过"));
        idle();
        // After two idle seconds from the "5" label the countdown reads 4 or 3, depending on where
        // the tick falls.
        String left = ((android.widget.TextView) splash.findViewById(R.id.activity_home_viewpager_sex_next)).getText().toString();
        assertTrue(left, left.matches("[34] 跳过"));   // counting down
        StoreJobsTest.tap(splash.findViewById(R.id.activity_splash_im));   // a tap after the 700 ms click gap
        MainActivity opened = next(splash, MainActivity.class);
        // The main screen opens the detail page after it has started, so the test waits for that
        // start before taking it with next.
        waitUntil(() -> shadowOf(opened).peekNextStartedActivity() != null);
        ComicInfoActivity info = next(opened, ComicInfoActivity.class);
        // The comic id comes from the link of the start-page ad.
        assertEquals(104L, info.getIntent().getLongExtra("comic_id", 0));
        waitUntil(() -> shows(info.getWindow().getDecorView(), "末日之城"));
        idle();
        FrameLayout slot = info.findViewById(R.id.fragment_comic_info_ad);    // ad_type 2: no ad SDK here
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void webAdWithoutLinkToastsAndSdkBannerSlotStaysEmpty() {
        MainActivity main = openMain();
        // Separate frames keep the child count of each ad apart.
        FrameLayout web = slot(main), sdk = slot(main);
        BaseAd noLink = new BaseAd();
        noLink.ad_type = 1;
        noLink.ad_image = "http://127.0.0.1/img/ad.png";
        // No link is set on this ad, so a tap on its image should raise the URL error toast.
        noLink.setAd(main, web, 5);
        BaseAd csj = new BaseAd("csj-banner-1");
        csj.ad_type = BaseAd.AD_TYPE_CHUANSHANJIA;
        // This ad has an id and the SDK type; the test expects it to add no views to its frame.
        csj.setAd(main, sdk, 5);
        idle();
        web.getChildAt(0).performClick();
        assertEquals(main.getString(R.string.web_ad_url_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, sdk.getChildCount());
    }

    /**
     * The frame is added to the activity's content, so the ad views are attached to a window; it
     * is full width and as tall as its content.
     */
    private static FrameLayout slot(MainActivity main) {
        FrameLayout frame = new FrameLayout(main);
        main.addContentView(frame, new ViewGroup.LayoutParams(-1, -2));
        return frame;
    }

    /** The ImageView the web ad put into the frame with the given id under root. */
    private static View waitForChild(View root, int frameId) {
        // The one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        waitUntil(() -> {
            idle();
            found[0] = adImage(root, frameId);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search that returns the first child of the first frame with this id that has
     * children. A matching frame with no children falls through to its own child loop, finds
     * nothing there, and the search goes on among its siblings.
     */
    private static View adImage(View view, int frameId) {
        if (view.getId() == frameId && ((ViewGroup) view).getChildCount() > 0) return ((ViewGroup) view).getChildAt(0);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = adImage(((ViewGroup) view).getChildAt(i), frameId);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * Advancing the main looper's clock by two seconds also runs posts delayed within that time,
     * such as the countdown ticks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
