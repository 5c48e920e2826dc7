/*
 * Immutable holder of the resolved product configuration. Equality and hashing depend only on
 * product, and the flavor shown by toString is fixed text, not a field.
 */
package awg.share.product.config;

public final class AppConfig {
    public final ProductConfig product;

    public AppConfig(ProductConfig product) {
        this.product = product;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppConfig)) {
            return false;
        }
        AppConfig that = (AppConfig) other;
        return this.product.equals(that.product);
    }

    @Override
    public final int hashCode() {
        return this.product.hashCode() * 31 - 1769851398;
    }

    @Override
    public final String toString() {
        return "AppConfig(product=" + this.product + ", buildFlavor=ultaclub)";
    }
}
