package online.calsarex.client.android.tunnel

import online.calsarex.client.android.main.ConfigResponse

import org.amnezia.awg.config.Config

class ConfigMapper {

    /**
     * Null when the text is no valid AmneziaWG config; callers then show error_invalid_vpn_config.
     */
    fun parseConfig(response: ConfigResponse): Config? = try {
        Config.parse(response.config.byteInputStream())
    } catch (e: Exception) {
        null
    }
}
