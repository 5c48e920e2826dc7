/*
 * A serializable, field-less destination implementing VpnnDestinations, always used as INSTANCE.
 * Its serializer is created on first use and cached in a static holder.
 */
package online.calsarex.client.android.onboarding;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import vpn.base.navigation.VpnnDestinations;

@Serializable
public final class OnboardingMagicDestination implements VpnnDestinations {

    public static final OnboardingMagicDestination INSTANCE = new OnboardingMagicDestination();

    public static final Object $cachedSerializer$delegate;

    /**
     * The first call runs the lambda below; later calls return the same stored serializer.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) $cachedSerializer$delegate).getValue();
    }

    private OnboardingMagicDestination() {
    
    }

    static {
        // ObjectSerializer writes no fields under the given serial name and decodes back to
        // INSTANCE, so identity survives a round trip. The name is a literal, so renaming the
        // class leaves it unchanged unless it is edited here.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> new ObjectSerializer<>("online.calsarex.client.android.onboarding.OnboardingMagicDestination", INSTANCE));
    }
}
