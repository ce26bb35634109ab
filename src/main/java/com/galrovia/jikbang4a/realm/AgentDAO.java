/*
 * Caches ad regions in Realm as ROAgent rows and rebuilds them as ItemsResponse.AdRegion objects.
 * The scalar fields are copied one by one, and the items array is stored as a single Gson JSON
 * string and parsed back on read. save and saveAll write with copyToRealmOrUpdate, so a row whose
 * primary key already exists is replaced rather than duplicated.
 */
package com.galrovia.jikbang4a.realm;

import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;

public class AgentDAO {

    private static ItemsResponse.AdRegion populateAdRegion(ROAgent object) {
        ItemsResponse.AdRegion adRegion = null;
        // A null row maps to a null region.
        if(object == null){
            adRegion = null;
        }else {
            adRegion = new ItemsResponse.AdRegion();
            adRegion.ad_id = object.getAdId();
            adRegion.ad_name = object.getAdName();
            adRegion.slot_name = object.getSlotName();
            adRegion.user_no = object.getUserNo();
            adRegion.user_name = object.getUserName();
            adRegion.user_intro = object.getUserIntro();
            adRegion.items_count = object.getItemsCount();
            // The items array comes back from the JSON string written by save; a null string gives
            // null items.
            adRegion.items = new Gson().fromJson(object.getItems(), ItemsResponse.ItemWrapper[].class);
        }
        return adRegion;
    }



    /**
     * Returns null rather than an empty list when no rows are stored, so callers must check for
     * null.
     */
    public static ArrayList<ItemsResponse.AdRegion> findAll() {
        ArrayList<ItemsResponse.AdRegion> agents;
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ROAgent> objects = realm.where(ROAgent.class).findAll();
        if(objects.size() == 0){
            agents = null;
        }else {
            agents = new ArrayList<ItemsResponse.AdRegion>();
            for(ROAgent object : objects) {
                // Each row is converted before the realm closes, because managed rows cannot be
                // read after close.
                agents.add(populateAdRegion(object));
            }
        }

        realm.close();
        return agents;
    }

    /**
     * The items array is turned into JSON first, so the stored row holds one string instead of
     * nested objects.
     */
    public static void save(ItemsResponse.AdRegion adRegion) {
        ROAgent object = new ROAgent();
        object.setAdId(adRegion.ad_id);
        object.setAdName(adRegion.ad_name);
        object.setSlotName(adRegion.slot_name);
        object.setUserNo(adRegion.user_no);
        object.setUserName(adRegion.user_name);
        object.setUserIntro(adRegion.user_intro);
        object.setItemsCount(adRegion.items_count);
        object.setItems(new Gson().toJson(adRegion.items, ItemsResponse.ItemWrapper[].class));

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate needs ROAgent to declare a primary key and replaces any row with the
        // same key.
        realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
        realm.close();

    }

    /**
     * Builds every row first and writes them all in one transaction; an empty collection commits
     * an empty transaction, and a null one throws before the realm opens.
     */
    public static void saveAll(Collection<ItemsResponse.AdRegion> agents) {
        ArrayList<ROAgent> objects = new ArrayList<ROAgent>();
        for(ItemsResponse.AdRegion adRegion : agents){
            ROAgent object = new ROAgent();
            object.setAdId(adRegion.ad_id);
            object.setAdName(adRegion.ad_name);
            object.setSlotName(adRegion.slot_name);
            object.setUserNo(adRegion.user_no);
            object.setUserName(adRegion.user_name);
            object.setUserIntro(adRegion.user_intro);
            object.setItemsCount(adRegion.items_count);
            object.setItems(new Gson().toJson(adRegion.items, ItemsResponse.ItemWrapper[].class));
            objects.add(object);
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(objects);
        realm.commitTransaction();
        realm.close();

    }
}
