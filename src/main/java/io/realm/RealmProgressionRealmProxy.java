/*
 * Backs the RealmProgression model with one row of the class_RealmProgression table: five nullable
 * string columns plus a list of links to RealmProgressionValue rows. Schema setup runs through
 * initTable or validateTable. validateTable yields the RealmProgressionColumnInfo whose column
 * indices every getter and setter reads, so a proxy needs that info before any accessor is called.
 * Objects enter the table from JSON (a parsed tree or a stream), by copying through copyOrUpdate
 * and copy, or by raw native writes in insert and insertOrUpdate, and each path hands the values
 * list to the matching RealmProgressionValueRealmProxy method. Identity maps passed in as cache
 * tie these recursive calls together so that an object reached twice maps to one row, while
 * createDetachedCopy walks the other way and builds plain objects down to a chosen depth.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmProgression;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmProgressionValue;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one row: each getter and setter first checks that the owning Realm is still
 * valid, then reads or writes the cell at the column index held in columnInfo.
 */
@SuppressWarnings("all")
public class RealmProgressionRealmProxy extends RealmProgression
    implements RealmObjectProxy, RealmProgressionRealmProxyInterface {

    /**
     * Holds the position of each of the six columns in the table actually opened; every index is
     * found by name rather than assumed from declaration order, and is resolved once and then read
     * by every accessor.
     */
    static final class RealmProgressionColumnInfo extends ColumnInfo {

        public final long contextIdIndex;
        public final long contextModelIndex;
        public final long contentIdIndex;
        public final long contentModelIndex;
        public final long contentTypeIndex;
        public final long valuesIndex;

        RealmProgressionColumnInfo(String path, Table table) {
            super();
            // The name-to-index map is handed to the base class through setIndicesMap and is sized
            // for the six fields; each put both records the index and assigns the matching final
            // field in one expression.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            indicesMap.put("contextId", this.contextIdIndex = getValidColumnIndex(path, table, "RealmProgression", "contextId"));
            indicesMap.put("contextModel", this.contextModelIndex = getValidColumnIndex(path, table, "RealmProgression", "contextModel"));
            indicesMap.put("contentId", this.contentIdIndex = getValidColumnIndex(path, table, "RealmProgression", "contentId"));
            indicesMap.put("contentModel", this.contentModelIndex = getValidColumnIndex(path, table, "RealmProgression", "contentModel"));
            indicesMap.put("contentType", this.contentTypeIndex = getValidColumnIndex(path, table, "RealmProgression", "contentType"));
            indicesMap.put("values", this.valuesIndex = getValidColumnIndex(path, table, "RealmProgression", "values"));

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once from the constructor argument; a ColumnInfo of any other subclass makes the
     * constructor fail with ClassCastException.
     */
    private final RealmProgressionColumnInfo columnInfo;
    /**
     * Connects this proxy to its Realm and row; both are fetched again through getRealm$realm and
     * getRow$realm on every access, and other proxies reach them through realmGet$proxyState.
     */
    private final ProxyState proxyState;
    /**
     * Lazily built wrapper around the row's link list, created by the first realmGet$values call
     * and returned by every later one.
     */
    private RealmList<RealmProgressionValue> valuesRealmList;
    /**
     * The same six names, in the same order as the columns added by initTable; wrapped as
     * unmodifiable so getFieldNames can hand out the shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("contextId");
        fieldNames.add("contextModel");
        fieldNames.add("contentId");
        fieldNames.add("contentModel");
        fieldNames.add("contentType");
        fieldNames.add("values");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The columnInfo passed in must be the one validated for the Realm this proxy will read,
     * because its indices are used directly by every accessor without further checks.
     */
    RealmProgressionRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmProgressionColumnInfo) columnInfo;
        this.proxyState = new ProxyState<RealmProgression>(RealmProgression.class, this);
    }

    @SuppressWarnings("cast")
    public String realmGet$contextId() {
        // The validity check runs before every cell access, so using a proxy whose Realm can no
        // longer be used fails here instead of touching the row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contextIdIndex);
    }

    public void realmSet$contextId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null value is stored with setNull instead of being passed to setString; initTable
        // creates every string column as nullable, so the null is accepted and kept.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contextIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contextIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contextModel() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contextModelIndex);
    }

    public void realmSet$contextModel(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contextModelIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contextModelIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contentId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentIdIndex);
    }

    public void realmSet$contentId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contentModel() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentModelIndex);
    }

    public void realmSet$contentModel(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentModelIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentModelIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$contentType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentTypeIndex);
    }

    public void realmSet$contentType(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentTypeIndex, value);
    }

    /**
     * Once built, the same RealmList instance is returned on every call. It wraps the row's
     * LinkView, so adding or removing through it writes straight to the link column, and every
     * holder of the list sees the change.
     */
    public RealmList<RealmProgressionValue> realmGet$values() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (valuesRealmList != null) {
            return valuesRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.valuesIndex);
            valuesRealmList = new RealmList<RealmProgressionValue>(RealmProgressionValue.class, linkView, proxyState.getRealm$realm());
            return valuesRealmList;
        }
    }

    /**
     * Replaces the link list: the existing links are cleared first, so passing null or an empty
     * list leaves the list empty. Each element must be a valid managed object of this very Realm
     * instance; the first element that is not throws IllegalArgumentException, and links added
     * before it stay in place.
     */
    public void realmSet$values(RealmList<RealmProgressionValue> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.valuesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the target's row index goes into the link list, which is why the element must
            // already be a row of this Realm's RealmProgressionValue table.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Creates the table and its six columns only when the table is absent; an existing table is
     * returned unchanged with no check of its columns, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmProgression")) {
            Table table = transaction.getTable("class_RealmProgression");
            // The third argument marks each string column as nullable, which matches the setters
            // and the insert paths that store null.
            table.addColumn(RealmFieldType.STRING, "contextId", true);
            table.addColumn(RealmFieldType.STRING, "contextModel", true);
            table.addColumn(RealmFieldType.STRING, "contentId", true);
            table.addColumn(RealmFieldType.STRING, "contentModel", true);
            table.addColumn(RealmFieldType.STRING, "contentType", true);
            // A link column needs its target table to exist already, so the RealmProgressionValue
            // table is created first when it is missing.
            if (!transaction.hasTable("class_RealmProgressionValue")) {
                RealmProgressionValueRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "values", transaction.getTable("class_RealmProgressionValue"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmProgression");
    }

    /**
     * Checks an existing file against this model and returns the column indices that every proxy
     * uses; any mismatch throws RealmMigrationNeededException with the file path. The checks run
     * in a fixed order: the table is present, it has exactly six columns, each string field has
     * the right presence, type and nullability, and last the values link and its target.
     */
    public static RealmProgressionColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmProgression")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'RealmProgression' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmProgression");
        // A table with a seventh, extra column fails here even when all six expected fields are
        // present.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        // Maps each column name to its type, so the later checks look fields up by name whatever
        // their position; only columns 0 to 5 are read, which the count check above guarantees is
        // every column.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need the resolved
        // column indices.
        final RealmProgressionColumnInfo columnInfo = new RealmProgressionColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("contextId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contextId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contextId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contextId' in existing Realm file.");
        }
        // Every string column must be nullable; a column that is not fails here even when its name
        // and type match.
        if (!table.isColumnNullable(columnInfo.contextIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contextId' is required. Either set @Required to field 'contextId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contextModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contextModel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contextModel") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contextModel' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contextModelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contextModel' is required. Either set @Required to field 'contextModel' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentId' is required. Either set @Required to field 'contentId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentModel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentModel") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentModel' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentModelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentModel' is required. Either set @Required to field 'contentModel' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'contentType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'contentType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'contentType' is required. Either set @Required to field 'contentType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("values")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'values'");
        }
        // values must be a LIST column, a list of links, rather than a single link or a plain
        // value.
        if (columnTypes.get("values") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmProgressionValue' for field 'values'");
        }
        // The target table must exist, and the table that the link column actually points to must
        // have the same schema, so a list linking to some other class is rejected.
        if (!transaction.hasTable("class_RealmProgressionValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmProgressionValue' for field 'values'");
        }
        Table table_5 = transaction.getTable("class_RealmProgressionValue");
        if (!table.getLinkTarget(columnInfo.valuesIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'values': '" + table.getLinkTarget(columnInfo.valuesIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RealmProgression";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot add or remove names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row through realm.createObject, then sets only the keys present in
     * json: absent keys leave the new row's cells as created, and an explicit JSON null stores
     * null. The update flag is only passed on to the nested RealmProgressionValue calls. Example:
     * {"contextId":"a","values":[{},{}]} yields a row whose contextId is "a", whose other four
     * strings are untouched, and whose list holds two new linked values in array order.
     */
    @SuppressWarnings("cast")
    public static RealmProgression createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final RealmProgression obj = realm.createObject(RealmProgression.class);

        // has and isNull are both needed: has tells a present key from an absent one, and isNull
        // tells an explicit null, which clears the field, from a string value.
        if (json.has("contextId")) {
            if (json.isNull("contextId")) {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contextId(null);
            } else {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contextId((String) json.getString("contextId"));
            }
        }

        if (json.has("contextModel")) {
            if (json.isNull("contextModel")) {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contextModel(null);
            } else {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contextModel((String) json.getString("contextModel"));
            }
        }

        if (json.has("contentId")) {
            if (json.isNull("contentId")) {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contentId(null);
            } else {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contentId((String) json.getString("contentId"));
            }
        }

        if (json.has("contentModel")) {
            if (json.isNull("contentModel")) {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contentModel(null);
            } else {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contentModel((String) json.getString("contentModel"));
            }
        }

        if (json.has("contentType")) {
            if (json.isNull("contentType")) {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contentType(null);
            } else {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$contentType((String) json.getString("contentType"));
            }
        }

        if (json.has("values")) {
            if (json.isNull("values")) {
                ((RealmProgressionRealmProxyInterface) obj).realmSet$values(null);
            } else {
                ((RealmProgressionRealmProxyInterface) obj).realmGet$values().clear();
                // Each array element must be a JSON object, since getJSONObject throws
                // JSONException otherwise; each one becomes its own RealmProgressionValue row and
                // is appended in array order after the list is cleared.
                JSONArray array = json.getJSONArray("values");
                for (int i = 0; i < array.length(); i++) {
                    RealmProgressionValue item = RealmProgressionValueRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RealmProgressionRealmProxyInterface) obj).realmGet$values().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token from the reader's current position, which must be at
     * the object's opening brace, and leaves the reader just past its closing brace so that a
     * caller reading an array can go on. Keys are matched exactly. A repeated key overwrites the
     * earlier value for a string field but appends more items for values, because the list is
     * never cleared here.
     */
    @SuppressWarnings("cast")
    public static RealmProgression createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final RealmProgression obj = realm.createObject(RealmProgression.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("contextId")) {
                // A JSON null must still be consumed with skipValue before going on; otherwise the
                // next nextName call would meet the null token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contextId(null);
                } else {
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contextId((String) reader.nextString());
                }
            } else if (name.equals("contextModel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contextModel(null);
                } else {
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contextModel((String) reader.nextString());
                }
            } else if (name.equals("contentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contentId(null);
                } else {
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contentId((String) reader.nextString());
                }
            } else if (name.equals("contentModel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contentModel(null);
                } else {
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contentModel((String) reader.nextString());
                }
            } else if (name.equals("contentType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contentType(null);
                } else {
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$contentType((String) reader.nextString());
                }
            } else if (name.equals("values")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmProgressionRealmProxyInterface) obj).realmSet$values(null);
                } else {
                    // Each nested createUsingJsonStream call consumes exactly one object of the
                    // array, so hasNext turns false at the closing bracket and endArray can
                    // consume it; an element that is not an object fails inside the nested
                    // beginObject.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmProgressionValue item = RealmProgressionValueRealmProxy.createUsingJsonStream(realm, reader);
                        ((RealmProgressionRealmProxyInterface) obj).realmGet$values().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, including any nested object or array, so extra
                // fields in the input are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Decides whether object needs copying. A managed object from a Realm on another thread is
     * rejected, and one already held by a Realm with the same path is returned unchanged. One
     * already copied during this operation is taken from cache, and anything else goes through
     * copy.
     */
    public static RealmProgression copyOrUpdate(Realm realm, RealmProgression object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Matching on path rather than on instance means a managed object from another Realm
        // instance of the same file on this thread is returned without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache is keyed by the source object, so a hit returns the copy already made earlier
        // in the same operation.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmProgression) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row, fills its five strings from newObject's getters, then rebuilds the link
     * list; the update flag is only passed on to the linked values.
     */
    public static RealmProgression copy(Realm realm, RealmProgression newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        final RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmProgression) cachedRealmObject;
        } else {
            RealmProgression realmObject = realm.createObject(RealmProgression.class);
            // The new object is cached before its fields and links are filled, so any later lookup
            // of newObject in the same operation, including one from a nested copy, gets this row
            // instead of making a second copy.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((RealmProgressionRealmProxyInterface) realmObject).realmSet$contextId(((RealmProgressionRealmProxyInterface) newObject).realmGet$contextId());
            ((RealmProgressionRealmProxyInterface) realmObject).realmSet$contextModel(((RealmProgressionRealmProxyInterface) newObject).realmGet$contextModel());
            ((RealmProgressionRealmProxyInterface) realmObject).realmSet$contentId(((RealmProgressionRealmProxyInterface) newObject).realmGet$contentId());
            ((RealmProgressionRealmProxyInterface) realmObject).realmSet$contentModel(((RealmProgressionRealmProxyInterface) newObject).realmGet$contentModel());
            ((RealmProgressionRealmProxyInterface) realmObject).realmSet$contentType(((RealmProgressionRealmProxyInterface) newObject).realmGet$contentType());

            // Links are rebuilt in source order. An item already copied in this operation is
            // reused from cache, and any other item goes through
            // RealmProgressionValueRealmProxy.copyOrUpdate. A null source list leaves the new
            // row's list as created.
            RealmList<RealmProgressionValue> valuesList = ((RealmProgressionRealmProxyInterface) newObject).realmGet$values();
            if (valuesList != null) {
                RealmList<RealmProgressionValue> valuesRealmList = ((RealmProgressionRealmProxyInterface) realmObject).realmGet$values();
                for (int i = 0; i < valuesList.size(); i++) {
                    RealmProgressionValue valuesItem = valuesList.get(i);
                    RealmProgressionValue cachevalues = (RealmProgressionValue) cache.get(valuesItem);
                    if (cachevalues != null) {
                        valuesRealmList.add(cachevalues);
                    } else {
                        valuesRealmList.add(RealmProgressionValueRealmProxy.copyOrUpdate(realm, valuesList.get(i), update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes object into a new row with native calls, without creating proxies, and returns that
     * row's index. The caller's cache maps each written model to its row index, so a
     * RealmProgressionValue shared by several lists is inserted once and then only linked. Null
     * strings are skipped and leave the new row's cells as created.
     */
    public static long insert(Realm realm, RealmProgression object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmProgression.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmProgressionColumnInfo columnInfo = (RealmProgressionColumnInfo) realm.schema.getColumnInfo(RealmProgression.class);
        // Adds one row and gets back its index, which is recorded in cache right away, before any
        // linked item is inserted.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$contextId = ((RealmProgressionRealmProxyInterface) object).realmGet$contextId();
        if (realmGet$contextId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contextIdIndex, rowIndex, realmGet$contextId);
        }
        String realmGet$contextModel = ((RealmProgressionRealmProxyInterface) object).realmGet$contextModel();
        if (realmGet$contextModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contextModelIndex, rowIndex, realmGet$contextModel);
        }
        String realmGet$contentId = ((RealmProgressionRealmProxyInterface) object).realmGet$contentId();
        if (realmGet$contentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIdIndex, rowIndex, realmGet$contentId);
        }
        String realmGet$contentModel = ((RealmProgressionRealmProxyInterface) object).realmGet$contentModel();
        if (realmGet$contentModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentModelIndex, rowIndex, realmGet$contentModel);
        }
        String realmGet$contentType = ((RealmProgressionRealmProxyInterface) object).realmGet$contentType();
        if (realmGet$contentType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentTypeIndex, rowIndex, realmGet$contentType);
        }
        RealmList<RealmProgressionValue> valuesList = ((RealmProgressionRealmProxyInterface) object).realmGet$values();
        if (valuesList != null) {
            // The native link view is opened only when there is a list to write, and it is closed
            // after the loop; each nativeGetLinkView here is paired with a nativeClose.
            long valuesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.valuesIndex, rowIndex);
            for (RealmProgressionValue valuesItem : valuesList) {
                Long cacheItemIndexvalues = cache.get(valuesItem);
                if (cacheItemIndexvalues == null) {
                    cacheItemIndexvalues = RealmProgressionValueRealmProxy.insert(realm, valuesItem, cache);
                }
                // Example: for values [A, B, A] with A and B unseen, A is inserted and cached as
                // row r and B as row s, then the second A hits the cache, giving the links r, s,
                // r.
                LinkView.nativeAdd(valuesNativeLinkViewPtr, cacheItemIndexvalues);
            }
            LinkView.nativeClose(valuesNativeLinkViewPtr);
        }
        return rowIndex;
    }

    /**
     * Does the same per-object writes as the single insert, but fetches the table pointer and
     * column info once for the whole iterator. Objects already in cache, such as a repeat later in
     * the iterator or one written earlier as a link, are skipped, so each distinct object yields
     * one row; an element of another model class fails the cast with ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmProgression.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmProgressionColumnInfo columnInfo = (RealmProgressionColumnInfo) realm.schema.getColumnInfo(RealmProgression.class);
        RealmProgression object = null;
        while (objects.hasNext()) {
            object = (RealmProgression) objects.next();
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$contextId = ((RealmProgressionRealmProxyInterface) object).realmGet$contextId();
                if (realmGet$contextId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contextIdIndex, rowIndex, realmGet$contextId);
                }
                String realmGet$contextModel = ((RealmProgressionRealmProxyInterface) object).realmGet$contextModel();
                if (realmGet$contextModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contextModelIndex, rowIndex, realmGet$contextModel);
                }
                String realmGet$contentId = ((RealmProgressionRealmProxyInterface) object).realmGet$contentId();
                if (realmGet$contentId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIdIndex, rowIndex, realmGet$contentId);
                }
                String realmGet$contentModel = ((RealmProgressionRealmProxyInterface) object).realmGet$contentModel();
                if (realmGet$contentModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentModelIndex, rowIndex, realmGet$contentModel);
                }
                String realmGet$contentType = ((RealmProgressionRealmProxyInterface) object).realmGet$contentType();
                if (realmGet$contentType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentTypeIndex, rowIndex, realmGet$contentType);
                }
                RealmList<RealmProgressionValue> valuesList = ((RealmProgressionRealmProxyInterface) object).realmGet$values();
                if (valuesList != null) {
                    long valuesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.valuesIndex, rowIndex);
                    for (RealmProgressionValue valuesItem : valuesList) {
                        Long cacheItemIndexvalues = cache.get(valuesItem);
                        if (cacheItemIndexvalues == null) {
                            cacheItemIndexvalues = RealmProgressionValueRealmProxy.insert(realm, valuesItem, cache);
                        }
                        LinkView.nativeAdd(valuesNativeLinkViewPtr, cacheItemIndexvalues);
                    }
                    LinkView.nativeClose(valuesNativeLinkViewPtr);
                }
            }
        }
    }

    /**
     * Like insert, but writes every cell explicitly: a null string becomes nativeSetNull, the link
     * list is cleared before it is filled, and nested items go through
     * RealmProgressionValueRealmProxy.insertOrUpdate. The row itself still comes from
     * nativeAddEmptyRow, and its index is returned.
     */
    public static long insertOrUpdate(Realm realm, RealmProgression object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmProgression.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmProgressionColumnInfo columnInfo = (RealmProgressionColumnInfo) realm.schema.getColumnInfo(RealmProgression.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$contextId = ((RealmProgressionRealmProxyInterface) object).realmGet$contextId();
        if (realmGet$contextId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contextIdIndex, rowIndex, realmGet$contextId);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contextIdIndex, rowIndex);
        }
        String realmGet$contextModel = ((RealmProgressionRealmProxyInterface) object).realmGet$contextModel();
        if (realmGet$contextModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contextModelIndex, rowIndex, realmGet$contextModel);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contextModelIndex, rowIndex);
        }
        String realmGet$contentId = ((RealmProgressionRealmProxyInterface) object).realmGet$contentId();
        if (realmGet$contentId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIdIndex, rowIndex, realmGet$contentId);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIdIndex, rowIndex);
        }
        String realmGet$contentModel = ((RealmProgressionRealmProxyInterface) object).realmGet$contentModel();
        if (realmGet$contentModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentModelIndex, rowIndex, realmGet$contentModel);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentModelIndex, rowIndex);
        }
        String realmGet$contentType = ((RealmProgressionRealmProxyInterface) object).realmGet$contentType();
        if (realmGet$contentType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentTypeIndex, rowIndex, realmGet$contentType);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentTypeIndex, rowIndex);
        }
        // Here the link view is opened, cleared and closed even when the source list is null,
        // which leaves the row with an empty list.
        long valuesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.valuesIndex, rowIndex);
        LinkView.nativeClear(valuesNativeLinkViewPtr);
        RealmList<RealmProgressionValue> valuesList = ((RealmProgressionRealmProxyInterface) object).realmGet$values();
        if (valuesList != null) {
            for (RealmProgressionValue valuesItem : valuesList) {
                Long cacheItemIndexvalues = cache.get(valuesItem);
                if (cacheItemIndexvalues == null) {
                    cacheItemIndexvalues = RealmProgressionValueRealmProxy.insertOrUpdate(realm, valuesItem, cache);
                }
                LinkView.nativeAdd(valuesNativeLinkViewPtr, cacheItemIndexvalues);
            }
        }
        LinkView.nativeClose(valuesNativeLinkViewPtr);
        return rowIndex;
    }

    /**
     * Applies the insertOrUpdate writes to each object from the iterator that is not yet in cache,
     * reusing one table pointer and one column info for the whole batch.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RealmProgression.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmProgressionColumnInfo columnInfo = (RealmProgressionColumnInfo) realm.schema.getColumnInfo(RealmProgression.class);
        RealmProgression object = null;
        while (objects.hasNext()) {
            object = (RealmProgression) objects.next();
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$contextId = ((RealmProgressionRealmProxyInterface) object).realmGet$contextId();
                if (realmGet$contextId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contextIdIndex, rowIndex, realmGet$contextId);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contextIdIndex, rowIndex);
                }
                String realmGet$contextModel = ((RealmProgressionRealmProxyInterface) object).realmGet$contextModel();
                if (realmGet$contextModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contextModelIndex, rowIndex, realmGet$contextModel);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contextModelIndex, rowIndex);
                }
                String realmGet$contentId = ((RealmProgressionRealmProxyInterface) object).realmGet$contentId();
                if (realmGet$contentId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIdIndex, rowIndex, realmGet$contentId);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contentIdIndex, rowIndex);
                }
                String realmGet$contentModel = ((RealmProgressionRealmProxyInterface) object).realmGet$contentModel();
                if (realmGet$contentModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentModelIndex, rowIndex, realmGet$contentModel);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contentModelIndex, rowIndex);
                }
                String realmGet$contentType = ((RealmProgressionRealmProxyInterface) object).realmGet$contentType();
                if (realmGet$contentType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentTypeIndex, rowIndex, realmGet$contentType);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contentTypeIndex, rowIndex);
                }
                long valuesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.valuesIndex, rowIndex);
                LinkView.nativeClear(valuesNativeLinkViewPtr);
                RealmList<RealmProgressionValue> valuesList = ((RealmProgressionRealmProxyInterface) object).realmGet$values();
                if (valuesList != null) {
                    for (RealmProgressionValue valuesItem : valuesList) {
                        Long cacheItemIndexvalues = cache.get(valuesItem);
                        if (cacheItemIndexvalues == null) {
                            cacheItemIndexvalues = RealmProgressionValueRealmProxy.insertOrUpdate(realm, valuesItem, cache);
                        }
                        LinkView.nativeAdd(valuesNativeLinkViewPtr, cacheItemIndexvalues);
                    }
                }
                LinkView.nativeClose(valuesNativeLinkViewPtr);
            }
        }
    }

    /**
     * Builds an unmanaged RealmProgression from a managed one and copies links down to maxDepth
     * levels; returns null when realmObject is null or the depth is already past maxDepth. The
     * cache maps each managed object to its copy and to the shallowest depth at which it was
     * copied, so one managed object yields a single unmanaged instance across the graph.
     */
    public static RealmProgression createDetachedCopy(RealmProgression realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmProgression unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a shallower depth already holds at least as many
                // levels of links, so it is returned without being refilled.
                return (RealmProgression)cachedObject.object;
            }
            // Seen before but deeper: the same unmanaged instance is refilled from this shallower
            // depth so it gets more levels of links, and minDepth is lowered. Example: an object
            // first reached at depth 2 with maxDepth 2 got a null list; reached again at depth 1,
            // its values are now copied one level down.
            unmanagedObject = (RealmProgression)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new RealmProgression();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmProgressionRealmProxyInterface) unmanagedObject).realmSet$contextId(((RealmProgressionRealmProxyInterface) realmObject).realmGet$contextId());
        ((RealmProgressionRealmProxyInterface) unmanagedObject).realmSet$contextModel(((RealmProgressionRealmProxyInterface) realmObject).realmGet$contextModel());
        ((RealmProgressionRealmProxyInterface) unmanagedObject).realmSet$contentId(((RealmProgressionRealmProxyInterface) realmObject).realmGet$contentId());
        ((RealmProgressionRealmProxyInterface) unmanagedObject).realmSet$contentModel(((RealmProgressionRealmProxyInterface) realmObject).realmGet$contentModel());
        ((RealmProgressionRealmProxyInterface) unmanagedObject).realmSet$contentType(((RealmProgressionRealmProxyInterface) realmObject).realmGet$contentType());

        // At the last allowed level the list is set to null rather than to an empty list. Example:
        // maxDepth 0 copies only the five strings and leaves values null, while maxDepth 1 also
        // copies each linked value at depth 1.
        if (currentDepth == maxDepth) {
            ((RealmProgressionRealmProxyInterface) unmanagedObject).realmSet$values(null);
        } else {
            RealmList<RealmProgressionValue> managedvaluesList = ((RealmProgressionRealmProxyInterface) realmObject).realmGet$values();
            RealmList<RealmProgressionValue> unmanagedvaluesList = new RealmList<RealmProgressionValue>();
            ((RealmProgressionRealmProxyInterface) unmanagedObject).realmSet$values(unmanagedvaluesList);
            // The unmanaged list is attached to the copy before it is filled, and its items come
            // back in the managed list's order.
            int nextDepth = currentDepth + 1;
            int size = managedvaluesList.size();
            for (int i = 0; i < size; i++) {
                RealmProgressionValue item = RealmProgressionValueRealmProxy.createDetachedCopy(managedvaluesList.get(i), nextDepth, maxDepth, cache);
                unmanagedvaluesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Returns the state object made in the constructor; realmSet$values and copyOrUpdate read
     * other proxies' Realm and row through it.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from the same three facts that equals compares (Realm file path, table name and row
     * index), so two proxies for one row hash alike. The long index is folded to an int by xoring
     * its high and low halves: for rowIndex 5 the high half is 0, so the last term adds 5 to 31
     * times the running result.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in a Realm
     * with the same path, even if they are distinct instances. The getClass test means a plain
     * RealmProgression or any other subclass is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmProgressionRealmProxy aRealmProgression = (RealmProgressionRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmProgression.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, and one null path against a
        // non-null one counts as different; table names below follow the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmProgression.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last because it only identifies a row within one table of one
        // file.
        if (proxyState.getRow$realm().getIndex() != aRealmProgression.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
