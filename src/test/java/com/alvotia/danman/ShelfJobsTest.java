package com.alvotia.danman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.ui.activity.ComicInfoActivity;
import com.alvotia.danman.ui.activity.MainActivity;
import com.alvotia.danman.ui.activity.SplashActivity;
import com.alvotia.danman.ui.fragment.ShelfFragment;
import com.alvotia.danman.utils.SharedUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ShelfJobsTest extends AppTest {

    @Test
    public void addFromDetailShowsOnShelf() {
        MainActivity main = start();
        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class,
                new Intent(main, ComicInfoActivity.class).putExtra("comic_id", 102L)).setup().get();
        waitUntil(() -> shows(info.getWindow().getDecorView(), "剑影江湖"));
        info.findViewById(R.id.comic_info_read_addBg).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        ((RadioButton) main.findViewById(R.id.activity_main_Bookshelf)).performClick();
        ShadowLooperIdle();
        ShelfFragment shelf = find(main, ShelfFragment.class);
        System.out.println("shelf " + shelf);
        waitUntil(() -> shows(shelf.getView(), "剑影江湖"));
    }

    @Test
    public void shelfTabManaged() {
        MainActivity main = start();
        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class,
                new Intent(main, ComicInfoActivity.class).putExtra("comic_id", 102L)).setup().get();
        waitUntil(() -> shows(info.getWindow().getDecorView(), "剑影江湖"));
        info.findViewById(R.id.comic_info_read_addBg).performClick();
        String token = login(main);
        waitUntil(() -> server.favourites(token).contains(102L));
        ((RadioButton) main.findViewById(R.id.activity_main_Bookshelf)).performClick();
        ShelfFragment shelf = find(main, ShelfFragment.class);
        waitUntil(() -> shows(shelf.getView(), "剑影江湖") && shows(shelf.getView(), "末日之城"));
        System.out.println("tips ok " + shows(shelf.getView(), "1"));
        android.widget.TextView mode = shelf.getView().findViewById(R.id.bookshelf_top_head_mode);
        System.out.println("mode " + mode.getText() + " shown " + mode.isShown());
        mode.performClick();
        ShadowLooperIdle();
        System.out.println("mode " + mode.getText());
        tap(shelf.getView().findViewById(R.id.bookshelf_top_head_edit));
        tap(shelf.getView().findViewById(R.id.fragment_novel_all_choose));
        tap(shelf.getView().findViewById(R.id.shelf_Book_delete_del));
        waitUntil(() -> server.favourites(token).isEmpty());
        System.out.println("empty " + shows(shelf.getView(), "登录") + " " + shelf.getView().findViewById(R.id.public_no_data_lay).isShown());
    }

    @Test
    public void historyOpensReaderAtLoggedChapter() {
        MainActivity main = start();
        ((RadioButton) main.findViewById(R.id.activity_main_Bookshelf)).performClick();
        ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.fragment_pubic_main_ViewPager)).setCurrentItem(1, false);
        ShadowLooperIdle();
        com.alvotia.danman.ui.fragment.ViewedFragment history = find(main, com.alvotia.danman.ui.fragment.ViewedFragment.class);
        System.out.println("gate " + shows(history.getView(), main.getString(R.string.goTo_login)));
        tap(history.getView().findViewById(R.id.public_no_data_try));
        System.out.println("dialog " + main.getSupportFragmentManager().getFragments());
        String token = login(main);
        com.alvotia.danman.model.ReadHistory.addReadHistory(main, 1, 102, 102003);
        waitUntil(() -> server.readLog(token).contains(102L));
        history.refresh(new com.alvotia.danman.eventbus.RefreshMine(1));
        waitUntil(() -> shows(history.getView(), "剑影江湖"));
        androidx.recyclerview.widget.RecyclerView list = history.getView().findViewById(R.id.shelf_recyclerView);
        android.view.View card = null;
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), "剑影江湖")) card = list.getChildAt(i);
        tap(card.findViewById(R.id.item_bookshelf_img_container));
        com.alvotia.danman.ui.activity.ComicWatchActivity reader = next(main, com.alvotia.danman.ui.activity.ComicWatchActivity.class);
        waitUntil(() -> shows(reader.getWindow().getDecorView(), "第3话"));
    }

    private String login(Activity activity) {
        com.alvotia.danman.ui.utils.LoginUtils login = com.alvotia.danman.ui.utils.LoginUtils.getInstance(activity);
        login.getMessage("13800138000", new android.widget.TextView(activity));
        waitUntil(() -> server.smsCode("13800138000") != null);
        login.phoneUserLogin("13800138000", server.smsCode("13800138000"));
        waitUntil(() -> com.alvotia.danman.utils.UserUtils.isLogin(activity));
        return com.alvotia.danman.utils.UserUtils.getToken(activity);
    }

    /** A tap after the 700 ms the app's click debounce asks between taps. */
    static void tap(android.view.View view) {
        com.alvotia.danman.constant.Constant.OnClickTime = 0;
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static void ShadowLooperIdle() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private MainActivity start() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedUtils.putBoolean(app, "IsShowAccessPermission", false);
        SharedUtils.putBoolean(app, "isFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return (T) all.get(i);
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }
}
