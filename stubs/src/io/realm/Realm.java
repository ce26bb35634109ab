// Stand-in for Realm Java (io.realm.Realm): an in-memory object store. Each configuration's path
// names one store, kept for the life of the process; the rows are the model objects themselves,
// so a managed object found by a query is changed in place by its setters inside a transaction.
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private RealmStore.Snapshot transaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(configuration);
    }

    /**
     * Opens the Realm at the configuration's path. A new store takes the configuration's schema
     * version. A store at an older version runs the configuration's migration from the stored
     * version (or is emptied when deleteRealmIfMigrationNeeded is set) and then records the new one.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store = RealmStore.forPath(configuration.getPath());
        synchronized (store) {
            long newVersion = configuration.getSchemaVersion();
            if (store.version < 0) {
                store.version = newVersion;
            } else if (store.version > newVersion) {
                throw new IllegalArgumentException(String.format(
                        "Provided schema version %d is less than last set version %d.", newVersion, store.version));
            } else if (store.version < newVersion) {
                if (configuration.getMigration() != null) {
                    DynamicRealm dynamicRealm = new DynamicRealm(store);
                    configuration.getMigration().migrate(dynamicRealm, store.version, newVersion);
                    store.version = newVersion;
                } else if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    store.wipe();
                    store.version = newVersion;
                } else {
                    throw new RealmMigrationNeededException(configuration.getPath(),
                            "Realm on disk need to migrate from v" + store.version + " to v" + newVersion);
                }
            }
        }
        return new Realm(configuration, store);
    }

    public long getVersion() {
        return store.version;
    }

    public RealmSchema getSchema() {
        checkOpen();
        return new RealmSchema(store);
    }

    // ----------------------------------------------------------------- transactions

    public void beginTransaction() {
        checkOpen();
        if (transaction != null) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        transaction = store.snapshot();
    }

    public void commitTransaction() {
        checkOpen();
        if (transaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        transaction = null;
    }

    /** Puts back the rows and field values the store had when the transaction began. */
    public void cancelTransaction() {
        checkOpen();
        if (transaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        store.restore(transaction);
        transaction = null;
    }

    public boolean isInTransaction() {
        return !closed && transaction != null;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the block in a transaction: commits when it returns, cancels when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    // ----------------------------------------------------------------- objects

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Adds a new row of the class with every field at its default, and returns it. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = RealmStore.newInstance(clazz);
        add(clazz, object);
        return object;
    }

    /** Stores a copy of the object as a new row and returns the stored copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        checkNotNull(object);
        if (object.realm$store == store && !object.realm$removed) return object;
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) object.getClass();
        RealmObjectSchema objectSchema = store.schemaOf(clazz);
        if (objectSchema.hasPrimaryKey()) {
            Object key = RealmStore.get(object, RealmStore.field(clazz, objectSchema.getPrimaryKey()));
            if (findByPrimaryKey(clazz, objectSchema.getPrimaryKey(), key) != null) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + key);
            }
        }
        E copy = RealmStore.newInstance(clazz);
        RealmStore.copyFields(object, copy);
        add(clazz, copy);
        return copy;
    }

    /**
     * Stores the object by its primary key: the row with the same key takes its field values, or
     * a copy is added as a new row. Returns the stored row.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        checkNotNull(object);
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) object.getClass();
        RealmObjectSchema objectSchema = store.schemaOf(clazz);
        if (!objectSchema.hasPrimaryKey()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        if (object.realm$store == store && !object.realm$removed) return object;
        Object key = RealmStore.get(object, RealmStore.field(clazz, objectSchema.getPrimaryKey()));
        E stored = findByPrimaryKey(clazz, objectSchema.getPrimaryKey(), key);
        if (stored == null) {
            stored = RealmStore.newInstance(clazz);
            add(clazz, stored);
        }
        RealmStore.copyFields(object, stored);
        return stored;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        if (objects == null) return stored;
        for (E object : new ArrayList<E>(toList(objects))) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void close() {
        if (closed) return;
        if (transaction != null) cancelTransaction();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    // ----------------------------------------------------------------- for RealmQuery / RealmResults

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (transaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void remove(RealmObject object) {
        synchronized (store) {
            List<RealmObject> rows = store.rows.get(object.getClass().getSimpleName());
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == object) {
                        rows.remove(i);
                        break;
                    }
                }
            }
            object.realm$removed = true;
        }
    }

    private void add(Class<? extends RealmObject> clazz, RealmObject object) {
        synchronized (store) {
            store.rowsOf(clazz).add(object);
            object.realm$store = store;
            object.realm$removed = false;
        }
    }

    private <E extends RealmObject> E findByPrimaryKey(Class<E> clazz, String fieldName, Object key) {
        Field field = RealmStore.field(clazz, fieldName);
        synchronized (store) {
            for (RealmObject row : store.rowsOf(clazz)) {
                if (RealmQuery.same(RealmStore.get(row, field), key)) return clazz.cast(row);
            }
        }
        return null;
    }

    private static <E> List<E> toList(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E object : objects) list.add(object);
        return list;
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }
}
