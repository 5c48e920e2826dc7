/*
 * Tests the support FAQ against a local stub API server whose first mirror cannot be reached.
 * setUp serves the mirrors, points that mirror's host name at an address with no listener and then
 * starts Koin, so every test begins with the first mirror broken. The tests expect topics from a
 * later mirror, an error or null when all three mirrors fail, and null or false from the support
 * use case once the API server is stopped.
 */
package online.calsarex.client.android.support

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.navigation.SupportGraph
import online.calsarex.client.android.navigation.changeServerGraph
import online.calsarex.client.android.network.ErrorReason
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.startAppKoinWithDeviceId
import online.calsarex.client.android.stopAppKoin
import online.calsarex.client.android.support.data.SupportRepository
import online.calsarex.client.android.support.navigation.SupportFeatureDestination
import online.calsarex.client.android.support.navigation.SupportFeatureRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ApiServer

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FaqTest {
    /**
     * Order 0 runs before the compose rule at order 1, so ComponentActivity is registered before
     * that rule launches it.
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

    private val server = ApiServer("127.0.0.1", 0)

    @Before
    fun setUp() {
        // The surefire argLine names the hosts file and trust store in this folder.
        server.serveMirrors("127.0.0.2", Paths.get(System.getProperty("jdk.net.hosts.file")).parent)
        // Nothing listens on 127.0.0.3: the first mirror can't be reached at all.
        val hosts = server.hostsFile()
        Files.writeString(hosts, Files.readString(hosts).replace("127.0.0.2 mirror-one", "127.0.0.3 mirror-one"))
        startAppKoinWithDeviceId(server)
    }

    @After
    fun tearDown() = stopAppKoin(server)

    @Test
    fun topicsComeFromTheNextMirrorAndChangeServerOpensItsDialog() {
        val account = server.createAccount().apply { pay(30) }
        val repo = GlobalContext.get().get<DataStoreRepository>()
        // Stores the account's request id as the API key in DataStore; unlike the login helper,
        // this does not fetch or save account data.
        runBlocking { repo.dataStore.edit { it[repo.apiKey] = account.publicRequestId } }
        rule.setContent {
            val navController = rememberNavController()
            // The host starts at SupportGraph, whose start destination is the FAQ route;
            // changeServerGraph is added so that clicking Change server has a destination to open.
            NavHost(navController, SupportGraph.INSTANCE) {
                navigation<SupportGraph>(SupportFeatureDestination) {
                    composable<SupportFeatureDestination> { SupportFeatureRoute(navController, GlobalContext.get().get()) }
                }
                changeServerGraph(navController)
            }
        }
        // Waits up to 20 s for both a topic and the Change server entry, and fails the test with a
        // timeout if either never appears.
        rule.waitUntil(20_000) { exists("How do I connect?") && exists("Change server") }
        rule.onNodeWithText("Answers to common questions about the app.").assertExists()
        rule.onNodeWithText("How do I connect?").performClick()
        rule.onNodeWithText("Pick a connection type on the main screen and press the connect button.").assertExists()

        rule.onNodeWithText("Change server").performClick()
        rule.onNodeWithText("Change server?").assertExists()
    }

    @Test
    fun withAllThreeMirrorsDownThereAreNoTopics() = runBlocking {
        // MIRRORS[1] and [2] are the second and third mirrors; the first is already unreachable
        // through the hosts file, so no mirror answers.
        server.setMirrorDown(ApiServer.MIRRORS[1], true)
        server.setMirrorDown(ApiServer.MIRRORS[2], true)
        // The last mirror's answer is the one returned; the FAQ stays without topics.
        assertEquals(NetworkResult.Error(ErrorReason.UNKNOWN, "mirror-three.example is down"),
            GlobalContext.get().get<SupportRepository>().getFaqConfig())
        // With the repository failing, the use case gives null instead of an error.
        assertNull(GlobalContext.get().get<SupportUseCase>().getFaqConfig())
    }

    @Test
    fun withTheApiServerDownTheSupportCodeAndChangeServerCheckFailQuietly() = runBlocking {
        val repo = GlobalContext.get().get<DataStoreRepository>()
        repo.dataStore.edit { it[repo.apiKey] = server.createAccount().publicRequestId }
        // The server is stopped after the key is stored, so both calls below reach no server.
        server.stop()
        val useCase = GlobalContext.get().get<SupportUseCase>()
        assertNull(useCase.getSupportRequestCode())
        assertFalse(useCase.isChangeServerAvailable())
    }

    /**
     * True when at least one node shows the text; unlike an assertion on onNodeWithText, it fails
     * neither when there is no match nor when there are several.
     */
    private fun exists(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
