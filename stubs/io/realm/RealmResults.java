/* Stand-in for Realm's RealmResults (see Realm.java): the rows a query found, in order. */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    /**
     * Reads only public fields by reflection, whereas Realm resolves field names through its
     * schema.
     */
    static Object valueOf(Object row, String fieldName) {
        try {
            Field field = row.getClass().getField(fieldName);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(final String[] fieldNames, final Sort[] sortOrders) {
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (x, y) -> {
            for (int i = 0; i < fieldNames.length; i++) {
                int order = ((Comparable) valueOf(x, fieldNames[i])).compareTo(valueOf(y, fieldNames[i]));
                if (order != 0) {
                    return sortOrders[i] == Sort.ASCENDING ? order : -order;
                }
            }
            return 0;
        });
        return new RealmResults<>(sorted);
    }
}
