/*
 * Maps a JSON response's "countries" array onto a list of CountryDTO.
 */
package online.calsarex.client.android.main.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetCountryListResponse(
    @SerialName("countries")
    val countryList: List<CountryDTO>
)
