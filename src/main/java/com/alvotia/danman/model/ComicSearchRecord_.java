/*
 * Describes the ComicSearchRecord entity to ObjectBox. It holds the entity name, entity id 4, four
 * stored properties with their ordinals and property ids, which property is the id, how to read
 * that id from an object, and which cursor factory reads and writes rows. Each piece is built once
 * in a static field, and each EntityInfo method returns one of them. Queries can use the Property
 * constants, such as keyWord, directly.
 */
package com.alvotia.danman.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ComicSearchRecord_ implements EntityInfo<ComicSearchRecord> {

    public final static String __DB_NAME = "ComicSearchRecord";

    public final static int __ENTITY_ID = 4;

    public final static String __ENTITY_NAME = "ComicSearchRecord";

    public final static Class<ComicSearchRecord> __ENTITY_CLASS = ComicSearchRecord.class;

    public final static CursorFactory<ComicSearchRecord> __CURSOR_FACTORY = new ComicSearchRecordCursor.Factory();

    @Internal
    final static ComicSearchRecordIdGetter __ID_GETTER = new ComicSearchRecordIdGetter();

    /**
     * Must be created before the Property constants below, because each of them is passed
     * __INSTANCE during static initialization; moved after them, they would receive null.
     */
    public final static ComicSearchRecord_ __INSTANCE = new ComicSearchRecord_();

    /**
     * The arguments are entity, ordinal, property id, Java type and name, then a true flag marking
     * the id property and the column name; record_id has ordinal 0 and property id 1.
     */
    public final static Property<ComicSearchRecord> record_id = new Property<>(__INSTANCE, 0, 1, long.class, "record_id", true, "record_id");
    public final static Property<ComicSearchRecord> addTime = new Property<>(__INSTANCE, 1, 2, long.class, "addTime");
    public final static Property<ComicSearchRecord> keyWord = new Property<>(__INSTANCE, 2, 3, String.class, "keyWord");
    public final static Property<ComicSearchRecord> heat_value = new Property<>(__INSTANCE, 3, 4, String.class, "heat_value");

    /**
     * Listed in ordinal order, so index 2 holds keyWord, whose ordinal is 2.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ComicSearchRecord>[] __ALL_PROPERTIES = new Property[]{
    record_id,
    addTime,
    keyWord,
    heat_value
    };
    public final static Property<ComicSearchRecord> __ID_PROPERTY = record_id;

    @Override
    public Property<ComicSearchRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ComicSearchRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        // Returns a literal equal to __DB_NAME rather than the constant, so both must be changed
        // together.
        return "ComicSearchRecord";
    }

    @Override
    public IdGetter<ComicSearchRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<ComicSearchRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<ComicSearchRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ComicSearchRecordIdGetter implements IdGetter<ComicSearchRecord> {
        @Override
        public long getId(ComicSearchRecord object) {
            // Reads record_id straight from the field, so object must not be null.
            return object.record_id;
        }
    }
}
