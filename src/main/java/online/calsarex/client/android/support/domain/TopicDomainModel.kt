/*
 * Groups questions under a topic id and title in a mutable list.
 */
package online.calsarex.client.android.support.domain

data class TopicDomainModel(
    val id: String,
    val title: String,
    val questions: ArrayList<QuestionDomainModel>
)
