/*
 * Two suspend extensions on QuickLoginUseCase call its api. getLoginCode asks for a new
 * quick-login code and returns how many milliseconds it stays valid. checkLoginStatus asks whether
 * a device has logged in and maps a returned account to LoginInfo through LoginMapper.
 */
package online.calsarex.client.android.login

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import online.calsarex.client.android.core.LoginInfo
import online.calsarex.client.android.network.NetworkResult

/**
 * A new quick-login code and the time until it expires; null when the server gives none. The
 * expiry is an ISO offset date-time, like the account's paid_until.
 */
suspend fun QuickLoginUseCase.getLoginCode(): QuickLoginVO? {
    val result = api.createQuickLogin()
    // Error and Failure both become null here, so the caller cannot tell them apart.
    if (result !is NetworkResult.Success) return null
    val expiresAt = ZonedDateTime.parse(result.data.expiresAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    // An expiry 90 seconds ahead gives 90000. An expiry already past gives a negative number,
    // which is not clamped.
    return QuickLoginVO(result.data.code, expiresAt.toInstant().toEpochMilli() - System.currentTimeMillis())
}

suspend fun QuickLoginUseCase.checkLoginStatus(
    deviceId: String
): NetworkResult<LoginInfo?> {
    val result = api.checkQuickLogin(deviceId)
    // NetworkResult is sealed, so this when must cover all three kinds. Error and Failure are
    // copied field by field.
    return when (result) {
        is NetworkResult.Error -> NetworkResult.Error(
            result.reason,
            result.message
        )
        is NetworkResult.Failure -> NetworkResult.Failure(
            result.code,
            result.body
        )
        is NetworkResult.Success -> {
            val data = result.data
            // A null account gives Success(null), not an error.
            val info = if (data != null) {
                LoginMapper.map(
                    data as LoginDTO
                )
            } else {
                null
            }
            NetworkResult.Success(data = info)
        }
    }
}
