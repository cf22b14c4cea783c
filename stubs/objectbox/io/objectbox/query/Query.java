package io.objectbox.query;

import io.objectbox.Box;

import java.util.Comparator;
import java.util.List;

/** Stand-in for ObjectBox's Query (see io.objectbox.BoxStore): finds the matching entities, in order (else by id). */
public class Query<T> implements AutoCloseable {

    private final Box<T> box;
    private final QueryCondition<T> condition;
    private final Comparator<T> order;

    Query(Box<T> box, QueryCondition<T> condition, Comparator<T> order) {
        this.box = box;
        this.condition = condition;
        this.order = order;
    }

    public List<T> find() {
        List<T> found = box.find(condition);
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    @Override
    public void close() {
    }
}
