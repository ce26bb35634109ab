/*
 * Maps the ROItem model onto a stored table through a proxy subclass whose getters and setters
 * read and write table cells instead of Java fields. ROItemColumnInfo holds the 14 column indexes;
 * validateTable builds it after checking an existing table's column count, types, nullability,
 * primary key and index, and a() later takes a column-info object from the shared
 * BaseRealm.objectContext. copyOrUpdate, copy and update move values from any ROItem into a
 * proxy-backed row, using the caller's cache so one source object maps to one target. The proxy
 * fields stay null until a() runs, so a() must come before any accessor, toString, hashCode or
 * equals.
 */
package io.realm;

import com.galrovia.jikbang4a.realm.object.ROItem;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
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
 * Overrides every persisted ROItem accessor so that values live in table columns, and exposes its
 * ProxyState through b().
 */
public class ROItemRealmProxy extends ROItem
		implements RealmObjectProxy, ROItemRealmProxyInterface {

	/**
	 * Holds one column index per persisted field, looked up by column name, so accessors can
	 * address cells by index rather than by name.
	 */
	static final class ROItemColumnInfo extends ColumnInfo {
		long titleIndex;
		long headerIndex;
		long headerHeightIndex;
		long idIndex;
		long jsonIndex;
		long zzimIndex;
		long viewIndex;
		long contactIndex;
		long reportedAtIndex;
		long createdAtIndex;
		long updatedAtIndex;
		long requestedAtIndex;
		long deleteIndex;
		long closeIndex;

		/**
		 * Registers the 14 columns in the same order and with the same types as FIELD_NAMES and
		 * the expected schema; the stored index for each comes from addColumnDetails on the given
		 * table.
		 */
		ROItemColumnInfo(SharedRealm realm, Table table) {
			// The 14 matches the number of addColumnDetails calls below and the column count
			// validateTable requires.
			super(14);
			this.titleIndex = addColumnDetails(table, "title", RealmFieldType.STRING);
			this.headerIndex = addColumnDetails(table, "header", RealmFieldType.BOOLEAN);
			this.headerHeightIndex = addColumnDetails(table, "headerHeight", RealmFieldType.INTEGER);
			this.idIndex = addColumnDetails(table, "id", RealmFieldType.INTEGER);
			this.jsonIndex = addColumnDetails(table, "json", RealmFieldType.STRING);
			this.zzimIndex = addColumnDetails(table, "zzim", RealmFieldType.BOOLEAN);
			this.viewIndex = addColumnDetails(table, "view", RealmFieldType.BOOLEAN);
			this.contactIndex = addColumnDetails(table, "contact", RealmFieldType.INTEGER);
			this.reportedAtIndex = addColumnDetails(table, "reportedAt", RealmFieldType.INTEGER);
			this.createdAtIndex = addColumnDetails(table, "createdAt", RealmFieldType.INTEGER);
			this.updatedAtIndex = addColumnDetails(table, "updatedAt", RealmFieldType.INTEGER);
			// The Java field is requestedAtIndex but the column name is "requested_at";
			// FIELD_NAMES, the schema builder and validateTable all use the underscore form.
			this.requestedAtIndex = addColumnDetails(table, "requested_at", RealmFieldType.INTEGER);
			this.deleteIndex = addColumnDetails(table, "delete", RealmFieldType.BOOLEAN);
			this.closeIndex = addColumnDetails(table, "close", RealmFieldType.BOOLEAN);
		}

		/**
		 * Builds a copy of src by passing it to the ColumnInfo constructor and then pulling all 14
		 * indexes over with copy(src, this).
		 */
		ROItemColumnInfo(ColumnInfo src, boolean mutableColumns) {
			super(src, mutableColumns);
			copy(src, this);
		}

		/**
		 * Returns a new instance built from this one, so the index values are carried over through
		 * the copy constructor.
		 */
		@Override
		protected final ColumnInfo copy(boolean mutableColumns) {
			return new ROItemColumnInfo(this, mutableColumns);
		}

		/**
		 * Copies all 14 indexes field by field; both arguments must be ROItemColumnInfo or the
		 * casts throw ClassCastException.
		 */
		@Override
		protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
			final ROItemColumnInfo src = (ROItemColumnInfo) rawSrc;
			final ROItemColumnInfo dst = (ROItemColumnInfo) rawDst;
			dst.titleIndex = src.titleIndex;
			dst.headerIndex = src.headerIndex;
			dst.headerHeightIndex = src.headerHeightIndex;
			dst.idIndex = src.idIndex;
			dst.jsonIndex = src.jsonIndex;
			dst.zzimIndex = src.zzimIndex;
			dst.viewIndex = src.viewIndex;
			dst.contactIndex = src.contactIndex;
			dst.reportedAtIndex = src.reportedAtIndex;
			dst.createdAtIndex = src.createdAtIndex;
			dst.updatedAtIndex = src.updatedAtIndex;
			dst.requestedAtIndex = src.requestedAtIndex;
			dst.deleteIndex = src.deleteIndex;
			dst.closeIndex = src.closeIndex;
		}
	}

	/**
	 * Set only in a(); every getter and setter reads its index from here.
	 */
	private ROItemColumnInfo columnInfo;
	/**
	 * Null until a() runs; getters, setters, hashCode, equals and b() all use it, so calls before
	 * a() get a NullPointerException or, from b(), a null.
	 */
	private ProxyState<ROItem> proxyState;
	/**
	 * Column names in the same order as the ColumnInfo constructor and the schema builder; wrapped
	 * unmodifiable, so callers of getFieldNames get UnsupportedOperationException if they try to
	 * change it.
	 */
	private static final List<String> FIELD_NAMES;
	static {
		List<String> fieldNames = new ArrayList<String>();
		fieldNames.add("title");
		fieldNames.add("header");
		fieldNames.add("headerHeight");
		fieldNames.add("id");
		fieldNames.add("json");
		fieldNames.add("zzim");
		fieldNames.add("view");
		fieldNames.add("contact");
		fieldNames.add("reportedAt");
		fieldNames.add("createdAt");
		fieldNames.add("updatedAt");
		fieldNames.add("requested_at");
		fieldNames.add("delete");
		fieldNames.add("close");
		FIELD_NAMES = Collections.unmodifiableList(fieldNames);
	}

	ROItemRealmProxy() {
		proxyState.f();
	}

	/**
	 * Fills columnInfo and proxyState from the current BaseRealm.objectContext; copyOrUpdate
	 * populates that context with objectContext.a(...) just before constructing a proxy.
	 */
	@Override
	public void a() {
		// A second call leaves the existing state untouched, so only the first context seen is
		// used.
		if (proxyState != null) {
			return;
		}
		// The context's c() must be an ROItemColumnInfo or the cast throws; its a(), b(), d() and
		// e() values are handed to the new ProxyState in that order.
		final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
		columnInfo = (ROItemColumnInfo) context.c();
		proxyState = new ProxyState<ROItem>(this);
		proxyState.a(context.a());
		proxyState.a(context.b());
		proxyState.a(context.d());
		proxyState.a(context.e());
	}

	/**
	 * Every getter first calls e() on proxyState.a(), then reads the cell at this row using the
	 * column index; strings come from k(), booleans from g(), integers from f().
	 */
	@SuppressWarnings("cast")
	public String realmGet$title() {
		proxyState.a().e();
		return (java.lang.String) proxyState.b().k(columnInfo.titleIndex);
	}

	/**
	 * Two paths: when proxyState.e() is true the value is written through the table from b().b()
	 * at row b().c() with a trailing true, and nothing is written if proxyState.c() is false;
	 * otherwise it calls proxyState.a().e() and writes directly through b().
	 */
	public void realmSet$title(String value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						// A null string takes the three-argument a() call with no value, a
						// non-null one the four-argument call; title is one of only two columns
						// declared not required, so null is a storable value here.
						if (value == null) {
				proxyState.b().b().a(columnInfo.titleIndex, proxyState.b().c(), true);
			} else {
				proxyState.b().b().a(columnInfo.titleIndex, proxyState.b().c(), value, true);
			}
			return;
		}

		// Same order as the getters: e() on proxyState.a() runs before any write through b().
		proxyState.a().e();
		if (value == null) {
			// Null is written with c(index) rather than a(index, value), so the direct path never
			// passes null to a().
			proxyState.b().c(columnInfo.titleIndex);
		} else {
			proxyState.b().a(columnInfo.titleIndex, value);
		}
	}

	@SuppressWarnings("cast")
	public boolean realmGet$header() {
		proxyState.a().e();
		return (boolean) proxyState.b().g(columnInfo.headerIndex);
	}

	/**
	 * Boolean and integer setters follow the same two paths as realmSet$title but have no null
	 * branch, since primitives cannot be null.
	 */
	public void realmSet$header(boolean value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.headerIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.headerIndex, value);
	}

	/**
	 * headerHeight and contact are read with the same f() as the long fields and cast to int.
	 */
	@SuppressWarnings("cast")
	public int realmGet$headerHeight() {
		proxyState.a().e();
		return (int) proxyState.b().f(columnInfo.headerHeightIndex);
	}

	public void realmSet$headerHeight(int value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.headerHeightIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.headerHeightIndex, value);
	}

	/**
	 * id is the primary-key column, matched by validateTable against the table's primary-key
	 * index.
	 */
	@SuppressWarnings("cast")
	public long realmGet$id() {
		proxyState.a().e();
		return (long) proxyState.b().f(columnInfo.idIndex);
	}

	/**
	 * When proxyState.e() is true the call silently does nothing; otherwise the RealmException
	 * below is thrown, so id can only be set when the row is created, as copy() does.
	 */
	public void realmSet$id(long value) {
		if (proxyState.e()) {
			// Primary Key
			return;
		}

		// e() on proxyState.a() still runs first, so whatever it enforces applies before the
		// exception.
		proxyState.a().e();
		throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
	}

	@SuppressWarnings("cast")
	public String realmGet$json() {
		proxyState.a().e();
		return (java.lang.String) proxyState.b().k(columnInfo.jsonIndex);
	}

	/**
	 * Same null handling as realmSet$title; json is the other column declared not required.
	 */
	public void realmSet$json(String value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						if (value == null) {
				proxyState.b().b().a(columnInfo.jsonIndex, proxyState.b().c(), true);
			} else {
				proxyState.b().b().a(columnInfo.jsonIndex, proxyState.b().c(), value, true);
			}
			return;
		}

		proxyState.a().e();
		if (value == null) {
			proxyState.b().c(columnInfo.jsonIndex);
		} else {
			proxyState.b().a(columnInfo.jsonIndex, value);
		}
	}

	@SuppressWarnings("cast")
	public boolean realmGet$zzim() {
		proxyState.a().e();
		return (boolean) proxyState.b().g(columnInfo.zzimIndex);
	}

	public void realmSet$zzim(boolean value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.zzimIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.zzimIndex, value);
	}

	@SuppressWarnings("cast")
	public boolean realmGet$view() {
		proxyState.a().e();
		return (boolean) proxyState.b().g(columnInfo.viewIndex);
	}

	public void realmSet$view(boolean value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.viewIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.viewIndex, value);
	}

	@SuppressWarnings("cast")
	public int realmGet$contact() {
		proxyState.a().e();
		return (int) proxyState.b().f(columnInfo.contactIndex);
	}

	public void realmSet$contact(int value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.contactIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.contactIndex, value);
	}

	@SuppressWarnings("cast")
	public long realmGet$reportedAt() {
		proxyState.a().e();
		return (long) proxyState.b().f(columnInfo.reportedAtIndex);
	}

	public void realmSet$reportedAt(long value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.reportedAtIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.reportedAtIndex, value);
	}

	@SuppressWarnings("cast")
	public long realmGet$createdAt() {
		proxyState.a().e();
		return (long) proxyState.b().f(columnInfo.createdAtIndex);
	}

	public void realmSet$createdAt(long value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.createdAtIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.createdAtIndex, value);
	}

	@SuppressWarnings("cast")
	public long realmGet$updatedAt() {
		proxyState.a().e();
		return (long) proxyState.b().f(columnInfo.updatedAtIndex);
	}

	public void realmSet$updatedAt(long value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.updatedAtIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.updatedAtIndex, value);
	}

	/**
	 * The getter and setter names keep the underscore to match the "requested_at" column.
	 */
	@SuppressWarnings("cast")
	public long realmGet$requested_at() {
		proxyState.a().e();
		return (long) proxyState.b().f(columnInfo.requestedAtIndex);
	}

	public void realmSet$requested_at(long value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.requestedAtIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.requestedAtIndex, value);
	}

	@SuppressWarnings("cast")
	public boolean realmGet$delete() {
		proxyState.a().e();
		return (boolean) proxyState.b().g(columnInfo.deleteIndex);
	}

	public void realmSet$delete(boolean value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.deleteIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.deleteIndex, value);
	}

	@SuppressWarnings("cast")
	public boolean realmGet$close() {
		proxyState.a().e();
		return (boolean) proxyState.b().g(columnInfo.closeIndex);
	}

	public void realmSet$close(boolean value) {
		if (proxyState.e()) {
			if (!proxyState.c()) {
				return;
			}
						proxyState.b().b().a(columnInfo.closeIndex, proxyState.b().c(), value, true);
			return;
		}

		proxyState.a().e();
		proxyState.b().a(columnInfo.closeIndex, value);
	}


	/**
	 * Built once during class initialisation and shared by every caller of
	 * getExpectedObjectSchemaInfo.
	 */
	private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

	/**
	 * Declares the expected "ROItem" schema; builder.a() with no arguments returns the finished
	 * OsObjectSchemaInfo.
	 */
	private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
		OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ROItem");
		// arguments: name, type, primary key, indexed, required
		builder.a("title", RealmFieldType.STRING, false, false, false);
		builder.a("header", RealmFieldType.BOOLEAN, false, false, true);
		builder.a("headerHeight", RealmFieldType.INTEGER, false, false, true);
		// id is the only column flagged as primary key and indexed; title and json are the only
		// ones with required set to false, matching the nullability checks in validateTable.
		builder.a("id", RealmFieldType.INTEGER, true, true, true);
		builder.a("json", RealmFieldType.STRING, false, false, false);
		builder.a("zzim", RealmFieldType.BOOLEAN, false, false, true);
		builder.a("view", RealmFieldType.BOOLEAN, false, false, true);
		builder.a("contact", RealmFieldType.INTEGER, false, false, true);
		builder.a("reportedAt", RealmFieldType.INTEGER, false, false, true);
		builder.a("createdAt", RealmFieldType.INTEGER, false, false, true);
		builder.a("updatedAt", RealmFieldType.INTEGER, false, false, true);
		builder.a("requested_at", RealmFieldType.INTEGER, false, false, true);
		builder.a("delete", RealmFieldType.BOOLEAN, false, false, true);
		builder.a("close", RealmFieldType.BOOLEAN, false, false, true);
		return builder.a();
	}

	public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
		return expectedObjectSchemaInfo;
	}

	/**
	 * Checks an existing table against this model and returns its column indexes; the checks run
	 * in a fixed order and the first failure throws RealmMigrationNeededException with
	 * sharedRealm.g() as its first argument.
	 */
	public static ROItemColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
		if (!sharedRealm.a("class_ROItem")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "The 'ROItem' class is missing from the schema for this Realm.");
		}
		Table table = sharedRealm.b("class_ROItem");
		final long columnCount = table.b();
		// Example: 12 columns always throws; 15 columns logs through RealmLog and continues when
		// allowExtraColumns is true, and throws when it is false; exactly 14 skips this block.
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
		// Records every column by c(i) with type d(i), so the presence and type checks below can
		// look fields up by name even when extra columns exist.
		Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
		for (long i = 0; i < columnCount; i++) {
			columnTypes.put(table.c(i), table.d(i));
		}

		// Built before the primary-key check because that check compares the table's c() with
		// idIndex.
		final ROItemColumnInfo columnInfo = new ROItemColumnInfo(sharedRealm, table);

		// A table whose d() is false is rejected before any field checks run.
		if (!table.d()) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
		}
		// Fails when the table's c() differs from the id index; the message names the column at
		// c() via c(c()).
		if (table.c() != columnInfo.idIndex) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Primary Key annotation definition was changed, from field " + table.c(table.c()) + " to field id");
		}

		if (!columnTypes.containsKey("title")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("title") != RealmFieldType.STRING) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'title' in existing Realm file.");
		}
		// For title and json a false b(index) is rejected, while for primitive columns below a
		// true b(index) is rejected, so the two kinds of field need opposite answers.
		if (!table.b(columnInfo.titleIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
		}

		if (!columnTypes.containsKey("header")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'header' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("header") != RealmFieldType.BOOLEAN) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'header' in existing Realm file.");
		}
		// Same test with the opposite polarity as for title; this pattern repeats for every
		// boolean and integer column.
		if (table.b(columnInfo.headerIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'header' does support null values in the existing Realm file. Use corresponding boxed type for field 'header' or migrate using RealmObjectSchema.setNullable().");
		}

		if (!columnTypes.containsKey("headerHeight")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'headerHeight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("headerHeight") != RealmFieldType.INTEGER) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'headerHeight' in existing Realm file.");
		}
		if (table.b(columnInfo.headerHeightIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'headerHeight' does support null values in the existing Realm file. Use corresponding boxed type for field 'headerHeight' or migrate using RealmObjectSchema.setNullable().");
		}

		if (!columnTypes.containsKey("id")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("id") != RealmFieldType.INTEGER) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'id' in existing Realm file.");
		}
		if (table.b(columnInfo.idIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
		}
		// id is also the only column whose index is checked here, through l() on the position
		// a("id") returns.
		if (!table.l(table.a("id"))) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
		}

		if (!columnTypes.containsKey("json")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'json' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("json") != RealmFieldType.STRING) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'String' for field 'json' in existing Realm file.");
		}
		if (!table.b(columnInfo.jsonIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'json' is required. Either set @Required to field 'json' or migrate using RealmObjectSchema.setNullable().");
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

		if (!columnTypes.containsKey("view")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'view' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("view") != RealmFieldType.BOOLEAN) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'view' in existing Realm file.");
		}
		if (table.b(columnInfo.viewIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'view' does support null values in the existing Realm file. Use corresponding boxed type for field 'view' or migrate using RealmObjectSchema.setNullable().");
		}

		if (!columnTypes.containsKey("contact")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'contact' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("contact") != RealmFieldType.INTEGER) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'int' for field 'contact' in existing Realm file.");
		}
		if (table.b(columnInfo.contactIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'contact' does support null values in the existing Realm file. Use corresponding boxed type for field 'contact' or migrate using RealmObjectSchema.setNullable().");
		}

		if (!columnTypes.containsKey("reportedAt")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'reportedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("reportedAt") != RealmFieldType.INTEGER) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'reportedAt' in existing Realm file.");
		}
		if (table.b(columnInfo.reportedAtIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'reportedAt' does support null values in the existing Realm file. Use corresponding boxed type for field 'reportedAt' or migrate using RealmObjectSchema.setNullable().");
		}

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

		if (!columnTypes.containsKey("requested_at")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'requested_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("requested_at") != RealmFieldType.INTEGER) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'long' for field 'requested_at' in existing Realm file.");
		}
		if (table.b(columnInfo.requestedAtIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'requested_at' does support null values in the existing Realm file. Use corresponding boxed type for field 'requested_at' or migrate using RealmObjectSchema.setNullable().");
		}

		if (!columnTypes.containsKey("delete")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'delete' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("delete") != RealmFieldType.BOOLEAN) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'delete' in existing Realm file.");
		}
		if (table.b(columnInfo.deleteIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'delete' does support null values in the existing Realm file. Use corresponding boxed type for field 'delete' or migrate using RealmObjectSchema.setNullable().");
		}

		if (!columnTypes.containsKey("close")) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Missing field 'close' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
		}
		if (columnTypes.get("close") != RealmFieldType.BOOLEAN) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Invalid type 'boolean' for field 'close' in existing Realm file.");
		}
		if (table.b(columnInfo.closeIndex)) {
			throw new RealmMigrationNeededException(sharedRealm.g(), "Field 'close' does support null values in the existing Realm file. Use corresponding boxed type for field 'close' or migrate using RealmObjectSchema.setNullable().");
		}

		// Only reached when every field is present with the right type and nullability.
		return columnInfo;
	}

	/**
	 * Same string validateTable passes to a() and b() on the shared realm; change both together.
	 */
	public static String getTableName() {
		return "class_ROItem";
	}

	/**
	 * Returns the shared unmodifiable list, not a copy.
	 */
	public static List<String> getFieldNames() {
		return FIELD_NAMES;
	}

	/**
	 * Returns a proxy-backed ROItem for object: either the input itself, a cached result, an
	 * existing row updated in place when update is true and a row with the same id exists, or a
	 * new row via copy().
	 */
	@SuppressWarnings("cast")
	public static ROItem copyOrUpdate(Realm realm, ROItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
		// Rejects a proxy whose b().a() is non-null and whose c field differs from realm.c, before
		// anything is cached or written.
		if (object instanceof RealmObjectProxy
				&& ((RealmObjectProxy) object).b().a() != null
				&& ((RealmObjectProxy) object).b().a().c != realm.c) {
			throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
		}
		// A proxy whose b().a().g() equals realm.g() is returned unchanged, with no copy and no
		// cache entry.
		if (object instanceof RealmObjectProxy
				&& ((RealmObjectProxy) object).b().a() != null
				&& ((RealmObjectProxy) object).b().a().g().equals(realm.g())) {
			return object;
		}
		final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
		// The cache is keyed by source object, so a source seen earlier in the same operation
		// returns the target already made for it.
		RealmObjectProxy cachedRealmObject = cache.get(object);
		if (cachedRealmObject != null) {
			return (ROItem) cachedRealmObject;
		}

		ROItem realmObject = null;
		boolean canUpdate = update;
		// canUpdate starts as update and is cleared when no row with this id is found, so
		// update(false) and a missing row both end in copy().
		if (canUpdate) {
			Table table = realm.b(ROItem.class);
			long pkColumnIndex = table.c();
			long rowIndex = table.b(pkColumnIndex, ((ROItemRealmProxyInterface) object).realmGet$id());
			// table.b(pkColumnIndex, id) returning -1 means no match; for example, id 42 with no
			// stored row leads to copy().
			if (rowIndex != -1L) {
				try {
					// The shared objectContext is filled before the proxy is built because the
					// proxy's a() reads its values from that context.
					objectContext.a(realm, table.g(rowIndex), realm.f.c(ROItem.class), false, Collections.<String> emptyList());
					realmObject = new io.realm.ROItemRealmProxy();
					cache.put(object, (RealmObjectProxy) realmObject);
				} finally {
					// f() runs in finally, so it runs whether the proxy construction succeeds or
					// throws.
					objectContext.f();
				}
			} else {
				canUpdate = false;
			}
		}

		// update copies fields into the found row; copy creates a new one, still receiving the
		// caller's update flag.
		if (canUpdate) {
			return update(realm, realmObject, object, cache);
		} else {
			return copy(realm, object, update, cache);
		}
	}

	/**
	 * Creates a new row keyed by newObject's id and copies the other 13 fields into it, unless the
	 * cache already maps newObject.
	 */
	public static ROItem copy(Realm realm, ROItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
		RealmObjectProxy cachedRealmObject = cache.get(newObject);
		if (cachedRealmObject != null) {
			return (ROItem) cachedRealmObject;
		} else {
			// The id is passed at creation because realmSet$id cannot set it later outside the e()
			// path.
			ROItem realmObject = realm.a(ROItem.class, ((ROItemRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
			// Cached before the fields are copied, so a later lookup of the same source during
			// this operation returns this object.
			cache.put(newObject, (RealmObjectProxy) realmObject);

			ROItemRealmProxyInterface realmObjectSource = (ROItemRealmProxyInterface) newObject;
			ROItemRealmProxyInterface realmObjectCopy = (ROItemRealmProxyInterface) realmObject;

			// id is deliberately absent from this list; it was set when realm.a(...) created the
			// row.
			realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
			realmObjectCopy.realmSet$header(realmObjectSource.realmGet$header());
			realmObjectCopy.realmSet$headerHeight(realmObjectSource.realmGet$headerHeight());
			realmObjectCopy.realmSet$json(realmObjectSource.realmGet$json());
			realmObjectCopy.realmSet$zzim(realmObjectSource.realmGet$zzim());
			realmObjectCopy.realmSet$view(realmObjectSource.realmGet$view());
			realmObjectCopy.realmSet$contact(realmObjectSource.realmGet$contact());
			realmObjectCopy.realmSet$reportedAt(realmObjectSource.realmGet$reportedAt());
			realmObjectCopy.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
			realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
			realmObjectCopy.realmSet$requested_at(realmObjectSource.realmGet$requested_at());
			realmObjectCopy.realmSet$delete(realmObjectSource.realmGet$delete());
			realmObjectCopy.realmSet$close(realmObjectSource.realmGet$close());
			return realmObject;
		}
	}

	/**
	 * Overwrites every field except id on the existing target with newObject's values and returns
	 * the target; cache is not used here.
	 */
	static ROItem update(Realm realm, ROItem realmObject, ROItem newObject, Map<RealmModel, RealmObjectProxy> cache) {
		ROItemRealmProxyInterface realmObjectTarget = (ROItemRealmProxyInterface) realmObject;
		ROItemRealmProxyInterface realmObjectSource = (ROItemRealmProxyInterface) newObject;
		// Same 13 fields in the same order as copy(); calling realmSet$id here would throw outside
		// the e() path.
		realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
		realmObjectTarget.realmSet$header(realmObjectSource.realmGet$header());
		realmObjectTarget.realmSet$headerHeight(realmObjectSource.realmGet$headerHeight());
		realmObjectTarget.realmSet$json(realmObjectSource.realmGet$json());
		realmObjectTarget.realmSet$zzim(realmObjectSource.realmGet$zzim());
		realmObjectTarget.realmSet$view(realmObjectSource.realmGet$view());
		realmObjectTarget.realmSet$contact(realmObjectSource.realmGet$contact());
		realmObjectTarget.realmSet$reportedAt(realmObjectSource.realmGet$reportedAt());
		realmObjectTarget.realmSet$createdAt(realmObjectSource.realmGet$createdAt());
		realmObjectTarget.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
		realmObjectTarget.realmSet$requested_at(realmObjectSource.realmGet$requested_at());
		realmObjectTarget.realmSet$delete(realmObjectSource.realmGet$delete());
		realmObjectTarget.realmSet$close(realmObjectSource.realmGet$close());
		return realmObject;
	}

	/**
	 * Renders each field as {name:value} inside "ROItem = proxy[...]", e.g. "ROItem =
	 * proxy[{title:null},{header:true},...,{close:false}]".
	 */
	@Override
	public String toString() {
		// Returns before any getter runs when RealmObject.isValid(this) is false.
		if (!RealmObject.isValid(this)) {
			return "Invalid object";
		}
		StringBuilder stringBuilder = new StringBuilder("ROItem = proxy[");
		stringBuilder.append("{title:");
		// Null strings print as the text null; title and json are the only fields that need this
		// check.
		stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{header:");
		stringBuilder.append(realmGet$header());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{headerHeight:");
		stringBuilder.append(realmGet$headerHeight());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{id:");
		stringBuilder.append(realmGet$id());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{json:");
		stringBuilder.append(realmGet$json() != null ? realmGet$json() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{zzim:");
		stringBuilder.append(realmGet$zzim());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{view:");
		stringBuilder.append(realmGet$view());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{contact:");
		stringBuilder.append(realmGet$contact());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{reportedAt:");
		stringBuilder.append(realmGet$reportedAt());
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
		stringBuilder.append("{requested_at:");
		stringBuilder.append(realmGet$requested_at());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{delete:");
		stringBuilder.append(realmGet$delete());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{close:");
		stringBuilder.append(realmGet$close());
		stringBuilder.append("}");
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	/**
	 * Exposes proxyState to other code through the RealmObjectProxy interface, as copyOrUpdate
	 * does with b().a().
	 */
	@Override
	public ProxyState<?> b() {
		return proxyState;
	}

	/**
	 * Hashes the same three values equals compares, proxyState.a().g(), the table's i() and the
	 * row b().c(), so equal proxies get equal hashes.
	 */
	@Override
	public int hashCode() {
		String realmName = proxyState.a().g();
		String tableName = proxyState.b().b().i();
		long rowIndex = proxyState.b().c();

		int result = 17;
		result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
		result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
		// Folds the 64-bit row value into an int by xoring its halves; for row 5 this adds 5, and
		// nulls above contribute 0.
		result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
		return result;
	}

	/**
	 * Two proxies are equal when they share a().g(), table name and row value, regardless of field
	 * contents.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requires the exact same runtime class, so a plain ROItem is never equal to a proxy.
		if (o == null || getClass() != o.getClass()) return false;

		ROItemRealmProxy aROItem = (ROItemRealmProxy)o;

		String path = proxyState.a().g();
		String otherPath = aROItem.proxyState.a().g();
		if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

		String tableName = proxyState.b().b().i();
		String otherTableName = aROItem.proxyState.b().b().i();
		if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

		// Compared last, after the path and table checks, because row values are only meaningful
		// within the same table.
		if (proxyState.b().c() != aROItem.proxyState.b().c()) return false;

		return true;
	}

}
