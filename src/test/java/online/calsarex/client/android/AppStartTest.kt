/*
 * Drives the real SingleActivity under Robolectric through onboarding and magic-code login, then
 * launches it a second time to check that the saved login opens the main screen directly.
 * StubBackend starts the ApiServer before the class and writes the settings the app reads. Each
 * wait polls the Compose tree for a text. Koin is stopped after each test, so the next application
 * can start its own graph.
 */
package online.calsarex.client.android

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DataStoreRepository

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    companion object {
        /**
         * Must run before any activity launch: the app reads the settings file this writes.
         * stopServer clears the property again.
         */
        @BeforeClass @JvmStatic fun startServer() { StubBackend.start() }
        @AfterClass @JvmStatic fun stopServer() = StubBackend.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Koin refuses a second start while one is running, so each test's application needs the
     * previous graph stopped.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Polls the merged tree for up to 10 seconds until any node shows exactly this text. On
     * timeout waitUntil throws, which fails the test.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun firstStartShowsOnboardingThenAMagicCodeLogsInAndTheNextStartOpensMain() {
        // The account's magic code is what gets typed into the login field below.
        val code = StubBackend.server.createAccount("user@mail.example").magicCode
        // The DataStore is one per process: earlier tests' data goes, so this is a first start.
        runBlocking { GlobalContext.get().get<DataStoreRepository>().dataStore.edit { it.clear() } }
        ActivityScenario.launch(SingleActivity::class.java).use {
            waitFor("I have a code")
            compose.onNodeWithText("I have a code").performClick()
            waitFor("Log in")
            // onNode throws if more than one node matches, so the login screen must hold exactly
            // one node that accepts text.
            compose.onNode(hasSetTextAction(), useUnmergedTree = true).performTextInput(code)
            compose.onNodeWithText("Log in").performClick()
            waitFor("Connect")
        }
        // Same process, same DataStore, now holding the login: the start must skip onboarding and
        // show Connect.
        ActivityScenario.launch(SingleActivity::class.java).use {
            waitFor("Connect")
        }
    }
}
