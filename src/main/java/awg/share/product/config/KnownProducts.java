/*
 * Maps a build flavor name to a product identity, then expands that identity into a full product
 * configuration. resolve normalizes the flavor and looks it up in the flavor-to-id map, and
 * byFlavor feeds it this build's fixed flavor. defaultConfig turns the result into brand info,
 * login type, UI mode, API base URL, support paths and VPN segments. Known products get their own
 * display name and endpoint with awgAndVlessVpnSegments. An unrecognized flavor still gets a
 * usable config, using awgOnlyVpnSegments.
 */
package awg.share.product.config;

import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class KnownProducts {

    public static ProductConfig defaultConfig(ProductIdentity identity) {
        if (identity instanceof ProductIdentity.Known) {
            ProductIdentity.Known that = (ProductIdentity.Known) identity;
            // The switch branches on the enum ordinal, so reordering or inserting ProductId
            // constants changes which brand and endpoint an id receives. An id with an ordinal
            // above 6 reaches the default branch and throws.
            switch (that.id.ordinal()) {
                case 0:
                    // All known products share the login type, UI mode, segment list and the
                    // "app_label" label key. They differ only in display name and API base URL.
                    BrandInfo brandInfo = new BrandInfo("VPN Naruzhu", "app_label");
                    SupportPaths supportPaths = new SupportPaths(that.configSuffix);
                    return new ProductConfig(that, brandInfo, LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.brand-one.example", supportPaths, VpnSegmentKt.awgAndVlessVpnSegments);
                case 1:
                    BrandInfo brandInfo2 = new BrandInfo("UBoost", "app_label");
                    SupportPaths supportPaths2 = new SupportPaths(that.configSuffix);
                    return new ProductConfig(that, brandInfo2, LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.brand-two.example", supportPaths2, VpnSegmentKt.awgAndVlessVpnSegments);
                case 2:
                    BrandInfo brandInfo3 = new BrandInfo("ULTA", "app_label");
                    SupportPaths supportPaths3 = new SupportPaths(that.configSuffix);
                    return new ProductConfig(that, brandInfo3, LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.brand-three.example", supportPaths3, VpnSegmentKt.awgAndVlessVpnSegments);
                case 3:
                    BrandInfo brandInfo4 = new BrandInfo("Sotka", "app_label");
                    SupportPaths supportPaths4 = new SupportPaths(that.configSuffix);
                    return new ProductConfig(that, brandInfo4, LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.brand-four.example", supportPaths4, VpnSegmentKt.awgAndVlessVpnSegments);
                case 4:
                    BrandInfo brandInfo5 = new BrandInfo("VPNeko", "app_label");
                    SupportPaths supportPaths5 = new SupportPaths(that.configSuffix);
                    return new ProductConfig(that, brandInfo5, LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.brand-five.example", supportPaths5, VpnSegmentKt.awgAndVlessVpnSegments);
                case 5:
                    BrandInfo brandInfo6 = new BrandInfo("VPN Peremen", "app_label");
                    SupportPaths supportPaths6 = new SupportPaths(that.configSuffix);
                    return new ProductConfig(that, brandInfo6, LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.brand-six.example", supportPaths6, VpnSegmentKt.awgAndVlessVpnSegments);
                case 6:
                    BrandInfo brandInfo7 = new BrandInfo("NazarLink", "app_label");
                    SupportPaths supportPaths7 = new SupportPaths(that.configSuffix);
                    return new ProductConfig(that, brandInfo7, LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "https://api.brand-seven.example", supportPaths7, VpnSegmentKt.awgAndVlessVpnSegments);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else if (identity instanceof ProductIdentity.UnknownFlavor) {
            ProductIdentity.UnknownFlavor flavor = (ProductIdentity.UnknownFlavor) identity;
            // An unknown flavor uses its flavor name as display name, with a null label key and an
            // empty API base URL.
            BrandInfo brandInfo8 = new BrandInfo(flavor.flavorName, null);
            SupportPaths supportPaths8 = new SupportPaths(flavor.configSuffix);
            return new ProductConfig(flavor, brandInfo8, LoginType.RequestIdEmailOtp.INSTANCE, UiMode.STANDARD, "", supportPaths8, VpnSegmentKt.awgOnlyVpnSegments);
        } else {
            // Any other ProductIdentity subtype, or a null identity, fails both instanceof tests
            // and ends here with an exception.
            throw new NoWhenBranchMatchedException();
        }
    }

    public static ProductIdentity resolve(String buildFlavor, String fallbackBrand, Map<String, ? extends ProductId> map) {
        // Lowercasing with Locale.ROOT keeps the lookup independent of the device locale. For
        // example, "ULTACLUB" and "ultaclub" resolve to the same map key.
        String normalized = buildFlavor.toLowerCase(Locale.ROOT);
        ProductId id = map.get(normalized);
        if (id != null) {
            // A hit carries the id and its brand value. A miss keeps the normalized flavor and the
            // fallback brand, so the caller always gets an identity rather than null.
            return new ProductIdentity.Known(id, id.brand);
        }
        return new ProductIdentity.UnknownFlavor(fallbackBrand, normalized);
    }

    public static ProductIdentity byFlavor() {
        return resolve("ultaclub", "ultaclub", KnownProductsKt.idByFlavor);
    }
}
