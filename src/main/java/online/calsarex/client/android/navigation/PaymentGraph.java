package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class PaymentGraph implements VpnnDestinations {
    public static final PaymentGraph INSTANCE = new PaymentGraph();
    /**
     * serializer() casts this back, so it must remain a Lazy of KSerializer.
     */
    public static final Object $cachedSerializer$delegate;

    static {
        // serializer for this object is created lazily on first use
        // PUBLICATION: racing first calls may each create a serializer, but every caller gets the
        // first one stored.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.navigation.PaymentGraph", INSTANCE));
    }

    /**
     * Private so INSTANCE is the only object of this type.
     */
    private PaymentGraph() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any instance of this type is equal, matching the constant hash.
        return other instanceof PaymentGraph;
    }

    @Override
    public final int hashCode() {
        return -842168426;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "PaymentGraph";
    }
}
