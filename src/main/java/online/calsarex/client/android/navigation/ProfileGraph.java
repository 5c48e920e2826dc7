package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class ProfileGraph implements VpnnDestinations {
    public static final ProfileGraph INSTANCE = new ProfileGraph();
    /**
     * Must stay a Lazy of KSerializer, since serializer() casts it to one.
     */
    public static final Object $cachedSerializer$delegate;

    static {
        // serializer for this object is created lazily on first use
        // With PUBLICATION, threads racing on first use may run the factory repeatedly, yet all
        // see one stored value.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.navigation.ProfileGraph", INSTANCE));
    }

    /**
     * Private so INSTANCE remains the only object.
     */
    private ProfileGraph() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality by type only, in line with the fixed hash code.
        return other instanceof ProfileGraph;
    }

    @Override
    public final int hashCode() {
        return 878673363;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "ProfileGraph";
    }
}
