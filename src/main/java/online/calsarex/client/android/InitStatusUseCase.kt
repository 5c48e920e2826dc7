/*
 * Picks the app's first navigation destination from stored flags. Saved login data or guest mode
 * leads to the main graph, a non-first start leads to login, and anything else leads to
 * onboarding.
 */
package online.calsarex.client.android

import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.OnboardingGraph
import vpn.base.navigation.VpnnDestinations

class InitStatusUseCase(
    private val repo: DataStoreRepository
) {
    suspend fun getStartDestination(): VpnnDestinations {
        val isNotFirst = repo.isNotFirstStart()
        val isLogin = repo.getLoginData()
        val isGuest = repo.isGuestMode()

        // The order matters: a logged-in or guest user skips the login graph even on a later
        // start.
        return when{
            isLogin != null -> MainGraph.INSTANCE
            isGuest -> MainGraph.INSTANCE
            isNotFirst -> LoginGraph.INSTANCE
            else -> OnboardingGraph.INSTANCE
        }
    }

}
