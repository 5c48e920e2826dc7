package online.calsarex.client.android

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** Koin as VpnnApp starts it: every definition of koinApp resolves. */
@RunWith(AndroidJUnit4::class)
class KoinGraphTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { StubBackend.start() }
        @AfterClass @JvmStatic fun stopServer() = StubBackend.stop()
    }

    // The view models' DataStore edits on the main looper must end before the next test resets it.
    @After
    fun tearDown() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        for (module in koinApp) {
            for (definition in module.mappings.values.map { it.beanDefinition }) {
                val instance = GlobalContext.get().get<Any>(definition.primaryType, definition.qualifier)
                // Their coroutines would outlive the test and hold the shared DataStore.
                (instance as? ViewModel)?.viewModelScope?.cancel()
            }
        }
    }
}
