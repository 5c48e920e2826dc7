package online.calsarex.client.android.support

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.changeserver.data.ChangeServerApi
import online.calsarex.client.android.changeserver.domain.UseCase
import online.calsarex.client.android.changeserver.presentation.ViewModel
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.DeviceIdRepository
import online.calsarex.client.android.core.FeatureFlagsManager
import online.calsarex.client.android.core.GuestRoleUseCase
import online.calsarex.client.android.core.LanguageStore
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.core.coreModule
import online.calsarex.client.android.navigation.Navigator
import online.calsarex.client.android.network.Endpoints
import online.calsarex.client.android.network.networkModule
import online.calsarex.client.android.support.data.SupportApi
import online.calsarex.client.android.support.data.SupportRepository
import online.calsarex.client.android.support.navigation.SupportNavigator
import online.calsarex.client.android.support.presentation.faq.CommonFaqVM
import online.calsarex.client.android.support.presentation.support.CommonSupportVM
import online.calsarex.client.android.tunnel.AwgBackendAdapter
import online.calsarex.client.android.tunnel.TunnelManager
import online.calsarex.client.android.util.ContextUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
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
        modules(coreModule, networkModule, module {
            single { FirebaseRemoteConfig.getInstance() }
            single { RemoteConfigRepository(get()) }
            single { FeatureFlagsManager(get()) }
            single { DataStoreRepository(get()) }
            single { LanguageStore(get()) }
            single { ContextUtils(get(), get()) }
            single { GuestRoleUseCase(get(), get()) }
            single { Endpoints(get()) }
            single { AwgBackendAdapter(androidContext()) }
            single { TunnelManager(get(), get(), get(), get(), get()) }
            single { SupportNavigator() }
            factory { SupportApi(get(), get()) }
            factory { ChangeServerApi(get(), get()) }
            factory { SupportRepository(get(), get()) }
            factory { SupportUseCase(get(), get(), get()) }
            viewModel { CommonFaqVM(get(), get(), get(), get(), get(), get(), get()) }
            viewModel { CommonSupportVM(get(), get(), get(), get(), get()) }
            factory { Navigator() }
            factory { UseCase(get(), get(), get()) }
            viewModel { ViewModel(get(), get(), get()) }
        })
    }
    runBlocking { GlobalContext.get().get<DeviceIdRepository>().getDeviceId() }
}

fun stopSupportKoin(server: ApiServer) {
    stopKoin()
    server.stop()
    System.clearProperty("firebase.remoteconfig.file")
}
