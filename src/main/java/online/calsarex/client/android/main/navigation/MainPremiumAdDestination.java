/*
 * Singleton navigation destination with no arguments, serialized through kotlinx.serialization's
 * ObjectSerializer keyed by its qualified class name. Lookups rely on INSTANCE plus fixed equality
 * and hashing, so any copy obtained by decoding matches the one used to navigate.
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
public final class MainPremiumAdDestination implements VpnnDestinations {

    public static final MainPremiumAdDestination INSTANCE = new MainPremiumAdDestination();

    // Serializer is created lazily on first use and cached
    public static final Object $cachedSerializer$delegate;

    static {
        // With PUBLICATION, racing first reads may each create a serializer, yet all callers see
        // the first one published.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.main.navigation.MainPremiumAdDestination", INSTANCE));
    }

    private MainPremiumAdDestination() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof MainPremiumAdDestination;
        }
    }

    @Override
    public int hashCode() {
        // Constant hash that stays consistent with the type-only equals below.
        return -1307043138;
    }

    public KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public String toString() {
        return "MainPremiumAdDestination";
    }
}
