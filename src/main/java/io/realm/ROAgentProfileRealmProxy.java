/*
 * Binds the ROAgentProfile model to a fourteen-column table named class_ROAgentProfile. Each
 * realmGet$/realmSet$ override reads or writes one column of the row held by proxyState, using
 * column indexes cached in AgentProfileColumnInfo. validateTable checks an existing table against
 * the expected fields, types, key and index, and builds the AgentProfileColumnInfo those accessors
 * rely on; createExpectedObjectSchemaInfo describes the same fields for a new schema. copyOrUpdate
 * and copy move an object into a Realm, reusing a row matched on userNo when update is requested,
 * with a shared cache map so a source object is copied once. Accessors need a() to have set
 * columnInfo and proxyState first, since both start out null.
 */
package io.realm;

import com.galrovia.jikbang4a.realm.object.ROAgentProfile;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.c_2;
import io.realm.internal.k;
import io.realm.internal.m;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of the model that redirects every field access to a stored row instead of Java fields.
 * It also implements the i and k interfaces, which copy, updateEmbedded and copyOrUpdate cast to
 * when reading sources and writing targets.
 */
public class ROAgentProfileRealmProxy extends ROAgentProfile implements i, k {

    /**
     * Holds one column index per model field, resolved once per table so that accessors can
     * address columns by a long rather than by name.
     */
    static final class AgentProfileColumnInfo extends c_2 {

        /**
         * Each of these fourteen longs is a column index into the table, filled either by name
         * lookup in the first constructor or by copying from another instance.
         */
        long userNoColumn;
        long userNameColumn;
        long agentNameColumn;
        long profileUrlColumn;
        long mapUrlColumn;
        long agentPhoneColumn;
        long addressColumn;
        long introColumn;
        long agentProfileStatusColumn;
        long itemCountColumn;
        long latColumn;
        long lngColumn;
        long createdAtColumn;
        long updatedAtColumn;

        /**
         * Resolves every field's column by name and expected type through the inherited a(table,
         * name, type) helper; the sharedRealm parameter is not read here.
         */
        AgentProfileColumnInfo(SharedRealm sharedRealm, Table table) {
            // The 14 passed to the superclass matches the number of column fields resolved below
            // and the count validateTable insists on.
            super(14);

            // userNo is the primary key column; validateTable later compares this index against
            // table.c() to confirm the key sits on this column.
            this.userNoColumn = a(table, "userNo", RealmFieldType.STRING);
            this.userNameColumn = a(table, "userName", RealmFieldType.STRING);
            this.agentNameColumn = a(table, "agentName", RealmFieldType.STRING);
            this.profileUrlColumn = a(table, "profileUrl", RealmFieldType.STRING);
            this.mapUrlColumn = a(table, "mapUrl", RealmFieldType.STRING);
            this.agentPhoneColumn = a(table, "agentPhone", RealmFieldType.STRING);
            this.addressColumn = a(table, "address", RealmFieldType.STRING);
            this.introColumn = a(table, "intro", RealmFieldType.STRING);
            this.agentProfileStatusColumn = a(table, "agentProfileStatus", RealmFieldType.STRING);
            // itemCount, createdAt and updatedAt are all stored as INTEGER columns even though
            // their Java types differ (int versus long).
            this.itemCountColumn = a(table, "itemCount", RealmFieldType.INTEGER);
            this.latColumn = a(table, "lat", RealmFieldType.DOUBLE);
            this.lngColumn = a(table, "lng", RealmFieldType.DOUBLE);
            this.createdAtColumn = a(table, "createdAt", RealmFieldType.INTEGER);
            this.updatedAtColumn = a(table, "updatedAt", RealmFieldType.INTEGER);
        }

        /**
         * Copy constructor: the superclass gets src and the mutable flag, then a(src, this) copies
         * all fourteen indexes so the new instance addresses the same columns.
         */
        AgentProfileColumnInfo(c_2 src, boolean mutable) {
            super(src, mutable);
            a(src, this);
        }

        /**
         * Produces a fresh copy of this column info through the copy constructor, passing the
         * mutable flag along unchanged.
         */
        @Override
        protected final c_2 a(boolean mutable) {
            return new AgentProfileColumnInfo(this, mutable);
        }

        /**
         * Copies every column index from rawSrc to rawDst; both arguments must really be
         * AgentProfileColumnInfo or the casts below throw ClassCastException. Adding a field to
         * the model means adding a line here too, or copies will keep a stale index of zero.
         */
        @Override
        protected final void a(c_2 rawSrc, c_2 rawDst) {
            final AgentProfileColumnInfo src = (AgentProfileColumnInfo) rawSrc;
            final AgentProfileColumnInfo dst = (AgentProfileColumnInfo) rawDst;
            dst.userNoColumn = src.userNoColumn;
            dst.userNameColumn = src.userNameColumn;
            dst.agentNameColumn = src.agentNameColumn;
            dst.profileUrlColumn = src.profileUrlColumn;
            dst.mapUrlColumn = src.mapUrlColumn;
            dst.agentPhoneColumn = src.agentPhoneColumn;
            dst.addressColumn = src.addressColumn;
            dst.introColumn = src.introColumn;
            dst.agentProfileStatusColumn = src.agentProfileStatusColumn;
            dst.itemCountColumn = src.itemCountColumn;
            dst.latColumn = src.latColumn;
            dst.lngColumn = src.lngColumn;
            dst.createdAtColumn = src.createdAtColumn;
            dst.updatedAtColumn = src.updatedAtColumn;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo returns the same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Field names in declaration order; the order matches createExpectedObjectSchemaInfo and the
     * column fields of AgentProfileColumnInfo.
     */
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("userNo");
        fieldNames.add("userName");
        fieldNames.add("agentName");
        fieldNames.add("profileUrl");
        fieldNames.add("mapUrl");
        fieldNames.add("agentPhone");
        fieldNames.add("address");
        fieldNames.add("intro");
        fieldNames.add("agentProfileStatus");
        fieldNames.add("itemCount");
        fieldNames.add("lat");
        fieldNames.add("lng");
        fieldNames.add("createdAt");
        fieldNames.add("updatedAt");
        // Wrapped as unmodifiable so getFieldNames can hand out the shared list without callers
        // being able to change it.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Null until a() runs; every accessor dereferences it, so calling a getter or setter before
     * a() raises NullPointerException.
     */
    private AgentProfileColumnInfo columnInfo;
    /**
     * Carries the row and owning state for this proxy; like columnInfo it is set only in a().
     */
    private g<ROAgentProfile> proxyState;

    ROAgentProfileRealmProxy() {
        proxyState.f();
    }

    /**
     * Initializes the proxy from the context object returned by a_2.g_3.get(). The null check
     * makes repeat calls do nothing, so a proxy keeps the row and column info it received first.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        // The context must already hold values for this object; copyOrUpdate sets them through
        // objectContext.a(...) just before constructing a proxy.
        final a_2.b context = a_2.g_3.get();
        // The cast assumes the context's column info was built for ROAgentProfile; any other type
        // throws ClassCastException here.
        columnInfo = (AgentProfileColumnInfo) context.c();
        proxyState = new g<ROAgentProfile>(this);
        // Four values from the context are handed to proxyState in turn through overloads of
        // a(...); these calls must follow creation of the g instance on the line above.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }


    /**
     * Every getter follows the same two steps: call proxyState.a().e(), then read this field's
     * column from the row returned by proxyState.b(). Strings come from k(column), int and long
     * from f(column), double from i(column).
     */
    @SuppressWarnings("cast")
    public String realmGet$userNo() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.userNoColumn);
    }

    /**
     * userNo is the primary key and cannot be reassigned: when proxyState.e() is true the call
     * returns without writing, otherwise it throws RealmException. copy therefore passes the key
     * at creation time and never calls this setter.
     */
    public void realmSet$userNo(String value) {
        if (proxyState.e()) {
            // Primary Key
            return;
        }
        // Runs proxyState.a().e() before throwing, the same call every other setter makes before
        // writing.
        proxyState.a().e();
        throw new RealmException("Primary key field 'userNo' cannot be changed after object was created.");
    }

    /**
     * Returns the stored string, which may be null because setters accept null for every text
     * field.
     */
    @SuppressWarnings("cast")
    public String realmGet$userName() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.userNameColumn);
    }

    /**
     * Shared pattern of the text setters. When proxyState.e() is true, a write happens only if
     * proxyState.c() is also true, and it goes through the row's b() using row.c() and a trailing
     * true; if c() is false the value is dropped silently. When e() is false, proxyState.a().e()
     * runs first and the row is written directly.
     */
    public void realmSet$userName(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                // Null has its own call: a(column, row.c(), true) without a value in this branch
                // and c(column) in the direct branch, while non-null strings use the overload that
                // takes the value.
                if (value == null) {
                    row.b().a(columnInfo.userNameColumn, row.c(), true);
                } else {
                    row.b().a(columnInfo.userNameColumn, row.c(), value, true);
                }
            }
        } else {
            // Runs before the direct write, in the same way the getters call it before reading.
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.userNameColumn);
            } else {
                proxyState.b().a(columnInfo.userNameColumn, value);
            }
        }
    }

    /**
     * Same read path as the other string getters, using agentNameColumn.
     */
    @SuppressWarnings("cast")
    public String realmGet$agentName() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.agentNameColumn);
    }

    /**
     * Same null-splitting write as realmSet$userName, applied to agentNameColumn.
     */
    public void realmSet$agentName(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.agentNameColumn, row.c(), true);
                } else {
                    row.b().a(columnInfo.agentNameColumn, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.agentNameColumn);
            } else {
                proxyState.b().a(columnInfo.agentNameColumn, value);
            }
        }
    }

    /**
     * Reads the profileUrl column as a string; a null stored value comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$profileUrl() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.profileUrlColumn);
    }

    /**
     * Writes profileUrl with the shared pattern; the silent no-op case applies when proxyState.e()
     * is true but proxyState.c() is false.
     */
    public void realmSet$profileUrl(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.profileUrlColumn, row.c(), true);
                } else {
                    row.b().a(columnInfo.profileUrlColumn, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.profileUrlColumn);
            } else {
                proxyState.b().a(columnInfo.profileUrlColumn, value);
            }
        }
    }

    /**
     * Reads the mapUrl column as a string.
     */
    @SuppressWarnings("cast")
    public String realmGet$mapUrl() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.mapUrlColumn);
    }

    /**
     * Writes mapUrl; null is routed to the null-specific row call instead of being passed as a
     * value.
     */
    public void realmSet$mapUrl(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.mapUrlColumn, row.c(), true);
                } else {
                    row.b().a(columnInfo.mapUrlColumn, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.mapUrlColumn);
            } else {
                proxyState.b().a(columnInfo.mapUrlColumn, value);
            }
        }
    }

    /**
     * Reads the agentPhone column as a string.
     */
    @SuppressWarnings("cast")
    public String realmGet$agentPhone() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.agentPhoneColumn);
    }

    /**
     * Writes agentPhone with the same two-branch structure as the other string setters.
     */
    public void realmSet$agentPhone(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.agentPhoneColumn, row.c(), true);
                } else {
                    row.b().a(columnInfo.agentPhoneColumn, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.agentPhoneColumn);
            } else {
                proxyState.b().a(columnInfo.agentPhoneColumn, value);
            }
        }
    }

    /**
     * Reads the address column as a string.
     */
    @SuppressWarnings("cast")
    public String realmGet$address() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.addressColumn);
    }

    /**
     * Writes address; in the direct branch a null value goes to c(column) on the row rather than
     * to a(column, value).
     */
    public void realmSet$address(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.addressColumn, row.c(), true);
                } else {
                    row.b().a(columnInfo.addressColumn, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.addressColumn);
            } else {
                proxyState.b().a(columnInfo.addressColumn, value);
            }
        }
    }

    /**
     * Reads the intro column as a string.
     */
    @SuppressWarnings("cast")
    public String realmGet$intro() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.introColumn);
    }

    /**
     * Writes intro with the shared two-branch pattern.
     */
    public void realmSet$intro(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.introColumn, row.c(), true);
                } else {
                    row.b().a(columnInfo.introColumn, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.introColumn);
            } else {
                proxyState.b().a(columnInfo.introColumn, value);
            }
        }
    }

    /**
     * Reads the agentProfileStatus column as a string.
     */
    @SuppressWarnings("cast")
    public String realmGet$agentProfileStatus() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.agentProfileStatusColumn);
    }

    /**
     * Writes agentProfileStatus with the shared two-branch pattern.
     */
    public void realmSet$agentProfileStatus(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.agentProfileStatusColumn, row.c(), true);
                } else {
                    row.b().a(columnInfo.agentProfileStatusColumn, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.agentProfileStatusColumn);
            } else {
                proxyState.b().a(columnInfo.agentProfileStatusColumn, value);
            }
        }
    }

    /**
     * The column holds a long read through f(column); the (int) cast keeps only the low 32 bits,
     * so a stored 4294967297 reads back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$itemCount() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.itemCountColumn);
    }

    /**
     * Numeric setters have no null branch because int, long and double cannot be null; otherwise
     * they follow the same e()/c() structure as the string setters.
     */
    public void realmSet$itemCount(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                // The int widens to long implicitly when passed to the row write, which is why the
                // same INTEGER column type also serves the long fields.
                row.b().a(columnInfo.itemCountColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.itemCountColumn, value);
        }
    }

    /**
     * Reads the lat column through the row's double getter i(column).
     */
    @SuppressWarnings("cast")
    public double realmGet$lat() {
        proxyState.a().e();
        return (double) proxyState.b().i(columnInfo.latColumn);
    }

    /**
     * Writes lat through the same e()/c() structure, with no null handling.
     */
    public void realmSet$lat(double value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                row.b().a(columnInfo.latColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.latColumn, value);
        }
    }

    /**
     * Reads the lng column through the row's double getter i(column).
     */
    @SuppressWarnings("cast")
    public double realmGet$lng() {
        proxyState.a().e();
        return (double) proxyState.b().i(columnInfo.lngColumn);
    }

    /**
     * Writes lng; when proxyState.e() and proxyState.c() are both true, the value goes through
     * row.b() with row.c() as the second argument.
     */
    public void realmSet$lng(double value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                row.b().a(columnInfo.lngColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.lngColumn, value);
        }
    }

    /**
     * Reads createdAt as a long through f(column), the same call itemCount uses, but with no
     * narrowing.
     */
    @SuppressWarnings("cast")
    public long realmGet$createdAt() {
        proxyState.a().e();
        return (long) proxyState.b().f(columnInfo.createdAtColumn);
    }

    /**
     * Writes createdAt with the numeric setter pattern.
     */
    public void realmSet$createdAt(long value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                row.b().a(columnInfo.createdAtColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.createdAtColumn, value);
        }
    }

    /**
     * Reads updatedAt as a long through f(column).
     */
    @SuppressWarnings("cast")
    public long realmGet$updatedAt() {
        proxyState.a().e();
        return (long) proxyState.b().f(columnInfo.updatedAtColumn);
    }

    /**
     * Writes updatedAt with the numeric setter pattern.
     */
    public void realmSet$updatedAt(long value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final m row = proxyState.b();
                row.b().a(columnInfo.updatedAtColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.updatedAtColumn, value);
        }
    }

    /**
     * Declares the fourteen fields for class ROAgentProfile in the same order as FIELD_NAMES, each
     * with a name, a type and three boolean flags passed positionally.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("ROAgentProfile");
        // userNo is the only field whose first two flags are true; it is also the field
        // validateTable requires to be the primary key with a search index.
        builder.a("userNo", RealmFieldType.STRING, true, true, false);
        // All nine string fields use false, false, false, and validateTable accepts a string
        // column only when table.b(column) is true.
        builder.a("userName", RealmFieldType.STRING, false, false, false);
        builder.a("agentName", RealmFieldType.STRING, false, false, false);
        builder.a("profileUrl", RealmFieldType.STRING, false, false, false);
        builder.a("mapUrl", RealmFieldType.STRING, false, false, false);
        builder.a("agentPhone", RealmFieldType.STRING, false, false, false);
        builder.a("address", RealmFieldType.STRING, false, false, false);
        builder.a("intro", RealmFieldType.STRING, false, false, false);
        builder.a("agentProfileStatus", RealmFieldType.STRING, false, false, false);
        // The five numeric fields end with true, and validateTable rejects a numeric column when
        // table.b(column) is true, the reverse of the string rule.
        builder.a("itemCount", RealmFieldType.INTEGER, false, false, true);
        builder.a("lat", RealmFieldType.DOUBLE, false, false, true);
        builder.a("lng", RealmFieldType.DOUBLE, false, false, true);
        builder.a("createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("updatedAt", RealmFieldType.INTEGER, false, false, true);
        // builder.a() with no arguments produces the finished OsObjectSchemaInfo from the fields
        // added above.
        return builder.a();
    }

    /**
     * Returns the instance cached in expectedObjectSchemaInfo rather than building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an existing table against this model and returns the column info the accessors need,
     * throwing RealmMigrationNeededException at the first mismatch. The order is: table present,
     * column count, primary key, then per field its presence, type and the table.b(column) flag.
     */
    public static AgentProfileColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The table name here must match getTableName(); a mismatch would make every lookup fail.
        if (!sharedRealm.a("class_ROAgentProfile")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "The 'ROAgentProfile' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_ROAgentProfile");
        // Exactly 14 columns passes straight through. For example 13 always throws, while 15 only
        // logs a message if allowExtraColumns is true and throws if it is false.
        final long columnCount = table.b();
        if (columnCount != 14) {
            if (columnCount < 14) {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is less than expected - expected 14 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 14 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is more than expected - expected 14 but was " + columnCount);
            }
        }
        // Maps every column name to its type, covering any extra columns too, so each field below
        // can be checked by name regardless of column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Built before the key checks because the primary key test compares table.c() against the
        // resolved userNoColumn index.
        final AgentProfileColumnInfo columnInfo = new AgentProfileColumnInfo(sharedRealm, table);

        // Fails when table.d() is false; the key position check below only runs once this passes.
        if (!table.d()) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'userNo' in existing Realm file. " +
                    "@PrimaryKey was added.");
        }
        // table.c() must equal the index resolved for userNo; if not, the message names the column
        // at table.c() as the current key.
        if (table.c() != columnInfo.userNoColumn) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.c()) + " to field userNo");
        }
        // The presence check comes before the type check because columnTypes.get would return null
        // for a missing name and would then be reported as a type mismatch.
        if (!columnTypes.containsKey("userNo")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'userNo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userNo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'userNo' in existing Realm file.");
        }
        // For the key field, a false result from table.b(column) is rejected, the same rule
        // applied to the other string fields.
        if (!table.b(columnInfo.userNoColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "@PrimaryKey field 'userNo' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The search-index check looks the column up again by name through table.a("userNo")
        // rather than using the cached index.
        if (!table.l(table.a("userNo"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'userNo' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("userName")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'userName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'userName' in existing Realm file.");
        }
        // Each string field gets the same three checks in turn: present, STRING type, and
        // table.b(column) true.
        if (!table.b(columnInfo.userNameColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'userName' is required. Either set @Required to field 'userName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("agentName")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'agentName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agentName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'agentName' in existing Realm file.");
        }
        if (!table.b(columnInfo.agentNameColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'agentName' is required. Either set @Required to field 'agentName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("profileUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'profileUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("profileUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'profileUrl' in existing Realm file.");
        }
        if (!table.b(columnInfo.profileUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'profileUrl' is required. Either set @Required to field 'profileUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mapUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'mapUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mapUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'mapUrl' in existing Realm file.");
        }
        if (!table.b(columnInfo.mapUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'mapUrl' is required. Either set @Required to field 'mapUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("agentPhone")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'agentPhone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agentPhone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'agentPhone' in existing Realm file.");
        }
        if (!table.b(columnInfo.agentPhoneColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'agentPhone' is required. Either set @Required to field 'agentPhone' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("address")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'address' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("address") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'address' in existing Realm file.");
        }
        if (!table.b(columnInfo.addressColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'address' is required. Either set @Required to field 'address' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("intro")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'intro' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("intro") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'intro' in existing Realm file.");
        }
        if (!table.b(columnInfo.introColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'intro' is required. Either set @Required to field 'intro' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("agentProfileStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'agentProfileStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agentProfileStatus") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'agentProfileStatus' in existing Realm file.");
        }
        if (!table.b(columnInfo.agentProfileStatusColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'agentProfileStatus' is required. Either set @Required to field 'agentProfileStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("itemCount")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'itemCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("itemCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'itemCount' in existing Realm file.");
        }
        // For the numeric fields the flag test is inverted: table.b(column) being true throws,
        // which matches the non-nullable Java primitives int, double and long.
        if (table.b(columnInfo.itemCountColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'itemCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'itemCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lat")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'lat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lat") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'double' for field 'lat' in existing Realm file.");
        }
        if (table.b(columnInfo.latColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'lat' does support null values in the existing Realm file. Use corresponding boxed type for field 'lat' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lng")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'lng' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lng") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'double' for field 'lng' in existing Realm file.");
        }
        if (table.b(columnInfo.lngColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'lng' does support null values in the existing Realm file. Use corresponding boxed type for field 'lng' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("createdAt")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'createdAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createdAt") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'createdAt' in existing Realm file.");
        }
        if (table.b(columnInfo.createdAtColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'createdAt' does support null values in the existing Realm file. Use corresponding boxed type for field 'createdAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updatedAt")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'updatedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updatedAt") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'updatedAt' in existing Realm file.");
        }
        if (table.b(columnInfo.updatedAtColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'updatedAt' does support null values in the existing Realm file. Use corresponding boxed type for field 'updatedAt' or migrate using RealmObjectSchema.setNullable().");
        }

        // Only reached when all fourteen fields have passed their checks.
        return columnInfo;
    }

    /**
     * Returned name matches the one validateTable looks up.
     */
    public static String getTableName() {
        return "class_ROAgentProfile";
    }

    /**
     * Returns the shared unmodifiable list; attempts to add or remove throw
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Places object into realm and returns the managed result. With update true and a row already
     * holding the same userNo, that row is overwritten; otherwise copy creates a new one. cache
     * maps source objects to results already made during the same operation.
     */
    @SuppressWarnings("cast")
    public static ROAgentProfile copyOrUpdate(r realm, ROAgentProfile object, boolean update, Map<w, k> cache) {
        // An object from another instance whose c field differs from realm.c is refused with
        // IllegalArgumentException before anything else happens.
        if (object instanceof k && ((k) object).b().a() != null) {
            final a_2 otherRealm = ((k) object).b().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        // When the object already belongs to an instance whose g() string equals realm.g(), it is
        // returned unchanged and nothing is copied.
        if (object instanceof k
                && ((k) object).b().a() != null
                && ((k) object).b().a().g().equals(realm.g())) {
            return object;
        }
        // Fetched here so the update branch can load it with the found row before a proxy is
        // built.
        final a_2.b objectContext = a_2.g_3.get();
        // A hit returns the earlier result, so a source object reached twice maps to one stored
        // object.
        Object cache_realObject = cache.get(object);
        if (cache_realObject != null) {
            return (ROAgentProfile) cache_realObject;
        }
        ROAgentProfile realmObject = null;
        // canUpdate starts as the caller's update flag and is turned off if no row matches the
        // key, sending the call to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(ROAgentProfile.class);
            long pkColumnIndex = table.c();
            // Reads the key through the i interface, so object may be a plain model instance or
            // another proxy.
            String value = ((i) object).realmGet$userNo();
            long rowIndex;
            // A null key uses the dedicated lookup table.m(column); a non-null one searches with
            // table.b(column, value).
            if (value == null) {
                rowIndex = table.m(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, value);
            }
            // -1 means no row with this primary key exists
            if (rowIndex != -1L) {
                try {
                    // The context is loaded with the realm, the matched row and the column info
                    // for ROAgentProfile, then the proxy is created and cached while those values
                    // are in place.
                    objectContext.a(realm, table.g(rowIndex), realm.f.c(ROAgentProfile.class), false, Collections.<String> emptyList());
                    realmObject = new ROAgentProfileRealmProxy();
                    cache.put(object, (k) realmObject);
                } finally {
                    // objectContext.f() sits in finally so it runs even if constructing or caching
                    // the proxy throws.
                    objectContext.f();
                }
            } else {
                // No row has this key, so the object is created fresh even though update was
                // requested.
                canUpdate = false;
            }
        }

        // Matching rows get all non-key fields overwritten from object; new rows go through copy,
        // which passes the key at creation.
        if (canUpdate) {
            return updateEmbedded(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new object in realm keyed by newObject's userNo, then copies the thirteen other
     * fields one by one through the i interface.
     */
    public static ROAgentProfile copy(r realm, ROAgentProfile newObject, boolean update, Map<w, k> cache) {
        Object cache_realObject = cache.get(newObject);
        if (cache_realObject != null) {
            return (ROAgentProfile) cache_realObject;
        }
        // The key is supplied at creation because realmSet$userNo refuses to change it afterwards.
        ROAgentProfile realmObject = realm.a(ROAgentProfile.class, ((i) newObject).realmGet$userNo(), false, Collections.<String>emptyList());
        // Cached before the field copies, so a repeated lookup for the same source during this
        // operation returns this object.
        cache.put(newObject, (k) realmObject);
        i realmObjectSource = (i) newObject;
        i realmObjectCopy = (i) realmObject;

        // Each line reads a field from the source and writes it through the target's setter, so
        // the setter rules for nulls and for proxyState.e()/c() apply to every copied value.
        realmObjectCopy.realmSet$userName(realmObjectSource.realmGet$userName());
        realmObjectCopy.realmSet$agentName(realmObjectSource.realmGet$agentName());
        realmObjectCopy.realmSet$profileUrl(realmObjectSource.realmGet$profileUrl());
        realmObjectCopy.realmSet$mapUrl(realmObjectSource.realmGet$mapUrl());
        realmObjectCopy.realmSet$agentPhone(realmObjectSource.realmGet$agentPhone());
        realmObjectCopy.realmSet$address(realmObjectSource.realmGet$address());
        realmObjectCopy.realmSet$intro(realmObjectSource.realmGet$intro());
        realmObjectCopy.realmSet$agentProfileStatus(realmObjectSource.realmGet$agentProfileStatus());
        realmObjectCopy.realmSet$itemCount(realmObjectSource.realmGet$itemCount());
        realmObjectCopy.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectCopy.realmSet$lng(realmObjectSource.realmGet$lng());
        realmObjectCopy.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
        realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        return realmObject;
    }

    /**
     * Overwrites every non-key field of an existing realmObject with the values from newObject and
     * returns the same realmObject; realm and cache are not used.
     */
    static ROAgentProfile updateEmbedded(r realm, ROAgentProfile realmObject, ROAgentProfile newObject, Map<w, k> cache) {
        i realmObjectTarget = (i) realmObject;
        i realmObjectSource = (i) newObject;

        // userNo is left out because the row was found by that key and its setter would reject a
        // change.
        realmObjectTarget.realmSet$userName(realmObjectSource.realmGet$userName());
        realmObjectTarget.realmSet$agentName(realmObjectSource.realmGet$agentName());
        realmObjectTarget.realmSet$profileUrl(realmObjectSource.realmGet$profileUrl());
        realmObjectTarget.realmSet$mapUrl(realmObjectSource.realmGet$mapUrl());
        realmObjectTarget.realmSet$agentPhone(realmObjectSource.realmGet$agentPhone());
        realmObjectTarget.realmSet$address(realmObjectSource.realmGet$address());
        realmObjectTarget.realmSet$intro(realmObjectSource.realmGet$intro());
        realmObjectTarget.realmSet$agentProfileStatus(realmObjectSource.realmGet$agentProfileStatus());
        realmObjectTarget.realmSet$itemCount(realmObjectSource.realmGet$itemCount());
        realmObjectTarget.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectTarget.realmSet$lng(realmObjectSource.realmGet$lng());
        realmObjectTarget.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
        realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        return realmObject;
    }


    /**
     * Exposes proxyState through the k interface; copyOrUpdate calls b().a() on this to compare a
     * source object's owner with the target realm.
     */
    @Override
    public g<?> b() {
        return proxyState;
    }

    /**
     * Hashes the same three values equals compares: proxyState.a().g(), the name from the row's
     * table via i(), and the long from proxyState.b().c().
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().i();
        long rowIndex = proxyState.b().c();

        // Standard 17/31 combination. With both strings null and a long of 5: 17, then 31*17+0 =
        // 527, then 31*527+0 = 16337, then 16337 + (5 ^ 0) = 16342.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folding the high 32 bits into the low 32 with XOR lets both halves of the long affect
        // the int hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share both strings and the row value, even if their field
     * contents differ in memory.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so a plain ROAgentProfile is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ROAgentProfileRealmProxy aROAgentProfile = (ROAgentProfileRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aROAgentProfile.proxyState.a().g();
        // Null-aware comparison: two nulls count as equal, while one null and one non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().i();
        String otherTableName = aROAgentProfile.proxyState.b().b().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compares the longs from each proxy's proxyState.b().c(), the same value that feeds the
        // last step of hashCode.
        if (proxyState.b().c() != aROAgentProfile.proxyState.b().c()) return false;

        return true;
    }

}
