package online.calsarex.client.android.core

import androidx.datastore.preferences.core.MutablePreferences

// Stores a long value under one of several keys, selected by keyIndex
class LongPreferenceEdit(
    private val repository: DataStoreRepository,
    private val value: Long,
    private val keyIndex: Int,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        when (keyIndex) {
            0 -> {
                preferences[repository.guestFreeMillisKey] = value
            }
            1 -> {
                preferences[repository.guestFreeEpochDayKey] = value
            }
            else -> {
                // Any index other than 0 or 1, negatives included, lands here, so an unknown id
                // writes the sync time instead of failing.
                preferences[repository.lastCountrySyncTimeKey] = value
            }
        }
    }
}
