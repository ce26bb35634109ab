// Stand-in for Realm Java (io.realm.RealmSchema): the stored classes of one Realm.
package io.realm;

public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public boolean contains(String className) {
        return store.schema.containsKey(className);
    }

    /** The class's schema, or null when the Realm holds no such class. */
    public RealmObjectSchema get(String className) {
        return store.schema.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (store.schema.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        store.schema.put(className, objectSchema);
        return objectSchema;
    }

    /** Drops the class and every row stored under it. */
    public void remove(String className) {
        if (!store.schema.containsKey(className)) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        store.schema.remove(className);
        store.rows.remove(className);
    }
}
