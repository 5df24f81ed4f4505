/*
 * Declares paired get and set accessors for the contentId, contentType and contextId strings of a
 * podcast awaiting synchronization.
 */
package io.realm;

public interface RealmPodcastToSynchronizeRealmProxyInterface {
    public String realmGet$contentId();
    public void realmSet$contentId(String value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public String realmGet$contextId();
    public void realmSet$contextId(String value);
}
