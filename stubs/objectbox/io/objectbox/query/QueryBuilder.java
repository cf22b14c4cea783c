/*
 * Orders compare values as longs, so a string property fails here, unlike ObjectBox. Each later
 * order only breaks ties left by earlier ones.
 */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.Comparator;

/** Stand-in for ObjectBox's QueryBuilder (see io.objectbox.BoxStore): a condition and an order. */
public class QueryBuilder<T> {

    private final Box<T> box;
    private final QueryCondition<T> condition;
    private Comparator<T> order;

    public QueryBuilder(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return orderBy(Comparator.comparingLong(property::number));
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return orderBy(Comparator.comparingLong(property::number).reversed());
    }

    private QueryBuilder<T> orderBy(Comparator<T> next) {
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition, order);
    }
}
