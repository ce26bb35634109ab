package com.galrovia.jikbang4a.link

import i.a.a_2

fun installHandler() {
    // Registers nothing while a_2.g() is positive.
    if (a_2.g() > 0) {
        // already set up
        return
    }
    a_2.e(object : a_2.b_2() {
        override fun i(tag: String?, priority: Int): Boolean {
            return false
        }
    })
}
