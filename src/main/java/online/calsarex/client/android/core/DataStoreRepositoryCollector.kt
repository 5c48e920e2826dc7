/*
 * Turns each Preferences snapshot from a DataStore flow into the value of one DataStoreRepository
 * key, picked by the fixed keyIndex, and passes it to the downstream collector. Each upstream
 * snapshot causes exactly one downstream emit, so a snapshot where the key is absent still reaches
 * the downstream, as null.
 */
package online.calsarex.client.android.core

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Collector для преобразования Preferences в конкретные значения
class DataStoreRepositoryCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: DataStoreRepository,
    private val keyIndex: Int
) : FlowCollector<Preferences> {
    /**
     * Preferences.get returns null for a key that is not stored, so, for example, keyIndex 3 with
     * no guest epoch day saved emits null instead of throwing.
     */
    override suspend fun emit(value: Preferences) {
        // keyIndex selects the key. Any id outside 0..17, including negative ones, reads
        // isUserFirstSessionKey, so a new key needs its own numbered branch above else.
        when(keyIndex) {
            0 -> collector.emit(value[repository.freeModeKey])
            1 -> collector.emit(value[repository.countryListKey])
            2 -> collector.emit(value[repository.deviceIdKey])
            3 -> collector.emit(value[repository.guestFreeEpochDayKey])
            4 -> collector.emit(value[repository.guestFreeMillisKey])
            5 -> collector.emit(value[repository.availableUpdateAtKey])
            6 -> collector.emit(value[repository.availableUpdateVersionKey])
            7 -> collector.emit(value[repository.premiumAdShowTimeKey])
            8 -> collector.emit(value[repository.premiumExpiredBannerShowTimeKey])
            9 -> collector.emit(value[repository.loginDataKey])
            10 -> collector.emit(value[repository.peerKey])
            11 -> collector.emit(value[repository.requestIdKey])
            12 -> collector.emit(value[repository.countryCodeKey])
            // Indexes are positional: renumbering or inserting a branch changes which key every
            // existing keyIndex value reads.
            13 -> collector.emit(value[repository.selectedProxyingType])
            14 -> collector.emit(value[repository.isDailyLimitBannerShownKey])
            15 -> collector.emit(value[repository.guestModeKey])
            16 -> collector.emit(value[repository.firstStartKey])
            17 -> collector.emit(value[repository.isUserAcceptPoliciesKey])
            else -> collector.emit(value[repository.isUserFirstSessionKey])
        }
    }
}
