/*
 * Checks that a SegmentedControl reports a click through its first callback, with index and label,
 * while enabled, and through its second, argumentless callback once disabled.
 */
package online.calsarex.client.android.uikit.view

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SegmentedControlTest {
    // The compose rule's ComponentActivity is not in the app manifest: register it first.
    @get:Rule(order = 0)
    val register = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()

    @Test
    fun enabledSelectsTheSegmentDisabledOpensTheBot() {
        val events = mutableListOf<String>()
        // Held in compose state, so setting it below recomposes the control as disabled.
        val enabled = mutableStateOf(true)
        rule.setContent {
            // Segment 0 starts selected; the first lambda gets index and item, and the second is
            // what a click calls while the control is disabled.
            SegmentedControl(listOf("AWG", "VLESS"), 0, enabled.value, 16.dp, Modifier,
                { i, item -> events += "$i:$item" }, { events += "bot" })
        }
        rule.onNodeWithText("VLESS").performClick()
        enabled.value = false
        rule.onNodeWithText("VLESS").performClick()
        // There is exactly one event per click, in order: the disabled click does not also report
        // a selection.
        assertEquals(listOf("1:VLESS", "bot"), events)
    }
}
