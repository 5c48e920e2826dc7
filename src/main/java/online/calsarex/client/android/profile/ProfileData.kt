package online.calsarex.client.android.profile

/**
 * Pairs the user's email with their subscription status for the profile screen state.
 */
data class ProfileData(
  val email: String,
  val subscriptionStatus: SubscriptionStatus,
)
