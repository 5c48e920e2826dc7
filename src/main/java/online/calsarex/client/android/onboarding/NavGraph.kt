package online.calsarex.client.android.onboarding

/**
 * The onboarding graph opens on the Magic destination, not the First one.
 */
val startDestination: OnboardingMagicDestination = OnboardingMagicDestination.INSTANCE
