package online.calsarex.client.android.profile

import androidx.compose.runtime.Composable

/** No action opens the profile; its graph only needs these to exist. */
class ProfileNavigator

@Composable
fun ProfileRoute() {
}
