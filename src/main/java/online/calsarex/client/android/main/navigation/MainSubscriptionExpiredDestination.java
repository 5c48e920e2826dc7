/*
 * Singleton navigation destination carrying no arguments, serialized with kotlinx.serialization's
 * ObjectSerializer under its full class name. INSTANCE is the value callers pass around, and
 * equals, hashCode and toString give fixed results so it behaves as one stable key.
 */
package online.calsarex.client.android.main.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class MainSubscriptionExpiredDestination implements VpnnDestinations {

    public static final MainSubscriptionExpiredDestination INSTANCE = new MainSubscriptionExpiredDestination();

    // Serializer is created lazily on first use and cached
    public static final Object $cachedSerializer$delegate;

    static {
        // The serializer is bound to INSTANCE, so decoding yields that object rather than a new
        // one.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.main.navigation.MainSubscriptionExpiredDestination", INSTANCE));
    }

    private MainSubscriptionExpiredDestination() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof MainSubscriptionExpiredDestination;
        }
    }

    @Override
    public int hashCode() {
        // Constant hash paired with the type-only equals, so every instance lands in the same
        // bucket.
        return -2081239280;
    }

    public KSerializer serializer() {
        // Reads through the Lazy delegate stored as a plain Object field.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public String toString() {
        return "MainSubscriptionExpiredDestination";
    }

}
