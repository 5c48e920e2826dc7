/*
 * Checks that graph and destination objects work as type-safe routes in a NavHost on a plain
 * ComponentActivity built by Robolectric. The host starts on the main graph and lands on that
 * graph's start destination. Navigating to the key-rebind graph object then lands on its own start
 * destination. The main looper is idled after each step, so composition and navigation have run
 * before the current destination is read.
 */
package online.calsarex.client.android.navigation

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import online.calsarex.client.android.keyrebind.navigation.KeyRebindDestination
import online.calsarex.client.android.main.navigation.MainDestination
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavGraphRoutesTest {

    // The graphs and destinations are Java classes; their routes come from serializer().
    @Test
    fun javaDestinationsRouteInANavHost() {
        // setup() takes the activity through create, start and resume, so setContent composes on a
        // live activity.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Assigned inside the composition and read only after the looper has been idled.
        lateinit var navController: NavHostController
        activity.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = MainGraph.INSTANCE) {
                navigation<MainGraph>(startDestination = MainDestination.INSTANCE) {
                    composable<MainDestination> {}
                }
                navigation<KeyRebindGraph>(startDestination = KeyRebindDestination.INSTANCE) {
                    composable<KeyRebindDestination> {}
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Starting on MainGraph resolves to its start destination, MainDestination.
        assertTrue(navController.currentDestination!!.hasRoute<MainDestination>())

        // Navigating to the graph object lands on its start destination, not on the graph itself.
        navController.navigate(KeyRebindGraph.INSTANCE)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(navController.currentDestination!!.hasRoute<KeyRebindDestination>())
    }
}
