package online.calsarex.client.android

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The app's start command (README): the API server stand-in, then the real VpnnApp and
 * SingleActivity under Robolectric, pointed at the server; prints a magic code of a new account
 * and what the first screen shows. Its name keeps it out of the test run.
 */
@RunWith(AndroidJUnit4::class)
class AppLauncher {
    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            val server = StubBackend.start()
            println("API server ${server.baseUrl()}; magic code of a new account: ${server.createAccount().magicCode}")
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ActivityScenario.launch(SingleActivity::class.java).use {
            compose.waitForIdle()
            println(compose.onRoot(useUnmergedTree = true).printToString())
        }
        StubBackend.stop()
    }
}
