/*
 * A serializable object used as the payment screen's type-safe route.
 */
package online.calsarex.client.android.payment.navigation

import kotlinx.serialization.Serializable
import vpn.base.navigation.VpnnDestinations

@Serializable
data object PaymentDestination : VpnnDestinations
