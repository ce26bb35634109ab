/*
 * Binds the ROSettingOfService model to a Realm table with two string columns: serviceType is the
 * indexed primary key and dealType is a plain value. When a Realm opens, validateTable checks the
 * stored table against this two-column layout and returns a holder of column indexes. The proxy
 * keeps that holder in columnInfo, and its getters and setters use it to read and write the
 * current row. copyOrUpdate and copy move an unmanaged object into a Realm, reusing a row found by
 * primary key when update is requested. The cache map ensures each source object yields a single
 * managed result within one copy pass.
 */
package io.realm;

import com.galrovia.jikbang4a.realm.object.ROSettingOfService;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class ROSettingOfServiceRealmProxy extends ROSettingOfService
    implements RealmObjectProxy, ROSettingOfServiceRealmProxyInterface {

    /**
     * Holds the column index of each field so accessors need not look columns up by name on every
     * access. The copy constructor and both copy methods duplicate it field by field.
     */
    static final class ROSettingOfServiceColumnInfo extends ColumnInfo {
        long serviceTypeIndex;
        long dealTypeIndex;

        ROSettingOfServiceColumnInfo(SharedRealm realm, Table table) {
            // The argument 2 matches the two addColumnDetails calls below, and the two must change
            // together if a field is added.
            super(2);
            this.serviceTypeIndex = addColumnDetails(table, "serviceType", RealmFieldType.STRING);
            this.dealTypeIndex = addColumnDetails(table, "dealType", RealmFieldType.STRING);
        }

        ROSettingOfServiceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // The superclass constructor copies its own state first, then copy(src, this) fills in
            // both indexes from src.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ROSettingOfServiceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the holders are of this class; any other ColumnInfo subtype throws
            // ClassCastException here.
            final ROSettingOfServiceColumnInfo src = (ROSettingOfServiceColumnInfo) rawSrc;
            final ROSettingOfServiceColumnInfo dst = (ROSettingOfServiceColumnInfo) rawDst;
            dst.serviceTypeIndex = src.serviceTypeIndex;
            dst.dealTypeIndex = src.dealTypeIndex;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo returns this same instance
     * every time.
     */
    private static final OsObjectSchemaInfo expectedSchemaInfo = createExpectedSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("serviceType");
        fieldNames.add("dealType");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the shared list. Its
        // order, serviceType then dealType, matches the schema builder below.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    private ROSettingOfServiceColumnInfo columnInfo;
    private ProxyState<ROSettingOfService> proxyState;

    ROSettingOfServiceRealmProxy() {
        proxyState.f();
    }

    /**
     * The early return keeps the first state and makes repeat calls cheap. Otherwise it takes the
     * column info and four further values from the thread's current RealmObjectContext into a
     * fresh ProxyState, so that context must already be filled, as copyOrUpdate does before
     * creating a proxy.
     */
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        this.columnInfo = (ROSettingOfServiceColumnInfo) context.c();
        this.proxyState = new ProxyState<ROSettingOfService>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$serviceType() {
        proxyState.a().e();
        // Reads the serviceType string of this proxy's row at the index captured in columnInfo,
        // which validateTable found.
        return (java.lang.String) proxyState.b().k(columnInfo.serviceTypeIndex);
    }

    @Override
    public void realmSet$serviceType(String value) {
        // The primary key may only be set while the object is under construction
        if (!proxyState.e()) {
            proxyState.a().e();
            throw new RealmException("Primary key field 'serviceType' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$dealType() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.dealTypeIndex);
    }

    @Override
    public void realmSet$dealType(String value) {
        // Two write paths. When proxyState.e() holds, the value goes through the row's table with
        // the row's c() value and a trailing true, and only if proxyState.c() also holds.
        // Otherwise it is written on the row itself.
        if (proxyState.e()) {

            if (proxyState.c()) {
                final Row row = proxyState.b();
                // Null gets its own call, without a value argument, instead of passing null into
                // the string overload.
                if (value == null) {
                    row.b().a(columnInfo.dealTypeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.dealTypeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                // Same split on the direct path: c(index) for null and a(index, value) for a
                // string.
                proxyState.b().c(columnInfo.dealTypeIndex);
            } else {
                proxyState.b().a(columnInfo.dealTypeIndex, value);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ROSettingOfService");
        // serviceType is given the flags true, true, false and dealType false, false, false.
        // validateTable requires a primary key and a search index on serviceType, and no such
        // checks are made for dealType.
        builder.a("serviceType", RealmFieldType.STRING, true, true, false);
        builder.a("dealType", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedSchemaInfo;
    }

    /**
     * Returns the column indexes to use for this model and throws RealmMigrationNeededException at
     * the first mismatch. Order matters: class presence, column count, primary key, then each
     * field's presence, type and nullability.
     */
    public static ROSettingOfServiceColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_ROSettingOfService")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "The 'ROSettingOfService' class is missing from the schema for this Realm.");
        }
        final Table table = sharedRealm.b("class_ROSettingOfService");
        final long columnCount = table.b();
        // For example, a table with 3 columns passes only when allowExtraColumns is true, and then
        // just logs a warning; a table with 1 column always fails.
        if (columnCount != 2) {
            if (columnCount < 2) {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is less than expected - expected 2 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 2 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is more than expected - expected 2 but was " + columnCount);
            }
        }
        // Records each existing column's name and type so the checks below can test presence and
        // type by name.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // The indexes are resolved before the primary key checks because the next comparison needs
        // serviceTypeIndex.
        final ROSettingOfServiceColumnInfo columnInfo = new ROSettingOfServiceColumnInfo(sharedRealm, table);

        if (!table.d()) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'serviceType' in existing Realm file. @PrimaryKey was added.");
        }
        // Fails when the table's primary key sits on another column, and names that column in the
        // message.
        if (table.c() != columnInfo.serviceTypeIndex) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.c()) + " to field serviceType");
        }
        if (!columnTypes.containsKey("serviceType")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'serviceType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("serviceType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'serviceType' in existing Realm file.");
        }
        if (!table.b(columnInfo.serviceTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "@PrimaryKey field 'serviceType' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Looks the column up by name again rather than reusing serviceTypeIndex; a search index
        // must exist on serviceType.
        if (!table.l(table.a("serviceType"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'serviceType' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("dealType")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'dealType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dealType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'dealType' in existing Realm file.");
        }
        if (!table.b(columnInfo.dealTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'dealType' is required. Either set @Required to field 'dealType' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_ROSettingOfService";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Rejects an object managed by a Realm with a different c value. It returns an object already
     * managed by this Realm unchanged, and returns the cached result when this source was handled
     * earlier in the same pass.
     */
    public static ROSettingOfService copyOrUpdate(Realm realm, ROSettingOfService object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Objects already managed by this Realm are returned as they are
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().g().equals(realm.g())) {
            return object;
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ROSettingOfService) cachedRealmObject;
        }

        ROSettingOfService realmObject = null;
        boolean canUpdate = update;
        // With update set, the source's primary key is searched in the table, and a null key uses
        // the separate null lookup m. If no row matches (-1), canUpdate drops to false and the
        // object is inserted through copy instead.
        if (canUpdate) {
            Table table = realm.b(ROSettingOfService.class);
            long pkColumnIndex = table.c();
            Object value = ((ROSettingOfServiceRealmProxyInterface) object).realmGet$serviceType();
            long rowIndex;
            if (value == null) {
                rowIndex = table.m(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, (String) value);
            }
            if (rowIndex != -1L) {
                // The new proxy's a() takes its row and column info from this per-thread context,
                // so the context is filled before the proxy is created. objectContext.f() sits in
                // finally so it runs even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
                try {
                    objectContext.a(realm, table.g(rowIndex), realm.f.c(ROSettingOfService.class), false, Collections.<String>emptyList());
                    realmObject = new ROSettingOfServiceRealmProxy();
                    // Caching before the fields are copied means a later reference to the same
                    // source in this pass resolves to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return copyDealType(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by the source's serviceType, then copies dealType. The result is cached
     * before its fields are set so repeated references map to it.
     */
    public static ROSettingOfService copy(Realm realm, ROSettingOfService newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ROSettingOfService) cachedRealmObject;
        }

        ROSettingOfService realmObject = (ROSettingOfService) realm.a(ROSettingOfService.class, ((ROSettingOfServiceRealmProxyInterface) newObject).realmGet$serviceType(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ROSettingOfServiceRealmProxyInterface realmObjectSource = (ROSettingOfServiceRealmProxyInterface) newObject;
        ROSettingOfServiceRealmProxyInterface realmObjectCopy = (ROSettingOfServiceRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$dealType(realmObjectSource.realmGet$dealType());
        return realmObject;
    }

    /**
     * Only dealType is copied because the target row was found by serviceType and already holds
     * that key.
     */
    static ROSettingOfService copyDealType(Realm realm, ROSettingOfService realmObject, ROSettingOfService newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ROSettingOfServiceRealmProxyInterface realmObjectCopy = (ROSettingOfServiceRealmProxyInterface) realmObject;
        ROSettingOfServiceRealmProxyInterface realmObjectSource = (ROSettingOfServiceRealmProxyInterface) newObject;
        realmObjectCopy.realmSet$dealType(realmObjectSource.realmGet$dealType());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object yields fixed text instead of a field read. For serviceType "A" and no
        // dealType, the result is ROSettingOfService = proxy[{serviceType:A},{dealType:null}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ROSettingOfService = proxy[");
        stringBuilder.append("{serviceType:");
        stringBuilder.append(realmGet$serviceType() != null ? realmGet$serviceType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dealType:");
        stringBuilder.append(realmGet$dealType() != null ? realmGet$dealType() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state a() created, which stays null until a() has run.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().i();
        long rowIndex = proxyState.b().c();

        // Starts at 17 and multiplies by 31 before adding each part, using 0 for a null name. The
        // long rowIndex is folded to int by XOR of its halves, so 5 gives 5 and 2^32 gives 1.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
