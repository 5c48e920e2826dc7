/*
 * Converts a decoded LoginDTO into the core LoginInfo, copying fields and turning paid_until into
 * epoch seconds.
 */
package online.calsarex.client.android.login

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import online.calsarex.client.android.core.LoginInfo

object LoginMapper {
  /**
   * A null paidUntil becomes -1. A string without an ISO offset makes parse throw, and the
   * exception leaves map.
   */
  fun map(source: LoginDTO): LoginInfo = with(source) {
    LoginInfo(
      paidUntil = paidUntil?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toEpochSecond() } ?: -1L,
      paymentLink = paymentLink,
      publicRequestId = publicRequestId,
      simplifiedStatus = simplifiedStatus,
      user = user,
    )
  }
}
