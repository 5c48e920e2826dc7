// Stands in for the AmneziaWG library's Tunnel: what the backend brings up or down and tells of
// the new state.
package org.amnezia.awg.backend

interface Tunnel {

    enum class State { DOWN, UP }

    fun getName(): String

    fun onStateChange(newState: State)
}
