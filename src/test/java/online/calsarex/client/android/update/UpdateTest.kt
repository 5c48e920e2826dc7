/*
 * Tests the app update screen and the update-available dialog, with Koin started on an empty
 * DataStore against a local stub API server. The update screen is given the app's SingleActivity
 * through LocalActivity, so the intents its buttons start are recorded on that activity's shadow,
 * and the test reads them in click order.
 */
package online.calsarex.client.android.update

import android.app.Application
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DeviceIdRepository
import online.calsarex.client.android.navigation.AppUpdateDestination
import online.calsarex.client.android.navigation.AppUpdateRoute
import online.calsarex.client.android.payment.RegisterComponentActivity
import online.calsarex.client.android.payment.singleActivity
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
import stubserver.ApiServer

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class UpdateTest {
    @get:Rule(order = 0)
    val register = RegisterComponentActivity()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val server = ApiServer("127.0.0.1", 0)

    @Before
    fun setUp() = startAppKoinWithEmptyDataStore(server)

    @After
    fun tearDown() = stopAppKoin(server)

    @Test
    fun theUpdateScreenOpensTheLinkTheBotAndTheSettings() {
        val activity = singleActivity()
        val link = "https://update.example/app.apk"
        rule.setContent {
            CompositionLocalProvider(LocalActivity provides activity) {
                NavHost(rememberNavController(), AppUpdateDestination(link)) {
                    // AppUpdateRoute takes only its Koin dependency; the update link reaches it
                    // only through the destination.
                    composable<AppUpdateDestination> { AppUpdateRoute(GlobalContext.get().get()) }
                }
            }
        }
        // nextStartedActivity removes the intent it returns, so each read below gives the intent
        // started by the click just before it.
        val started = shadowOf(activity)
        rule.onNodeWithText("Update").performClick()
        assertEquals(Uri.parse(link), started.nextStartedActivity.data)

        rule.onNodeWithText("Get the update in Telegram").performClick()
        // The Telegram link carries the device id that DeviceIdRepository gives.
        val deviceId = runBlocking { GlobalContext.get().get<DeviceIdRepository>().getDeviceId() }
        assertEquals(Uri.parse("https://t.me/example_support_bot?start=$deviceId"), started.nextStartedActivity.data)

        rule.onNodeWithText("Settings").performClick()
        val settings = started.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // A package URI naming this app, which is the form the app details settings screen takes.
        assertEquals(Uri.fromParts("package", activity.packageName, null), settings.data)
        // After the settings are opened, the screen no longer shows a Settings button.
        rule.onNodeWithText("Settings").assertDoesNotExist()
    }

    @Test
    fun theAvailableUpdateDialogUpdatesOrWaits() {
        val calls = mutableListOf<String>()
        // The second argument is what Later calls and the third is what Update calls; each click
        // is recorded once, in order.
        rule.setContent { UpdateAvailableDialog("New version", { calls += "later" }, { calls += "update" }) }
        rule.onNodeWithText("New version").assertExists()
        rule.onNodeWithText("Update").performClick()
        rule.onNodeWithText("Later").performClick()
        assertEquals(listOf("update", "later"), calls)
    }
}
