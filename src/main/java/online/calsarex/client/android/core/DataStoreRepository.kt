/*
 * Reads and writes the app's settings in a Preferences DataStore. Every getter goes through read,
 * which takes the first value of a PreferenceFlow over the store's data for a given index, casts
 * it and applies a default when nothing is stored. Setters run dataStore.edit with either a lambda
 * or an edit object, such as BooleanPreferenceEdit, LongPreferenceEdit or FixedPreferenceEdit,
 * chosen by index. Each getter returns a snapshot at call time, not a stream. DataStore applies
 * each edit atomically, so several keys written in one edit land together.
 */
package online.calsarex.client.android.core

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import online.calsarex.client.android.support.PeerAddress

// One store per process: every repository instance shares it.
private val Context.preferences by preferencesDataStore(name = "vpnn_preferences")

class DataStoreRepository(context: Context) {

    val dataStore = context.preferences

    // These strings name the stored entries; renaming one makes the values saved under it
    // unreachable.
    val freeModeKey = booleanPreferencesKey("free_mode")
    val countryListKey = stringPreferencesKey("country_list")
    val deviceIdKey = stringPreferencesKey("device_id")
    val guestFreeEpochDayKey = longPreferencesKey("guest_free_epoch_day")
    val guestFreeMillisKey = longPreferencesKey("guest_free_millis")
    val availableUpdateAtKey = longPreferencesKey("available_update_at")
    val availableUpdateVersionKey = stringPreferencesKey("available_update_version")
    val premiumAdShowTimeKey = longPreferencesKey("premium_ad_show_time")
    val premiumExpiredBannerShowTimeKey = longPreferencesKey("premium_expired_banner_show_time")
    val loginDataKey = stringPreferencesKey("login_data")
    val peerKey = stringPreferencesKey("peer_address")
    val requestIdKey = stringPreferencesKey("request_id")
    val countryCodeKey = stringPreferencesKey("country_code")
    val selectedProxyingType = stringPreferencesKey("selected_proxying_type")
    val isDailyLimitBannerShownKey = booleanPreferencesKey("daily_limit_banner_shown")
    val guestModeKey = booleanPreferencesKey("guest_mode")
    val firstStartKey = stringPreferencesKey("first_start")
    val isUserAcceptPoliciesKey = booleanPreferencesKey("user_accept_policies")
    val isUserFirstSessionKey = booleanPreferencesKey("user_first_session")
    val lastCountrySyncTimeKey = longPreferencesKey("last_country_sync_time")

    // The magic code's api key is the account's public request id, so it is kept under that key.
    val apiKey = requestIdKey

    // keyIndex as in DataStoreRepositoryCollector
    private suspend fun read(keyIndex: Int) = PreferenceFlow(dataStore.data, this, keyIndex).first()

    // Login data and request id are cleared by writing "", which reads back as none.
    suspend fun getLoginData() = (read(9) as String?)?.ifEmpty { null }
        ?.let { Json.decodeFromString<LoginInfo>(it) }

    suspend fun saveLoginData(info: LoginInfo) {
        // Replaces the whole login record with the JSON of info.
        dataStore.edit { it[loginDataKey] = Json.encodeToString(info) }
    }

    // Marks the first start as done (onboarding's login button).
    suspend fun saveNotFirstStart() {
        dataStore.edit(FixedPreferenceEdit(10, this))
    }

    // Only the exact text "true" counts, so with nothing stored this is false.
    suspend fun isNotFirstStart() = read(16) == "true"

    // Logout: login data, request id, free and guest mode, in one edit.
    suspend fun clearLoginData() {
        dataStore.edit { for (id in 1..4) FixedPreferenceEdit(id, this).invoke(it) }
    }

    // The same empty-means-none rule as for login data.
    suspend fun getRequestId() = (read(11) as String?)?.ifEmpty { null }

    suspend fun getDeviceId() = read(2) as String?

    suspend fun isGuestMode() = read(15) as Boolean? ?: false

    // Nothing stored reads as not free.
    suspend fun isFreeMode() = read(0) as Boolean? ?: false

    suspend fun setFreeMode(isFree: Boolean) {
        // Index 0 of BooleanPreferenceEdit writes freeModeKey.
        dataStore.edit(BooleanPreferenceEdit(this, isFree, 0))
    }

    // Unlike login data, there is no empty check here; stored text that is not valid PeerAddress
    // JSON makes decoding throw.
    suspend fun getPeerAddress() = (read(10) as String?)?.let { Json.decodeFromString<PeerAddress>(it) }

    suspend fun setLocalPeerAddress(peer: PeerAddress) {
        // Uses the member extension below, so the same write can also join a larger edit.
        dataStore.edit { it.setPeerAddress(peer) }
    }

    // Declared inside the class, so it can be called only where a DataStoreRepository is in scope,
    // such as this class's edit blocks.
    fun MutablePreferences.setPeerAddress(peer: PeerAddress) {
        this[peerKey] = Json.encodeToString(peer)
    }

    // Reads back the text saveProxyType writes: "2" gives 2, nothing stored gives 0, and text that
    // is not a number makes toInt throw.
    suspend fun getSelectedProxyTypeIndex() = (read(13) as String?)?.toInt() ?: 0

    suspend fun saveProxyType(newType: Int) {
        dataStore.edit { preferences ->
            // Stored as its decimal text, for example 2 becomes "2".
            preferences[selectedProxyingType] = newType.toString()
        }
    }

    suspend fun getSavedCountryCode() = read(12) as String?

    suspend fun saveCountryCode(code: String) {
        dataStore.edit(SaveCountryCodeAction(this, code))
    }

    // Nothing stored gives empty text rather than null.
    suspend fun getCountryList() = read(1) as String? ?: ""

    suspend fun getLastAvailableUpdateVersion() = read(6) as String?

    suspend fun getLastAvailableUpdateAt() = read(5) as Long? ?: 0L

    suspend fun saveLastAvailableUpdate(time: Long, version: String) {
        dataStore.edit(SaveLastAvailableUpdateEdit(this, time, version))
    }

    suspend fun saveGuestFreeMillis(millis: Long) {
        // Index 0 of LongPreferenceEdit writes guestFreeMillisKey.
        dataStore.edit(LongPreferenceEdit(this, millis, 0))
    }

    // With nothing stored the guest has the whole allowance.
    suspend fun getGuestFreeMillis(max: Long) = read(4) as Long? ?: max

    suspend fun getGuestFreeEpochDay() = read(3) as Long?

    suspend fun isDailyLimitBannerShown() = read(14) as Boolean? ?: false

    suspend fun setDailyLimitBannerShown(isShown: Boolean) {
        // Index 1 of BooleanPreferenceEdit writes the daily limit banner key.
        dataStore.edit(BooleanPreferenceEdit(this, isShown, 1))
    }

    // Never saved reads as 0L, the earliest possible time.
    suspend fun getLastPremiumAdShowTime() = read(7) as Long? ?: 0L

    // The edit stamps the current time itself.
    suspend fun saveLastPremiumAdShowTime(time: Long) {
        dataStore.edit(FixedPreferenceEdit(11, this))
    }

    suspend fun getLastPremiumExpiredBannerShowTime() = read(8) as Long? ?: 0L

    suspend fun saveLastPremiumExpiredBannerShowTime(time: Long) {
        // Id 12 falls to FixedPreferenceEdit's else branch, which stamps the expired banner time
        // with the current wall-clock millis.
        dataStore.edit(FixedPreferenceEdit(12, this))
    }

    // Defaults to true, so a fresh install counts as a first session until
    // saveUserIsNotFirstSession runs.
    suspend fun isUserFirstSession() = read(18) as Boolean? ?: true

    suspend fun saveUserIsNotFirstSession() {
        // Id 9 writes false to the first session key.
        dataStore.edit(FixedPreferenceEdit(9, this))
    }

    // Nothing stored reads as not accepted.
    suspend fun isUserAcceptedPolicies() = read(17) as Boolean? ?: false
}
