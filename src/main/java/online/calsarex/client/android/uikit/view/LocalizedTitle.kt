/*
 * Serializable pair of optional title strings, ru and en; keys missing from input decode as null.
 */
package online.calsarex.client.android.uikit.view

import kotlinx.serialization.Serializable

@Serializable
data class LocalizedTitle(
    val ru: String? = null,
    val en: String? = null
)
