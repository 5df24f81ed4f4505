/*
 * Declares paired get and set accessors for a local notification record: id, typeIdentifier,
 * objectIds and descriptionLabelParameter as strings, and when as a primitive long.
 */
package io.realm;

public interface RealmLocalNotificationRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$typeIdentifier();
    public void realmSet$typeIdentifier(String value);
    public String realmGet$objectIds();
    public void realmSet$objectIds(String value);
    public long realmGet$when();
    public void realmSet$when(long value);
    public String realmGet$descriptionLabelParameter();
    public void realmSet$descriptionLabelParameter(String value);
}
