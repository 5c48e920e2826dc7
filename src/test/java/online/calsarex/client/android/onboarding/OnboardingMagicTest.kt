/*
 * Drives the onboarding MagicVM with Koin started against an ApiServer. The two Telegram actions
 * each set the view model's events value, and each is waited for in turn. NavToLogin sets the
 * OnboardingNavigator's command and records in the DataStore that the first start is over.
 */
package online.calsarex.client.android.onboarding

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.login.waitUntil
import online.calsarex.client.android.startAppKoin
import online.calsarex.client.android.stopAppKoin
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import stubserver.ApiServer

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class OnboardingMagicTest {
    private val server = ApiServer("127.0.0.1", 0)

    @Before
    fun setUp() = startAppKoin(server)

    @After
    fun tearDown() = stopAppKoin(server)

    @Test
    fun navToLoginSendsTheLoginGraphCommandAndTheButtonsOpenTelegram() {
        val viewModel = GlobalContext.get().get<MagicVM>()
        val navigator = GlobalContext.get().get<OnboardingNavigator>()
        viewModel.onAction(MagicAction.OpenKeyBot)
        // events holds a single value, so each wait sees only the latest event, and the second
        // action replaces the first.
        waitUntil { viewModel.events.value == Event.OpenKeyBot }
        viewModel.onAction(MagicAction.OpenTgChannel)
        waitUntil { viewModel.events.value == Event.OpenTgChannel }

        viewModel.onAction(MagicAction.NavToLogin)
        waitUntil { navigator.navCommandFlow.value == OnboardingNavCommand.NavToLogin }
        // The first start is over: the next start opens the login graph.
        assertTrue(runBlocking { GlobalContext.get().get<DataStoreRepository>().isNotFirstStart() })
    }
}
