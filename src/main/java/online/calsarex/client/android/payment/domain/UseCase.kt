/*
 * Returns the stored login data, throwing NullPointerException when none exists.
 */
package online.calsarex.client.android.payment.domain

import online.calsarex.client.android.core.DataStoreRepository

class UseCase(
    val repo: DataStoreRepository,
) {
    suspend fun getAccountInfo() = repo.getLoginData()!!
}
