/*
 * Stores notification records in the default Realm and reads them back as NotiItem objects,
 * converting each record before the Realm closes. Queries on roomType and aptId use substring
 * matching and keep only records created within a recent window, newest first. Ids are assigned
 * here from the current maximum id, so each insert reads the table before writing.
 */
package com.galrovia.jikbang4a.realm;

import com.galrovia.jikbang4a.app.models.NotiItem;
import com.galrovia.jikbang4a.realm.object.RONotiItem;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collection;

public class NotiItemDAO {
	private static NotiItem populateNotiItem(RONotiItem roNotiItem) {
		return (roNotiItem == null) ? null : new NotiItem(roNotiItem);
	}

	/**
	 * Returns the single most recently created notification, or null when none is stored.
	 */
	public static NotiItem findByTime() {
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<RONotiItem> query = realm.where(RONotiItem.class);
		RealmResults<RONotiItem> item_list = query.findAllSorted("createdAt", Sort.DESCENDING);
		NotiItem items = null;

		if (item_list.size() == 0) {
			realm.close();
			return null;
		}
		else {
			RONotiItem roNotiItem = item_list.get(0);

			items = populateNotiItem(roNotiItem);
			realm.close();
			return items;
		}
	}


	/**
	 * Counts notifications whose roomType contains type within the window. contains is a substring
	 * match, so a short type can match longer room types.
	 */
	public static Long getCountByType(String type) {
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<RONotiItem> query = realm.where(RONotiItem.class);
		query.contains("roomType", type);
		query.greaterThan("createdAt", System.currentTimeMillis()-Long.valueOf("2592000000")); //30 days

		long count = query.count();
		realm.close();
		return count;
	}


	/**
	 * Returns null rather than an empty list when nothing matches.
	 */
	public static ArrayList<NotiItem> findAllByType(String type) {
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<RONotiItem> query = realm.where(RONotiItem.class);
		query.contains("roomType", type);
		query.greaterThan("createdAt", System.currentTimeMillis()-Long.valueOf("2592000000")); //30 days

		RealmResults<RONotiItem> items = query.findAllSorted("createdAt", Sort.DESCENDING);

		ArrayList<NotiItem> ret_items = null;

		if(items.size() == 0) {
			realm.close();
			return null;
		}
		else {
			ret_items = new ArrayList<>();
			for (RONotiItem realmItem : items)
				ret_items.add(populateNotiItem(realmItem));

			realm.close();

			return ret_items;
		}
	}



	public static ArrayList<NotiItem> findAllByAptId(String aptId) {
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<RONotiItem> query = realm.where(RONotiItem.class);
		query.contains("aptId", aptId);
		query.greaterThan("createdAt", System.currentTimeMillis()-Long.valueOf("2592000000")); //30 days

		RealmResults<RONotiItem> items = query.findAllSorted("createdAt", Sort.DESCENDING);

		ArrayList<NotiItem> ret_items = null;

		if(items.size() == 0) {
			realm.close();
			return null;
		}
		else {
			ret_items = new ArrayList<>();
			for (RONotiItem realmItem : items)
				ret_items.add(populateNotiItem(realmItem));

			realm.close();

			return ret_items;
		}
	}


	/**
	 * Returns at most the four newest notifications flagged new for the apartment, or null when
	 * there are none. Example: six matches yield the first four.
	 */
	public static ArrayList<NotiItem> findForZzimByAptId(String aptId) {
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<RONotiItem> query = realm.where(RONotiItem.class);
		query.contains("aptId", aptId);
		query.greaterThan("createdAt", System.currentTimeMillis()-Long.valueOf("2592000000")); //30 days
		query.equalTo("isNew", true);

		RealmResults<RONotiItem> items = query.findAllSorted("createdAt", Sort.DESCENDING);

		ArrayList<NotiItem> ret_items = new ArrayList<>();
		if(items.size() == 0) {
			realm.close();
			return null;
		}
		else {
			if(items.size() > 4) {
				for(int i=0; i<4; i++) {
					RONotiItem realmItem = items.get(i);
					ret_items.add(populateNotiItem(realmItem));
				}
			} else {
				for (RONotiItem realmItem : items)
					ret_items.add(populateNotiItem(realmItem));
			}
			realm.close();

			return ret_items;
		}
	}


	/**
	 * True when any notification flagged new was created within the window, across all types.
	 */
	public static boolean findAllTypeIsNew() {
		Realm realm = Realm.getDefaultInstance();
		RealmQuery<RONotiItem> query = realm.where(RONotiItem.class);
		query.greaterThan("createdAt", System.currentTimeMillis()-Long.valueOf("604800000")); //7 days
		query.equalTo("isNew", true);

		RealmResults<RONotiItem> items = query.findAll();

		boolean hasNew = items.size() != 0;
		realm.close();
		return hasNew;
	}


	public static void save(NotiItem item, boolean isUpdate) {
		Realm realm = Realm.getDefaultInstance();

		Number maxId = realm.where(RONotiItem.class).max("id");
		// With an empty table the id is 0 regardless of isUpdate. Otherwise an update reuses the
		// item's own id so copyToRealmOrUpdate overwrites that record, and an insert takes max +
		// 1; for example, max 7 gives 8.
		int nextId = (maxId == null) ? 0 : (isUpdate)? item.getId() : (maxId.intValue() + 1);


		RONotiItem ROchat = new RONotiItem(item);
		ROchat.setId(nextId);

		realm.beginTransaction();
		realm.copyToRealmOrUpdate(ROchat);
		realm.commitTransaction();
		realm.close();
	}

	public static void saveAll(Collection<NotiItem> items) {
		Realm realm = Realm.getDefaultInstance();
		Number maxId = realm.where(RONotiItem.class).max("id");
		// Ids are handed out consecutively from max + 1: with max 4, three items get 5, 6 and 7,
		// and an empty table starts at 0.
		int nextId = (maxId == null) ? 0 : (maxId.intValue() + 1);

		ArrayList<RONotiItem> roItems = new ArrayList<>();
		for(NotiItem item: items) {
			RONotiItem roItem = new RONotiItem(item);
			roItem.setId(nextId);
			roItems.add(roItem);
			nextId++;
		}

		realm.beginTransaction();
		realm.copyToRealmOrUpdate(roItems);
		realm.commitTransaction();
		realm.close();
	}


	/**
	 * Deletes every notification whose roomType contains type, with no time limit.
	 */
	public static void removeByType(String type) {
		Realm realm = Realm.getDefaultInstance();

		RealmQuery<RONotiItem> query = realm.where(RONotiItem.class);
		query.contains("roomType", type);
		RealmResults<RONotiItem> result = query.findAll();

		realm.beginTransaction();
		result.deleteAllFromRealm();
		realm.commitTransaction();

		realm.close();
	}
	/**
	 * Empties the notification table in one transaction.
	 */
	public static void removeAll() {
		Realm realm = Realm.getDefaultInstance();

		RealmQuery<RONotiItem> query = realm.where(RONotiItem.class);
		RealmResults<RONotiItem> result = query.findAll();

		realm.beginTransaction();
		result.deleteAllFromRealm();
		realm.commitTransaction();

		realm.close();
	}
}
