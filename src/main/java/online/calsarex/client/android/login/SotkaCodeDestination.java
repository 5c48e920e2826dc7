/*
 * Singleton navigation destination with no state. The static block creates INSTANCE and stores a
 * lazy value. serializer() casts that value to Lazy and returns its content as a KSerializer.
 */
package online.calsarex.client.android.login;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.coroutines.channels.ProduceKt$$ExternalSyntheticLambda0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class SotkaCodeDestination implements VpnnDestinations {
    public static final SotkaCodeDestination INSTANCE;

    public static final Object $cachedSerializer$delegate;
    static {
        INSTANCE = new SotkaCodeDestination();
        // PUBLICATION mode allows several first callers to run the initializer concurrently, but
        // all of them get back the single value that is stored.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProduceKt$$ExternalSyntheticLambda0(7));
    }
    /**
     * Private, so this class creates no object other than INSTANCE.
     */
    private SotkaCodeDestination() {}
    @Override
    public String toString() {
        return "SotkaCodeDestination";
    }
    @Override
    public int hashCode() {
        // Every instance is equal to every other, so a fixed hash is consistent with equals.
        return 84298532;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SotkaCodeDestination)) {
            return false;
        }
        return true;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }
}
