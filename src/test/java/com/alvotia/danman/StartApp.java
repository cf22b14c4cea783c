package com.alvotia.danman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.ui.activity.FirstGuidePageActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.dialog.AuthorityDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the start (README): launches the launcher activity as a phone would, agrees to
 * the privacy terms, skips the first-launch guide and ends on the main screen, printing each screen
 * and saving it as target/start-screen.png. Run on its own: it is not one of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        waitUntil(() -> dialog(splash, AuthorityDialogFragment.class) != null);
        System.out.println("screen: privacy dialog -> agree");
        dialog(splash, AuthorityDialogFragment.class).getView().findViewById(R.id.dialog_authority_ok).performClick();

        MainActivity main = skipGuide(nextScreen(splash, FirstGuidePageActivity.class));
        String comic = "星河恋曲"; // the first comic of stubs/server/data/seed.json
        waitUntil(() -> shows(main.getWindow().getDecorView(), comic));
        System.out.println("store shows: " + comic);

        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: target/start-screen.png");
    }

    /** Skips the first-launch guide once its cards are there (skip waits for them), on to the main screen. */
    static MainActivity skipGuide(FirstGuidePageActivity guide) {
        RecyclerView cards = guide.findViewById(R.id.activity_guild_RecyclerView);
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        guide.findViewById(R.id.activity_first_guild_skip).performClick();
        return nextScreen(guide, MainActivity.class);
    }

    static <T extends Activity> T nextScreen(Activity from, Class<T> type) {
        waitUntil(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        T next = next(from, type);
        print(next);
        return next;
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
    }
}
