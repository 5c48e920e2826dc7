/*
 * Initializes Firebase and sets remote config defaults, then starts Koin with koinApp. It blocks
 * until the device id has been fetched and finally initializes the ads SDK.
 */
package online.calsarex.client.android

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.yandex.mobile.ads.common.MobileAds
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DeviceIdRepository
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ulta.android.client.R

class VpnnApp : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        remoteConfig()
        startKoin {
            androidContext(this@VpnnApp)
            modules(koinApp)
        }

        val deviceIdRepository = get<DeviceIdRepository>()
        // Blocks onCreate until the suspend getDeviceId returns. This must come after startKoin,
        // since get resolves the repository from Koin.
        runBlocking {
            deviceIdRepository.getDeviceId()
        }

        MobileAds.initialize(this) { }
    }

    private fun remoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = remoteConfigSettings {
            // Remote config fetches are throttled to at most one every 600 seconds.
            minimumFetchIntervalInSeconds = 600
        }
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.setConfigSettingsAsync(configSettings)
    }
}
