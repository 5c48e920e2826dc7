/*
 * Serializable topic holding its Question list; absent keys decode to empty defaults.
 */
package online.calsarex.client.android.support.data

import kotlinx.serialization.Serializable

@Serializable
data class Topic(
    val id: String = "",
    val title: String = "",
    val questions: List<Question> = emptyList()
)
