// Stand-in for Realm's pre-2.0 Java API: conditions on the objects of one class (or of one
// RealmList), evaluated when a find method runs. A field name may be a path through links and
// lists ("values.key"): the condition holds when any object reached that way matches.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(Object value);
    }

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<E> list;
    private final List<String> paths = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    /** Searches the stored objects of clazz, or when clazz is null the given list. */
    RealmQuery(RealmStore store, Class<E> clazz, List<E> list) {
        this.store = store;
        this.clazz = clazz;
        this.list = list;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> value == null ? v == null : value.equals(v));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && ((String) v).contains(value));
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return add(fieldName, v -> v instanceof Number && ((Number) v).longValue() < value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, matches());
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        List<E> result = matches();
        Collections.sort(result, (a, b) -> compare(RealmStore.value(a, fieldName), RealmStore.value(b, fieldName)));
        return new RealmResults<>(store, result);
    }

    public E findFirst() {
        List<E> result = matches();
        return result.isEmpty() ? null : result.get(0);
    }

    public long count() {
        return matches().size();
    }

    private RealmQuery<E> add(String path, Condition condition) {
        paths.add(path);
        conditions.add(condition);
        return this;
    }

    private List<E> matches() {
        List<E> result = new ArrayList<>();
        for (E object : clazz != null ? store.rows(clazz) : new ArrayList<>(list)) {
            boolean match = true;
            for (int i = 0; i < conditions.size() && match; i++) {
                match = false;
                for (Object value : RealmStore.values(object, paths.get(i))) {
                    if (conditions.get(i).test(value)) {
                        match = true;
                        break;
                    }
                }
            }
            if (match) {
                result.add(object);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
