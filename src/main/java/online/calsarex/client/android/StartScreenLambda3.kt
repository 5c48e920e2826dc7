/*
 * When invoked, sends one fixed action object, chosen by variant, to a captured action handler and
 * returns Unit. Each instance is a no-argument callback, and the variants cover actions for the
 * start update and for the change-server, key-rebind, magic-code, main, onboarding, payment and
 * support features.
 */
package online.calsarex.client.android

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

import online.calsarex.client.android.changeserver.presentation.ChangeServerAction
import online.calsarex.client.android.keyrebind.presentation.KeyRebindAction
import online.calsarex.client.android.login.MagicCodeAction
import online.calsarex.client.android.main.presentation.base.MainAction
import online.calsarex.client.android.onboarding.MagicAction
import online.calsarex.client.android.payment.presentation.PaymentAction
import online.calsarex.client.android.support.SupportAction

/** Sends a fixed action, selected by [variant], to [onAction]. */
class StartScreenLambda3 : Function0<Any> {
    /**
     * Values 0 to 28 each have their own case. Every other value, negatives included, sends
     * SupportAction.BackAction.
     */
    @JvmField val variant: Int
    @JvmField val onAction: Function1<Any?, Any?>

    constructor(onAction: Function1<Any?, Any?>, variant: Int) {
        this.variant = variant
        this.onAction = onAction
    }

    /**
     * onAction is called synchronously and its result is discarded.
     */
    override fun invoke(): Any {
        when (variant) {
            0 -> onAction.invoke(SingleActivityAction.DismissStartUpdate)
            // 1 and 4 send the same Close action, as do 11 and 17, 12 and 18, and 19 and 21.
            // Editing one case of a pair leaves its twin unchanged.
            1 -> onAction.invoke(ChangeServerAction.Close)
            2 -> onAction.invoke(ChangeServerAction.ChangeServer)
            3 -> onAction.invoke(ChangeServerAction.Support)
            4 -> onAction.invoke(ChangeServerAction.Close)
            5 -> onAction.invoke(KeyRebindAction.Close)
            6 -> onAction.invoke(KeyRebindAction.OpenKeyBot)
            7 -> onAction.invoke(KeyRebindAction.Rebind)
            8 -> onAction.invoke(MagicCodeAction.OpenTgChannel)
            9 -> onAction.invoke(MagicCodeAction.OpenSupportFeature)
            10 -> onAction.invoke(MagicCodeAction.OpenKeyBot)
            11 -> onAction.invoke(MainAction.NavigateToPayment)
            12 -> onAction.invoke(MainAction.NavigateToSupport)
            13 -> onAction.invoke(MainAction.OpenTgChannel)
            14 -> onAction.invoke(MainAction.ToggleLanguage)
            15 -> onAction.invoke(MainAction.OnConnectButtonClick)
            16 -> onAction.invoke(MainAction.ShowExitDialog)
            17 -> onAction.invoke(MainAction.NavigateToPayment)
            18 -> onAction.invoke(MainAction.NavigateToSupport)
            19 -> onAction.invoke(MainAction.CloseExitDialog)
            20 -> onAction.invoke(MainAction.LogOut)
            21 -> onAction.invoke(MainAction.CloseExitDialog)
            22 -> onAction.invoke(MagicAction.OpenTgChannel)
            23 -> onAction.invoke(MagicAction.OpenKeyBot)
            24 -> onAction.invoke(MagicAction.NavToLogin)
            25 -> onAction.invoke(PaymentAction.ConfirmPayment)
            26 -> onAction.invoke(PaymentAction.Close)
            27 -> onAction.invoke(SupportAction.NavigateToChangeServer)
            28 -> onAction.invoke(SupportAction.RequestSupport)
            else -> onAction.invoke(SupportAction.BackAction)
        }
        return Unit
    }
}
