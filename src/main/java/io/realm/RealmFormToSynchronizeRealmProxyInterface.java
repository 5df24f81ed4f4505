/*
 * Declares paired get and set accessors for a form awaiting synchronization: formId, formType and
 * formBody strings, plus a createdAt Date.
 */
package io.realm;

import java.util.Date;

public interface RealmFormToSynchronizeRealmProxyInterface {
    public String realmGet$formId();
    public void realmSet$formId(String value);
    public String realmGet$formType();
    public void realmSet$formType(String value);
    public String realmGet$formBody();
    public void realmSet$formBody(String value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
}
