/*
 * Upgrades a version-1 Realm database by creating the RealmLocalNotification table, whose columns
 * match that model class.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;

public class DatabaseMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        if (oldVersion == 1 && newVersion > 1) {
            // Field names, types and the id primary key must stay identical to
            // RealmLocalNotification, or the migrated schema will not match the model.
            final RealmObjectSchema notificationDBschema = realm.getSchema()
                    .create("RealmLocalNotification")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("typeIdentifier", String.class)
                    .addField("objectIds", String.class)
                    .addField("descriptionLabelParameter", String.class)
                    .addField("when", long.class);
            oldVersion++;
        }
    }
}
