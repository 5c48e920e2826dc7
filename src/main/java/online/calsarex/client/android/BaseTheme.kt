/*
 * Sets up the app's dark Material 3 theme, with the palette's blue as primary, white for content
 * drawn on it, and the older typography set.
 */
package online.calsarex.client.android

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

import online.calsarex.client.android.uikit.OldTypography
import online.calsarex.client.android.uikit.VpnnPalette

val vpnnColorScheme = darkColorScheme(primary = VpnnPalette.Blue, onPrimary = VpnnPalette.White)

@Composable
fun BaseTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = vpnnColorScheme, typography = OldTypography, content = content)
}
