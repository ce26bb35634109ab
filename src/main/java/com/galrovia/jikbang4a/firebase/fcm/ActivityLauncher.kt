/*
 * Wraps an Intent and a Context in a Runnable so that the activity start can be posted to a
 * Handler and run later.
 */
package com.galrovia.jikbang4a.firebase.fcm

import android.content.Context
import android.content.Intent

import com.google.firebase.messaging.RemoteMessage

internal class ActivityLauncher(private val intent: Intent,
                                private val message: RemoteMessage,
                                private val context: Context) : Runnable {
  override fun run() {
    context.startActivity(intent)
  }
}
