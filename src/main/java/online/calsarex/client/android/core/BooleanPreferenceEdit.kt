package online.calsarex.client.android.core

import androidx.datastore.preferences.core.MutablePreferences

// Stores a boolean flag under one of several keys, selected by keyIndex
class BooleanPreferenceEdit(
    private val repository: DataStoreRepository,
    private val value: Boolean,
    private val keyIndex: Int,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        when (keyIndex) {
            0 -> {
                preferences[repository.freeModeKey] = value
            }
            1 -> {
                preferences[repository.isDailyLimitBannerShownKey] = value
            }
            else -> {
                // Any index other than 0 or 1 lands here, so value then sets guest mode rather
                // than free mode.
                preferences[repository.guestModeKey] = value
            }
        }
    }
}
