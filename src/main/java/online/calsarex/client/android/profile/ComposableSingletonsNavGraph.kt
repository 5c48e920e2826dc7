package online.calsarex.client.android.profile

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * variant 0 makes this lambda draw nothing.
 */
internal val navGraphLambda =
  ComposableLambdaImpl(-646688329, NavGraphComposableLambda(0), false)
