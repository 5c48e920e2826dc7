/*
 * Decides which update prompt to show by decoding a JSON payload from remote config and comparing
 * the running version against its required and available versions. A required update wins. An
 * available one is offered only when its version differs from the stored one or a day has passed
 * since it was last offered. Returning an Available result stores the current time and version, so
 * each call affects the next.
 */
package online.calsarex.client.android.update.domain

import com.google.firebase.remoteconfig.get
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.LanguageStore
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.update.data.UpdateDataModel
import vpn.util.isCurrentVersionLower

class StartUpdateUseCase(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val languageStore: LanguageStore
) {

    suspend fun getUpdateData(currentVersion: String): UpdateData {
        val now = System.currentTimeMillis()

        // Any failure reading or decoding the parameter yields null, which makes both branches
        // below false and the result None.
        val updateDataModel = try {
            val updateDataString = remoteConfigRepository.remoteConfig.get("update_config_android").asString()
            remoteConfigRepository.json.decodeFromString<UpdateDataModel>(updateDataString)
        } catch (_: Exception) {
            null
        }

        val lastAvailableVersion = dataStoreRepository.getLastAvailableUpdateVersion()
        val lang = languageStore.getLanguage()
        // Example: if it was last shown at 1,000 ms and is called again at 86,401,000 ms, the gap
        // equals 86,400,000 ms (one day), so the same version is offered again.
        val lastAvailableAt = dataStoreRepository.getLastAvailableUpdateAt()

        val updateData = when {

            // A required update takes priority over an available one.
            updateDataModel?.let { requiredUpdateData ->
                isCurrentVersionLower(
                    currentVersion = currentVersion,
                    requiredVersion = requiredUpdateData.requiredVersion
                )
            } == true -> {
                UpdateData.Required(
                    message = resolveLocalizedText(
                        lang = lang,
                        localizedText = updateDataModel.requiredUpdateLocalizedText
                    ),
                    downloadUrl = updateDataModel.requiredDownloadUrl
                )
            }

            // Shown again only for a new version or once a day has passed.
            updateDataModel?.let { availableUpdateData ->
                isCurrentVersionLower(
                    currentVersion = currentVersion,
                    requiredVersion = availableUpdateData.availableVersion
                ) && (availableUpdateData.availableVersion != lastAvailableVersion ||
                        (now - lastAvailableAt) >= 24 * 60 * 60 * 1000L)
            } == true -> {
                UpdateData.Available(
                    message = resolveLocalizedText(
                        lang = lang,
                        localizedText = updateDataModel.availableUpdateLocalizedText
                    ),
                    downloadUrl = updateDataModel.availableDownloadUrl
                )
            }

            else -> UpdateData.None
        }

        // Only Available is persisted, so Required and None leave the daily cooldown untouched.
        // The model is non-null here, so the empty fallback is not reached.
        if (updateData is UpdateData.Available) {
            dataStoreRepository.saveLastAvailableUpdate(
                now,
                updateDataModel?.availableVersion ?: ""
            )
        }

        return updateData
    }


    companion object {
        /**
         * Tries the full tag, then the part before the first hyphen, then English, then empty.
         * Example: " PT-br " becomes "pt-br", then "pt", then "en".
         */
        fun resolveLocalizedText(
            lang: String,
            localizedText: Map<String, String>,
        ): String {
            val normalizedLang = lang.trim().lowercase()
            val baseLang = normalizedLang.substringBefore('-')
            return localizedText[normalizedLang]
                ?: localizedText[baseLang]
                ?: localizedText["en"]
                ?: ""
        }
    }
}
