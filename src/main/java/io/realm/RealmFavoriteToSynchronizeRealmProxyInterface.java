/*
 * Declares paired get and set accessors for the id, contextId and contentType strings of a
 * favorite awaiting synchronization.
 */
package io.realm;

public interface RealmFavoriteToSynchronizeRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$contextId();
    public void realmSet$contextId(String value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
}
