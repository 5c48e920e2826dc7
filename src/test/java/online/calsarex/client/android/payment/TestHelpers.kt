package online.calsarex.client.android.payment

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.login.LoginApi
import online.calsarex.client.android.login.LoginMapper
import online.calsarex.client.android.network.NetworkResult
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.ApiServer

/** The compose rule's ComponentActivity is not in the app manifest: register it first. */
class RegisterComponentActivity : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}

/** What the magic-code login stores: the key, then the account the server gives for it. */
fun login(account: ApiServer.Account) = runBlocking {
    val koin = GlobalContext.get()
    val repo = koin.get<DataStoreRepository>()
    repo.dataStore.edit { it[repo.apiKey] = account.publicRequestId }
    val dto = LoginApi(koin.get(), koin.get()).getAccountData(account.publicRequestId) as NetworkResult.Success
    repo.saveLoginData(LoginMapper.map(dto.data))
}

/** The app's activity, attached but not started: the screens send their events to it. */
fun singleActivity(): SingleActivity = Robolectric.buildActivity(SingleActivity::class.java).get()
