/*
 * A stateless singleton navigation destination. Its only object, INSTANCE, is created in the
 * static block. serializer() returns a kotlinx ObjectSerializer for it, which is built lazily on
 * the first call.
 */
package online.calsarex.client.android.keyrebind.navigation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class KeyRebindDestination implements VpnnDestinations {
    public static final KeyRebindDestination INSTANCE;

    public static final Object $cachedSerializer$delegate;
    static {
        INSTANCE = new KeyRebindDestination();
        // With PUBLICATION mode, concurrent first calls may each build a serializer, but every
        // caller receives the single value that gets stored.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.keyrebind.navigation.KeyRebindDestination", INSTANCE));
    }
    /**
     * Private, so INSTANCE is the only object this class creates.
     */
    private KeyRebindDestination() {}
    @Override
    public String toString() {
        return "KeyRebindDestination";
    }
    @Override
    public int hashCode() {
        // Every instance is equal, so a fixed hash keeps hashCode consistent with equals.
        return 970178606;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KeyRebindDestination)) {
            return false;
        }
        return true;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }
}
