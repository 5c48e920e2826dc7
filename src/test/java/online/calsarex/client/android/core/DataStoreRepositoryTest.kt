/*
 * Checks that DataStoreRepository persists through the process-wide DataStore. Separate instances
 * on one context read what another wrote: the device id, and login data until clearLoginData
 * removes it.
 */
package online.calsarex.client.android.core

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

// A plain Application: these tests need no Koin graph.
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DataStoreRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun deviceIdStaysTheSameAcrossInstances() = runBlocking {
        // No ANDROID_ID: the id is random, so only the store can keep it.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "")
        // Two independent repository pairs. If they match, the second read the stored id rather
        // than making a new random one.
        val first = DeviceIdRepository(DataStoreRepository(context), context).getDeviceId()
        val second = DeviceIdRepository(DataStoreRepository(context), context).getDeviceId()
        assertEquals(first, second)
        // DataStoreRepository alone returns the same stored id.
        assertEquals(first, DataStoreRepository(context).getDeviceId())
    }

    @Test
    fun savedLoginReadsBackAndLogoutClearsIt() = runBlocking {
        val repo = DataStoreRepository(context)
        val info = LoginInfo(1L, "https://pay.example", "request-1", "paid")
        repo.saveLoginData(info)
        // A new instance returns a LoginInfo equal to the one saved.
        assertEquals(info, DataStoreRepository(context).getLoginData())

        repo.clearLoginData()
        assertNull(repo.getLoginData())
        // Clearing the login also leaves the request id unreadable.
        assertNull(repo.getRequestId())
    }
}
