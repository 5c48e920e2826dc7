package online.calsarex.client.android.login

/**
 * What the magic-code login screen sends to MagicViewModel.
 */
sealed class MagicCodeAction {
    /**
     * Action carrying the code text; data-class equality compares the code.
     */
    data class EditCode(val code: String) : MagicCodeAction()

    /**
     * Action to navigate to main, carrying the code value with it.
     */
    data class NavToMain(val code: String) : MagicCodeAction()

    data object OpenTgChannel : MagicCodeAction()

    data object OpenSupportFeature : MagicCodeAction()

    data object OpenKeyBot : MagicCodeAction()
}
