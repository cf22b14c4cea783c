/*
 * Fields are found by reflection, from the entity class up through its superclasses, and the Field
 * is cached. Conditions are Java predicates on that value, unlike ObjectBox, whose conditions its
 * native store evaluates.
 */
package io.objectbox;

import io.objectbox.query.QueryCondition;

import java.lang.reflect.Field;

/**
 * Stand-in for ObjectBox's Property (see BoxStore): names an entity's field, which the in-memory
 * store reads and writes, and makes the query conditions on it.
 */
public class Property<T> {

    public final EntityInfo<T> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;
    private Field field;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }

    public QueryCondition<T> equal(long value) {
        return new QueryCondition<>(e -> number(e) == value);
    }

    public QueryCondition<T> notEqual(long value) {
        return new QueryCondition<>(e -> number(e) != value);
    }

    public QueryCondition<T> greater(long value) {
        return new QueryCondition<>(e -> number(e) > value);
    }

    /** The field's value as a number, for conditions and ordering; true counts as 1. */
    public long number(T entity) {
        Object value = get(entity);
        return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).longValue();
    }

    Object get(T entity) {
        try {
            return field().get(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void set(T entity, Object value) {
        try {
            field().set(entity, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized Field field() throws NoSuchFieldException {
        if (field == null) {
            for (Class<?> c = entity.getEntityClass(); field == null; c = c.getSuperclass()) {
                if (c == null) throw new NoSuchFieldException(name);
                try {
                    field = c.getDeclaredField(name);
                } catch (NoSuchFieldException notHere) {
                    // declared further up
                }
            }
            field.setAccessible(true);
        }
        return field;
    }
}
