/*
 * Reads the free mode v1 switch from Firebase Remote Config's current values.
 */
package online.calsarex.client.android.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FeatureFlagsManager(
    val config: FirebaseRemoteConfig
) {
    fun isFreeModeV1Enabled() = config.getBoolean("is_free_mode_v1_enabled")
}
