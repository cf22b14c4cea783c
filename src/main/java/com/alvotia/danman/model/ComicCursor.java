/*
 * Writes a Comic entity into ObjectBox by spreading its fields across a chain of native collect
 * calls on one cursor. put reads each field and pairs it with the property id cached from Comic_.
 * It sends string batches first, then two mixed batches, then numeric-only batches. The first call
 * carries PUT_FLAG_FIRST. The last call carries PUT_FLAG_COMPLETE along with comic_id, and only
 * that final call returns the stored id, which is then written back into comic_id. The Factory
 * builds one cursor for a given transaction and native handle.
 */
package com.alvotia.danman.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "Comic". Do not instantiate directly - use {@link Comic_#__CURSOR_FACTORY} instead.
 */
@SuppressWarnings("unused") public final class ComicCursor extends Cursor<Comic> {
    private final static Comic_.ComicIdGetter ID_GETTER = Comic_.__ID_GETTER;

    /**
     * Property ids are read once from Comic_ when the class loads, so put passes plain ints to
     * each native call instead of looking up Property objects.
     */
    private final static int __ID_log_id = Comic_.log_id.id;
    private final static int __ID_last_chapter_title = Comic_.last_chapter_title.id;
    private final static int __ID_last_chapter_id = Comic_.last_chapter_id.id;
    private final static int __ID_last_chapter_display_order = Comic_.last_chapter_display_order.id;
    private final static int __ID_rating = Comic_.rating.id;
    private final static int __ID_user_rate = Comic_.user_rate.id;
    private final static int __ID_ad_comic = Comic_.ad_comic.id;
    private final static int __ID_name = Comic_.name.id;
    private final static int __ID_rating_count = Comic_.rating_count.id;
    private final static int __ID_vertical_cover = Comic_.vertical_cover.id;
    private final static int __ID_total_chapters = Comic_.total_chapters.id;
    private final static int __ID_new_chapter = Comic_.new_chapter.id;
    private final static int __ID_description = Comic_.description.id;
    private final static int __ID_is_collect = Comic_.is_collect.id;
    private final static int __ID_is_vip = Comic_.is_vip.id;
    private final static int __ID_author = Comic_.author.id;
    private final static int __ID_current_chapter_id = Comic_.current_chapter_id.id;
    private final static int __ID_chapter_id = Comic_.chapter_id.id;
    private final static int __ID_is_read = Comic_.is_read.id;
    private final static int __ID_current_display_order = Comic_.current_display_order.id;
    private final static int __ID_chapter_index = Comic_.chapter_index.id;
    private final static int __ID_current_chapter_name = Comic_.current_chapter_name.id;
    private final static int __ID_Chapter_text = Comic_.Chapter_text.id;
    private final static int __ID_last_chapter_time = Comic_.last_chapter_time.id;
    private final static int __ID_down_chapters = Comic_.down_chapters.id;
    private final static int __ID_down_time = Comic_.down_time.id;
    private final static int __ID_AddShelfTime = Comic_.AddShelfTime.id;
    private final static int __ID_isRecommend = Comic_.isRecommend.id;
    private final static int __ID_total_views = Comic_.total_views.id;
    private final static int __ID_coverMainColor = Comic_.coverMainColor.id;
    private final static int __ID_coverDeepColor = Comic_.coverDeepColor.id;
    private final static int __ID_coverDeepColorSub = Comic_.coverDeepColorSub.id;
    private final static int __ID_finished = Comic_.finished.id;
    private final static int __ID_flag = Comic_.flag.id;


    public ComicCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Comic_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Comic entity) {
        // Delegates to the id getter it shares with Comic_.
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Comic entity) {
        String log_id = entity.log_id;
        // A null string gets property id 0, which makes the collect call skip that slot rather
        // than store a value. The same guard applies to every string below.
        int __id1 = log_id != null ? __ID_log_id : 0;
        String last_chapter_title = entity.last_chapter_title;
        int __id2 = last_chapter_title != null ? __ID_last_chapter_title : 0;
        String name = entity.name;
        int __id6 = name != null ? __ID_name : 0;
        String rating_count = entity.rating_count;
        int __id10 = rating_count != null ? __ID_rating_count : 0;
        // This is the first call of the chain. PUT_FLAG_FIRST starts a new record, and the key is
        // 0 here because the entity's id is supplied only on the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, log_id, __id2, last_chapter_title, __id6, name, __id10, rating_count);

        String vertical_cover = entity.vertical_cover;
        int __id11 = vertical_cover != null ? __ID_vertical_cover : 0;
        String description = entity.description;
        int __id17 = description != null ? __ID_description : 0;
        String author = entity.author;
        int __id20 = author != null ? __ID_author : 0;
        String current_chapter_name = entity.current_chapter_name;
        int __id26 = current_chapter_name != null ? __ID_current_chapter_name : 0;
        // Middle calls pass flags of 0, so the record stays open between them.
        collect400000(cursor, 0, 0, __id11, vertical_cover, __id17, description, __id20, author, __id26, current_chapter_name);

        String Chapter_text = entity.Chapter_text;
        int __id28 = Chapter_text != null ? __ID_Chapter_text : 0;
        String last_chapter_time = entity.last_chapter_time;
        int __id29 = last_chapter_time != null ? __ID_last_chapter_time : 0;
        String total_views = entity.total_views;
        int __id38 = total_views != null ? __ID_total_views : 0;
        // finished and flag are read through getters, while every other value comes straight from
        // a field.
        String finished = entity.getFinished();
        int __id39 = finished != null ? __ID_finished : 0;
        collect400000(cursor, 0, 0, __id28, Chapter_text, __id29, last_chapter_time, __id38, total_views, __id39, finished);

        String flag = entity.getFlag();
        int __id40 = flag != null ? __ID_flag : 0;

        // Only one string remains, so the other string slots and the byte-array slot get id 0 with
        // null. The trailing 0, 0 pair likewise fills a slot that is not used.
        collect313311(cursor, 0, 0, __id40, flag, 0, null, 0, null, 0, null,
                __ID_last_chapter_id, entity.last_chapter_id,
                __ID_current_chapter_id, entity.current_chapter_id,
                __ID_chapter_id, entity.chapter_id,
                __ID_last_chapter_display_order, entity.last_chapter_display_order,
                __ID_total_chapters, entity.total_chapters,
                __ID_new_chapter, entity.new_chapter,
                __ID_rating, entity.rating,
                0, 0);
        // This mixed batch carries no strings, so all four leading pairs are zeroed and only the
        // numeric slots hold values.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_down_time, entity.down_time,
                __ID_AddShelfTime, entity.AddShelfTime,
                __ID_is_collect, entity.is_collect,
                __ID_is_vip, entity.is_vip,
                __ID_is_read, entity.is_read,
                __ID_current_display_order, entity.current_display_order,
                __ID_user_rate, entity.user_rate,
                0, 0);
        // A numeric-only batch of four values.
        collect004000(cursor, 0, 0,
                __ID_chapter_index, entity.chapter_index,
                __ID_down_chapters, entity.down_chapters,
                __ID_coverMainColor, entity.coverMainColor,
                __ID_coverDeepColor, entity.coverDeepColor);

        // This is the final call. PUT_FLAG_COMPLETE closes the record, and entity.comic_id is the
        // key. ObjectBox returns the id it stored under, which is a newly assigned one when the
        // key is 0. Booleans are stored as 1 or 0; for example, ad_comic true goes in as 1.
        long __assignedId = collect004000(cursor, entity.comic_id, PUT_FLAG_COMPLETE,
                __ID_coverDeepColorSub, entity.coverDeepColorSub,
                __ID_ad_comic, entity.ad_comic ? 1 : 0,
                __ID_isRecommend, entity.isRecommend ? 1 : 0,
                0, 0
                );

        // Written back so the caller's object carries its id after the put, which lets a later put
        // of the same object update the record rather than insert a new one.
        entity.comic_id = __assignedId;
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<Comic> {
        @Override
        public Cursor<Comic> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ComicCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
