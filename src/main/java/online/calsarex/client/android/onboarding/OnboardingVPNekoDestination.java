/*
 * A serializable destination object implementing VpnnDestinations, with no fields and a single
 * INSTANCE. Its serializer factory comes from the support data package, and the serializer is
 * built lazily and cached statically.
 */
package online.calsarex.client.android.onboarding;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import online.calsarex.client.android.support.data.Topic$$ExternalSyntheticLambda0;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class OnboardingVPNekoDestination implements VpnnDestinations {

    public static final OnboardingVPNekoDestination INSTANCE = new OnboardingVPNekoDestination();

    public static final Object $cachedSerializer$delegate;

    /**
     * This returns the cached serializer, building it on the first call. The cast holds because
     * the holder is always a Lazy.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    /**
     * The constructor is private; INSTANCE is the only instance.
     */
    private OnboardingVPNekoDestination() {

    }

    static {
        Topic$$ExternalSyntheticLambda0 serializerFactory = new Topic$$ExternalSyntheticLambda0(1);
        // Under PUBLICATION, racing first calls may run the factory more than once, but only the
        // first value is stored.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerFactory);
    }
}
