/*
 * Drives the tunnel through the app's own Koin graph under Robolectric, with remote config read
 * from settings that the stub API server writes to a temporary file. The main test fetches and
 * parses an AWG config from the server, starts ConnectionService, and raises the tunnel through
 * TunnelManager. It then checks the Go backend, the foreground notification and the quick tile,
 * and brings the tunnel down through the notification's stop action. Two smaller tests cover parse
 * failures and the boot receiver.
 */
package online.calsarex.client.android.tunnel

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import online.calsarex.client.android.BootCompletedReceiver
import online.calsarex.client.android.QuickTileService
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.koinApp
import online.calsarex.client.android.main.ConfigResponse
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.network.mapConfigResponse
import org.amnezia.awg.GoBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ApiServer
import ulta.android.client.R
import vpn.core.tunnel.VpnConfig
import vpn.core.tunnel.VpnTunnelState

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TunnelTest {

    private val server = ApiServer("127.0.0.1", 0)
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private lateinit var tunnelManager: TunnelManager

    @Before
    fun setUp() {
        val settings = File.createTempFile("remote-config", ".properties")
        server.writeSettings(settings.toPath())
        // FirebaseRemoteConfig's load reads its fetched values from the file named by this
        // property, so the property is set before getInstance, setDefaultsAsync and
        // fetchAndActivate run.
        System.setProperty("firebase.remoteconfig.file", settings.path)
        // Must come before setDefaultsAsync, which loads the defaults resource through the context
        // that FirebaseApp keeps.
        FirebaseApp.initializeApp(ctx)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The returned tasks are not awaited; FirebaseRemoteConfig as shown completes them before
        // returning.
        remoteConfig.fetchAndActivate()
        val koin = startKoin {
            androidContext(ctx)
            modules(koinApp)
        }.koin
        tunnelManager = koin.get()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        // Cleared so that a later test does not read the settings file of this test's server.
        System.clearProperty("firebase.remoteconfig.file")
    }

    private fun awaitState(state: VpnTunnelState) = runBlocking {
        // Suspends until the flow emits the given state; after 5 s, withTimeout throws and fails
        // the test.
        withTimeout(5_000) { tunnelManager.tunnelState.first { it == state } }
    }

    @Test
    fun configFromTheServerBringsTheTunnelUpAndTheNotificationsStopActionDown() {
        val account = server.createAccount().apply { pay(30) }
        val segment = RemoteConfigRepository(FirebaseRemoteConfig.getInstance()).getVpnList()[0]
        val response = runBlocking {
            HttpClient(OkHttp).use {
                // relativePath must already hold a query string, because the request id is
                // appended with & rather than ?.
                it.get("${server.baseUrl()}/${segment.relativePath}&public_request_id=${account.publicRequestId}").mapConfigResponse()
            }
        }
        // The cast fails if the request did not succeed, and the !! fails if the body does not
        // parse as a config.
        val config = ConfigMapper().parseConfig((response as NetworkResult.Success).data)!!

        // As the main screen does: the service first, then the tunnel.
        ContextCompat.startForegroundService(ctx, Intent(ctx, ConnectionService::class.java))
        val started = shadowOf(ctx as Application).nextStartedService
        // Built from the recorded intent so that the service sees what startForegroundService
        // sent; the start id is 1 here and 2 for the stop intent later.
        val controller = Robolectric.buildService(ConnectionService::class.java, started).create().startCommand(0, 1)
        tunnelManager.setState(VpnTunnelState.UP, VpnConfig.Awg(config))
        awaitState(VpnTunnelState.UP)

        val backend: AwgBackendAdapter = tunnelManager.backend
        // The adapter's tunnel object is the very one that the Go backend holds as current.
        assertSame(backend.vpnnTunnel, backend.goBackend.currentTunnel)
        // The config that the Go side reports for the live handle includes a public_key line.
        assertTrue(GoBackend.awgGetConfig(backend.goBackend.currentTunnelHandle)!!.contains("public_key="))
        val service = shadowOf(controller.get())
        // 9001 is the notification id that the service passed when it went to the foreground.
        assertEquals(9001, service.lastForegroundNotificationId)

        val tile = Robolectric.buildService(QuickTileService::class.java).create().get()
        tile.onStartListening()
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)

        // The stats loop replaces the text with the traffic figures after 5 s.
        val notifications = shadowOf(ctx.getSystemService(NotificationManager::class.java))
        // The expected text is the traffic string formatted with "0.00 МБ" for both figures; the
        // loop polls every 200 ms, and withTimeout allows 8 s in all.
        val traffic = ctx.getString(R.string.connection_notification_content_with_traffic_message, "0.00 МБ", "0.00 МБ")
        runBlocking {
            withTimeout(8_000) {
                while (shadowOf(notifications.getNotification(9001)).contentText != traffic) delay(200)
            }
        }

        // The first action of the foreground notification is stop; its PendingIntent's saved
        // intent is handed straight to the service as start id 2.
        val stop = shadowOf(service.lastForegroundNotification.actions[0].actionIntent).savedIntent
        controller.withIntent(stop).startCommand(0, 2)
        awaitState(VpnTunnelState.DOWN)
        assertTrue(service.isStoppedBySelf)
        assertNull(backend.goBackend.currentTunnel)
        tile.onStartListening()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
    }

    @Test
    fun textThatIsNoConfigGivesNoConfig() {
        val mapper = ConfigMapper()
        // parseConfig gives null, not an exception, for text that is no config.
        assertNull(mapper.parseConfig(ConfigResponse("<html>502 Bad Gateway</html>")))
        // A bad key throws KeyFormatException, which is no IllegalArgumentException.
        assertNull(mapper.parseConfig(ConfigResponse("[Interface]\nPrivateKey = not-a-key\nAddress = 10.0.0.2/32\n")))
    }

    @Test
    fun bootCompletedAsksTheTileToListen() {
        // Robolectric records no requestListeningState call: this checks that the receiver
        // resolves its Koin dependency and makes the request without failing, and that the tile
        // is declared active, as Android needs for that request.
        BootCompletedReceiver().onReceive(ctx, Intent(Intent.ACTION_BOOT_COMPLETED))
        val tile = ctx.packageManager.getServiceInfo(ComponentName(ctx, QuickTileService::class.java), PackageManager.GET_META_DATA)
        assertTrue(tile.metaData.getBoolean(TileService.META_DATA_ACTIVE_TILE))
    }
}
