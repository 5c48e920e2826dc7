/*
 * Serializable question record; every field has a default, so absent keys decode to empty strings
 * or null.
 */
package online.calsarex.client.android.support.data

import kotlinx.serialization.Serializable

@Serializable
data class Question(
    val id: String = "",
    val title: String = "",
    val type: String = "",
    val text: String? = null,
    val link: String? = null
)
