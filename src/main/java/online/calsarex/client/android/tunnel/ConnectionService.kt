/*
 * Keeps a foreground service alive while the tunnel runs and refreshes its ongoing notification
 * with traffic totals. onCreate sets up the notification channel and a shared builder with an
 * open-app tap target and a stop action. onStartCommand either handles that stop action or moves
 * the service to the foreground, then starts a polling loop. The loop reads the backend's current
 * tunnel config every five seconds, parses per-peer counters, sums them and rewrites the
 * notification text. isStarted is shared: it is set after the foreground start, cleared when the
 * collected tunnel state becomes DOWN, and the loop exits once it is false.
 */
package online.calsarex.client.android.tunnel

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.util.ContextUtils

import org.koin.android.ext.android.get

import ulta.android.client.R

import vpn.core.tunnel.VpnTunnelState

class ConnectionService : Service() {

    /**
     * Built once in onCreate and reused by every poll, which changes its content text and rebuilds
     * it, so onStartCommand depends on onCreate having run first.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder
    lateinit var manager: NotificationManager
    
    /**
     * Resolved from Koin when the service object is constructed, so these dependencies must be
     * registered before Android instantiates the service.
     */
    val tunnelManager: TunnelManager = get()
    val contextUtils: ContextUtils = get()
    
    /**
     * Gates the polling loop. It is true only between a successful foreground start and the next
     * DOWN state seen by the collector in onCreate.
     */
    var isStarted = false

    /**
     * SupervisorJob keeps a failing coroutine from cancelling its siblings. The scope lives until
     * onDestroy cancels it.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        // Collects for the service's whole lifetime and acts only on DOWN, which makes the polling
        // loop exit at its next check.
        scope.launch {
            tunnelManager.tunnelState.collect { state ->
                if (state == VpnTunnelState.DOWN && isStarted) {
                    isStarted = false
                }
            }
        }

        manager = getSystemService(android.app.NotificationManager::class.java)!!
        
        // Notification channels exist only from Android O. The channel id must match the one
        // passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = contextUtils.getStringWithNewContext(R.string.connection_notification_channel_name)
            val channel = android.app.NotificationChannel(
                "vpnn service notification",
                channelName,
                android.app.NotificationManager.IMPORTANCE_DEFAULT
            )
            manager.createNotificationChannel(channel)
        }

        val activityIntent = Intent(this, SingleActivity::class.java)
        // Request codes 0 here and 1 for the stop intent keep the two PendingIntents distinct.
        val activityPendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            0, activityIntent,
            PendingIntent.FLAG_IMMUTABLE
        );

        // This intent is delivered back to onStartCommand, which matches the same action string.
        val stopIntent = Intent(this, ConnectionService::class.java).apply {
            action = "ACTION_STOP_VPN"
        }
        val stopPendingIntent = PendingIntent.getService(
            this,
            1, stopIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        notificationBuilder = NotificationCompat.Builder(this, "vpnn service notification")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(contextUtils.getStringWithNewContext(R.string.app_label))
            .setContentText(contextUtils.getStringWithNewContext(R.string.connection_notification_content_message))
            .setSmallIcon(R.drawable.ic_tile)
            .setOngoing(true)
            .setAutoCancel(false)
            .setSilent(true)
            .setContentIntent(activityPendingIntent)
            .addAction(
                R.drawable.stop,
                contextUtils.getStringWithNewContext(R.string.connection_notification_shut_down_action_button_label),
                stopPendingIntent
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops both the state collector and any polling loops.
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Stop path: marks the tunnel DOWN and stops the service. START_NOT_STICKY keeps the
        // system from recreating the service afterwards.
        if (intent?.action == "ACTION_STOP_VPN") {
            tunnelManager.setState(VpnTunnelState.DOWN, null)
            stopSelf()
            return START_NOT_STICKY
        }
        // A failed foreground start is logged and swallowed. isStarted then stays false, so the
        // loop launched below breaks on its first check.
        try {
            val notification = notificationBuilder.build()
            // From API 34 a foreground service type must be given, so special-use is passed there.
            // Q through 13 pass NONE, and older releases use the untyped platform call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceCompat.startForeground(
                    this, 
                    9001, 
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(
                    this,
                    9001,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE
                )
            } else {
                startForeground(9001, notification)
            }
            isStarted = true

            Toast.makeText(
                this,
                contextUtils.getStringWithNewContext(R.string.connection_notification_start_action_toast_message),
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            android.util.Log.e("ConnectionService", "startForeground failed", e)
        }
        // Every start command launches its own loop. Each pass waits 5 s, then reads stats and
        // updates the notification, and the loop breaks once isStarted is false at the top of a
        // pass.
        scope.launch {
            while (true) {
                if (isStarted) {
                    kotlinx.coroutines.delay(5000)

                    val awg = tunnelManager.backend
                    val goBackend = awg.goBackend
                    val tunnel = awg.vpnnTunnel

                    // Inline statistics parsing
                    val peerStatsMap = HashMap<org.amnezia.awg.crypto.Key, org.amnezia.awg.backend.Statistics.PeerStats>()
                    
                    // Stats are read only when the backend's active tunnel is this app's tunnel
                    // and its handle is not -1. Otherwise the map stays empty and both totals are
                    // 0.
                    if (tunnel == goBackend.currentTunnel) {
                        val handle = goBackend.currentTunnelHandle
                        if (handle != -1) {
                            val config = org.amnezia.awg.GoBackend.awgGetConfig(handle)
                            if (config != null) {
                                var rxBytes: Long = 0
                                var txBytes: Long = 0
                                var lastHandshakeMillis: Long = 0
                                var endpoint = ""
                                var peerKey: org.amnezia.awg.crypto.Key? = null
                                // The config is line-based key=value text. Each public_key line
                                // starts a new peer block: it stores the previous peer's counters
                                // in the map and resets them.
                                for (line in config.split("\\n".toRegex()).toTypedArray()) {
                                    if (line.startsWith("public_key=")) {
                                        if (peerKey != null) {
                                            peerStatsMap[peerKey] = org.amnezia.awg.backend.Statistics.PeerStats(rxBytes, txBytes, lastHandshakeMillis, endpoint)
                                        }
                                        rxBytes = 0; txBytes = 0; lastHandshakeMillis = 0; endpoint = ""
                                        peerKey = try {
                                            // substring(11) strips the 11-character "public_key="
                                            // prefix. The remaining 64 hex characters make a
                                            // 32-byte key; any other length, or a bad character,
                                            // throws KeyFormatException, which yields a null key
                                            // so the block's later lines are skipped.
                                            val keyString = line.substring(11).toCharArray()
                                            if (keyString.size != 64) throw org.amnezia.awg.crypto.KeyFormatException()
                                            val keyData = ByteArray(32)
                                            var error = 0
                                            // Constant-time hex decoding
                                            for (i in 0 until 32) {
                                                // Decodes each pair without branching, high digit
                                                // first. For a digit, (c xor '0') - 10 is negative,
                                                // so its shifted mask lets the digit value through.
                                                // For a letter with the case bit cleared, (I-'A')
                                                // xor (I-'G') is negative only for A–F, letting I-55
                                                // through. For example, "1f" gives high 1 and low
                                                // 70-55=15, so the byte is 1*16+15=31.
                                                val highChar = keyString[2 * i].code
                                                val highNum = highChar xor '0'.code
                                                val high = highNum - 10
                                                val highI = highChar and 0x20.inv()
                                                val highStatus = (highI - 'A'.code) xor (highI - 'G'.code)
                                                val lowChar = keyString[2 * i + 1].code
                                                val lowNum = lowChar xor '0'.code
                                                val low = lowNum - 10
                                                val lowI = lowChar and 0x20.inv()
                                                val lowStatus = (lowI - 'A'.code) xor (lowI - 'G'.code)
                                                keyData[i] = ((lowStatus.ushr(8) and 0xff and (lowI - 55)) or (low.ushr(8) and 0xff and lowNum) or
                                                        ((high.ushr(8) and 0xff and highNum) or (highStatus.ushr(8) and 0xff and (highI - 55))) * 16).toByte()
                                                // The masked term is 0xff when either mask matched
                                                // and 0 otherwise. Subtracting 1 gives 254 or -1,
                                                // and only -1 stays nonzero after ushr(8), so any
                                                // invalid character sets error without an early
                                                // exit.
                                                error = error or ((((low or lowStatus).ushr(8) and 0xff) - 1).ushr(8)) or ((((high or highStatus).ushr(8) and 0xff) - 1).ushr(8))
                                            }
                                            if (error != 0) throw org.amnezia.awg.crypto.KeyFormatException()
                                            org.amnezia.awg.crypto.Key(keyData)
                                        } catch (e: org.amnezia.awg.crypto.KeyFormatException) { null }
                                    } else if (line.startsWith("rx_bytes=")) {
                                        // Counters are recorded only while a valid key is current.
                                        // A malformed number resets that counter to 0 instead of
                                        // aborting the parse.
                                        if (peerKey != null) try { rxBytes = line.substring(9).toLong() } catch (_: NumberFormatException) { rxBytes = 0 }
                                    } else if (line.startsWith("endpoint=")) {
                                        if (peerKey != null) try { endpoint = line.substring(9) } catch (_: Exception) { endpoint = "" }
                                    } else if (line.startsWith("tx_bytes=")) {
                                        if (peerKey != null) try { txBytes = line.substring(9).toLong() } catch (_: NumberFormatException) { txBytes = 0 }
                                    } else if (line.startsWith("last_handshake_time_sec=")) {
                                        // Seconds and nanoseconds add into one millisecond value:
                                        // 12 s plus 500000000 ns gives 12500. A bad value on
                                        // either line zeroes the sum.
                                        if (peerKey != null) try { lastHandshakeMillis += line.substring(24).toLong() * 1000 } catch (_: NumberFormatException) { lastHandshakeMillis = 0 }
                                    } else if (line.startsWith("last_handshake_time_nsec=")) {
                                        if (peerKey != null) try { lastHandshakeMillis += line.substring(25).toLong() / 1000000 } catch (_: NumberFormatException) { lastHandshakeMillis = 0 }
                                    }
                                }
                                // Stores the last peer, since no later public_key line remains to
                                // do it.
                                if (peerKey != null) {
                                    peerStatsMap[peerKey] = org.amnezia.awg.backend.Statistics.PeerStats(rxBytes, txBytes, lastHandshakeMillis, endpoint)
                                }
                            }
                        }
                    }
                    
                    // Use peerStatsMap for total traffic
                    val totalRx = peerStatsMap.values.sumOf { it.rxBytes }
                    val totalTx = peerStatsMap.values.sumOf { it.txBytes }

                // В байтах, переводим в MiB
                val rxMb = totalRx.toFloat() / 1024f / 1024f
                // Bytes become MiB through two divisions by 1024: 3145728 bytes gives 3.00.
                val txMb = totalTx.toFloat() / 1024f / 1024f

                // Uses the device locale, so the decimal separator follows it.
                val trafficStr = String.format(
                    java.util.Locale.getDefault(),
                    "%.2f МБ",
                    rxMb
                )
                val txStr = String.format(
                    java.util.Locale.getDefault(),
                    "%.2f МБ",
                    txMb
                )

                // Reusing id 9001 replaces the foreground notification in place. The builder keeps
                // the new text for later builds.
                manager.notify(
                    9001,
                    notificationBuilder
                        .setContentText(
                            String.format(
                                contextUtils.getStringWithNewContext(R.string.connection_notification_content_with_traffic_message),
                                trafficStr,
                                txStr
                            )
                        )
                        .build()
                )
                } else {
                    // Ends this loop. A later start command launches a fresh one.
                    break
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. The redelivered
        // intent is then null, so the normal start path runs.
        return START_STICKY
    }
}
