/*
 * Holds what the single activity shows: the start destination and the update prompt data.
 */
package online.calsarex.client.android

import online.calsarex.client.android.update.domain.UpdateData
import vpn.base.navigation.VpnnDestinations

data class SingleActivityState(
    val startDestination: VpnnDestinations?,
    val data: UpdateData
)
