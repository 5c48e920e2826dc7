/*
 * Reacts to a single Event by calling the matching SingleActivity method, and runs as a
 * two-argument suspend lambda that coroutine code starts with a scope and a continuation. invoke
 * builds a fresh copy through create and drives invokeSuspend once with a success value. The body
 * never suspends, so the event is handled before invoke returns. The variant field fixes which
 * event types lead to a call, and any other event is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package online.calsarex.client.android.main

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import online.calsarex.client.android.SingleActivity
import online.calsarex.client.android.core.Event

// Handles one-off screen events on the activity; variant selects which events are handled.
class CommonMainScreenKtCommonMainScreen21(
    val event: Event,
    val activity: SingleActivity,
    continuation: Continuation<*>?,
    val variant: Int
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Builds a fresh instance with the same event, activity and variant. The value argument is not
     * used.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Every branch copies event and activity. Any variant other than 0 or 1 becomes 2, so a
        // variant of 5 builds a copy with variant 2.
        when (variant) {
            0 -> {
                val activity = activity
                return CommonMainScreenKtCommonMainScreen21(event, activity, completion, 0)
            }
            1 -> {
                val activity = activity
                return CommonMainScreenKtCommonMainScreen21(event, activity, completion, 1)
            }
            else -> {
                val activity = activity
                return CommonMainScreenKtCommonMainScreen21(event, activity, completion, 2)
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = variant
        // Both casts must succeed: any other argument type throws ClassCastException here, before
        // the event is examined. The scope is handed to create, which ignores it.
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        when (id) {
            0 -> {
                val lambda = create(scope, continuation) as CommonMainScreenKtCommonMainScreen21
                val unit = Unit
                // The return value of invokeSuspend is discarded and Unit is returned. Every
                // branch of invokeSuspend itself returns Unit, so nothing is lost.
                lambda.invokeSuspend(Result.success(unit))
                return unit
            }
            1 -> {
                val lambda = create(scope, continuation) as CommonMainScreenKtCommonMainScreen21
                val unit = Unit
                lambda.invokeSuspend(Result.success(unit))
                return unit
            }
            else -> {
                val lambda = create(scope, continuation) as CommonMainScreenKtCommonMainScreen21
                val unit = Unit
                lambda.invokeSuspend(Result.success(unit))
                return unit
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val id = variant
        val unit = Unit
        val event = event
        val activity = activity
        when (id) {
            0 -> {
                // Rethrows the failure carried by result, if there is one, so no activity method
                // runs on a failed resume.
                result.throwOnFailure()
                if (event is Event.OpenTgChannel) {
                    activity.openTgChannel()
                } else if (event is Event.Toast) {
                    activity.showToast(event.messageRes)
                } else if (event is Event.LanguageChanged) {
                    // Only variant 0 reacts to LanguageChanged, and it does so with the platform
                    // recreate call, which restarts the activity.
                    activity.recreate()
                }
                return unit
            }
            1 -> {
                result.throwOnFailure()
                if (event is Event.OpenKeyBot) {
                    activity.openKeyBot()
                } else if (event is Event.Toast) {
                    activity.showToast(event.messageRes)
                } else if (event is Event.CloseApp) {
                    // Only variant 1 reacts to CloseApp, so the same event passed to variant 0 or
                    // 2 does nothing.
                    activity.finish()
                }
                return unit
            }
            else -> {
                result.throwOnFailure()
                // Variant 2 has no Toast case, so a Toast event fails every check and is ignored.
                if (event is Event.OpenTgChannel) {
                    activity.openTgChannel()
                } else if (event is Event.OpenKeyBot) {
                    activity.openKeyBot()
                }
                return unit
            }
        }
    }
}
