package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class LoginGraph implements VpnnDestinations {
    public static final LoginGraph INSTANCE = new LoginGraph();
    /**
     * Must hold a Lazy of KSerializer, since serializer() casts it to one.
     */
    public static final Object $cachedSerializer$delegate;

    static {
        // serializer for this object is created lazily on first use
        // PUBLICATION mode: a race on first access may run the factory more than once, yet one
        // value wins for all callers.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.navigation.LoginGraph", INSTANCE));
    }

    /**
     * Private so INSTANCE stays the single object of this type.
     */
    private LoginGraph() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal to any instance of this type, matching the constant hash.
        return other instanceof LoginGraph;
    }

    @Override
    public final int hashCode() {
        return -170196077;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "LoginGraph";
    }
}
