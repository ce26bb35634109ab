package com.galrovia.jikbang4a.realm;

import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/** Opens the default Realm the way app.MainApplication does: schema 51 with the app's Migration. */
final class RealmTestSupport {
    private RealmTestSupport() {
    }

    static RealmConfiguration appConfiguration() {
        RealmConfiguration config = new RealmConfiguration.Builder(RuntimeEnvironment.getApplication())
                .schemaVersion(51)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(config);
        Realm.getInstance(config).close();
        return config;
    }
}
