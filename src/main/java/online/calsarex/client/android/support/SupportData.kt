/*
 * Plain holder of support details. The two IPs may be null, unlike bot and deviceId.
 */
package online.calsarex.client.android.support

data class SupportData(
  val bot: String,
  val deviceId: String,
  val serverIP: String?,
  val clientIP: String?,
)
