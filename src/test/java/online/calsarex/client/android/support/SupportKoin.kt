package online.calsarex.client.android.support

import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.core.DeviceIdRepository
import org.koin.core.context.GlobalContext
import online.calsarex.client.android.startAppKoin
import online.calsarex.client.android.stopAppKoin
import stubserver.ApiServer

/**
 * Remote config "fetched" from the stub server, Koin with the support and change-server
 * definitions, and the device id made as the app's start makes it.
 */
fun startSupportKoin(server: ApiServer) {
    startAppKoin(server)
    runBlocking { GlobalContext.get().get<DeviceIdRepository>().getDeviceId() }
}

fun stopSupportKoin(server: ApiServer) {
    stopAppKoin(server)
}
