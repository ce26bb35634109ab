// Stand-in for Firebase's Kotlin extension com.google.firebase.appcheck.ktx.appCheck (Firebase.appCheck).
package com.google.firebase.appcheck.ktx

import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.ktx.Firebase

val Firebase.appCheck: FirebaseAppCheck
    get() = FirebaseAppCheck.getInstance()
