/*
 * Wraps one MainApi, fixed at construction in a public final field.
 */
package online.calsarex.client.android.main.data;

import online.calsarex.client.android.main.MainApi;

/**
 * Parameters: MainApi
 */
public final class CountryServerDataSource {

    public final MainApi api;

    public CountryServerDataSource(MainApi api) {
        this.api = api;
    }
}
