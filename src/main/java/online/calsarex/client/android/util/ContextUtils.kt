package online.calsarex.client.android.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import java.util.Locale
import kotlinx.coroutines.delay
import online.calsarex.client.android.core.LanguageStore

class ContextUtils(
    val ctx: Context,
    val languageStore: LanguageStore
) {
    var cachedLanguage: String? = null
    var cachedLocalizedContext: Context? = null

    fun isTv() = ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    // A context in the saved language, which also becomes the default locale (the language
    // label reads it); kept for the get*WithNewContext calls.
    fun updateLocaleContext(base: Context): Context {
        val language = languageStore.getLanguage()
        val config = Configuration(base.resources.configuration)
        val locale = Locale(language)
        Locale.setDefault(locale)
        config.setLocale(locale)
        return base.createConfigurationContext(config).also {
            cachedLanguage = language
            cachedLocalizedContext = it
        }
    }

    private fun localizedContext() =
        cachedLocalizedContext?.takeIf { cachedLanguage == languageStore.getLanguage() }
            ?: updateLocaleContext(ctx)

    fun getStringWithNewContext(resId: Int): String = localizedContext().getString(resId)

    fun getQuantityStringWithNewContext(resId: Int, quantity: Int, vararg args: Any): String =
        localizedContext().resources.getQuantityString(resId, quantity, *args)

    // Returns once the device has an active network again (the FAQ stops the tunnel first).
    suspend fun waitForNetwork() {
        val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        while (manager.activeNetwork == null) delay(200)
    }
}
