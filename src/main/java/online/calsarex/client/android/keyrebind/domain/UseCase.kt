/*
 * Reads the saved request id and asks Api for a rebind, returning each NetworkResult case with the
 * same fields.
 */
package online.calsarex.client.android.keyrebind.domain

import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.keyrebind.data.Api
import online.calsarex.client.android.main.ConfigResponse
import online.calsarex.client.android.network.NetworkResult

class UseCase(
    private val repo: DataStoreRepository,
    private val api: Api
) {
    suspend fun rebindKey(): NetworkResult<ConfigResponse> {
        // !! throws if no request id is stored, and Api's catch does not cover this because it
        // happens before the call.
        val requestId = repo.getRequestId()!!
        return when (val result = api.rebindKey(requestId)) {
            // The new key, this device's config.
            is NetworkResult.Success -> result
            is NetworkResult.Failure -> NetworkResult.Failure(result.code, result.body)
            is NetworkResult.Error -> NetworkResult.Error(result.reason, result.message)
        }
    }
}
