/*
 * Wraps makeWebView as a (Context) -> WebView function. Each invoke builds a WebView from the held
 * loading state, URL and child WebView list.
 */
package online.calsarex.client.android.payment.presentation

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class WebViewCreator(
    private val isLoading: MutableState<Boolean>,
    private val url: String,
    private val childWebViews: SnapshotStateList<WebView>,
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        return makeWebView(isLoading, url, childWebViews, context)
    }
}
