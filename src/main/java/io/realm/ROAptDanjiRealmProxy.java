/*
 * Maps a ROAptDanji model onto a Realm table named class_ROAptDanji with 22 columns. Every
 * realmGet$ and realmSet$ accessor goes through proxyState and the column indexes in columnInfo,
 * not through Java fields. The column list exists in four parallel forms that must stay in the
 * same order and agree in name and type: the ROAptDanjiColumnInfo fields, FIELD_NAMES,
 * createSchemaInfo and the checks in validateTable. validateTable checks an existing table against
 * that layout and returns the resolved indexes, and a() must bind a proxy to its context before
 * any accessor runs. copyOrUpdate, copy and update move values from any ROAptDanji into a managed
 * row, sharing one cache per operation, while toString, hashCode and equals identify an object by
 * its path string, table name and row index.
 */
package io.realm;

import com.galrovia.jikbang4a.realm.object.ROAptDanji;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proxy that reads and writes the fields of a ROAptDanji through its underlying Realm row.
 */
public class ROAptDanjiRealmProxy extends ROAptDanji
    implements RealmObjectProxy, ROAptDanjiRealmProxyInterface {

    /**
     * Holds one long column index per persisted field, 22 in all, matching the 22 passed to super.
     * Adding a field means adding an index here, a lookup in the table constructor and a copy line
     * in a(ColumnInfo, ColumnInfo). If the copy line is left out, copies made by the copy
     * constructor keep that index at 0.
     */
    static final class ROAptDanjiColumnInfo extends ColumnInfo {
        /**
         * Each index is the value the table constructor got for the named column, and every getter
         * and setter uses it as is. Only one storage name differs from its field name:
         * imageUrlIndex resolves the column spelled image_url.
         */
        long idIndex;
        long nameIndex;
        long imageUrlIndex;
        long local1Index;
        long local2Index;
        long local3Index;
        long build_ymIndex;
        long householdsIndex;
        long priceIndex;
        long sizeIndex;
        long latIndex;
        long lngIndex;
        long scoreIndex;
        long pricePerAreaIndex;
        long transactionCntIndex;
        long percentChangeIndex;
        long priceChangeIndex;
        long viewIndex;
        long zzimIndex;
        long createdAtIndex;
        long updatedAtIndex;
        long zzimedAtIndex;

        /**
         * Resolves each index by column name and expected RealmFieldType. These types must agree
         * with createSchemaInfo and validateTable: int and long fields both use INTEGER, float
         * uses FLOAT, double uses DOUBLE, String uses STRING and boolean uses BOOLEAN. The realm
         * argument is not read in this body.
         */
        ROAptDanjiColumnInfo(SharedRealm realm, Table table) {
            super(22);
            this.idIndex = a(table, "id", RealmFieldType.INTEGER);
            this.nameIndex = a(table, "name", RealmFieldType.STRING);
            this.imageUrlIndex = a(table, "image_url", RealmFieldType.STRING);
            this.local1Index = a(table, "local1", RealmFieldType.STRING);
            this.local2Index = a(table, "local2", RealmFieldType.STRING);
            this.local3Index = a(table, "local3", RealmFieldType.STRING);
            this.build_ymIndex = a(table, "build_ym", RealmFieldType.STRING);
            this.householdsIndex = a(table, "households", RealmFieldType.INTEGER);
            this.priceIndex = a(table, "price", RealmFieldType.INTEGER);
            this.sizeIndex = a(table, "size", RealmFieldType.FLOAT);
            this.latIndex = a(table, "lat", RealmFieldType.DOUBLE);
            this.lngIndex = a(table, "lng", RealmFieldType.DOUBLE);
            this.scoreIndex = a(table, "score", RealmFieldType.DOUBLE);
            this.pricePerAreaIndex = a(table, "pricePerArea", RealmFieldType.INTEGER);
            this.transactionCntIndex = a(table, "transactionCnt", RealmFieldType.INTEGER);
            this.percentChangeIndex = a(table, "percentChange", RealmFieldType.INTEGER);
            this.priceChangeIndex = a(table, "priceChange", RealmFieldType.INTEGER);
            this.viewIndex = a(table, "view", RealmFieldType.BOOLEAN);
            this.zzimIndex = a(table, "zzim", RealmFieldType.BOOLEAN);
            this.createdAtIndex = a(table, "createdAt", RealmFieldType.INTEGER);
            this.updatedAtIndex = a(table, "updatedAt", RealmFieldType.INTEGER);
            this.zzimedAtIndex = a(table, "zzimedAt", RealmFieldType.INTEGER);
        }

        /**
         * Builds a copy of src. The superclass constructor receives src and the mutate flag, and
         * then the override of a(ColumnInfo, ColumnInfo) below copies all 22 indexes from src into
         * this new object.
         */
        ROAptDanjiColumnInfo(ColumnInfo src, boolean mutate) {
            super(src, mutate);
            a(src, this);
        }

        /**
         * Returns a fresh ROAptDanjiColumnInfo that copies this one through the copy constructor,
         * passing the boolean on as its mutate argument.
         */
        @Override
        protected final ColumnInfo a(boolean mutableColumnInfo) {
            return new ROAptDanjiColumnInfo(this, mutableColumnInfo);
        }

        /**
         * Copies every index field from src to dst, one line per column. Both casts throw
         * ClassCastException if either argument is another ColumnInfo subclass, so this only pairs
         * two ROAptDanjiColumnInfo objects.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ROAptDanjiColumnInfo src = (ROAptDanjiColumnInfo) rawSrc;
            final ROAptDanjiColumnInfo dst = (ROAptDanjiColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.imageUrlIndex = src.imageUrlIndex;
            dst.local1Index = src.local1Index;
            dst.local2Index = src.local2Index;
            dst.local3Index = src.local3Index;
            dst.build_ymIndex = src.build_ymIndex;
            dst.householdsIndex = src.householdsIndex;
            dst.priceIndex = src.priceIndex;
            dst.sizeIndex = src.sizeIndex;
            dst.latIndex = src.latIndex;
            dst.lngIndex = src.lngIndex;
            dst.scoreIndex = src.scoreIndex;
            dst.pricePerAreaIndex = src.pricePerAreaIndex;
            dst.transactionCntIndex = src.transactionCntIndex;
            dst.percentChangeIndex = src.percentChangeIndex;
            dst.priceChangeIndex = src.priceChangeIndex;
            dst.viewIndex = src.viewIndex;
            dst.zzimIndex = src.zzimIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
            dst.zzimedAtIndex = src.zzimedAtIndex;
        }
    }

    /**
     * Index set for this proxy's table, taken from the context in a(). It stays null until a() has
     * run, and every accessor reads an index from it, so a() must come first.
     */
    private ROAptDanjiColumnInfo columnInfo;
    /**
     * Per-object link to the realm and row, created in a() and returned by b(). Every accessor,
     * hashCode and equals dereference it, so they throw NullPointerException while it is still
     * null.
     */
    private ProxyState<ROAptDanji> proxyState;
    /**
     * Built once when the class loads. This initializer runs before the static block below, but
     * createSchemaInfo does not read FIELD_NAMES, so it does not depend on that block.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();
    /**
     * Names of all 22 columns as stored in the table, so image_url keeps its underscore. They are
     * in the same order as ROAptDanjiColumnInfo and createSchemaInfo, and the static block below
     * assigns the list.
     */
    private static final List<String> FIELD_NAMES;

    static {
        // The capacity of 22 equals the exact number of entries added, so the list never has to
        // grow.
        List<String> constList = new ArrayList<String>(22);
        constList.add("id");
        constList.add("name");
        constList.add("image_url");
        constList.add("local1");
        constList.add("local2");
        constList.add("local3");
        constList.add("build_ym");
        constList.add("households");
        constList.add("price");
        constList.add("size");
        constList.add("lat");
        constList.add("lng");
        constList.add("score");
        constList.add("pricePerArea");
        constList.add("transactionCnt");
        constList.add("percentChange");
        constList.add("priceChange");
        constList.add("view");
        constList.add("zzim");
        constList.add("createdAt");
        constList.add("updatedAt");
        constList.add("zzimedAt");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the shared list; add
        // or remove calls on it throw UnsupportedOperationException.
        FIELD_NAMES = java.util.Collections.unmodifiableList(constList);
    }

    ROAptDanjiRealmProxy() {
        proxyState.f();
    }

    /**
     * Binds this proxy to the values held in the context from BaseRealm.g_3. The method is
     * idempotent: once proxyState is set, later calls return at once, so a second call never
     * replaces the row or column info of a proxy that is already bound.
     */
    public void a() {
        if (proxyState != null) {
            return;
        }
        // The context must already hold column info for this model. The cast on the next line
        // throws ClassCastException if it holds info for another model class.
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        columnInfo = (ROAptDanjiColumnInfo) context.c();
        // proxyState is created before the four a(...) calls so that each value copied out of the
        // context lands in the new state. The early return above relies on this field turning
        // non-null only here.
        proxyState = new ProxyState<ROAptDanji>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Reads the primary-key column. Like every getter here, it first calls proxyState.a().e() and
     * then reads from the row returned by proxyState.b() at the index kept in columnInfo. int
     * fields use the same f read as the long fields and narrow the result with an int cast.
     */
    public int realmGet$id() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * The id cannot be changed through this setter. When proxyState.e() is true the call returns
     * without writing, and otherwise it always ends in RealmException. For this reason copy passes
     * the id to realm.a when it creates the row, and neither copy nor update calls this setter.
     */
    public void realmSet$id(int value) {
        if (proxyState.e()) {
            // Primary Key
            return;
        }
        // Runs before the throw, so proxyState.a().e() is always called first and any exception it
        // raises surfaces in place of the RealmException.
        proxyState.a().e();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns whatever string the row holds, including null, because createSchemaInfo and
     * validateTable keep String columns nullable.
     */
    public String realmGet$name() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.nameIndex);
    }

    /**
     * Every setter shares these two write paths. When proxyState.e() is true, the write goes
     * through the row's table object with row.c() as the row position and a trailing true, but
     * only if proxyState.c() is also true; when e() is true and c() is false, the value is dropped
     * without error. When e() is false, the write goes straight to the row after
     * proxyState.a().e().
     */
    public void realmSet$name(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                // Null takes its own call with no value argument instead of the string overload,
                // in both branches. Keep the two cases apart when changing this setter.
                if (value == null) {
                    row.b().a(columnInfo.nameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.nameIndex, row.c(), value, true);
                }
            }
            return;
        }

        // Uses the same order as the getters: the proxyState.a().e() call always comes before the
        // row write.
        proxyState.a().e();
        if (value == null) {
            // Null is written through c(index) on the row. validateTable requires the name column
            // to be nullable, and that rule is what the null branch relies on.
            proxyState.b().c(columnInfo.nameIndex);
        } else {
            proxyState.b().a(columnInfo.nameIndex, value);
        }
    }

    public String realmGet$image_url() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.imageUrlIndex);
    }

    /**
     * Same pattern as realmSet$name. The value is stored in the column named image_url through
     * imageUrlIndex.
     */
    public void realmSet$image_url(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.imageUrlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.imageUrlIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.imageUrlIndex);
        } else {
            proxyState.b().a(columnInfo.imageUrlIndex, value);
        }
    }

    public String realmGet$local1() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.local1Index);
    }

    /**
     * Same two-path write as realmSet$name. The three local columns are independent, so setting
     * local1 leaves local2 and local3 untouched.
     */
    public void realmSet$local1(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.local1Index, row.c(), true);
                } else {
                    row.b().a(columnInfo.local1Index, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.local1Index);
        } else {
            proxyState.b().a(columnInfo.local1Index, value);
        }
    }

    public String realmGet$local2() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.local2Index);
    }

    public void realmSet$local2(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.local2Index, row.c(), true);
                } else {
                    row.b().a(columnInfo.local2Index, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.local2Index);
        } else {
            proxyState.b().a(columnInfo.local2Index, value);
        }
    }

    public String realmGet$local3() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.local3Index);
    }

    public void realmSet$local3(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.local3Index, row.c(), true);
                } else {
                    row.b().a(columnInfo.local3Index, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.local3Index);
        } else {
            proxyState.b().a(columnInfo.local3Index, value);
        }
    }

    /**
     * Returns the stored string as is. Nothing in this class parses build_ym or checks its format.
     */
    public String realmGet$build_ym() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.build_ymIndex);
    }

    /**
     * Any string, empty ones included, is written exactly as given, and null goes through the
     * separate null call.
     */
    public void realmSet$build_ym(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.build_ymIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.build_ymIndex, row.c(), value, true);
                }
            }
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.build_ymIndex);
        } else {
            proxyState.b().a(columnInfo.build_ymIndex, value);
        }
    }

    /**
     * households is a primitive int column, and validateTable rejects a nullable one, so this
     * getter has no null case and always yields a number.
     */
    public int realmGet$households() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.householdsIndex);
    }

    /**
     * Primitive setters have no null branch and follow the same e() then c() gating as the String
     * setters.
     */
    public void realmSet$households(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.householdsIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.householdsIndex, value);
    }

    /**
     * price and pricePerArea are both plain ints read from INTEGER columns. No relationship
     * between them is computed or enforced here, so pricePerArea is only whatever was last
     * written.
     */
    public int realmGet$price() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.priceIndex);
    }

    public void realmSet$price(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.priceIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.priceIndex, value);
    }

    /**
     * The only FLOAT column. It is read with h and narrowed to float.
     */
    public float realmGet$size() {
        proxyState.a().e();
        return (float) proxyState.b().h(columnInfo.sizeIndex);
    }

    /**
     * Takes a float, matching the FLOAT type checked in validateTable. Changing the Java type to
     * double would also require changing the column type in createSchemaInfo and validateTable and
     * the copy in the constructor.
     */
    public void realmSet$size(float value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.sizeIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.sizeIndex, value);
    }

    /**
     * lat, lng and score are DOUBLE columns read with i. Values come back exactly as stored, and
     * this class does no range check on them.
     */
    public double realmGet$lat() {
        proxyState.a().e();
        return (double) proxyState.b().i(columnInfo.latIndex);
    }

    /**
     * Any double, NaN included, is passed on as given; this setter does no validation.
     */
    public void realmSet$lat(double value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.latIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.latIndex, value);
    }

    public double realmGet$lng() {
        proxyState.a().e();
        return (double) proxyState.b().i(columnInfo.lngIndex);
    }

    public void realmSet$lng(double value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.lngIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.lngIndex, value);
    }

    /**
     * Returned as stored; nothing here computes or bounds score.
     */
    public double realmGet$score() {
        proxyState.a().e();
        return (double) proxyState.b().i(columnInfo.scoreIndex);
    }

    public void realmSet$score(double value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.scoreIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.scoreIndex, value);
    }

    public int realmGet$pricePerArea() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.pricePerAreaIndex);
    }

    public void realmSet$pricePerArea(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.pricePerAreaIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.pricePerAreaIndex, value);
    }

    /**
     * A plain int, so this class does not stop a negative count from being stored or returned.
     */
    public int realmGet$transactionCnt() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.transactionCntIndex);
    }

    public void realmSet$transactionCnt(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.transactionCntIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.transactionCntIndex, value);
    }

    /**
     * Stored as an int, so the column cannot hold a fractional value such as 1.5. Any scaling or
     * rounding is left to the code that calls the setter.
     */
    public int realmGet$percentChange() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.percentChangeIndex);
    }

    public void realmSet$percentChange(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.percentChangeIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.percentChangeIndex, value);
    }

    public int realmGet$priceChange() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.priceChangeIndex);
    }

    public void realmSet$priceChange(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.priceChangeIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.priceChangeIndex, value);
    }

    /**
     * One of the two BOOLEAN columns, with zzim, that validateTable requires to be non-nullable
     * and indexed.
     */
    public boolean realmGet$view() {
        proxyState.a().e();
        return (boolean) proxyState.b().g(columnInfo.viewIndex);
    }

    public void realmSet$view(boolean value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.viewIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.viewIndex, value);
    }

    /**
     * zzim and zzimedAt are separate columns, and nothing here keeps them in step: setting one
     * never changes the other.
     */
    public boolean realmGet$zzim() {
        proxyState.a().e();
        return (boolean) proxyState.b().g(columnInfo.zzimIndex);
    }

    public void realmSet$zzim(boolean value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.zzimIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.zzimIndex, value);
    }

    /**
     * createdAt, updatedAt and zzimedAt are declared long in Java. Like the int fields, they are
     * read with f and checked as INTEGER columns, and validateTable's messages name their type
     * 'long'.
     */
    public long realmGet$createdAt() {
        proxyState.a().e();
        return (long) proxyState.b().f(columnInfo.createdAtIndex);
    }

    /**
     * No order between createdAt and updatedAt is enforced; each setter writes only its own
     * column.
     */
    public void realmSet$createdAt(long value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.createdAtIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.createdAtIndex, value);
    }

    public long realmGet$updatedAt() {
        proxyState.a().e();
        return (long) proxyState.b().f(columnInfo.updatedAtIndex);
    }

    public void realmSet$updatedAt(long value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.updatedAtIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.updatedAtIndex, value);
    }

    public long realmGet$zzimedAt() {
        proxyState.a().e();
        return (long) proxyState.b().f(columnInfo.zzimedAtIndex);
    }

    /**
     * Written with the same e() and c() gating as every other primitive setter. This is the last
     * column in FIELD_NAMES order.
     */
    public void realmSet$zzimedAt(long value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.zzimedAtIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().e();
        proxyState.b().a(columnInfo.zzimedAtIndex, value);
    }

    /**
     * Declares the expected layout in FIELD_NAMES order. The three booleans after each type follow
     * the pattern that validateTable enforces. Only id sets the first one. Only id, view and zzim
     * set the second one, and they are also the only fields checked for an index. Every non-String
     * field sets the third one, and these are the fields validateTable requires to be
     * non-nullable.
     */
    private static OsObjectSchemaInfo createSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ROAptDanji");
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("image_url", RealmFieldType.STRING, false, false, false);
        builder.a("local1", RealmFieldType.STRING, false, false, false);
        builder.a("local2", RealmFieldType.STRING, false, false, false);
        builder.a("local3", RealmFieldType.STRING, false, false, false);
        builder.a("build_ym", RealmFieldType.STRING, false, false, false);
        builder.a("households", RealmFieldType.INTEGER, false, false, true);
        builder.a("price", RealmFieldType.INTEGER, false, false, true);
        builder.a("size", RealmFieldType.FLOAT, false, false, true);
        builder.a("lat", RealmFieldType.DOUBLE, false, false, true);
        builder.a("lng", RealmFieldType.DOUBLE, false, false, true);
        builder.a("score", RealmFieldType.DOUBLE, false, false, true);
        builder.a("pricePerArea", RealmFieldType.INTEGER, false, false, true);
        builder.a("transactionCnt", RealmFieldType.INTEGER, false, false, true);
        builder.a("percentChange", RealmFieldType.INTEGER, false, false, true);
        builder.a("priceChange", RealmFieldType.INTEGER, false, false, true);
        builder.a("view", RealmFieldType.BOOLEAN, false, true, true);
        builder.a("zzim", RealmFieldType.BOOLEAN, false, true, true);
        builder.a("createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("updatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("zzimedAt", RealmFieldType.INTEGER, false, false, true);
        // The result of the final builder.a() call is the OsObjectSchemaInfo kept in schemaInfo.
        return builder.a();
    }

    /**
     * Returns the single instance built at class load, so every caller gets the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Checks an existing table against the expected layout and returns its column indexes only if
     * every check passes. It throws RealmMigrationNeededException at the first mismatch, so a file
     * with several problems reports only the first one. The order is: table, column count, primary
     * key, then for each field its presence, type and nullability, plus the index check for id,
     * view and zzim.
     */
    public static ROAptDanjiColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_ROAptDanji")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "The 'ROAptDanji' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_ROAptDanji");
        final long columnCount = table.b();
        // The column count is decided early. Fewer than 22 always fails; more than 22 fails unless
        // allowExtraColumns is true, in which case it is only logged. For example, 21 columns
        // throws whatever the flag, while 24 columns with the flag set logs 'expected 22 but was
        // 24' and carries on.
        if (columnCount != 22) {
            if (columnCount < 22) {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is less than expected - expected 22 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 22 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is more than expected - expected 22 but was " + columnCount);
            }
        }
        // Builds a lookup from each column's name from table.c(i) to its type from table.d(i), so
        // the checks below find fields by name whatever their column order. If two columns shared
        // a name, HashMap.put would keep only the later type.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Indexes are resolved before any field's presence is checked, so this runs even for a
        // table that fails later. It is returned only when every check passes.
        final ROAptDanjiColumnInfo columnInfo = new ROAptDanjiColumnInfo(sharedRealm, table);

        // The primary key must exist and must be the id column. table.c() is compared with the
        // resolved idIndex, and on a mismatch the message names the column found at table.c().
        if (!table.d()) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.c() != columnInfo.idIndex) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.c()) + " to field id");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // For primitive fields, table.b(index) must be false; for String fields further down, it
        // must be true. A mismatch in either direction throws, so changing a field between
        // nullable and primitive also needs matching changes here and in createSchemaInfo.
        if (table.b(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        // The result of table.a("id") is passed to table.l(...), and a false result throws with
        // the 'Index not defined' message. Only id, view and zzim face this check.
        if (!table.l(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // String columns pass only when table.b(index) is true, the reverse of the primitive
        // checks above. The same rule repeats for image_url, local1, local2, local3 and build_ym.
        if (!table.b(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("image_url")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'image_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("image_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'image_url' in existing Realm file.");
        }
        if (!table.b(columnInfo.imageUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'image_url' is required. Either set @Required to field 'image_url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("local1")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'local1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("local1") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'local1' in existing Realm file.");
        }
        if (!table.b(columnInfo.local1Index)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'local1' is required. Either set @Required to field 'local1' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("local2")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'local2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("local2") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'local2' in existing Realm file.");
        }
        if (!table.b(columnInfo.local2Index)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'local2' is required. Either set @Required to field 'local2' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("local3")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'local3' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("local3") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'local3' in existing Realm file.");
        }
        if (!table.b(columnInfo.local3Index)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'local3' is required. Either set @Required to field 'local3' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("build_ym")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'build_ym' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("build_ym") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'build_ym' in existing Realm file.");
        }
        if (!table.b(columnInfo.build_ymIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'build_ym' is required. Either set @Required to field 'build_ym' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("households")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'households' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("households") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'households' in existing Realm file.");
        }
        if (table.b(columnInfo.householdsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'households' does support null values in the existing Realm file. Use corresponding boxed type for field 'households' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("price")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("price") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'price' in existing Realm file.");
        }
        if (table.b(columnInfo.priceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'price' does support null values in the existing Realm file. Use corresponding boxed type for field 'price' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("size")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'size' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // size must be exactly FLOAT. A DOUBLE column fails here even though a float value would
        // fit in it.
        if (columnTypes.get("size") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'float' for field 'size' in existing Realm file.");
        }
        if (table.b(columnInfo.sizeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'size' does support null values in the existing Realm file. Use corresponding boxed type for field 'size' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lat")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'lat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lat") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'double' for field 'lat' in existing Realm file.");
        }
        if (table.b(columnInfo.latIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'lat' does support null values in the existing Realm file. Use corresponding boxed type for field 'lat' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lng")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'lng' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lng") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'double' for field 'lng' in existing Realm file.");
        }
        if (table.b(columnInfo.lngIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'lng' does support null values in the existing Realm file. Use corresponding boxed type for field 'lng' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("score")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'score' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("score") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'double' for field 'score' in existing Realm file.");
        }
        if (table.b(columnInfo.scoreIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'score' does support null values in the existing Realm file. Use corresponding boxed type for field 'score' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pricePerArea")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'pricePerArea' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pricePerArea") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'pricePerArea' in existing Realm file.");
        }
        if (table.b(columnInfo.pricePerAreaIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'pricePerArea' does support null values in the existing Realm file. Use corresponding boxed type for field 'pricePerArea' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("transactionCnt")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'transactionCnt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("transactionCnt") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'transactionCnt' in existing Realm file.");
        }
        if (table.b(columnInfo.transactionCntIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'transactionCnt' does support null values in the existing Realm file. Use corresponding boxed type for field 'transactionCnt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("percentChange")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'percentChange' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("percentChange") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'percentChange' in existing Realm file.");
        }
        if (table.b(columnInfo.percentChangeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'percentChange' does support null values in the existing Realm file. Use corresponding boxed type for field 'percentChange' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("priceChange")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'priceChange' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("priceChange") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'priceChange' in existing Realm file.");
        }
        if (table.b(columnInfo.priceChangeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'priceChange' does support null values in the existing Realm file. Use corresponding boxed type for field 'priceChange' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("view")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'view' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("view") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'view' in existing Realm file.");
        }
        if (table.b(columnInfo.viewIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'view' does support null values in the existing Realm file. Use corresponding boxed type for field 'view' or migrate using RealmObjectSchema.setNullable().");
        }
        // view's index check comes after its type and nullability checks, so a view column of the
        // wrong type reports the type error and never reaches this test.
        if (!table.l(table.a("view"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'view' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("zzim")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'zzim' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("zzim") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'zzim' in existing Realm file.");
        }
        if (table.b(columnInfo.zzimIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'zzim' does support null values in the existing Realm file. Use corresponding boxed type for field 'zzim' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!table.l(table.a("zzim"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'zzim' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("createdAt")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'createdAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The long fields must be INTEGER here, the same type required of the int fields above.
        if (columnTypes.get("createdAt") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'createdAt' in existing Realm file.");
        }
        if (table.b(columnInfo.createdAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'createdAt' does support null values in the existing Realm file. Use corresponding boxed type for field 'createdAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updatedAt")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'updatedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updatedAt") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'updatedAt' in existing Realm file.");
        }
        if (table.b(columnInfo.updatedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'updatedAt' does support null values in the existing Realm file. Use corresponding boxed type for field 'updatedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("zzimedAt")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'zzimedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("zzimedAt") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'zzimedAt' in existing Realm file.");
        }
        if (table.b(columnInfo.zzimedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'zzimedAt' does support null values in the existing Realm file. Use corresponding boxed type for field 'zzimedAt' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all 22 fields pass, and the caller receives the indexes resolved
        // before the checks.
        return columnInfo;
    }

    /**
     * Storage table name: the model name with a class_ prefix, the same string validateTable looks
     * up.
     */
    public static String getTableName() {
        return "class_ROAptDanji";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns a managed ROAptDanji holding object's values. A proxy already in a realm with the
     * same g() value is returned unchanged, and one whose realm has a different c field from
     * realm.c is rejected with IllegalArgumentException. Otherwise, when update is true and a row
     * already holds the same id, that row is overwritten; in every other case copy creates a new
     * row.
     */
    @SuppressWarnings("cast")
    public static ROAptDanji copyOrUpdate(Realm realm, ROAptDanji object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy with no realm, where proxy.b().a() is null, is handled like a plain object
            // and copied. So is a proxy whose realm has a matching c field but a different g()
            // value.
            if(proxy.b().a() != null) {
                if (proxy.b().a().c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (proxy.b().a().g().equals(realm.g())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check but used only on the update path, where it is filled in
        // for the new proxy and then passed to context.f() in the finally block.
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        // The cache maps source objects to their managed results for the whole operation, so an
        // object reached twice yields the same managed instance instead of being processed again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ROAptDanji) cachedRealmObject;
        } else {
            ROAptDanji realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.b(ROAptDanji.class);
                long pkColumnIndex = table.c();
                // Looks up the row whose primary key equals the source's id. For example, with
                // update true and id 7 already stored, a row index comes back and the update path
                // is taken. If id 7 is not stored, the result is -1, canUpdate becomes false, and
                // the object is copied into a new row.
                long rowIndex = table.b(pkColumnIndex, ((ROAptDanjiRealmProxyInterface) object).realmGet$id());
                // -1 means no row with this primary key exists yet
                if (rowIndex != -1L) {
                    try {
                        // The context is filled with this realm, the found row and the ROAptDanji
                        // column info before the proxy is constructed, so the new proxy's a() can
                        // pick them up. The false and the empty list are passed on as they are.
                        context.a(realm, table.g(rowIndex), realm.f.c(ROAptDanji.class), false, Collections.<String> emptyList());
                        realmObject = new ROAptDanjiRealmProxy();
                        // Cached before update copies any field, so a repeated reference to the
                        // same source during this operation returns this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // In a finally block so that context.f() runs whether or not constructing
                        // the proxy throws.
                        context.f();
                    }
                } else {
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                // copy creates the row with the source's id and fills in every other field.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new managed row keyed by the source's id and copies the other 21 fields into it.
     * If the cache already holds a result for this source, that result is returned and nothing is
     * created. The id is supplied at creation because realmSet$id cannot change it afterwards.
     */
    public static ROAptDanji copy(Realm realm, ROAptDanji newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ROAptDanji) cachedRealmObject;
        } else {
            // The id is boxed with Integer.valueOf and passed to realm.a together with false and
            // an empty list.
            ROAptDanji realmObject = realm.a(ROAptDanji.class, Integer.valueOf(((ROAptDanjiRealmProxyInterface) newObject).realmGet$id()), false, Collections.<String>emptyList());
            // Registered in the cache before the fields are copied, so the mapping exists while
            // this copy is still in progress.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ROAptDanjiRealmProxyInterface realmObjectSource = (ROAptDanjiRealmProxyInterface) newObject;
            ROAptDanjiRealmProxyInterface realmObjectCopy = (ROAptDanjiRealmProxyInterface) realmObject;

            // Follows FIELD_NAMES order with id left out. Each value is copied exactly as read
            // from the source, null strings and zero numbers included, so the new row mirrors the
            // source field for field.
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$image_url(realmObjectSource.realmGet$image_url());
            realmObjectCopy.realmSet$local1(realmObjectSource.realmGet$local1());
            realmObjectCopy.realmSet$local2(realmObjectSource.realmGet$local2());
            realmObjectCopy.realmSet$local3(realmObjectSource.realmGet$local3());
            realmObjectCopy.realmSet$build_ym(realmObjectSource.realmGet$build_ym());
            realmObjectCopy.realmSet$households(realmObjectSource.realmGet$households());
            realmObjectCopy.realmSet$price(realmObjectSource.realmGet$price());
            realmObjectCopy.realmSet$size(realmObjectSource.realmGet$size());
            realmObjectCopy.realmSet$lat(realmObjectSource.realmGet$lat());
            realmObjectCopy.realmSet$lng(realmObjectSource.realmGet$lng());
            realmObjectCopy.realmSet$score(realmObjectSource.realmGet$score());
            realmObjectCopy.realmSet$pricePerArea(realmObjectSource.realmGet$pricePerArea());
            realmObjectCopy.realmSet$transactionCnt(realmObjectSource.realmGet$transactionCnt());
            realmObjectCopy.realmSet$percentChange(realmObjectSource.realmGet$percentChange());
            realmObjectCopy.realmSet$priceChange(realmObjectSource.realmGet$priceChange());
            realmObjectCopy.realmSet$view(realmObjectSource.realmGet$view());
            realmObjectCopy.realmSet$zzim(realmObjectSource.realmGet$zzim());
            realmObjectCopy.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
            realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
            realmObjectCopy.realmSet$zzimedAt(realmObjectSource.realmGet$zzimedAt());
            return realmObject;
        }
    }

    /**
     * Overwrites all 21 non-id fields of the managed target with the source's values and returns
     * the target. This is a full replace, not a merge: a null string or a zero in the source
     * overwrites whatever the row held. The id is left as found, and the cache argument is passed
     * in but not consulted here.
     */
    static ROAptDanji update(Realm realm, ROAptDanji realmObject, ROAptDanji newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ROAptDanjiRealmProxyInterface realmObjectTarget = (ROAptDanjiRealmProxyInterface) realmObject;
        ROAptDanjiRealmProxyInterface realmObjectSource = (ROAptDanjiRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$image_url(realmObjectSource.realmGet$image_url());
        realmObjectTarget.realmSet$local1(realmObjectSource.realmGet$local1());
        realmObjectTarget.realmSet$local2(realmObjectSource.realmGet$local2());
        realmObjectTarget.realmSet$local3(realmObjectSource.realmGet$local3());
        realmObjectTarget.realmSet$build_ym(realmObjectSource.realmGet$build_ym());
        realmObjectTarget.realmSet$households(realmObjectSource.realmGet$households());
        realmObjectTarget.realmSet$price(realmObjectSource.realmGet$price());
        realmObjectTarget.realmSet$size(realmObjectSource.realmGet$size());
        realmObjectTarget.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectTarget.realmSet$lng(realmObjectSource.realmGet$lng());
        realmObjectTarget.realmSet$score(realmObjectSource.realmGet$score());
        realmObjectTarget.realmSet$pricePerArea(realmObjectSource.realmGet$pricePerArea());
        realmObjectTarget.realmSet$transactionCnt(realmObjectSource.realmGet$transactionCnt());
        realmObjectTarget.realmSet$percentChange(realmObjectSource.realmGet$percentChange());
        realmObjectTarget.realmSet$priceChange(realmObjectSource.realmGet$priceChange());
        realmObjectTarget.realmSet$view(realmObjectSource.realmGet$view());
        realmObjectTarget.realmSet$zzim(realmObjectSource.realmGet$zzim());
        realmObjectTarget.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
        realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        realmObjectTarget.realmSet$zzimedAt(realmObjectSource.realmGet$zzimedAt());
        return realmObject;
    }

    /**
     * Returns 'Invalid object' when RealmObject.isValid fails, so no row read is attempted.
     * Otherwise it lists every field in FIELD_NAMES order; for example, a row with id 7 and a null
     * name starts 'ROAptDanji = proxy[{id:7},{name:null},'. Each String getter is called twice,
     * once for the null test and once to append.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ROAptDanji = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image_url:");
        stringBuilder.append(realmGet$image_url() != null ? realmGet$image_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{local1:");
        stringBuilder.append(realmGet$local1() != null ? realmGet$local1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{local2:");
        stringBuilder.append(realmGet$local2() != null ? realmGet$local2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{local3:");
        stringBuilder.append(realmGet$local3() != null ? realmGet$local3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{build_ym:");
        stringBuilder.append(realmGet$build_ym() != null ? realmGet$build_ym() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{households:");
        stringBuilder.append(realmGet$households());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(realmGet$size());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lat:");
        stringBuilder.append(realmGet$lat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lng:");
        stringBuilder.append(realmGet$lng());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{score:");
        stringBuilder.append(realmGet$score());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pricePerArea:");
        stringBuilder.append(realmGet$pricePerArea());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transactionCnt:");
        stringBuilder.append(realmGet$transactionCnt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{percentChange:");
        stringBuilder.append(realmGet$percentChange());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceChange:");
        stringBuilder.append(realmGet$priceChange());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{view:");
        stringBuilder.append(realmGet$view());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zzim:");
        stringBuilder.append(realmGet$zzim());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zzimedAt:");
        stringBuilder.append(realmGet$zzimedAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns proxyState as is, which is null for a proxy whose a() has not run.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Combines the path string from proxyState.a().g(), the table name and the row index with the
     * usual 17 and 31 multipliers, with a null string counting as 0. The row index is folded to 32
     * bits by XOR of its high and low halves: 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003,
     * whose int cast is 3. It uses the same three parts as equals, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().i();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the path string, table name and row index, even if
     * they are different Java objects. Because of the getClass test, a plain ROAptDanji or any
     * other subclass never equals one of these proxies.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ROAptDanjiRealmProxy aROAptDanji = (ROAptDanjiRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aROAptDanji.proxyState.a().g();
        // Null-aware comparison: two null paths match, while one null and one non-null path do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().i();
        String otherTableName = aROAptDanji.proxyState.b().b().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row positions come from proxyState.b().c(), the same value that hashCode mixes in, so
        // the two methods stay consistent.
        if (proxyState.b().c() != aROAptDanji.proxyState.b().c()) return false;

        return true;
    }

}
