/*
 * Sends three GET requests through a shared Ktor HttpClient and turns each outcome into a
 * NetworkResult. Extension mappers handle the account and config responses. The country list is
 * decoded here from the data field of a ResponseBody envelope. Any exception is logged through
 * FirebaseLogger and returned as Failure with code 999 rather than thrown.
 */
package online.calsarex.client.android.main

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.encodeURLPath
import kotlinx.serialization.json.Json
import online.calsarex.client.android.main.data.model.GetCountryListResponse
import online.calsarex.client.android.network.Endpoints
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.network.ResponseBody
import online.calsarex.client.android.network.mapAccountResponse
import online.calsarex.client.android.network.mapConfigResponse
import online.calsarex.client.android.network.mapErrorResponse
import vpn.core.FirebaseLogger

class MainApi(val endpoints: Endpoints, val httpClient: HttpClient) {

    suspend fun getAccountInfo(requestId: String): NetworkResult<AccountResponse> {
        val url = endpoints.mobileRequestUrl
        return try {
            httpClient.get(url) {
                parameter("public_request_id", requestId)
            }.mapAccountResponse()
        } catch (ex: Exception) {
            // The logged URL is rebuilt by hand with the raw requestId, so it may differ from the
            // encoded URL actually sent.
            FirebaseLogger.log(ex, mapOf("url" to "$url?public_request_id=$requestId"), "get account data from main")
            NetworkResult.Failure(999, "network request fail")
        }
    }

    suspend fun getCountryList(): NetworkResult<GetCountryListResponse> {
        val url = endpoints.getCountriesList
        return try {
            val response = httpClient.get(url)
            // The inner try runs after a response arrives, so a decoding failure can log the final
            // request URL and the body text; the outer catch covers only the request itself.
            try {
                val json = Json {
                    this.ignoreUnknownKeys = true
                }

                // Statuses outside 200 to 299 are left to mapErrorResponse instead of being
                // decoded.
                if (response.status.value in 200..299) {
                    val rawResponse: ResponseBody = response.body()
                    // The data field's string form is parsed a second time with ignoreUnknownKeys,
                    // so extra fields in the payload do not fail decoding.
                    NetworkResult.Success(json.decodeFromString<GetCountryListResponse>("${rawResponse.data}"))
                } else {
                    response.mapErrorResponse()
                }
            } catch (e: Exception) {
                FirebaseLogger.log(e, mapOf("url" to response.request.url.toString()), response.bodyAsText())
                NetworkResult.Failure(999, "network request fail")
            }

        } catch (ex: Exception) {
            FirebaseLogger.log(ex, mapOf("url" to url), "get countries")
            NetworkResult.Failure(999, "network request fail")
        }
    }

    suspend fun getVpnConfig(request: String, params: Map<String, String>): NetworkResult<ConfigResponse> {
        val baseUrl = endpoints.baseUrl
        // This string is used only in the log message; the request itself starts from baseUrl.
        val url = "$baseUrl/$request"
        return try {
            httpClient.get(baseUrl) {
                url {
                    // Setting encodedPathSegments replaces any path already in baseUrl with this
                    // one encoded segment.
                    encodedPathSegments = listOf(request.encodeURLPath())
                }
                params.forEach{ (k, v) ->
                    parameter(k, v)
                }
            }.mapConfigResponse()
        } catch (ex: Exception) {
            // The query parameters serve as the log's context map.
            FirebaseLogger.log(ex, params, "get vpn config $url")
            NetworkResult.Failure(999, "network request fail")
        }
    }
}
