package online.calsarex.client.android.login

/**
 * Action to navigate to main, carrying the code value with it.
 */
data class NavToMain(val code: String) : MagicCodeAction()
