/*
 * Returns a device id that is made once and then reused. A stored id is returned first. Otherwise
 * one is derived or generated and saved, so later calls return the same value.
 */
package online.calsarex.client.android.core

import android.content.Context
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import java.util.UUID

class DeviceIdRepository(
    val dataStore: DataStoreRepository,
    val context: Context
) {
    suspend fun getDeviceId(): String {
        val existingId = dataStore.getDeviceId()
        // Any stored id, even an empty string, is returned as is, so the code below runs only
        // while none has been saved.
        if (existingId != null) {
            return existingId
        }

        // Derive a stable id from ANDROID_ID; empty or the known shared value fall back to a random id
        val newId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )?.takeIf { it.isNotEmpty() && it != "9774d56d682e549c" }
            ?.let { UUID.nameUUIDFromBytes(it.toByteArray()).toString() }
            ?: UUID.randomUUID().toString()

        // Saving under deviceIdKey lets the check above return early next time. The same
        // ANDROID_ID always maps to the same name-based UUID, so an id taken from it comes out
        // equal if the store is cleared; a random fallback does not.
        dataStore.dataStore.edit { prefs ->
            prefs[dataStore.deviceIdKey] = newId
        }

        return newId
    }
}

class UserAgentRepository

class BaseUrlRepository(
    val configRepository: RemoteConfigRepository
)
