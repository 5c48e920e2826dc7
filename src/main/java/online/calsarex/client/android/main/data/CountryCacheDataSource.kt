/*
 * Turns a JSON country list held in DataStoreRepository into CountryDTO objects, and supplies a
 * built-in JSON list when the repository returns an empty string. The only path is
 * getCachedCountryList. It reads the stored string from repo, substitutes mockCountryList if that
 * string is empty, then decodes the result with the default Json instance. No state is kept
 * between calls, so every call reads the repository and parses again.
 */
package online.calsarex.client.android.main.data

import kotlinx.serialization.json.Json

import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.main.data.model.CountryDTO

/**
 * The repository is the sole input, and this class only reads from it. Whatever code stores the
 * country JSON there decides what later calls return.
 */
class CountryCacheDataSource(
    private val repo: DataStoreRepository
) {
    /**
     * Each call returns a newly decoded mutable list, so callers may change it without affecting
     * the repository or later results. Because the function is suspend, it can only be called from
     * a coroutine or another suspend function.
     */
    suspend fun getCachedCountryList(): ArrayList<CountryDTO> {
        // ifEmpty only fires on a string of length zero. A stored "" yields the 35 built-in
        // entries, while "[]" is decoded as it is and gives an empty list. The default Json is
        // strict, so malformed text throws rather than being skipped. So do an element with an
        // unknown key and one missing country_label or iso_country_code. Nothing here catches the
        // exception, so it reaches the caller. The list keeps the order of the JSON array.
        return Json.decodeFromString<ArrayList<CountryDTO>>(repo.getCountryList().ifEmpty { mockCountryList })
    }

    /**
     * The companion holds a single copy of the built-in JSON, shared by every
     * CountryCacheDataSource instance.
     */
    companion object {
        /**
         * A JSON array of 35 objects ordered by iso_country_code, from AE to US. Each object
         * carries exactly the two keys that CountryDTO maps, so it decodes under the same strict
         * rules as stored data. Any edit must keep the concatenated text valid JSON: escaped inner
         * quotes, a comma between objects and none after the last. The "\n" pieces are only
         * whitespace to the parser. Being private, the list is reachable only through
         * getCachedCountryList.
         */
        private val mockCountryList = "[\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE6\uD83C\uDDEA ОАЭ\",\n" +
                "    \"iso_country_code\": \"AE\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE6\uD83C\uDDF2 Армения\",\n" +
                "    \"iso_country_code\": \"AM\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE6\uD83C\uDDF9 Австрия\",\n" +
                "    \"iso_country_code\": \"AT\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE6\uD83C\uDDFA Австралия\",\n" +
                "    \"iso_country_code\": \"AU\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE7\uD83C\uDDEA Бельгия\",\n" +
                "    \"iso_country_code\": \"BE\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE7\uD83C\uDDEC Болгария\",\n" +
                "    \"iso_country_code\": \"BG\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE7\uD83C\uDDF7 Бразилия\",\n" +
                "    \"iso_country_code\": \"BR\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE8\uD83C\uDDE6 Канада\",\n" +
                "    \"iso_country_code\": \"CA\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE8\uD83C\uDDED Швейцария\",\n" +
                "    \"iso_country_code\": \"CH\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE8\uD83C\uDDFF Чехия\",\n" +
                "    \"iso_country_code\": \"CZ\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE9\uD83C\uDDEA Германия\",\n" +
                "    \"iso_country_code\": \"DE\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDE9\uD83C\uDDF0 Дания\",\n" +
                "    \"iso_country_code\": \"DK\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEA\uD83C\uDDEA Эстония\",\n" +
                "    \"iso_country_code\": \"EE\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEA\uD83C\uDDF8 Испания\",\n" +
                "    \"iso_country_code\": \"ES\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEB\uD83C\uDDEE Финляндия\",\n" +
                "    \"iso_country_code\": \"FI\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEB\uD83C\uDDF7 Франция\",\n" +
                "    \"iso_country_code\": \"FR\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEC\uD83C\uDDE7 Великобритания\",\n" +
                "    \"iso_country_code\": \"GB\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEC\uD83C\uDDEA Грузия\",\n" +
                "    \"iso_country_code\": \"GE\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDED\uD83C\uDDF0 Гонконг\",\n" +
                "    \"iso_country_code\": \"HK\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDED\uD83C\uDDFA Венгрия\",\n" +
                "    \"iso_country_code\": \"HU\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEE\uD83C\uDDEA Ирландия\",\n" +
                "    \"iso_country_code\": \"IE\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEE\uD83C\uDDF1 Израиль\",\n" +
                "    \"iso_country_code\": \"IL\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEE\uD83C\uDDF9 Италия\",\n" +
                "    \"iso_country_code\": \"IT\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDEF\uD83C\uDDF5 Япония\",\n" +
                "    \"iso_country_code\": \"JP\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDF0\uD83C\uDDFF Казахстан\",\n" +
                "    \"iso_country_code\": \"KZ\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDF1\uD83C\uDDFB Латвия\",\n" +
                "    \"iso_country_code\": \"LV\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDF3\uD83C\uDDF1 Нидерланды\",\n" +
                "    \"iso_country_code\": \"NL\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDF3\uD83C\uDDF4 Норвегия\",\n" +
                "    \"iso_country_code\": \"NO\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDF5\uD83C\uDDF1 Польша\",\n" +
                "    \"iso_country_code\": \"PL\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDF7\uD83C\uDDF4 Румыния\",\n" +
                "    \"iso_country_code\": \"RO\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDF7\uD83C\uDDF8 Сербия\",\n" +
                "    \"iso_country_code\": \"RS\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDF8\uD83C\uDDEC Сингапур\",\n" +
                "    \"iso_country_code\": \"SG\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDF9\uD83C\uDDF7 Турция\",\n" +
                "    \"iso_country_code\": \"TR\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDFA\uD83C\uDDE6 Украина\",\n" +
                "    \"iso_country_code\": \"UA\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"country_label\": \"\uD83C\uDDFA\uD83C\uDDF8 США\",\n" +
                "    \"iso_country_code\": \"US\"\n" +
                "  }\n" +
                "]"
    }
}
