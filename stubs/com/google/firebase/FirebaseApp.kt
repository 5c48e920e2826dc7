// Stands in for Firebase core (FirebaseApp): keeps the context that the remote-config stand-in
// reads its defaults resource with.
package com.google.firebase

import android.content.Context

object FirebaseApp {

    internal lateinit var context: Context

    @JvmStatic
    fun initializeApp(context: Context) {
        this.context = context
    }
}
