/*
 * Sends three login-related HTTP requests to URLs taken from endpoints, and turns each response
 * into a NetworkResult through a matching mapper extension. Any Exception thrown while sending or
 * mapping is logged with the request URL and replaced by a Failure, so callers get a result value
 * instead of an exception.
 */
package online.calsarex.client.android.login

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

import online.calsarex.client.android.network.Endpoints
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.network.mapAccountResponse
import online.calsarex.client.android.network.mapCheckQuickLoginResponse
import online.calsarex.client.android.network.mapCreateQuickLoginResponse

import vpn.core.FirebaseLogger

class LoginApi(
  val endpoints: Endpoints,
  val httpClient: HttpClient,
) {

  /**
   * Posts requestId as a JSON body. The success payload is nullable, and
   * mapCheckQuickLoginResponse decides when it is null.
   */
  suspend fun checkQuickLogin(requestId: String): NetworkResult<LoginDTO?> {
    val url = endpoints.checkQuickLogin
    return try {
      httpClient.post(url) {
        contentType(ContentType.Application.Json)
        setBody(QuickLoginCheckRequest(requestId))
      }.mapCheckQuickLoginResponse()
    } catch (e: Exception) {
      FirebaseLogger.log(e, mapOf("url" to url), "check quick login")
      // The code and message are the same in all three methods, so only the log shows which call
      // failed.
      NetworkResult.Failure(999, "network request fail")
    }
  }

  suspend fun createQuickLogin(): NetworkResult<QuickLoginData> {
    val url = endpoints.createQuickLogin
    return try {
      httpClient.post(url) {
        contentType(ContentType.Application.Json)
        // No request fields are sent; the body is a literal empty JSON object.
        setBody("{}")
      }.mapCreateQuickLoginResponse()
    } catch (e: Exception) {
      FirebaseLogger.log(e, mapOf("url" to url), "create quick login")
      NetworkResult.Failure(999, "network request fail")
    }
  }

  suspend fun getAccountData(publicRequestId: String): NetworkResult<LoginDTO> {
    val url = endpoints.clientGetAccountData
    return try {
      httpClient.get(url) {
        this.url.parameters.append("public_request_id", publicRequestId)
      }.mapAccountResponse()
    } catch (e: Exception) {
      // The logged URL is built by plain string interpolation, so unlike the sent query it is not
      // encoded.
      FirebaseLogger.log(e, mapOf("url" to "$url?public_request_id=$publicRequestId"), "get account data")
      NetworkResult.Failure(999, "network request fail")
    }
  }
}
