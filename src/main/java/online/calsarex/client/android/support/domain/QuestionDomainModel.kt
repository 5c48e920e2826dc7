/*
 * Holds one question with a type string and optional text and link.
 */
package online.calsarex.client.android.support.domain

data class QuestionDomainModel(
    val id: String,
    val title: String,
    val type: String,
    val text: String?,
    val link: String?
)
