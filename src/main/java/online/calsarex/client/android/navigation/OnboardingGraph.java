package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class OnboardingGraph implements VpnnDestinations {
    public static final OnboardingGraph INSTANCE = new OnboardingGraph();
    /**
     * Must stay a Lazy of KSerializer, because serializer() casts it back to one.
     */
    public static final Object $cachedSerializer$delegate;

    static {
        // serializer for this object is created lazily on first use
        // In PUBLICATION mode, concurrent first reads may run the factory several times, but all
        // callers then share the first value set.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.navigation.OnboardingGraph", INSTANCE));
    }

    /**
     * Private so INSTANCE stays the only object.
     */
    private OnboardingGraph() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality by type only, consistent with the fixed hash code.
        return other instanceof OnboardingGraph;
    }

    @Override
    public final int hashCode() {
        return 2052536453;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "OnboardingGraph";
    }
}
