/*
 * Wraps makeWebView as a (Context) -> WebView function, the same as WebViewCreator. Each call
 * builds a new WebView from the held state, URL and child list.
 */
package online.calsarex.client.android.payment.presentation

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class WebViewFactory(
    private val isLoading: MutableState<Boolean>,
    private val url: String,
    private val childWebViews: SnapshotStateList<WebView>,
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        return makeWebView(isLoading, url, childWebViews, context)
    }
}
