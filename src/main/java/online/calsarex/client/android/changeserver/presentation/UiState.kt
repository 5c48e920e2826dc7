package online.calsarex.client.android.changeserver.presentation

import ulta.android.client.R

/**
 * title and description are string resources, icon a drawable. While the request runs the modal is
 * hidden and a progress shows instead.
 */
data class UiState(
    val title: Int,
    val description: Int,
    val icon: Int,
    val isError: Boolean,
    val isLoading: Boolean,
    val isModalVisible: Boolean,
) {
    // The modal again, saying what went wrong and without the change button.
    fun toError() = copy(description = R.string.error_server, isError = true, isLoading = false, isModalVisible = true)
}
