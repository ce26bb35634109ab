/*
 * Maps the 30 fields of ROAptItem onto columns of the class_ROAptItem table, so each field is read
 * and written through a table row rather than a Java field. validateTable checks a stored table
 * against the expected column names, types, nullability and itemId key, then returns the nested
 * ROAptItemColumnInfo that holds every column index. a() later takes a column info and a new
 * ProxyState from the shared object context, and each getter and setter pairs that state's row
 * with those indices. copyOrUpdate either updates the row that already has the source's itemId or
 * creates a new row through copy, and both paths record the result in the caller's cache.
 */
package io.realm;

import com.galrovia.jikbang4a.realm.object.ROAptItem;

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

public class ROAptItemRealmProxy extends ROAptItem
    implements RealmObjectProxy, ROAptItemRealmProxyInterface {

    /**
     * Holds one table column index per model field so that accessors never look up a column by
     * name at run time. One instance is built from a live Table in validateTable, and further
     * instances are made from it through the copy constructor.
     */
    static final class ROAptItemColumnInfo extends ColumnInfo {
        /**
         * Each of these 30 long fields holds the column index for the model field of the same
         * name. All are filled by the Table constructor and copied one by one in a(ColumnInfo,
         * ColumnInfo).
         */
        long itemIdIndex;
        long agentIdIndex;
        long itemImageIndex;
        long regDateIndex;
        long grossAreaNameIndex;
        long grossAreaIndex;
        long netAreaIndex;
        long agentUserNameIndex;
        long typeIndex;
        long agentNameIndex;
        long agentTelIndex;
        long agentPhoneIndex;
        long titleIndex;
        long floorIndex;
        long salesIndex;
        long depositIndex;
        long rentIndex;
        long aptNameIndex;
        long dongIndex;
        long isNewIndex;
        long aptIdIndex;
        long contactTypeIndex;
        long createdAtIndex;
        long updatedAtIndex;
        long sectionTypeIndex;
        long isZzimIndex;
        long viewTypeIndex;
        long rewardStatusIndex;
        long reportStatusIndex;
        long soldStatusIndex;

        /**
         * Resolves each index through the inherited a(table, name, type), passing the
         * RealmFieldType that the accessor expects: INTEGER for the int and long fields, STRING
         * for text and BOOLEAN for flags.
         */
        ROAptItemColumnInfo(SharedRealm realm, Table table) {
            // The 30 passed here equals the number of lookups below and the column count that
            // validateTable demands, so a new column has to change all three places together.
            super(30);
            // The lookups run in the same order as FIELD_NAMES and createExpectedObjectSchemaInfo,
            // which keeps the three lists easy to compare by eye.
            this.itemIdIndex = a(table, "itemId", RealmFieldType.INTEGER);
            this.agentIdIndex = a(table, "agentId", RealmFieldType.INTEGER);
            this.itemImageIndex = a(table, "itemImage", RealmFieldType.STRING);
            this.regDateIndex = a(table, "regDate", RealmFieldType.STRING);
            this.grossAreaNameIndex = a(table, "grossAreaName", RealmFieldType.STRING);
            this.grossAreaIndex = a(table, "grossArea", RealmFieldType.STRING);
            this.netAreaIndex = a(table, "netArea", RealmFieldType.STRING);
            this.agentUserNameIndex = a(table, "agentUserName", RealmFieldType.STRING);
            this.typeIndex = a(table, "type", RealmFieldType.STRING);
            this.agentNameIndex = a(table, "agentName", RealmFieldType.STRING);
            this.agentTelIndex = a(table, "agentTel", RealmFieldType.STRING);
            this.agentPhoneIndex = a(table, "agentPhone", RealmFieldType.STRING);
            this.titleIndex = a(table, "title", RealmFieldType.STRING);
            this.floorIndex = a(table, "floor", RealmFieldType.STRING);
            this.salesIndex = a(table, "sales", RealmFieldType.INTEGER);
            this.depositIndex = a(table, "deposit", RealmFieldType.INTEGER);
            this.rentIndex = a(table, "rent", RealmFieldType.INTEGER);
            this.aptNameIndex = a(table, "aptName", RealmFieldType.STRING);
            this.dongIndex = a(table, "dong", RealmFieldType.STRING);
            this.isNewIndex = a(table, "isNew", RealmFieldType.BOOLEAN);
            this.aptIdIndex = a(table, "aptId", RealmFieldType.INTEGER);
            this.contactTypeIndex = a(table, "contactType", RealmFieldType.INTEGER);
            this.createdAtIndex = a(table, "createdAt", RealmFieldType.INTEGER);
            this.updatedAtIndex = a(table, "updatedAt", RealmFieldType.INTEGER);
            this.sectionTypeIndex = a(table, "sectionType", RealmFieldType.STRING);
            this.isZzimIndex = a(table, "isZzim", RealmFieldType.BOOLEAN);
            this.viewTypeIndex = a(table, "viewType", RealmFieldType.INTEGER);
            this.rewardStatusIndex = a(table, "rewardStatus", RealmFieldType.BOOLEAN);
            this.reportStatusIndex = a(table, "reportStatus", RealmFieldType.BOOLEAN);
            this.soldStatusIndex = a(table, "soldStatus", RealmFieldType.BOOLEAN);
        }

        /**
         * Builds a second column info from an existing one: super receives the source and the
         * mutable flag, and then a(src, this) copies all 30 indices.
         */
        ROAptItemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call, every index in the new instance would keep its default of 0, and
            // every accessor using that copy would address the first column.
            a(src, this);
        }

        @Override
        protected final ColumnInfo a(boolean mutable) {
            return new ROAptItemColumnInfo(this, mutable);
        }

        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ROAptItemColumnInfo src = (ROAptItemColumnInfo) rawSrc;
            final ROAptItemColumnInfo dst = (ROAptItemColumnInfo) rawDst;
            dst.itemIdIndex = src.itemIdIndex;
            dst.agentIdIndex = src.agentIdIndex;
            dst.itemImageIndex = src.itemImageIndex;
            dst.regDateIndex = src.regDateIndex;
            dst.grossAreaNameIndex = src.grossAreaNameIndex;
            dst.grossAreaIndex = src.grossAreaIndex;
            dst.netAreaIndex = src.netAreaIndex;
            dst.agentUserNameIndex = src.agentUserNameIndex;
            dst.typeIndex = src.typeIndex;
            dst.agentNameIndex = src.agentNameIndex;
            dst.agentTelIndex = src.agentTelIndex;
            dst.agentPhoneIndex = src.agentPhoneIndex;
            dst.titleIndex = src.titleIndex;
            dst.floorIndex = src.floorIndex;
            dst.salesIndex = src.salesIndex;
            dst.depositIndex = src.depositIndex;
            dst.rentIndex = src.rentIndex;
            dst.aptNameIndex = src.aptNameIndex;
            dst.dongIndex = src.dongIndex;
            dst.isNewIndex = src.isNewIndex;
            dst.aptIdIndex = src.aptIdIndex;
            dst.contactTypeIndex = src.contactTypeIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
            dst.sectionTypeIndex = src.sectionTypeIndex;
            dst.isZzimIndex = src.isZzimIndex;
            dst.viewTypeIndex = src.viewTypeIndex;
            dst.rewardStatusIndex = src.rewardStatusIndex;
            dst.reportStatusIndex = src.reportStatusIndex;
            dst.soldStatusIndex = src.soldStatusIndex;
        }
    }
    /**
     * Set only in a(), from the object context; every accessor reads its column index through this
     * field.
     */
    private ROAptItemColumnInfo columnInfo;
    /**
     * Null until a() runs. The constructor, the accessors, b(), equals and hashCode all
     * dereference it without a null check.
     */
    private ProxyState<ROAptItem> proxyState;
    /**
     * Static initializers run in textual order, so this runs before FIELD_NAMES is assigned;
     * createExpectedObjectSchemaInfo must therefore not read FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Lists the model field names in column order, the same order used by ROAptItemColumnInfo and
     * the schema builder.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Built in a local list and published only once complete, so getFieldNames never exposes a
        // partly filled list.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("itemId");
        fieldNames.add("agentId");
        fieldNames.add("itemImage");
        fieldNames.add("regDate");
        fieldNames.add("grossAreaName");
        fieldNames.add("grossArea");
        fieldNames.add("netArea");
        fieldNames.add("agentUserName");
        fieldNames.add("type");
        fieldNames.add("agentName");
        fieldNames.add("agentTel");
        fieldNames.add("agentPhone");
        fieldNames.add("title");
        fieldNames.add("floor");
        fieldNames.add("sales");
        fieldNames.add("deposit");
        fieldNames.add("rent");
        fieldNames.add("aptName");
        fieldNames.add("dong");
        fieldNames.add("isNew");
        fieldNames.add("aptId");
        fieldNames.add("contactType");
        fieldNames.add("createdAt");
        fieldNames.add("updatedAt");
        fieldNames.add("sectionType");
        fieldNames.add("isZzim");
        fieldNames.add("viewType");
        fieldNames.add("rewardStatus");
        fieldNames.add("reportStatus");
        fieldNames.add("soldStatus");
        // The wrapper makes add, remove and set on the returned list throw
        // UnsupportedOperationException. Callers share this single instance.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no initializer, so a value assigned while the superclass constructor runs
     * survives into this body. If it is still null here, f() throws NullPointerException.
     */
    ROAptItemRealmProxy() {
        proxyState.f();
    }

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        // The context supplies everything the proxy needs. It is the same g_3 source that
        // copyOrUpdate loads through objectContext.a just before it constructs a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        // context.c() has to return a ROAptItemColumnInfo, or this cast throws ClassCastException.
        this.columnInfo = (ROAptItemColumnInfo) context.c();
        // ProxyState is created before the column info is used. The four calls below pass it the
        // context's a(), b(), d() and e() values, in that order.
        this.proxyState = new ProxyState<ROAptItem>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Reads the key column through the row's f accessor. f returns a value wide enough for long
     * (realmGet$createdAt returns it without a cast), so the int cast keeps only the low 32 bits.
     */
    @Override
    public int realmGet$itemId() {
        // Every getter calls proxyState.a().e() before it touches the row; keep that first step
        // when adding accessors.
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.itemIdIndex);
    }

    /**
     * Setting itemId never writes to the row. On the proxyState.e() branch the value is ignored;
     * otherwise the method throws RealmException after calling proxyState.a().e(). copy gives the
     * key to realm.a when the row is created, and updateObject leaves it alone.
     */
    @Override
    public void realmSet$itemId(int value) {
        // The empty block is deliberate: it lets copy and updateObject copy every field without a
        // special case for itemId while proxyState.e() holds.
        if (proxyState.e()) {
            // Primary Key
        } else {
            proxyState.a().e();
            throw new RealmException("Primary key field 'itemId' cannot be changed after object was created.");
        }
    }

    /**
     * Same int narrowing as realmGet$itemId. The column is declared non-nullable, so there is no
     * null case to handle.
     */
    @Override
    public int realmGet$agentId() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.agentIdIndex);
    }

    /**
     * Int setters follow two branches. When proxyState.e() is true, the write goes through the
     * row's b() object with row.c() and a trailing true, and only if proxyState.c() also holds; if
     * c() is false the value is dropped without error. Otherwise proxyState.a().e() runs first and
     * the row's a(index, value) stores it.
     */
    @Override
    public void realmSet$agentId(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                // The int argument widens to the long overload used by realmSet$createdAt. For
                // example, 250 is stored as 250L.
                row.b().a(columnInfo.agentIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.agentIdIndex, value);
        }
    }

    /**
     * String columns come back through the row's k accessor. Since the column is nullable, a null
     * result reaches the caller unchanged.
     */
    @Override
    public String realmGet$itemImage() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.itemImageIndex);
    }

    /**
     * A null value never reaches the value overloads. On the proxyState.e() path it takes the
     * three-argument a(index, row.c(), true); on the other path it takes the row's c(index).
     */
    @Override
    public void realmSet$itemImage(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                // This null split must stay in front of the value call, because these string
                // columns are checked to be nullable by validateTable.
                if (value == null) {
                    row.b().a(columnInfo.itemImageIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.itemImageIndex, row.c(), value, true);
                }
            }
        } else {
            // proxyState.a().e() runs before either the null or the value write, the same ordering
            // the getters use.
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.itemImageIndex);
            } else {
                proxyState.b().a(columnInfo.itemImageIndex, value);
            }
        }
    }

    /**
     * Reads regDate through k exactly as itemImage is read; the text is returned as stored, with
     * no parsing.
     */
    @Override
    public String realmGet$regDate() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.regDateIndex);
    }

    /**
     * Same null routing as realmSet$itemImage. For example, null on the second branch calls
     * c(regDateIndex) and "x" calls a(regDateIndex, "x").
     */
    @Override
    public void realmSet$regDate(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.regDateIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.regDateIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.regDateIndex);
            } else {
                proxyState.b().a(columnInfo.regDateIndex, value);
            }
        }
    }

    /**
     * Returns grossAreaName through the k accessor; may be null because the column allows nulls.
     */
    @Override
    public String realmGet$grossAreaName() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.grossAreaNameIndex);
    }

    /**
     * Follows the string setter pattern. When proxyState.e() is true but proxyState.c() is false,
     * the value is silently discarded.
     */
    @Override
    public void realmSet$grossAreaName(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.grossAreaNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.grossAreaNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.grossAreaNameIndex);
            } else {
                proxyState.b().a(columnInfo.grossAreaNameIndex, value);
            }
        }
    }

    /**
     * grossArea is stored as a STRING column, not a number, so callers receive the text unchanged.
     */
    @Override
    public String realmGet$grossArea() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.grossAreaIndex);
    }

    /**
     * Same two-branch, null-aware write as the other string setters, addressed by grossAreaIndex.
     */
    @Override
    public void realmSet$grossArea(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.grossAreaIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.grossAreaIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.grossAreaIndex);
            } else {
                proxyState.b().a(columnInfo.grossAreaIndex, value);
            }
        }
    }

    /**
     * netArea, like grossArea, is a nullable STRING column read through k.
     */
    @Override
    public String realmGet$netArea() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.netAreaIndex);
    }

    /**
     * Null routes to the three-argument a or to c(netAreaIndex); any other value goes to the value
     * overloads.
     */
    @Override
    public void realmSet$netArea(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.netAreaIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.netAreaIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.netAreaIndex);
            } else {
                proxyState.b().a(columnInfo.netAreaIndex, value);
            }
        }
    }

    /**
     * Reads agentUserName via k at agentUserNameIndex; a null stored value is returned as null.
     */
    @Override
    public String realmGet$agentUserName() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.agentUserNameIndex);
    }

    /**
     * String setter for agentUserName; its write order matches every other string setter, so copy
     * and updateObject need no special case.
     */
    @Override
    public void realmSet$agentUserName(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.agentUserNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.agentUserNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.agentUserNameIndex);
            } else {
                proxyState.b().a(columnInfo.agentUserNameIndex, value);
            }
        }
    }

    /**
     * type is a free-form STRING column; no set of allowed values is enforced here.
     */
    @Override
    public String realmGet$type() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.typeIndex);
    }

    /**
     * Null-aware write to typeIndex using the same branch test on proxyState.e() and
     * proxyState.c().
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.typeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.typeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.typeIndex);
            } else {
                proxyState.b().a(columnInfo.typeIndex, value);
            }
        }
    }

    /**
     * Returns agentName through k; the column is nullable per the schema builder.
     */
    @Override
    public String realmGet$agentName() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.agentNameIndex);
    }

    /**
     * String setter for agentName; on the proxyState.e() path nothing is written unless
     * proxyState.c() is true.
     */
    @Override
    public void realmSet$agentName(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.agentNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.agentNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.agentNameIndex);
            } else {
                proxyState.b().a(columnInfo.agentNameIndex, value);
            }
        }
    }

    /**
     * agentTel is read as plain text through k at agentTelIndex.
     */
    @Override
    public String realmGet$agentTel() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.agentTelIndex);
    }

    /**
     * Writes agentTel with the usual null split; any string, including an empty one, takes the
     * value overload.
     */
    @Override
    public void realmSet$agentTel(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.agentTelIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.agentTelIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.agentTelIndex);
            } else {
                proxyState.b().a(columnInfo.agentTelIndex, value);
            }
        }
    }

    /**
     * agentPhone is read through k like the other contact fields.
     */
    @Override
    public String realmGet$agentPhone() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.agentPhoneIndex);
    }

    /**
     * String setter for agentPhone, routed through agentPhoneIndex with the same null handling.
     */
    @Override
    public void realmSet$agentPhone(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.agentPhoneIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.agentPhoneIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.agentPhoneIndex);
            } else {
                proxyState.b().a(columnInfo.agentPhoneIndex, value);
            }
        }
    }

    /**
     * Returns title through k; null is possible because the column allows nulls.
     */
    @Override
    public String realmGet$title() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.titleIndex);
    }

    /**
     * Null-aware string write to titleIndex, following the same two-branch shape.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.titleIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.titleIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.titleIndex);
            } else {
                proxyState.b().a(columnInfo.titleIndex, value);
            }
        }
    }

    /**
     * floor is stored as a STRING column rather than an integer, so a value such as "B1" fits.
     */
    @Override
    public String realmGet$floor() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.floorIndex);
    }

    /**
     * String setter for floor; nulls take the dedicated null calls on both branches.
     */
    @Override
    public void realmSet$floor(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.floorIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.floorIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.floorIndex);
            } else {
                proxyState.b().a(columnInfo.floorIndex, value);
            }
        }
    }

    /**
     * sales is an INTEGER column narrowed to int by the cast; a stored value above 2147483647
     * would wrap.
     */
    @Override
    public int realmGet$sales() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.salesIndex);
    }

    /**
     * Int setter for sales; the value widens to long for the row write and is never null, because
     * the column is non-nullable.
     */
    @Override
    public void realmSet$sales(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.salesIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.salesIndex, value);
        }
    }

    /**
     * Reads deposit as an int through f with the same narrowing cast as sales.
     */
    @Override
    public int realmGet$deposit() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.depositIndex);
    }

    /**
     * Int setter for deposit using the same branch test as the other primitive setters.
     */
    @Override
    public void realmSet$deposit(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.depositIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.depositIndex, value);
        }
    }

    /**
     * rent is read through f and narrowed to int.
     */
    @Override
    public int realmGet$rent() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.rentIndex);
    }

    /**
     * Int setter for rent; on the proxyState.e() branch the write needs proxyState.c() to be true.
     */
    @Override
    public void realmSet$rent(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.rentIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.rentIndex, value);
        }
    }

    /**
     * Returns aptName through k; nullable STRING column.
     */
    @Override
    public String realmGet$aptName() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.aptNameIndex);
    }

    /**
     * String setter for aptName with the shared null routing.
     */
    @Override
    public void realmSet$aptName(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.aptNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.aptNameIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.aptNameIndex);
            } else {
                proxyState.b().a(columnInfo.aptNameIndex, value);
            }
        }
    }

    /**
     * dong is read through k at dongIndex and may be null.
     */
    @Override
    public String realmGet$dong() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.dongIndex);
    }

    /**
     * Null-aware write to dongIndex.
     */
    @Override
    public void realmSet$dong(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.dongIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.dongIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.dongIndex);
            } else {
                proxyState.b().a(columnInfo.dongIndex, value);
            }
        }
    }

    /**
     * Boolean columns are read through the row's g accessor rather than f or k.
     */
    @Override
    public boolean realmGet$isNew() {
        proxyState.a().e();
        return proxyState.b().g(columnInfo.isNewIndex);
    }

    /**
     * Boolean setter: same two branches as the int setters, passing the boolean to the boolean
     * overloads of a.
     */
    @Override
    public void realmSet$isNew(boolean value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.isNewIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isNewIndex, value);
        }
    }

    /**
     * aptId is an INTEGER column narrowed to int.
     */
    @Override
    public int realmGet$aptId() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.aptIdIndex);
    }

    /**
     * Int setter for aptId; no foreign key check happens here, only a plain integer write.
     */
    @Override
    public void realmSet$aptId(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.aptIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.aptIdIndex, value);
        }
    }

    /**
     * contactType is read through f and cast to int; no range check is applied.
     */
    @Override
    public int realmGet$contactType() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.contactTypeIndex);
    }

    /**
     * Int setter for contactType through contactTypeIndex.
     */
    @Override
    public void realmSet$contactType(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.contactTypeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.contactTypeIndex, value);
        }
    }

    /**
     * createdAt is returned as the full long with no cast, unlike the int-typed getters.
     */
    @Override
    public long realmGet$createdAt() {
        proxyState.a().e();
        return proxyState.b().f(columnInfo.createdAtIndex);
    }

    /**
     * Long setter for createdAt; it calls the same row overloads that the int setters reach by
     * widening.
     */
    @Override
    public void realmSet$createdAt(long value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.createdAtIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.createdAtIndex, value);
        }
    }

    /**
     * updatedAt, like createdAt, returns the stored long unchanged.
     */
    @Override
    public long realmGet$updatedAt() {
        proxyState.a().e();
        return proxyState.b().f(columnInfo.updatedAtIndex);
    }

    /**
     * Long setter for updatedAt using the standard two-branch write.
     */
    @Override
    public void realmSet$updatedAt(long value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.updatedAtIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.updatedAtIndex, value);
        }
    }

    /**
     * sectionType is a nullable STRING read through k.
     */
    @Override
    public String realmGet$sectionType() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.sectionTypeIndex);
    }

    /**
     * String setter for sectionType with null routed to the null calls.
     */
    @Override
    public void realmSet$sectionType(String value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.sectionTypeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.sectionTypeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.sectionTypeIndex);
            } else {
                proxyState.b().a(columnInfo.sectionTypeIndex, value);
            }
        }
    }

    /**
     * isZzim is read through g like the other boolean flags.
     */
    @Override
    public boolean realmGet$isZzim() {
        proxyState.a().e();
        return proxyState.b().g(columnInfo.isZzimIndex);
    }

    /**
     * Boolean setter for isZzim through isZzimIndex.
     */
    @Override
    public void realmSet$isZzim(boolean value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.isZzimIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.isZzimIndex, value);
        }
    }

    /**
     * viewType is read through f and narrowed to int.
     */
    @Override
    public int realmGet$viewType() {
        proxyState.a().e();
        return (int) proxyState.b().f(columnInfo.viewTypeIndex);
    }

    /**
     * Int setter for viewType following the primitive pattern.
     */
    @Override
    public void realmSet$viewType(int value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.viewTypeIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.viewTypeIndex, value);
        }
    }

    /**
     * rewardStatus is a non-nullable BOOLEAN read through g.
     */
    @Override
    public boolean realmGet$rewardStatus() {
        proxyState.a().e();
        return proxyState.b().g(columnInfo.rewardStatusIndex);
    }

    /**
     * Boolean setter for rewardStatus.
     */
    @Override
    public void realmSet$rewardStatus(boolean value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.rewardStatusIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.rewardStatusIndex, value);
        }
    }

    /**
     * reportStatus is read through g at reportStatusIndex.
     */
    @Override
    public boolean realmGet$reportStatus() {
        proxyState.a().e();
        return proxyState.b().g(columnInfo.reportStatusIndex);
    }

    /**
     * Boolean setter for reportStatus; same branch test as the other setters.
     */
    @Override
    public void realmSet$reportStatus(boolean value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.reportStatusIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.reportStatusIndex, value);
        }
    }

    /**
     * soldStatus is the last of the 30 columns, read through g.
     */
    @Override
    public boolean realmGet$soldStatus() {
        proxyState.a().e();
        return proxyState.b().g(columnInfo.soldStatusIndex);
    }

    /**
     * Boolean setter for soldStatus; it is also the final field copied by copy and updateObject.
     */
    @Override
    public void realmSet$soldStatus(boolean value) {
        if (proxyState.e()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                row.b().a(columnInfo.soldStatusIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.soldStatusIndex, value);
        }
    }

    /**
     * Describes the expected shape of the ROAptItem class to the Builder, one a(name, type, flag,
     * flag, flag) call per field in column order, and returns the result of builder.a(). Only
     * itemId has the first two flags set, matching the key and search-index checks in
     * validateTable. The third flag is true exactly for the INTEGER and BOOLEAN fields that
     * validateTable requires to be non-nullable, and false for every STRING field, which it
     * requires to be nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ROAptItem");
        // itemId is the only entry with all three flags true.
        builder.a("itemId", RealmFieldType.INTEGER, true, true, true);
        builder.a("agentId", RealmFieldType.INTEGER, false, false, true);
        builder.a("itemImage", RealmFieldType.STRING, false, false, false);
        builder.a("regDate", RealmFieldType.STRING, false, false, false);
        builder.a("grossAreaName", RealmFieldType.STRING, false, false, false);
        builder.a("grossArea", RealmFieldType.STRING, false, false, false);
        builder.a("netArea", RealmFieldType.STRING, false, false, false);
        builder.a("agentUserName", RealmFieldType.STRING, false, false, false);
        builder.a("type", RealmFieldType.STRING, false, false, false);
        builder.a("agentName", RealmFieldType.STRING, false, false, false);
        builder.a("agentTel", RealmFieldType.STRING, false, false, false);
        builder.a("agentPhone", RealmFieldType.STRING, false, false, false);
        builder.a("title", RealmFieldType.STRING, false, false, false);
        builder.a("floor", RealmFieldType.STRING, false, false, false);
        builder.a("sales", RealmFieldType.INTEGER, false, false, true);
        builder.a("deposit", RealmFieldType.INTEGER, false, false, true);
        builder.a("rent", RealmFieldType.INTEGER, false, false, true);
        builder.a("aptName", RealmFieldType.STRING, false, false, false);
        builder.a("dong", RealmFieldType.STRING, false, false, false);
        builder.a("isNew", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("aptId", RealmFieldType.INTEGER, false, false, true);
        builder.a("contactType", RealmFieldType.INTEGER, false, false, true);
        builder.a("createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("updatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("sectionType", RealmFieldType.STRING, false, false, false);
        builder.a("isZzim", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("viewType", RealmFieldType.INTEGER, false, false, true);
        builder.a("rewardStatus", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("reportStatus", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("soldStatus", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    /**
     * Returns the single instance built during class initialization; each call returns the same
     * object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an existing stored table against this model and returns its column info, throwing
     * RealmMigrationNeededException at the first mismatch. Checks run in a fixed order: table
     * presence, column count, primary key, and then for each field its presence, type and
     * nullability. For example, a table missing only dong fails at the dong presence check, after
     * all earlier fields have passed.
     */
    public static ROAptItemColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // The lookup uses the stored table name "class_ROAptItem", the same string returned by
        // getTableName.
        if (!sharedRealm.a("class_ROAptItem")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "The 'ROAptItem' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_ROAptItem");
        // table.b() gives the column count that every later check relies on.
        final long columnCount = table.b();
        // An exact count of 30 skips this block. Fewer always fails; more fails unless
        // allowExtraColumns is true. For example, 32 columns with allowExtraColumns set only logs
        // the count through RealmLog.a and continues.
        if (columnCount != 30) {
            if (columnCount < 30) {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is less than expected - expected 30 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 30 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is more than expected - expected 30 but was " + columnCount);
            }
        }
        // Maps each column name to its type so that the field checks can test presence and type
        // without repeated table queries.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Column positions run from 0 to columnCount-1; table.c(i) gives the name and table.d(i)
        // the type at position i.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // The column info is built before any per-field presence check, so all 30 name lookups in
        // its constructor run first.
        final ROAptItemColumnInfo columnInfo = new ROAptItemColumnInfo(sharedRealm, table);

        // table.d() must be true before the key column is compared, otherwise the method reports
        // that no primary key is defined.
        if (!table.d()) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'itemId' in existing Realm file. @PrimaryKey was added.");
        }
        // The table's key column, table.c(), must be the column resolved for itemId. The message
        // names the current key column through table.c(table.c()).
        if (table.c() != columnInfo.itemIdIndex) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.c()) + " to field itemId");
        }
        // From here each field gets up to three checks, in order: presence in columnTypes, an
        // exact type match, then nullability through table.b(index).
        if (!columnTypes.containsKey("itemId")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'itemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("itemId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'itemId' in existing Realm file.");
        }
        // For the int, long and boolean fields, table.b(index) must be false; if it is true, the
        // column is rejected.
        if (table.b(columnInfo.itemIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'itemId' does support null values in the existing Realm file. Use corresponding boxed type for field 'itemId' or migrate using RealmObjectSchema.setNullable().");
        }
        // itemId alone also needs table.l to hold for its column, found here by name through
        // table.a("itemId") rather than through itemIdIndex.
        if (!table.l(table.a("itemId"))) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'itemId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // agentId is checked the same way as itemId, apart from the key and index tests.
        if (!columnTypes.containsKey("agentId")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'agentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agentId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'agentId' in existing Realm file.");
        }
        if (table.b(columnInfo.agentIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'agentId' does support null values in the existing Realm file. Use corresponding boxed type for field 'agentId' or migrate using RealmObjectSchema.setNullable().");
        }
        // String fields invert the nullability test: table.b(index) must be true, otherwise the
        // message calls the field required.
        if (!columnTypes.containsKey("itemImage")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'itemImage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("itemImage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'itemImage' in existing Realm file.");
        }
        // This inverted test matches the false third flag given for string fields in
        // createExpectedObjectSchemaInfo.
        if (!table.b(columnInfo.itemImageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'itemImage' is required. Either set @Required to field 'itemImage' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("regDate")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'regDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("regDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'regDate' in existing Realm file.");
        }
        if (!table.b(columnInfo.regDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'regDate' is required. Either set @Required to field 'regDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("grossAreaName")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'grossAreaName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("grossAreaName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'grossAreaName' in existing Realm file.");
        }
        if (!table.b(columnInfo.grossAreaNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'grossAreaName' is required. Either set @Required to field 'grossAreaName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("grossArea")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'grossArea' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("grossArea") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'grossArea' in existing Realm file.");
        }
        if (!table.b(columnInfo.grossAreaIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'grossArea' is required. Either set @Required to field 'grossArea' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("netArea")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'netArea' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("netArea") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'netArea' in existing Realm file.");
        }
        if (!table.b(columnInfo.netAreaIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'netArea' is required. Either set @Required to field 'netArea' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("agentUserName")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'agentUserName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agentUserName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'agentUserName' in existing Realm file.");
        }
        if (!table.b(columnInfo.agentUserNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'agentUserName' is required. Either set @Required to field 'agentUserName' or migrate using RealmObjectSchema.setNullable().");
        }
        // type follows the string checks: present, STRING, and nullable.
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        if (!table.b(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'type' is required. Either set @Required to field 'type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("agentName")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'agentName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agentName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'agentName' in existing Realm file.");
        }
        if (!table.b(columnInfo.agentNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'agentName' is required. Either set @Required to field 'agentName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("agentTel")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'agentTel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agentTel") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'agentTel' in existing Realm file.");
        }
        if (!table.b(columnInfo.agentTelIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'agentTel' is required. Either set @Required to field 'agentTel' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("agentPhone")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'agentPhone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agentPhone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'agentPhone' in existing Realm file.");
        }
        if (!table.b(columnInfo.agentPhoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'agentPhone' is required. Either set @Required to field 'agentPhone' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.b(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("floor")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'floor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("floor") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'floor' in existing Realm file.");
        }
        if (!table.b(columnInfo.floorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'floor' is required. Either set @Required to field 'floor' or migrate using RealmObjectSchema.setNullable().");
        }
        // sales is the first of three consecutive INTEGER fields that must reject nulls.
        if (!columnTypes.containsKey("sales")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'sales' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sales") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'sales' in existing Realm file.");
        }
        if (table.b(columnInfo.salesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'sales' does support null values in the existing Realm file. Use corresponding boxed type for field 'sales' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("deposit")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'deposit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deposit") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'deposit' in existing Realm file.");
        }
        if (table.b(columnInfo.depositIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'deposit' does support null values in the existing Realm file. Use corresponding boxed type for field 'deposit' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("rent")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'rent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rent") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'rent' in existing Realm file.");
        }
        if (table.b(columnInfo.rentIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'rent' does support null values in the existing Realm file. Use corresponding boxed type for field 'rent' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("aptName")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'aptName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("aptName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'aptName' in existing Realm file.");
        }
        if (!table.b(columnInfo.aptNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'aptName' is required. Either set @Required to field 'aptName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("dong")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'dong' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dong") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'dong' in existing Realm file.");
        }
        if (!table.b(columnInfo.dongIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'dong' is required. Either set @Required to field 'dong' or migrate using RealmObjectSchema.setNullable().");
        }
        // isNew is the first BOOLEAN check; boolean fields use the non-nullable rule of the int
        // fields.
        if (!columnTypes.containsKey("isNew")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'isNew' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isNew") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'isNew' in existing Realm file.");
        }
        if (table.b(columnInfo.isNewIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'isNew' does support null values in the existing Realm file. Use corresponding boxed type for field 'isNew' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("aptId")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'aptId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("aptId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'aptId' in existing Realm file.");
        }
        if (table.b(columnInfo.aptIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'aptId' does support null values in the existing Realm file. Use corresponding boxed type for field 'aptId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contactType")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'contactType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contactType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'contactType' in existing Realm file.");
        }
        if (table.b(columnInfo.contactTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'contactType' does support null values in the existing Realm file. Use corresponding boxed type for field 'contactType' or migrate using RealmObjectSchema.setNullable().");
        }
        // createdAt and updatedAt are INTEGER in storage although their messages name the Java
        // type long.
        if (!columnTypes.containsKey("createdAt")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'createdAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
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
        if (!columnTypes.containsKey("sectionType")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'sectionType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sectionType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'sectionType' in existing Realm file.");
        }
        if (!table.b(columnInfo.sectionTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'sectionType' is required. Either set @Required to field 'sectionType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isZzim")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'isZzim' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isZzim") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'isZzim' in existing Realm file.");
        }
        if (table.b(columnInfo.isZzimIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'isZzim' does support null values in the existing Realm file. Use corresponding boxed type for field 'isZzim' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("viewType")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'viewType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("viewType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'viewType' in existing Realm file.");
        }
        if (table.b(columnInfo.viewTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'viewType' does support null values in the existing Realm file. Use corresponding boxed type for field 'viewType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("rewardStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'rewardStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rewardStatus") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'rewardStatus' in existing Realm file.");
        }
        if (table.b(columnInfo.rewardStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'rewardStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'rewardStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("reportStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'reportStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("reportStatus") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'reportStatus' in existing Realm file.");
        }
        if (table.b(columnInfo.reportStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'reportStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'reportStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        // soldStatus is the last field; passing it means all 30 columns matched.
        if (!columnTypes.containsKey("soldStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'soldStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("soldStatus") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'soldStatus' in existing Realm file.");
        }
        if (table.b(columnInfo.soldStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'soldStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'soldStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        // The column info returned here is the one whose indices the accessors later use, once a()
        // obtains it from the context.
        return columnInfo;
    }

    /**
     * Returns the same literal that validateTable tests and opens.
     */
    public static String getTableName() {
        return "class_ROAptItem";
    }

    /**
     * Returns the shared unmodifiable list; callers cannot alter it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Puts the values of object into realm and returns the resulting ROAptItem. When update is
     * true and a row with the same itemId exists, that row is overwritten through updateObject; in
     * every other case copy creates a new row. cache maps source objects to their results across a
     * single operation.
     */
    public static ROAptItem copyOrUpdate(Realm realm, ROAptItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy whose b().a() is non-null but whose field c differs from realm.c is rejected
        // with IllegalArgumentException. This test runs before the matching-g() shortcut below, so
        // such an object is never returned unchanged. ROAptItem instances that are not proxies
        // skip both tests.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy whose b().a().g() equals realm.g() is returned as is, with no cache entry and no
        // copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().g().equals(realm.g())) {
            return object;
        }
        // Taken from the same g_3 source that a() reads during proxy construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        // A source that is already cached returns its earlier result, so one source maps to one
        // managed object within an operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ROAptItem) cachedRealmObject;
        }

        ROAptItem realmObject = null;
        // Starts as the caller's update flag and is cleared if no row with the key exists, so
        // update=true still falls through to copy for a new itemId.
        boolean canUpdate = update;
        if (canUpdate) {
            // Look up an existing row with the same primary key to update in place.
            Table table = realm.b(ROAptItem.class);
            // The key column comes from table.c(), the same value validateTable required to equal
            // itemIdIndex.
            long pkColumnIndex = table.c();
            // Finds the row whose key column holds the source's itemId; -1L signals that no such
            // row exists.
            long rowIndex = table.b(pkColumnIndex, ((ROAptItemRealmProxyInterface) object).realmGet$itemId());
            if (rowIndex != -1L) {
                try {
                    // The context is loaded with the realm, the found row table.g(rowIndex), the
                    // column info from realm.f.c(ROAptItem.class), false and an empty list,
                    // immediately before the proxy is constructed.
                    objectContext.a(realm, table.g(rowIndex), realm.f.c(ROAptItem.class), false, Collections.<String>emptyList());
                    // The new proxy has no fields copied yet; updateObject fills them after this
                    // block.
                    realmObject = new ROAptItemRealmProxy();
                    // The cache entry is made before the field copy so that the source already
                    // maps to this proxy while its values are written.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Runs even if construction throws, so the context's f() always follows its
                    // a(...) call.
                    objectContext.f();
                }
            } else {
                // No row has this key, so the method creates one through copy rather than
                // updating.
                canUpdate = false;
            }
        }

        // For example, with update true and itemId 7 already stored, updateObject rewrites row 7;
        // with itemId 8 not stored, copy creates row 8.
        if (canUpdate) {
            return updateObject(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's itemId and copies the other 29 fields into it. A
     * cached result is returned first without creating anything.
     */
    public static ROAptItem copy(Realm realm, ROAptItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (ROAptItem) realmObject;
        }

        ROAptItem realmObject1 = null;

        // The key is passed at creation, which is why the field copy below never calls
        // realmSet$itemId, whose other branch throws.
        realmObject1 = realm.a(
            ROAptItem.class,
            ((ROAptItemRealmProxyInterface) newObject).realmGet$itemId(),
            false,
            Collections.<String>emptyList());
        // Cached before the field copy, so another lookup for the same source during this
        // operation returns the new object.
        cache.put(newObject, (RealmObjectProxy) realmObject1);

        // Values are read through the interface getters, so a plain object and a proxy source are
        // handled the same way.
        ROAptItemRealmProxyInterface realmObjectSource = (ROAptItemRealmProxyInterface) newObject;
        ROAptItemRealmProxyInterface realmObjectCopy = (ROAptItemRealmProxyInterface) realmObject1;

        // Fields are copied in column order; a field added to the model needs a line here and in
        // updateObject, or it keeps the new row's initial value.
        realmObjectCopy.realmSet$agentId(realmObjectSource.realmGet$agentId());
        realmObjectCopy.realmSet$itemImage(realmObjectSource.realmGet$itemImage());
        realmObjectCopy.realmSet$regDate(realmObjectSource.realmGet$regDate());
        realmObjectCopy.realmSet$grossAreaName(realmObjectSource.realmGet$grossAreaName());
        realmObjectCopy.realmSet$grossArea(realmObjectSource.realmGet$grossArea());
        realmObjectCopy.realmSet$netArea(realmObjectSource.realmGet$netArea());
        realmObjectCopy.realmSet$agentUserName(realmObjectSource.realmGet$agentUserName());
        realmObjectCopy.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectCopy.realmSet$agentName(realmObjectSource.realmGet$agentName());
        realmObjectCopy.realmSet$agentTel(realmObjectSource.realmGet$agentTel());
        realmObjectCopy.realmSet$agentPhone(realmObjectSource.realmGet$agentPhone());
        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$floor(realmObjectSource.realmGet$floor());
        realmObjectCopy.realmSet$sales(realmObjectSource.realmGet$sales());
        realmObjectCopy.realmSet$deposit(realmObjectSource.realmGet$deposit());
        realmObjectCopy.realmSet$rent(realmObjectSource.realmGet$rent());
        realmObjectCopy.realmSet$aptName(realmObjectSource.realmGet$aptName());
        realmObjectCopy.realmSet$dong(realmObjectSource.realmGet$dong());
        realmObjectCopy.realmSet$isNew(realmObjectSource.realmGet$isNew());
        realmObjectCopy.realmSet$aptId(realmObjectSource.realmGet$aptId());
        realmObjectCopy.realmSet$contactType(realmObjectSource.realmGet$contactType());
        realmObjectCopy.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
        realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        realmObjectCopy.realmSet$sectionType(realmObjectSource.realmGet$sectionType());
        realmObjectCopy.realmSet$isZzim(realmObjectSource.realmGet$isZzim());
        realmObjectCopy.realmSet$viewType(realmObjectSource.realmGet$viewType());
        realmObjectCopy.realmSet$rewardStatus(realmObjectSource.realmGet$rewardStatus());
        realmObjectCopy.realmSet$reportStatus(realmObjectSource.realmGet$reportStatus());
        realmObjectCopy.realmSet$soldStatus(realmObjectSource.realmGet$soldStatus());

        return realmObject1;
    }

    static ROAptItem updateObject(Realm realm, ROAptItem realmObject, ROAptItem newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Overwrites every non-key field of the existing target with the source's values and
        // returns the target. itemId is skipped because the row was found by that value.
        ROAptItemRealmProxyInterface realmObjectTarget = (ROAptItemRealmProxyInterface) realmObject;
        ROAptItemRealmProxyInterface realmObjectSource = (ROAptItemRealmProxyInterface) newObject;

        // String fields copied here pass nulls through, so a null in the source clears the stored
        // text rather than keeping the old value.
        realmObjectTarget.realmSet$agentId(realmObjectSource.realmGet$agentId());
        realmObjectTarget.realmSet$itemImage(realmObjectSource.realmGet$itemImage());
        realmObjectTarget.realmSet$regDate(realmObjectSource.realmGet$regDate());
        realmObjectTarget.realmSet$grossAreaName(realmObjectSource.realmGet$grossAreaName());
        realmObjectTarget.realmSet$grossArea(realmObjectSource.realmGet$grossArea());
        realmObjectTarget.realmSet$netArea(realmObjectSource.realmGet$netArea());
        realmObjectTarget.realmSet$agentUserName(realmObjectSource.realmGet$agentUserName());
        realmObjectTarget.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectTarget.realmSet$agentName(realmObjectSource.realmGet$agentName());
        realmObjectTarget.realmSet$agentTel(realmObjectSource.realmGet$agentTel());
        realmObjectTarget.realmSet$agentPhone(realmObjectSource.realmGet$agentPhone());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$floor(realmObjectSource.realmGet$floor());
        realmObjectTarget.realmSet$sales(realmObjectSource.realmGet$sales());
        realmObjectTarget.realmSet$deposit(realmObjectSource.realmGet$deposit());
        realmObjectTarget.realmSet$rent(realmObjectSource.realmGet$rent());
        realmObjectTarget.realmSet$aptName(realmObjectSource.realmGet$aptName());
        realmObjectTarget.realmSet$dong(realmObjectSource.realmGet$dong());
        realmObjectTarget.realmSet$isNew(realmObjectSource.realmGet$isNew());
        realmObjectTarget.realmSet$aptId(realmObjectSource.realmGet$aptId());
        realmObjectTarget.realmSet$contactType(realmObjectSource.realmGet$contactType());
        realmObjectTarget.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
        realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
        realmObjectTarget.realmSet$sectionType(realmObjectSource.realmGet$sectionType());
        realmObjectTarget.realmSet$isZzim(realmObjectSource.realmGet$isZzim());
        realmObjectTarget.realmSet$viewType(realmObjectSource.realmGet$viewType());
        realmObjectTarget.realmSet$rewardStatus(realmObjectSource.realmGet$rewardStatus());
        realmObjectTarget.realmSet$reportStatus(realmObjectSource.realmGet$reportStatus());
        realmObjectTarget.realmSet$soldStatus(realmObjectSource.realmGet$soldStatus());
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy that is not valid prints "Invalid object" instead of reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as ROAptItem = proxy[{itemId:5},{agentId:2},{itemImage:null},...]
        // with one braced pair per field in column order.
        StringBuilder stringBuilder = new StringBuilder("ROAptItem = proxy[");
        stringBuilder.append("{itemId:");
        stringBuilder.append(realmGet$itemId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{agentId:");
        stringBuilder.append(realmGet$agentId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemImage:");
        // Each nullable string getter is called twice, once for the test and once for the value,
        // so it reads the row twice.
        stringBuilder.append(realmGet$itemImage() != null ? realmGet$itemImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regDate:");
        stringBuilder.append(realmGet$regDate() != null ? realmGet$regDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{grossAreaName:");
        stringBuilder.append(realmGet$grossAreaName() != null ? realmGet$grossAreaName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{grossArea:");
        stringBuilder.append(realmGet$grossArea() != null ? realmGet$grossArea() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{netArea:");
        stringBuilder.append(realmGet$netArea() != null ? realmGet$netArea() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{agentUserName:");
        stringBuilder.append(realmGet$agentUserName() != null ? realmGet$agentUserName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{agentName:");
        stringBuilder.append(realmGet$agentName() != null ? realmGet$agentName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{agentTel:");
        stringBuilder.append(realmGet$agentTel() != null ? realmGet$agentTel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{agentPhone:");
        stringBuilder.append(realmGet$agentPhone() != null ? realmGet$agentPhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{floor:");
        stringBuilder.append(realmGet$floor() != null ? realmGet$floor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sales:");
        stringBuilder.append(realmGet$sales());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deposit:");
        stringBuilder.append(realmGet$deposit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rent:");
        stringBuilder.append(realmGet$rent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{aptName:");
        stringBuilder.append(realmGet$aptName() != null ? realmGet$aptName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dong:");
        stringBuilder.append(realmGet$dong() != null ? realmGet$dong() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNew:");
        stringBuilder.append(realmGet$isNew());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{aptId:");
        stringBuilder.append(realmGet$aptId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contactType:");
        stringBuilder.append(realmGet$contactType());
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
        stringBuilder.append("{sectionType:");
        stringBuilder.append(realmGet$sectionType() != null ? realmGet$sectionType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isZzim:");
        stringBuilder.append(realmGet$isZzim());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewType:");
        stringBuilder.append(realmGet$viewType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rewardStatus:");
        stringBuilder.append(realmGet$rewardStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reportStatus:");
        stringBuilder.append(realmGet$reportStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{soldStatus:");
        stringBuilder.append(realmGet$soldStatus());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the proxy's state, which is null until a() has run.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        // Identity and null checks come first; getClass() then requires the exact proxy class, so
        // a plain ROAptItem never equals a proxy.
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        // The cast is safe after the getClass() check.
        ROAptItemRealmProxy aROAptItem = (ROAptItemRealmProxy)o;

        // The g() strings of both proxyState.a() values must match; two nulls count as equal.
        String path = proxyState.a().g();
        String otherPath = aROAptItem.proxyState.a().g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // The i() names of the row tables must match too, compared with the same null handling.
        String tableName = proxyState.b().b().i();
        String otherTableName = aROAptItem.proxyState.b().b().i();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Finally the row c() values must be equal. Two separate proxy instances for the same row
        // therefore compare equal.
        if (proxyState.b().c() != aROAptItem.proxyState.b().c()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same path, table name and row c() values that equals compares.
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().b().i();
        long rowIndex = proxyState.b().c();

        // Combines the three values with the usual 31 multiplier. For example, with both strings
        // null and row value 5, the result is 17, then 527, then 16337, then 506447 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row value into 32 bits by XOR of its high and low halves; any value
        // below 2^32 passes through unchanged, so 5 stays 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
