/*
 * Holds a main description and a mutable list of FAQ topics.
 */
package online.calsarex.client.android.support.domain

data class FaqTopicsDomainModel(
    val mainDescription: String,
    val topics: ArrayList<TopicDomainModel>
)
