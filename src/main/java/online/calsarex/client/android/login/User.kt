/*
 * A serializable user whose email is null when the field is missing.
 */
package online.calsarex.client.android.login

import kotlinx.serialization.Serializable

@Serializable
data class User(val email: String? = null)
