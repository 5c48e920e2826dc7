/*
 * Holds the change-server API, the stored-settings repository and remote config, which the
 * changeServer extension reads to build its request. clearServerIp rewrites the stored peer
 * address with its server IP removed.
 */
package online.calsarex.client.android.changeserver.domain

import androidx.datastore.preferences.core.edit
import online.calsarex.client.android.changeserver.data.ChangeServerApi
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.support.PeerAddress

class UseCase(
    val api: ChangeServerApi,
    val repo: DataStoreRepository,
    val config: RemoteConfigRepository
) {

    suspend fun clearServerIp() {
        // When no peer address is stored, nothing is written.
        repo.getPeerAddress()?.let { peer ->
            // Keep the client IP, drop the server IP
            val cleared = PeerAddress(peer.clientIP, null)
            // The peer address is replaced within a single DataStore edit transaction.
            repo.dataStore.edit { preferences ->
                with(repo) { preferences.setPeerAddress(cleared) }
            }
        }
    }

}
