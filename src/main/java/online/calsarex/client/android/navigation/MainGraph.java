package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class MainGraph implements VpnnDestinations {
    public static final MainGraph INSTANCE = new MainGraph();
    /**
     * Cast back to Lazy in serializer(), so it must stay a Lazy of KSerializer.
     */
    public static final Object $cachedSerializer$delegate;

    static {
        // serializer for this object is created lazily on first use
        // Under PUBLICATION, concurrent first calls may each build a serializer, but every caller
        // sees the first one stored.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.navigation.MainGraph", INSTANCE));
    }

    /**
     * Private so INSTANCE remains the only object of this type.
     */
    private MainGraph() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality by type only, in line with the fixed hash code.
        return other instanceof MainGraph;
    }

    @Override
    public final int hashCode() {
        return 1856557351;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "MainGraph";
    }
}
