/*
 * Sends one NTrackerNetworkRequest by POST and returns its response.
 */
package com.navercorp.ntracker.ntrackersdk.network

interface NTrackerNetworkClient {
    fun post(networkRequest: NTrackerNetworkRequest): NTrackerNetworkResponse
}
