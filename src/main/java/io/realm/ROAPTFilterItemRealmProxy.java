/*
 * Maps the ROAPTFilterItem model onto a stored table of eight columns, keyed by the string field
 * dealType. ROAPTFilterItemColumnInfo resolves each field's column index from a table. The
 * realmGet$/realmSet$ accessors read and write the row held by proxyState at those indices.
 * validateTable compares an existing table with the expected fields and returns the resolved
 * column info. copyOrUpdate picks between update(), which overwrites an existing row found by
 * dealType, and copy(), which builds a new object and fills it. Both columnInfo and proxyState are
 * set only by a(), so it must run before any accessor, toString or hashCode call.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proxy subclass whose accessors go to stored rows rather than the inherited fields. columnInfo
 * and proxyState stay null until a() runs, and every accessor dereferences both.
 */
public class ROAPTFilterItemRealmProxy extends com.galrovia.jikbang4a.realm.object.ROAPTFilterItem
    implements io.realm.internal.RealmObjectProxy, io.realm.ROAPTFilterItemRealmProxyInterface {

  /**
   * Holds the column index of each of the eight fields, resolved by name against a concrete table,
   * so accessors can address columns by index instead of looking names up on every call.
   */
  static final class ROAPTFilterItemColumnInfo extends io.realm.ColumnInfo {
    /**
     * Each index is filled by the table constructor and duplicated by copy(src, dst). A new field
     * needs an entry in both places and a higher count passed to super.
     */
    long dealTypeIndex;
    long priceBeginIndex;
    long priceEndIndex;
    long sizeBeginIndex;
    long sizeEndIndex;
    long builtYearIndex;
    long houseHoldsIndex;
    long neighborRatingIndex;

    ROAPTFilterItemColumnInfo(io.realm.internal.SharedRealm realm, io.realm.internal.Table table) {
      // Eight matches the number of addColumnDetails calls below.
      super(8);
      this.dealTypeIndex = addColumnDetails(table, "dealType", io.realm.RealmFieldType.STRING);
      this.priceBeginIndex = addColumnDetails(table, "priceBegin", io.realm.RealmFieldType.DOUBLE);
      this.priceEndIndex = addColumnDetails(table, "priceEnd", io.realm.RealmFieldType.DOUBLE);
      this.sizeBeginIndex = addColumnDetails(table, "sizeBegin", io.realm.RealmFieldType.INTEGER);
      this.sizeEndIndex = addColumnDetails(table, "sizeEnd", io.realm.RealmFieldType.INTEGER);
      this.builtYearIndex = addColumnDetails(table, "builtYear", io.realm.RealmFieldType.INTEGER);
      this.houseHoldsIndex = addColumnDetails(table, "houseHolds", io.realm.RealmFieldType.INTEGER);
      this.neighborRatingIndex = addColumnDetails(table, "neighborRating", io.realm.RealmFieldType.INTEGER);
    }

    /**
     * The base receives src and the mutable flag, then copy(src, this) duplicates the eight
     * indices. src must therefore be a ROAPTFilterItemColumnInfo, or the cast in copy throws
     * ClassCastException.
     */
    ROAPTFilterItemColumnInfo(io.realm.ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final io.realm.ColumnInfo copy(boolean mutable) {
      return new ROAPTFilterItemColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(io.realm.ColumnInfo rawSrc, io.realm.ColumnInfo rawDst) {
      // Either cast throws ClassCastException if its argument is another ColumnInfo subtype. The
      // longs are plainly assigned, so afterwards dst addresses the same columns as src.
      final ROAPTFilterItemColumnInfo src = (ROAPTFilterItemColumnInfo) rawSrc;
      final ROAPTFilterItemColumnInfo dst = (ROAPTFilterItemColumnInfo) rawDst;
      dst.dealTypeIndex = src.dealTypeIndex;
      dst.priceBeginIndex = src.priceBeginIndex;
      dst.priceEndIndex = src.priceEndIndex;
      dst.sizeBeginIndex = src.sizeBeginIndex;
      dst.sizeEndIndex = src.sizeEndIndex;
      dst.builtYearIndex = src.builtYearIndex;
      dst.houseHoldsIndex = src.houseHoldsIndex;
      dst.neighborRatingIndex = src.neighborRatingIndex;
    }
  }

  /**
   * Built once during class initialization and handed out unchanged by
   * getExpectedObjectSchemaInfo.
   */
  private static final io.realm.internal.OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  private static io.realm.internal.OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Lists the eight properties in the same order as FIELD_NAMES and the ColumnInfo constructor.
    // dealType is the only entry passed true, true, false; the seven numeric fields all get false,
    // false, true.
    final io.realm.internal.OsObjectSchemaInfo.Builder builder = new io.realm.internal.OsObjectSchemaInfo.Builder("ROAPTFilterItem");
    builder.a("dealType", io.realm.RealmFieldType.STRING, true, true, false);
    builder.a("priceBegin", io.realm.RealmFieldType.DOUBLE, false, false, true);
    builder.a("priceEnd", io.realm.RealmFieldType.DOUBLE, false, false, true);
    builder.a("sizeBegin", io.realm.RealmFieldType.INTEGER, false, false, true);
    builder.a("sizeEnd", io.realm.RealmFieldType.INTEGER, false, false, true);
    builder.a("builtYear", io.realm.RealmFieldType.INTEGER, false, false, true);
    builder.a("houseHolds", io.realm.RealmFieldType.INTEGER, false, false, true);
    builder.a("neighborRating", io.realm.RealmFieldType.INTEGER, false, false, true);
    return builder.a();
  }

  private ROAPTFilterItemColumnInfo columnInfo;
  private ProxyState<com.galrovia.jikbang4a.realm.object.ROAPTFilterItem> proxyState;
  /**
   * Unmodifiable, so a caller of getFieldNames that tries to add or remove a name gets
   * UnsupportedOperationException.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("dealType");
    fieldNames.add("priceBegin");
    fieldNames.add("priceEnd");
    fieldNames.add("sizeBegin");
    fieldNames.add("sizeEnd");
    fieldNames.add("builtYear");
    fieldNames.add("houseHolds");
    fieldNames.add("neighborRating");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  ROAPTFilterItemRealmProxy() {
    proxyState.f();
  }

  @Override
  public void a() {
    if (proxyState != null) {
      return;
    }
    final io.realm.BaseRealm.RealmObjectContext context = (io.realm.BaseRealm.RealmObjectContext) io.realm.BaseRealm.g_3.get();
    columnInfo = (ROAPTFilterItemColumnInfo) context.c();
    proxyState = new ProxyState<com.galrovia.jikbang4a.realm.object.ROAPTFilterItem>(this);
    proxyState.a(context.a());
    proxyState.a(context.b());
    proxyState.a(context.d());
    proxyState.a(context.e());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$dealType() {
    // Each getter calls proxyState.a().e() before reading its column from the row returned by
    // proxyState.b(). The cast then narrows the raw value to the field's declared type.
    proxyState.a().e();
    return (java.lang.String) proxyState.b().k(columnInfo.dealTypeIndex);
  }

  @Override
  public void realmSet$dealType(String value) {
    // When proxyState.e() is false this setter always throws; when it is true it returns without
    // writing. No path through it changes the stored key, so copy supplies dealType when the
    // object is created instead.
    if (!proxyState.e()) {
      // Primary Key
      proxyState.a().e();
      throw new RealmException("Primary key field 'dealType' cannot be changed after object was created.");
    }
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$priceBegin() {
    proxyState.a().e();
    return (double) proxyState.b().i(columnInfo.priceBeginIndex);
  }

  @Override
  public void realmSet$priceBegin(double value) {
    // Two write paths. When proxyState.e() is true, the value is written only if proxyState.c() is
    // also true, going through the row's table with the index from row.c(). When e() is false, the
    // value goes straight into the row. If e() is true and c() is false, nothing is written. The
    // other numeric setters repeat this pattern with their own column index.
    if (proxyState.e()) {
      if (proxyState.c()) {
        final io.realm.internal.Row row = proxyState.b();
        row.b().a(columnInfo.priceBeginIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.priceBeginIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$priceEnd() {
    proxyState.a().e();
    return (double) proxyState.b().i(columnInfo.priceEndIndex);
  }

  @Override
  public void realmSet$priceEnd(double value) {
    if (proxyState.e()) {
      if (proxyState.c()) {
        final io.realm.internal.Row row = proxyState.b();
        row.b().a(columnInfo.priceEndIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.priceEndIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$sizeBegin() {
    proxyState.a().e();
    // The int fields are read with f(...) and the two doubles with i(...). This pairing follows
    // the INTEGER and DOUBLE types given in the ColumnInfo constructor.
    return (int) proxyState.b().f(columnInfo.sizeBeginIndex);
  }

  @Override
  public void realmSet$sizeBegin(int value) {
    if (proxyState.e()) {
      if (proxyState.c()) {
        final io.realm.internal.Row row = proxyState.b();
        row.b().a(columnInfo.sizeBeginIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.sizeBeginIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$sizeEnd() {
    proxyState.a().e();
    return (int) proxyState.b().f(columnInfo.sizeEndIndex);
  }

  @Override
  public void realmSet$sizeEnd(int value) {
    if (proxyState.e()) {
      if (proxyState.c()) {
        final io.realm.internal.Row row = proxyState.b();
        row.b().a(columnInfo.sizeEndIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.sizeEndIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$builtYear() {
    proxyState.a().e();
    return (int) proxyState.b().f(columnInfo.builtYearIndex);
  }

  @Override
  public void realmSet$builtYear(int value) {
    if (proxyState.e()) {
      if (proxyState.c()) {
        final io.realm.internal.Row row = proxyState.b();
        row.b().a(columnInfo.builtYearIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.builtYearIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$houseHolds() {
    proxyState.a().e();
    return (int) proxyState.b().f(columnInfo.houseHoldsIndex);
  }

  @Override
  public void realmSet$houseHolds(int value) {
    if (proxyState.e()) {
      if (proxyState.c()) {
        final io.realm.internal.Row row = proxyState.b();
        row.b().a(columnInfo.houseHoldsIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.houseHoldsIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$neighborRating() {
    proxyState.a().e();
    return (int) proxyState.b().f(columnInfo.neighborRatingIndex);
  }

  @Override
  public void realmSet$neighborRating(int value) {
    if (proxyState.e()) {
      if (proxyState.c()) {
        final io.realm.internal.Row row = proxyState.b();
        row.b().a(columnInfo.neighborRatingIndex, row.c(), value, true);
      }
    } else {
      proxyState.a().e();
      proxyState.b().a(columnInfo.neighborRatingIndex, value);
    }
  }

  public static io.realm.internal.OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Checks an existing table against the eight expected fields and returns a ColumnInfo built from
   * that table. Each mismatch throws RealmMigrationNeededException carrying sharedRealm.g() and a
   * message naming the field. The checks run in a fixed order, so only the first mismatch found is
   * reported.
   */
  public static ROAPTFilterItemColumnInfo validateTable(io.realm.internal.SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.a("class_ROAPTFilterItem")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "The 'ROAPTFilterItem' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.b("class_ROAPTFilterItem");
    final long columnCount = table.b();
    // Example: 7 columns always throws "less than expected". 9 columns with allowExtraColumns true
    // only logs and continues, while 9 with it false throws. Exactly 8 skips this block.
    if (columnCount != 8) {
      if (columnCount < 8) {
        throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is less than expected - expected 8 but was " + columnCount);
      }
      if (allowExtraColumns) {
        RealmLog.a("Field count is more than expected - expected 8 but was %1$d", columnCount);
      } else {
        throw new RealmMigrationNeededException(sharedRealm.g(), "Field count is more than expected - expected 8 but was " + columnCount);
      }
    }
    // Maps each column name to its type so the checks below can test presence and type by name,
    // whatever the column position. With extra columns allowed, the unknown ones sit in the map
    // but are never checked.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.c(i), table.d(i));
    }

    // Built before the key checks, because the next comparison tests table.c() against the
    // dealTypeIndex resolved here.
    final ROAPTFilterItemColumnInfo columnInfo = new ROAPTFilterItemColumnInfo(sharedRealm, table);

    if (!table.d()) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'dealType' in existing Realm file. @PrimaryKey was added.");
    }
    // Throws when the table's key column is a different column; the message names that column
    // through table.c(table.c()).
    if (table.c() != columnInfo.dealTypeIndex) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.c()) + " to field dealType");
    }
    if (!columnTypes.containsKey("dealType")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'dealType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("dealType") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'dealType' in existing Realm file.");
    }
    // For dealType a false result from table.b(index) throws. That is the reverse of the numeric
    // fields below, where a true result throws.
    if (!table.b(columnInfo.dealTypeIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "@PrimaryKey field 'dealType' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
    }
    // This index check resolves the column by name through table.a("dealType"), not through the
    // cached dealTypeIndex.
    if (!table.l(table.a("dealType"))) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'dealType' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    }
    // Each of the seven non-key fields goes through the same three checks: present by name, of the
    // expected type, and table.b(index) returning false.
    if (!columnTypes.containsKey("priceBegin")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'priceBegin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("priceBegin") != RealmFieldType.DOUBLE) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'double' for field 'priceBegin' in existing Realm file.");
    }
    if (table.b(columnInfo.priceBeginIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'priceBegin' does support null values in the existing Realm file. Use corresponding boxed type for field 'priceBegin' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("priceEnd")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'priceEnd' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("priceEnd") != RealmFieldType.DOUBLE) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'double' for field 'priceEnd' in existing Realm file.");
    }
    if (table.b(columnInfo.priceEndIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'priceEnd' does support null values in the existing Realm file. Use corresponding boxed type for field 'priceEnd' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("sizeBegin")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'sizeBegin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("sizeBegin") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'sizeBegin' in existing Realm file.");
    }
    if (table.b(columnInfo.sizeBeginIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'sizeBegin' does support null values in the existing Realm file. Use corresponding boxed type for field 'sizeBegin' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("sizeEnd")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'sizeEnd' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("sizeEnd") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'sizeEnd' in existing Realm file.");
    }
    if (table.b(columnInfo.sizeEndIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'sizeEnd' does support null values in the existing Realm file. Use corresponding boxed type for field 'sizeEnd' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("builtYear")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'builtYear' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("builtYear") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'builtYear' in existing Realm file.");
    }
    if (table.b(columnInfo.builtYearIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'builtYear' does support null values in the existing Realm file. Use corresponding boxed type for field 'builtYear' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("houseHolds")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'houseHolds' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("houseHolds") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'houseHolds' in existing Realm file.");
    }
    if (table.b(columnInfo.houseHoldsIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'houseHolds' does support null values in the existing Realm file. Use corresponding boxed type for field 'houseHolds' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("neighborRating")) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'neighborRating' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("neighborRating") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'neighborRating' in existing Realm file.");
    }
    if (table.b(columnInfo.neighborRatingIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'neighborRating' does support null values in the existing Realm file. Use corresponding boxed type for field 'neighborRating' or migrate using RealmObjectSchema.setNullable().");
    }

    return columnInfo;
  }

  /**
   * The same string that validateTable passes to sharedRealm.a and sharedRealm.b: the class name
   * with a "class_" prefix.
   */
  public static String getTableName() {
    return "class_ROAPTFilterItem";
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Brings a ROAPTFilterItem into realm, either by filling an existing row with the same dealType
   * or by copying into a new object. The cache maps each source object to its result, so a source
   * is handled only once per operation.
   */
  @SuppressWarnings("cast")
  public static com.galrovia.jikbang4a.realm.object.ROAPTFilterItem copyOrUpdate(Realm realm, com.galrovia.jikbang4a.realm.object.ROAPTFilterItem object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
    // Starts as update and is cleared when no row with the source's dealType exists. update()
    // therefore runs only when update is true and a matching row was found; every other case goes
    // through copy().
    boolean canCreatePrimaryKey = update;
    if (object instanceof io.realm.internal.RealmObjectProxy) {
      io.realm.internal.RealmObjectProxy rxObject = (io.realm.internal.RealmObjectProxy) object;
      // A proxy already bound to a Realm whose c differs from realm.c is refused with
      // IllegalArgumentException.
      if (rxObject.b().a() != null && rxObject.b().a().c != realm.c) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // A matching g() means the object is already bound to the target Realm. It is returned
      // as-is, without copying and without touching the cache.
      if (rxObject.b().a() != null && rxObject.b().a().g().equals(realm.g())) {
        return object;
      }
    }
    final io.realm.BaseRealm.RealmObjectContext context = (io.realm.BaseRealm.RealmObjectContext) io.realm.BaseRealm.g_3.get();
    // A source already handled in this operation gets the proxy recorded for it, before any table
    // lookup.
    io.realm.internal.RealmObjectProxy cachedRealmObject = (io.realm.internal.RealmObjectProxy) cache.get(object);
    if (cachedRealmObject != null) {
      return (com.galrovia.jikbang4a.realm.object.ROAPTFilterItem) cachedRealmObject;
    }

    ROAPTFilterItemRealmProxy realmObject = null;
    if (update) {
      Table table = realm.b(com.galrovia.jikbang4a.realm.object.ROAPTFilterItem.class);
      long pkColumnIndex = table.c();
      String value = ((io.realm.ROAPTFilterItemRealmProxyInterface) object).realmGet$dealType();
      long rowIndex;
      // A null key is looked up with table.m and a non-null one with table.b; both yield a row
      // index.
      if (value == null) {
        rowIndex = table.m(pkColumnIndex);
      } else {
        rowIndex = table.b(pkColumnIndex, value);
      }
      // -1 means no row with this primary key exists yet
      if (rowIndex != -1L) {
        try {
          // context.a receives the realm, the row at rowIndex and the column info for the class
          // before the proxy is constructed. The finally block makes context.f() run even if
          // construction or cache.put throws.
          context.a(realm, table.g(rowIndex), realm.f.c(com.galrovia.jikbang4a.realm.object.ROAPTFilterItem.class), false, Collections.<String> emptyList());
          realmObject = new io.realm.ROAPTFilterItemRealmProxy();
          // Cached before update() copies the fields, so later requests for the same source in
          // this operation get this proxy.
          cache.put(object, (io.realm.internal.RealmObjectProxy) realmObject);
        } finally {
          context.f();
        }
      } else {
        canCreatePrimaryKey = false;
      }
    }

    // Example: with update true and dealType "A" found at row 3, the call goes to update(). With
    // update true and "A" absent, the lookup gives -1, the flag is cleared and copy() runs. With
    // update false, copy() runs directly.
    if (canCreatePrimaryKey) {
      return update(realm, realmObject, object, cache);
    } else {
      return copy(realm, object, update, cache);
    }
  }

  /**
   * Creates the target through realm.a with the source's dealType, since the key setter refuses
   * changes, then copies the seven other fields through the setters. If this source was already
   * copied, the cached object is returned instead.
   */
  public static com.galrovia.jikbang4a.realm.object.ROAPTFilterItem copy(Realm realm, com.galrovia.jikbang4a.realm.object.ROAPTFilterItem newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
    io.realm.internal.RealmObjectProxy cachedRealmObject = (io.realm.internal.RealmObjectProxy) cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.galrovia.jikbang4a.realm.object.ROAPTFilterItem) cachedRealmObject;
    }

    com.galrovia.jikbang4a.realm.object.ROAPTFilterItem realmObject = realm.a(com.galrovia.jikbang4a.realm.object.ROAPTFilterItem.class, ((io.realm.ROAPTFilterItemRealmProxyInterface) newObject).realmGet$dealType(), false, Collections.<String>emptyList());
    // Recorded before the field copies, so a repeated request for newObject during this operation
    // returns this same object.
    cache.put(newObject, (io.realm.internal.RealmObjectProxy) realmObject);
    io.realm.ROAPTFilterItemRealmProxyInterface realmObjectSource = (io.realm.ROAPTFilterItemRealmProxyInterface) newObject;
    io.realm.ROAPTFilterItemRealmProxyInterface realmObjectCopy = (io.realm.ROAPTFilterItemRealmProxyInterface) realmObject;

    realmObjectCopy.realmSet$priceBegin(realmObjectSource.realmGet$priceBegin());
    realmObjectCopy.realmSet$priceEnd(realmObjectSource.realmGet$priceEnd());
    realmObjectCopy.realmSet$sizeBegin(realmObjectSource.realmGet$sizeBegin());
    realmObjectCopy.realmSet$sizeEnd(realmObjectSource.realmGet$sizeEnd());
    realmObjectCopy.realmSet$builtYear(realmObjectSource.realmGet$builtYear());
    realmObjectCopy.realmSet$houseHolds(realmObjectSource.realmGet$houseHolds());
    realmObjectCopy.realmSet$neighborRating(realmObjectSource.realmGet$neighborRating());
    return realmObject;
  }

  /**
   * Overwrites the seven non-key fields of realmObject with newObject's values. dealType is left
   * alone: copyOrUpdate found the row by that key, and its setter can throw. No cache lookup
   * happens here; the caller has already done it.
   */
  static com.galrovia.jikbang4a.realm.object.ROAPTFilterItem update(Realm realm, com.galrovia.jikbang4a.realm.object.ROAPTFilterItem realmObject, com.galrovia.jikbang4a.realm.object.ROAPTFilterItem newObject, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
    io.realm.ROAPTFilterItemRealmProxyInterface realmObjectCopy = (io.realm.ROAPTFilterItemRealmProxyInterface) realmObject;
    io.realm.ROAPTFilterItemRealmProxyInterface realmObjectSource = (io.realm.ROAPTFilterItemRealmProxyInterface) newObject;
    realmObjectCopy.realmSet$priceBegin(realmObjectSource.realmGet$priceBegin());
    realmObjectCopy.realmSet$priceEnd(realmObjectSource.realmGet$priceEnd());
    realmObjectCopy.realmSet$sizeBegin(realmObjectSource.realmGet$sizeBegin());
    realmObjectCopy.realmSet$sizeEnd(realmObjectSource.realmGet$sizeEnd());
    realmObjectCopy.realmSet$builtYear(realmObjectSource.realmGet$builtYear());
    realmObjectCopy.realmSet$houseHolds(realmObjectSource.realmGet$houseHolds());
    realmObjectCopy.realmSet$neighborRating(realmObjectSource.realmGet$neighborRating());
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid object yields "Invalid object" before any getter runs, since every getter reads
    // through the row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Produces, for example, ROAPTFilterItem =
    // proxy[{dealType:A},{priceBegin:1.5},{priceEnd:3.0},{sizeBegin:10},{sizeEnd:20},{builtYear:1999},{houseHolds:300},{neighborRating:4}];
    // a null dealType prints as null.
    StringBuilder stringBuilder = new StringBuilder("ROAPTFilterItem = proxy[");
    stringBuilder.append("{dealType:");
    stringBuilder.append(realmGet$dealType() != null ? realmGet$dealType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{priceBegin:");
    stringBuilder.append(realmGet$priceBegin());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{priceEnd:");
    stringBuilder.append(realmGet$priceEnd());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sizeBegin:");
    stringBuilder.append(realmGet$sizeBegin());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sizeEnd:");
    stringBuilder.append(realmGet$sizeEnd());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{builtYear:");
    stringBuilder.append(realmGet$builtYear());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{houseHolds:");
    stringBuilder.append(realmGet$houseHolds());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{neighborRating:");
    stringBuilder.append(realmGet$neighborRating());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> b() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    // The hash comes from the Realm name, the table name and the row index, not from field values.
    // It stays the same when field values change, and two proxies on the same row of the same
    // Realm hash equally.
    String realmName = proxyState.a().g();
    String tableName = proxyState.b().b().i();
    long rowIndex = proxyState.b().c();

    // Example with both names null and rowIndex 5: 17 becomes 31*17+0=527, then 31*527+0=16337,
    // then 31*16337+5=506452.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits by XOR of its high and low halves. rowIndex 5 gives
    // 5, and rowIndex 2^32 gives 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }
}
