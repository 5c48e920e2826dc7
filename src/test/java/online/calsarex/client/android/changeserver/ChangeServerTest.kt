/*
 * Tests the change-server dialog in a small NavHost whose start screen is a placeholder main text.
 * Koin and a new ApiServer are set up around each test. A tunnel brought up through TunnelManager
 * must be down after a successful change, with navigation back on main. An unpaid account or a
 * stopped server must leave the dialog open and show the server error text. change saves the login
 * and proxy type into the DataStore before composing, so the account is logged in when the dialog
 * opens.
 */
package online.calsarex.client.android.changeserver

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import online.calsarex.client.android.changeserver.navigation.ChangeServerDestination
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.LoginInfo
import online.calsarex.client.android.main.navigation.MainDestination
import online.calsarex.client.android.navigation.changeServerGraph
import online.calsarex.client.android.startAppKoinWithDeviceId
import online.calsarex.client.android.stopAppKoin
import online.calsarex.client.android.tunnel.AwgBackendAdapter
import online.calsarex.client.android.tunnel.TunnelManager
import org.amnezia.awg.config.Config as AwgConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ApiServer
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ChangeServerTest {
    /**
     * Order 0 registers ComponentActivity in the shadow package manager. createComposeRule, at
     * order 1, launches that activity, and under this plain Application it would otherwise not
     * resolve.
     */
    @get:Rule(order = 0)
    val register = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()

    /**
     * Port 0 lets the server take a free port. stopAppKoin stops it after each test, and one test
     * stops it early.
     */
    private val server = ApiServer("127.0.0.1", 0)
    private lateinit var navController: NavHostController

    /**
     * Koin with the app's graph, plus the device id created as the app's start creates it.
     */
    @Before
    fun setUp() = startAppKoinWithDeviceId(server)

    @After
    fun tearDown() = stopAppKoin(server)

    /** Logs the account in and opens the dialog over a main screen, then presses Change. */
    private fun change(account: ApiServer.Account) {
        val repo = GlobalContext.get().get<DataStoreRepository>()
        runBlocking {
            // Only the account's publicRequestId comes from the server; the other fields are fixed
            // test values.
            repo.saveLoginData(LoginInfo(0, "", account.publicRequestId, "new"))
            repo.saveProxyType(0)
        }
        rule.setContent {
            navController = rememberNavController()
            // MainDestination is just a Text; changeServerGraph adds the real dialog route for
            // navigate to reach.
            NavHost(navController, MainDestination.INSTANCE) {
                composable<MainDestination> { Text("main") }
                changeServerGraph(navController)
            }
        }
        // runOnIdle runs after the first composition, once navController has been assigned.
        rule.runOnIdle { navController.navigate(ChangeServerDestination) }
        rule.onNodeWithText("Change").performClick()
    }

    @Test
    fun aChangedServerTakesTheTunnelDownAndGoesBack() {
        // A minimal parsed AWG config that uses the same key for interface and peer. It serves
        // only to bring the tunnel up.
        val key = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="
        val config = AwgConfig.parse("[Interface]\nPrivateKey = $key\n[Peer]\nPublicKey = $key\n".byteInputStream())
        GlobalContext.get().get<TunnelManager>().setState(VpnTunnelState.UP, VpnConfig.Awg(config))
        val tunnelState = GlobalContext.get().get<AwgBackendAdapter>().tunnelState
        // Waits up to 5 seconds for the adapter to report UP, so the later DOWN check shows the
        // change took the tunnel down, not that it never came up.
        runBlocking { withTimeout(5_000) { tunnelState.first { it == VpnTunnelState.UP } } }

        // pay(30) makes the account paid, so the server accepts the change.
        change(server.createAccount().apply { pay(30) })
        // Reads the controller on the UI thread; the !! depends on the graph having a current
        // destination once composed.
        rule.waitUntil(10_000) { rule.runOnIdle { navController.currentDestination!!.hasRoute<MainDestination>() } }
        rule.onNodeWithText("Change server?").assertDoesNotExist()
        assertEquals(VpnTunnelState.DOWN, tunnelState.value)
    }

    @Test
    fun aFailedChangeShowsTheError() {
        // Not paid: the server refuses with UNPAID_STATUS.
        change(server.createAccount())
        // After the error appears, the Change button is gone while the dialog title remains.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Server error. Try again later.").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Change").assertDoesNotExist()
        rule.onNodeWithText("Change server?").assertExists()
    }

    @Test
    fun anUnreachableServerShowsTheErrorToo() {
        val account = server.createAccount().apply { pay(30) }
        // With the server stopped the request cannot connect, and the same error text is expected.
        server.stop()
        change(account)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Server error. Try again later.").fetchSemanticsNodes().isNotEmpty() }
    }
}
