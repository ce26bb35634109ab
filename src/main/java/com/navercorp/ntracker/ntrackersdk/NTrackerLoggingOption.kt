package com.navercorp.ntracker.ntrackersdk

/**
 * What the tracker may collect besides its own logs. Each option is checked by contains() on the
 * set given to configure.
 */
enum class NTrackerLoggingOption {
    COLLECT_IAB,
    COLLECT_ADID,
    COLLECT_ANDROIDID
}
