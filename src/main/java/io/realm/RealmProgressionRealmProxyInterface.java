/*
 * Declares paired get and set accessors for a progression record. It holds contentId, contentType
 * and contextId strings, contentModel and contextModel strings, and a values field that is a
 * RealmList of RealmProgressionValue entries.
 */
package io.realm;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmProgressionValue;

public interface RealmProgressionRealmProxyInterface {
    public String realmGet$contentId();
    public void realmSet$contentId(String value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public String realmGet$contextId();
    public void realmSet$contextId(String value);
    public String realmGet$contentModel();
    public void realmSet$contentModel(String value);
    public String realmGet$contextModel();
    public void realmSet$contextModel(String value);
    /**
     * Unlike the other fields, this one is a list of linked RealmProgressionValue records, not a
     * single string.
     */
    public RealmList<RealmProgressionValue> realmGet$values();
    public void realmSet$values(RealmList<RealmProgressionValue> value);
}
