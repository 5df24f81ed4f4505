// Stand-in for Realm's pre-2.0 Java API: the objects a query found, in query order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmStore store;
    private final List<E> items;

    RealmResults(RealmStore store, List<E> items) {
        this.store = store;
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean deleteAllFromRealm() {
        boolean any = !items.isEmpty();
        store.delete(items);
        items.clear();
        return any;
    }
}
