/*
 * Describes the Comic entity to ObjectBox with 35 stored properties, of which comic_id is the id.
 * Static constants hold the entity name, entity id 1, the cursor factory, the id getter and one
 * Property per field. Every EntityInfo method returns one of these constants. Callers build
 * queries from the Property constants, and the store uses the id getter to read comic_id from an
 * object.
 */
package com.alvotia.danman.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Comic_ implements EntityInfo<Comic> {

    public final static String __DB_NAME = "Comic";

    /**
     * Entity id 1 identifies Comic in the store's model; ComicSearchRecord_ uses 4, and ids must
     * stay distinct between entities.
     */
    public final static int __ENTITY_ID = 1;

    public final static String __ENTITY_NAME = "Comic";

    public final static Class<Comic> __ENTITY_CLASS = Comic.class;

    /**
     * Factory from ComicCursor that the store uses to create cursors reading and writing Comic
     * rows.
     */
    public final static CursorFactory<Comic> __CURSOR_FACTORY = new ComicCursor.Factory();

    @Internal
    final static ComicIdGetter __ID_GETTER = new ComicIdGetter();

    /**
     * Created before the Property constants because each of them passes __INSTANCE to its
     * constructor during static initialization.
     */
    public final static Comic_ __INSTANCE = new Comic_();

    /**
     * The true flag marks comic_id as the id property; ordinal 0 is its place in __ALL_PROPERTIES
     * and 1 is its property id.
     */
    public final static Property<Comic> comic_id = new Property<>(__INSTANCE, 0, 1, long.class, "comic_id", true, "comic_id");
    /**
     * Ordinal and property id diverge from here on: log_id is at ordinal 1 but has property id 25.
     * The ordinal follows the order of the fields, while the id stays tied to the property itself.
     */
    public final static Property<Comic> log_id = new Property<>(__INSTANCE, 1, 25, String.class, "log_id");
    public final static Property<Comic> last_chapter_title = new Property<>(__INSTANCE, 2, 22, String.class, "last_chapter_title");
    public final static Property<Comic> last_chapter_id = new Property<>(__INSTANCE, 3, 23, long.class, "last_chapter_id");
    public final static Property<Comic> last_chapter_display_order = new Property<>(__INSTANCE, 4, 24, int.class, "last_chapter_display_order");
    /**
     * Ordinal 5 with property id 20; rating and user_rate are the only float properties in the
     * entity.
     */
    public final static Property<Comic> rating = new Property<>(__INSTANCE, 5, 20, float.class, "rating");
    public final static Property<Comic> user_rate = new Property<>(__INSTANCE, 6, 21, float.class, "user_rate");
    public final static Property<Comic> ad_comic = new Property<>(__INSTANCE, 7, 2, boolean.class, "ad_comic");
    public final static Property<Comic> name = new Property<>(__INSTANCE, 8, 3, String.class, "name");
    public final static Property<Comic> rating_count = new Property<>(__INSTANCE, 9, 35, String.class, "rating_count");
    public final static Property<Comic> vertical_cover = new Property<>(__INSTANCE, 10, 4, String.class, "vertical_cover");
    public final static Property<Comic> total_chapters = new Property<>(__INSTANCE, 11, 5, int.class, "total_chapters");
    public final static Property<Comic> new_chapter = new Property<>(__INSTANCE, 12, 6, int.class, "new_chapter");
    public final static Property<Comic> description = new Property<>(__INSTANCE, 13, 7, String.class, "description");
    public final static Property<Comic> is_collect = new Property<>(__INSTANCE, 14, 8, int.class, "is_collect");
    public final static Property<Comic> is_vip = new Property<>(__INSTANCE, 15, 27, int.class, "is_vip");
    public final static Property<Comic> author = new Property<>(__INSTANCE, 16, 9, String.class, "author");
    public final static Property<Comic> current_chapter_id = new Property<>(__INSTANCE, 17, 10, long.class, "current_chapter_id");
    public final static Property<Comic> chapter_id = new Property<>(__INSTANCE, 18, 11, long.class, "chapter_id");
    public final static Property<Comic> is_read = new Property<>(__INSTANCE, 19, 12, int.class, "is_read");
    public final static Property<Comic> current_display_order = new Property<>(__INSTANCE, 20, 13, int.class, "current_display_order");
    public final static Property<Comic> chapter_index = new Property<>(__INSTANCE, 21, 26, int.class, "chapter_index");
    public final static Property<Comic> current_chapter_name = new Property<>(__INSTANCE, 22, 14, String.class, "current_chapter_name");
    public final static Property<Comic> Chapter_text = new Property<>(__INSTANCE, 23, 15, String.class, "Chapter_text");
    public final static Property<Comic> last_chapter_time = new Property<>(__INSTANCE, 24, 16, String.class, "last_chapter_time");
    public final static Property<Comic> down_chapters = new Property<>(__INSTANCE, 25, 17, int.class, "down_chapters");
    /**
     * down_time has ordinal 26 but property id 33, so neither number can be inferred from the
     * other when a property is looked up.
     */
    public final static Property<Comic> down_time = new Property<>(__INSTANCE, 26, 33, long.class, "down_time");
    public final static Property<Comic> AddShelfTime = new Property<>(__INSTANCE, 27, 18, long.class, "AddShelfTime");
    public final static Property<Comic> isRecommend = new Property<>(__INSTANCE, 28, 19, boolean.class, "isRecommend");
    public final static Property<Comic> total_views = new Property<>(__INSTANCE, 29, 29, String.class, "total_views");
    /**
     * The three cover colour values are ints at ordinals 30 to 32, where ordinal and property id
     * happen to match.
     */
    public final static Property<Comic> coverMainColor = new Property<>(__INSTANCE, 30, 30, int.class, "coverMainColor");
    public final static Property<Comic> coverDeepColor = new Property<>(__INSTANCE, 31, 31, int.class, "coverDeepColor");
    public final static Property<Comic> coverDeepColorSub = new Property<>(__INSTANCE, 32, 32, int.class, "coverDeepColorSub");
    public final static Property<Comic> finished = new Property<>(__INSTANCE, 33, 34, String.class, "finished");
    /**
     * The last entry, at ordinal 34 with property id 36, the highest property id here.
     */
    public final static Property<Comic> flag = new Property<>(__INSTANCE, 34, 36, String.class, "flag");

    /**
     * Listed in ordinal order from 0 to 34, so each entry's array index equals the ordinal given
     * to its Property; any property added or removed must keep that match.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Comic>[] __ALL_PROPERTIES = new Property[]{
    comic_id,
    log_id,
    last_chapter_title,
    last_chapter_id,
    last_chapter_display_order,
    rating,
    user_rate,
    ad_comic,
    name,
    rating_count,
    vertical_cover,
    total_chapters,
    new_chapter,
    description,
    is_collect,
    is_vip,
    author,
    current_chapter_id,
    chapter_id,
    is_read,
    current_display_order,
    chapter_index,
    current_chapter_name,
    Chapter_text,
    last_chapter_time,
    down_chapters,
    down_time,
    AddShelfTime,
    isRecommend,
    total_views,
    coverMainColor,
    coverDeepColor,
    coverDeepColorSub,
    finished,
    flag
    };
    /**
     * comic_id is both the id property and ordinal 0, the first entry of __ALL_PROPERTIES.
     */
    public final static Property<Comic> __ID_PROPERTY = comic_id;

    @Override
    public Property<Comic>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Comic> getIdProperty() {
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
        return "Comic";
    }

    @Override
    public IdGetter<Comic> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<Comic> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<Comic> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ComicIdGetter implements IdGetter<Comic> {
        @Override
        public long getId(Comic object) {
            // Reads comic_id straight from the field, so object must not be null.
            return object.comic_id;
        }
    }
}
