// Stand-in for Realm's pre-2.0 Java API: thrown on opening a file whose schema version or fields
// do not match the configuration and the model classes, when no migration brings them in line.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String message) {
        super(message + " (" + path + ")");
    }
}
