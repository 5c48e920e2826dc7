/*
 * Adapts a stream of Preferences snapshots into a stream of untyped values by wrapping the
 * downstream collector together with the repository and key index.
 */
package online.calsarex.client.android.core

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val repository: DataStoreRepository,
    // Selects which preference mapping the collector applies to each emission
    private val keyIndex: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each call to collect starts its own collection of the upstream flow.
        upstream.collect(DataStoreRepositoryCollector(collector, repository, keyIndex))
    }
}
