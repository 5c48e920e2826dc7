/*
 * A field-less NavCommand subclass, reached through its static instances rather than new
 * construction.
 */
package online.calsarex.client.android.onboarding;

import online.calsarex.client.android.navigation.NavCommand;

public final class OnboardingNavCommand$NavToMain extends NavCommand {

    public static final OnboardingNavCommand$NavToMain INSTANCE = new OnboardingNavCommand$NavToMain();

    public static final OnboardingNavCommand$NavToMain INSTANCE$1 = new OnboardingNavCommand$NavToMain();
}
