/*
 * Edit function for a DataStore update that stores the list string under the repository's
 * country-list key, replacing any earlier value.
 */
package online.calsarex.client.android.core

import androidx.datastore.preferences.core.MutablePreferences

class SaveCountryListAction(
    private val repository: DataStoreRepository,
    private val list: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[repository.countryListKey] = list
    }
}
