package com.alvotia.danman;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.ui.activity.*;
import com.alvotia.danman.ui.service.DownComicService;
import com.alvotia.danman.utils.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class DownProbe extends AppTest {
    @Test
    public void down() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedUtils.putBoolean(app, "IsShowAccessPermission", false);
        SharedUtils.putBoolean(app, "isFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        ComicInfoActivity info = Robolectric.buildActivity(ComicInfoActivity.class,
                new Intent(main, ComicInfoActivity.class).putExtra("comic_id", 102L)).setup().get();
        waitUntil(() -> shows(info.getWindow().getDecorView(), "剑影江湖"));
        ShelfJobsTest.tap(info.findViewById(R.id.public_title_down));
        System.out.println("gate " + info.getSupportFragmentManager().getFragments());
        com.alvotia.danman.ui.utils.LoginUtils login = com.alvotia.danman.ui.utils.LoginUtils.getInstance(info);
        login.getMessage("13800138000", new android.widget.TextView(info));
        waitUntil(() -> server.smsCode("13800138000") != null);
        login.phoneUserLogin("13800138000", server.smsCode("13800138000"));
        waitUntil(() -> UserUtils.isLogin(info));
        ShelfJobsTest.tap(info.findViewById(R.id.public_title_down));
        ComicDownActivity down = next(info, ComicDownActivity.class);
        waitUntil(() -> shows(down.getWindow().getDecorView(), "第4话"));
        ShelfJobsTest.tap(down.findViewById(R.id.activity_comic_down_go));
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        RecyclerView list = down.findViewById(R.id.activity_comic_down_list);
        ShelfJobsTest.tap(list.getChildAt(0).findViewById(R.id.item_down_chapter_lay));
        ShelfJobsTest.tap(list.getChildAt(2).findViewById(R.id.item_down_chapter_lay));
        ShelfJobsTest.tap(down.findViewById(R.id.activity_comic_down_go));
        System.out.println("dialog " + down.getSupportFragmentManager().getFragments());
        ShelfJobsTest.tap(list.getChildAt(2).findViewById(R.id.item_down_chapter_lay));
        ShelfJobsTest.tap(list.getChildAt(1).findViewById(R.id.item_down_chapter_lay));
        ShelfJobsTest.tap(down.findViewById(R.id.activity_comic_down_go));
        waitUntil(() -> server.calls("/comic/down").size() > 0);
        waitUntil(() -> Shadows.shadowOf(down).peekNextStartedService() != null);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        Intent service = Shadows.shadowOf(down).getNextStartedService();
        Robolectric.buildIntentService(DownComicService.class, service).create().startCommand(0, 1);
        waitUntil(() -> ObjectBoxUtils.getComicDownList(102).stream().filter(c -> c.downStatus == 1).count() == 2);
        System.out.println("files " + java.util.Arrays.toString(FileManager.getLocalComicChapterFile(ObjectBoxUtils.getComicChapter(102001)).list()));
        System.out.println("shows " + shows(down.getWindow().getDecorView(), "已下载"));
        Intent mgr = new Intent(main, ComicDownManagerActivity.class);
        ComicDownManagerActivity manager = Robolectric.buildActivity(ComicDownManagerActivity.class, mgr).setup().get();
        waitUntil(() -> shows(manager.getWindow().getDecorView(), "剑影江湖"));
        System.out.println("mgr " + shows(manager.getWindow().getDecorView(), "已下载2话"));
        RecyclerView grid = manager.findViewById(R.id.shelf_recyclerView);
        View card = null;
        for (int i = 0; i < grid.getChildCount(); i++) if (shows(grid.getChildAt(i), "剑影江湖")) card = grid.getChildAt(i);
        ShelfJobsTest.tap(card.findViewById(R.id.item_bookshelf_img_container));
        ComicWatchActivity reader = next(manager, ComicWatchActivity.class);
        waitUntil(() -> shows(reader.getWindow().getDecorView(), "断剑"));
        System.out.println("fin " + manager.isFinishing() + " " + manager.isDestroyed()+ " " + manager.findViewById(R.id.public_title_title));
        ShelfJobsTest.tap(manager.findViewById(R.id.public_title_tipsText));
        ShelfJobsTest.tap(manager.findViewById(R.id.fragment_novel_all_choose));
        ShelfJobsTest.tap(manager.findViewById(R.id.shelf_Book_delete_del));
        waitUntil(() -> manager.findViewById(R.id.public_no_data_lay).isShown());
        System.out.println("after " + ObjectBoxUtils.getComicDownList(102).size() + " " + new File(FileManager.getLocalComicChapterFile(ObjectBoxUtils.getComicChapter(102001)).getPath()).exists());
    }
}
