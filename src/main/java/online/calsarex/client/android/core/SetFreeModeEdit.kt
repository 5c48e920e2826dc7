package online.calsarex.client.android.core

import androidx.datastore.preferences.core.MutablePreferences

// Stores a boolean flag under one of several keys, selected by classId
class SetFreeModeEdit(
    private val repository: DataStoreRepository,
    private val isFree: Boolean,
    private val classId: Int,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        when (classId) {
            0 -> {
                preferences[repository.freeModeKey] = isFree
            }
            1 -> {
                preferences[repository.isDailyLimitBannerShownKey] = isFree
            }
            else -> {
                // Any classId other than 0 or 1 lands here, so isFree then sets guest mode rather
                // than free mode.
                preferences[repository.guestModeKey] = isFree
            }
        }
    }
}
