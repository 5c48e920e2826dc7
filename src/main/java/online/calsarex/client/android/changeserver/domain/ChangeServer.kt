package online.calsarex.client.android.changeserver.domain

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import online.calsarex.client.android.changeserver.data.model.ChangeServerDTO
import online.calsarex.client.android.changeserver.data.model.ChangeServerRequest
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.network.ResponseBody
import online.calsarex.client.android.network.mapErrorResponse
import vpn.core.FirebaseLogger

suspend fun UseCase.changeServer(): NetworkResult<ChangeServerDTO> = withContext(Dispatchers.IO) {
    val proxyTypeIndex = repo.getSelectedProxyTypeIndex()
    val keyType = config.getVpnList()[proxyTypeIndex.toInt()].typeKey
    val publicRequestId = repo.getLoginData()!!.publicRequestId
    // Decoder for the "data" payload wrapped in ResponseBody
    val decoder = Json { ignoreUnknownKeys = true }
    // The post, parsing and error mapping are caught. Missing login data or an out-of-range proxy
    // index throws to the caller.
    try {
        val response = api.httpClient.post(api.endpoints.changeServer) {
            contentType(ContentType.Application.Json)
            setBody(ChangeServerRequest(publicRequestId, keyType))
        }
        if (response.status.isSuccess()) {
            val body = response.body<ResponseBody>()
            // The data field is turned back into text and decoded again, skipping keys
            // ChangeServerDTO lacks.
            NetworkResult.Success(decoder.decodeFromString(ChangeServerDTO.serializer(), body.data.toString()))
        } else {
            response.mapErrorResponse()
        }
    } catch (e: Exception) {
        FirebaseLogger.log(e, mapOf("url" to api.endpoints.changeServer), null)
        // Any failure, whatever its cause, becomes code 999 after the URL is logged.
        NetworkResult.Failure(999, "network request fail")
    }
}
