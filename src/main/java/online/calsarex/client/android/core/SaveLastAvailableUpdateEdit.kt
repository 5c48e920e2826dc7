/*
 * Writes an available update's time and version into the preferences passed in, so one edit call
 * stores both together.
 */
package online.calsarex.client.android.core

import androidx.datastore.preferences.core.MutablePreferences

class SaveLastAvailableUpdateEdit(
    private val repository: DataStoreRepository,
    private val time: Long,
    private val version: String,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[repository.availableUpdateAtKey] = time
        preferences[repository.availableUpdateVersionKey] = version
    }
}
