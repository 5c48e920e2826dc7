/*
 * Builds the client API URLs by appending fixed paths to one base URL. The base is read from
 * Firebase Remote Config. It also holds three absolute help-config addresses that do not use that
 * base. Every field is final and set only in the constructor, so a changed remote value only shows
 * up in a new instance.
 */
package online.calsarex.client.android.network;

import com.google.firebase.remoteconfig.RemoteConfigKt;

import online.calsarex.client.android.core.BaseUrlRepository;

public final class Endpoints {

    public final String baseUrl;

    public final String mobileRequestUrl;

    public final String rebindKey;

    public final String clientGetAccountData;

    public final String getCountriesList;

    public final String createQuickLogin;

    public final String checkQuickLogin;

    public final String checkChangeServer;

    public final String changeServer;

    public final String appReport;

    public final String githubPath;

    public final String googlePath;

    public final String yandexPath;

    public Endpoints(BaseUrlRepository baseUrlRepository) {
        // The base is read once, under key api_base_url, and every concat below builds on it. It
        // must not end with a slash: a base B yields B + /client-api/v1/countries, so a trailing
        // slash gives a doubled one.
        this.baseUrl = RemoteConfigKt.get(baseUrlRepository.getConfigRepository().getRemoteConfig(), "api_base_url").asString();
        this.mobileRequestUrl = baseUrl.concat("/client-api/v1/get-request");
        // The query flag force_update_device=true is part of the fixed string, so each request to
        // this URL carries it.
        this.rebindKey = baseUrl.concat("/client-api/v1/download-awg-key?force_update_device=true");
        this.clientGetAccountData = baseUrl.concat("/client-api/v1/get-request");
        this.getCountriesList = baseUrl.concat("/client-api/v1/countries");
        this.createQuickLogin = baseUrl.concat("/client-api/v1/create-quick-login");
        this.checkQuickLogin = baseUrl.concat("/client-api/v1/check-quick-login");
        this.checkChangeServer = baseUrl.concat("/client-api/v1/check-change-server");
        this.changeServer = baseUrl.concat("/client-api/v1/change-server");
        this.appReport = baseUrl.concat("/client-api/v1/app-report");
        // These three are absolute addresses, not built from baseUrl, so they stay the same
        // whatever the remote base value is.
        this.githubPath = "https://mirror-one.example/mobile/help-config.json";
        this.googlePath = "https://mirror-two.example/mobile/help-config.json";
        this.yandexPath = "https://mirror-three.example/mobile/help-config.json";
    }
}
