package online.calsarex.client.android.main

import kotlinx.serialization.Serializable
import online.calsarex.client.android.login.LoginDTO

/** get-request's account, the same one login reads. */
typealias AccountResponse = LoginDTO

/** A key download: the AmneziaWG config text. */
@Serializable
data class ConfigResponse(val config: String)
