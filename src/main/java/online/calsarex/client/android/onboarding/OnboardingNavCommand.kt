package online.calsarex.client.android.onboarding

import online.calsarex.client.android.navigation.NavCommand

/**
 * Commands of the onboarding graph, sent by OnboardingNavigator.
 */
sealed class OnboardingNavCommand : NavCommand() {
    data object NavToMain : OnboardingNavCommand()

    data object NavToLogin : OnboardingNavCommand()

    data object NavToSecond : OnboardingNavCommand()
}
