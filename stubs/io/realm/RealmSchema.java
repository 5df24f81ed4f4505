// Stand-in for Realm's pre-2.0 Java API: the tables of a file, by simple class name.
package io.realm;

import com.google.gson.JsonArray;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema create(String className) {
        if (store.tables.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmStore.Table table = new RealmStore.Table();
        table.raw = new JsonArray();
        store.tables.put(className, table);
        return new RealmObjectSchema(table);
    }
}
