/*
 * Closed set of events the support screen handles. Two carry data, a URL or an email URI, and the
 * rest are singletons with no payload.
 */
package online.calsarex.client.android.support

sealed class SupportAction {

  data class OpenSupportWebScreen(
    val url: String,
  ) : SupportAction()

  data class OpenEmailClient(val emailUri: String) : SupportAction()

  data object BackAction : SupportAction()

  data object RequestSupport : SupportAction()

  data object OpenQRCode : SupportAction()

  data object NavigateToChangeServer : SupportAction()
}
