/*
 * Resolves the UI language from a stored preference, the device locale and a resource list of
 * supported languages, then uses it to pick strings from translation maps. getLanguage re-reads
 * prefs on every call, so a changed preference takes effect on the next lookup.
 */
package awg.share;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;

import ulta.android.client.R;

public final class LanguageStore {
    public final SharedPreferences prefs;
    public final Set<String> supportedLanguages;

    public LanguageStore(Context context) {
        this.prefs = context.getSharedPreferences("app_locale_prefs", Context.MODE_PRIVATE);
        String[] stringArray = context.getResources().getStringArray(R.array.share_supported_languages);
        this.supportedLanguages = ArraysKt.toSet(stringArray);
    }

    public final String getLanguage() {
        String deviceLanguage = Locale.getDefault().getLanguage();
        boolean containsElement = this.supportedLanguages.contains(deviceLanguage);
        // This is the fallback before the preference is read: the device language if supported,
        // otherwise "en", even if the list omits "en". Example: device "de" missing from the list
        // gives "en".
        String validOrEn = containsElement ? deviceLanguage : null;
        if (validOrEn == null) {
            validOrEn = "en";
        }
        // A stored value wins only if it is in the supported list. A supported stored "ru" is
        // returned, while an unsupported "xx" keeps the fallback above.
        String languageFromPrefs = this.prefs.getString("language", validOrEn);
        if (languageFromPrefs != null && this.supportedLanguages.contains(languageFromPrefs)) {
            validOrEn = languageFromPrefs;
        }
        return validOrEn;
    }

    public final String getLocalizedString(Map<String, String> translations) {
        // Lookup order is the current language, then "en", then an empty string, so this never
        // returns null.
        String localized = translations.get(getLanguage());
        if (localized == null) {
            localized = translations.get("en");
            if (localized == null) {
                return "";
            }
        }
        return localized;
    }
}
