/*
 * Edit function for a DataStore update that stores the given id under the repository's device-id
 * key, replacing any earlier value.
 */
package online.calsarex.client.android.core

import androidx.datastore.preferences.core.MutablePreferences

class SaveDeviceIdAction(
    private val repository: DataStoreRepository,
    private val id: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[repository.deviceIdKey] = id
    }
}
