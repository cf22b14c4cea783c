package io.objectbox.query;

import java.util.function.Predicate;

/** Stand-in for ObjectBox's QueryCondition (see io.objectbox.BoxStore): a test on one stored entity. */
public class QueryCondition<T> {

    private final Predicate<T> test;

    public QueryCondition(Predicate<T> test) {
        this.test = test;
    }

    public QueryCondition<T> and(QueryCondition<T> other) {
        return new QueryCondition<>(e -> matches(e) && other.matches(e));
    }

    public boolean matches(T entity) {
        return test.test(entity);
    }
}
