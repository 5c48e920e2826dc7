/*
 * Stateless helpers for decoding headered, zlib-compressed URL-safe Base64 text, comparing dotted
 * version strings, formatting second counts as minutes and seconds, and splitting a URL into path
 * and query parameters. Version comparison rests on parseVersion, whose null result for malformed
 * input makes the comparison answer false.
 */
package vpn.util

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Inflater

import kotlin.time.DurationUnit
import kotlin.time.toDuration

@JvmField
val QT_HEADER = byteArrayOf(0x00, 0x00, 0x00, 0xc3.toByte())

fun decode(encodedText: String): String {
    // Pads to a multiple of four, e.g. length 10 gives (4 - 2) % 4 = 2 '=' characters, length 12
    // gives none.
    val padding = (4 - encodedText.length % 4) % 4
    val sanitized = encodedText + "=".repeat(padding)

    val decodedBytes = Base64.getUrlDecoder().decode(sanitized)

    // Fewer than four bytes fails the same way as a mismatched header.
    if (decodedBytes.size < 4 || !decodedBytes.copyOfRange(0, 4).contentEquals(QT_HEADER)) {
        throw IllegalArgumentException("Invalid header in encoded data.")
    }

    val compressedData = decodedBytes.copyOfRange(4, decodedBytes.size)

    // The default Inflater expects a zlib-wrapped stream after the header.
    return Inflater().run {
        setInput(compressedData)

        val output = ByteArrayOutputStream(compressedData.size)

        val buffer = ByteArray(1024)

        try {
            while (!finished()) {
                val bytesRead = inflate(buffer)
                // Zero output with no input left ends the loop, returning what was inflated so far
                // even if the stream never finished.
                if (bytesRead == 0) {
                    if (needsInput()) {
                        break
                    } else if (needsDictionary()) {
                        throw IllegalArgumentException("Dictionary required")
                    }
                }
                output.write(buffer, 0, bytesRead)
            }
        } catch (e: DataFormatException) {
            // Rethrown as IllegalArgumentException, matching the header and Base64 failures.
            throw IllegalArgumentException("Invalid compressed data.", e)
        } finally {
            output.close()
            // Frees the inflater's native memory on success and failure alike.
            end()
        }
        String(output.toByteArray(), Charsets.UTF_8)
    }
}

fun Int.formatTimeToMinutesSeconds(): String {
    val totalSeconds = this.toDuration(DurationUnit.SECONDS)
    val minutes = totalSeconds.inWholeMinutes
    // e.g. 125 gives 2 and 5, formatted "2:05"; minutes are not capped, so 3600 gives "60:00".
    val seconds = totalSeconds.inWholeSeconds % 60
    return String.format(Locale.getDefault(), "%01d:%02d", minutes, seconds)
}

fun isCurrentVersionLower(currentVersion: String, requiredVersion: String): Boolean {
    val currentParts = parseVersion(currentVersion) ?: return false
    val requiredParts = parseVersion(requiredVersion) ?: return false

    // Missing parts count as 0: "1.2" vs "1.2.0" gives false, "1.2" vs "1.10" gives true since 2 <
    // 10.
    val maxLength = maxOf(currentParts.size, requiredParts.size)

    for (i in 0 until maxLength) {
        val currentPart = if (i in currentParts.indices) currentParts[i] else 0
        val requiredPart = if (i in requiredParts.indices) requiredParts[i] else 0

        if (currentPart < requiredPart) {
            return true
        } else if (currentPart > requiredPart) {
            return false
        }
    }

    return false
}

/**
 * Parses a version string (e.g., "1.2.3", "v1.2.3-beta") into an ArrayList of integers.
 * Strips any leading 'v' and any suffix after a hyphen.
 * Returns null if parsing fails.
 */
fun parseVersion(versionString: String): ArrayList<Int>? {
    // Remove leading 'v', suffixes, and trim whitespace
    val cleanedVersion = versionString.trim().removePrefix("v").substringBefore('-')

    // Inputs such as "v" or "-beta" leave nothing and yield null.
    if (cleanedVersion.isBlank()) {
        return null
    }

    // Any empty or non-numeric part, as in "1..2" or "1.x", makes the whole result null.
    val parts = cleanedVersion.split('.')
    val result = ArrayList<Int>()

    for (partStr in parts) {
        // Attempt to parse each part as an int
        val num = partStr.toIntOrNull() ?: return null
        result.add(num)
    }

    return result
}

/**
 * No percent-decoding; a pair without '=' gets an empty value, empty pairs are skipped, and a
 * repeated key keeps its last value.
 */
fun splitPathAndQueryParams(url: String): Pair<String, Map<String, String>> {
    // limit 2 keeps any later '?' inside the query part.
    val pathAndQuery = url.split("?", limit = 2)

    val path = pathAndQuery[0]

    val queryParamMap = if (pathAndQuery.size > 1) {
        mutableMapOf<String, String>().also {
            pathAndQuery[1].split("&").filter { pair -> pair.isNotEmpty() }.forEach { queryString ->
                val keyAndValue = queryString.split("=", limit = 2)
                it[keyAndValue[0]] = keyAndValue.getOrElse(1) { "" }
            }
        }
    } else {
        mapOf()
    }

    return Pair(path, queryParamMap)
}
