// Stand-in for Realm Java (io.realm.RealmQuery): conditions on the fields of one class, joined by
// AND unless or() stands between them, with beginGroup()/endGroup() as parentheses.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(Object row);
    }

    /** OR of AND-chains. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();
        boolean orPending;

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        void add(Condition condition) {
            if (orPending) {
                alternatives.add(new ArrayList<Condition>());
                orPending = false;
            }
            alternatives.get(alternatives.size() - 1).add(condition);
        }

        @Override
        public boolean test(Object row) {
            boolean any = false;
            for (List<Condition> chain : alternatives) {
                if (chain.isEmpty()) continue;
                any = true;
                boolean all = true;
                for (Condition condition : chain) {
                    if (!condition.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
            return !any;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final Group root = new Group();
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        // A class that the Realm does not hold yet is added to its schema here. Realm instead
        // fails when a query names a class outside the Realm's schema.
        realm.store.schemaOf(clazz);
        groups.push(root);
    }

    // ----------------------------------------------------------------- conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, row -> same(row, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, row -> same(row, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, row -> same(row, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, row -> same(row, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return where(fieldName, row -> !same(row, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return where(fieldName, row -> row instanceof Number && compare((Number) row, value) > 0);
    }

    /** Both ends included. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        return where(fieldName, row -> row instanceof Number
                && compare((Number) row, from) >= 0 && compare((Number) row, to) <= 0);
    }

    /** Case-sensitive substring match on a String field; a null field or a null value never matches. */
    public RealmQuery<E> contains(String fieldName, String value) {
        return where(fieldName, row -> value != null && row instanceof String && ((String) row).contains(value));
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, row -> row != null);
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        groups.peek().add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        }
        groups.pop();
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().orPending = true;
        return this;
    }

    // ----------------------------------------------------------------- results

    /** The matching rows in the order they were stored. */
    public RealmResults<E> findAll() {
        // The rows are collected into a fresh list when this runs, and that list does not follow
        // later writes. Realm's RealmResults are live and update as the Realm changes.
        return new RealmResults<>(realm, matches());
    }

    /** The matching rows ordered by the field, nulls first when ascending; ties keep stored order. */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        final Field field = RealmStore.field(clazz, fieldName);
        List<E> rows = matches();
        Comparator<E> comparator = (a, b) -> compareValues(RealmStore.get(a, field), RealmStore.get(b, field));
        Collections.sort(rows, sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        return new RealmResults<>(realm, rows);
    }

    public E findFirst() {
        List<E> rows = matches();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return matches().size();
    }

    /** The largest value of a number field among the matching rows, or null when none match. */
    public Number max(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        Number max = null;
        for (E row : matches()) {
            Object value = RealmStore.get(row, field);
            if (value instanceof Number && (max == null || compare((Number) value, max) > 0)) {
                max = (Number) value;
            }
        }
        if (max == null) return null;
        RealmFieldType type = RealmFieldType.of(field.getType());
        if (type == RealmFieldType.INTEGER) return max.longValue();
        if (type == RealmFieldType.FLOAT) return max.floatValue();
        return max.doubleValue();
    }

    // ----------------------------------------------------------------- helpers

    private RealmQuery<E> where(String fieldName, final Condition valueCondition) {
        // Only the field's existence is checked. A value of another type, or a number condition on
        // a non-number field, simply never matches. Realm throws IllegalArgumentException when the
        // field's type does not fit the condition.
        final Field field = RealmStore.field(clazz, fieldName);
        groups.peek().add(row -> valueCondition.test(RealmStore.get(row, field)));
        return this;
    }

    private List<E> matches() {
        // Only realm.checkOpen() runs here, and no thread is checked. Realm throws
        // IllegalStateException when a query is used off the Realm's thread.
        realm.checkOpen();
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        List<E> found = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmObject row : realm.store.rowsOf(clazz)) {
                if (root.test(row)) found.add(clazz.cast(row));
            }
        }
        return found;
    }

    /** Equality of a stored value and a query value; numbers compare by value across types. */
    static boolean same(Object stored, Object value) {
        if (stored == null || value == null) return stored == value;
        if (stored instanceof Number && value instanceof Number) return compare((Number) stored, (Number) value) == 0;
        return stored.equals(value);
    }

    static int compare(Number a, Number b) {
        if (isIntegral(a) && isIntegral(b)) return Long.compare(a.longValue(), b.longValue());
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) return compare((Number) a, (Number) b);
        return ((Comparable) a).compareTo(b);
    }
}
