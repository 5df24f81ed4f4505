// Stand-in for Realm's pre-2.0 Java API: attributes of a field added through the dynamic schema.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
