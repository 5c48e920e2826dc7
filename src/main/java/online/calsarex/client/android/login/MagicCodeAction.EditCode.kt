package online.calsarex.client.android.login

/**
 * Action carrying the code text; data-class equality compares the code.
 */
data class EditCode(val code: String) : MagicCodeAction()
