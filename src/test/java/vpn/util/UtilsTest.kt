/*
 * Unit tests for the version comparison, the magic-code decoding and the config path splitting in
 * vpn.util.
 */
package vpn.util

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.DeflaterOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilsTest {

    /**
     * Builds a code in the form that decode reads: the header bytes, then the zlib-compressed
     * text, all in URL-safe Base64 without padding.
     */
    private fun encode(header: ByteArray, text: String): String {
        val zlib = ByteArrayOutputStream()
        DeflaterOutputStream(zlib).use { it.write(text.toByteArray()) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(header + zlib.toByteArray())
    }

    @Test
    fun versionCompareDecidesTheUpdatePrompt() {
        assertTrue(isCurrentVersionLower("1.7.0.80", "1.7.1"))
        assertTrue(isCurrentVersionLower("v1.7", "1.7.0.81-beta"))
        assertFalse(isCurrentVersionLower("1.7.0.80", "1.7.0.80"))
        assertFalse(isCurrentVersionLower("1.8", "1.7.9.99"))
        assertFalse(isCurrentVersionLower("1.7.0.80", "not a version"))
    }

    @Test
    fun decodeReadsAMagicCodeAndRejectsAForeignHeader() {
        val json = """{"api_key":"abc"}"""
        assertEquals(json, decode(encode(QT_HEADER, json)))
        assertThrows(IllegalArgumentException::class.java) {
            decode(encode(byteArrayOf(1, 2, 3, 4), json))
        }
    }

    @Test
    fun configPathKeepsValuesWithEqualsAndFlagsWithoutOne() {
        // Each pair splits at its first =, so token keeps a=b; flag, which has no =, maps to "",
        // and the trailing & adds no key.
        assertEquals("client-api/v1/download-awg-key" to mapOf("key_type" to "main", "token" to "a=b", "flag" to ""),
            splitPathAndQueryParams("client-api/v1/download-awg-key?key_type=main&token=a=b&flag&"))
    }
}
