/*
 * Lists every log type with the name written into logs and a schema version per type; each
 * constant overrides the abstract schemaVersion().
 */
package com.navercorp.ntracker.ntrackersdk.Log

/**
 * logName also forms the first half of the sampling key built in NTrackerSamplingInfo, so renaming
 * a value changes which stored sampling rules match it.
 */
enum class NTrackerLogType(val logName: String) {
    APP_OPEN("app_open") {
        override fun schemaVersion(): Int {
            return 1
        }
    },
    SET_USER_ID("set_user_id") {
        override fun schemaVersion(): Int {
            return 1
        }
    },
    SESSION_START("session_start") {
        override fun schemaVersion(): Int {
            return 1
        }
    },
    SESSION_END("session_end") {
        override fun schemaVersion(): Int {
            return 1
        }
    },
    IN_APP_PURCHASE("in_app_purchase") {
        override fun schemaVersion(): Int {
            return 1
        }
    },
    CUSTOM_EVENT("custom_event") {
        override fun schemaVersion(): Int {
            // CUSTOM_EVENT is the only type at version 3; every other type returns 1.
            return 3
        }
    },
    PREDEFINE_EVENT("predefine_event") {
        override fun schemaVersion(): Int {
            return 1
        }
    },
    CONVERSION_EVENT("conversion_event") {
        override fun schemaVersion(): Int {
            return 1
        }
    },
    HEARTBEAT("heartbeat") {
        override fun schemaVersion(): Int {
            return 1
        }
    };

    abstract fun schemaVersion(): Int
}
