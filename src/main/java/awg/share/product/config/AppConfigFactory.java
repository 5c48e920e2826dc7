/*
 * Builds the app configuration by resolving this build's product identity and expanding it into
 * its default product configuration.
 */
package awg.share.product.config;

/**
 * Composition root for {@link AppConfig}.
 */
public final class AppConfigFactory {

    public final AppConfig build() {
        ProductConfig product = KnownProducts.defaultConfig(KnownProducts.byFlavor());
        return new AppConfig(product);
    }
}
