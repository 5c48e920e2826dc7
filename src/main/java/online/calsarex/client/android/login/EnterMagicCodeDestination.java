/*
 * Singleton navigation destination without state. Its static block creates the one INSTANCE and a
 * lazy holder for a kotlinx ObjectSerializer. serializer() then returns that serializer, building
 * it on the first call.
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
public final class EnterMagicCodeDestination implements VpnnDestinations {
    public static final EnterMagicCodeDestination INSTANCE;

    public static final Object $cachedSerializer$delegate;
    static {
        INSTANCE = new EnterMagicCodeDestination();
        // PUBLICATION mode lets racing first calls each run the initializer, but only one stored
        // serializer is handed out to all callers.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.login.EnterMagicCodeDestination", INSTANCE));
    }
    /**
     * The private constructor leaves INSTANCE as the only object created.
     */
    private EnterMagicCodeDestination() {}
    @Override
    public String toString() {
        return "EnterMagicCodeDestination";
    }
    @Override
    public int hashCode() {
        // All instances compare equal, so returning one fixed number satisfies the equals/hashCode
        // contract.
        return 514178555;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EnterMagicCodeDestination)) {
            return false;
        }
        return true;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }
}
