/*
 * Forwards a throwable to Crashlytics together with optional custom-key tags and a log message.
 */
package vpn.core

import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseLogger {

    @JvmField
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    @JvmStatic
    fun log(
        t: Throwable,
        tags: Map<String, String>?,
        message: String?,
    ) {
        crashlytics.apply {
            tags?.forEach { (key, value) ->
                setCustomKey(key, value)
            }

            if (message != null) {
                log(message)
            }

            // Recorded last so the keys and log line set above accompany this report.
            recordException(t)
        }
    }
}
