package online.calsarex.client.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.datastore.preferences.core.edit
import java.io.File
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.DeviceIdRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import stubserver.ApiServer
import ulta.android.client.R

/**
 * The API server stand-in on a free loopback port, and the remote-config settings that point the
 * app at it. Call [start] before the app is created (a @BeforeClass): VpnnApp reads the settings.
 */
object StubBackend {
    lateinit var server: ApiServer

    fun start(): ApiServer {
        server = ApiServer("127.0.0.1", 0)
        val settings = File.createTempFile("remote-config", ".properties")
        server.writeSettings(settings.toPath())
        System.setProperty("firebase.remoteconfig.file", settings.path)
        return server
    }

    fun stop() {
        server.stop()
        System.clearProperty("firebase.remoteconfig.file")
    }
}

/**
 * For tests that run on a plain Application: remote config "fetched" from [server] and Koin with
 * the app's koinApp, as VpnnApp would start them.
 */
fun startAppKoin(server: ApiServer) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val settings = File.createTempFile("remote-config", ".properties")
    server.writeSettings(settings.toPath())
    System.setProperty("firebase.remoteconfig.file", settings.path)
    FirebaseApp.initializeApp(app)
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    startKoin {
        androidContext(app)
        modules(koinApp)
    }
}

/** [startAppKoin], then the DataStore emptied: no login, as on a first start. */
fun startAppKoinWithEmptyDataStore(server: ApiServer) {
    startAppKoin(server)
    runBlocking { GlobalContext.get().get<DataStoreRepository>().dataStore.edit { it.clear() } }
}

/** [startAppKoin], then the device id made as the app's start makes it. */
fun startAppKoinWithDeviceId(server: ApiServer) {
    startAppKoin(server)
    runBlocking { GlobalContext.get().get<DeviceIdRepository>().getDeviceId() }
}

fun stopAppKoin(server: ApiServer) {
    stopKoin()
    server.stop()
    System.clearProperty("firebase.remoteconfig.file")
}
