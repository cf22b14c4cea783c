package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for ObjectBox's Box (see BoxStore). Like a database row, what is stored is a copy of
 * the entity's properties: changing an object after put or get does not change the store. An id
 * of 0 gets the next free id, which is written back to the entity.
 */
public class Box<T> {

    private final EntityInfo<T> info;
    private final TreeMap<Long, T> rows = new TreeMap<>();

    Box(EntityInfo<T> info) {
        this.info = info;
    }

    public synchronized long put(T entity) {
        long id = info.getIdGetter().getId(entity);
        if (id == 0) {
            id = rows.isEmpty() ? 1 : rows.lastKey() + 1;
            info.getIdProperty().set(entity, id);
        }
        rows.put(id, copy(entity));
        return id;
    }

    public synchronized void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    public synchronized T get(long id) {
        T row = rows.get(id);
        return row == null ? null : copy(row);
    }

    public synchronized List<T> getAll() {
        return copies(rows.values());
    }

    public synchronized void remove(long id) {
        rows.remove(id);
    }

    public synchronized void remove(T entity) {
        rows.remove(info.getIdGetter().getId(entity));
    }

    public synchronized void remove(Collection<T> entities) {
        for (T entity : entities) {
            remove(entity);
        }
    }

    synchronized void removeAll() {
        rows.clear();
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this, condition);
    }

    /** Copies of the stored entities that meet the condition, in id order. */
    public synchronized List<T> find(QueryCondition<T> condition) {
        List<T> found = new ArrayList<>();
        for (T row : rows.values()) {
            if (condition.matches(row)) {
                found.add(row);
            }
        }
        return copies(found);
    }

    private List<T> copies(Collection<T> entities) {
        List<T> list = new ArrayList<>();
        for (T entity : entities) {
            list.add(copy(entity));
        }
        return list;
    }

    /** A new entity holding the given one's stored properties; the others keep their defaults. */
    private T copy(T from) {
        try {
            T to = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> property : info.getAllProperties()) {
                property.set(to, property.get(from));
            }
            return to;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
