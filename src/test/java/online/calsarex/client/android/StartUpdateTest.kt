/*
 * Runs SingleActivityVM against remote config taken from a temporary properties file and checks
 * the start-up update prompt. A required version of 9.0 gives a Required prompt whose link opens a
 * VIEW intent. Required 1.0 with available 9.0 gives an Available prompt that can be dismissed and
 * does not come back on a later start. Each start builds a new VM over the same
 * DataStoreRepository, so whatever the dismissal saved carries over. Firebase finds the file
 * through the firebase.remoteconfig.file system property, which tearDown clears.
 */
package online.calsarex.client.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.DeviceIdRepository
import online.calsarex.client.android.core.LanguageStore
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.update.domain.StartUpdateUseCase
import online.calsarex.client.android.update.domain.UpdateData
import online.calsarex.client.android.util.ContextUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ulta.android.client.R

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class StartUpdateTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Each test instance gets one file: remoteUpdateConfig rewrites it, and tearDown deletes it.
     */
    private val settings = File.createTempFile("remote-config", ".properties")

    @After
    fun tearDown() {
        System.clearProperty("firebase.remoteconfig.file")
        settings.delete()
    }

    // The remote update_config_android with the given required and available versions.
    private fun remoteUpdateConfig(required: String, available: String) {
        // One properties line holds the JSON value of update_config_android. Only "en" texts are
        // given, and these are the strings the assertions expect.
        settings.writeText(
            "update_config_android={\"available_version\":\"$available\"," +
                "\"available_update_localized_text\":{\"en\":\"New version\"}," +
                "\"available_download_url\":\"https://update.example/new.apk\"," +
                "\"required_version\":\"$required\"," +
                "\"required_update_localized_text\":{\"en\":\"Update needed\"}," +
                "\"required_download_url\":\"https://update.example/app.apk\"}\n"
        )
        // Activates the rewritten file, so the next start(repo) sees the new versions.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    // A start of the activity's VM that has got the remote config.
    private fun start(repo: DataStoreRepository): SingleActivityVM {
        val languageStore = LanguageStore(context)
        val remote = RemoteConfigRepository(FirebaseRemoteConfig.getInstance())
        val vm = SingleActivityVM(
            InitStatusUseCase(repo),
            DeviceIdRepository(repo, context),
            remote,
            StartUpdateUseCase(remote, repo, languageStore),
            ContextUtils(context, languageStore)
        )
        // The update check runs on this action; settle then waits until its coroutines have ended
        // before the state is read.
        vm.onAction(SingleActivityAction.RemoteConfigLoaded)
        vm.settle()
        return vm
    }

    private fun SingleActivityVM.settle() {
        // Loops while the VM scope still has live child jobs. Each turn idles the main looper so
        // that work posted there runs, and the short sleep lets work on other threads move on.
        val job = viewModelScope.coroutineContext.job
        while (job.children.any()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun requiredUpdateAndAvailableOnceADay() {
        // Defaults from remote_config_defaults fill every key the file does not set.
        FirebaseApp.initializeApp(context)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        System.setProperty("firebase.remoteconfig.file", settings.path)
        val repo = DataStoreRepository(context)
        // Cleared so no saved dismissal from an earlier run hides a prompt.
        runBlocking { repo.dataStore.edit { it.clear() } }

        // Required and available are both 9.0, and the Required prompt is the one expected.
        remoteUpdateConfig(required = "9.0", available = "9.0")
        var vm = start(repo)
        val required = UpdateData.Required("Update needed", "https://update.example/app.apk")
        assertEquals(required, vm.uiState.value.data)
        vm.onAction(SingleActivityAction.OpenUpdateLink(required.downloadUrl))
        // The intent sent through the application context: ACTION_VIEW with the download URL as
        // its data.
        val opened = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(required.downloadUrl), opened.data)

        // Required 1.0 with available 9.0 yields the Available prompt with its own text and URL.
        remoteUpdateConfig(required = "1.0", available = "9.0")
        vm = start(repo)
        assertEquals(UpdateData.Available("New version", "https://update.example/new.apk"), vm.uiState.value.data)
        // Dismissing clears the prompt in the current state right away.
        vm.onAction(SingleActivityAction.DismissStartUpdate)
        assertEquals(UpdateData.None, vm.uiState.value.data)

        // A later start the same day: no prompt.
        assertEquals(UpdateData.None, start(repo).uiState.value.data)
    }
}
