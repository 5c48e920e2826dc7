package online.calsarex.client.android.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class NavigateBack implements VpnnDestinations {
    public static final NavigateBack INSTANCE = new NavigateBack();
    /**
     * serializer() casts this to a Lazy of KSerializer, so its type must not change.
     */
    public static final Object $cachedSerializer$delegate;

    static {
        // serializer for this object is created lazily on first use
        // PUBLICATION lets racing threads each run the factory once, but only the first stored
        // result is returned.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.navigation.NavigateBack", INSTANCE));
    }

    /**
     * Private so INSTANCE is the single object of this type.
     */
    private NavigateBack() {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal to any instance of this type, matching the constant hash.
        return other instanceof NavigateBack;
    }

    @Override
    public final int hashCode() {
        return -1306627418;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public final String toString() {
        return "NavigateBack";
    }
}
