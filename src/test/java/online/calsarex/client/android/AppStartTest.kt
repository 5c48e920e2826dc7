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
import org.koin.core.context.stopKoin

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { StubBackend.start() }
        @AfterClass @JvmStatic fun stopServer() = StubBackend.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstStartShowsOnboardingThenAMagicCodeLogsInAndTheNextStartOpensMain() {
        val code = StubBackend.server.createAccount("user@mail.example").magicCode
        ActivityScenario.launch(SingleActivity::class.java).use {
            compose.onNodeWithText("I have a code").performClick()
            compose.onNode(hasSetTextAction()).performTextInput(code)
            compose.onNodeWithText("Log in").performClick()
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Connect").fetchSemanticsNodes().isNotEmpty()
            }
        }
        ActivityScenario.launch(SingleActivity::class.java).use {
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Connect").fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
}
