// Stand-in for Realm's pre-2.0 Java API: run when a file of a lower schema version is opened.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
