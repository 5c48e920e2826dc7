/*
 * Reads the stored app language code from private shared preferences.
 */
package online.calsarex.client.android.core

import android.content.Context

import java.util.Locale

class LanguageStore(context: Context) {
    val prefs =
        context.getSharedPreferences("app_locale_prefs", Context.MODE_PRIVATE)

    fun getLanguage(): String {
        // Any device language other than Russian falls back to English.
        val defaultLang = if (Locale.getDefault().language == "ru") "ru" else "en"
        return prefs.getString("language", defaultLang) ?: "en"
    }
}
