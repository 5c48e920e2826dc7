// Stands in for the AmneziaWG library's keys: a 32-byte key read from base64 and written as base64
// or hex.
package org.amnezia.awg.crypto

import java.util.Base64

class Key(private val key: ByteArray) {

    fun toBase64(): String = Base64.getEncoder().encodeToString(key)

    fun toHex() = key.joinToString("") { "%02x".format(it) }

    override fun equals(other: Any?) = other is Key && key.contentEquals(other.key)

    override fun hashCode() = key.contentHashCode()

    companion object {

        @JvmStatic
        fun fromBase64(str: String): Key {
            val key = try {
                Base64.getDecoder().decode(str)
            } catch (e: IllegalArgumentException) {
                throw KeyFormatException()
            }
            if (key.size != 32) throw KeyFormatException()
            return Key(key)
        }
    }
}

/**
 * An interface's keys; only its private key is kept.
 */
class KeyPair(val privateKey: Key)

class KeyFormatException : Exception()
