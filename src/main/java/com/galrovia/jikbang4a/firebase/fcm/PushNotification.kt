/*
 * Holds the settings for one push notification as mutable properties, each with a default, so a
 * caller sets only the fields it needs.
 */
package com.galrovia.jikbang4a.firebase.fcm

class PushNotification {
    var enable_notification = true
    var foreground_title: String? = null
    var foreground_text: String? = null
    var enable_forground_alert = false
    var big_content_title: String? = null
    var big_summary_text: String? = null
    var big_text: String? = null
    var content_title: String? = null
    var content_text: String? = null
    var sub_text: String? = null
    var ticker: String? = null
    var enable_large_icon = false
    var is_auto_cancel = true
    var color: Int? = null
    var priority = 2
    /**
     * This Boolean is nullable, so null remains a third, unset state apart from true and false;
     * the same holds for is_group_summary.
     */
    var is_only_alert_once: Boolean? = null
    /**
     * Null differs from an empty array here.
     */
    var actions: Array<PushAction>? = null
    var content_intent: PushIntent? = null
    var `is_group_summary`: Boolean? = null
    var group: String? = null
    var sort_key: String? = null
    var category: String? = null

    var enableSound = true
    var enableVibration = true
}
