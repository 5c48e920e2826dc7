// Stands in for the Firebase Remote Config KTX helper remoteConfig["key"].
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

operator fun FirebaseRemoteConfig.get(key: String) = getValue(key)
