// Stands in for Firebase Remote Config: defaults come from an XML resource, "fetched" values from
// the Java properties file (UTF-8) named by the system property firebase.remoteconfig.file.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.Properties
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    private var defaults: Map<String, String> = emptyMap()

    private var fetched = Properties()

    /**
     * Reads the defaults XML: <defaultsMap><entry><key>k</key><value>v</value></entry>...
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = FirebaseApp.context.resources.getXml(resourceId)
        val map = HashMap<String, String>()
        var key = ""
        var value = ""
        var text = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> text = ""
                XmlPullParser.TEXT -> text = parser.text
                XmlPullParser.END_TAG -> when (parser.name) {
                    "key" -> key = text
                    "value" -> value = text
                    "entry" -> {
                        map[key] = value
                        value = ""
                    }
                }
            }
        }
        parser.close()
        defaults = map
        load()
        return Tasks.forResult(null)
    }

    /**
     * Ignores the settings and returns a finished task; Firebase applies them, for example the
     * minimum fetch interval.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> =
        Tasks.forResult(null)

    /**
     * Rereads the properties file at once and always reports true; Firebase fetches over the
     * network asynchronously and gives false when the fetched values were already activated.
     */
    fun fetchAndActivate(): Task<Boolean> {
        load()
        return Tasks.forResult(true)
    }

    /**
     * A fetched value wins over a default; a key with neither gives "", 0 or false.
     */
    fun getValue(key: String) =
        FirebaseRemoteConfigValue(fetched.getProperty(key) ?: defaults[key] ?: "")

    fun getBoolean(key: String) = getValue(key).asBoolean()

    private fun load() {
        val properties = Properties()
        System.getProperty("firebase.remoteconfig.file")?.let { path ->
            File(path).reader().use(properties::load)
        }
        fetched = properties
    }

    companion object {

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            instance.load()
            return instance
        }
    }
}

class FirebaseRemoteConfigValue(private val value: String) {

    fun asString() = value

    fun asLong() = value.toLongOrNull() ?: 0L

    fun asBoolean() = value.equals("true", ignoreCase = true) || value == "1"
}

class FirebaseRemoteConfigSettings {

    var minimumFetchIntervalInSeconds = 0L
}
