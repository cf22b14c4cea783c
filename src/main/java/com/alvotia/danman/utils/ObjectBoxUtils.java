/*
 * Wraps one lazily built ObjectBox store in static helpers. Every method goes through box(), which
 * builds the store on the first call and returns the Box for the entity class, and queries go
 * through find(), which runs them and closes them. Writes are put, which inserts or updates by id,
 * and remove. The comic and chapter queries filter on shelf, download and comic-id fields and sort
 * by shelf time, download time or display order.
 */
package com.alvotia.danman.utils;

import com.alvotia.danman.base.BWNApplication;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.model.ComicChapter_;
import com.alvotia.danman.model.Comic_;
import com.alvotia.danman.model.MyObjectBox;

import java.io.File;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

/**
 * Static access to the local ObjectBox store (files/objectbox), opened on first use.
 */
public class ObjectBoxUtils {

    private static BoxStore boxStore;

    /**
     * synchronized so two threads making the first call at once cannot both build a store on the
     * same directory; later calls only take the lock and ask for the box.
     */
    private static synchronized <T> Box<T> box(Class<T> tClass) {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().directory(new File(BWNApplication.applicationContext.getFilesDir(), "objectbox")).build();
        }
        return boxStore.boxFor(tClass);
    }

    private static <T> List<T> find(QueryBuilder<T> builder) {
        // try-with-resources closes the query once find has returned all matches as a list.
        try (Query<T> query = builder.build()) {
            return query.find();
        }
    }

    public static <T> void addData(T data, Class<T> tClass) {
        box(tClass).put(data);
    }

    public static <T> void addData(List<T> list, Class<T> tClass) {
        box(tClass).put(list);
    }

    public static <T> void deleteData(T data, Class<T> tClass) {
        box(tClass).remove(data);
    }

    public static <T> void deletALLeData(List<T> list, Class<T> tClass) {
        box(tClass).remove(list);
    }

    public static <T> List<T> getAllData(Class<T> tClass) {
        return box(tClass).getAll();
    }

    public static Comic getComic(long comic_id) {
        // get by id returns null when no comic has that id, so callers must handle a missing
        // comic.
        return box(Comic.class).get(comic_id);
    }

    public static void removeComic(long comic_id) {
        box(Comic.class).remove(comic_id);
    }

    /**
     * Shelf comics, last added first.
     */
    public static List<Comic> getComicShelfData() {
        return find(box(Comic.class).query(Comic_.is_collect.equal(1)).orderDesc(Comic_.AddShelfTime));
    }

    /**
     * Comics with downloaded chapters, last downloaded first.
     */
    public static List<Comic> getDownComicList() {
        // greater(0) keeps comics with at least one downloaded chapter, e.g. down_chapters 3 is
        // kept and 0 is dropped.
        return find(box(Comic.class).query(Comic_.down_chapters.greater(0)).orderDesc(Comic_.down_time));
    }

    public static ComicChapter getComicChapter(long chapter_id) {
        return box(ComicChapter.class).get(chapter_id);
    }

    /**
     * The stored catalog of a comic in reading order.
     */
    public static List<ComicChapter> getComicChapterItemfData(long comic_id) {
        return find(box(ComicChapter.class).query(ComicChapter_.comic_id.equal(comic_id)).order(ComicChapter_.display_order));
    }

    /**
     * Chapters of a comic that are downloaded or queued (downStatus not 0), in reading order.
     */
    public static List<ComicChapter> getComicDownList(long comic_id) {
        return find(box(ComicChapter.class).query(ComicChapter_.comic_id.equal(comic_id).and(ComicChapter_.downStatus.notEqual(0))).order(ComicChapter_.display_order));
    }
}
