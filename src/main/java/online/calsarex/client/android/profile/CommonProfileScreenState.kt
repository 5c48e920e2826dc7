/*
 * Holds the profile screen's state as immutable data. Each update returns a changed copy instead
 * of mutating fields.
 */
package online.calsarex.client.android.profile

data class CommonProfileScreenState(
  val userData: ProfileData? = null,
  val subscriptionData: SubscriptionData? = null,
  val isLoading: Boolean = false,
  val menuItems: List<Any> = emptyList(),
  val showLogoutDialog: Boolean = false,
  val appVersionLabel: String = "",
) {
  /**
   * Fills user and subscription data from one load result, clears isLoading and empties menuItems.
   * showLogoutDialog and appVersionLabel are kept as they were.
   */
  fun setUserInfo(
    email: String,
    leftDays: Int,
    subscriptionValidDate: String,
    status: SubscriptionStatus,
  ): CommonProfileScreenState {
    return copy(
      userData = ProfileData(
        email = email,
        subscriptionStatus = status,
      ),
      subscriptionData = SubscriptionData(
        leftDays = leftDays,
        subscriptionValidDate = subscriptionValidDate,
      ),
      isLoading = false,
      menuItems = emptyList(),
    )
  }

  /**
   * Drops the user data on failure but keeps any earlier subscriptionData and menuItems.
   */
  fun setUserLoadingFailed(): CommonProfileScreenState {
    return copy(
      userData = null,
      isLoading = false,
    )
  }
}
