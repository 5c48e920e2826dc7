package online.calsarex.client.android.onboarding

/**
 * What the onboarding magic screen sends to MagicVM.
 */
sealed class MagicAction {
    data object NavToLogin : MagicAction()

    data object OpenTgChannel : MagicAction()

    data object OpenKeyBot : MagicAction()
}
