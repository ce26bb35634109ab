/*
 * Proxy that stores the nine fields of an RORoomFilter in the columns of the table
 * "class_RORoomFilter" instead of in Java fields. RORoomFilterColumnInfo holds one column index
 * per field, and each realmGet$/realmSet$ method reads or writes the row in proxyState at that
 * index. On the static side, createExpectedObjectSchemaInfo describes the wanted schema, and
 * validateTable compares an existing table against it before returning the column info that
 * proxies use. copyOrUpdate, copy and update move field values from a source object into a row
 * owned by a Realm, sharing a cache map so that each source is handled once. The instance method
 * a() sets columnInfo and proxyState, and every accessor dereferences both, so a() has to run
 * before any accessor.
 */
package io.realm;

import com.galrovia.jikbang4a.realm.object.RORoomFilter;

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

/**
 * Subclasses the model type so that a bound proxy can be used wherever RORoomFilter is expected,
 * with all field access redirected through the overrides below.
 */
public class RORoomFilterRealmProxy extends RORoomFilter
    implements RealmObjectProxy, RORoomFilterRealmProxyInterface {

  /**
   * Holds the column position of each persisted field as a long, so an accessor reaches its column
   * without looking up a name on each call. An instance is built either from a table (first
   * constructor) or by copying another instance (second constructor).
   */
  static final class RORoomFilterColumnInfo extends ColumnInfo {
    long dealTypeIndex;
    long depositStartIndex;
    long depositEndIndex;
    long rentStartIndex;
    long rentEndIndex;
    long includeManageCostIndex;
    long roomTypesIndex;
    long floorTypesIndex;
    long parkingIndex;

    RORoomFilterColumnInfo(SharedRealm realm, Table table) {
      // The 9 matches the nine index fields, the nine names in FIELD_NAMES, the nine builder
      // entries and the count checked in validateTable, so adding a field means changing all of
      // them together.
      super(9);
      // Each index comes from a(...), given the table, the column name and the type this proxy
      // reads the field as. The names and types must agree with createExpectedObjectSchemaInfo and
      // validateTable.
      this.dealTypeIndex = a(table, "dealType", RealmFieldType.STRING);
      this.depositStartIndex = a(table, "depositStart", RealmFieldType.INTEGER);
      this.depositEndIndex = a(table, "depositEnd", RealmFieldType.INTEGER);
      this.rentStartIndex = a(table, "rentStart", RealmFieldType.INTEGER);
      this.rentEndIndex = a(table, "rentEnd", RealmFieldType.INTEGER);
      this.includeManageCostIndex = a(table, "includeManageCost", RealmFieldType.BOOLEAN);
      this.roomTypesIndex = a(table, "roomTypes", RealmFieldType.STRING);
      this.floorTypesIndex = a(table, "floorTypes", RealmFieldType.STRING);
      this.parkingIndex = a(table, "parking", RealmFieldType.BOOLEAN);
    }

    /**
     * Passes the mutable flag to the super constructor, then fills in the nine indices through the
     * a(ColumnInfo, ColumnInfo) override below.
     */
    RORoomFilterColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      a(src, this);
    }

    /**
     * Produces a new instance that carries all nine indices of this one, by way of the copy
     * constructor.
     */
    @Override
    protected final ColumnInfo a(boolean mutable) {
      return new RORoomFilterColumnInfo(this, mutable);
    }

    @Override
    protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both casts throw ClassCastException if either argument is another ColumnInfo subclass. A
      // field added to this class must also be copied here, or copies would leave its index at the
      // long default of 0.
      final RORoomFilterColumnInfo src = (RORoomFilterColumnInfo) rawSrc;
      final RORoomFilterColumnInfo dst = (RORoomFilterColumnInfo) rawDst;
      dst.dealTypeIndex = src.dealTypeIndex;
      dst.depositStartIndex = src.depositStartIndex;
      dst.depositEndIndex = src.depositEndIndex;
      dst.rentStartIndex = src.rentStartIndex;
      dst.rentEndIndex = src.rentEndIndex;
      dst.includeManageCostIndex = src.includeManageCostIndex;
      dst.roomTypesIndex = src.roomTypesIndex;
      dst.floorTypesIndex = src.floorTypesIndex;
      dst.parkingIndex = src.parkingIndex;
    }
  }

  /**
   * Stays null until a() assigns it from the object context, which is why the accessors can only
   * run after a() has bound this proxy.
   */
  private RORoomFilterColumnInfo columnInfo;
  private ProxyState<RORoomFilter> proxyState;
  /**
   * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  private static final List<String> FIELD_NAMES;
  static {
    // The names are added in the same order as the column info fields and the schema builder
    // calls. The list is wrapped as unmodifiable so that callers of getFieldNames cannot change
    // the shared copy.
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("dealType");
    fieldNames.add("depositStart");
    fieldNames.add("depositEnd");
    fieldNames.add("rentStart");
    fieldNames.add("rentEnd");
    fieldNames.add("includeManageCost");
    fieldNames.add("roomTypes");
    fieldNames.add("floorTypes");
    fieldNames.add("parking");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Package-private, so proxies are created from within io.realm, as copyOrUpdate does after
   * filling the object context.
   */
  RORoomFilterRealmProxy() {
    proxyState.f();
  }

  // Binds this proxy to the realm, row and column info of the current object context.
  @Override
  public void a() {
    // Because of this early return, repeated calls are harmless: the first binding stays in place
    // and any later context contents are ignored.
    if (this.proxyState != null) {
      return;
    }
    // copyOrUpdate fills this context with objectContext.a(realm, row, column info, false, empty
    // list) before it constructs a proxy, and calls f() afterwards. The values read here therefore
    // come from that call.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast only succeeds if the context holds column info built for this class. The four
    // values passed to proxyState below come from the same context.
    this.columnInfo = (RORoomFilterColumnInfo) context.c();
    this.proxyState = new ProxyState<RORoomFilter>(this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a(context.e());
  }

  @Override
  public String realmGet$dealType() {
    proxyState.a().e();
    // Reads the string at dealTypeIndex from the bound row. The cast to String matches the STRING
    // type that validateTable checks for this column.
    return (java.lang.String) proxyState.b().k(columnInfo.dealTypeIndex);
  }

  @Override
  public void realmSet$dealType(java.lang.String value) {
    // When proxyState.e() is true the call returns without writing; otherwise it always throws.
    // The key can therefore only be set when the row is created, and copy passes it to
    // realm.a(...) for that reason.
    if (proxyState.e()) {
      // Primary Key
      return;
    }
    proxyState.a().e();
    throw new RealmException("Primary key field 'dealType' cannot be changed after object was created.");
  }

  @Override
  public int realmGet$depositStart() {
    proxyState.a().e();
    // The row returns a long, which is narrowed to int here. Values written by
    // realmSet$depositStart start as int and are widened to long, so they come back unchanged.
    return (int) proxyState.b().f(columnInfo.depositStartIndex);
  }

  @Override
  public void realmSet$depositStart(int value) {
    // Two paths. If proxyState.e() is true, the value goes through row.b() with the row position
    // row.c() and a final true, but only when proxyState.c() is also true; otherwise nothing is
    // written. If e() is false, the value is written directly to the row after proxyState.a().e().
    if (proxyState.e()) {
      if (!proxyState.c()) {
        // No-op
      } else {
        final Row row = proxyState.b();
        row.b().a(columnInfo.depositStartIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    // Widening the int to long for the row's integer setter never loses information.
    proxyState.b().a(columnInfo.depositStartIndex, (long) value);
  }

  @Override
  public int realmGet$depositEnd() {
    proxyState.a().e();
    // Narrowed from long to int in the same way as realmGet$depositStart.
    return (int) proxyState.b().f(columnInfo.depositEndIndex);
  }

  @Override
  public void realmSet$depositEnd(int value) {
    // Same two-path write as realmSet$depositStart, applied to depositEndIndex.
    if (proxyState.e()) {
      if (!proxyState.c()) {
        // No-op
      } else {
        final Row row = proxyState.b();
        row.b().a(columnInfo.depositEndIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.depositEndIndex, (long) value);
  }

  @Override
  public int realmGet$rentStart() {
    proxyState.a().e();
    // The int narrowing matches the int widening done in realmSet$rentStart.
    return (int) proxyState.b().f(columnInfo.rentStartIndex);
  }

  @Override
  public void realmSet$rentStart(int value) {
    // Same two-path write pattern, applied to rentStartIndex.
    if (proxyState.e()) {
      if (!proxyState.c()) {
        // No-op
      } else {
        final Row row = proxyState.b();
        row.b().a(columnInfo.rentStartIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.rentStartIndex, (long) value);
  }

  @Override
  public int realmGet$rentEnd() {
    proxyState.a().e();
    // The stored long is narrowed to int.
    return (int) proxyState.b().f(columnInfo.rentEndIndex);
  }

  @Override
  public void realmSet$rentEnd(int value) {
    // Same two-path write pattern, applied to rentEndIndex.
    if (proxyState.e()) {
      if (!proxyState.c()) {
        // No-op
      } else {
        final Row row = proxyState.b();
        row.b().a(columnInfo.rentEndIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.rentEndIndex, (long) value);
  }

  @Override
  public boolean realmGet$includeManageCost() {
    proxyState.a().e();
    // Reads a boolean from the row. validateTable rejects a nullable column for this field, so
    // there is no null case to handle.
    return (boolean) proxyState.b().g(columnInfo.includeManageCostIndex);
  }

  @Override
  public void realmSet$includeManageCost(boolean value) {
    // Same two-path write pattern as the int setters, with the boolean passed as it is.
    if (proxyState.e()) {
      if (!proxyState.c()) {
        // No-op
      } else {
        final Row row = proxyState.b();
        row.b().a(columnInfo.includeManageCostIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.includeManageCostIndex, (boolean) value);
  }

  @Override
  public java.lang.String realmGet$roomTypes() {
    proxyState.a().e();
    // Unlike the int and boolean getters, this one can return null: validateTable requires
    // roomTypes to be nullable, and realmSet$roomTypes can store null.
    return (java.lang.String) proxyState.b().k(columnInfo.roomTypesIndex);
  }

  @Override
  public void realmSet$roomTypes(java.lang.String value) {
    if (proxyState.e()) {
      if (!proxyState.c()) {
        // No-op
      } else {
        final Row row = proxyState.b();
        // A null value is written with a call that has no value argument, and returns before the
        // string write. Both calls pass true as the last argument, like the other setters on this
        // path.
        if (value == null) {
          row.b().a(columnInfo.roomTypesIndex, row.c(), true);
          return;
        }
        row.b().a(columnInfo.roomTypesIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    // On the direct path, null goes to c(index) instead of the string setter a(index, value).
    if (value == null) {
      proxyState.b().c(columnInfo.roomTypesIndex);
      return;
    }
    proxyState.b().a(columnInfo.roomTypesIndex, value);
  }

  @Override
  public java.lang.String realmGet$floorTypes() {
    proxyState.a().e();
    // May return null, for the same reasons as realmGet$roomTypes.
    return (java.lang.String) proxyState.b().k(columnInfo.floorTypesIndex);
  }

  @Override
  public void realmSet$floorTypes(java.lang.String value) {
    // Follows realmSet$roomTypes step for step, including its separate handling of null, but on
    // floorTypesIndex.
    if (proxyState.e()) {
      if (!proxyState.c()) {
        // No-op
      } else {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.floorTypesIndex, row.c(), true);
          return;
        }
        row.b().a(columnInfo.floorTypesIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    if (value == null) {
      proxyState.b().c(columnInfo.floorTypesIndex);
      return;
    }
    proxyState.b().a(columnInfo.floorTypesIndex, value);
  }

  @Override
  public boolean realmGet$parking() {
    proxyState.a().e();
    // Reads a non-null boolean, as validateTable requires for this column.
    return (boolean) proxyState.b().g(columnInfo.parkingIndex);
  }

  @Override
  public void realmSet$parking(boolean value) {
    // Same two-path write pattern as realmSet$includeManageCost, applied to parkingIndex.
    if (proxyState.e()) {
      if (!proxyState.c()) {
        // No-op
      } else {
        final Row row = proxyState.b();
        row.b().a(columnInfo.parkingIndex, row.c(), value, true);
      }
      return;
    }
    proxyState.a().e();
    proxyState.b().a(columnInfo.parkingIndex, (boolean) value);
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The three flags in each entry line up with what validateTable checks. Only dealType has the
    // first two set, and it is the field validateTable checks for a primary key and a search
    // index. The last flag is true for exactly the six int and boolean fields that validateTable
    // rejects as nullable, and false for the three strings.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RORoomFilter");
    builder.a("dealType", RealmFieldType.STRING, true, true, false);
    builder.a("depositStart", RealmFieldType.INTEGER, false, false, true);
    builder.a("depositEnd", RealmFieldType.INTEGER, false, false, true);
    builder.a("rentStart", RealmFieldType.INTEGER, false, false, true);
    builder.a("rentEnd", RealmFieldType.INTEGER, false, false, true);
    builder.a("includeManageCost", RealmFieldType.BOOLEAN, false, false, true);
    builder.a("roomTypes", RealmFieldType.STRING, false, false, false);
    builder.a("floorTypes", RealmFieldType.STRING, false, false, false);
    builder.a("parking", RealmFieldType.BOOLEAN, false, false, true);
    return builder.a();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    // Returns the instance built when the class loaded, not a new object on each call.
    return expectedObjectSchemaInfo;
  }

  /**
   * The checks run in a fixed order and stop at the first mismatch, each throwing
   * RealmMigrationNeededException with sharedRealm.g() and a message. The only mismatch that
   * passes is a column count above 9 when allowExtraColumns is true, which is logged instead. The
   * result is column info built from the table.
   */
  public static RORoomFilterColumnInfo validateTable(
      SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.a("class_RORoomFilter")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "The 'RORoomFilter' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.b("class_RORoomFilter");
    final long columnCount = table.b();
    // Example: 11 columns with allowExtraColumns true logs "expected 9 but was 11" and continues;
    // with false, it throws. 8 columns always throws.
    if (columnCount != 9) {
      if (columnCount < 9) {
        throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is less than expected - expected 9 but was " + columnCount);
      }
      if (allowExtraColumns) {
        RealmLog.a("Field count is more than expected - expected 9 but was %1$d", columnCount);
      } else {
        throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is more than expected - expected 9 but was " + columnCount);
      }
    }
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    // Maps every column name to its type, extra columns included, so the per-field checks below
    // find columns by name whatever their order.
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.c(i), table.d(i));
    }

    // Built before the per-field checks because its dealTypeIndex is compared with the table's
    // primary key column just below.
    final RORoomFilterColumnInfo columnInfo = new RORoomFilterColumnInfo(sharedRealm, table);

    // Check primary key
    if (!table.d()) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'dealType' in existing Realm file. @PrimaryKey was added.");
    }
    long primaryKeyColumnIndex = table.c();
    // Example: if the table's primary key column is at 3 but dealTypeIndex is 0, the message names
    // the field at position 3 as the old key.
    if (primaryKeyColumnIndex != columnInfo.dealTypeIndex) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.c()) + " to field dealType");
    }

    // Each field is checked in the same sequence: present, then of the right type, then
    // nullability. dealType must also be indexed.
    if (!columnTypes.containsKey("dealType")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'dealType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("dealType") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'dealType' in existing Realm file.");
    }
    // dealType passes only when table.b(index) is true, the same outcome required for roomTypes
    // and floorTypes. The int and boolean fields pass only when it is false.
    if (!table.b(columnInfo.dealTypeIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "@PrimaryKey field 'dealType' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
    }
    // The index check finds the column again by name through table.a("dealType") instead of using
    // columnInfo.dealTypeIndex.
    if (!table.l(table.a("dealType"))) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'dealType' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    }
    if (!columnTypes.containsKey("depositStart")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'depositStart' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("depositStart") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'depositStart' in existing Realm file.");
    }
    // For an int field, the check fails when table.b(index) is true; nullable int columns are
    // rejected because the accessors use a primitive int.
    if (table.b(columnInfo.depositStartIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'depositStart' does support null values in the existing Realm file. Use corresponding boxed type for field 'depositStart' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("depositEnd")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'depositEnd' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("depositEnd") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'depositEnd' in existing Realm file.");
    }
    if (table.b(columnInfo.depositEndIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'depositEnd' does support null values in the existing Realm file. Use corresponding boxed type for field 'depositEnd' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("rentStart")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'rentStart' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("rentStart") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'rentStart' in existing Realm file.");
    }
    if (table.b(columnInfo.rentStartIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'rentStart' does support null values in the existing Realm file. Use corresponding boxed type for field 'rentStart' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("rentEnd")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'rentEnd' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("rentEnd") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'rentEnd' in existing Realm file.");
    }
    if (table.b(columnInfo.rentEndIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'rentEnd' does support null values in the existing Realm file. Use corresponding boxed type for field 'rentEnd' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("includeManageCost")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'includeManageCost' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("includeManageCost") != RealmFieldType.BOOLEAN) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'includeManageCost' in existing Realm file.");
    }
    if (table.b(columnInfo.includeManageCostIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'includeManageCost' does support null values in the existing Realm file. Use corresponding boxed type for field 'includeManageCost' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("roomTypes")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'roomTypes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("roomTypes") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'roomTypes' in existing Realm file.");
    }
    // For the string fields the test is inverted: a column for which table.b(index) is false is
    // rejected.
    if (!table.b(columnInfo.roomTypesIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'roomTypes' is required. Either set @Required to field 'roomTypes' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("floorTypes")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'floorTypes' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("floorTypes") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'floorTypes' in existing Realm file.");
    }
    if (!table.b(columnInfo.floorTypesIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'floorTypes' is required. Either set @Required to field 'floorTypes' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("parking")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'parking' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("parking") != RealmFieldType.BOOLEAN) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'parking' in existing Realm file.");
    }
    if (table.b(columnInfo.parkingIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'parking' does support null values in the existing Realm file. Use corresponding boxed type for field 'parking' or migrate using RealmObjectSchema.setNullable().");
    }
    // Reached only after every check has passed, so the indices returned match the table's layout
    // for all nine fields.
    return columnInfo;
  }

  public static String getTableName() {
    // The same name that validateTable checks for with sharedRealm.a and opens with sharedRealm.b.
    return "class_RORoomFilter";
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Returns the object unchanged if it already belongs to this Realm, or the cached result if the
   * source was seen before. Otherwise it overwrites the row with a matching dealType when update
   * is true and such a row exists, and in every other case creates a new row through copy.
   */
  public static RORoomFilter copyOrUpdate(Realm realm, RORoomFilter object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    // Rejects a proxy whose Realm has a different c from this Realm's c; the message ties this to
    // Realm instances on other threads.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().c != realm.c) {
      throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    }
    // Already managed by this Realm
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).b().a() != null && ((RealmObjectProxy) object).b().a().g().equals(realm.g())) {
      return object;
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps each source to its result for one copy operation, so a source reached twice
    // gives back the same object instead of a second copy.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (RORoomFilter) cachedRealmObject;
    }

    RORoomFilter realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.b(RORoomFilter.class);
      long pkColumnIndex = table.c();
      String value = ((RORoomFilterRealmProxyInterface) object).realmGet$dealType();
      long rowIndex;
      // A null key is looked up with m(pkColumnIndex) instead of the string lookup. Either way, -1
      // means there is no row with that key.
      if (value == null) {
        rowIndex = table.m(pkColumnIndex);
      } else {
        rowIndex = table.b(pkColumnIndex, value);
      }
      if (rowIndex != -1L) {
        try {
          // The context is filled only long enough for the constructor and the later a() binding
          // to read it. f() sits in finally so that it runs even if construction throws.
          objectContext.a(realm, table.g(rowIndex), realm.f.c(RORoomFilter.class), false, Collections.<String> emptyList());
          realmObject = new RORoomFilterRealmProxy();
          // The existing row's proxy is cached before update writes to it, so this source maps to
          // that row from then on.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.f();
        }
      } else {
        // Example: update is true but no row has dealType "A". rowIndex is -1, so canUpdate
        // becomes false and the source goes to copy, which creates a new row.
        canUpdate = false;
      }
    }

    if (canUpdate) {
      // Overwrites every field except the key on the existing row with the source's values.
      return update(realm, realmObject, object, cache);
    } else {
      return copy(realm, object, update, cache);
    }
  }

  public static RORoomFilter copy(Realm realm, RORoomFilter newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    // A cache hit returns the earlier result, so each source is copied at most once per cache.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (RORoomFilter) cachedRealmObject;
    }

    // The key is supplied at creation because realmSet$dealType never writes it. The result is
    // cast to RealmObjectProxy when it is cached, so realm.a must return a proxy.
    RORoomFilter realmObject = realm.a(RORoomFilter.class, ((RORoomFilterRealmProxyInterface) newObject).realmGet$dealType(), false, Collections.emptyList());
    cache.put(newObject, (RealmObjectProxy) realmObject);

    RORoomFilterRealmProxyInterface realmObjectSource = (RORoomFilterRealmProxyInterface) newObject;
    RORoomFilterRealmProxyInterface realmObjectCopy = (RORoomFilterRealmProxyInterface) realmObject;

    // Copies the other eight fields in schema order, reading each one through the source's
    // realmGet$ method.
    realmObjectCopy.realmSet$depositStart(realmObjectSource.realmGet$depositStart());
    realmObjectCopy.realmSet$depositEnd(realmObjectSource.realmGet$depositEnd());
    realmObjectCopy.realmSet$rentStart(realmObjectSource.realmGet$rentStart());
    realmObjectCopy.realmSet$rentEnd(realmObjectSource.realmGet$rentEnd());
    realmObjectCopy.realmSet$includeManageCost(realmObjectSource.realmGet$includeManageCost());
    realmObjectCopy.realmSet$roomTypes(realmObjectSource.realmGet$roomTypes());
    realmObjectCopy.realmSet$floorTypes(realmObjectSource.realmGet$floorTypes());
    realmObjectCopy.realmSet$parking(realmObjectSource.realmGet$parking());
    return realmObject;
  }

  static RORoomFilter update(Realm realm, RORoomFilter realmObject, RORoomFilter newObject, Map<RealmModel, RealmObjectProxy> cache) {
    // Writes all eight fields except the key from newObject onto realmObject, including null
    // strings, so a null in the source also replaces the target's value. dealType is left
    // untouched.
    RORoomFilterRealmProxyInterface realmObjectTarget = (RORoomFilterRealmProxyInterface) realmObject;
    RORoomFilterRealmProxyInterface realmObjectSource = (RORoomFilterRealmProxyInterface) newObject;
    realmObjectTarget.realmSet$depositStart(realmObjectSource.realmGet$depositStart());
    realmObjectTarget.realmSet$depositEnd(realmObjectSource.realmGet$depositEnd());
    realmObjectTarget.realmSet$rentStart(realmObjectSource.realmGet$rentStart());
    realmObjectTarget.realmSet$rentEnd(realmObjectSource.realmGet$rentEnd());
    realmObjectTarget.realmSet$includeManageCost(realmObjectSource.realmGet$includeManageCost());
    realmObjectTarget.realmSet$roomTypes(realmObjectSource.realmGet$roomTypes());
    realmObjectTarget.realmSet$floorTypes(realmObjectSource.realmGet$floorTypes());
    realmObjectTarget.realmSet$parking(realmObjectSource.realmGet$parking());
    return realmObject;
  }

  @Override
  public String toString() {
    // An invalid object returns early, before any getter reads the row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Example: with dealType "A", depositStart 100 and roomTypes null, the output begins
    // "RORoomFilter = proxy[{dealType:A},{depositStart:100}," and roomTypes prints as "null".
    StringBuilder stringBuilder = new StringBuilder("RORoomFilter = proxy[");
    stringBuilder.append("{dealType:");
    stringBuilder.append(realmGet$dealType() != null ? realmGet$dealType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{depositStart:");
    stringBuilder.append(realmGet$depositStart());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{depositEnd:");
    stringBuilder.append(realmGet$depositEnd());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rentStart:");
    stringBuilder.append(realmGet$rentStart());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rentEnd:");
    stringBuilder.append(realmGet$rentEnd());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{includeManageCost:");
    stringBuilder.append(realmGet$includeManageCost());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{roomTypes:");
    stringBuilder.append(realmGet$roomTypes() != null ? realmGet$roomTypes() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{floorTypes:");
    stringBuilder.append(realmGet$floorTypes() != null ? realmGet$floorTypes() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{parking:");
    stringBuilder.append(realmGet$parking());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  // Returns the proxy state bound to this object.
  @Override
  public ProxyState<?> b() {
    // Null until a() has bound this proxy. copyOrUpdate calls b() on other proxies to reach the
    // Realm they belong to.
    return proxyState;
  }

}
