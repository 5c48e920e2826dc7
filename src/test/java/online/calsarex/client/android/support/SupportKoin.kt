package online.calsarex.client.android.support

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DeviceIdRepository
import online.calsarex.client.android.koinApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import stubserver.ApiServer
import ulta.android.client.R

/**
 * Remote config "fetched" from the stub server, Koin with the support and change-server
 * definitions, and the device id made as the app's start makes it.
 */
fun startSupportKoin(server: ApiServer) {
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
    runBlocking { GlobalContext.get().get<DeviceIdRepository>().getDeviceId() }
}

fun stopSupportKoin(server: ApiServer) {
    stopKoin()
    server.stop()
    System.clearProperty("firebase.remoteconfig.file")
}
