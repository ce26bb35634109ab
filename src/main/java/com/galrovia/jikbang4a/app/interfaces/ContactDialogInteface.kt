package com.galrovia.jikbang4a.app.interfaces

import com.galrovia.jikbang4a.realm.ContactType

/**
 * Told by the agent contact dialog which way the user chose to reach the agent: the contact type
 * first, then onCompleted for a call or onSmsRequested for a message.
 */
interface ContactDialogInteface {
    fun selectContactType(type: ContactType)

    fun onCompleted()

    fun onSmsRequested()
}
