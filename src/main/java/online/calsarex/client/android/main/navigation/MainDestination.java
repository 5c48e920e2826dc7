/*
 * Navigation destination with no arguments, exposed as the single INSTANCE and serialized with an
 * ObjectSerializer that writes only its qualified name. equals, hashCode and toString return fixed
 * answers, so the value works as a stable map or back-stack key.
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
public final class MainDestination implements VpnnDestinations {

    public static final MainDestination INSTANCE = new MainDestination();

    // Serializer is created lazily on first use and cached
    public static final Object $cachedSerializer$delegate;

    static {
        // The lambda captures INSTANCE, which is already set because its initializer runs before
        // this static block.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.main.navigation.MainDestination", INSTANCE));
    }

    private MainDestination() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Type check alone decides equality; this final class has no fields to compare.
            return other instanceof MainDestination;
        }
    }

    @Override
    public int hashCode() {
        return -2132779804;
    }

    public KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public String toString() {
        return "MainDestination";
    }

}
