// Part of the Realm Java stand-in: the in-memory content of one Realm file (its schema version,
// its schema and its rows), shared by every Realm opened on the same path in this process.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {

    /**
     * Stores live only in this map for the life of the process, and nothing is written to a file.
     * Realm persists a Realm's content to its file, so the content survives a restart.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    final String path;
    /** -1 until the first open sets it. */
    long version = -1;
    final LinkedHashMap<String, RealmObjectSchema> schema = new LinkedHashMap<>();
    final Map<String, List<RealmObject>> rows = new HashMap<>();

    private RealmStore(String path) {
        this.path = path;
    }

    static synchronized RealmStore forPath(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore(path);
            STORES.put(path, store);
        }
        return store;
    }

    /** Empties the store, as deleting the file does. */
    void wipe() {
        for (List<RealmObject> list : rows.values()) {
            for (RealmObject object : list) object.realm$removed = true;
        }
        rows.clear();
        schema.clear();
        version = -1;
    }

    /** The persisted fields of a model class by name: every non-static, non-transient field below RealmObject. */
    static synchronized Map<String, Field> fieldsOf(Class<?> clazz) {
        Map<String, Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields annotated @Ignore are not skipped here. Realm leaves them out of the
                    // schema, as it does static and transient fields.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String fieldName) {
        Field field = fieldsOf(clazz).get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        return field;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    static void copyFields(Object from, Object to) {
        for (Field field : fieldsOf(from.getClass()).values()) {
            set(to, field, get(from, field));
        }
    }

    /** The class's schema, made from the model class when the Realm does not hold it yet. */
    synchronized RealmObjectSchema schemaOf(Class<? extends RealmObject> clazz) {
        String className = clazz.getSimpleName();
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            objectSchema = new RealmObjectSchema(className);
            for (Field field : fieldsOf(clazz).values()) {
                RealmFieldType type = RealmFieldType.of(field.getType());
                if (type == null) {
                    throw new IllegalArgumentException("Field '" + field.getName() + "' of " + className + " has a type Realm cannot store");
                }
                boolean primary = field.isAnnotationPresent(PrimaryKey.class);
                boolean required = field.getType().isPrimitive() || field.isAnnotationPresent(Required.class);
                objectSchema.fields.put(field.getName(), new RealmObjectSchema.Field(type, primary, !required));
                if (primary) objectSchema.primaryKey = field.getName();
            }
            schema.put(className, objectSchema);
        }
        return objectSchema;
    }

    synchronized List<RealmObject> rowsOf(Class<? extends RealmObject> clazz) {
        schemaOf(clazz);
        List<RealmObject> list = rows.get(clazz.getSimpleName());
        if (list == null) {
            list = new ArrayList<>();
            rows.put(clazz.getSimpleName(), list);
        }
        return list;
    }

    /** The rows and field values at the start of a write transaction, to restore on cancel. */
    synchronized Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        for (Map.Entry<String, List<RealmObject>> entry : rows.entrySet()) {
            snapshot.rows.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            for (RealmObject object : entry.getValue()) {
                Map<String, Field> fields = fieldsOf(object.getClass());
                Object[] values = new Object[fields.size()];
                int i = 0;
                for (Field field : fields.values()) values[i++] = get(object, field);
                snapshot.values.put(object, values);
            }
        }
        return snapshot;
    }

    synchronized void restore(Snapshot snapshot) {
        for (List<RealmObject> list : rows.values()) {
            for (RealmObject object : list) {
                if (!snapshot.values.containsKey(object)) object.realm$removed = true;
            }
        }
        rows.clear();
        rows.putAll(snapshot.rows);
        for (Map.Entry<RealmObject, Object[]> entry : snapshot.values.entrySet()) {
            RealmObject object = entry.getKey();
            object.realm$removed = false;
            int i = 0;
            for (Field field : fieldsOf(object.getClass()).values()) set(object, field, entry.getValue()[i++]);
        }
    }

    static final class Snapshot {
        final Map<String, List<RealmObject>> rows = new HashMap<>();
        final Map<RealmObject, Object[]> values = new IdentityHashMap<>();
    }
}
