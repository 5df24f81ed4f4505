// Stand-in for Realm's pre-2.0 Java API: an open handle on the object store of one configuration.
// Every instance of a configuration shares one store; writes go through a transaction held by
// one thread at a time, and commitTransaction writes the store to its file.
package io.realm;

import java.util.IdentityHashMap;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        // Each call opens a new, separately closed instance on the shared store, and any thread
        // may use it. Realm hands back one reference-counted instance per thread and
        // configuration, and throws when an instance is used from a thread other than the one that
        // opened it.
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    /** Deletes the file; throws IllegalStateException while an instance of it is open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void beginTransaction() {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkOpen();
        store.checkWrite();
        try {
            store.save();
        } finally {
            store.writeLock.unlock();
        }
    }

    public void close() {
        if (!closed) {
            closed = true;
            store.release();
        }
    }

    /**
     * Results are gathered once, when a find method runs, and do not change afterwards, whereas
     * Realm's RealmResults stay live as the data changes.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz, null);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        return store.create(clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        checkNotNull(object);
        return store.copy(object, false, new IdentityHashMap<RealmObject, RealmObject>());
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        checkNotNull(object);
        if (RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.copy(object, true, new IdentityHashMap<RealmObject, RealmObject>());
    }

    /** Replaces a stored object with the same primary key, else adds the object. */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        checkNotNull(object);
        store.copy(object, true, new IdentityHashMap<RealmObject, RealmObject>());
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.delete(store.rows(clazz));
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static void checkNotNull(RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }
}
