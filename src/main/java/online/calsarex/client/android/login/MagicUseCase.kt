/*
 * Wraps the login API call for a magic code and turns its payload into a LoginInfo, while exposing
 * the config decoder and DataStore repository for the view model to use directly.
 */
package online.calsarex.client.android.login

import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.LoginInfo
import online.calsarex.client.android.core.MagicConfigDecoder
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.network.NetworkResult

class MagicUseCase(
    val decoder: MagicConfigDecoder,
    private val api: LoginApi,
    private val mapper: LoginMapper,
    private val remoteConfig: RemoteConfigRepository,
    val repo: DataStoreRepository
) {
    suspend fun getAccountData(magic: String): NetworkResult<LoginInfo> {
        val networkResult = api.getAccountData(magic)
        // Error and Failure are rebuilt field for field with the new type parameter; only a
        // Success payload goes through the mapper.
        return when (networkResult) {
            is NetworkResult.Error -> NetworkResult.Error(networkResult.reason, networkResult.message)
            is NetworkResult.Failure -> NetworkResult.Failure(networkResult.code, networkResult.body)
            is NetworkResult.Success -> NetworkResult.Success(mapper.map(networkResult.data))
        }
    }
}
