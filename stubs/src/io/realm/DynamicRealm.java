// Stand-in for Realm Java (io.realm.DynamicRealm): the Realm a migration gets, reached through its
// schema by class name.
package io.realm;

public class DynamicRealm {
    private final RealmStore store;
    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        this.store = store;
        this.schema = new RealmSchema(store);
    }

    /** The schema version stored in the file; during a migration, the old one. */
    public long getVersion() {
        return store.version;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
