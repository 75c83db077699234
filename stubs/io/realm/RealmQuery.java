/*
 * Stand-in for Realm's RealmQuery (see Realm.java): filters on field values.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    private interface Test {
        boolean matches(Object fieldValue);
    }

    /**
     * Each call filters eagerly into a new list, whereas Realm builds the query lazily and runs it
     * in the database.
     */
    private RealmQuery<E> filter(String fieldName, Test test) {
        List<E> kept = new ArrayList<>();
        for (E row : rows) {
            if (test.matches(RealmResults.valueOf(row, fieldName))) {
                kept.add(row);
            }
        }
        return new RealmQuery<>(kept);
    }

    private static boolean same(Object fieldValue, Object value) {
        if (fieldValue instanceof Number && value instanceof Number) {
            return ((Number) fieldValue).longValue() == ((Number) value).longValue();
        }
        return fieldValue == null ? value == null : fieldValue.equals(value);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return filter(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        return filter(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        return filter(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, final Integer value) {
        return filter(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, final int value) {
        return filter(fieldName, v -> ((Number) v).longValue() >= value);
    }

    public RealmQuery<E> lessThan(String fieldName, final int value) {
        return filter(fieldName, v -> ((Number) v).longValue() < value);
    }

    /**
     * Returns a fixed snapshot of the rows, whereas Realm's results update live as the data
     * changes.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }
}
