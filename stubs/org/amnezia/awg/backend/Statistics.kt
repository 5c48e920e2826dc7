// Stands in for the AmneziaWG library's statistics: one peer's traffic figures.
package org.amnezia.awg.backend

class Statistics {

    data class PeerStats(
        val rxBytes: Long,
        val txBytes: Long,
        val latestHandshakeEpochMillis: Long,
        val endpoint: String,
    )
}
