/*
 * Upgrades an existing local Realm schema to the current model shape when a file written under an
 * older schema version is opened. Realm passes in the stored version, and migrate runs each
 * versioned step whose gate matches, in ascending order, against the same mutable RealmSchema.
 * Later steps build on earlier ones: the apartment item class created in migrate52 is reshaped by
 * migrate53 and migrate54, and the agent profile created in migrate51 is renamed and trimmed in
 * migrate57. Class names come from the nested enum, which maps each entry to a model class's
 * simple name.
 */
package com.galrovia.jikbang4a.realm

import com.galrovia.jikbang4a.realm.`object`.ROAPTFilterItem
import com.galrovia.jikbang4a.realm.`object`.ROAgentProfile
import com.galrovia.jikbang4a.realm.`object`.ROAptItem
import com.galrovia.jikbang4a.realm.`object`.ROItem
import com.galrovia.jikbang4a.realm.`object`.RONotiItem
import com.galrovia.jikbang4a.realm.`object`.RORoomFilter
import com.galrovia.jikbang4a.realm.`object`.ROSettingOfService
import com.galrovia.jikbang4a.realm.`object`.ROSubway
import com.galrovia.jikbang4a.support.Logger

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema

/**
 * Holds no state; steps see each other's effects only through the schema passed into migrate.
 */
class Migration : RealmMigration {

    /**
     * The gates are independent ifs, not else-if branches, so every one is checked. A file at
     * oldVersion 50 runs migrate51, 52, 53, 54 and 57 in that order. A file at 43 runs every step
     * except migrate46. newVersion is only logged and never decides which step runs.
     */
    override fun migrate(dynamicRealm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        Logger.log("migration", String.format("local realm version: %d, old version: %d, new version: %d", dynamicRealm.version, oldVersion, newVersion))
        val schema = dynamicRealm.schema
        if (oldVersion < 44) migrate44(schema)
        if (oldVersion < 45) migrate45(schema)
        // Unlike the other gates this is an equality test, so migrate46 runs only for a file
        // stored at exactly 46. A file at 45 or below skips it, even though migrate45 created the
        // same class.
        if (oldVersion == 46L) migrate46(schema)
        if (oldVersion < 49) migrate49(schema)
        if (oldVersion < 51) migrate51(schema)
        if (oldVersion < 52) migrate52(schema)
        if (oldVersion < 53) migrate53(schema)
        if (oldVersion < 54) migrate54(schema)
        if (oldVersion < 57) migrate57(schema)
        Logger.log("migration", String.format("local realm version: %d", dynamicRealm.version))
    }

    /**
     * Every change here checks for existing classes or fields first, so this step can run against
     * files that already carry some of these changes without throwing.
     */
    private fun migrate57(schema: RealmSchema) {
        var objectSchema: RealmObjectSchema?
        var className = RObjectNames.ZB_APT_FILTER.className
        // The class is created only when absent. An existing class keeps its current fields
        // untouched, even if they differ from the list below.
        if (!schema.contains(className)) {
            schema.create(className)
                    .addField("dealType", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("priceBegin",Double::class.java)
                    .addField("priceEnd", Double::class.java)
                    .addField("sizeBegin", Int::class.java)
                    .addField("sizeEnd", Int::class.java)
                    .addField("builtYear", Int::class.java)
                    .addField("houseHolds", Int::class.java)
                    .addField("neighborRating", Int::class.java)
        }

        className = RObjectNames.SETTING_OF_SERVICE.className
        if (!schema.contains(className)) {
            schema.create(className)
                    .addField("serviceType", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("dealType", String::class.java)
        }

        className = RObjectNames.ZB_ROOM_FILTER.className
        if (!schema.contains(className)) {
            schema.create(className)
                    .addField("dealType", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("depositStart", Int::class.java)
                    .addField("depositEnd", Int::class.java)
                    .addField("rentStart", Int::class.java)
                    .addField("rentEnd", Int::class.java)
                    .addField("includeManageCost",Boolean::class.java)
                    .addField("roomTypes", String::class.java)
                    .addField("floorTypes", String::class.java)
                    .addField("parking", Boolean::class.java)
        }

        // As created by migrate51, this class has status and itemList. For a file at oldVersion
        // 50, both steps run in turn and this block renames status and drops itemList.
        className = RObjectNames.AGENT_PROFILE.className
        if (schema.contains(className)) {
            objectSchema = schema.get(className)
            objectSchema?.let {
                if (it.hasField("status")) it.renameField("status", "agentProfileStatus")
                // Covers profiles that had neither the old nor the new field. After this block,
                // agentProfileStatus exists whenever the class exists.
                if (!it.hasField("agentProfileStatus")) it.addField("agentProfileStatus", String::class.java)
                if (it.hasField("itemList")) it.removeField("itemList")
            }
        }

        className = RObjectNames.NOTI_ITEM.className
        if (schema.contains(className)) {
            objectSchema = schema.get(className)
            objectSchema?.let {
                if (!it.hasField("deepLink")) it.addField("deepLink", String::class.java)
            }
        }

        // Errors while removing the obsolete filter classes are logged and swallowed, so a failure
        // here does not abort the migration. Any removals that finished before the exception stay
        // applied.
        try {
            var schemaName = "ROAPTFilter2"
            if (schema.contains(schemaName)) {
                schema.get(schemaName).let {
                    // The primary key is dropped before the class is removed, and the same pattern
                    // repeats for the next two names.
                    if (it.hasPrimaryKey()) it.removePrimaryKey()
                }
                schema.remove(schemaName)
            }

            schemaName = "ROAPTRentFilter"
            if (schema.contains(schemaName)) {
                schema.get(schemaName).let {
                    if (it.hasPrimaryKey()) it.removePrimaryKey()
                }
                schema.remove(schemaName)
            }

            schemaName = "ROAPTSaleFilter"
            if (schema.contains(schemaName)) {
                schema.get(schemaName).let {
                    if (it.hasPrimaryKey()) it.removePrimaryKey()
                }
                schema.remove(schemaName)
            }
        } catch (e: Exception) {
            Logger.log(Migration::class.simpleName, "------- delete Exception ------")
            e.printStackTrace()
            Logger.log(Migration::class.simpleName, "------- ---------------- ------")
        }
    }

    /**
     * Each flag is added on its own, so a schema missing only some of them gets just those. The
     * safe call skips the whole block when the class is not found.
     */
    private fun migrate54(schema: RealmSchema) {
        val aptItemName = RObjectNames.APT_ITEM.className
        schema.get(aptItemName)?.let {
            if (!it.hasField("soldStatus")) it.addField("soldStatus", Boolean::class.java)
            if (!it.hasField("rewardStatus")) it.addField("rewardStatus", Boolean::class.java)
            if (!it.hasField("reportStatus")) it.addField("reportStatus", Boolean::class.java)
        }
    }

    private fun migrate53(schema: RealmSchema) {
        var objectSchema: RealmObjectSchema?
        var className = RObjectNames.APT_ITEM.className

        if (schema.contains(className)){
            objectSchema = schema.get(className)
            objectSchema?.let {
                // The class counts as already migrated if any one of these three fields exists. In
                // that case nothing in this block runs, including the renames.
                if (!it.hasField("sectionType") && !it.hasField("itemImage") && !it.hasField("viewType")) {
                    it.addField("sectionType", String::class.java)
                            .addField("isZzim", Boolean::class.java)
                            .addField("viewType", Int::class.java)

                    // Renaming keeps existing floorPlan values under the new name. Only a schema
                    // without floorPlan gets a fresh itemImage field. For a class just created by
                    // migrate52 in the same run, floorPlan exists and is renamed.
                    if (it.hasField("floorPlan")) it.renameField("floorPlan", "itemImage")
                    else it.addField("itemImage", String::class.java)

                    // migrate52 creates agentUserName and no ceo field, so this rename only takes
                    // effect on classes that arrived with a ceo field.
                    if (it.hasField("ceo"))
                        it.renameField("ceo", "agentUserName")
                }
            }
        }
    }

    /**
     * Creates the apartment item class in the shape that migrate53 expects. migrate53 then renames
     * floorPlan and adds display fields, so the two steps must keep running in this order.
     */
    private fun migrate52(schema: RealmSchema) {
        val aptItemName = RObjectNames.APT_ITEM.className
        if (!schema.contains(aptItemName)) {
            schema.create(aptItemName)
                    .addField("itemId", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("agentId", Int::class.java)
                    .addField("floorPlan", String::class.java)
                    .addField("regDate", String::class.java)
                    .addField("grossAreaName", String::class.java)
                    .addField("grossArea", String::class.java)
                    .addField("netArea", String::class.java)
                    .addField("agentUserName", String::class.java)
                    .addField("type", String::class.java)
                    .addField("agentName", String::class.java)
                    .addField("agentTel", String::class.java)
                    .addField("agentPhone", String::class.java)
                    .addField("title", String::class.java)
                    .addField("floor", String::class.java)
                    .addField("sales", Int::class.java)
                    .addField("deposit", Int::class.java)
                    .addField("rent", Int::class.java)
                    .addField("aptName", String::class.java)
                    .addField("dong", String::class.java)
                    .addField("isNew", Boolean::class.java)
                    .addField("aptId", Int::class.java)
                    .addField("contactType", Int::class.java)
                    .addField("createdAt", Long::class.java)
                    .addField("updatedAt", Long::class.java)
        }
    }

    /**
     * The status and itemList fields created here are renamed and removed again by migrate57 when
     * both steps run.
     */
    private fun migrate51(schema: RealmSchema) {
        val agentProfileName = RObjectNames.AGENT_PROFILE.className
        if (!schema.contains(agentProfileName)) {
            schema.create(agentProfileName)
                    .addField("itemList", String::class.java)
                    .addField("userNo", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("userName", String::class.java)
                    .addField("agentName", String::class.java)
                    .addField("profileUrl", String::class.java)
                    .addField("mapUrl",String::class.java)
                    .addField("agentPhone", String::class.java)
                    .addField("address", String::class.java)
                    .addField("intro", String::class.java)
                    .addField("status", String::class.java)
                    .addField("itemCount", Int::class.java)
                    .addField("lat", Double::class.java)
                    .addField("lng", Double::class.java)
                    .addField("createdAt", Long::class.java)
                    .addField("updatedAt", Long::class.java)
        }
    }

    /**
     * The four fields are added without hasField checks. This step therefore relies on the
     * oldVersion < 49 gate to run only against schemas that lack them. The safe call skips it when
     * the class is not found.
     */
    private fun migrate49(schema: RealmSchema) {
        val aptName = RObjectNames.APT_DANJI.className
        schema.get(aptName)?.let {
            it.addField("pricePerArea", Int::class.java)
            it.addField("transactionCnt", Int::class.java)
            it.addField("percentChange", Int::class.java)
            it.addField("priceChange", Int::class.java)
        }
    }

    /**
     * Adds a primary key on id to an existing notification class. It is reached only through the
     * exact-46 gate in migrate.
     */
    private fun migrate46(schema: RealmSchema) {
        val notiItemName = RObjectNames.NOTI_ITEM.className
        if (schema.contains(notiItemName)) {
            schema.get(notiItemName)?.addPrimaryKey("id")
        }
    }

    /**
     * Creates the class with no existence check, so it relies on the oldVersion < 45 gate. The id
     * field is declared as primary key here already.
     */
    private fun migrate45(schema: RealmSchema) {
        schema.create(RObjectNames.NOTI_ITEM.className)
                .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("title", String::class.java)
                .addField("icon", String::class.java)
                .addField("msg", String::class.java)
                .addField("createdAt", Long::class.java)
                .addField("roomType", String::class.java)
                .addField("aptId", String::class.java)
                .addField("messageType", String::class.java)
                .addField("isNew", Boolean::class.java)
    }

    /**
     * Creates the class with no existence check, so it relies on the oldVersion < 44 gate. The
     * view and zzim flags are indexed at creation.
     */
    private fun migrate44(schema: RealmSchema) {
        schema.create(RObjectNames.APT_DANJI.className)
                .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("className", String::class.java)
                .addField("image_url", String::class.java)
                .addField("local1", String::class.java)
                .addField("local2", String::class.java)
                .addField("local3", String::class.java)
                .addField("build_ym", String::class.java)
                .addField("households", Int::class.java)
                .addField("price", Int::class.java)
                .addField("size", Float::class.java)
                .addField("lat", Double::class.java)
                .addField("lng", Double::class.java)
                .addField("score", Double::class.java)
                .addField("view", Boolean::class.java, FieldAttribute.INDEXED)
                .addField("zzim", Boolean::class.java, FieldAttribute.INDEXED)
                .addField("createdAt", Long::class.java)
                .addField("updatedAt", Long::class.java)
                .addField("zzimedAt", Long::class.java)
    }

    /**
     * Maps each entry to the simple name of a model class, which is the string these steps use to
     * look up or create Realm classes. Renaming a model class changes the name every step above
     * looks for.
     */
    @Suppress("PrivatePropertyName")
    private enum class RObjectNames constructor(clazz: Class<*>) {
        AGENT_PROFILE(ROAgentProfile::class.java),
        APT_DANJI(ROAptDanji::class.java),
        ZB_APT_FILTER(ROAPTFilterItem::class.java),
        ZB_ROOM_FILTER(RORoomFilter::class.java),
        SETTING_OF_SERVICE(ROSettingOfService::class.java),
        ITEM(ROItem::class.java),
        NOTI_ITEM(RONotiItem::class.java),
        APT_ITEM(ROAptItem::class.java),
        SUBWAY(ROSubway::class.java);

        /**
         * Read from the class once at construction. The setter is internal, so code in the same
         * module could still reassign it.
         */
        var className: String = clazz.simpleName
            internal set
    }
}
