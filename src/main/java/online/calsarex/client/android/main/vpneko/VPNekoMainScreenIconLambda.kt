/*
 * Draws one of two top-bar icons in Compose: selector 0 gives the support icon, and any other
 * value gives the profile icon. Both branches follow the same steps. Each loads its drawable as a
 * Painter, reads the current ColorScheme from the composition local and picks the tint from the
 * captured connection state. The state is fixed at construction, so showing a new state needs a
 * new instance.
 */
package online.calsarex.client.android.main.vpneko

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.graphics.painter.Painter

import kotlin.text.CharsKt

import online.calsarex.client.android.main.presentation.base.ConnectionState

import ulta.android.client.R

internal class vpnekoMainScreenIconLambda(private val state: ConnectionState, private val variant: Int) : (GapComposer, Int) -> Unit {
  override fun invoke(composer: GapComposer, changed: Int) {
    return when (variant) {
      0 -> {
        // The body runs unless the changed flags report the inputs as unchanged and the composer
        // allows skipping; in that case skipToGroupEnd keeps the icon drawn before.
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          val painter: Painter = CharsKt.painterResource(R.drawable.ic_vpneko_top_bar_support, composer, 0)
          val scheme = composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
          IconKt.Icon_ww6aTOc(
            painter,
            null,
            null,
            when (state) {
              // Only ERROR switches the tint to onPrimary; every other state, the connected one
              // included, uses tertiary.
              ConnectionState.ERROR -> scheme.onPrimary
              else -> scheme.tertiary
            },
            composer,
            56,
            4,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          val painter: Painter = CharsKt.painterResource(R.drawable.ic_top_bar_profile, composer, 0)
          val scheme = composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
          IconKt.Icon_ww6aTOc(
            painter,
            null,
            null,
            when (state) {
              ConnectionState.ERROR -> scheme.onPrimary
              else -> scheme.tertiary
            },
            composer,
            56,
            4,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
