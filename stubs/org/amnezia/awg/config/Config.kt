// Stands in for the AmneziaWG library's config model: parses the wg-quick style text with its AWG
// fields and writes it back as awg-quick text or as UAPI text for the backend.
package org.amnezia.awg.config

import java.io.InputStream
import org.amnezia.awg.crypto.Key
import org.amnezia.awg.crypto.KeyPair

class Config(val `interface`: Interface, val peers: List<Peer>) {

    fun toAwgQuickString() =
        "[Interface]\n" + `interface`.toAwgQuickString() +
            peers.joinToString("") { "\n[Peer]\n" + it.toAwgQuickString() }

    fun toAwgUserspaceString() =
        `interface`.toAwgUserspaceString() + "replace_peers=true\n" +
            peers.joinToString("") { it.toAwgUserspaceString() }

    companion object {

        /**
         * Attribute names are case-insensitive, "#" starts a comment, a repeated attribute adds to
         * the list, and unknown attributes are ignored. A bad key throws KeyFormatException, any
         * other bad text IllegalArgumentException.
         */
        @JvmStatic
        fun parse(stream: InputStream): Config {
            val sections = ArrayList<Pair<String, MutableMap<String, String>>>()
            stream.bufferedReader().forEachLine { raw ->
                val line = raw.substringBefore('#').trim()
                if (line.startsWith("[")) {
                    sections.add(line.lowercase() to HashMap())
                } else if (line.isNotEmpty()) {
                    val attribute = sections.lastOrNull()?.second
                    if (attribute == null || '=' !in line) bad(line)
                    attribute.merge(
                        line.substringBefore('=').trim().lowercase(),
                        line.substringAfter('=').trim(),
                    ) { old, new -> "$old, $new" }
                }
            }
            var `interface`: Interface? = null
            val peers = ArrayList<Peer>()
            for ((name, attributes) in sections) {
                when (name) {
                    "[interface]" -> `interface` = Interface(attributes)
                    "[peer]" -> peers.add(Peer(attributes))
                    else -> bad(name)
                }
            }
            return Config(`interface` ?: bad("no [Interface]"), peers)
        }
    }
}

class Interface internal constructor(attributes: Map<String, String>) {

    val keyPair = KeyPair(Key.fromBase64(attributes["privatekey"] ?: bad("no PrivateKey")))

    val addresses = list(attributes["address"]).onEach(::network)

    val dnsServers = list(attributes["dns"])

    val listenPort = attributes["listenport"]?.toInt()

    val mtu = attributes["mtu"]?.toInt()

    /**
     * The AWG fields present, in AWG_FIELDS order: J and S numbers, H numbers or ranges "a-b",
     * I packet tags as written.
     */
    val awgFields = AWG_FIELDS.mapNotNull { name ->
        attributes[name.lowercase()]?.let { value ->
            if (name[0] != 'I') value.split('-').forEach { it.toLong() }
            name to value
        }
    }.toMap()

    internal fun toAwgQuickString() = buildString {
        if (addresses.isNotEmpty()) append("Address = ${addresses.joinToString(", ")}\n")
        if (dnsServers.isNotEmpty()) append("DNS = ${dnsServers.joinToString(", ")}\n")
        listenPort?.let { append("ListenPort = $it\n") }
        mtu?.let { append("MTU = $it\n") }
        append("PrivateKey = ${keyPair.privateKey.toBase64()}\n")
        awgFields.forEach { (name, value) -> append("$name = $value\n") }
    }

    internal fun toAwgUserspaceString() = buildString {
        append("private_key=${keyPair.privateKey.toHex()}\n")
        listenPort?.let { append("listen_port=$it\n") }
        awgFields.forEach { (name, value) -> append("${name.lowercase()}=$value\n") }
    }
}

class Peer internal constructor(attributes: Map<String, String>) {

    val publicKey = Key.fromBase64(attributes["publickey"] ?: bad("no PublicKey"))

    val presharedKey = attributes["presharedkey"]?.let(Key::fromBase64)

    /**
     * host:port or [v6]:port, as written.
     */
    val endpoint = attributes["endpoint"]?.also {
        if (it.substringAfterLast(':', "").toIntOrNull() !in 0..65535 || it.startsWith(':')) bad(it)
    }

    val allowedIps = list(attributes["allowedips"]).onEach(::network)

    val persistentKeepalive = attributes["persistentkeepalive"]?.toInt()

    internal fun toAwgQuickString() = buildString {
        append("PublicKey = ${publicKey.toBase64()}\n")
        presharedKey?.let { append("PresharedKey = ${it.toBase64()}\n") }
        if (allowedIps.isNotEmpty()) append("AllowedIPs = ${allowedIps.joinToString(", ")}\n")
        endpoint?.let { append("Endpoint = $it\n") }
        persistentKeepalive?.let { append("PersistentKeepalive = $it\n") }
    }

    internal fun toAwgUserspaceString() = buildString {
        append("public_key=${publicKey.toHex()}\n")
        presharedKey?.let { append("preshared_key=${it.toHex()}\n") }
        endpoint?.let { append("endpoint=$it\n") }
        persistentKeepalive?.let { append("persistent_keepalive_interval=$it\n") }
        append("replace_allowed_ips=true\n")
        allowedIps.forEach { append("allowed_ip=$it\n") }
    }
}

private val AWG_FIELDS = listOf(
    "Jc", "Jmin", "Jmax", "S1", "S2", "S3", "S4", "H1", "H2", "H3", "H4", "I1", "I2", "I3", "I4", "I5",
)

private fun bad(text: String): Nothing = throw IllegalArgumentException("Bad config: $text")

private fun list(value: String?) =
    value?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

/**
 * An IPv4 or IPv6 address with an optional /prefix.
 */
private fun network(text: String) {
    val address = text.substringBefore('/')
    val ok = if (':' in address) {
        address.all { it == ':' || it == '.' || Character.digit(it, 16) >= 0 }
    } else {
        address.split('.').let { parts -> parts.size == 4 && parts.all { it.toIntOrNull() in 0..255 } }
    }
    if (!ok || '/' in text && text.substringAfter('/').toIntOrNull() == null) bad(text)
}
