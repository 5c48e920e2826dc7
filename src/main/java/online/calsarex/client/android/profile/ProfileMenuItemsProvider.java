/*
 * Builds the profile menu for each subscription status from two shared items, support and logout.
 * getMenuItems returns a fresh map on every call. Whether guests see logout is read from the
 * product capabilities at that moment, so a change there shows up on the next call.
 */
package online.calsarex.client.android.profile;

import awg.share.product.config.ProductCapabilitiesImpl;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.builders.ListBuilder;

import okhttp3.MediaType$Companion;

import online.calsarex.client.android.profile.domain.ProfileMenuItemData;
import online.calsarex.client.android.profile.domain.SubscriptionStatus;

import ulta.android.client.R;

public final class ProfileMenuItemsProvider {
    public final ProfileMenuItemData logoutItem;
    public final ProductCapabilitiesImpl productCapabilities;
    public final ProfileMenuItemData supportItem;

    public ProfileMenuItemsProvider(ProductCapabilitiesImpl productCapabilities) {
        this.productCapabilities = productCapabilities;
        // Both items are created once and reused in every list the map holds. The trailing numbers
        // are passed through unchanged.
        this.supportItem = new ProfileMenuItemData(Support.INSTANCE, R.string.profile_menu_support_label, 8);
        this.logoutItem = new ProfileMenuItemData(Logout.INSTANCE, R.string.profile_menu_logout_label, 4);
    }

    public final Map getMenuItems() {
        ListBuilder createListBuilder = MediaType$Companion.createListBuilder();
        ProfileMenuItemData profileMenuItemData = this.supportItem;
        createListBuilder.add(profileMenuItemData);
        // Guests get logout only while a product override is active; otherwise their list holds
        // support alone.
        if (this.productCapabilities.isProductOverrideActive()) {
            createListBuilder.add(this.logoutItem);
        }
        // Every status other than GUEST always gets support followed by logout. A status missing
        // from these five pairs has no entry in the map.
        Map mapOf = MapsKt.mapOf(new Pair[]{new Pair(SubscriptionStatus.GUEST, MediaType$Companion.build(createListBuilder)), new Pair(SubscriptionStatus.TRIAL, MediaType$Companion.listOf(new ProfileMenuItemData[]{profileMenuItemData, this.logoutItem})), new Pair(SubscriptionStatus.PREMIUM, MediaType$Companion.listOf(new ProfileMenuItemData[]{profileMenuItemData, this.logoutItem})), new Pair(SubscriptionStatus.GPAY, MediaType$Companion.listOf(new ProfileMenuItemData[]{profileMenuItemData, this.logoutItem})), new Pair(SubscriptionStatus.EXPIRED, MediaType$Companion.listOf(new ProfileMenuItemData[]{profileMenuItemData, this.logoutItem}))});
        return mapOf;
    }
}
