package online.calsarex.client.android.profile

/**
 * Holds the days left on a subscription and its validity date, which is kept as a String and not
 * parsed.
 */
data class SubscriptionData(
  val leftDays: Int,
  val subscriptionValidDate: String,
)
