// Stands in for the Kotlin helpers of Firebase Remote Config: remoteConfig["key"] and
// remoteConfigSettings { }.
package com.google.firebase.remoteconfig

operator fun FirebaseRemoteConfig.get(key: String) = getValue(key)

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.() -> Unit) =
    FirebaseRemoteConfigSettings().apply(init)
