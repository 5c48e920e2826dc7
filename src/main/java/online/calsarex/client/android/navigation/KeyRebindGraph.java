package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class KeyRebindGraph implements VpnnDestinations {
    public static final KeyRebindGraph INSTANCE = new KeyRebindGraph();
    /**
     * Holds a kotlin Lazy; serializer() casts it back, so it must stay a Lazy of KSerializer.
     */
    public static final Object $cachedSerializer$delegate;

    static {
        // serializer for this object is created lazily on first use
        // With PUBLICATION, threads racing on first use may each run the factory, but all get the
        // first stored value.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.navigation.KeyRebindGraph", INSTANCE));
    }

    /**
     * Private so INSTANCE is the only object and identity checks hold.
     */
    private KeyRebindGraph() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality by type only, consistent with the fixed hash code.
        return other instanceof KeyRebindGraph;
    }

    @Override
    public final int hashCode() {
        return -1191063667;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "KeyRebindGraph";
    }
}
