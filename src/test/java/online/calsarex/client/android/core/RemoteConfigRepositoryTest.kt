/*
 * Checks that RemoteConfigRepository takes its VPN segment list from Firebase Remote Config. With
 * only the XML defaults there is one segment. Once the ApiServer's settings file is fetched and
 * activated, the segments become main and reserve, and api_base_url points at the server.
 */
package online.calsarex.client.android.core

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubserver.ApiServer
import ulta.android.client.R

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class RemoteConfigRepositoryTest {

    /**
     * Port 0 gives a free port. tearDown stops the server and clears the property, so later tests
     * stop reading this file.
     */
    private val server = ApiServer("127.0.0.1", 0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("firebase.remoteconfig.file")
    }

    @Test
    fun segmentsComeFromTheServersSettingsOverTheDefaults() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val repository = RemoteConfigRepository(remoteConfig)
        // Only the defaults are active so far, and they hold a single segment.
        assertEquals(1, repository.getVpnList().size)

        val settings = File.createTempFile("remote-config", ".properties")
        server.writeSettings(settings.toPath())
        // Read at fetch time, so it has to be set before fetchAndActivate.
        System.setProperty("firebase.remoteconfig.file", settings.path)
        remoteConfig.fetchAndActivate()

        val segments = repository.getVpnList()
        // Order matters: main comes before reserve, as the server's settings list them.
        assertEquals(listOf("main", "reserve"), segments.map { it.typeKey })
        assertEquals(server.baseUrl(), remoteConfig.getValue("api_base_url").asString())
    }
}
