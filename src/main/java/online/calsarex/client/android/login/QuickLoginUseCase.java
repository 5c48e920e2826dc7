/*
 * Keeps the login API, remote config, mapper and data store repository passed to its constructor
 * in public final fields; it declares no methods that use them.
 */
package online.calsarex.client.android.login;

import online.calsarex.client.android.core.DataStoreRepository;
import online.calsarex.client.android.core.RemoteConfigRepository;

public final class QuickLoginUseCase {
    public final LoginApi api;
    public final RemoteConfigRepository remoteConfig;
    public final LoginMapper mapper;
    public final DataStoreRepository repo;

    public QuickLoginUseCase(LoginApi api, RemoteConfigRepository remoteConfig, LoginMapper mapper, DataStoreRepository repo) {
        this.api = api;
        this.remoteConfig = remoteConfig;
        this.mapper = mapper;
        this.repo = repo;
    }

}
