package online.calsarex.client.android.network

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import online.calsarex.client.android.login.LoginDTO
import online.calsarex.client.android.login.QuickLoginCheckResponse
import online.calsarex.client.android.login.QuickLoginCreateResponse
import online.calsarex.client.android.login.QuickLoginData
import online.calsarex.client.android.main.ConfigResponse

private val json = Json(builderAction = SafeMapResponseDecoder)

/** A non-2xx answer; data is sent with APP_UPDATE_REQUIRED only. */
@Serializable
private class ErrorResponse(val error: ErrorSection, val data: DataUpdate? = null)

/**
 * An error body becomes Error with its code (UNKNOWN when unknown) and message, or the update
 * link; a body that is no error body becomes Failure with the status and the text.
 */
suspend fun HttpResponse.mapErrorResponse(): NetworkResult<Nothing> {
    val text = bodyAsText()
    return try {
        val body = json.decodeFromString<ErrorResponse>(text)
        NetworkResult.Error(ErrorReason.parse(body.error.reason), body.data?.updateLink ?: body.error.localizedMessage)
    } catch (_: Exception) {
        NetworkResult.Failure(status.value, text)
    }
}

/** A 2xx answer's data goes to decode, whose exceptions reach the caller. */
private suspend fun <T> HttpResponse.mapResponse(decode: (JsonElement) -> T): NetworkResult<T> =
    if (status.isSuccess()) NetworkResult.Success(decode(json.decodeFromString<ResponseBody>(bodyAsText()).data))
    else mapErrorResponse()

suspend fun HttpResponse.mapAccountResponse(): NetworkResult<LoginDTO> =
    mapResponse { json.decodeFromJsonElement<Data<LoginDTO>>(it).value }

suspend fun HttpResponse.mapConfigResponse(): NetworkResult<ConfigResponse> =
    mapResponse { json.decodeFromJsonElement<ConfigResponse>(it) }

suspend fun HttpResponse.mapCheckQuickLoginResponse(): NetworkResult<LoginDTO?> =
    mapResponse { json.decodeFromJsonElement<QuickLoginCheckResponse>(it).request }

suspend fun HttpResponse.mapCreateQuickLoginResponse(): NetworkResult<QuickLoginData> =
    mapResponse { json.decodeFromJsonElement<QuickLoginCreateResponse>(it).quickLoginData }
