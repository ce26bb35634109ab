// Stand-in for Realm Java (io.realm.RealmMigration): brings a stored schema from oldVersion to newVersion.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
