/*
 * Declares paired get and set accessors for three string fields of a favorite record: id,
 * contentType and contextId.
 */
package io.realm;

public interface RealmFavoriteRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public String realmGet$contextId();
    public void realmSet$contextId(String value);
}
