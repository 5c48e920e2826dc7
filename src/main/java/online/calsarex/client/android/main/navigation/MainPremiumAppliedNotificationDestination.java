/*
 * Navigation destination with no arguments, kept as one shared INSTANCE and serialized by an
 * ObjectSerializer that records only the qualified class name. Equality depends on type alone and
 * the hash is a constant, so decoded and in-memory references are interchangeable as keys.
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
public final class MainPremiumAppliedNotificationDestination implements VpnnDestinations {

    /**
     * Private constructor makes this the single instance; the serializer also returns it when
     * decoding.
     */
    public static final MainPremiumAppliedNotificationDestination INSTANCE = new MainPremiumAppliedNotificationDestination();

    // Serializer is created lazily on first use and cached
    public static final Object $cachedSerializer$delegate;

    static {
        // PUBLICATION mode permits more than one serializer build under concurrent first access,
        // but only the first stored result is handed out.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.main.navigation.MainPremiumAppliedNotificationDestination", INSTANCE));
    }

    private MainPremiumAppliedNotificationDestination() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // No fields exist, so any object of this class is equal.
            return other instanceof MainPremiumAppliedNotificationDestination;
        }
    }

    @Override
    public int hashCode() {
        return 1839439475;
    }

    public KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    @Override
    public String toString() {
        return "MainPremiumAppliedNotificationDestination";
    }
}
