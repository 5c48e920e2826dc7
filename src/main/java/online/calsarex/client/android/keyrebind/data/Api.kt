/*
 * Sends a GET to the rebind endpoint for one request id and maps the reply to a NetworkResult
 * through mapConfigResponse.
 */
package online.calsarex.client.android.keyrebind.data

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse

import online.calsarex.client.android.main.ConfigResponse
import online.calsarex.client.android.network.Endpoints
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.network.mapConfigResponse

class Api(private val endpoints: Endpoints, private val httpClient: HttpClient) {
    suspend fun rebindKey(requestId: String): NetworkResult<ConfigResponse> {
        return try {
            val response: HttpResponse = httpClient.get(endpoints.rebindKey) {
                url {
                    parameters.append("public_request_id", requestId)
                }
            }
            response.mapConfigResponse()
        } catch (_: Exception) {
            // Any Exception from the request or the mapping becomes a Failure with code 999, so it
            // does not reach the caller.
            NetworkResult.Failure(999, "network request fail")
        }
    }
}
