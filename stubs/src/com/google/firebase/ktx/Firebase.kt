// Stand-in for Firebase's Kotlin extensions com.google.firebase.ktx (the Firebase object and Firebase.initialize).
package com.google.firebase.ktx

import android.content.Context
import com.google.firebase.FirebaseApp

object Firebase

fun Firebase.initialize(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
