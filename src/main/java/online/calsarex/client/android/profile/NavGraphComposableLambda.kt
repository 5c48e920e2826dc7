/*
 * Holds a navigation screen body chosen by an integer variant. Variant 0 draws nothing, and 1
 * rebuilds an AppUpdateDestination and shows UpdateScreen with its link. Any other value rebuilds
 * a SupportWebDestination and shows the FAQ web screen with its URL. Each destination is decoded
 * with its serializer against the argument types declared on the entry's destination.
 */
package online.calsarex.client.android.profile

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.serialization.InternalNavType
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.support.navigation.SupportWebDestination

internal class NavGraphComposableLambda(
  private val variant: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
  override fun invoke(
    composable: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    when (variant) {
      0 -> Unit
      1 -> {
        // A missing argument bundle becomes an empty Bundle, so decoding still runs against the
        // declared types.
        val args = backStackEntry.arguments ?: Bundle()
        val typeMap = backStackEntry.destination.arguments.mapValues { it.value.type }
        val destination =
          InternalNavType.decodeArguments(
            AppUpdateDestination.serializer(),
            args,
            typeMap
          ) as AppUpdateDestination
        // The incoming changed flags are not forwarded; 0 is passed instead.
        UpdateScreen(destination.updateLink, null, composer, 0)
      }
      else -> {
        val args = backStackEntry.arguments ?: Bundle()
        val typeMap = backStackEntry.destination.arguments.mapValues { it.value.type }
        val destination =
          InternalNavType.decodeArguments(
            SupportWebDestination.serializer(),
            args,
            typeMap
          ) as SupportWebDestination
        CommonFaqWebScreen(destination.url, composer, 0)
      }
    }
  }
}
