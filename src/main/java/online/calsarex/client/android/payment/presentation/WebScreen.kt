/*
 * Shows the payment page in a WebView under a back bar and lets the page open windows. Each window
 * is a further WebView from makeWebView that shares the same loading flag, start url and child
 * list. onCreateWindow adds a child to that list, onCloseWindow removes it, and the composable
 * draws the list over the main view.
 */
package online.calsarex.client.android.payment.presentation

import android.content.Context
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import online.calsarex.client.android.uikit.view.TitleWithBackNavigationTopBar

/**
 * The payment page; windows it opens (children) lie over it, and a spinner shows until the first
 * page has loaded.
 */
@Composable
fun WebScreen(url: String, onBack: () -> Unit) {
    // Neither is keyed on url, so a new url keeps the same flag and list.
    val isLoading = remember { mutableStateOf(true) }
    val children = remember { mutableStateListOf<WebView>() }
    Scaffold(topBar = { TitleWithBackNavigationTopBar(onBackClickAction = onBack) }) { values ->
        Box(Modifier.fillMaxSize().padding(values)) {
            AndroidView(remember(url) { WebViewFactory(isLoading, url, children) }, update = remember(url) { WebViewLoader(url) })
            // Drawn after the main view in the same Box, the children lie over it, with the newest
            // on top.
            children.forEach { child -> AndroidView({ child }, Modifier.fillMaxSize()) }
            if (isLoading.value) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }
}

internal fun makeWebView(
    isLoading: MutableState<Boolean>,
    url: String,
    children: SnapshotStateList<WebView>,
    ctx: Context,
): WebView = WebView(ctx).apply {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    // Without multiple-window support, WebView does not call onCreateWindow.
    settings.setSupportMultipleWindows(true)
    webViewClient = WebClient(isLoading, url)
    webChromeClient = object : WebChromeClient() {
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            // A child gets the same client setup, so its own windows join the same flat list.
            val child = makeWebView(isLoading, url, children, ctx)
            children.add(child)
            (resultMsg.obj as WebView.WebViewTransport).webView = child
            resultMsg.sendToTarget()
            // The transport hands the child to the opener, and sendToTarget completes the request.
            // Returning true reports that a window was made.
            return true
        }

        override fun onCloseWindow(window: WebView) {
            children.remove(window)
        }
    }
}
