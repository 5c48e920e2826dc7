package online.calsarex.client.android.onboarding

import androidx.compose.ui.focus.FocusRequester

/**
 * Call only after the requester is attached via Modifier.focusRequester, or Compose throws
 * IllegalStateException.
 */
internal fun requestMagicCodeFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
