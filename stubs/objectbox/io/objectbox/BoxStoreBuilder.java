package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ObjectBox's BoxStoreBuilder (see BoxStore): the in-memory store keeps no files and
 * needs no model, only the entities.
 */
public class BoxStoreBuilder {

    final List<EntityInfo<?>> entities = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder directory(File directory) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
