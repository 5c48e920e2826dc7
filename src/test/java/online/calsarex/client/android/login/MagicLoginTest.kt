/*
 * Checks the magic-code login view model against an ApiServer. A server's code decodes to the
 * account's request id and the server's base URL. A good code saves the login and sends NavToMain.
 * Bad or refused codes either set an error string resource or send the matching navigation
 * command. Koin starts with the server before each test and stops with it after. The
 * LoginNavigator's command flow is state shared across submits, so tests reset it to Idle between
 * them.
 */
package online.calsarex.client.android.login

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.MagicConfigDecoder
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.startAppKoin
import online.calsarex.client.android.stopAppKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import stubserver.ApiServer
import ulta.android.client.R

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MagicLoginTest {
    private val server = ApiServer("127.0.0.1", 0)
    /**
     * This is a getter, so each read resolves from the Koin context of the running test. A plain
     * initializer would run at construction, before setUp has started Koin.
     */
    private val navigator get() = GlobalContext.get().get<LoginNavigator>()

    @Before
    fun setUp() = startAppKoin(server)

    @After
    fun tearDown() = stopAppKoin(server)

    /** Types the code and submits it, as the screen does; waits until the request has ended. */
    private fun submit(code: String): MagicViewModel {
        val viewModel = GlobalContext.get().get<MagicViewModel>()
        viewModel.onAction(MagicCodeAction.EditCode(code))
        viewModel.onAction(MagicCodeAction.NavToMain(code))
        // Done means a command other than Idle was sent or loading has ended. A command left over
        // from an earlier submit would end the wait at once, which is why the navigator is reset
        // between submits. waitUntil fails the test after ten seconds.
        waitUntil { navigator.navCommandFlow.value != NavCommand.Idle || !viewModel.uiState.value.isLoading }
        return viewModel
    }

    @Test
    fun aNewAccountsCodeDecodesToItsKey() {
        val account = server.createAccount()
        // The !! fails the test if the code does not decode at all.
        val config = MagicConfigDecoder().decode(account.magicCode)!!
        assertEquals(account.publicRequestId, config.apiKey)
        assertEquals(server.baseUrl(), config.apiEndpoint)
    }

    @Test
    fun aServerCodeLogsInAndReachesMain() {
        val account = server.createAccount()
        val viewModel = submit(account.magicCode)
        assertEquals(LoginNavCommand.NavToMain, navigator.navCommandFlow.value)
        assertEquals(MagicCodeState(account.magicCode, false, null), viewModel.uiState.value)
        val saved = runBlocking { GlobalContext.get().get<DataStoreRepository>().getLoginData() }
        assertEquals(account.publicRequestId, saved!!.publicRequestId)
    }

    @Test
    fun anEmptyOrMalformedCodeShowsTheErrorAndStays() {
        // An empty string, free text and a short string must each end with the invalid-credentials
        // resource, loading off and no navigation.
        for (code in listOf("", "not a code", "AAAAwwAA")) {
            val viewModel = submit(code)
            assertEquals(MagicCodeState(code, false, R.string.error_invalid_credentials), viewModel.uiState.value)
            assertEquals(NavCommand.Idle, navigator.navCommandFlow.value)
        }
    }

    @Test
    fun serverErrorsNavigateOrShowTheirMessage() {
        submit(server.createAccount().apply { requireUpdate("https://update.example/new.apk") }.magicCode)
        // The update requirement becomes an AppUpdate command carrying the URL the server set.
        assertEquals(NavCommand.AppUpdate("https://update.example/new.apk"), navigator.navCommandFlow.value)

        // Reset so the next submit's wait does not end on this command.
        navigator.sendNavigationCommand(NavCommand.Idle)
        submit(server.createAccount().apply { exceedKeyLimit() }.magicCode)
        // A key over its limit sends KeyRebind rather than an error message.
        assertEquals(NavCommand.KeyRebind, navigator.navCommandFlow.value)

        navigator.sendNavigationCommand(NavCommand.Idle)
        // An account of another server is not found here.
        val unknown = ApiServer("127.0.0.1", 0).run { createAccount().magicCode.also { stop() } }
        assertEquals(R.string.error_invalid_credentials, submit(unknown).uiState.value.errorMessageRes)

        val code = server.createAccount().magicCode
        server.stop()
        // With the server stopped the request fails at the network level. That maps to
        // error_server, and nothing navigates.
        assertEquals(R.string.error_server, submit(code).uiState.value.errorMessageRes)
        assertEquals(NavCommand.Idle, navigator.navCommandFlow.value)
    }
}
