// Stand-in for Realm's pre-2.0 Java API: base of the app's model classes. An object is managed
// once a Realm has created or copied it in; an unmanaged one (built with new) is not valid.
package io.realm;

import java.util.Collections;

public abstract class RealmObject {

    /** The store holding this object; null while unmanaged and once deleted. */
    transient RealmStore store;

    public final boolean isValid() {
        return store != null && store.isOpen();
    }

    public static boolean isValid(RealmObject object) {
        return object != null && object.isValid();
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Only objects stored in a Realm can be deleted from it");
        }
        store.delete(Collections.singletonList(this));
    }
}
