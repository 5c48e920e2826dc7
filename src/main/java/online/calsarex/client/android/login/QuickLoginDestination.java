/*
 * Stateless singleton destination for navigation. The static block makes INSTANCE and a lazily
 * built kotlinx ObjectSerializer for it, and serializer() returns that cached serializer.
 */
package online.calsarex.client.android.login;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class QuickLoginDestination implements VpnnDestinations {
    public static final QuickLoginDestination INSTANCE;

    public static final Object $cachedSerializer$delegate;
    static {
        INSTANCE = new QuickLoginDestination();
        // In PUBLICATION mode several threads may build a serializer on the first call, yet all of
        // them receive the one value that is kept.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.login.QuickLoginDestination", INSTANCE));
    }
    /**
     * A private constructor keeps INSTANCE as the sole object.
     */
    private QuickLoginDestination() {}
    @Override
    public String toString() {
        return "QuickLoginDestination";
    }
    @Override
    public int hashCode() {
        // Since any two instances are equal, a constant hash keeps hashCode consistent with
        // equals.
        return 245057793;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuickLoginDestination)) {
            return false;
        }
        return true;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }
}
