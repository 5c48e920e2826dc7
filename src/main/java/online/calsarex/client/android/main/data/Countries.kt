package online.calsarex.client.android.main.data

import kotlinx.coroutines.flow.flow

/**
 * The country list for the selector: the stored list, or the built-in one when none is stored.
 */
fun CountryRepository.getCountries() = flow { emit(cachedDataSource.getCachedCountryList()) }
