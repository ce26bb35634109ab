// Stand-in for Realm Java (io.realm.exceptions.RealmMigrationNeededException): a stored schema
// version is older than the configuration's and no migration was given.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String path, String message) {
        super(message + " (" + path + ")");
    }
}
