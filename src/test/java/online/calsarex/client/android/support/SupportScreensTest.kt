/*
 * Tests the support, TV support and web support screens under Robolectric, with Koin started
 * against a local stub API server. Each support test first stores a new account's request id as
 * the API key through logIn, then waits for the screen to show the text 1, the support code that
 * the mail and Telegram links below also carry. The web test searches the activity's view tree for
 * the WebView to read the URL it loaded.
 */
package online.calsarex.client.android.support

import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.startAppKoinWithDeviceId
import online.calsarex.client.android.stopAppKoin
import online.calsarex.client.android.support.navigation.SupportDestination
import online.calsarex.client.android.support.navigation.SupportRoute
import online.calsarex.client.android.support.navigation.SupportTVDestination
import online.calsarex.client.android.support.navigation.SupportTVRoute
import online.calsarex.client.android.support.navigation.SupportWebDestination
import online.calsarex.client.android.support.navigation.SupportWebRoute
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
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SupportScreensTest {
    /**
     * Read once when the test class is built; the register rule, the clipboard and the intent
     * checks all use this application.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule(order = 0)
    val register = object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()

    private val server = ApiServer("127.0.0.1", 0)

    @Before
    fun setUp() = startAppKoinWithDeviceId(server)

    @After
    fun tearDown() = stopAppKoin(server)

    @Test
    fun showsTheSupportCodeAndDeviceLinesAndOpensMailAndTelegram() {
        val account = logIn()
        val repo = GlobalContext.get().get<DataStoreRepository>()
        // Sets the client and server addresses that make up the second and third device lines.
        runBlocking { repo.setLocalPeerAddress(PeerAddress("10.8.0.2", "127.0.0.1:51820")) }
        // The expected text must equal the node's text exactly, line breaks included, or
        // onNodeWithText finds nothing; the device id is read from the same DataStoreRepository.
        val deviceLines = "deviceId = ${runBlocking { repo.getDeviceId() }}\nclientIP = 10.8.0.2\nserverIP = 127.0.0.1:51820"
        rule.setContent {
            val navController = rememberNavController()
            NavHost(navController, SupportDestination) {
                composable<SupportDestination> { SupportRoute(navController, GlobalContext.get().get()) }
            }
        }
        // Waits up to 10 s for a node with the text 1; the test fails with a timeout if it never
        // appears.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }
        // The server received exactly one app report, and it carried the stored request id.
        assertEquals(listOf(account.publicRequestId), server.appReports())

        rule.onNodeWithText(deviceLines).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(deviceLines, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for any intent
        // that no installed activity resolves, so the two clicks below lead to the toasts for a
        // missing app.
        shadowOf(app).checkActivities(true)
        rule.onNodeWithText("E-mail").performClick()
        assertEquals("No e-mail app is installed", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Telegram").performClick()
        assertEquals("No browser or Telegram app is installed", ShadowToast.getTextOfLatestToast())
        // With the check off, started intents are only recorded, and nextStartedActivity gives
        // them back in order.
        shadowOf(app).checkActivities(false)
        rule.onNodeWithText("E-mail").performClick()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The support code 1 is the mail body.
        assertEquals("mailto:support@mail.example?body=1", mail.dataString)

        rule.onNodeWithText("Telegram").performClick()
        // The same code is the bot's start parameter.
        assertEquals("https://t.me/example_support_bot?start=1", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun tvContinueShowsTheQrCodesAndDoneClosesThem() {
        logIn()
        rule.setContent {
            val navController = rememberNavController()
            NavHost(navController, SupportTVDestination) {
                composable<SupportTVDestination> { SupportTVRoute(navController, GlobalContext.get().get()) }
            }
        }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }
        val message = "Write to our Telegram bot @example_support_bot or send us an e-mail."
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText(message).assertExists()
        rule.onNodeWithText("Done").performClick()
        rule.onNodeWithText(message).assertDoesNotExist()
    }

    @Test
    fun theWebPageLoadsTheDestinationsUrl() {
        rule.setContent {
            // SupportWebRoute takes no URL argument; the URL is passed only in the destination.
            NavHost(rememberNavController(), SupportWebDestination("https://faq.example/connect")) {
                composable<SupportWebDestination> { SupportWebRoute() }
            }
        }
        rule.waitForIdle()
        // createComposeRule gives an AndroidComposeTestRule on Android, and the cast is what
        // exposes its activity; the !! fails the test if the window holds no WebView.
        val webView = find((rule as AndroidComposeTestRule<*, *>).activity.window.decorView)!!
        assertEquals("https://faq.example/connect", shadowOf(webView).lastLoadedUrl)
    }

    /** The stored request id is what app-report sends. */
    private fun logIn() = server.createAccount().also { account ->
        val repo = GlobalContext.get().get<DataStoreRepository>()
        runBlocking { repo.dataStore.edit { it[repo.apiKey] = account.publicRequestId } }
    }

    /**
     * Depth-first search: a WebView is returned as is, a ViewGroup's children are searched in
     * order and the first match wins, and any other view gives null.
     */
    private fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
}
