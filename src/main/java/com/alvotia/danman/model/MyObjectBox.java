/*
 * Describes the on-device ObjectBox schema for three stored entities (comics, their chapters and
 * search records) and hands it to a BoxStoreBuilder. builder() first calls getModel(). getModel()
 * records the highest entity, index and relation ids, then runs the three buildEntity methods in
 * turn, each adding one entity and closing it with entityDone(). The resulting model bytes go into
 * the BoxStoreBuilder, and the three entity info instances are registered on it, so the bytes and
 * the registered classes must describe the same entities.
 */
package com.alvotia.danman.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Adds the Comic entity. Each property gets a name, a numeric type code and an id/uid pair,
     * and the ids need not follow listing order: comic_id is 1 while log_id is 25. The pair passed
     * to lastPropertyId (36 with its uid) is the pair given to flag, the highest id here. A new
     * property therefore needs a higher id, and lastPropertyId must move with it.
     */
    private static void buildEntityComic(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Comic");
        entityBuilder.id(1, 5864948059303432248L).lastPropertyId(36, 6204818569157780687L);
        entityBuilder.flags(1);
        // comic_id is the only Comic property given flags, the same 1 | 128 combination that
        // chapter_id and record_id get in the other two entities.
        entityBuilder.property("comic_id", 6).id(1, 6345005451649188301L).flags(1 | 128);
        entityBuilder.property("log_id", 9).id(25, 8305400605310089097L);
        entityBuilder.property("last_chapter_title", 9).id(22, 7380884558806193394L);
        entityBuilder.property("last_chapter_id", 6).id(23, 7662165474570741260L);
        entityBuilder.property("last_chapter_display_order", 5).id(24, 7724042563158931359L);
        entityBuilder.property("rating", 7).id(20, 6218027187608160228L);
        entityBuilder.property("user_rate", 7).id(21, 2357483910998032288L);
        entityBuilder.property("ad_comic", 1).id(2, 1319656783866191025L);
        entityBuilder.property("name", 9).id(3, 796271409588992116L);
        entityBuilder.property("rating_count", 9).id(35, 5716782503038534964L);
        entityBuilder.property("vertical_cover", 9).id(4, 4155420610434708796L);
        entityBuilder.property("total_chapters", 5).id(5, 4778017423117484373L);
        entityBuilder.property("new_chapter", 5).id(6, 444720309434905568L);
        entityBuilder.property("description", 9).id(7, 6462525884236052591L);
        entityBuilder.property("is_collect", 5).id(8, 4308474574811644216L);
        entityBuilder.property("is_vip", 5).id(27, 63382353690156532L);
        entityBuilder.property("author", 9).id(9, 5310203382219991237L);
        entityBuilder.property("current_chapter_id", 6).id(10, 2734686094180936848L);
        entityBuilder.property("chapter_id", 6).id(11, 4775251341295808836L);
        entityBuilder.property("is_read", 5).id(12, 4459406959619628105L);
        entityBuilder.property("current_display_order", 5).id(13, 4583930513123740700L);
        entityBuilder.property("chapter_index", 5).id(26, 7328327921715335026L);
        entityBuilder.property("current_chapter_name", 9).id(14, 6109103625758649707L);
        entityBuilder.property("Chapter_text", 9).id(15, 7082147354302778194L);
        entityBuilder.property("last_chapter_time", 9).id(16, 3874828869642328861L);
        entityBuilder.property("down_chapters", 5).id(17, 2053009781027443075L);
        entityBuilder.property("down_time", 6).id(33, 5959595577999298492L);
        entityBuilder.property("AddShelfTime", 6).id(18, 4300193858989271264L);
        entityBuilder.property("isRecommend", 1).id(19, 8413767305832626267L);
        entityBuilder.property("total_views", 9).id(29, 4471776924726336785L);
        entityBuilder.property("coverMainColor", 5).id(30, 5870958604009193196L);
        entityBuilder.property("coverDeepColor", 5).id(31, 2425985892496326238L);
        entityBuilder.property("coverDeepColorSub", 5).id(32, 9202453187410248003L);
        entityBuilder.property("finished", 9).id(34, 5567256767568697339L);
        entityBuilder.property("flag", 9).id(36, 6204818569157780687L);
        // Closes the Comic definition before getModel moves on to the next entity.
        entityBuilder.entityDone();
    }

    /**
     * Adds ComicChapter the same way; here the ids run in listing order from 1 to 19, and
     * lastPropertyId repeats the pair of can_read, the highest one.
     */
    private static void buildEntityComicChapter(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ComicChapter");
        entityBuilder.id(2, 8395185669371453598L).lastPropertyId(19, 2477004876064354857L);
        entityBuilder.flags(1);
        entityBuilder.property("chapter_id", 6).id(1, 7497606254777521406L).flags(1 | 128);
        // No relation is declared for comic_id in this model, so a chapter is linked to its Comic
        // only by holding the same number.
        entityBuilder.property("comic_id", 6).id(2, 1861664414585012072L);
        entityBuilder.property("chapter_title", 9).id(3, 3058439537013961890L);
        entityBuilder.property("subtitle", 9).id(4, 6690238379146783469L);
        entityBuilder.property("small_cover", 9).id(5, 1293661188927746514L);
        entityBuilder.property("display_order", 5).id(6, 3207946255812079569L);
        entityBuilder.property("is_vip", 5).id(7, 1772037031648454260L);
        entityBuilder.property("is_preview", 5).id(8, 823912405723416722L);
        entityBuilder.property("updated_at", 9).id(9, 6283540032985732696L);
        entityBuilder.property("last_chapter", 6).id(10, 1840500006137181606L);
        entityBuilder.property("next_chapter", 6).id(11, 887979895725699201L);
        entityBuilder.property("display_label", 9).id(12, 2120599118083164303L);
        entityBuilder.property("ComicChapterPath", 9).id(13, 7070126489202448122L);
        entityBuilder.property("IsRead", 1).id(14, 6347792312851037268L);
        entityBuilder.property("ImagesText", 9).id(15, 3781623683008962729L);
        entityBuilder.property("current_read_img_order", 5).id(16, 7165719342242795186L);
        entityBuilder.property("current_read_img_image_id", 9).id(17, 2268802807612934932L);
        entityBuilder.property("downStatus", 5).id(18, 1882527803212532821L);
        entityBuilder.property("can_read", 5).id(19, 2477004876064354857L);
        entityBuilder.entityDone();
    }

    /**
     * Adds ComicSearchRecord, whose entity id 4 and uid are the pair getModel passes to
     * lastEntityId; its properties run 1 to 4, and lastPropertyId points at heat_value.
     */
    private static void buildEntityComicSearchRecord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ComicSearchRecord");
        entityBuilder.id(4, 4851084385946971121L).lastPropertyId(4, 7625538871192079017L);
        entityBuilder.flags(1);
        entityBuilder.property("record_id", 6).id(1, 4728725151388365418L).flags(1 | 128);
        entityBuilder.property("addTime", 6).id(2, 5051372995402218712L);
        entityBuilder.property("keyWord", 9).id(3, 3546973530118935975L);
        entityBuilder.property("heat_value", 9).id(4, 7625538871192079017L);
        entityBuilder.entityDone();
    }

    /**
     * Creates a BoxStoreBuilder from the bytes of getModel() and registers the three entity info
     * objects on it, returning the builder without building a store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Comic_.__INSTANCE);
        builder.entity(ComicChapter_.__INSTANCE);
        builder.entity(ComicSearchRecord_.__INSTANCE);
        return builder;
    }

    /**
     * Serializes the whole schema to bytes: the last-id calls come first, then the entities are
     * built one after another, each finished before the next starts.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity ids in use are 1, 2 and 4; the highest, 4 with its uid, is the pair recorded
        // here.
        modelBuilder.lastEntityId(4, 4851084385946971121L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(1, 5064589020541341230L);
        buildEntityComic(modelBuilder);
        buildEntityComicChapter(modelBuilder);
        buildEntityComicSearchRecord(modelBuilder);
        return modelBuilder.build();
    }
}
