/*
 * Holds MAX_WIDTH, a single 480dp Dp constant, in a singleton object.
 */
package online.calsarex.client.android.uikit

import androidx.compose.ui.unit.dp

object UIConstants {
    val MAX_WIDTH = 480.dp
}
