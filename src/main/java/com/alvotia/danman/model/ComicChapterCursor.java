/*
 * Writes ComicChapter objects into the ObjectBox store through a native cursor. Property ids are
 * read once from the ComicChapter_ metadata, and put sends the entity's fields in batches of
 * collect calls, first the strings, then the numbers, then a closing call. The closing call
 * returns the object's id, which put writes back into chapter_id. The nested Factory creates one
 * cursor for each transaction and raw cursor it is given.
 */
package com.alvotia.danman.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "ComicChapter".
 */
public final class ComicChapterCursor extends Cursor<ComicChapter> {
    /**
     * getId takes the id through this getter from ComicChapter_ instead of reading the field
     * directly.
     */
    private final static ComicChapter_.ComicChapterIdGetter ID_GETTER = ComicChapter_.__ID_GETTER;


    /**
     * Each property id is resolved once, when the class loads, and reused by every put.
     */
    private final static int __ID_comic_id = ComicChapter_.comic_id.id;
    private final static int __ID_chapter_title = ComicChapter_.chapter_title.id;
    private final static int __ID_subtitle = ComicChapter_.subtitle.id;
    private final static int __ID_small_cover = ComicChapter_.small_cover.id;
    private final static int __ID_display_order = ComicChapter_.display_order.id;
    private final static int __ID_is_vip = ComicChapter_.is_vip.id;
    private final static int __ID_is_preview = ComicChapter_.is_preview.id;
    private final static int __ID_updated_at = ComicChapter_.updated_at.id;
    private final static int __ID_last_chapter = ComicChapter_.last_chapter.id;
    private final static int __ID_next_chapter = ComicChapter_.next_chapter.id;
    private final static int __ID_display_label = ComicChapter_.display_label.id;
    private final static int __ID_ComicChapterPath = ComicChapter_.ComicChapterPath.id;
    private final static int __ID_IsRead = ComicChapter_.IsRead.id;
    private final static int __ID_ImagesText = ComicChapter_.ImagesText.id;
    private final static int __ID_current_read_img_order = ComicChapter_.current_read_img_order.id;
    private final static int __ID_current_read_img_image_id = ComicChapter_.current_read_img_image_id.id;
    private final static int __ID_downStatus = ComicChapter_.downStatus.id;
    private final static int __ID_can_read = ComicChapter_.can_read.id;

    public ComicChapterCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, ComicChapter_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ComicChapter entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(ComicChapter entity) {
        String chapter_title = entity.chapter_title;
        // A null string gets property id 0 instead of its real id, so no value is written under
        // that property; the same pattern applies to every string field.
        int __id2 = chapter_title != null ? __ID_chapter_title : 0;
        String subtitle = entity.subtitle;
        int __id3 = subtitle != null ? __ID_subtitle : 0;
        String small_cover = entity.small_cover;
        int __id4 = small_cover != null ? __ID_small_cover : 0;
        String updated_at = entity.updated_at;
        int __id5 = updated_at != null ? __ID_updated_at : 0;
        // PUT_FLAG_FIRST opens the put, and the id slot is 0 because the real id is passed only in
        // the closing call; each call carries up to four strings.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, chapter_title, __id3, subtitle, __id4, small_cover, __id5, updated_at);
        String display_label = entity.display_label;
        int __id6 = display_label != null ? __ID_display_label : 0;
        String ComicChapterPath = entity.ComicChapterPath;
        int __id7 = ComicChapterPath != null ? __ID_ComicChapterPath : 0;
        String ImagesText = entity.ImagesText;
        int __id8 = ImagesText != null ? __ID_ImagesText : 0;
        String current_read_img_image_id = entity.current_read_img_image_id;
        int __id9 = current_read_img_image_id != null ? __ID_current_read_img_image_id : 0;
        collect400000(cursor, 0, 0, __id6, display_label, __id7, ComicChapterPath, __id8, ImagesText, __id9, current_read_img_image_id);
        // This call carries only numeric fields; the unused string slots are given id 0 and null,
        // and the trailing slots zeros.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_comic_id, entity.comic_id, __ID_last_chapter, entity.last_chapter, __ID_next_chapter, entity.next_chapter, __ID_display_order, entity.display_order, __ID_is_vip, entity.is_vip, __ID_is_preview, entity.is_preview,
                0, 0, 0, 0);
        // PUT_FLAG_COMPLETE closes the put, using entity.chapter_id as the object's id; the
        // boolean IsRead is stored as 1 or 0.
        long __assignedId = collect004000(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
                __ID_current_read_img_order, entity.current_read_img_order, __ID_downStatus, entity.downStatus, __ID_can_read, entity.can_read,
                __ID_IsRead, entity.IsRead ? 1 : 0);
        // Writing the returned id back keeps the entity in line with the row that holds it.
        entity.chapter_id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ComicChapter> {
        @Override
        public Cursor<ComicChapter> createCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
            return new ComicChapterCursor(tx, rawCursor, boxStore);
        }
    }

}
