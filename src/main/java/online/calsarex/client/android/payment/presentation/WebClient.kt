/*
 * Handles navigation inside a payment WebView. http and https links stay in the view, and links
 * with any other scheme go to an external app through ACTION_VIEW. It shares the isLoading Compose
 * state with its caller and clears it when a page finishes. initialUrl is used only as context
 * when a launch error is logged.
 */
package online.calsarex.client.android.payment.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.compose.runtime.MutableState
import vpn.core.FirebaseLogger

internal class WebClient(
    private val isLoading: MutableState<Boolean>,
    private val initialUrl: String,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        // Отключаем заглушку после полной загрузки
        isLoading.value = false
        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning false lets the WebView load the link itself, which is also what happens when
        // the request or the URL's scheme is null.
        val url = request?.url ?: return false
        val scheme = url.scheme ?: return false

        // Пропускаем стандартные веб-ссылки
        if (scheme.equals("http") || scheme.equals("https")) {
            return false
        }

        return try {
            // Выкидываем все кастомные ссылки во внешнее приложение
            view?.context?.startActivity(Intent(Intent.ACTION_VIEW, url))
            true
        } catch (e: ActivityNotFoundException) {
            // No app handles the scheme, so the user is told. Returning true still keeps the
            // WebView from loading the link.
            Toast.makeText(view?.context, "У вас не установлено приложение банка", Toast.LENGTH_SHORT).show()
            true
        } catch (e: Exception) {
            // Any other launch failure is logged with both the link and the page URL, and the
            // WebView is left to load the link.
            FirebaseLogger.log(e, mapOf("payment" to url.toString(), "url" to initialUrl), null)
            false
        }
    }
}
