package online.calsarex.client.android.uikit.view

import online.calsarex.client.android.login.MagicCodeAction

/** Passes an edited text on: as is for variant 0, otherwise wrapped in a magic code edit action. */
class EnterFieldValueChangeLambda(
    @JvmField val onChange: Function1<Any?, Any?>,
    @JvmField val variant: Int,
) : Function1<String, Unit> {

    /**
     * Only variant 0 passes the raw string; any other value, negatives included, wraps it in
     * EditCode.
     */
    override fun invoke(s: String) {
        when (variant) {
            0 -> onChange.invoke(s)
            else -> onChange.invoke(MagicCodeAction.EditCode(s))
        }
    }
}
