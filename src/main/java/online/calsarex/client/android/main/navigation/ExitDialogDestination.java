/*
 * Argument-free navigation destination kept as a singleton and serialized by
 * kotlinx.serialization's ObjectSerializer under its fully qualified class name. Callers share
 * INSTANCE, and equality, hash and text form are fixed so any reference acts as the same value.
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
public final class ExitDialogDestination implements VpnnDestinations {

    public static final ExitDialogDestination INSTANCE = new ExitDialogDestination();

    // Serializer is created lazily on first use and cached
    public static final Object $cachedSerializer$delegate;

    static {
        // PUBLICATION mode lets concurrent first calls each build a serializer, but every caller
        // gets the first value stored.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.main.navigation.ExitDialogDestination", INSTANCE));
    }

    private ExitDialogDestination() {}

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Every ExitDialogDestination counts as equal, which keeps equals consistent with the
            // constant hashCode.
            return other instanceof ExitDialogDestination;
        }
    }

    @Override
    public int hashCode() {
        return 489149751;
    }

    public KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public String toString() {
        return "ExitDialogDestination";
    }
}
