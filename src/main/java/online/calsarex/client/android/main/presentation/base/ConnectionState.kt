/*
 * States of the connect button; a tunnel state maps only to UP or DOWN.
 */
package online.calsarex.client.android.main.presentation.base

enum class ConnectionState {
    UP,
    DOWN,
    TOGGLE,
    ERROR,
}
