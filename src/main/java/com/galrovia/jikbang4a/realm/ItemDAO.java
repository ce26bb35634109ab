/*
 * Maps between server item wrappers and stored ROItem records in the default Realm, and records
 * per-item user actions on them: viewed, zzim, contact, report and request. Reads open a Realm,
 * query it, and convert each managed record to an ItemWrapper through populateItemWrapper. The
 * Realm is closed only after conversion, since live results cannot be used once it closes. Writes
 * look a record up by id and build a new one from the wrapper when none exists. They then set
 * flags and timestamps and upsert the record with copyToRealmOrUpdate inside a transaction. Most
 * writes refresh updatedAt, which is the sort key for the list queries.
 */
package com.galrovia.jikbang4a.realm;

import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.realm.object.ROItem;
import com.galrovia.jikbang4a.support.Logger;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class ItemDAO {
	private final static String TAG = ItemDAO.class.getSimpleName();

	/**
	 * Builds a detached record from a server wrapper, storing the item itself as Gson JSON so that
	 * populateItemWrapper can restore it. A created_at of 0 means unset and becomes the current
	 * time. reported_at and requested_at are copied only when nonzero, so 0 leaves the record's
	 * own default.
	 */
	private static ROItem populateROItem(ItemsResponse.ItemWrapper itemWrapper) {
		Logger.d(TAG, "populateROItem : "+itemWrapper.item.id);
		ROItem dbItem = new ROItem();
		dbItem.setTitle(itemWrapper.title);
		dbItem.setHeader(itemWrapper.header);
		dbItem.setHeaderHeight(itemWrapper.header_height);
		dbItem.setId(itemWrapper.item.id);

		dbItem.setJson(new Gson().toJson(itemWrapper.item, ItemsResponse.Item.class));

		dbItem.setCreatedAt(
				(itemWrapper.created_at==0L)
				? System.currentTimeMillis() : itemWrapper.created_at);
		dbItem.setUpdatedAt(System.currentTimeMillis());
		dbItem.setClose(itemWrapper.item.is_status_close);
		// The delete flag is true only when the item status equals the fixed status literal;
		// StringUtils.equals gives false for a null status.
		dbItem.setDelete(itemWrapper.item != null && StringUtils.equals("삭제", itemWrapper.item.status));

		if (itemWrapper.reported_at != 0L)
			dbItem.setReportedAt(itemWrapper.reported_at);
		if (itemWrapper.requested_at != 0L)
			dbItem.setRequested_at(itemWrapper.requested_at);
		return dbItem;
	}
	/**
	 * Builds a record from a bare item with no wrapper fields, stamping both the created and
	 * updated times with now.
	 */
	private static ROItem populateROItem(ItemsResponse.Item item) {
		Logger.d(TAG, "populateROItem : "+item.id);
		ROItem dbItem = new ROItem();
		dbItem.setId(item.id);
		dbItem.setJson(new Gson().toJson(item, ItemsResponse.Item.class));
		dbItem.setCreatedAt(System.currentTimeMillis());
		dbItem.setUpdatedAt(System.currentTimeMillis());
		dbItem.setClose(item.is_status_close);
		return dbItem;
	}
	/**
	 * A null record gives null, so a findFirst miss passes through as null.
	 */
	private static ItemsResponse.ItemWrapper populateItemWrapper(ROItem roItem) {
		if(roItem == null) return null;

		ItemsResponse.ItemWrapper ret = new ItemsResponse.ItemWrapper();
		ret.title = roItem.getTitle();
		ret.header = roItem.isHeader();
		ret.header_height = roItem.getHeaderHeight();
		ret.created_at = roItem.getCreatedAt();
		ret.updated_at = roItem.getUpdatedAt();
		ret.contact_type = roItem.getContact();
		ret.reported_at = roItem.getReportedAt();
		ret.requested_at = roItem.getRequested_at();
		ret.is_deleted = roItem.getDelete();
		ret.item = new Gson().fromJson(roItem.getJson(), ItemsResponse.Item.class);
		// The close and zzim flags are read from the record's own columns after JSON decoding, so
		// locally saved state overrides whatever the stored JSON held.
		ret.item.is_status_close = roItem.getClose();
		ret.item.is_zzim = roItem.isZzim();

		return ret;
	}

	/**
	 * Returns null, not an empty list, when no records exist at all; otherwise it returns every
	 * stored record in query order.
	 */
	public static ArrayList<ItemsResponse.ItemWrapper> findAll() {
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROItem> query = realm.where(ROItem.class);
		RealmResults<ROItem> item_list = query.findAll();

		ArrayList<ItemsResponse.ItemWrapper> items = new ArrayList<>();

		if (item_list.size() == 0) {
			realm.close();
			return null;
		}
		else {
			for (ROItem roItem : item_list)
				items.add(populateItemWrapper(roItem));

			realm.close();
			return items;
		}
	}


	/**
	 * Returns the record with this id only if it is marked viewed; otherwise null.
	 */
	public static ItemsResponse.ItemWrapper findOneViewItemById(int itemId) {
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("view", true);
		query.equalTo("id", itemId);
		ROItem item = query.findFirst();
		ItemsResponse.ItemWrapper ret_item = populateItemWrapper(item);
		realm.close();

		return ret_item;
	}



	/**
	 * Returns the ids from the input that belong to viewed records, in the order Realm returns
	 * them rather than input order. The result is null when ids is null, empty or all nulls, or
	 * when nothing matches.
	 */
	public static ArrayList<Integer> findAllByViewWithIds(ArrayList<Integer> ids) {
		Logger.d(TAG, "findAllByViewWithIds()----- start -----");
		Logger.d(TAG, "findAllByViewWithIds()"
				+ ((ids != null) ? (": input(" + ids.size() + ") - " + ids.toString()) : ": ids is null."));


		ArrayList<Integer> matched_ids = null;
		if(ids != null) {
			Realm realm = Realm.getDefaultInstance();
			RealmQuery<ROItem> query = realm.where(ROItem.class);
			query.equalTo("view", true);


			// A null count equal to the size means there is no usable id, so no query is run.
			if(ids.size() == 0 || Collections.frequency(ids, null) == ids.size()) {
				Logger.d(TAG, "findAllByViewWithIds(): ids size is zero.");

				realm.close();
				Logger.d(TAG, "findAllByViewWithIds()----- end -----");
			} else {
				// The group wraps an OR chain so it is ANDed with the view condition, and first
				// avoids a leading or(). Example: ids [3, null, 8] give view AND (id==3 OR id==8).
				query.beginGroup();
				boolean first = true;
				for(int i=0, to=ids.size(); i<to; i++) {
					Integer id = ids.get(i);
					if(id != null) {
						if (first) {
							query.equalTo("id", id);
							first = false;
						} else
							query.or().equalTo("id", id);
					}
				}
				query.endGroup();
				RealmResults<ROItem> matchedAll = query.findAll();

				if (matchedAll.size() == 0) {
					Logger.d(TAG, "findAllByViewWithIds(): query.findAll() to objects size is zero.");

					realm.close();
					Logger.d(TAG, "findAllByViewWithIds()----- end -----");
				} else {
					Iterator<ROItem> it = matchedAll.iterator();
					matched_ids = new ArrayList<Integer>();

					while (it.hasNext()) {
						ROItem roItem = it.next();
						long id = roItem.getId();
						// Stored ids are long and are narrowed to int here.
						matched_ids.add((int) id);
					}
					Logger.d(TAG, "findAllByViewWithIds(): matched(" + matched_ids.size() + ") - " + matched_ids.toString());

					realm.close();
					Logger.d(TAG, "findAllByViewWithIds()----- end -----");
				}
			}
		}

		return matched_ids;
	}


	/**
	 * Returns viewed records newest-updated first, limited to countOfView when given; null means
	 * all. Example: countOfView 5 with 3 viewed records returns 3. Returns an empty list, never
	 * null.
	 */
	public static ArrayList<ItemsResponse.ItemWrapper> findAllByView(Integer countOfView) {
		Logger.d(TAG, "findAllByView()----- start -----");
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("view", true);
		RealmResults<ROItem> items = query.findAllSorted("updatedAt", Sort.DESCENDING);

		ArrayList<ItemsResponse.ItemWrapper> ret_items = new ArrayList<>();

		for (int i = 0, to = (countOfView != null) ? Math.min(countOfView, items.size()) : items.size(); i < to; i++) {
			ROItem roItem = items.get(i); //item is ROItem
			ret_items.add(populateItemWrapper(roItem));
		}
		Logger.d(TAG, "findAllByView(): " +  ret_items.size());

		realm.close();
		Logger.d(TAG, "findAllByView()----- end -----");

		return ret_items;
	}


	/**
	 * Any nonzero reportedAt counts as reported; returns null instead of an empty list when there
	 * are none.
	 */
	public static ArrayList<ItemsResponse.ItemWrapper> findAllByReport() {
		Logger.d(TAG, "findAllByReport()");
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.notEqualTo("reportedAt", 0);
		RealmResults<ROItem> items = query.findAllSorted("updatedAt", Sort.DESCENDING);

		ArrayList<ItemsResponse.ItemWrapper> ret_items = null;

		if(items == null || items.size() == 0) {
			realm.close();
			return null;
		}
		else {
			ret_items = new ArrayList<>();
			for (ROItem roItem : items) {
				ret_items.add(populateItemWrapper(roItem));
			}
			realm.close();
			return ret_items;
		}
	}





	/**
	 * Applies the same limit rule as findAllByView to zzim records; returns an empty list when
	 * there are none.
	 */
	public static ArrayList<ItemsResponse.ItemWrapper> findAllByZzim(Integer countOfZzim) {
		Logger.d(TAG, "findAllByZzim()");
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("zzim", true);
		RealmResults<ROItem> items = query.findAllSorted("updatedAt", Sort.DESCENDING);


		ArrayList<ItemsResponse.ItemWrapper> ret_items = new ArrayList<>();

		for (int i = 0, to = (countOfZzim != null) ? Math.min(countOfZzim, items.size()) : items.size(); i < to; i++) {
			ROItem roItem = items.get(i); //item is ROItem
			ret_items.add(populateItemWrapper(roItem));
		}

		realm.close();

		return ret_items;
	}

	public static ArrayList<ItemsResponse.ItemWrapper> findAllByContact() {
		Logger.d(TAG, "findAllByContact()");
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROItem> query = realm.where(ROItem.class);
		// Keeps records whose contact code lies between CALL and REWARD and that were updated
		// within the window, so older contacts drop out without being deleted.
		query.between("contact", ContactType.CALL.value, ContactType.REWARD.value); //inclusive
		query.greaterThan("updatedAt", System.currentTimeMillis()-(14*24*60*60*1000L)); //14 days
		RealmResults<ROItem> items = query.findAllSorted("updatedAt", Sort.DESCENDING);

		ArrayList<ItemsResponse.ItemWrapper> ret_items = null;

		if(items == null || items.size() == 0) {
			realm.close();
			return null;
		}
		else {
			ret_items = new ArrayList<>();
			for (ROItem roItem : items)
				ret_items.add(populateItemWrapper(roItem));

			realm.close();

			return ret_items;
		}
	}

	/**
	 * Upserts the record as viewed. An existing record keeps its stored title and timestamps other
	 * than updatedAt; only view, close and delete state are refreshed from the wrapper.
	 */
	public static void saveView(ItemsResponse.ItemWrapper item) {
		Logger.d(TAG, "saveView()");
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();

		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("id", item.item.id);

		ROItem dbItem = query.findFirst();
		if (dbItem == null) {
			dbItem = populateROItem(item);
		}
		dbItem.setView(true);
		dbItem.setUpdatedAt(System.currentTimeMillis());
		dbItem.setClose(item.item.is_status_close);
		dbItem.setDelete(item.item != null && StringUtils.equals("삭제", item.item.status));

		realm.copyToRealmOrUpdate(dbItem);
		realm.commitTransaction();
		realm.close();
	}

	/**
	 * Marks the item as zzim and viewed, creating the record from the wrapper when absent.
	 */
	public static void saveZzim(ItemsResponse.ItemWrapper item) {
		Logger.d(TAG, "saveZzim()");
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();

		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("id", item.item.id);

		ROItem dbItem = query.findFirst();
		if (dbItem == null) {
			Logger.d(TAG, "saveZzim create : "+item.item.id);

			dbItem = populateROItem(item);
		}
		else {
			Logger.d(TAG, "saveZzim get : "+item.item.id);
		}
		dbItem.setUpdatedAt(System.currentTimeMillis());
		dbItem.setView(true);
		dbItem.setZzim(true);
		dbItem.setClose(item.item.is_status_close);
		dbItem.setDelete(item.item != null && StringUtils.equals("삭제", item.item.status));

		realm.copyToRealmOrUpdate(dbItem);

		realm.commitTransaction();
		realm.close();
	}
	/**
	 * Clears the zzim flag but keeps the record, still marked viewed; when no record has the id,
	 * nothing changes. Any exception during the update cancels the transaction so the Realm is not
	 * left mid-write.
	 */
	public static void deleteZzim(ItemsResponse.ItemWrapper item) {
		Logger.d(TAG, "deleteZzim()");
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("id", item.item.id);
		Logger.d(TAG, "id : "+item.item.id);


		RealmResults<ROItem> items = query.findAll();

		ROItem deleteItem = null;
		if (items.size() > 0) {
			deleteItem = items.get(0);
		}

		if (items.size() > 0 && deleteItem != null) {
			try {
				realm.beginTransaction();
				deleteItem.setView(true);
				deleteItem.setZzim(false);
				deleteItem.setUpdatedAt(System.currentTimeMillis());
				Logger.d(TAG, "delete Zzim Item");
				realm.copyToRealmOrUpdate(deleteItem);
				realm.commitTransaction();
			} catch (Exception e) {
				realm.cancelTransaction();
			}
		}else {
			Logger.d(TAG, "can not delete Zzim Item");
		}

		realm.close();
	}


	/**
	 * Merges contact kinds: a record with no contact, or with the same kind, takes the new kind,
	 * while a different existing kind becomes ALL. Example: stored CALL, then saving REWARD, gives
	 * ALL.
	 */
	public static void saveContact(ItemsResponse.ItemWrapper item, ContactType contact) {
		Logger.d(TAG, "saveContact()");

		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("id", item.item.id);
		ROItem dbItem = query.findFirst();

		realm.beginTransaction();

		if (dbItem == null) {
			dbItem = populateROItem(item);
		}

		dbItem.setView(true);
		if (dbItem.getContact() == ContactType.NONE.value || dbItem.getContact() == contact.value) {
			dbItem.setContact(contact.value);
		}
		else {
			dbItem.setContact(ContactType.ALL.value);
		}
		dbItem.setUpdatedAt(System.currentTimeMillis());
		dbItem.setClose(item.item.is_status_close);
		dbItem.setDelete(item.item != null && StringUtils.equals("삭제", item.item.status));

		realm.copyToRealmOrUpdate(dbItem);
		realm.commitTransaction();
		realm.close();
	}

	/**
	 * Each call overwrites reportedAt with now, which places the record in findAllByReport.
	 */
	public static void saveReport(ItemsResponse.ItemWrapper item) {
		Logger.d(TAG, "saveReport()");
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("id", item.item.id);
		ROItem dbItem = query.findFirst();

		realm.beginTransaction();

		if (dbItem == null) {
			dbItem = populateROItem(item);
		}
		dbItem.setView(true);
		dbItem.setReportedAt(System.currentTimeMillis());
		dbItem.setUpdatedAt(System.currentTimeMillis());
		dbItem.setClose(item.item.is_status_close);
		dbItem.setDelete(item.item != null && StringUtils.equals("삭제", item.item.status));

		realm.copyToRealmOrUpdate(dbItem);
		realm.commitTransaction();
		realm.close();
	}


	public static void saveRequest(ItemsResponse.ItemWrapper item) {
		Logger.d(TAG, "saveRequest()");
		Realm realm = Realm.getDefaultInstance();

		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("id", item.item.id);
		ROItem dbItem = query.findFirst();

		realm.beginTransaction();

		if (dbItem == null) {
			dbItem = populateROItem(item);
		}

		dbItem.setView(true);
		dbItem.setRequested_at(System.currentTimeMillis());
		// A request sets contact to REWARD only when no contact was recorded; an existing kind,
		// including ALL, is kept.
		dbItem.setContact((dbItem.getContact() == ContactType.NONE.value) ? ContactType.REWARD.value : dbItem.getContact());
		dbItem.setUpdatedAt(System.currentTimeMillis());
		dbItem.setClose(item.item.is_status_close);
		dbItem.setDelete(item.item != null && StringUtils.equals("삭제", item.item.status));

		realm.copyToRealmOrUpdate(dbItem);
		realm.commitTransaction();
		realm.close();
	}




	/**
	 * Upserts all wrappers in one transaction. New records get updatedAt set to now, while
	 * existing ones keep theirs. zzim and saveOfView can only set flags to true and never clear
	 * them.
	 */
	public static void saveAll(Iterable<ItemsResponse.ItemWrapper> items, boolean zzim, boolean saveOfView) {
		Logger.d(TAG, "saveAll()");
		Realm realm = Realm.getDefaultInstance();

		realm.beginTransaction();

		for (ItemsResponse.ItemWrapper item : items) {
			RealmQuery<ROItem> query = realm.where(ROItem.class);
			query.equalTo("id", item.item.id);

			ROItem dbItem = query.findFirst();
			if (dbItem == null) {
				dbItem = populateROItem(item);
				dbItem.setUpdatedAt(System.currentTimeMillis());

			}
			if(zzim) dbItem.setZzim(true);

			if (saveOfView) dbItem.setView(true);

			dbItem.setClose(item.item.is_status_close);
			dbItem.setDelete(item.item != null && StringUtils.equals("삭제", item.item.status));

			realm.copyToRealmOrUpdate(dbItem);
		}
		Logger.d(TAG, ((zzim) ? "save all with zzim": "save all"));

		realm.commitTransaction();
		realm.close();
	}


	// clears the zzim flag on every zzim item
	public static void resetAllZzim() {
		Logger.d(TAG, "resetAllZzim()");

		Realm realm = Realm.getDefaultInstance();

		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("zzim", true);
		RealmResults<ROItem> result = query.findAll();

		int size = result.size();

		realm.beginTransaction();

		// Indexes run from last to first, so a record leaving the live zzim query once its flag is
		// cleared does not shift the ones still to visit. Each reset record also gets updatedAt
		// set to now.
		for(int i=size-1; i>=0; i--) {
			ROItem item = result.get(i);
			item.setZzim(false);
			item.setUpdatedAt(System.currentTimeMillis());
			Logger.d(TAG, "reset item : " + item.getId() + ", item size : " + result.size());
		}

		realm.copyToRealmOrUpdate(result);

		realm.commitTransaction();
		realm.close();
	}


	/**
	 * Reconciles local zzim with the server list. A local zzim item whose id the server lacks
	 * loses its flag. One the server has is set to null in result.items, so the returned array
	 * keeps only server items not yet zzim locally. Example: server ids [10, 20, 30] with local
	 * zzim 20 and 40 clears 40 and returns [10, null, 30].
	 */
	public static ItemsResponse.SimpleRegion compareZzimWithServer(ItemsResponse.SimpleRegion result) {
		Logger.d(TAG, "compareZzimWithServer()");

		long[] item_ids = new long[result.items.length];

		for (int i = 0; i < result.items.length; i++) {
			item_ids[i] = result.items[i].id;
			Logger.d("realm", "id from server : " + result.items[i].id);
		}


		Realm realm = Realm.getDefaultInstance();

		RealmQuery<ROItem> query = realm.where(ROItem.class);
		query.equalTo("zzim", true);
		RealmResults<ROItem> result_realm = query.findAll();

		realm.beginTransaction();

		for (int i = result_realm.size() - 1; i >= 0; i--) {

			ROItem item = result_realm.get(i);
			Logger.d(TAG, "id : "+item.getId()+", title =  "+item.getTitle());

			if(!isIncluded(item.getId(), item_ids)) {
				Logger.d(TAG, "zzim item removed : " + item.getId());

				item.setZzim(false);
			}
			else {
				Logger.d(TAG, "zzim item from server excluded : " + item.getId());

				// ArrayUtils.indexOf returns the first match, so with repeated server ids only the
				// first slot is nulled.
				result.items[ArrayUtils.indexOf(item_ids, item.getId())] = null;
			}
		}

		if(result.items != null && result.items.length > 0) {
			Logger.d(TAG, Arrays.toString(result.items));
		}

		realm.commitTransaction();
		realm.close();

		return result;
	}

	/**
	 * Linear scan that is true when id_realm occurs anywhere in ids, and false for an empty array.
	 */
	private static boolean isIncluded(long id_realm, long[] ids) {
		for (long id :ids) {
			if(id == id_realm)
				return true;
		}
		return false;
	}
}
