// Stand-in for Realm Java (io.realm.RealmObject): base of the stored model classes. A row is the
// model object itself, kept by the in-memory store; its fields are read and written by reflection.
package io.realm;

public abstract class RealmObject {

    /** The store holding this object as a row, or null while it is unmanaged. */
    transient RealmStore realm$store;
    /** Set when the row was deleted or its class dropped. */
    transient boolean realm$removed;

    public RealmObject() {
    }
}
