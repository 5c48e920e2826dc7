/*
 * Fetches support data over HTTP through the clients and endpoints of two API objects, and turns
 * every outcome into a NetworkResult rather than throwing. The FAQ config is requested from three
 * mirrors in a fixed order, stopping at the first success. The app report and change-server check
 * unwrap a ResponseBody and decode its data field with a lenient Json decoder. Non-2xx replies go
 * through mapErrorResponse, while exceptions are logged with the endpoint and become one fixed
 * Failure.
 */
package online.calsarex.client.android.support.data

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

import kotlinx.serialization.json.Json


import online.calsarex.client.android.changeserver.data.ChangeServerApi
import online.calsarex.client.android.changeserver.data.model.CheckChangeServerDTO
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.network.ResponseBody
import online.calsarex.client.android.network.mapErrorResponse

import vpn.core.FirebaseLogger

/**
 * Keeps no state of its own beyond the two API objects, so calls may be made in any order.
 */
class SupportRepository(
    val supportApi: SupportApi,
    val changeServerApi: ChangeServerApi,
) {

    // Tries the GitHub, Google and Yandex mirrors in turn until one succeeds.
    suspend fun getFaqConfig(): NetworkResult<FaqTopicsResponseModel> {
        val endpoints = supportApi.endpoints
        val httpClient = supportApi.httpClient

        // The request sits inside the try, so a mirror that can't be reached fails like any other
        // and the later mirrors are still tried.
        val githubResult: NetworkResult<FaqTopicsResponseModel> = try {
            val githubResponse = httpClient.get(endpoints.githubPath)
            // The range 200 until 300 excludes 300, so 204 counts as success while 304 goes to
            // mapErrorResponse.
            if (githubResponse.status.value in 200 until 300) {
                NetworkResult.Success(githubResponse.body<FaqTopicsResponseModel>())
            } else {
                // A mapped error does not end the chain, because only a Success returns early.
                githubResponse.mapErrorResponse()
            }
        } catch (e: Exception) {
            val params = mapOf("url" to endpoints.githubPath)
            FirebaseLogger.log(e, params, null)
            // Every exception gives the same code and message, whether it came from the request or
            // from decoding the body, so callers cannot tell them apart.
            NetworkResult.Failure(999, "network request fail")
        }
        // An error from this mirror is dropped if a later mirror is tried, so only the last
        // mirror's error can reach the caller.
        if (githubResult is NetworkResult.Success) {
            return githubResult
        }

        val googleResult: NetworkResult<FaqTopicsResponseModel> = try {
            val googleResponse = httpClient.get(endpoints.googlePath)
            if (googleResponse.status.value in 200 until 300) {
                NetworkResult.Success(googleResponse.body<FaqTopicsResponseModel>())
            } else {
                googleResponse.mapErrorResponse()
            }
        } catch (e: Exception) {
            val params = mapOf("url" to endpoints.googlePath)
            FirebaseLogger.log(e, params, null)
            NetworkResult.Failure(999, "network request fail")
        }
        if (googleResult is NetworkResult.Success) {
            return googleResult
        }

        // The last mirror's result is returned as it is, whether success or error.
        return try {
            val yandexResponse = httpClient.get(endpoints.yandexPath)
            if (yandexResponse.status.value in 200 until 300) {
                NetworkResult.Success(yandexResponse.body<FaqTopicsResponseModel>())
            } else {
                yandexResponse.mapErrorResponse()
            }
        } catch (e: Exception) {
            val params = mapOf("url" to endpoints.yandexPath)
            FirebaseLogger.log(e, params, null)
            NetworkResult.Failure(999, "network request fail")
        }
    }

    suspend fun postSupportRequest(requestId: String): NetworkResult<AppReportResponseModel> {
        // A new decoder is built on each call, and ignoreUnknownKeys lets the data object carry
        // extra fields without failing.
        val decoder = Json { ignoreUnknownKeys = true }
        return try {
            // Inside the try, so a server that can't be reached gives a Failure like any other.
            val response = supportApi.httpClient.post(supportApi.endpoints.appReport) {
                contentType(ContentType.Application.Json)
                setBody(AppReportRequestModel(requestId))
            }
            if (response.status.value in 200 until 300) {
                // The body is read in two steps: first as the ResponseBody wrapper, then its data
                // is turned into a string and decoded again into the model.
                val body = response.body<ResponseBody>()
                NetworkResult.Success(
                    decoder.decodeFromString(AppReportResponseModel.serializer(), body.data.toString())
                )
            } else {
                response.mapErrorResponse()
            }
        } catch (e: Exception) {
            val params = mapOf("url" to supportApi.endpoints.appReport)
            FirebaseLogger.log(e, params, null)
            NetworkResult.Failure(999, "network request fail")
        }
    }

    suspend fun checkChangeServer(publicRequestId: String, keyType: String): NetworkResult<CheckChangeServerDTO> {
        val decoder = Json { ignoreUnknownKeys = true }
        return try {
            // The two query parameters are added through the URL builder, so the values need no
            // manual encoding.
            val response = changeServerApi.httpClient.get(changeServerApi.endpoints.checkChangeServer) {
                url {
                    parameters.append("public_request_id", publicRequestId)
                    parameters.append("key_type", keyType)
                }
            }
            if (response.status.value in 200 until 300) {
                val body = response.body<ResponseBody>()
                NetworkResult.Success(
                    decoder.decodeFromString(CheckChangeServerDTO.serializer(), body.data.toString())
                )
            } else {
                response.mapErrorResponse()
            }
        } catch (e: Exception) {
            // Only the bare endpoint is logged, not the URL with the request id and key type
            // appended.
            val params = mapOf("url" to changeServerApi.endpoints.checkChangeServer)
            FirebaseLogger.log(e, params, null)
            NetworkResult.Failure(999, "network request fail")
        }
    }
}
