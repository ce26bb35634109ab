/*
 * Keeps bookmarked agent profiles in Realm as ROAgentProfile rows, looked up by the userNo field
 * and limited to 20 rows. Reads convert managed rows into AgentProfile objects before the realm
 * closes, and findAll lists them by updatedAt with the most recent first. The write methods add a
 * profile, delete it, change its status or refresh its display details. Each method opens its own
 * default Realm and closes it before returning.
 */
package com.galrovia.jikbang4a.realm;

import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.realm.object.ROAgentProfile;
import com.galrovia.jikbang4a.support.Logger;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class AgentProfileDAO {

    private static final String TAG = ItemDAO.class.getSimpleName();

    private static ROAgentProfile populateROAgentProfile(final AgentProfile profile) {
        Logger.d(TAG, "populateROAgentProfile : " + profile);
        return new ROAgentProfile(profile);
    }

    private static AgentProfile populateAgentProfile(final ROAgentProfile object) {
        return (null == object) ? null : new AgentProfile(object);
    }

    /**
     * A profile counts as bookmarked when any row with this userNo exists.
     */
    public static boolean isBookmark(String id) {
        if(find(id) != null){
            return true;
        }else {
            return false;
        }
    }

    public static AgentProfile find(String id) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ROAgentProfile> objectQuery = realm.where(ROAgentProfile.class);
        objectQuery.equalTo("userNo",id);
        ROAgentProfile ROprofile = objectQuery.findFirst();
        AgentProfile profile = populateAgentProfile(ROprofile);
        realm.close();
        return profile;
    }

    public static ArrayList<AgentProfile> findAll() {
        return findAll(0);
    }

    /**
     * A limit of 0 means no limit; for example, limit 5 with 3 stored rows gives 3 profiles, and a
     * negative limit gives an empty list.
     */
    public static ArrayList<AgentProfile> findAll(int limit) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ROAgentProfile> objectQuery = realm.where(ROAgentProfile.class);
        RealmResults<ROAgentProfile> objects = objectQuery.findAllSorted("updatedAt", Sort.DESCENDING);
        ArrayList<AgentProfile> items = new ArrayList<AgentProfile>();

        if(limit == 0) {
            limit = objects.size();
        }

        for(int i = 0 ; i < Math.min(limit, objects.size()) ; i++) {
            ROAgentProfile object = objects.get(i);
            items.add(populateAgentProfile(object));
        }

        if (objects.size() == 0) {
            realm.close();
            return items;
        }
        realm.close();
        return items;
    }


    /**
     * Returns false without writing once 20 or more rows exist, and this check runs before the
     * lookup, so even an existing profile is refused at the cap.
     */
    public static boolean saveProfile(final AgentProfile agent) {
        Logger.d(TAG, "saveView()");

        boolean result = false;
        Realm realm = Realm.getDefaultInstance();

        if (realm.where(ROAgentProfile.class).count() >= 20) {
            realm.close();
            return false;
        }

        RealmQuery<ROAgentProfile> objectQuery = realm.where(ROAgentProfile.class);

        objectQuery.equalTo("userNo", agent.getUserNo());

        ROAgentProfile object = objectQuery.findFirst();
        realm.beginTransaction();
        // Only a new row gets createdAt; an existing managed row is passed back unchanged.
        if (object == null) {
            object = populateROAgentProfile(agent);
            object.setCreatedAt(System.currentTimeMillis());
        }

        realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
        result = true;

        realm.close();
        return result;
    }

    /**
     * Deletes every row with the agent's userNo; an exception cancels the transaction without
     * telling the caller.
     */
    public static void deleteProfile(final AgentProfile agent) {
        Logger.d(TAG,"deleteZzim()");
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<ROAgentProfile> objectQuery = realm.where(ROAgentProfile.class);
        objectQuery.equalTo("userNo", agent.getUserNo());

        Logger.d(TAG,"id : "+agent.getUserNo());

        RealmResults<ROAgentProfile> objects = objectQuery.findAll();
        if (objects.size() > 0) {
            try {
                realm.beginTransaction();
                Logger.d(TAG,"delete Zzim Item");
                objects.deleteAllFromRealm();
                realm.commitTransaction();
            } catch (Exception e) {
                realm.cancelTransaction();
            }
        }else{
            Logger.d(TAG,"can not delete Zzim Item");
        }

        realm.close();
    }

    /**
     * Writes the agent's status value onto its stored row, or onto a new row built from the agent
     * when none exists; on an exception the transaction is cancelled, and the realm is always
     * closed.
     */
    public static void isDiffStatusAmend(final AgentProfile agent) {
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.beginTransaction();
            RealmQuery<ROAgentProfile> objectQuery = realm.where(ROAgentProfile.class);
            objectQuery.equalTo("userNo", agent.getUserNo());
            ROAgentProfile object = objectQuery.findFirst();
            if (object == null) {
                realm.beginTransaction();
                object = populateROAgentProfile(agent);
                object.setStatus(agent.getStatus().getValue());
            }else{
                object.setStatus(agent.getStatus().getValue());
            }
            realm.copyToRealmOrUpdate(object);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * Only updates a row that already exists; a missing row returns before any transaction starts,
     * and the finally block still closes the realm.
     */
    public static void didPullDataRegister(final AgentProfile agent) {
        Realm realm = Realm.getDefaultInstance();

        try {
            RealmQuery<ROAgentProfile> objectQuery = realm.where(ROAgentProfile.class);
            objectQuery.equalTo("userNo", agent.getUserNo());
            ROAgentProfile object = objectQuery.findFirst();
            if (object == null) {
                return;
            }
            realm.beginTransaction();
            // These setters change the managed row directly inside the transaction, replacing the
            // stored profile and map URLs, address, agent name, phone and user name.
            object.setProfileUrl(agent.getProfileUrl());
            object.setMapUrl(agent.getMapUrl());
            object.setAddress(agent.getAddress());
            object.setAgentName(agent.getAgentName());
            object.setAgentPhone(agent.getAgentPhone());
            object.setUserName(agent.getUserName());

            realm.copyToRealmOrUpdate(object);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        } finally {
            realm.close();
        }
    }


}
