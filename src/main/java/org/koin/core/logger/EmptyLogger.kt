package org.koin.core.logger

import android.util.Log

/**
 * Koin logger. Kind 0 drops every message; any other kind writes
 * messages to Logcat under the "[Koin]" tag.
 */
class EmptyLogger(val kind: Int) : Logger() {
    override fun display(level: Level, msg: MESSAGE) {
        when (kind) {
            0 -> {
                //Nothing to DO
            }
            else -> when (level.ordinal) {
                // Picks the Logcat priority by Level ordinal, so reordering Level entries changes
                // priorities; ordinals past 3 log as error.
                0 -> Log.d(KOIN_TAG, msg)
                1 -> Log.i(KOIN_TAG, msg)
                2 -> Log.w(KOIN_TAG, msg)
                3 -> Log.e(KOIN_TAG, msg)
                else -> Log.e(KOIN_TAG, msg)
            }
        }
    }
}
