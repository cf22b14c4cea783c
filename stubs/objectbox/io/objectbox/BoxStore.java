package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ObjectBox's BoxStore, built only on machines ObjectBox serves no native library
 * for (Linux on Arm; see the pom's objectbox-stand-in profile). The objects live in memory, one
 * Box per entity, for as long as the process runs.
 */
public class BoxStore {

    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entities) {
            boxes.put(info.getEntityClass(), new Box<>(info));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return box;
    }

    public void removeAllObjects() {
        for (Box<?> box : boxes.values()) {
            box.removeAll();
        }
    }
}
