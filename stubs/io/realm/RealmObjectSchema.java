// Stand-in for Realm's pre-2.0 Java API: the fields of one table, as a migration defines them.
package io.realm;

public class RealmObjectSchema {

    private final RealmStore.Table table;

    RealmObjectSchema(RealmStore.Table table) {
        this.table = table;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (table.fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists: " + fieldName);
        }
        table.fields.put(fieldName, fieldType.getSimpleName());
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                table.primaryKey = fieldName;
            }
        }
        return this;
    }
}
