package com.galrovia.jikbang4a.link

import timber.log.Timber

fun installHandler() {
    // Registers nothing while Timber.treeCount() is positive.
    if (Timber.treeCount() > 0) {
        // already set up
        return
    }
    Timber.plant(object : Timber.DebugTree() {
        override fun isLoggable(tag: String?, priority: Int): Boolean {
            return false
        }
    })
}
