/*
 * Checks that a Realm file created at schema version 43 is brought up to version 51 when it is
 * reopened with the app's Migration. The file is first written at version 43 and closed. It is
 * then reopened under the same name at version 51, which makes Realm run the migration. Finally
 * the resulting schema is inspected for classes and fields that must now exist and fields that
 * must be gone.
 */
package com.galrovia.jikbang4a.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void fileAtVersion43IsBroughtUpTo51() {
        RealmConfiguration old = new RealmConfiguration.Builder(RuntimeEnvironment.getApplication())
                .name("old.realm").schemaVersion(43).build();
        // Opening and closing at once writes the file at version 43, so the next open, with a
        // higher version, has to migrate it.
        Realm.getInstance(old).close();

        // As app.MainApplication opens it: schema 51 with the app's Migration.
        RealmConfiguration current = new RealmConfiguration.Builder(RuntimeEnvironment.getApplication())
                .name("old.realm").schemaVersion(51).migration(new Migration()).build();
        Realm realm = Realm.getInstance(current);
        RealmSchema schema = realm.getSchema();

        // getVersion reads the schema version stored in the file, so 51 shows the migration ran to
        // the end.
        assertEquals(51, realm.getVersion());
        assertTrue(schema.get("ROAptDanji").hasField("pricePerArea"));
        assertTrue(schema.get("RONotiItem").hasField("deepLink"));
        assertTrue(schema.get("ROAgentProfile").hasField("agentProfileStatus"));
        // Absence is checked as well as presence: old fields must be removed, not just new ones
        // added.
        assertFalse(schema.get("ROAgentProfile").hasField("status"));
        assertFalse(schema.get("ROAgentProfile").hasField("itemList"));
        assertTrue(schema.get("ROAptItem").hasField("itemImage"));
        assertFalse(schema.get("ROAptItem").hasField("floorPlan"));
        assertTrue(schema.get("ROAptItem").hasField("soldStatus"));
        assertTrue(schema.contains("ROAPTFilterItem") && schema.contains("RORoomFilter"));
        realm.close();
    }
}
