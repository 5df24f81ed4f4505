/*
 * Maps the RealmFormToSynchronize model onto a Realm table whose four nullable columns are
 * createdAt (a date) and the strings formId, formType and formBody, with formId serving as the
 * indexed primary key. Each proxy instance holds a ProxyState bound to a Realm and a row. Every
 * accessor first checks that the Realm is usable, then reads or writes the row cell at the column
 * index held in RealmFormToSynchronizeColumnInfo. Static methods create or check the table schema,
 * build managed objects from JSON, copy unmanaged objects in, bulk-write rows through native table
 * calls and make detached copies. The cache maps passed into these methods record each source
 * object already handled, so a repeat visit returns the earlier result.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmFormToSynchronize;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealmFormToSynchronizeRealmProxy
  extends RealmFormToSynchronize
  implements RealmObjectProxy, RealmFormToSynchronizeRealmProxyInterface
{
  /**
   * Field names in declaration order, in an unmodifiable list that getFieldNames hands out
   * directly.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Column indices resolved for the table this proxy reads. The constructor casts its argument, so
   * passing a ColumnInfo of another type fails there with a ClassCastException.
   */
  private final RealmFormToSynchronizeColumnInfo columnInfo;
  /**
   * Holds the Realm and the row this proxy is bound to. Every accessor, toString, hashCode and
   * equals dereference both.
   */
  private final ProxyState proxyState;
  
  static
  {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("createdAt");
    fieldNames.add("formId");
    fieldNames.add("formType");
    fieldNames.add("formBody");
    // Wrapping the list stops callers of getFieldNames from altering the shared field list.
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }
  
  /**
   * The proxy starts unbound. Callers must set both the Realm and the row on proxyState before any
   * accessor runs, as createOrUpdateUsingJsonObject and copyOrUpdate do right after construction.
   */
  RealmFormToSynchronizeRealmProxy(ColumnInfo columnInfo)
  {
    this.columnInfo = ((RealmFormToSynchronizeColumnInfo)columnInfo);
    this.proxyState = new ProxyState(RealmFormToSynchronize.class, this);
  }
  
  public Date realmGet$createdAt()
  {
    // checkIfValid runs before the row is touched, so an unusable Realm instance fails at this
    // point rather than during the row read.
    this.proxyState.getRealm$realm().checkIfValid();
    // The column is nullable, so a null cell is returned as null instead of being read as a date.
    if (this.proxyState.getRow$realm().isNull(this.columnInfo.createdAtIndex)) {
      return null;
    }
    return this.proxyState.getRow$realm().getDate(this.columnInfo.createdAtIndex);
  }
  
  public void realmSet$createdAt(Date value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // A null value is stored as a null cell, which initTable allows because it creates every
    // column as nullable.
    if (value == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.createdAtIndex);
      return;
    }
    this.proxyState.getRow$realm().setDate(this.columnInfo.createdAtIndex, value);
  }
  
  public String realmGet$formId()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // The string getters return the cell content as-is, with no separate null branch like the one
    // the date getter has.
    return this.proxyState.getRow$realm().getString(this.columnInfo.formIdIndex);
  }
  
  public void realmSet$formId(String value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // Null becomes a null cell. Changing the primary key value through this setter is left to the
    // row to accept or reject.
    if (value == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.formIdIndex);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.formIdIndex, value);
  }
  
  public String realmGet$formType()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.formTypeIndex);
  }
  
  public void realmSet$formType(String value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // Same null-to-null-cell rule as the other setters.
    if (value == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.formTypeIndex);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.formTypeIndex, value);
  }
  
  public String realmGet$formBody()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.formBodyIndex);
  }
  
  public void realmSet$formBody(String value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // Same null-to-null-cell rule as the other setters.
    if (value == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.formBodyIndex);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.formBodyIndex, value);
  }
  
  /**
   * Creates and shapes the table only when it is absent. An existing table is returned unchanged
   * and unchecked, because schema checking is validateTable's job.
   */
  public static Table initTable(ImplicitTransaction transaction)
  {
    Table table;
    if (!transaction.hasTable("class_RealmFormToSynchronize"))
    {
      // For a missing table, getTable yields a new empty table, and the lines below give it its
      // four nullable columns in field order.
      table = transaction.getTable("class_RealmFormToSynchronize");
      table.addColumn(RealmFieldType.DATE, "createdAt", true);
      table.addColumn(RealmFieldType.STRING, "formId", true);
      table.addColumn(RealmFieldType.STRING, "formType", true);
      table.addColumn(RealmFieldType.STRING, "formBody", true);
      // formId receives both a search index and primary-key status, and validateTable later
      // demands both.
      table.addSearchIndex(table.getColumnIndex("formId"));
      table.setPrimaryKey("formId");
    }
    else
    {
      table = transaction.getTable("class_RealmFormToSynchronize");
    }
    return table;
  }
  
  /**
   * Checks the stored table against the model and throws RealmMigrationNeededException carrying
   * the Realm path at the first mismatch. The order of checks is: table presence, then an exact
   * column count, then each field's presence, type and nullability, plus primary key and index for
   * formId. On success it returns the column indices used by the proxies.
   */
  public static RealmFormToSynchronizeColumnInfo validateTable(ImplicitTransaction transaction)
  {
    if (!transaction.hasTable("class_RealmFormToSynchronize")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "The 'RealmFormToSynchronize' class is missing from the schema for this Realm.");
    }
    Table table = transaction.getTable("class_RealmFormToSynchronize");
    // The count must be exactly 4, so an extra column fails here even when all four expected
    // fields exist.
    if (table.getColumnCount() != 4L) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
    }
    // Name-to-type map of the table's columns. After the count check, the loop reads exactly
    // columns 0 to 3.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    long i = 0L;
    while (i < 4L)
    {
      columnTypes.put(table.getColumnName(i), table.getColumnType(i));
      i += 1L;
    }
    // The column info is built before the per-field checks, and its indices feed the nullability
    // checks below.
    RealmFormToSynchronizeColumnInfo columnInfo = new RealmFormToSynchronizeColumnInfo(transaction.getPath(), table);
    if (!columnTypes.containsKey("createdAt")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'createdAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("createdAt") != RealmFieldType.DATE) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'createdAt' in existing Realm file.");
    }
    // Every field in the model accepts null, so a column that has lost nullability is rejected.
    if (!table.isColumnNullable(columnInfo.createdAtIndex)) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'createdAt' is required. Either set @Required to field 'createdAt' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("formId")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'formId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("formId") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'formId' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.formIdIndex)) {
      throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'formId' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
    }
    // Compares the table's primary key column index with formId's index. Any other key column, or
    // none, fails this check.
    if (table.getPrimaryKey() != table.getColumnIndex("formId")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'formId' in existing Realm file. Add @PrimaryKey.");
    }
    if (!table.hasSearchIndex(table.getColumnIndex("formId"))) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'formId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    }
    if (!columnTypes.containsKey("formType")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'formType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("formType") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'formType' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.formTypeIndex)) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'formType' is required. Either set @Required to field 'formType' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("formBody")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'formBody' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("formBody") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'formBody' in existing Realm file.");
    }
    if (!table.isColumnNullable(columnInfo.formBodyIndex)) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'formBody' is required. Either set @Required to field 'formBody' or migrate using RealmObjectSchema.setNullable().");
    }
    return columnInfo;
  }
  
  public static String getTableName()
  {
    return "class_RealmFormToSynchronize";
  }
  
  public static List<String> getFieldNames()
  {
    return FIELD_NAMES;
  }
  
  /**
   * Builds or updates a managed object from a JSONObject. When update is true, it first looks for
   * a row whose formId equals the JSON value and binds a new proxy to it. Otherwise, or when no
   * row matches, it creates an object keyed by formId, or an unkeyed one if the key is absent.
   * Afterwards only keys present in the JSON are written, so in update mode any absent field keeps
   * its stored value.
   */
  public static RealmFormToSynchronize createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
    throws JSONException
  {
    RealmFormToSynchronize obj = null;
    if (update)
    {
      Table table = realm.getTable(RealmFormToSynchronize.class);
      long pkColumnIndex = table.getPrimaryKey();
      long rowIndex;
      // org.json's isNull also returns true for a missing key, so a JSON without formId searches
      // for the row whose key cell is null.
      if (json.isNull("formId")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("formId"));
      }
      // A row index of -1 means no row matched, and obj stays null so the creation branch below
      // runs.
      if (rowIndex != -1L)
      {
        // The proxy is built and bound by hand here, rather than through createObject, because the
        // row already exists.
        obj = new RealmFormToSynchronizeRealmProxy(realm.schema.getColumnInfo(RealmFormToSynchronize.class));
        ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
        ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
      }
    }
    // Reached when update is false or when the key lookup found no row.
    if (obj == null)
    {
      if (json.has("formId"))
      {
        if (json.isNull("formId")) {
          obj = (RealmFormToSynchronizeRealmProxy)realm.createObject(RealmFormToSynchronize.class, null);
        } else {
          obj = (RealmFormToSynchronizeRealmProxy)realm.createObject(RealmFormToSynchronize.class, json.getString("formId"));
        }
      }
      else {
        obj = (RealmFormToSynchronizeRealmProxy)realm.createObject(RealmFormToSynchronize.class);
      }
    }
    // has() is false for absent keys, so absent fields are skipped and existing values survive an
    // update.
    if (json.has("createdAt"))
    {
      if (json.isNull("createdAt"))
      {
        ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$createdAt(null);
      }
      else
      {
        // createdAt is accepted either as a string parsed by JsonUtils.stringToDate or as a number
        // of milliseconds since the epoch. For example, 1000 becomes one second after the epoch.
        Object timestamp = json.get("createdAt");
        if ((timestamp instanceof String)) {
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$createdAt(JsonUtils.stringToDate((String)timestamp));
        } else {
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$createdAt(new Date(json.getLong("createdAt")));
        }
      }
    }
    // formId is written again with the same value it was created or found with.
    if (json.has("formId"))
    {
      if (json.isNull("formId")) {
        ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formId(null);
      } else {
        ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formId(json.getString("formId"));
      }
    }
    if (json.has("formType"))
    {
      if (json.isNull("formType")) {
        ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formType(null);
      } else {
        ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formType(json.getString("formType"));
      }
    }
    if (json.has("formBody"))
    {
      if (json.isNull("formBody")) {
        ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formBody(null);
      } else {
        ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formBody(json.getString("formBody"));
      }
    }
    return obj;
  }
  
  /**
   * Creates an unkeyed object first, then fills it from the stream. The reader must be positioned
   * at the start of a JSON object, and this method consumes that object through its closing brace.
   * Names that are not fields are skipped.
   */
  public static RealmFormToSynchronize createUsingJsonStream(Realm realm, JsonReader reader)
    throws IOException
  {
    RealmFormToSynchronize obj = (RealmFormToSynchronize)realm.createObject(RealmFormToSynchronize.class);
    reader.beginObject();
    while (reader.hasNext())
    {
      String name = reader.nextName();
      if (name.equals("createdAt"))
      {
        // A JSON null is consumed with skipValue, so the reader moves on, and the field is set to
        // null.
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$createdAt(null);
        }
        else if (reader.peek() == JsonToken.NUMBER)
        {
          // A numeric timestamp is read as milliseconds since the epoch.
          long timestamp = reader.nextLong();
          // Only values of 0 or more are stored. For example, -5 is consumed but leaves createdAt
          // as it was.
          if (timestamp > -1L) {
            ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$createdAt(new Date(timestamp));
          }
        }
        else
        {
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$createdAt(JsonUtils.stringToDate(reader.nextString()));
        }
      }
      else if (name.equals("formId"))
      {
        // Same null handling as createdAt. Any other token is read with nextString.
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formId(null);
        }
        else
        {
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formId(reader.nextString());
        }
      }
      else if (name.equals("formType"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formType(null);
        }
        else
        {
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formType(reader.nextString());
        }
      }
      else if (name.equals("formBody"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formBody(null);
        }
        else
        {
          ((RealmFormToSynchronizeRealmProxyInterface)obj).realmSet$formBody(reader.nextString());
        }
      }
      else {
        // skipValue consumes the whole value of an unknown name, nested objects and arrays
        // included, so the loop stays aligned on the next name.
        reader.skipValue();
      }
    }
    // Consumes the closing brace, leaving the reader after this object.
    reader.endObject();
    return obj;
  }
  
  /**
   * Brings an object into this Realm. An object managed by a Realm on another thread is rejected,
   * and one already in a Realm with the same path is returned as-is. A cached source returns its
   * earlier result. With update, a row matching formId is reused and overwritten by update;
   * otherwise copy creates a new row.
   */
  public static RealmFormToSynchronize copyOrUpdate(Realm realm, RealmFormToSynchronize object, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    // Managed objects are tied to the thread of their Realm instance, so mixing instances across
    // threads is refused.
    if (((object instanceof RealmObjectProxy)) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId)) {
      throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    }
    // A matching path means the object already lives in this Realm file, so no copy is made.
    if (((object instanceof RealmObjectProxy)) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))) {
      return object;
    }
    // The cache is keyed by the source object, so an object reached twice during one copy maps to
    // one managed object.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (RealmFormToSynchronize)cachedRealmObject;
    }
    RealmFormToSynchronize realmObject = null;
    boolean canUpdate = update;
    if (canUpdate)
    {
      Table table = realm.getTable(RealmFormToSynchronize.class);
      long pkColumnIndex = table.getPrimaryKey();
      String value = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formId();
      long rowIndex;
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, value);
      }
      if (rowIndex != -1L)
      {
        realmObject = new RealmFormToSynchronizeRealmProxy(realm.schema.getColumnInfo(RealmFormToSynchronize.class));
        ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
        ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
        // The source is cached before update runs, so a second visit to the same source returns
        // this proxy instead of searching again.
        cache.put(object, (RealmObjectProxy)realmObject);
      }
      else
      {
        // No row holds this key, so the method falls back to creating one through copy.
        canUpdate = false;
      }
    }
    if (canUpdate) {
      return update(realm, realmObject, object, cache);
    }
    // copy receives the caller's original update flag, not canUpdate.
    return copy(realm, object, update, cache);
  }
  
  /**
   * Creates a new row keyed by the source's formId, caches it at once, then copies all four fields
   * over. Whether an already-taken key is refused is left to createObject.
   */
  public static RealmFormToSynchronize copy(Realm realm, RealmFormToSynchronize newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (RealmFormToSynchronize)cachedRealmObject;
    }
    RealmFormToSynchronize realmObject = (RealmFormToSynchronize)realm.createObject(RealmFormToSynchronize.class, ((RealmFormToSynchronizeRealmProxyInterface)newObject).realmGet$formId());
    // Caching before copying the fields means any re-entry for the same source returns this object
    // rather than creating a second row.
    cache.put(newObject, (RealmObjectProxy)realmObject);
    ((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmSet$createdAt(((RealmFormToSynchronizeRealmProxyInterface)newObject).realmGet$createdAt());
    ((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmSet$formId(((RealmFormToSynchronizeRealmProxyInterface)newObject).realmGet$formId());
    ((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmSet$formType(((RealmFormToSynchronizeRealmProxyInterface)newObject).realmGet$formType());
    ((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmSet$formBody(((RealmFormToSynchronizeRealmProxyInterface)newObject).realmGet$formBody());
    return realmObject;
  }
  
  /**
   * Writes one object straight into the table through native calls, without creating a proxy. If
   * no row has the object's formId, a row is added and the key is set. If a row already has it,
   * the call goes to throwDuplicatePrimaryKeyException. Null non-key fields are not written. The
   * row index is returned and recorded in the cache.
   */
  public static long insert(Realm realm, RealmFormToSynchronize object, Map<RealmModel, Long> cache)
  {
    Table table = realm.getTable(RealmFormToSynchronize.class);
    long tableNativePtr = table.getNativeTablePointer();
    RealmFormToSynchronizeColumnInfo columnInfo = (RealmFormToSynchronizeColumnInfo)realm.schema.getColumnInfo(RealmFormToSynchronize.class);
    long pkColumnIndex = table.getPrimaryKey();
    String primaryKeyValue = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formId();
    long rowIndex;
    if (primaryKeyValue == null) {
      // A null key is matched against null key cells, so a second object with a null formId counts
      // as a duplicate of the first.
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L)
    {
      rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
      // For a null key, the key cell of the new row is not written.
      if (primaryKeyValue != null) {
        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
      }
    }
    else
    {
      // Unlike insertOrUpdate, an existing key is never overwritten here.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    cache.put(object, Long.valueOf(rowIndex));
    Date createdAt = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$createdAt();
    if (createdAt != null) {
      // The date is stored as its millisecond value from getTime.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtIndex, rowIndex, createdAt.getTime());
    }
    String formType = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formType();
    if (formType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.formTypeIndex, rowIndex, formType);
    }
    String formBody = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formBody();
    if (formBody != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.formBodyIndex, rowIndex, formBody);
    }
    return rowIndex;
  }
  
  /**
   * Batch form of insert. It resolves the table pointer, column info and key column once, then
   * applies the same per-object steps. Objects already present as cache keys are skipped, so an
   * object repeated in the iterator is written once.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
  {
    Table table = realm.getTable(RealmFormToSynchronize.class);
    long tableNativePtr = table.getNativeTablePointer();
    RealmFormToSynchronizeColumnInfo columnInfo = (RealmFormToSynchronizeColumnInfo)realm.schema.getColumnInfo(RealmFormToSynchronize.class);
    long pkColumnIndex = table.getPrimaryKey();
    while (objects.hasNext())
    {
      RealmFormToSynchronize object = (RealmFormToSynchronize)objects.next();
      // The cache check avoids a second lookup, which would otherwise hit the duplicate branch for
      // an object inserted moments earlier in this loop.
      if (!cache.containsKey(object))
      {
        String primaryKeyValue = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formId();
        long rowIndex;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L)
        {
          rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
          if (primaryKeyValue != null) {
            Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
          }
        }
        else
        {
          // The batch stops at the first object whose key already exists. Rows written for earlier
          // objects are not undone here.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, Long.valueOf(rowIndex));
        Date createdAt = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$createdAt();
        if (createdAt != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtIndex, rowIndex, createdAt.getTime());
        }
        String formType = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formType();
        if (formType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.formTypeIndex, rowIndex, formType);
        }
        String formBody = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formBody();
        if (formBody != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.formBodyIndex, rowIndex, formBody);
        }
      }
    }
  }
  
  /**
   * Like insert, but an existing row with the same formId is reused instead of rejected. Every
   * non-key column is then written, with nulls set explicitly, so the row ends up matching the
   * object field for field.
   */
  public static long insertOrUpdate(Realm realm, RealmFormToSynchronize object, Map<RealmModel, Long> cache)
  {
    Table table = realm.getTable(RealmFormToSynchronize.class);
    long tableNativePtr = table.getNativeTablePointer();
    RealmFormToSynchronizeColumnInfo columnInfo = (RealmFormToSynchronizeColumnInfo)realm.schema.getColumnInfo(RealmFormToSynchronize.class);
    long pkColumnIndex = table.getPrimaryKey();
    String primaryKeyValue = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formId();
    long rowIndex;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // A new row is only added when the lookup misses. A hit falls through and the found row is
    // overwritten.
    if (rowIndex == -1L)
    {
      rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
      if (primaryKeyValue != null) {
        Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
      }
    }
    cache.put(object, Long.valueOf(rowIndex));
    Date createdAt = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$createdAt();
    if (createdAt != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtIndex, rowIndex, createdAt.getTime());
    } else {
      // An explicit null is required because a reused row may still hold an old date.
      Table.nativeSetNull(tableNativePtr, columnInfo.createdAtIndex, rowIndex);
    }
    String formType = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formType();
    if (formType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.formTypeIndex, rowIndex, formType);
    } else {
      // Same reason: an old formType on a reused row must be cleared.
      Table.nativeSetNull(tableNativePtr, columnInfo.formTypeIndex, rowIndex);
    }
    String formBody = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formBody();
    if (formBody != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.formBodyIndex, rowIndex, formBody);
    } else {
      // Same reason for formBody.
      Table.nativeSetNull(tableNativePtr, columnInfo.formBodyIndex, rowIndex);
    }
    return rowIndex;
  }
  
  /**
   * Batch form of insertOrUpdate, with the table data resolved once and cached objects skipped.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache)
  {
    Table table = realm.getTable(RealmFormToSynchronize.class);
    long tableNativePtr = table.getNativeTablePointer();
    RealmFormToSynchronizeColumnInfo columnInfo = (RealmFormToSynchronizeColumnInfo)realm.schema.getColumnInfo(RealmFormToSynchronize.class);
    long pkColumnIndex = table.getPrimaryKey();
    while (objects.hasNext())
    {
      RealmFormToSynchronize object = (RealmFormToSynchronize)objects.next();
      // Objects already written in this call or an earlier one sharing the cache are not written
      // twice.
      if (!cache.containsKey(object))
      {
        String primaryKeyValue = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formId();
        long rowIndex;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L)
        {
          rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
          if (primaryKeyValue != null) {
            Table.nativeSetString(tableNativePtr, pkColumnIndex, rowIndex, primaryKeyValue);
          }
        }
        cache.put(object, Long.valueOf(rowIndex));
        Date createdAt = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$createdAt();
        if (createdAt != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtIndex, rowIndex, createdAt.getTime());
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.createdAtIndex, rowIndex);
        }
        String formType = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formType();
        if (formType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.formTypeIndex, rowIndex, formType);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.formTypeIndex, rowIndex);
        }
        String formBody = ((RealmFormToSynchronizeRealmProxyInterface)object).realmGet$formBody();
        if (formBody != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.formBodyIndex, rowIndex, formBody);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.formBodyIndex, rowIndex);
        }
      }
    }
  }
  
  /**
   * Makes an unmanaged copy of a managed object. It returns null when the object is null or
   * currentDepth exceeds maxDepth. The cache records the shallowest depth at which each source was
   * copied. For example, a source first copied at depth 3 and later reached at depth 1 reuses the
   * same unmanaged object, gets its fields copied again and has its minDepth lowered to 1.
   */
  public static RealmFormToSynchronize createDetachedCopy(RealmFormToSynchronize realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
  {
    if ((currentDepth > maxDepth) || (realmObject == null)) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    RealmFormToSynchronize unmanagedObject;
    if (cachedObject != null)
    {
      // Already copied at this depth or shallower
      if (currentDepth >= cachedObject.minDepth) {
        return (RealmFormToSynchronize)cachedObject.object;
      }
      // A shallower visit reuses the existing unmanaged object, so earlier references to it stay
      // the same instance.
      unmanagedObject = (RealmFormToSynchronize)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    else
    {
      unmanagedObject = new RealmFormToSynchronize();
      // A new cache entry remembers the depth of this first copy.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    ((RealmFormToSynchronizeRealmProxyInterface)unmanagedObject).realmSet$createdAt(((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmGet$createdAt());
    ((RealmFormToSynchronizeRealmProxyInterface)unmanagedObject).realmSet$formId(((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmGet$formId());
    ((RealmFormToSynchronizeRealmProxyInterface)unmanagedObject).realmSet$formType(((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmGet$formType());
    ((RealmFormToSynchronizeRealmProxyInterface)unmanagedObject).realmSet$formBody(((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmGet$formBody());
    return unmanagedObject;
  }
  
  /**
   * Overwrites an existing managed object with the source's createdAt, formType and formBody.
   * formId is left alone because the row was found by that key.
   */
  static RealmFormToSynchronize update(Realm realm, RealmFormToSynchronize realmObject, RealmFormToSynchronize newObject, Map<RealmModel, RealmObjectProxy> cache)
  {
    ((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmSet$createdAt(((RealmFormToSynchronizeRealmProxyInterface)newObject).realmGet$createdAt());
    ((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmSet$formType(((RealmFormToSynchronizeRealmProxyInterface)newObject).realmGet$formType());
    ((RealmFormToSynchronizeRealmProxyInterface)realmObject).realmSet$formBody(((RealmFormToSynchronizeRealmProxyInterface)newObject).realmGet$formBody());
    return realmObject;
  }
  
  /**
   * The validity check comes first so that a deleted or closed object never reaches the row reads.
   * Output looks like: RealmFormToSynchronize =
   * [{createdAt:...},{formId:a1},{formType:null},{formBody:...}].
   */
  public String toString()
  {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("RealmFormToSynchronize = [");
    stringBuilder.append("{createdAt:");
    // The cast gives both branches the type Object, so append(Object) is used for the date.
    stringBuilder.append(realmGet$createdAt() != null ? (Object)realmGet$createdAt() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{formId:");
    stringBuilder.append(realmGet$formId() != null ? realmGet$formId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{formType:");
    stringBuilder.append(realmGet$formType() != null ? realmGet$formType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{formBody:");
    stringBuilder.append(realmGet$formBody() != null ? realmGet$formBody() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
  
  public ProxyState realmGet$proxyState()
  {
    return this.proxyState;
  }
  
  /**
   * Combines the Realm path, the table name and the row index with the usual 17/31 scheme. These
   * are the three values equals compares, so equal proxies hash alike. The proxy must be bound to
   * a Realm and row.
   */
  public int hashCode()
  {
    String realmName = this.proxyState.getRealm$realm().getPath();
    String tableName = this.proxyState.getRow$realm().getTable().getName();
    long rowIndex = this.proxyState.getRow$realm().getIndex();
    int result = 17;
    result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
    result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
    // Folds the 64-bit index into an int by XOR-ing its high and low halves. For a small index
    // such as 5, the high half is 0, so the term is 5.
    result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
    return result;
  }
  
  /**
   * Two proxies of this exact class are equal when they share Realm path, table name and row
   * index. Two separate proxy instances on the same row are therefore equal.
   */
  public boolean equals(Object o)
  {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means an unmanaged RealmFormToSynchronize never equals a proxy.
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    RealmFormToSynchronizeRealmProxy other = (RealmFormToSynchronizeRealmProxy)o;
    String path = this.proxyState.getRealm$realm().getPath();
    String otherPath = other.proxyState.getRealm$realm().getPath();
    if (path != null)
    {
      if (!path.equals(otherPath)) {
        return false;
      }
    }
    else if (otherPath != null) {
      return false;
    }
    String tableName = this.proxyState.getRow$realm().getTable().getName();
    String otherTableName = other.proxyState.getRow$realm().getTable().getName();
    if (tableName != null)
    {
      if (!tableName.equals(otherTableName)) {
        return false;
      }
    }
    else if (otherTableName != null) {
      return false;
    }
    // Row indices are compared last, once path and table are known to match.
    return this.proxyState.getRow$realm().getIndex() == other.proxyState.getRow$realm().getIndex();
  }
  
  /**
   * Looks up each field's column index by name once, keeps it in a final field for the accessors
   * and also places it in a name-to-index map handed to the ColumnInfo base.
   */
  static final class RealmFormToSynchronizeColumnInfo
    extends ColumnInfo
  {
    public final long createdAtIndex;
    public final long formBodyIndex;
    public final long formIdIndex;
    public final long formTypeIndex;
    
    RealmFormToSynchronizeColumnInfo(String path, Table table)
    {
      // Sized for the four fields.
      Map<String, Long> indicesMap = new HashMap<String, Long>(4);
      this.createdAtIndex = getValidColumnIndex(path, table, "RealmFormToSynchronize", "createdAt");
      indicesMap.put("createdAt", Long.valueOf(this.createdAtIndex));
      this.formIdIndex = getValidColumnIndex(path, table, "RealmFormToSynchronize", "formId");
      indicesMap.put("formId", Long.valueOf(this.formIdIndex));
      this.formTypeIndex = getValidColumnIndex(path, table, "RealmFormToSynchronize", "formType");
      indicesMap.put("formType", Long.valueOf(this.formTypeIndex));
      this.formBodyIndex = getValidColumnIndex(path, table, "RealmFormToSynchronize", "formBody");
      indicesMap.put("formBody", Long.valueOf(this.formBodyIndex));
      // Gives the name-to-index map to the base class, which offers lookups by field name.
      setIndicesMap(indicesMap);
    }
  }
}
