/*
 * Groups a cache source, a server source and a data store for country data, each set once by the
 * constructor and exposed as a public final field.
 */
package online.calsarex.client.android.main.data;

import online.calsarex.client.android.core.DataStoreRepository;

public final class CountryRepository {

    public final CountryCacheDataSource cachedDataSource;

    public final CountryServerDataSource serverDataSource;

    public final DataStoreRepository dataStore;

    /**
     * Stores each argument exactly as passed, with no null check and no combining of the sources.
     */
    public CountryRepository(CountryCacheDataSource cachedDataSource, CountryServerDataSource serverDataSource, DataStoreRepository dataStore) {
        this.cachedDataSource = cachedDataSource;
        this.serverDataSource = serverDataSource;
        this.dataStore = dataStore;
    }
}
