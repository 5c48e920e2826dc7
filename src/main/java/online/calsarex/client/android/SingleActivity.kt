/*
 * Hosts the whole Compose UI in one activity. It wraps the base context in the locale from
 * ContextUtils, styles edge-to-edge system bars with light content, and renders StartScreen from
 * the view model's state, passing user actions back through onAction. On each start it fetches and
 * activates remote config and then tells the view model. Its helper methods open Telegram links
 * built from remote-config values or show toasts.
 */
package online.calsarex.client.android

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.get

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import online.calsarex.client.android.util.ContextUtils

import ulta.android.client.R

class SingleActivity : ComponentActivity() {
    val viewModel: SingleActivityVM by viewModel()

    private val contextUtils: ContextUtils by inject()

    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate, so resources are read through the locale-wrapped context; the
        // injected contextUtils is resolved lazily, on this first access.
        super.attachBaseContext(contextUtils.updateLocaleContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        window.setBackgroundDrawable(ColorDrawable(vpnnColorScheme.background.toArgb()))
        // Light content on both system bars
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        setContent {
            BaseTheme {

                val navController: NavHostController = rememberNavController()
                // collectAsStateWithLifecycle collects only while the activity is at least
                // STARTED, so state is gathered only while the screen is visible.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                StartScreen(
                    uiState = uiState,
                    navController = navController,
                    onAction = viewModel::onAction
                )
            }
        }
    }


    override fun onStart() {
        super.onStart()

        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // Whatever the fetch result, the view model then reads the activated values (the update
        // prompt); later reads, such as those in openKeyBot, see them too.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { viewModel.onAction(SingleActivityAction.RemoteConfigLoaded) }
    }

    fun openKeyBot(){
        // appendPath encodes the remote-config value as one path segment under the base URL.
        val url = "https://t.me/".toUri().buildUpon()
            .appendPath(
                viewModel.remoteConfigRepository.remoteConfig["tg_key_bot"].asString()
            ).build()

        val tgIntent = Intent(Intent.ACTION_VIEW, url)

        try {
            startActivity(tgIntent)
        } catch (e: Exception){
            Toast.makeText(this, R.string.error_missing_browser_telegram, Toast.LENGTH_SHORT).show()
        }
    }

    fun openTgChannel(){
        // This works the same as openKeyBot, but the channel name comes from the repository's
        // getTgChannel.
        val url = "https://t.me/".toUri().buildUpon()
            .appendPath(
                viewModel.remoteConfigRepository.getTgChannel()
            ).build()

        val tgIntent = Intent(Intent.ACTION_VIEW, url)

        try {
            startActivity(tgIntent)
        } catch (e: Exception){
            Toast.makeText(this, R.string.error_missing_browser_telegram, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * It uses LENGTH_LONG, unlike the short toasts shown for links that fail to open.
     */
    fun showToast(@StringRes msg: Int){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

}
