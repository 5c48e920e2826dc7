/*
 * Edit function for a DataStore update that stores the given code under the repository's
 * country-code key, replacing any earlier value.
 */
package online.calsarex.client.android.core

import androidx.datastore.preferences.core.MutablePreferences

class SaveCountryCodeAction(
    private val repository: DataStoreRepository,
    private val code: String
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[repository.countryCodeKey] = code
    }
}
