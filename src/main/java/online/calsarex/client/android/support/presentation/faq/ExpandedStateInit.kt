/*
 * Singleton factory that gives a new Compose boolean state starting at false, so the item is
 * collapsed until toggled.
 */
package online.calsarex.client.android.support.presentation.faq

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ExpandedStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
