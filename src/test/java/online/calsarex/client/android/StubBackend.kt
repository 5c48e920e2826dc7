package online.calsarex.client.android

import java.io.File
import stubserver.ApiServer

/**
 * The API server stand-in on a free loopback port, and the remote-config settings that point the
 * app at it. Call [start] before the app is created (a @BeforeClass): VpnnApp reads the settings.
 */
object StubBackend {
    lateinit var server: ApiServer

    fun start(): ApiServer {
        server = ApiServer("127.0.0.1", 0)
        val settings = File.createTempFile("remote-config", ".properties")
        server.writeSettings(settings.toPath())
        System.setProperty("firebase.remoteconfig.file", settings.path)
        return server
    }

    fun stop() {
        server.stop()
        System.clearProperty("firebase.remoteconfig.file")
    }
}
