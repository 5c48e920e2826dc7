package online.calsarex.client.android.login

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.core.LanguageStore
import online.calsarex.client.android.core.MagicConfigDecoder
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.coreModule
import online.calsarex.client.android.network.Endpoints
import online.calsarex.client.android.network.networkModule
import online.calsarex.client.android.onboarding.MagicVM
import online.calsarex.client.android.onboarding.OnboardingNavigator
import online.calsarex.client.android.util.ContextUtils
import org.junit.Assert.assertTrue
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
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
        modules(coreModule, networkModule, module {
            single { FirebaseRemoteConfig.getInstance() }
            single { RemoteConfigRepository(get()) }
            single { FeatureFlagsManager(get()) }
            single { DataStoreRepository(get()) }
            single { LanguageStore(get()) }
            single { ContextUtils(get(), get()) }
            single { Endpoints(get()) }
            single { MagicConfigDecoder() }
            single { LoginNavigator() }
            factory { LoginApi(get(), get()) }
            factory { LoginMapper }
            factory { MagicUseCase(get(), get(), get(), get(), get()) }
            viewModel { MagicViewModel(get(), get(), get()) }
            single { OnboardingNavigator() }
            viewModel { MagicVM(get(), get(), get<OnboardingNavigator>(), get()) }
        })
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
