package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class SupportGraph implements VpnnDestinations {
    public static final SupportGraph INSTANCE = new SupportGraph();
    /**
     * serializer() casts this to a Lazy of KSerializer, so its type must not change.
     */
    public static final Object $cachedSerializer$delegate;

    static {
        // serializer for this object is created lazily on first use
        // PUBLICATION mode: concurrent first access may run the factory more than once, but the
        // first stored result is shared.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.navigation.SupportGraph", INSTANCE));
    }

    /**
     * Private so INSTANCE stays the single object of this type.
     */
    private SupportGraph() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal to any instance of this type, matching the constant hash.
        return other instanceof SupportGraph;
    }

    @Override
    public final int hashCode() {
        return -1889702035;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "SupportGraph";
    }
}
