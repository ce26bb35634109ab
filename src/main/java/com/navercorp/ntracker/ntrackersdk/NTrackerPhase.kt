/*
 * Selects the SDK environment; getName gives its lowercase label.
 */
package com.navercorp.ntracker.ntrackersdk

enum class NTrackerPhase {
    DEBUG,
    RELEASE;

    fun getName(): String {
        return when (this) {
            DEBUG -> "debug"
            RELEASE -> "release"
        }
    }
}
