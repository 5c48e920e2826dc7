/*
 * Collects support-related data from local storage, remote config and the support backend, and
 * reshapes it for the support screen. Each public suspend method reads what it needs from the
 * repositories on its own, so they share no state and can be called in any order. Network calls
 * return NetworkResult, and any non-success outcome becomes null or false instead of an exception.
 */
package online.calsarex.client.android.support

import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.support.data.SupportRepository
import online.calsarex.client.android.support.domain.FaqTopicsDomainModel
import online.calsarex.client.android.support.domain.QuestionDomainModel
import online.calsarex.client.android.support.domain.TopicDomainModel

class SupportUseCase(
    private val dataStoreRepository: DataStoreRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val supportRepository: SupportRepository,
) {

    /**
     * Copies the backend FAQ tree into domain models, topic by topic and question by question. Any
     * non-success result yields null, so callers cannot tell an error from other failures.
     */
    suspend fun getFaqConfig(): FaqTopicsDomainModel? {
        val result = supportRepository.getFaqConfig()
        if (result is NetworkResult.Success) {
            return with(result.data) {
                FaqTopicsDomainModel(
                    mainDescription = mainDescription,
                    topics = topics.mapTo(ArrayList()) {
                        TopicDomainModel(
                            id = it.id,
                            title = it.title,
                            questions = it.questions.mapTo(ArrayList()) { question ->
                                QuestionDomainModel(
                                    id = question.id,
                                    title = question.title,
                                    type = question.type,
                                    text = question.text,
                                    link = question.link
                                )
                            }
                        )
                    }
                )
            }
        }
        return null
    }

    suspend fun getFormattedSupportInfo(): String {
        return with(getSupportInfo()) {
            var result = "deviceId = $deviceId"
            clientIP?.let {
                result += "\nclientIP = $it"
            }
            serverIP?.let {
                result += "\nserverIP = $it"
            }
            result
        }
    }

    suspend fun getSupportInfo(): SupportData {
        // A null peer address leaves both IPs null. The !! on deviceId throws if no device id is
        // stored.
        val peerAddress = dataStoreRepository.getPeerAddress()
        return SupportData(
            bot = remoteConfigRepository.getTgBot(),
            deviceId = dataStoreRepository.getDeviceId()!!,
            serverIP = peerAddress?.serverIP,
            clientIP = peerAddress?.clientIP
        )
    }

    suspend fun getSupportRequestCode(): String? {
        val requestId = dataStoreRepository.getRequestId()
        val response = supportRepository.postSupportRequest(
            requestId = requestId.orEmpty()
        )
        if (response is NetworkResult.Success) {
            return response.data.reportNumber.toString()
        }
        return null
    }

    suspend fun isChangeServerAvailable(): Boolean {
        val selectedIndex = dataStoreRepository.getSelectedProxyTypeIndex().toInt()
        // Assumes the stored index is within the remote VPN list. Otherwise this throws, even when
        // no request id exists.
        val typeKey = remoteConfigRepository.getVpnList()[selectedIndex].typeKey
        // Without a request id this returns false and makes no network call.
        val requestId = dataStoreRepository.getRequestId() ?: return false
        val response = supportRepository.checkChangeServer(
            publicRequestId = requestId,
            keyType = typeKey
        )

        // An error or any other non-success result is reported as unavailable.
        return if (response is NetworkResult.Success) {
            response.data.isAvailable
        } else false
    }

}
