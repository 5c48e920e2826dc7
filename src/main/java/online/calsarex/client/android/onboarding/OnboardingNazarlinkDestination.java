/*
 * A serializable, field-less navigation destination implementing VpnnDestinations, with a single
 * INSTANCE. Its serializer comes from a factory object, is built at most once per successful
 * publication, and is cached in a static holder.
 */
package online.calsarex.client.android.onboarding;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.coroutines.channels.ProduceKt$$ExternalSyntheticLambda0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class OnboardingNazarlinkDestination implements VpnnDestinations {
    
    public static final OnboardingNazarlinkDestination INSTANCE = new OnboardingNazarlinkDestination();

    public static final Object $cachedSerializer$delegate;

    /**
     * The first call triggers the factory; later calls return the stored serializer.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private OnboardingNazarlinkDestination() {
    }

    static {
        ProduceKt$$ExternalSyntheticLambda0 serializerFactory = new ProduceKt$$ExternalSyntheticLambda0(26);
        // PUBLICATION mode allows racing first calls to each run the factory, but every caller
        // then gets the first stored result.
        $cachedSerializer$delegate = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION, serializerFactory);
    }
}
