/*
 * Wraps a ProductId. Two flavors are equal exactly when they hold the same ProductId constant, and
 * hashCode derives from that same id, so equals and hashCode stay consistent.
 */
package awg.share.product.config;

public final class BuildFlavor {
    public final ProductId productId;

    public BuildFlavor(ProductId productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BuildFlavor)) {
            return false;
        }
        BuildFlavor that = (BuildFlavor) other;
        return this.productId == that.productId;
    }

    @Override
    public final int hashCode() {
        return this.productId.hashCode() * 31 - 1769851398;
    }

    @Override
    public final String toString() {
        return "BuildFlavor(productId=" + this.productId + ", flavorName=ultaclub)";
    }
}
