/*
 * Holds the onboarding pages as a list, each naming image, title and message resources.
 */
package online.calsarex.client.android.onboarding.vpneko

data class VPNekoOnboardingScreenState(
    val screens: List<VPNekoOnboardingScreenItem>
) {
    data class VPNekoOnboardingScreenItem(
        val imageRes: Int,
        val titleRes: Int,
        val messageRes: Int,
    )
}
