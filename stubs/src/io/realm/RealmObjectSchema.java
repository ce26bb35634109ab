// Stand-in for Realm Java (io.realm.RealmObjectSchema): the fields of one stored class, as a
// migration sees and changes them.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    /** One stored field: its type and whether it is indexed and may hold null. */
    static final class Field {
        final RealmFieldType type;
        boolean indexed;
        boolean nullable;

        Field(RealmFieldType type, boolean indexed, boolean nullable) {
            this.type = type;
            this.indexed = indexed;
            this.nullable = nullable;
        }
    }

    private final String className;
    final LinkedHashMap<String, Field> fields = new LinkedHashMap<>();
    String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmFieldType type = RealmFieldType.of(fieldType);
        if (type == null) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        boolean primary = false;
        boolean indexed = false;
        boolean required = fieldType.isPrimitive();
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) primary = true;
            if (attribute == FieldAttribute.INDEXED) indexed = true;
            if (attribute == FieldAttribute.REQUIRED) required = true;
        }
        if (primary && primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined for " + className);
        }
        fields.put(fieldName, new Field(type, indexed || primary, !required));
        if (primary) primaryKey = fieldName;
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema removeField(String fieldName) {
        requireField(fieldName);
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) primaryKey = null;
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        requireField(currentFieldName);
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        // Keeps the field's place, type and attributes under the new name.
        LinkedHashMap<String, Field> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, Field> entry : fields.entrySet()) {
            renamed.put(entry.getKey().equals(currentFieldName) ? newFieldName : entry.getKey(), entry.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        if (currentFieldName.equals(primaryKey)) primaryKey = newFieldName;
        return this;
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public String getPrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        return primaryKey;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        primaryKey = null;
        return this;
    }

    /**
     * Makes the field the primary key, which also indexes it.
     */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        requireField(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException("Field " + primaryKey + " has been already defined as primary key.");
        }
        primaryKey = fieldName;
        fields.get(fieldName).indexed = true;
        return this;
    }

    private void requireField(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }
}
