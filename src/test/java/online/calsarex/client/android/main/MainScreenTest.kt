/*
 * Tests the main screen two ways: through CommonMainViewModel taken straight from Koin, and
 * through the whole app with SingleActivity launched by ActivityScenario. Before each test,
 * ApiServer writes its settings to a properties file whose path goes into the
 * firebase.remoteconfig.file property; then Firebase is initialised, the DataStore cleared and
 * Koin started with the app's modules. After each test the main looper is drained before Koin, the
 * server and the property are removed. Logins are saved from an IO thread while the looper idles,
 * and view-model events are gathered into a shared list.
 */
package online.calsarex.client.android.main

import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.Event
import online.calsarex.client.android.core.LanguageStore
import online.calsarex.client.android.core.LoginInfo
import online.calsarex.client.android.koinApp
import online.calsarex.client.android.main.navigation.MainNavigator
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.navigation.NavCommand
import online.calsarex.client.android.tunnel.ConnectionService
import online.calsarex.client.android.tunnel.TunnelManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ApiServer
import ulta.android.client.R
import vpn.core.tunnel.VpnTunnelState

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MainScreenTest {

    /**
     * An empty rule hosts no activity of its own. UI tests launch SingleActivity themselves, and
     * the rule finds its compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ApiServer("127.0.0.1", 0)
    /**
     * A new temp file per test instance. setUp writes the server's settings into it, and the last
     * test appends another base URL.
     */
    private val settings = File.createTempFile("remote-config", ".properties")
    /**
     * Built without Koin, so setUp can clear the store before Koin starts.
     */
    private val repo = DataStoreRepository(app)
    /**
     * Every view model made through viewModel() appends here, so one list spans all view models of
     * a test.
     */
    private val events = mutableListOf<Event>()

    @Before
    fun setUp() {
        server.writeSettings(settings.toPath())
        System.setProperty("firebase.remoteconfig.file", settings.path)
        FirebaseApp.initializeApp(app)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        // Clears the previous test's login and choices, so each test starts logged out.
        runBlocking { repo.dataStore.edit { it.clear() } }
        startKoin {
            androidContext(app)
            modules(koinApp)
        }
    }

    @After
    fun tearDown() {
        // The view models edit the DataStore on the main thread too: an edit left on the looper
        // that the next test resets would hold the store for good.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        stopKoin()
        server.stop()
        System.clearProperty("firebase.remoteconfig.file")
    }

    private fun koin() = org.koin.core.context.GlobalContext.get()

    /**
     * Dispatchers.Unconfined starts the collector at once on the calling thread, so an event sent
     * after this returns is not missed.
     */
    private fun viewModel(): CommonMainViewModel = koin().get<CommonMainViewModel>().also { vm ->
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { events += it } }
    }

    private fun loggedIn(account: ApiServer.Account) = write("login saved") {
        // Only the account's request id ties this login to the server. The other arguments are
        // zero, empty and null.
        repo.saveLoginData(LoginInfo(0, "", account.publicRequestId, null))
    }

    // A DataStore edit waits for the view models' edits, which run on the main looper: the test
    // edits from another thread and idles the looper meanwhile, rather than block it.
    private fun write(what: String, edit: suspend () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch { edit() }
        // isCompleted is also true if the edit threw, so a failed edit ends the wait too.
        await(what) { job.isCompleted }
    }

    // The view model's Main coroutines run on the paused main looper: it is idled while waiting.
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked before each idle, so one that already holds returns at once
        // without running the looper.
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun statusLoadsAndTheChosenProxyTypeIsSaved() {
        val account = server.createAccount("user@mail.example").apply { pay(30) }
        loggedIn(account)
        val vm = viewModel()
        vm.onAction(MainAction.OnStart)
        // The status label stays empty until the account request has returned.
        await("status") { vm.uiState.value.statusLabel.isNotEmpty() }
        val state = vm.uiState.value
        assertEquals("Paid", state.statusLabel)
        // Whole days rounded up: 30 days less the second the request took, or 30 days and one.
        assertTrue(state.leftDaysMessageText in listOf("30 days left", "31 days left"))
        assertEquals("user@mail.example", state.email)
        assertEquals(R.string.main_screen_subscription_extension_button_label, state.paymentButtonLabelRes)
        // The two proxy types from the server's settings, in order.
        assertEquals(listOf("Main", "Reserve"), state.segmentList.map { it.title })

        // Index 1 is the second segment, "Reserve". It is checked both in the DataStore and in the
        // state.
        vm.onAction(MainAction.SelectProxyType(1))
        await("saved type") { runBlocking { repo.getSelectedProxyTypeIndex() } == 1 }
        await("shown type") { vm.uiState.value.selectedProxyTypeIndex == 1 }
    }

    @Test
    fun connectBringsTheTunnelUpAndDisconnectDown() {
        loggedIn(server.createAccount().apply { pay(30) })
        val vm = viewModel()
        val tunnel = koin().get<TunnelManager>()
        // Waits for the screen to load, so the type is changed behind a loaded screen.
        await("types") { vm.uiState.value.segmentList.isNotEmpty() }
        // Saved since the screen loaded: the connect shows it.
        CoroutineScope(Dispatchers.IO).launch { repo.saveProxyType(1) }
        await("saved type") { runBlocking { repo.getSelectedProxyTypeIndex() } == 1 }
        vm.onAction(MainAction.OnConnectButtonClick)
        // The tunnel manager is checked first, then the button state that follows it.
        await("tunnel up") { tunnel.tunnelState.value == VpnTunnelState.UP }
        await("button up") { vm.uiState.value.connectionState == ConnectionState.UP }
        // The connect used the type saved after loading, index 1.
        assertEquals(1, vm.uiState.value.selectedProxyTypeIndex)
        // Bringing the tunnel up starts ConnectionService, which is recorded by the application's
        // shadow.
        assertEquals(ConnectionService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The connect saves the peer it got from the server. Its client and server fields are
        // checked here.
        val peer = runBlocking { repo.getPeerAddress() }!!
        assertTrue(peer.clientIP!!.startsWith("10.8."))
        assertEquals("127.0.0.1:51820", peer.serverIP)

        // The same button, pressed while the tunnel is up, brings it down.
        vm.onAction(MainAction.OnConnectButtonClick)
        await("tunnel down") { tunnel.tunnelState.value == VpnTunnelState.DOWN }
    }

    /**
     * Polls the compose tree of the launched activity for a node with this text, for up to ten
     * seconds.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun logoutClearsTheLoginAndGoesToLogin() {
        loggedIn(server.createAccount().apply { pay(30) })
        // use closes the scenario, and with it the activity, before the DataStore is read below.
        ActivityScenario.launch(SingleActivity::class.java).use {
            // The Connect label shows that the main screen has loaded for the saved login.
            waitFor("Connect")
            compose.onNodeWithContentDescription("logout").performClick()
            // Confirms the logout dialog.
            compose.onNodeWithText("Yes").performClick()
            waitFor("Log in")
        }
        assertNull(runBlocking { repo.getLoginData() })
    }

    @Test
    fun toggleLanguageSavesTheOtherLanguageAndTheLabelFollows() {
        loggedIn(server.createAccount().apply { pay(30) })
        ActivityScenario.launch(SingleActivity::class.java).use {
            waitFor("Connect")
            // The language button shows the current code. Pressing it saves the other language,
            // and the Connect label changes language with it.
            compose.onNodeWithText("en").performClick()
            waitFor("Подключить")
            assertEquals("ru", LanguageStore(app).getLanguage())
            compose.onNodeWithText("ru").performClick()
            waitFor("Connect")
            compose.onNodeWithText("en").assertExists()
        }
    }

    @Test
    fun onATvTelegramShowsTheChannelDialogAndItsButtonClosesIt() {
        // With the leanback feature set, the Telegram button opens a dialog naming the channel.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        loggedIn(server.createAccount().apply { pay(30) })
        ActivityScenario.launch(SingleActivity::class.java).use {
            waitFor("Connect")
            compose.onNodeWithText("Telegram").performClick()
            waitFor("Telegram channel @example_channel")
            compose.onNodeWithText("Close").performClick()
            // Close removes the dialog.
            compose.onNodeWithText("Telegram channel @example_channel").assertDoesNotExist()
        }
    }

    /**
     * Three accounts in turn within one test, each with its own view model. The shared events list
     * collects all their toasts.
     */
    @Test
    fun blockedAccountKeyLimitAndBadConfig() {
        // A blocked account: the connection fails with its toast.
        loggedIn(server.createAccount().apply { block() })
        // A blocked account's connect ends in the connection-failed toast.
        viewModel().onAction(MainAction.OnConnectButtonClick)
        await("blocked toast") { Event.Toast(R.string.error_vpn_connection_failed) in events }

        // Too many devices on the key: key rebind.
        loggedIn(server.createAccount().apply { pay(30); exceedKeyLimit() })
        viewModel().onAction(MainAction.OnConnectButtonClick)
        // The command goes to the MainNavigator resolved from Koin.
        await("key rebind") { koin().get<MainNavigator>().navCommandFlow.value == NavCommand.KeyRebind }

        // A guest's config download that is no AmneziaWG config.
        val bad = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = """{"data":{"config":"not a config"}}""".toByteArray()
                // The length is the byte count of the encoded body.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        // Colons are backslash-escaped, as in Java properties files. The port is the one the
        // system gave the server above.
        settings.appendText("api_base_url=http\\://127.0.0.1\\:${bad.address.port}\n")
        FirebaseRemoteConfig.getInstance()
        // Guest mode routes the connect to the config download, which now reaches the server
        // above.
        write("guest mode saved") { repo.dataStore.edit { it[repo.guestModeKey] = true } }
        viewModel().onAction(MainAction.OnConnectButtonClick)
        await("invalid config toast") { Event.Toast(R.string.error_invalid_vpn_config) in events }
        // stop(0) closes the server without waiting for open exchanges.
        bad.stop(0)
    }
}
