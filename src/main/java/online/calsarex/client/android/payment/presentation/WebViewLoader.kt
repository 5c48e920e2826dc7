/*
 * A (WebView) -> Unit function that loads its fixed URL into the given WebView each time it is
 * invoked.
 */
package online.calsarex.client.android.payment.presentation

import android.webkit.WebView

internal class WebViewLoader(private val url: String) : (WebView) -> Unit {
    override fun invoke(view: WebView) {
        view.loadUrl(url)
    }
}
