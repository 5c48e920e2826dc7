package online.calsarex.client.android.login

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import online.calsarex.client.android.koinApp
import org.junit.Assert.assertTrue
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubserver.ApiServer
import ulta.android.client.R

/** Remote config "fetched" from the stub server and Koin with the login and onboarding definitions. */
fun startLoginKoin(server: ApiServer) {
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

fun stopLoginKoin(server: ApiServer) {
    stopKoin()
    server.stop()
    System.clearProperty("firebase.remoteconfig.file")
}

/** Runs the main looper (viewModelScope) until done() holds, for at most ten seconds. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(done())
}
