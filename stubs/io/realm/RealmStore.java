// Stand-in for Realm's pre-2.0 Java API: the store behind Realm, DynamicRealm and the queries.
// It keeps the model objects of one file in memory, one table per class (named by the simple class
// name, with its fields and primary key as schema), and writes them as JSON with Gson to the file
// on each commit. Links and list entries are written as row numbers in the linked class's table.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    static final class Table {
        String className;
        String primaryKey;
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<RealmObject> rows = new ArrayList<>();
        /** Stored rows not turned into objects (their class is unknown here); written back as read. */
        JsonArray raw;
    }

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    final File file;
    final Map<String, Table> tables = new LinkedHashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    private long version;
    private int openCount;
    private String stamp;

    private RealmStore(File file) {
        this.file = file;
    }

    /** The shared store of the configuration's file, read again if the file changed while closed. */
    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            String path = configuration.file.getAbsolutePath();
            RealmStore store = STORES.get(path);
            // While the file is open, the store loaded for the first configuration is reused, so a
            // later configuration's schema version and migration are ignored. Realm instead throws
            // IllegalArgumentException when a configuration that differs from the open one names
            // the same file.
            if (store == null || (store.openCount == 0 && !stampOf(store.file).equals(store.stamp))) {
                store = new RealmStore(configuration.file);
                store.load(configuration);
                STORES.put(path, store);
            }
            store.openCount++;
            return store;
        }
    }

    static boolean delete(RealmConfiguration configuration) {
        synchronized (STORES) {
            String path = configuration.file.getAbsolutePath();
            RealmStore store = STORES.get(path);
            if (store != null && store.openCount > 0) {
                throw new IllegalStateException("It's not allowed to delete the file of an open Realm: " + path);
            }
            STORES.remove(path);
            return configuration.file.delete();
        }
    }

    void release() {
        synchronized (STORES) {
            openCount--;
        }
    }

    boolean isOpen() {
        synchronized (STORES) {
            return openCount > 0;
        }
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void load(RealmConfiguration configuration) {
        version = configuration.schemaVersion;
        if (!file.exists()) {
            save();
            return;
        }
        JsonObject root;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            root = GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("tables").entrySet()) {
            JsonObject json = entry.getValue().getAsJsonObject();
            Table table = new Table();
            table.className = json.has("class") ? json.get("class").getAsString() : null;
            table.primaryKey = json.has("primaryKey") ? json.get("primaryKey").getAsString() : null;
            for (Map.Entry<String, JsonElement> field : json.getAsJsonObject("fields").entrySet()) {
                table.fields.put(field.getKey(), field.getValue().getAsString());
            }
            table.raw = json.getAsJsonArray("rows");
            tables.put(entry.getKey(), table);
        }
        long stored = root.get("version").getAsLong();
        if (stored > version) {
            throw new IllegalArgumentException("Provided schema version " + version + " is less than the file's version " + stored);
        }
        if (stored < version) {
            if (configuration.migration == null) {
                throw new RealmMigrationNeededException(file.getPath(), "Schema version " + stored + " needs a migration to " + version);
            }
            configuration.migration.migrate(new DynamicRealm(this), stored, version);
        }
        // Two passes, so that links and lists can point at rows of any table.
        Map<Table, Class<?>> known = new LinkedHashMap<>();
        // A table whose class name is missing or cannot be loaded keeps its rows as JSON here. A
        // table a migration made has no class name, so it is checked against its class only on
        // first use through table(), and a mismatch there is reported then rather than when the
        // file is opened. Realm validates every model class against the file when an instance is
        // opened.
        for (Table table : tables.values()) {
            Class<?> clazz = classFor(table.className);
            if (clazz != null) {
                check(table, clazz);
                for (int i = 0; i < table.raw.size(); i++) {
                    table.rows.add(newObject(clazz.asSubclass(RealmObject.class)));
                }
                known.put(table, clazz);
            }
        }
        for (Map.Entry<Table, Class<?>> entry : known.entrySet()) {
            Table table = entry.getKey();
            for (int i = 0; i < table.rows.size(); i++) {
                JsonObject row = table.raw.get(i).getAsJsonObject();
                RealmObject object = table.rows.get(i);
                for (Field field : fields(entry.getValue())) {
                    JsonElement json = row.get(field.getName());
                    if (field.getType() == RealmList.class || (json != null && !json.isJsonNull())) {
                        set(field, object, fromJson(json, field));
                    }
                }
                // Managed objects are the plain model instances, and their fields are read and
                // written directly. A field changed outside a transaction is therefore not
                // refused, and it is written at the next commit of any instance on this file.
                // Realm's managed objects throw IllegalStateException when changed outside a write
                // transaction.
                object.store = this;
            }
            table.raw = null;
        }
        if (stored < version) {
            save();
        } else {
            stamp = stampOf(file);
        }
    }

    synchronized void save() {
        Map<RealmObject, Integer> index = new IdentityHashMap<>();
        for (Table table : tables.values()) {
            for (int i = 0; i < table.rows.size(); i++) {
                index.put(table.rows.get(i), i);
            }
        }
        JsonObject all = new JsonObject();
        for (Map.Entry<String, Table> entry : tables.entrySet()) {
            Table table = entry.getValue();
            JsonObject json = new JsonObject();
            JsonObject fields = new JsonObject();
            if (table.className != null) {
                json.addProperty("class", table.className);
            }
            if (table.primaryKey != null) {
                json.addProperty("primaryKey", table.primaryKey);
            }
            for (Map.Entry<String, String> field : table.fields.entrySet()) {
                fields.addProperty(field.getKey(), field.getValue());
            }
            json.add("fields", fields);
            JsonArray rows = table.raw;
            if (rows == null) {
                rows = new JsonArray();
                for (RealmObject object : table.rows) {
                    JsonObject row = new JsonObject();
                    for (Field field : fields(object.getClass())) {
                        row.add(field.getName(), toJson(get(field, object), field, index));
                    }
                    rows.add(row);
                }
            }
            json.add("rows", rows);
            all.add(entry.getKey(), json);
        }
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        root.add("tables", all);
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + tmp, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("Could not replace " + file);
        }
        stamp = stampOf(file);
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        Table table = table(clazz, false);
        return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table.rows);
    }

    synchronized <E extends RealmObject> E create(Class<E> clazz) {
        checkWrite();
        E object = newObject(clazz);
        for (Field field : fields(clazz)) {
            if (field.getType() == RealmList.class) {
                set(field, object, new RealmList<>(this));
            }
        }
        object.store = this;
        table(clazz, true).rows.add(object);
        return object;
    }

    /**
     * Returns the stored object for the given one: itself when stored here, else a stored copy of
     * it and of the objects it links to. With update, a stored object of the same primary key
     * takes the given object's values.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copy(E object, boolean update, Map<RealmObject, RealmObject> done) {
        checkWrite();
        if (object == null || object.store == this) {
            return object;
        }
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        Class<E> clazz = (Class<E>) object.getClass();
        Table table = table(clazz, true);
        E target = null;
        if (table.primaryKey != null) {
            Object key = get(field(clazz, table.primaryKey), object);
            for (RealmObject row : table.rows) {
                Object rowKey = get(field(clazz, table.primaryKey), row);
                if (key == null ? rowKey == null : key.equals(rowKey)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                    target = (E) row;
                }
            }
        }
        boolean added = target == null;
        if (added) {
            target = newObject(clazz);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (field.getType() == RealmList.class) {
                RealmList<RealmObject> list = new RealmList<>(this);
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        list.items.add(copy((RealmObject) item, update, done));
                    }
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = copy((RealmObject) value, update, done);
            }
            set(field, target, value);
        }
        if (added) {
            target.store = this;
            table.rows.add(target);
        }
        return target;
    }

    /** Deletes the objects, and takes them out of the links and lists of the remaining ones. */
    synchronized void delete(Collection<? extends RealmObject> objects) {
        checkWrite();
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        for (RealmObject object : objects) {
            if (object.store == this) {
                gone.add(object);
                object.store = null;
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (Table table : tables.values()) {
            table.rows.removeIf(gone::contains);
            for (RealmObject row : table.rows) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).items.removeIf(gone::contains);
                    } else if (value instanceof RealmObject && gone.contains(value)) {
                        set(field, row, null);
                    }
                }
            }
        }
    }

    /** The table of a class; a table a migration made is bound to the class on first use. */
    private Table table(Class<?> clazz, boolean create) {
        Table table = tables.get(clazz.getSimpleName());
        if (table == null && create) {
            table = new Table();
            table.fields.putAll(schema(clazz));
            table.primaryKey = primaryKey(clazz);
            tables.put(clazz.getSimpleName(), table);
        }
        if (table != null && table.className == null) {
            check(table, clazz);
            table.raw = null;
        }
        return table;
    }

    private void check(Table table, Class<?> clazz) {
        String key = primaryKey(clazz);
        if (!table.fields.equals(schema(clazz)) || !(key == null ? table.primaryKey == null : key.equals(table.primaryKey))) {
            throw new RealmMigrationNeededException(file.getPath(), "The stored fields of " + clazz.getSimpleName()
                    + " " + table.fields + " (primary key " + table.primaryKey + ") differ from the class");
        }
        table.className = clazz.getName();
    }

    private Object fromJson(JsonElement json, Field field) {
        Class<?> type = field.getType();
        if (type == RealmList.class) {
            RealmList<RealmObject> list = new RealmList<>(this);
            if (json != null && json.isJsonArray()) {
                Table target = tables.get(elementType(field).getSimpleName());
                for (JsonElement item : json.getAsJsonArray()) {
                    list.items.add(target.rows.get(item.getAsInt()));
                }
            }
            return list;
        }
        if (RealmObject.class.isAssignableFrom(type)) {
            return tables.get(type.getSimpleName()).rows.get(json.getAsInt());
        }
        if (type == Date.class) {
            return new Date(json.getAsLong());
        }
        return GSON.fromJson(json, field.getGenericType());
    }

    /**
     * An object that is not in the row index has no row number. This includes one built with new
     * and assigned straight to a field of a stored object, and such a link is written as null or
     * left out of the list. A Realm link always points at a stored object.
     */
    private static JsonElement toJson(Object value, Field field, Map<RealmObject, Integer> index) {
        if (value instanceof RealmList) {
            JsonArray array = new JsonArray();
            for (Object item : (RealmList<?>) value) {
                Integer row = index.get(item);
                if (row != null) {
                    array.add(new JsonPrimitive(row));
                }
            }
            return array;
        }
        if (value instanceof RealmObject) {
            Integer row = index.get(value);
            return row == null ? JsonNull.INSTANCE : new JsonPrimitive(row);
        }
        if (value instanceof Date) {
            return new JsonPrimitive(((Date) value).getTime());
        }
        return GSON.toJsonTree(value, field.getGenericType());
    }

    /** The values a field path ("a" or "a.b") reaches from an object, through links and lists. */
    static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object item : current) {
                if (item != null) {
                    Object value = get(field(item.getClass(), name), item);
                    if (value instanceof RealmList) {
                        next.addAll((RealmList<?>) value);
                    } else {
                        next.add(value);
                    }
                }
            }
            current = next;
        }
        return current;
    }

    static Object value(Object object, String fieldName) {
        return get(field(object.getClass(), fieldName), object);
    }

    static String primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        return null;
    }

    private static Map<String, String> schema(Class<?> clazz) {
        Map<String, String> schema = new LinkedHashMap<>();
        for (Field field : fields(clazz)) {
            schema.put(field.getName(), field.getType() == RealmList.class
                    ? "RealmList<" + elementType(field).getSimpleName() + ">" : field.getType().getSimpleName());
        }
        return schema;
    }

    /** The persisted fields: those of the class and its superclasses below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Only static and transient fields are skipped here. Realm also leaves out
                    // fields marked @Ignore, which this store persists and includes in the schema
                    // it compares on open.
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    private static Class<?> elementType(Field field) {
        return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    private static Class<?> classFor(String name) {
        try {
            return name == null ? null : Class.forName(name, false, RealmStore.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static <E extends RealmObject> E newObject(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create a " + clazz.getName(), e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String stampOf(File file) {
        return file.lastModified() + ":" + file.length();
    }
}
