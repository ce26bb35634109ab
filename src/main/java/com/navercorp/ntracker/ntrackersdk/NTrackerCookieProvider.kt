/*
 * Supplies an optional cookie string through one read-only property.
 */
package com.navercorp.ntracker.ntrackersdk

interface NTrackerCookieProvider {
    val cookie: String?
}
