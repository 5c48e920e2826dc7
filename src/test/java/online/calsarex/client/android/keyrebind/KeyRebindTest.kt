/*
 * Drives the key-rebind screen in a Compose host that mounts a small NavHost. Each test logs an
 * ApiServer account in, pushes its key over the device limit, then starts on KeyRebindGraph, with
 * the main graph and the app-update route as the places the screen can go. Koin starts with an
 * empty DataStore before each test and stops with the server after it, and the route's view model
 * is resolved from that context. Every check polls through waitFor or waitForToast, and toasts are
 * read from Robolectric's ShadowToast.
 */
package online.calsarex.client.android.keyrebind

import android.app.Application
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.keyrebind.domain.UseCase
import online.calsarex.client.android.keyrebind.navigation.KeyRebindDestination
import online.calsarex.client.android.keyrebind.navigation.KeyRebindRoute
import online.calsarex.client.android.main.navigation.MainDestination
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.AppUpdateRoute
import online.calsarex.client.android.navigation.KeyRebindGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.payment.RegisterComponentActivity
import online.calsarex.client.android.payment.login
import online.calsarex.client.android.payment.singleActivity
import online.calsarex.client.android.startAppKoinWithEmptyDataStore
import online.calsarex.client.android.stopAppKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer

/** Key rebind as the app reaches it: a login whose key is used on too many devices. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class KeyRebindTest {
    /**
     * A lower order wraps a higher one, so this rule's setup runs before the compose rule at order
     * 1 starts its ComponentActivity, and its teardown runs after.
     */
    @get:Rule(order = 0)
    val register = RegisterComponentActivity()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val server = ApiServer("127.0.0.1", 0)
    /**
     * This is the app's activity, not the compose rule's host: openKeyRebind provides it as
     * LocalActivity, so the route's link opening and finishing land on it and can be checked
     * through its shadow.
     */
    private lateinit var activity: SingleActivity

    @Before
    fun setUp() {
        // Koin must be running before anything here resolves from GlobalContext.
        startAppKoinWithEmptyDataStore(server)
        activity = singleActivity()
    }

    @After
    fun tearDown() = stopAppKoin(server)

    /**
     * The login is saved and the key limit exceeded before the content is set, so the screen opens
     * against an account that is already over the limit.
     */
    private fun openKeyRebind(account: ApiServer.Account) {
        login(account)
        account.exceedKeyLimit()
        rule.setContent {
            CompositionLocalProvider(LocalActivity provides activity) {
                val navController = rememberNavController()
                // The start is the key-rebind graph. The other two entries exist only as
                // navigation targets the tests wait for.
                NavHost(navController, KeyRebindGraph.INSTANCE) {
                    navigation<KeyRebindGraph>(KeyRebindDestination.INSTANCE) {
                        // The no-argument get() takes its type from KeyRebindRoute's parameter, so
                        // Koin resolves whatever it binds for that type at composition time.
                        composable<KeyRebindDestination> { KeyRebindRoute(navController, GlobalContext.get().get()) }
                    }
                    // Main is reduced to a plain "main" text, so reaching it shows up as that
                    // node.
                    navigation<MainGraph>(MainDestination.INSTANCE) { composable<MainDestination> { Text("main") } }
                    composable<AppUpdateDestination> { AppUpdateRoute(GlobalContext.get().get()) }
                }
            }
        }
    }

    // The server answers on other threads: let the main looper run their results.
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(5000) { rule.waitForIdle(); condition() }

    /**
     * Only the latest toast counts: if another toast follows, an earlier matching one is no longer
     * seen.
     */
    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun rebindLinksTheKeyHereAndGoesToMain() {
        // pay(30) makes the account paid, so the server allows the rebind. The key is read before
        // opening so the test can show it changed.
        val account = server.createAccount().apply { pay(30) }
        val oldKey = account.publicKey()
        openKeyRebind(account)
        rule.onNodeWithText("Link to this device").performClick()
        waitForToast("The key is now linked to this device")
        waitFor { rule.onAllNodesWithText("main").fetchSemanticsNodes().isNotEmpty() }
        assertNotEquals(oldKey, account.publicKey())
        // The use case hands back the new key, this device's config.
        val result = runBlocking { GlobalContext.get().get<UseCase>().rebindKey() }
        // This second rebind, called outside the UI, must succeed, and its config text must begin
        // with an "[Interface]" header.
        assertTrue((result as NetworkResult.Success).data.config.startsWith("[Interface]"))
    }

    /**
     * Two failures in a row on one screen. After each one a toast appears and the screen is not
     * left.
     */
    @Test
    fun aFailedRebindShowsItsErrorAndStays() {
        openKeyRebind(server.createAccount())
        // Unpaid: the server refuses.
        rule.onNodeWithText("Link to this device").performClick()
        waitForToast("Could not link the key")
        // The server is gone: a network failure.
        server.stop()
        // Waits until the button is enabled again after the first request, so the second click is
        // not lost while the button is still disabled.
        waitFor { rule.onAllNodes(hasText("Link to this device") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Link to this device").performClick()
        waitForToast("Network error. Try again later.")
        // No navigation on failure: the button is still on screen.
        rule.onNodeWithText("Link to this device").assertExists()
    }

    @Test
    fun anUpdateRequiredGoesToTheUpdateScreen() {
        val account = server.createAccount()
        openKeyRebind(account)
        // This is set after openKeyRebind, so the update requirement hits the rebind request
        // itself and not the login.
        account.requireUpdate("https://update.example/app.apk")
        rule.onNodeWithText("Link to this device").performClick()
        // The update screen is recognised by its message text.
        waitFor { rule.onAllNodesWithText("This version of the app is out of date. Update it to keep using the VPN.").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theKeyBotAndClose() {
        openKeyRebind(server.createAccount())
        rule.onNodeWithText("Get a new key").performClick()
        // The key-bot button starts an activity through the provided activity, and its intent data
        // is the bot link.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("https://t.me/example_key_bot"), shadowOf(activity).nextStartedActivity.data)
        // The first clickable node is clicked as the close control, and the test then waits for
        // the activity to finish.
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        waitFor { activity.isFinishing }
    }
}
