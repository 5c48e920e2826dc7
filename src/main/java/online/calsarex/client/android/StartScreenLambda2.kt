package online.calsarex.client.android

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

import online.calsarex.client.android.update.domain.UpdateData

/** Sends the download link of a required (0) or available (other) update to [onAction]. */
class StartScreenLambda2 : Function0<Any> {
    /**
     * 0 requires UpdateData.Required. Any other value requires UpdateData.Available.
     */
    @JvmField val variant: Int
    @JvmField val onAction: Function1<Any?, Any?>
    @JvmField val data: UpdateData

    constructor(onAction: Function1<Any?, Any?>, data: UpdateData, variant: Int) {
        this.variant = variant
        this.onAction = onAction
        this.data = data
    }

    override fun invoke(): Any {
        when (variant) {
            0 -> {
                // If data is not the kind variant expects, the cast throws ClassCastException when
                // clicked, not at construction.
                val link = SingleActivityAction.OpenUpdateLink((data as UpdateData.Required).downloadUrl)
                onAction.invoke(link)
            }
            else -> {
                val link = SingleActivityAction.OpenUpdateLink((data as UpdateData.Available).downloadUrl)
                onAction.invoke(link)
            }
        }
        return Unit
    }
}
