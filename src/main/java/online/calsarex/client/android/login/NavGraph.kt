package online.calsarex.client.android.login

import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.util.ContextUtils
import org.koin.java.KoinJavaComponent
import vpn.base.navigation.VpnnDestinations

/**
 * Both lookups are lazy Koin delegates, resolved on first access, so Koin must be started before
 * startDestination is read.
 */
val ctxUtils: ContextUtils by KoinJavaComponent.inject(ContextUtils::class.java)
val featureFlagsManager: FeatureFlagsManager by KoinJavaComponent.inject(FeatureFlagsManager::class.java)

val startDestination: VpnnDestinations get() {
    // The && short-circuits, so the feature flag is read only on TV devices.
    return if (ctxUtils.isTv() && featureFlagsManager.config.getBoolean("is_quick_login_enabled")) {
        // TV with quick login enabled
        QuickLoginDestination.INSTANCE
    } else {
        // Any other device, or quick login disabled
        EnterMagicCodeDestination.INSTANCE
    }
}
