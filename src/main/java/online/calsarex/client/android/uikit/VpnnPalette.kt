/*
 * Three named Color constants kept in one singleton object for reuse.
 */
package online.calsarex.client.android.uikit

import androidx.compose.ui.graphics.Color

object VpnnPalette {
    val White = Color(0xFFFFFFFF)
    val Blue = Color(0xFF2962FF)
    val GrayText = Color(0xFF9E9E9E)
}
