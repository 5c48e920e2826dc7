/*
 * Holds a country's display label and code, with one shared DEFAULT instance exposed as a static
 * field for Java callers.
 */
package online.calsarex.client.android.main.presentation.model

data class CountryVO(val label: String, val code: String) {

    companion object {
        @JvmField
        val DEFAULT = CountryVO(label = "Автоматически", code = "")
    }
}
