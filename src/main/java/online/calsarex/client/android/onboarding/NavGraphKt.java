package online.calsarex.client.android.onboarding;

public abstract class NavGraphKt {
    /**
     * The onboarding graph opens on the Magic destination, not the First one.
     */
    public static final OnboardingMagicDestination startDestination = OnboardingMagicDestination.INSTANCE;
}
