/*
 * Immutable screen model for the FAQ page: a description, categories of items, and two flags that
 * decide which bottom buttons appear.
 */
package online.calsarex.client.android.support.presentation.faq

data class CommonFaqScreenState(
    val description: String,
    val faqList: List<FaqCategory>,
    val isChangeServerAvailable: Boolean,
    val isSupportAvailable: Boolean
) {
    data class FaqItem(val id: String, val label: String, val comment: String, val link: String?)

    data class FaqCategory(val title: String, val items: ArrayList<FaqItem>)
}
