/*
 * Stores apartment complex records (ROAptDanji) and listing items (ROAptDanjiItem) in the default
 * Realm, copying fields from two API model types. The favorite (zzim) and view helpers first
 * upsert the record through saveOrUpdate and then set the flag and timestamp by id, so the record
 * exists before the flag is written. The list queries return results newest-first, cut to an
 * optional limit. Each write opens its own default Realm instance and transaction, while the find
 * methods leave their instance open so the returned Realm objects stay usable.
 */
package com.galrovia.jikbang4a.realm;

import android.content.Context;

import com.galrovia.jikbang4a.app.models.APTData;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.apigateway.model.AptItemsIdsDataItem;
import com.altatec.apigateway.model.AptMarkerFilteredItem;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AptDanjiDAO {
	/**
	 * Log tag for the debug lines written by zzim and view.
	 */
	private static String TAG = AptDanjiDAO.class.getSimpleName();

	// /////////////////////////////////////////////////////////////////
	// for 관심목록
	// /////////////////////////////////////////////////////////////////

	public static List<ROAptDanji> findAllByView(Integer limit) {
		// Viewed complexes, newest updatedAt first; a null limit keeps every match, so with 10
		// matches and limit 3 only indices 0 to 2 are kept, and a limit of 0 or below returns an
		// empty list.
		ArrayList<ROAptDanji> items = new ArrayList<ROAptDanji>();
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
		query.equalTo("view", true);
		RealmResults<ROAptDanji> objects = query.findAllSorted("updatedAt", Sort.DESCENDING);
		for (int i = 0; i < objects.size(); i++) {
			if (limit == null || i < limit) {
				items.add(objects.get(i));
			}
		}
		return items;
	}

	/**
	 * zzimedAt is written only when a complex is favorited, so this order follows the most recent
	 * favoriting, not the most recent edit.
	 */
	public static List<ROAptDanji> findAllByZzim(Integer limit) {
		ArrayList<ROAptDanji> items = new ArrayList<ROAptDanji>();
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
		query.equalTo("zzim", true);
		RealmResults<ROAptDanji> objects = query.findAllSorted("zzimedAt", Sort.DESCENDING);
		for (int i = 0; i < objects.size(); i++) {
			if (limit == null || i < limit) {
				items.add(objects.get(i));
			}
		}
		return items;
	}

	/**
	 * Uses the same filter and sort as findAllByZzim, so the ids come back in the same order as
	 * those objects.
	 */
	public static List<Integer> findAllByZzimIds(Integer limit) {
		ArrayList<Integer> items = new ArrayList<Integer>();
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
		query.equalTo("zzim", true);
		RealmResults<ROAptDanji> objects = query.findAllSorted("zzimedAt", Sort.DESCENDING);
		for (int i = 0; i < objects.size(); i++) {
			if (limit == null || i < limit) {
				items.add(objects.get(i).getId());
			}
		}
		return items;
	}

	/**
	 * Clears the flag on every stored complex, not just favorited ones, and leaves zzimedAt as it
	 * was; unlike zzim it does not start the token send.
	 */
	public static void removeAllZzim() {
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		RealmResults<ROAptDanji> result = realm.where(ROAptDanji.class).findAll();
		for (int i = 0; i < result.size(); i++) {
			result.get(i).setZzim(false);
		}
		realm.commitTransaction();
		realm.close();
	}

	/**
	 * The upsert must run first, or the id lookup in zzim(int) finds no record and the flag is not
	 * stored; item.getId() must be non-null.
	 */
	public static boolean zzim(final Context context, APTData item, boolean zzim) {
		saveOrUpdate(item);
		return zzim(context, item.getId().intValue(), zzim);
	}

	public static void view(APTData item, boolean view) {
		saveOrUpdate(item);
		view(item.getId().intValue(), view);
	}

	/**
	 * Returns false only when adding past the limit; removing is always allowed, and a missing
	 * record still returns true without any change.
	 */
	public static boolean zzim(final Context context, int id, boolean zzim) {
		Logger.d(TAG, String.format("zzim: id=%d, zzim=%s", id, zzim));
		Realm realm = Realm.getDefaultInstance();
		// at most 25 favorites can be added
		if (zzim && realm.where(ROAptDanji.class).equalTo("zzim", true).count() > 24) {
			realm.close();
			return false;
		}

		RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
		query.equalTo("id", id);
		ROAptDanji entity = query.findFirst();
		if (entity != null) {
			realm.beginTransaction();
			entity.setZzim(zzim);
			// Unfavoriting keeps the old zzimedAt, since the timestamp is written only in the true
			// branch.
			long now = System.currentTimeMillis();
			if (zzim) {
				entity.setZzimedAt(now);
			}
			realm.commitTransaction();
		}
		realm.close();
		// Helper.sendTokenToServer runs on a new thread after the Realm is closed, so the caller
		// does not wait on it; it runs for both adding and removing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Helper.sendTokenToServer(context);
			}
		}).start();
		return true;
	}

	/**
	 * updatedAt is refreshed on every call, including view=false; when no record matches, the
	 * transaction is committed with no changes.
	 */
	public static void view(int id, boolean view) {
		Logger.d(TAG, String.format("view: item.id=%d, zzim=%s", id, view));
		long now = System.currentTimeMillis();
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
		query.equalTo("id", id);
		ROAptDanji entity = query.findFirst();
		if (entity != null) {
			entity.setView(view);
			entity.setUpdatedAt(now);
		}
		realm.commitTransaction();
		realm.close();
	}

	// /////////////////////////////////////////////////////////////////
	// for 일반
	// /////////////////////////////////////////////////////////////////

	public static void saveOrUpdate(APTData... items) {
		// The whole batch shares one timestamp and one transaction, and createdAt is set only when
		// a record is first created; a null or empty array opens no Realm.
		long now = System.currentTimeMillis();
		if (items != null && items.length > 0) {
			Realm realm = Realm.getDefaultInstance();
			realm.beginTransaction();
			try {
				for (APTData item : items) {
					RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
					query.equalTo("id", item.getId());
					ROAptDanji entity = query.findFirst();
					if (entity == null) {
						entity = realm.createObject(ROAptDanji.class);
						entity.setCreatedAt(now);
					}
					copy(item, entity);
				}
				realm.commitTransaction();
			} finally {
				// The commit is skipped only when a copy throws (for example on a null price), and
				// the cancel then discards the whole batch, so no item of it is written.
				if (realm.isInTransaction()) {
					realm.cancelTransaction();
				}
				realm.close();
			}
		}
	}

	/**
	 * executeTransaction runs the block on the calling thread and commits at the end or cancels if
	 * it throws, so the batch is all-or-nothing, as in saveOrUpdate.
	 */
	public static void saveOrUpdateAsync(final APTData... items) {
		final long now = System.currentTimeMillis();
		if (items != null && items.length > 0) {
			Realm realm = Realm.getDefaultInstance();
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					for (APTData item : items) {
						RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
						query.equalTo("id", item.getId());
						ROAptDanji entity = query.findFirst();
						if (entity == null) {
							entity = realm.createObject(ROAptDanji.class);
							entity.setCreatedAt(now);
						}
						copy(item, entity);
					}
				}
			});
			realm.close();
		}
	}

	/**
	 * Overwrites every mapped field of the record, so a later save replaces earlier values.
	 */
	private static void copy(APTData item, ROAptDanji entity) {
		entity.setId(item.getId());
		entity.setName(item.getName());
		entity.setImage_url(item.getImage());
		entity.setLocal1(item.getSido());
		entity.setLocal2(item.getGugun());
		entity.setLocal3(item.getDong());
		// A missing build date is stored as null, not as an empty string.
		entity.setBuild_ym(item.getBuildDate() != null ? item.getBuildDate().toString() : null);
		entity.setHouseholds(item.getHouseholds());
		// Unboxed fields (price, floorArea, lat, lng, pricePerArea, transactionCnt, percentChange)
		// must be non-null; only score, priceChange and buildDate may be null.
		entity.setPrice(item.getPrice().intValue());
		// Size is stored in square meters, taken from the floor area's m2 value.
		entity.setSize(item.getFloorArea().getM2().floatValue());
		entity.setLat(item.getLat().doubleValue());
		entity.setLng(item.getLng().doubleValue());
		// A missing score is stored as 0.0, so it cannot be told apart from a real score of zero.
		entity.setScore(item.getScore() != null ? item.getScore().doubleValue() : 0.0);
		entity.setPricePerArea(item.getPricePerArea().intValue());
		entity.setTransactionCnt(item.getTransactionCnt().intValue());
		entity.setPercentChange(item.getPercentChange().intValue());
		// A missing price change is stored as 0.
		entity.setPriceChange(item.getPriceChange() != null ? item.getPriceChange().intValue() : 0);
	}

	/**
	 * Returns null when no complex has this id.
	 */
	public static ROAptDanji findById(int area_danji_id) {
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
		query.equalTo("id", area_danji_id);
		return query.findFirst();
	}

	/**
	 * Upserts by itemId parsed from the string id; a non-numeric id throws NumberFormatException
	 * before any write, and the finally block cancels the transaction.
	 */
	public static void saveDanjiItem(AptItemsIdsDataItem item, ContactType type) {
		long now = System.currentTimeMillis();
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		try {
			RealmQuery<ROAptDanjiItem> query = realm.where(ROAptDanjiItem.class);
			query.equalTo("itemId", Integer.parseInt(item.getItemId()));
			ROAptDanjiItem entity = query.findFirst();
			if (entity == null) {
				entity = realm.createObject(ROAptDanjiItem.class);
				entity.setItemId(Integer.parseInt(item.getItemId()));
				entity.setCreatedAt(now);
			}
			// types is a comma-separated list of lowercased type names: with stored "x" and a new
			// type "y" it becomes "x,y", and a name already contained is not appended again; a
			// null type leaves types unchanged.
			if (type != null && !StringUtils.contains(entity.getTypes(), type.toString().toLowerCase())) {
				entity.setTypes(entity.getTypes() == null ? type.toString().toLowerCase()
						: String.format("%s,%s", entity.getTypes(), type.toString().toLowerCase()));
			}
			entity.setName(item.getApartmentName());
			entity.setUnitName(item.getUnitName());
			entity.setFloorPlan(item.getFloorPlan());
			entity.setItemType(item.getItemType());
			entity.setSales(item.getSales());
			entity.setDeposit(item.getDeposit());
			entity.setRent(item.getRent());
			entity.setAreaName(item.getAreaName());
			// Net and gross area are unboxed, so both must be non-null.
			entity.setNetArea(item.getNetArea().doubleValue());
			entity.setGrossArea(item.getGrossArea().doubleValue());
			entity.setFloor(item.getFloor());
			// A finish value of true gives "close"; false or null gives "open".
			entity.setStatus(item.getFinish() != null && item.getFinish() ? "close" : "open");
			entity.setUpdatedAt(now);
			realm.commitTransaction();
		} finally {
			if (realm.isInTransaction()) {
				realm.cancelTransaction();
			}
			realm.close();
		}
	}

	/**
	 * Only items saved at least once with a non-null contact type have types set, so these are the
	 * contacted items, newest updatedAt first.
	 */
	public static List<ROAptDanjiItem> findContactedDanjiItems(Integer limit) {
		ArrayList<ROAptDanjiItem> items = new ArrayList<ROAptDanjiItem>();
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROAptDanjiItem> query = realm.where(ROAptDanjiItem.class);
		query.isNotNull("types");
		RealmResults<ROAptDanjiItem> objects = query.findAllSorted("updatedAt", Sort.DESCENDING);
		for (int i = 0; i < objects.size(); i++) {
			if (limit == null || i < limit) {
				items.add(objects.get(i));
			}
		}
		return items;
	}

	/**
	 * Sets the status on every item with each given id; each element must be non-null for
	 * intValue, and a null array commits an empty transaction.
	 */
	public static void updateDanjiItemStatus(String status, Integer... item_ids) {
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		try {
			if (item_ids != null) {
				for (Integer item_id : item_ids) {
					RealmQuery<ROAptDanjiItem> query = realm.where(ROAptDanjiItem.class);
					query.equalTo("itemId", item_id.intValue());
					RealmResults<ROAptDanjiItem> result = query.findAll();
					for (int i = 0; i < result.size(); i++) {
						ROAptDanjiItem item = result.get(i);
						item.setStatus(status);
					}
				}
			}
			realm.commitTransaction();
		} finally {
			if (realm.isInTransaction()) {
				realm.cancelTransaction();
			}
			realm.close();
		}
	}

	/**
	 * Same flow as the APTData overload: upsert first so the id lookup finds the record.
	 */
	public static boolean zzim(final Context context, AptMarkerFilteredItem item, boolean zzim) {
		saveOrUpdate(item);
		return zzim(context, item.getId().intValue(), zzim);
	}

	public static void view(AptMarkerFilteredItem item, boolean view) {
		saveOrUpdate(item);
		view(item.getId().intValue(), view);
	}

	public static void saveOrUpdate(AptMarkerFilteredItem... items) {
		long now = System.currentTimeMillis();
		if (items != null && items.length > 0) {
			Realm realm = Realm.getDefaultInstance();
			realm.beginTransaction();
			try {
				for (AptMarkerFilteredItem item : items) {
					RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
					query.equalTo("id", item.getId());
					ROAptDanji entity = query.findFirst();
					if (entity == null) {
						entity = realm.createObject(ROAptDanji.class);
						entity.setCreatedAt(now);
					}
					copy(item, entity);
				}
				realm.commitTransaction();
			} finally {
				if (realm.isInTransaction()) {
					realm.cancelTransaction();
				}
				realm.close();
			}
		}
	}

	public static void saveOrUpdateAsync(final AptMarkerFilteredItem... items) {
		final long now = System.currentTimeMillis();
		if (items != null && items.length > 0) {
			Realm realm = Realm.getDefaultInstance();
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					for (AptMarkerFilteredItem item : items) {
						RealmQuery<ROAptDanji> query = realm.where(ROAptDanji.class);
						query.equalTo("id", item.getId());
						ROAptDanji entity = query.findFirst();
						if (entity == null) {
							entity = realm.createObject(ROAptDanji.class);
							entity.setCreatedAt(now);
						}
						copy(item, entity);
					}
				}
			});
			realm.close();
		}
	}

	/**
	 * Writes only the summary and location fields, so pricePerArea, transactionCnt, percentChange
	 * and priceChange keep whatever the record already holds; floorArea, lat and lng must be
	 * non-null.
	 */
	private static void copy(AptMarkerFilteredItem item, ROAptDanji entity) {
		entity.setId(item.getId());
		entity.setName(item.getName());
		entity.setImage_url(item.getImage());
		entity.setLocal1(item.getSido());
		entity.setLocal2(item.getGugun());
		entity.setLocal3(item.getDong());
		entity.setBuild_ym(item.getBuildDate() != null ? item.getBuildDate().toString() : null);
		entity.setHouseholds(item.getHouseholds());
		entity.setPrice(item.getPrice());
		entity.setSize(item.getFloorArea().floatValue());
		entity.setLat(item.getLat().doubleValue());
		entity.setLng(item.getLng().doubleValue());
		entity.setScore(item.getScore() != null ? item.getScore().doubleValue() : 0.0);
	}
}
