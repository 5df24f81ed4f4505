// Stand-in for Realm's pre-2.0 Java API: a to-many link. A managed list (a field of a stored
// object) copies the unmanaged objects added to it into its Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * set and remove throw UnsupportedOperationException here, whereas Realm's RealmList supports
 * both.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {

    final List<E> items = new ArrayList<>();
    private final RealmStore store;

    public RealmList() {
        this(null);
    }

    RealmList(RealmStore store) {
        this.store = store;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        // Null is stored as given here, whereas Realm's RealmList rejects it with
        // IllegalArgumentException.
        if (store != null) {
            object = store.copy(object, false, new IdentityHashMap<RealmObject, RealmObject>());
        }
        items.add(location, object);
    }

    public boolean isValid() {
        return store == null || store.isOpen();
    }

    public RealmQuery<E> where() {
        checkManaged();
        return new RealmQuery<>(store, null, items);
    }

    public boolean deleteAllFromRealm() {
        checkManaged();
        boolean any = !items.isEmpty();
        store.delete(new ArrayList<>(items));
        items.clear();
        return any;
    }

    private void checkManaged() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available on a managed RealmList");
        }
    }
}
