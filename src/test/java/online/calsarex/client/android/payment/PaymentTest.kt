/*
 * Tests the payment route inside a small NavHost whose main and login screens are plain texts. The
 * payment graph is pushed over main once the content has been set. Koin starts with an empty
 * DataStore and an ApiServer before each test, and the route's view model comes from that context.
 * On a phone the saved login's payment link loads in a WebView, whose client either hands a bank
 * link to an app that resolves it or shows a toast. A TV shows a QR screen, and a guest is sent to
 * login.
 */
package online.calsarex.client.android.payment

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.login.EnterMagicCodeDestination
import online.calsarex.client.android.main.navigation.MainDestination
import online.calsarex.client.android.navigation.LoginGraph
import online.calsarex.client.android.navigation.MainGraph
import online.calsarex.client.android.navigation.PaymentGraph
import online.calsarex.client.android.payment.navigation.PaymentDestination
import online.calsarex.client.android.payment.navigation.PaymentRoute
import online.calsarex.client.android.startAppKoinWithEmptyDataStore
import online.calsarex.client.android.stopAppKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PaymentTest {
    /**
     * A lower order wraps the compose rule, so this rule's setup runs before the compose rule's
     * activity starts.
     */
    @get:Rule(order = 0)
    val register = RegisterComponentActivity()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val server = ApiServer("127.0.0.1", 0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set inside the composition, and used by openPayment's navigate once the content has
     * composed.
     */
    private lateinit var navController: NavHostController

    @Before
    fun setUp() = startAppKoinWithEmptyDataStore(server)

    @After
    fun tearDown() = stopAppKoin(server)

    /** Main, then payment over it, as the main screen's payment button opens it. */
    private fun openPayment() {
        rule.setContent {
            navController = rememberNavController()
            NavHost(navController, MainGraph.INSTANCE) {
                navigation<MainGraph>(MainDestination.INSTANCE) { composable<MainDestination> { Text("main") } }
                navigation<LoginGraph>(EnterMagicCodeDestination.INSTANCE) { composable<EnterMagicCodeDestination> { Text("login") } }
                // PaymentDestination is used as an object itself, not through INSTANCE like the
                // other routes.
                navigation<PaymentGraph>(PaymentDestination) {
                    composable<PaymentDestination> { PaymentRoute(navController, GlobalContext.get().get()) }
                }
            }
        }
        // runOnIdle waits for the first composition, so the controller exists and main is on the
        // back stack when payment is pushed. That back stack is what the TV test returns to.
        rule.runOnIdle { navController.navigate(PaymentGraph.INSTANCE) }
    }

    /**
     * Collects the tree's WebViews depth first. A WebView's own children are not searched.
     */
    private fun View.webViews(): List<WebView> =
        if (this is WebView) listOf(this) else (this as? ViewGroup)?.children?.flatMap { it.webViews() }?.toList().orEmpty()

    @Test
    fun aPhoneOpensThePaymentLinkAndHandsBankLinksToTheirApp() {
        login(server.createAccount())
        // The login saves a payment link, and the WebView must load exactly that URL.
        val link = runBlocking { GlobalContext.get().get<DataStoreRepository>().getLoginData()!!.paymentLink }
        openPayment()
        // The shadow's lastLoadedUrl records what loadUrl was given.
        rule.waitUntil(5000) { rule.waitForIdle(); rule.activity.window.decorView.webViews().any { shadowOf(it).lastLoadedUrl == link } }

        // single() fails if the route shows more or fewer than one WebView.
        val webView = rule.activity.window.decorView.webViews().single()
        val bank = Uri.parse("bank://pay?order=1")
        // A hand-built main-frame GET with a user gesture, like a tap on a bank link.
        val request = object : WebResourceRequest {
            override fun getUrl() = bank
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(webView).webViewClient
        // With checkActivities on, starting an activity that nothing resolves throws, so the
        // route's no-app path runs.
        shadowOf(app).checkActivities(true)
        rule.runOnIdle { client.shouldOverrideUrlLoading(webView, request) }
        // No app resolves the link yet, so the toast says that no bank app is installed.
        assertEquals("У вас не установлено приложение банка", ShadowToast.getTextOfLatestToast())

        val bankApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "bank.app"; name = "Pay" } }
        // Registering an activity for ACTION_VIEW on the same URI lets the second call start it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, bank), bankApp)
        rule.runOnIdle { client.shouldOverrideUrlLoading(webView, request) }
        assertEquals(bank, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun aTvShowsTheQrCodeAndPaidGoesBack() {
        // The leanback feature makes the route show its QR layout.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        login(server.createAccount())
        openPayment()
        rule.onNodeWithText("Scan the QR code with your phone to pay").assertExists()
        rule.onNodeWithText("I have paid").performClick()
        // The paid button pops payment, which leaves main on screen.
        rule.onNodeWithText("main").assertExists()
    }

    @Test
    fun aGuestGoesToLogin() {
        val repo = GlobalContext.get().get<DataStoreRepository>()
        // Guest mode is written straight into the DataStore before the route opens.
        runBlocking { repo.dataStore.edit { it[repo.guestModeKey] = true } }
        openPayment()
        // The route leaves for the login graph, whose start screen is the "login" text.
        rule.waitUntil(5000) { rule.onAllNodesWithText("login").fetchSemanticsNodes().isNotEmpty() }
    }
}
