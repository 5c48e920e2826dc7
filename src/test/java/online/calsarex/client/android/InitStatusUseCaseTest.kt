/*
 * Checks which start graph InitStatusUseCase picks from saved state, building it up step by step
 * on one repository. Nothing saved gives onboarding. A recorded non-first start gives login. Guest
 * mode or saved login data give main.
 */
package online.calsarex.client.android

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.LoginInfo
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.OnboardingGraph
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class InitStatusUseCaseTest {

    @Test
    fun firstGraphFollowsWhatIsSaved() = runBlocking {
        val repo = DataStoreRepository(ApplicationProvider.getApplicationContext<Context>())
        // The DataStore is shared by the whole process, so leftovers from earlier tests would
        // change the first answer.
        repo.dataStore.edit { it.clear() }
        val useCase = InitStatusUseCase(repo)
        assertEquals(OnboardingGraph.INSTANCE, useCase.getStartDestination())

        repo.saveNotFirstStart()
        assertEquals(LoginGraph.INSTANCE, useCase.getStartDestination())

        // Sets the guest flag directly through its key, with no repository method involved.
        repo.dataStore.edit { it[repo.guestModeKey] = true }
        assertEquals(MainGraph.INSTANCE, useCase.getStartDestination())

        repo.clearLoginData()
        // With a LoginInfo saved, the start graph is still the main graph.
        repo.saveLoginData(LoginInfo(1L, "https://pay.example", "request-1", "paid"))
        assertEquals(MainGraph.INSTANCE, useCase.getStartDestination())
    }
}
