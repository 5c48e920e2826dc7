/*
 * Holds an Endpoints instance and a Ktor HttpClient as public properties.
 */
package online.calsarex.client.android.support.data

import io.ktor.client.HttpClient
import online.calsarex.client.android.network.Endpoints

class SupportApi(val endpoints: Endpoints, val httpClient: HttpClient)
