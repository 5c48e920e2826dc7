/*
 * Singleton navigation destination with no arguments, encoded by an ObjectSerializer bound to
 * INSTANCE and named by the full class path. Because the serializer decodes back to that same
 * object, restored navigation state compares equal to freshly created routes.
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
public final class MainDailyLimitDestination implements VpnnDestinations {

    /**
     * Only instance available to callers, since the constructor is private.
     */
    public static final MainDailyLimitDestination INSTANCE = new MainDailyLimitDestination();

    // Serializer is created lazily on first use and cached
    public static final Object $cachedSerializer$delegate;

    static {
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.main.navigation.MainDailyLimitDestination", INSTANCE));
    }

    private MainDailyLimitDestination() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof MainDailyLimitDestination;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with equals treating all instances as equal.
        return -629480734;
    }

    public KSerializer serializer() {
        // The delegate is declared as Object, so it is cast to Lazy before getValue returns the
        // serializer.
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public String toString() {
        return "MainDailyLimitDestination";
    }
}
