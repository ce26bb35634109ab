package com.galrovia.jikbang4a.realm;

import com.galrovia.jikbang4a.app.models.AppMainResponse;
import com.galrovia.jikbang4a.realm.object.ROSubway;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collection;

public class SubwayDAO {

    /**
     * Stores the stations in one transaction, keyed by ad_id, so a station saved again replaces
     * its row.
     */
    public static void saveAll(Collection<AppMainResponse.Subway> subways) {
        ArrayList<ROSubway> objects = new ArrayList<ROSubway>();
        for (AppMainResponse.Subway subway : subways) {
            objects.add(new ROSubway(subway.ad_id, subway.name));
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(objects);
        realm.commitTransaction();
        realm.close();
    }
}
