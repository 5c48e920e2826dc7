package online.calsarex.client.android.login

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import online.calsarex.client.android.network.NetworkResult

data class QuickLoginVO(
    val code: String,
    val timeLeftMs: Long,
)

/**
 * A new quick-login code and the time until it expires; null when the server gives none. The
 * expiry is an ISO offset date-time, like the account's paid_until.
 */
suspend fun QuickLoginUseCase.getLoginCode(): QuickLoginVO? {
    val result = api.createQuickLogin()
    if (result !is NetworkResult.Success) return null
    val expiresAt = ZonedDateTime.parse(result.data.expiresAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    return QuickLoginVO(result.data.code, expiresAt.toInstant().toEpochMilli() - System.currentTimeMillis())
}
