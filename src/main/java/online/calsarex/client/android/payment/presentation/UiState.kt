package online.calsarex.client.android.payment.presentation

/** The account's payment link; a TV shows it as a QR code. */
data class UiState(val url: String, val isTv: Boolean)
