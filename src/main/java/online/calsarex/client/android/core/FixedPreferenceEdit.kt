/*
 * Writes one hard-coded preference value chosen by editId. It can set login and request data to
 * empty strings, clear flags and show times, or stamp a show time with the current clock. Its type
 * matches the transform taken by the DataStore edit call used elsewhere in this package, and it
 * never reads stored values.
 */
package online.calsarex.client.android.core

import androidx.datastore.preferences.core.MutablePreferences

// Writes one fixed preference value, selected by editId
class FixedPreferenceEdit(
    private val editId: Int,
    private val repository: DataStoreRepository,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        // Ids 0 and 4 both write false to guestModeKey, while 7 and 9 set isUserFirstSessionKey to
        // opposite values.
        when (editId) {
            0 -> {
                mutablePreferences[repository.guestModeKey] = false
            }
            1 -> {
                mutablePreferences[repository.loginDataKey] = ""
            }
            2 -> {
                mutablePreferences[repository.requestIdKey] = ""
            }
            3 -> {
                mutablePreferences[repository.freeModeKey] = false
            }
            4 -> {
                mutablePreferences[repository.guestModeKey] = false
            }
            5 -> {
                mutablePreferences[repository.premiumAdShowTimeKey] = 0L
            }
            6 -> {
                mutablePreferences[repository.premiumExpiredBannerShowTimeKey] = 0L
            }
            7 -> {
                mutablePreferences[repository.isUserFirstSessionKey] = true
            }
            8 -> {
                mutablePreferences[repository.isDailyLimitBannerShownKey] = false
            }
            9 -> {
                mutablePreferences[repository.isUserFirstSessionKey] = false
            }
            10 -> {
                // firstStartKey is given the string "true", not a Boolean, so its key must be
                // string-typed.
                mutablePreferences[repository.firstStartKey] = "true"
            }
            11 -> {
                mutablePreferences[repository.premiumAdShowTimeKey] =
                    System.currentTimeMillis()
            }
            else -> {
                // Every id above 11 or below 0 lands here, so 12 or -1 stamps the banner time with
                // the current epoch milliseconds.
                mutablePreferences[repository.premiumExpiredBannerShowTimeKey] =
                    System.currentTimeMillis()
            }
        }
    }
}
