/*
 * Binds the ROAPTFilter2 model to a Realm table named class_ROAPTFilter2 with eleven columns: nine
 * integer columns that reject null and two string columns that accept it. initTable creates that
 * table when it is absent, and validateTable checks an existing one and resolves each field's
 * column index into a ROAPTFilter2ColumnInfo. Each proxy instance receives that column info and
 * reads or writes one row through its ProxyState. Static helpers move data into the table from
 * JSON objects, JSON streams, unmanaged objects or iterators, and createDetachedCopy copies a row
 * back out into a plain object. A proxy's identity is its Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galrovia.jikbang4a.realm.ROAPTFilter2;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ROAPTFilter2RealmProxy extends ROAPTFilter2
    implements RealmObjectProxy, ROAPTFilter2RealmProxyInterface {

    /**
     * Holds the column index of each of the eleven fields for one opened table. Each index is
     * resolved by name once, so the accessors and the static writers can address cells by number
     * instead of looking names up on every access.
     */
    static final class ROAPTFilter2ColumnInfo extends ColumnInfo {
        /**
         * Each index is the column position found for the named field in the table passed to the
         * constructor; the fields are final and this class never refreshes them.
         */
        public final long dealTypeIndex;
        public final long salePriceLeftIndex;
        public final long salePriceRightIndex;
        public final long rentDepositLeftIndex;
        public final long rentDepositRightIndex;
        public final long monthlyFeeLeftIndex;
        public final long monthlyFeeRightIndex;
        public final long selectedSizeIndex;
        public final long selectedSizeItemsIndex;
        public final long builtYearIndex;
        /**
         * populationIndex is the last lookup in the constructor. The lookups follow the
         * FIELD_NAMES order, but each one is resolved by name, so reordering them would not change
         * the index found.
         */
        public final long populationIndex;

        /**
         * Looks up every field through getValidColumnIndex, passing the Realm path, the class name
         * "ROAPTFilter2" and the field name. Each result is stored in the name-to-index map in the
         * same step, so the map and the typed fields hold the same values.
         */
        ROAPTFilter2ColumnInfo(String path, Table table) {
            // Sized for the eleven entries added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            this.dealTypeIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "dealType");
            indicesMap.put("dealType", this.dealTypeIndex);

            this.salePriceLeftIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "salePriceLeft");
            indicesMap.put("salePriceLeft", this.salePriceLeftIndex);

            this.salePriceRightIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "salePriceRight");
            indicesMap.put("salePriceRight", this.salePriceRightIndex);

            this.rentDepositLeftIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "rentDepositLeft");
            indicesMap.put("rentDepositLeft", this.rentDepositLeftIndex);

            this.rentDepositRightIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "rentDepositRight");
            indicesMap.put("rentDepositRight", this.rentDepositRightIndex);

            this.monthlyFeeLeftIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "monthlyFeeLeft");
            indicesMap.put("monthlyFeeLeft", this.monthlyFeeLeftIndex);

            this.monthlyFeeRightIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "monthlyFeeRight");
            indicesMap.put("monthlyFeeRight", this.monthlyFeeRightIndex);

            this.selectedSizeIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "selectedSize");
            indicesMap.put("selectedSize", this.selectedSizeIndex);

            this.selectedSizeItemsIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "selectedSizeItems");
            indicesMap.put("selectedSizeItems", this.selectedSizeItemsIndex);

            this.builtYearIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "builtYear");
            indicesMap.put("builtYear", this.builtYearIndex);

            this.populationIndex = getValidColumnIndex(path, table, "ROAPTFilter2", "population");
            indicesMap.put("population", this.populationIndex);

            // Runs only after all eleven lookups have returned; if any lookup throws, no map is
            // ever handed to ColumnInfo.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by every accessor of this proxy. The constructor casts the ColumnInfo it receives, so
     * any other ColumnInfo subtype fails with a ClassCastException at construction rather than at
     * first access.
     */
    private final ROAPTFilter2ColumnInfo columnInfo;
    /**
     * Carries the Realm instance and row this proxy is bound to. Every realmGet$ and realmSet$
     * method reads both from here, and hashCode and equals use them to decide identity.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order as the columns that initTable creates; getFieldNames returns
     * this list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The order of the adds below is the order getFieldNames reports.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("dealType");
        fieldNames.add("salePriceLeft");
        fieldNames.add("salePriceRight");
        fieldNames.add("rentDepositLeft");
        fieldNames.add("rentDepositRight");
        fieldNames.add("monthlyFeeLeft");
        fieldNames.add("monthlyFeeRight");
        fieldNames.add("selectedSize");
        fieldNames.add("selectedSizeItems");
        fieldNames.add("builtYear");
        fieldNames.add("population");
        // Wrapped as read-only, so a caller of getFieldNames that calls add or remove gets an
        // UnsupportedOperationException instead of changing the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only the column info is supplied here. The ProxyState is created from the model class and
     * this proxy, and this constructor does not set its Realm or its row.
     */
    ROAPTFilter2RealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ROAPTFilter2ColumnInfo) columnInfo;
        this.proxyState = new ProxyState<ROAPTFilter2>(ROAPTFilter2.class, this);
    }

    /**
     * Reads dealType from the bound row. The column stores a long, which is narrowed to int; a
     * value written through the int setter always survives this because the setter only widens.
     */
    @SuppressWarnings("cast")
    public int realmGet$dealType() {
        // Runs before each cell access in every accessor of this class, so a Realm instance that
        // fails its validity check stops the call before the row is read or written.
        proxyState.getRealm$realm().checkIfValid();
        // A stored long outside int range would be cut to its low 32 bits, so 2147483648 would
        // read back as -2147483648. Values written by realmSet$dealType never leave int range.
        return (int) proxyState.getRow$realm().getLong(columnInfo.dealTypeIndex);
    }

    /**
     * Widens the int to long for the INTEGER column; no range check is needed because every int
     * fits in a long.
     */
    public void realmSet$dealType(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dealTypeIndex, (long) value);
    }

    /**
     * Same long-to-int narrowing as realmGet$dealType, reading the salePriceLeftIndex cell.
     */
    @SuppressWarnings("cast")
    public int realmGet$salePriceLeft() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.salePriceLeftIndex);
    }

    /**
     * The cell is chosen only by salePriceLeftIndex, so this setter depends on the by-name lookup
     * in ROAPTFilter2ColumnInfo having resolved that column.
     */
    public void realmSet$salePriceLeft(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.salePriceLeftIndex, (long) value);
    }

    /**
     * Reads the salePriceRightIndex cell. Nothing in this class compares it with salePriceLeft, so
     * any ordering between the two values is up to callers.
     */
    @SuppressWarnings("cast")
    public int realmGet$salePriceRight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.salePriceRightIndex);
    }

    /**
     * Stored exactly as given, with no check against salePriceLeft.
     */
    public void realmSet$salePriceRight(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.salePriceRightIndex, (long) value);
    }

    /**
     * Reads the non-nullable rentDepositLeft column. There is no null branch because the column
     * cannot hold null.
     */
    @SuppressWarnings("cast")
    public int realmGet$rentDepositLeft() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.rentDepositLeftIndex);
    }

    /**
     * Widened to long, so every int value round-trips unchanged through realmGet$rentDepositLeft.
     */
    public void realmSet$rentDepositLeft(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.rentDepositLeftIndex, (long) value);
    }

    /**
     * Reads rentDepositRightIndex with the same narrowing as the other int getters.
     */
    @SuppressWarnings("cast")
    public int realmGet$rentDepositRight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.rentDepositRightIndex);
    }

    /**
     * Stored exactly as given; no bound relative to rentDepositLeft is enforced here.
     */
    public void realmSet$rentDepositRight(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.rentDepositRightIndex, (long) value);
    }

    /**
     * Reads monthlyFeeLeftIndex. Because the column is non-nullable, a missing value cannot be
     * told apart from whatever number the cell holds.
     */
    @SuppressWarnings("cast")
    public int realmGet$monthlyFeeLeft() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.monthlyFeeLeftIndex);
    }

    /**
     * Every int is accepted, including negatives and zero; this class has no range rule for this
     * field.
     */
    public void realmSet$monthlyFeeLeft(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.monthlyFeeLeftIndex, (long) value);
    }

    /**
     * Reads monthlyFeeRightIndex with the same long-to-int narrowing.
     */
    @SuppressWarnings("cast")
    public int realmGet$monthlyFeeRight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.monthlyFeeRightIndex);
    }

    /**
     * Stored exactly as given, independently of monthlyFeeLeft.
     */
    public void realmSet$monthlyFeeRight(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.monthlyFeeRightIndex, (long) value);
    }

    /**
     * Returns null when the cell holds null, which this nullable STRING column allows; otherwise
     * returns the stored text.
     */
    public String realmGet$selectedSize() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.selectedSizeIndex);
    }

    /**
     * Null goes to setNull and anything else to setString, and the early return keeps the two
     * writes exclusive, so setString is only ever called with a non-null value.
     */
    public void realmSet$selectedSize(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, so null is a legal value here rather than an error as it is for
        // the integer fields.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.selectedSizeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.selectedSizeIndex, value);
    }

    /**
     * Returns null for a null cell, just as realmGet$selectedSize does.
     */
    public String realmGet$selectedSizeItems() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.selectedSizeItemsIndex);
    }

    /**
     * Same null split as realmSet$selectedSize: null clears the cell through setNull and any other
     * value is stored as text.
     */
    public void realmSet$selectedSizeItems(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.selectedSizeItemsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.selectedSizeItemsIndex, value);
    }

    /**
     * builtYear is read as int through the same long-to-int narrowing.
     */
    @SuppressWarnings("cast")
    public int realmGet$builtYear() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.builtYearIndex);
    }

    /**
     * Every int is stored as is; this class applies no range rule for a year.
     */
    public void realmSet$builtYear(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.builtYearIndex, (long) value);
    }

    /**
     * Reads populationIndex, the last column in FIELD_NAMES order.
     */
    @SuppressWarnings("cast")
    public int realmGet$population() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.populationIndex);
    }

    /**
     * Stored exactly as given; no check for negatives is done here.
     */
    public void realmSet$population(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.populationIndex, (long) value);
    }

    /**
     * Creates the class_ROAPTFilter2 table with its eleven columns only when the transaction lacks
     * it. An existing table is returned unchanged and its columns are not checked here;
     * validateTable does that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ROAPTFilter2")) {
            Table table = transaction.getTable("class_ROAPTFilter2");
            // Columns are added in the FIELD_NAMES order. The integer columns are NOT_NULLABLE
            // because they back primitive int fields.
            table.addColumn(RealmFieldType.INTEGER, "dealType", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "salePriceLeft", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "salePriceRight", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "rentDepositLeft", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "rentDepositRight", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "monthlyFeeLeft", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "monthlyFeeRight", Table.NOT_NULLABLE);
            // The two STRING columns are NULLABLE, which is what validateTable later requires of
            // them and what lets the string setters store null.
            table.addColumn(RealmFieldType.STRING, "selectedSize", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "selectedSizeItems", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "builtYear", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "population", Table.NOT_NULLABLE);
            table.setPrimaryKey("");
            return table;
        }
        // The table already exists, so getTable returns it as it stands.
        return transaction.getTable("class_ROAPTFilter2");
    }

    /**
     * Checks an existing class_ROAPTFilter2 table against the eleven fields and returns the
     * resolved column indices. Every mismatch throws RealmMigrationNeededException carrying the
     * Realm path, and the first failing check ends validation.
     */
    public static ROAPTFilter2ColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ROAPTFilter2")) {
            // A missing table is reported as an error; validateTable never creates one.
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'ROAPTFilter2' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ROAPTFilter2");
        // The column count must be exactly eleven. A table with a twelfth column fails with
        // "expected 11 but was 12" even if every expected field is present.
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // With the count fixed at eleven, this loop walks every column and maps its name to its
        // type, so the per-field checks below are plain map lookups.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests need each field's column
        // index.
        final ROAPTFilter2ColumnInfo columnInfo = new ROAPTFilter2ColumnInfo(transaction.getPath(), table);

        // Each field gets three checks in this order: it is present by name, it has the expected
        // type, and it has the expected nullability.
        if (!columnTypes.containsKey("dealType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dealType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The int field needs an INTEGER column; a STRING or other type stored under this name
        // fails here.
        if (columnTypes.get("dealType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'dealType' in existing Realm file.");
        }
        // Integer fields must be non-nullable because a primitive int cannot hold null; a nullable
        // column would need a boxed type in the model.
        if (table.isColumnNullable(columnInfo.dealTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'dealType' does support null values in the existing Realm file. Use corresponding boxed type for field 'dealType' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("salePriceLeft")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'salePriceLeft' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("salePriceLeft") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'salePriceLeft' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.salePriceLeftIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'salePriceLeft' does support null values in the existing Realm file. Use corresponding boxed type for field 'salePriceLeft' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("salePriceRight")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'salePriceRight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("salePriceRight") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'salePriceRight' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.salePriceRightIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'salePriceRight' does support null values in the existing Realm file. Use corresponding boxed type for field 'salePriceRight' or migrate using RealmObjectSchema.setNullable().");
        }

        // rentDepositLeft goes through the same three checks as the other integer fields.
        if (!columnTypes.containsKey("rentDepositLeft")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rentDepositLeft' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rentDepositLeft") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'rentDepositLeft' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.rentDepositLeftIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rentDepositLeft' does support null values in the existing Realm file. Use corresponding boxed type for field 'rentDepositLeft' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("rentDepositRight")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rentDepositRight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rentDepositRight") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'rentDepositRight' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.rentDepositRightIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rentDepositRight' does support null values in the existing Realm file. Use corresponding boxed type for field 'rentDepositRight' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("monthlyFeeLeft")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'monthlyFeeLeft' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("monthlyFeeLeft") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'monthlyFeeLeft' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.monthlyFeeLeftIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'monthlyFeeLeft' does support null values in the existing Realm file. Use corresponding boxed type for field 'monthlyFeeLeft' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("monthlyFeeRight")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'monthlyFeeRight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("monthlyFeeRight") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'monthlyFeeRight' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.monthlyFeeRightIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'monthlyFeeRight' does support null values in the existing Realm file. Use corresponding boxed type for field 'monthlyFeeRight' or migrate using RealmObjectSchema.setNullable().");
        }

        // The two String fields follow below, and for them the nullability rule is reversed.
        if (!columnTypes.containsKey("selectedSize")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'selectedSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("selectedSize") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'selectedSize' in existing Realm file.");
        }
        // Fails when the column is not nullable, the opposite of the integer checks above, because
        // these String fields must accept null.
        if (!table.isColumnNullable(columnInfo.selectedSizeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'selectedSize' is required. Either set @Required to field 'selectedSize' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("selectedSizeItems")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'selectedSizeItems' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("selectedSizeItems") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'selectedSizeItems' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.selectedSizeItemsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'selectedSizeItems' is required. Either set @Required to field 'selectedSizeItems' or migrate using RealmObjectSchema.setNullable().");
        }

        // builtYear and population repeat the integer pattern, which completes all eleven fields.
        if (!columnTypes.containsKey("builtYear")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'builtYear' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("builtYear") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'builtYear' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.builtYearIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'builtYear' does support null values in the existing Realm file. Use corresponding boxed type for field 'builtYear' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("population")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'population' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("population") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'population' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.populationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'population' does support null values in the existing Realm file. Use corresponding boxed type for field 'population' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all eleven fields have passed all three checks; the returned indices
        // are what the proxy constructor expects.
        return columnInfo;
    }

    /**
     * Must match the table-name literal used by initTable and validateTable; the three have to
     * stay in step.
     */
    public static String getTableName() {
        return "class_ROAPTFilter2";
    }

    /**
     * Returns the shared read-only list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed row first and then sets only the keys present in json. Keys that are
     * absent leave the new row's cells as they were created.
     */
    @SuppressWarnings("cast")
    public static ROAPTFilter2 createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists before any value is parsed, so an exception from a later key still leaves
        // this row in the Realm's open write; whether it persists depends on how the caller ends
        // that write.
        ROAPTFilter2 obj = realm.createObject(ROAPTFilter2.class);
        // has() is true even for a key whose value is JSON null, so the isNull test below
        // separates an explicit null from a real value.
        if (json.has("dealType")) {
            if (json.isNull("dealType")) {
                // An explicit null for an int field raises an error instead of being skipped; a
                // key that is simply absent raises nothing.
                throw new IllegalArgumentException("Trying to set non-nullable field 'dealType' to null.");
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$dealType((int) json.getInt("dealType"));
            }
        }
        // The same present, null or value split repeats for each integer key; getInt throws
        // JSONException when the value cannot be read as a number.
        if (json.has("salePriceLeft")) {
            if (json.isNull("salePriceLeft")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'salePriceLeft' to null.");
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$salePriceLeft((int) json.getInt("salePriceLeft"));
            }
        }
        if (json.has("salePriceRight")) {
            if (json.isNull("salePriceRight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'salePriceRight' to null.");
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$salePriceRight((int) json.getInt("salePriceRight"));
            }
        }
        if (json.has("rentDepositLeft")) {
            if (json.isNull("rentDepositLeft")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rentDepositLeft' to null.");
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$rentDepositLeft((int) json.getInt("rentDepositLeft"));
            }
        }
        if (json.has("rentDepositRight")) {
            if (json.isNull("rentDepositRight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rentDepositRight' to null.");
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$rentDepositRight((int) json.getInt("rentDepositRight"));
            }
        }
        if (json.has("monthlyFeeLeft")) {
            if (json.isNull("monthlyFeeLeft")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'monthlyFeeLeft' to null.");
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$monthlyFeeLeft((int) json.getInt("monthlyFeeLeft"));
            }
        }
        if (json.has("monthlyFeeRight")) {
            if (json.isNull("monthlyFeeRight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'monthlyFeeRight' to null.");
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$monthlyFeeRight((int) json.getInt("monthlyFeeRight"));
            }
        }
        // selectedSize accepts null, so an explicit JSON null clears the cell instead of throwing.
        if (json.has("selectedSize")) {
            if (json.isNull("selectedSize")) {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$selectedSize(null);
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$selectedSize((String) json.getString("selectedSize"));
            }
        }
        // selectedSizeItems follows the same nullable rule as selectedSize.
        if (json.has("selectedSizeItems")) {
            if (json.isNull("selectedSizeItems")) {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$selectedSizeItems(null);
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$selectedSizeItems((String) json.getString("selectedSizeItems"));
            }
        }
        // builtYear returns to the integer rule, so a JSON null is rejected.
        if (json.has("builtYear")) {
            if (json.isNull("builtYear")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'builtYear' to null.");
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$builtYear((int) json.getInt("builtYear"));
            }
        }
        if (json.has("population")) {
            if (json.isNull("population")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'population' to null.");
            } else {
                ((ROAPTFilter2RealmProxyInterface) obj).realmSet$population((int) json.getInt("population"));
            }
        }
        // Returns the managed object, with every key that was present already written to its row.
        return obj;
    }

    /**
     * Reads one JSON object token by token and sets each field as its name arrives. The order of
     * keys in the stream decides the order of writes, and a name that appears twice ends with its
     * last value.
     */
    @SuppressWarnings("cast")
    public static ROAPTFilter2 createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Created before beginObject, so even a stream that is not positioned at an object leaves
        // a new row behind.
        ROAPTFilter2 obj = realm.createObject(ROAPTFilter2.class);
        // The reader must be at the start of an object. beginObject consumes the opening brace,
        // and endObject below consumes the closing one.
        reader.beginObject();
        // hasNext becomes false at the closing brace of this object.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dealType")) {
                // Peeking lets the null token be detected without trying to read it as an int.
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before the throw, so the reader is already past this
                    // value when the exception surfaces.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dealType' to null.");
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$dealType((int) reader.nextInt());
                }
            } else if (name.equals("salePriceLeft")) {
                // Each integer name repeats the peek, skip and throw sequence used for dealType.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'salePriceLeft' to null.");
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$salePriceLeft((int) reader.nextInt());
                }
            } else if (name.equals("salePriceRight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'salePriceRight' to null.");
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$salePriceRight((int) reader.nextInt());
                }
            } else if (name.equals("rentDepositLeft")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rentDepositLeft' to null.");
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$rentDepositLeft((int) reader.nextInt());
                }
            } else if (name.equals("rentDepositRight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rentDepositRight' to null.");
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$rentDepositRight((int) reader.nextInt());
                }
            } else if (name.equals("monthlyFeeLeft")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'monthlyFeeLeft' to null.");
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$monthlyFeeLeft((int) reader.nextInt());
                }
            } else if (name.equals("monthlyFeeRight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'monthlyFeeRight' to null.");
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$monthlyFeeRight((int) reader.nextInt());
                }
            } else if (name.equals("selectedSize")) {
                // For the nullable strings, a null token is consumed and stored as null instead of
                // raising.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$selectedSize(null);
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$selectedSize((String) reader.nextString());
                }
            } else if (name.equals("selectedSizeItems")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$selectedSizeItems(null);
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$selectedSizeItems((String) reader.nextString());
                }
            } else if (name.equals("builtYear")) {
                // builtYear goes back to the non-nullable integer handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'builtYear' to null.");
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$builtYear((int) reader.nextInt());
                }
            } else if (name.equals("population")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'population' to null.");
                } else {
                    ((ROAPTFilter2RealmProxyInterface) obj).realmSet$population((int) reader.nextInt());
                }
            } else {
                // For unknown names the whole value is skipped, including any nested object or
                // array, so extra keys do not disturb parsing of the rest.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for any caller
        // that keeps reading.
        reader.endObject();
        // The object is returned whether or not every field appeared in the stream.
        return obj;
    }

    /**
     * Returns a managed ROAPTFilter2 for object in realm. It reuses object when it already lives
     * in a Realm with the same path, reuses a copy already recorded in cache during this pass, and
     * otherwise delegates to copy.
     */
    public static ROAPTFilter2 copyOrUpdate(Realm realm, ROAPTFilter2 object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check comes before the path check, so an object from another thread is
        // rejected even if its Realm has the same path; the check compares the threadId of the two
        // instances.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the object is already stored in this Realm file, so it is handed
        // back unchanged rather than duplicated.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // cache maps each source object to the managed object made for it earlier in the same
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ROAPTFilter2) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Copies all eleven values from newObject into a fresh managed row, reading through the proxy
     * interface getters.
     */
    public static ROAPTFilter2 copy(Realm realm, ROAPTFilter2 newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The cache is checked again here, so copy can be called directly with a shared cache and
        // still return an earlier copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ROAPTFilter2) cachedRealmObject;
        } else {
            // A new managed row is created for every source object that is not already in the
            // cache.
            ROAPTFilter2 realmObject = realm.createObject(ROAPTFilter2.class);
            // Recorded before the fields are set, so any later lookup of newObject during the same
            // pass finds this row instead of making another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$dealType(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$dealType());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$salePriceLeft(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$salePriceLeft());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$salePriceRight(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$salePriceRight());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$rentDepositLeft(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$rentDepositLeft());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$rentDepositRight(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$rentDepositRight());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$monthlyFeeLeft(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$monthlyFeeLeft());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$monthlyFeeRight(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$monthlyFeeRight());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$selectedSize(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$selectedSize());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$selectedSizeItems(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$selectedSizeItems());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$builtYear(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$builtYear());
            ((ROAPTFilter2RealmProxyInterface) realmObject).realmSet$population(((ROAPTFilter2RealmProxyInterface) newObject).realmGet$population());
            // Returns the managed object; newObject itself is not changed.
            return realmObject;
        }
    }

    /**
     * Writes object straight to the native table without building a proxy and returns the row
     * index. An object already managed by a Realm with this path is not written again, and its
     * existing index is returned instead.
     */
    public static long insert(Realm realm, ROAPTFilter2 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table pointer and column info are fetched on each call; the iterator version below
        // fetches them once for the whole batch.
        Table table = realm.getTable(ROAPTFilter2.class);
        long tableNativePtr = table.getNativeTablePointer();
        ROAPTFilter2ColumnInfo columnInfo = (ROAPTFilter2ColumnInfo) realm.schema.getColumnInfo(ROAPTFilter2.class);
        // Appends one empty row and returns its index, which every native setter below addresses.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Recorded as soon as the row exists. This overload writes without consulting the cache
        // first, so calling it twice with the same object appends two rows.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.dealTypeIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$dealType());
        Table.nativeSetLong(tableNativePtr, columnInfo.salePriceLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$salePriceLeft());
        Table.nativeSetLong(tableNativePtr, columnInfo.salePriceRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$salePriceRight());
        Table.nativeSetLong(tableNativePtr, columnInfo.rentDepositLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$rentDepositLeft());
        Table.nativeSetLong(tableNativePtr, columnInfo.rentDepositRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$rentDepositRight());
        Table.nativeSetLong(tableNativePtr, columnInfo.monthlyFeeLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$monthlyFeeLeft());
        Table.nativeSetLong(tableNativePtr, columnInfo.monthlyFeeRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$monthlyFeeRight());
        // A null string is skipped rather than written, so the cell keeps whatever the empty row
        // started with; insertOrUpdate writes an explicit null instead.
        String realmGet$selectedSize = ((ROAPTFilter2RealmProxyInterface)object).realmGet$selectedSize();
        if (realmGet$selectedSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selectedSizeIndex, rowIndex, realmGet$selectedSize);
        }
        String realmGet$selectedSizeItems = ((ROAPTFilter2RealmProxyInterface)object).realmGet$selectedSizeItems();
        if (realmGet$selectedSizeItems != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selectedSizeItemsIndex, rowIndex, realmGet$selectedSizeItems);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.builtYearIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$builtYear());
        Table.nativeSetLong(tableNativePtr, columnInfo.populationIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$population());
        // The index of the row appended above.
        return rowIndex;
    }

    /**
     * Batch form of insert. It looks up the table and column info once, inserts each object not
     * already in cache, records every object's row index in cache and returns nothing.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ROAPTFilter2.class);
        long tableNativePtr = table.getNativeTablePointer();
        ROAPTFilter2ColumnInfo columnInfo = (ROAPTFilter2ColumnInfo) realm.schema.getColumnInfo(ROAPTFilter2.class);
        ROAPTFilter2 object = null;
        while (objects.hasNext()) {
            object = (ROAPTFilter2) objects.next();
            // Objects already mapped, including one repeated in the iterator, are skipped, so each
            // cache key yields at most one row.
            if(!cache.containsKey(object)) {
                // Managed objects of this Realm are not copied; their current row index is
                // recorded so that later lookups in cache still resolve.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here the body matches the single-object insert, including leaving null
                // strings unwritten.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.dealTypeIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$dealType());
                Table.nativeSetLong(tableNativePtr, columnInfo.salePriceLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$salePriceLeft());
                Table.nativeSetLong(tableNativePtr, columnInfo.salePriceRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$salePriceRight());
                Table.nativeSetLong(tableNativePtr, columnInfo.rentDepositLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$rentDepositLeft());
                Table.nativeSetLong(tableNativePtr, columnInfo.rentDepositRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$rentDepositRight());
                Table.nativeSetLong(tableNativePtr, columnInfo.monthlyFeeLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$monthlyFeeLeft());
                Table.nativeSetLong(tableNativePtr, columnInfo.monthlyFeeRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$monthlyFeeRight());
                String realmGet$selectedSize = ((ROAPTFilter2RealmProxyInterface)object).realmGet$selectedSize();
                if (realmGet$selectedSize != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.selectedSizeIndex, rowIndex, realmGet$selectedSize);
                }
                String realmGet$selectedSizeItems = ((ROAPTFilter2RealmProxyInterface)object).realmGet$selectedSizeItems();
                if (realmGet$selectedSizeItems != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.selectedSizeItemsIndex, rowIndex, realmGet$selectedSizeItems);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.builtYearIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$builtYear());
                Table.nativeSetLong(tableNativePtr, columnInfo.populationIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$population());
            }
        }
    }

    /**
     * Same steps as insert, except that null strings are written as explicit nulls. Every call
     * that reaches the native writes appends a new row; no existing row is searched for.
     */
    public static long insertOrUpdate(Realm realm, ROAPTFilter2 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ROAPTFilter2.class);
        long tableNativePtr = table.getNativeTablePointer();
        ROAPTFilter2ColumnInfo columnInfo = (ROAPTFilter2ColumnInfo) realm.schema.getColumnInfo(ROAPTFilter2.class);
        // Appends the row and records it in cache before any field is written.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.dealTypeIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$dealType());
        Table.nativeSetLong(tableNativePtr, columnInfo.salePriceLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$salePriceLeft());
        Table.nativeSetLong(tableNativePtr, columnInfo.salePriceRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$salePriceRight());
        Table.nativeSetLong(tableNativePtr, columnInfo.rentDepositLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$rentDepositLeft());
        Table.nativeSetLong(tableNativePtr, columnInfo.rentDepositRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$rentDepositRight());
        Table.nativeSetLong(tableNativePtr, columnInfo.monthlyFeeLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$monthlyFeeLeft());
        Table.nativeSetLong(tableNativePtr, columnInfo.monthlyFeeRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$monthlyFeeRight());
        String realmGet$selectedSize = ((ROAPTFilter2RealmProxyInterface)object).realmGet$selectedSize();
        if (realmGet$selectedSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selectedSizeIndex, rowIndex, realmGet$selectedSize);
        } else {
            // Writing null explicitly makes the cell null whatever the empty row started with.
            Table.nativeSetNull(tableNativePtr, columnInfo.selectedSizeIndex, rowIndex);
        }
        String realmGet$selectedSizeItems = ((ROAPTFilter2RealmProxyInterface)object).realmGet$selectedSizeItems();
        if (realmGet$selectedSizeItems != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selectedSizeItemsIndex, rowIndex, realmGet$selectedSizeItems);
        } else {
            // The same explicit null write for selectedSizeItems.
            Table.nativeSetNull(tableNativePtr, columnInfo.selectedSizeItemsIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.builtYearIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$builtYear());
        Table.nativeSetLong(tableNativePtr, columnInfo.populationIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$population());
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping as the batch insert and explicit
     * null writes for the two strings.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ROAPTFilter2.class);
        long tableNativePtr = table.getNativeTablePointer();
        ROAPTFilter2ColumnInfo columnInfo = (ROAPTFilter2ColumnInfo) realm.schema.getColumnInfo(ROAPTFilter2.class);
        ROAPTFilter2 object = null;
        while (objects.hasNext()) {
            object = (ROAPTFilter2) objects.next();
            // Already-mapped objects are skipped, so a repeat in the iterator adds no second row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.dealTypeIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$dealType());
                Table.nativeSetLong(tableNativePtr, columnInfo.salePriceLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$salePriceLeft());
                Table.nativeSetLong(tableNativePtr, columnInfo.salePriceRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$salePriceRight());
                Table.nativeSetLong(tableNativePtr, columnInfo.rentDepositLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$rentDepositLeft());
                Table.nativeSetLong(tableNativePtr, columnInfo.rentDepositRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$rentDepositRight());
                Table.nativeSetLong(tableNativePtr, columnInfo.monthlyFeeLeftIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$monthlyFeeLeft());
                Table.nativeSetLong(tableNativePtr, columnInfo.monthlyFeeRightIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$monthlyFeeRight());
                String realmGet$selectedSize = ((ROAPTFilter2RealmProxyInterface)object).realmGet$selectedSize();
                if (realmGet$selectedSize != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.selectedSizeIndex, rowIndex, realmGet$selectedSize);
                } else {
                    // An explicit null keeps the batch form consistent with the single-object
                    // insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.selectedSizeIndex, rowIndex);
                }
                String realmGet$selectedSizeItems = ((ROAPTFilter2RealmProxyInterface)object).realmGet$selectedSizeItems();
                if (realmGet$selectedSizeItems != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.selectedSizeItemsIndex, rowIndex, realmGet$selectedSizeItems);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.selectedSizeItemsIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.builtYearIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$builtYear());
                Table.nativeSetLong(tableNativePtr, columnInfo.populationIndex, rowIndex, ((ROAPTFilter2RealmProxyInterface)object).realmGet$population());
            }
        }
    }

    /**
     * Builds a plain ROAPTFilter2 holding the row's current values and honours a depth limit. For
     * each source object, cache stores the detached copy and the smallest depth at which that
     * source was reached.
     */
    public static ROAPTFilter2 createDetachedCopy(ROAPTFilter2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A depth beyond the limit yields null. With maxDepth 1, a call at currentDepth 2 returns
        // null, while currentDepth 0 or 1 produces a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ROAPTFilter2 unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a deeper level, for example minDepth 1 and
                // currentDepth 3: the earlier copy already holds these values, so it is returned
                // as is.
                return (ROAPTFilter2)cachedObject.object;
            } else {
                // Reached at a shallower level than before, for example minDepth 3 and
                // currentDepth 1: the same object is refilled, and minDepth drops to 1 so later
                // visits compare against the lower depth.
                unmanagedObject = (ROAPTFilter2)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // On a first visit the plain object is cached with the current depth before its fields
            // are filled.
            unmanagedObject = new ROAPTFilter2();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$dealType(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$dealType());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$salePriceLeft(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$salePriceLeft());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$salePriceRight(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$salePriceRight());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$rentDepositLeft(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$rentDepositLeft());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$rentDepositRight(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$rentDepositRight());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$monthlyFeeLeft(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$monthlyFeeLeft());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$monthlyFeeRight(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$monthlyFeeRight());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$selectedSize(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$selectedSize());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$selectedSizeItems(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$selectedSizeItems());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$builtYear(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$builtYear());
        ((ROAPTFilter2RealmProxyInterface) unmanagedObject).realmSet$population(((ROAPTFilter2RealmProxyInterface) realmObject).realmGet$population());
        // Every field has been copied by value into an object built with new, not through a Realm.
        return unmanagedObject;
    }

    /**
     * Lists all eleven fields in schema order, for example "ROAPTFilter2 =
     * [{dealType:1},{salePriceLeft:0},...,{population:5}]", with a comma between elements.
     */
    @Override
    public String toString() {
        // Checked first, so an object that RealmObject.isValid rejects is described by fixed text
        // instead of its row being read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ROAPTFilter2 = [");
        stringBuilder.append("{dealType:");
        stringBuilder.append(realmGet$dealType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salePriceLeft:");
        stringBuilder.append(realmGet$salePriceLeft());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{salePriceRight:");
        stringBuilder.append(realmGet$salePriceRight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rentDepositLeft:");
        stringBuilder.append(realmGet$rentDepositLeft());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rentDepositRight:");
        stringBuilder.append(realmGet$rentDepositRight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthlyFeeLeft:");
        stringBuilder.append(realmGet$monthlyFeeLeft());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthlyFeeRight:");
        stringBuilder.append(realmGet$monthlyFeeRight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedSize:");
        // A null string prints as the text null. Each getter here runs twice, once for the test
        // and once for the value.
        stringBuilder.append(realmGet$selectedSize() != null ? realmGet$selectedSize() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedSizeItems:");
        stringBuilder.append(realmGet$selectedSizeItems() != null ? realmGet$selectedSizeItems() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{builtYear:");
        stringBuilder.append(realmGet$builtYear());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{population:");
        stringBuilder.append(realmGet$population());
        stringBuilder.append("}");
        // Closes the list, so no comma follows the last field.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the shared state to the static helpers, which use it to find this object's Realm and
     * its row index.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index with the usual 31-multiplier scheme. These
     * are the same three parts that equals compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();
        // Starts from a seed of 17, and each part is folded in as result = 31 * result + part.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XORing its halves. For rowIndex 4294967299 (2^32
        // + 3), rowIndex >>> 32 is 1, 4294967299 ^ 1 is 4294967298, and the int cast keeps 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they address the same row: same Realm path, same table name and
     * same row index. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact runtime class, so a plain ROAPTFilter2 or any other subclass is never
        // equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        ROAPTFilter2RealmProxy aROAPTFilter2 = (ROAPTFilter2RealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aROAPTFilter2.proxyState.getRealm$realm().getPath();
        // The comparison is null-safe: two null paths count as equal, but a single null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aROAPTFilter2.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is checked last, so two rows holding identical values but with different
        // indices are still different objects.
        if (proxyState.getRow$realm().getIndex() != aROAPTFilter2.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
