package online.calsarex.client.android.changeserver.data

import io.ktor.client.HttpClient
import online.calsarex.client.android.network.Endpoints

/**
 * What the change-server calls need: SupportRepository checks, UseCase.changeServer posts.
 */
class ChangeServerApi(val endpoints: Endpoints, val httpClient: HttpClient)
