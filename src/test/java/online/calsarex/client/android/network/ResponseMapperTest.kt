/*
 * Checks the response mappers on real Ktor responses fetched over OkHttp. ApiServer serves the
 * app's own endpoints and error cases, while a one-off JDK HttpServer returns status codes and
 * bodies chosen by the test. A recognised error body becomes NetworkResult.Error with its
 * ErrorReason and message. An error code the app does not know keeps its message but becomes
 * UNKNOWN. A body with no error object becomes NetworkResult.Failure with the status and the raw
 * text.
 */
package online.calsarex.client.android.network

import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.ApiServer

class ResponseMapperTest {

    private val server = ApiServer("127.0.0.1", 0)
    /**
     * One client per test instance, closed in tearDown together with the server.
     */
    private val client = HttpClient(OkHttp)

    @After
    fun tearDown() {
        client.close()
        server.stop()
    }

    /**
     * Wraps the call in runBlocking, so it can be called from plain tests and from inside
     * runBlocking bodies alike.
     */
    private fun get(path: String) = runBlocking { client.get(server.baseUrl() + "/client-api/v1/" + path) }

    /** Answers every request with status and body, as a server the stand-in can't mimic. */
    private fun answer(status: Int, body: String): NetworkResult<Nothing> {
        // Port 0 asks the system for a free port, which is read back from address.port.
        val raw = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The content length is body.length in chars. The test bodies are ASCII, so it equals the
        // byte count.
        raw.createContext("/") { it.sendResponseHeaders(status, body.length.toLong()); it.responseBody.use { out -> out.write(body.toByteArray()) } }
        raw.start()
        try {
            return runBlocking { client.get("http://127.0.0.1:${raw.address.port}/").mapErrorResponse() }
        } finally {
            raw.stop(0)
        }
    }

    @Test
    fun serverErrorsMapToTheirReasons() = runBlocking {
        val account = server.createAccount()
        assertEquals(NetworkResult.Error(ErrorReason.UNPAID_STATUS, "The account is not paid"),
            get("download-awg-key?public_request_id=${account.publicRequestId}").mapConfigResponse())
        assertEquals(NetworkResult.Error(ErrorReason.REQUEST_NOT_FOUND, "Unknown request x"),
            get("get-request?public_request_id=x").mapAccountResponse())
        // A request without the required parameter gives MISSING_PARAM, and an unknown path gives
        // UNKNOWN.
        assertEquals(ErrorReason.MISSING_PARAM, (get("get-request").mapErrorResponse() as NetworkResult.Error).reason)
        assertEquals(ErrorReason.UNKNOWN, (get("no-such-endpoint").mapErrorResponse() as NetworkResult.Error).reason)

        account.exceedKeyLimit()
        assertEquals(NetworkResult.Error(ErrorReason.KEY_LIMIT_EXCEEDED, "Too many devices use this key"),
            get("get-request?public_request_id=${account.publicRequestId}").mapAccountResponse())

        account.requireUpdate("https://update.example/app")
        assertEquals(NetworkResult.Error(ErrorReason.APP_UPDATE_REQUIRED, "https://update.example/app"),
            get("get-request?public_request_id=${account.publicRequestId}").mapAccountResponse())
    }

    @Test
    fun unknownCodesAndForeignBodies() {
        assertEquals(NetworkResult.Error(ErrorReason.UNKNOWN, "Slow down"),
            answer(429, """{"error":{"code":"RATE_LIMITED","localized_message":"Slow down"}}"""))
        // The lower-case code still maps to INVALID_OTP, and the extra top-level field is ignored.
        assertEquals(NetworkResult.Error(ErrorReason.INVALID_OTP, "Wrong code"),
            answer(400, """{"error":{"code":"invalid_otp","localized_message":"Wrong code"},"extra":1}"""))
        // HTML, or JSON without an error key, is not an error object: the status and the unchanged
        // body come back as Failure.
        assertEquals(NetworkResult.Failure(502, "<html>Bad Gateway</html>"), answer(502, "<html>Bad Gateway</html>"))
        assertEquals(NetworkResult.Failure(500, """{"message":"oops"}"""), answer(500, """{"message":"oops"}"""))
    }

    @Test
    fun successBodiesDecodeIntoTheAppsModels() = runBlocking {
        val account = server.createAccount("a@b.example")
        val login = (get("get-request?public_request_id=${account.publicRequestId}").mapAccountResponse() as NetworkResult.Success).data
        assertEquals(account.publicRequestId, login.publicRequestId)
        // A new account has status "new" and no paid-until date.
        assertEquals("new", login.simplifiedStatus)
        assertEquals(null, login.paidUntil)
        assertEquals("a@b.example", login.user?.email)

        // Paying lets the key download succeed, where the unpaid account got UNPAID_STATUS in the
        // first test.
        account.pay(30)
        val config = get("download-awg-key?public_request_id=${account.publicRequestId}").mapConfigResponse()
        assertTrue((config as NetworkResult.Success).data.config.startsWith("[Interface]"))
    }
}
