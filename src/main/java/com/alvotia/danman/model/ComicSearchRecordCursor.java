/*
 * Writes a ComicSearchRecord into ObjectBox in a single native collect call, since the entity has
 * only two strings and one long. put pairs each field with its cached property id and passes the
 * record's own record_id as the key. It then copies the returned id back into record_id.
 */
package com.alvotia.danman.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "ComicSearchRecord". Do not instantiate directly - use {@link ComicSearchRecord_#__CURSOR_FACTORY} instead.
 */
@SuppressWarnings("unused") public final class ComicSearchRecordCursor extends Cursor<ComicSearchRecord> {
    /**
     * The property ids and id getter are read once from ComicSearchRecord_ when the class loads.
     */
    private final static ComicSearchRecord_.ComicSearchRecordIdGetter ID_GETTER = ComicSearchRecord_.__ID_GETTER;

    private final static int __ID_addTime = ComicSearchRecord_.addTime.id;
    private final static int __ID_keyWord = ComicSearchRecord_.keyWord.id;
    private final static int __ID_heat_value = ComicSearchRecord_.heat_value.id;


    public ComicSearchRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ComicSearchRecord_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ComicSearchRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ComicSearchRecord entity) {
        String keyWord = entity.keyWord;
        // A null keyWord or heat_value gets property id 0, so the native call skips that slot.
        int __id1 = keyWord != null ? __ID_keyWord : 0;
        String heat_value = entity.heat_value;
        int __id2 = heat_value != null ? __ID_heat_value : 0;

        // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE opens and closes the record in this one call. Every
        // unused slot is a 0 id paired with a null or 0 value, and addTime is the only number
        // sent.
        long __assignedId = collect313311(cursor, entity.record_id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, keyWord, __id2, heat_value, 0, null, 0, null,
        __ID_addTime, entity.addTime,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0,
        0, 0);

        // Keeps the entity in step with what ObjectBox stored; a record whose record_id was 0 now
        // holds its newly assigned id.
        entity.record_id = __assignedId;
        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<ComicSearchRecord> {
        @Override
        public Cursor<ComicSearchRecord> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            // Creates a new cursor on each call, bound to the given transaction and native handle.
            return new ComicSearchRecordCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
