/*
 * Registers with Koin a singleton DNS resolver, an OkHttpClient that uses it, and a Ktor
 * HttpClient built on that OkHttpClient. Each request from the HttpClient gets default headers and
 * JSON content negotiation.
 */
package online.calsarex.client.android.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.Dns
import okhttp3.OkHttpClient
import online.calsarex.client.android.core.DeviceIdRepository
import online.calsarex.client.android.core.UserAgentRepository
import org.koin.dsl.module

val networkModule = module {
        // NetworkDns receives the Koin scope, so it can resolve its own dependencies later, at
        // lookup time.
        single<Dns> { NetworkDns(this) }
        single { OkHttpClient.Builder()
        .dns(get<Dns>())
        .build() }
        single { HttpClient(OkHttp) {
        install(DefaultRequest) {
            get<UserAgentRepository>()
            header(HttpHeaders.UserAgent, "ulta-android/1.7.0.80")
            // runBlocking blocks the calling thread until the suspending getDeviceId returns the
            // header value.
            header("X-Device-Id", runBlocking { get<DeviceIdRepository>().getDeviceId() })
            header("X-Supported-Awg-Version", "2.0")
        }
        // Repositories send and read models with setBody() and body().
        install(ContentNegotiation) {
            // The JSON settings come from SafeMapResponseDecoder, which ignores unknown keys in
            // responses.
            json(Json(builderAction = SafeMapResponseDecoder))
        }
        engine {
            // Reusing the preconfigured client makes Ktor requests resolve hosts through
            // NetworkDns.
            preconfigured = get<OkHttpClient>()
        }
    } }
    }
