/*
 * Connects the main screen's account, banner, VPN configuration and remote-configured content to
 * the API, the local DataStore and Remote Config. getAccountInfo fetches the account from the
 * server and caches it as LoginInfo. The status checks, banner decisions and
 * updateConnectionConfig all read that cached copy, so they reflect the last successful fetch. The
 * banner methods both decide whether to show and record that they showed, so each call that
 * returns true also changes stored state. getVpnList supplies the proxy types, and both config
 * methods index into it with the saved proxy type index.
 */
package online.calsarex.client.android.main.domain

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import com.google.firebase.remoteconfig.get
import online.calsarex.client.android.core.DataStoreRepository
import online.calsarex.client.android.core.LanguageStore
import online.calsarex.client.android.core.LoginInfo
import online.calsarex.client.android.core.RemoteConfigRepository
import online.calsarex.client.android.main.MainApi
import online.calsarex.client.android.main.data.CountryRepository
import online.calsarex.client.android.main.data.model.CountryDTO
import online.calsarex.client.android.main.data.model.AdWrapperDTO
import online.calsarex.client.android.main.data.model.PoliciesConfigModel
import online.calsarex.client.android.main.presentation.model.AdWrapperVO
import online.calsarex.client.android.main.presentation.model.CountryVO
import online.calsarex.client.android.network.NetworkResult
import online.calsarex.client.android.tunnel.ConfigMapper
import online.calsarex.client.android.uikit.view.Segment
import org.amnezia.awg.config.Config
import vpn.util.splitPathAndQueryParams

class MainUseCase(
    private val api: MainApi,
    val repo: DataStoreRepository,
    private val configMapper: ConfigMapper,
    private val remoteConfig: RemoteConfigRepository,
    val countryRepo: CountryRepository,
    val languageStore: LanguageStore
){
    suspend fun getAccountInfo(): NetworkResult<AccountInfoModel> {
        // A stored request id takes priority; otherwise the cached login data must exist, or the
        // non-null assertion throws.
        val requestId = repo.getRequestId() ?: repo.getLoginData()!!.publicRequestId
        return when (val response = api.getAccountInfo(requestId)) {
            is NetworkResult.Success -> {
                // The server sends an ISO offset timestamp such as 2030-01-01T00:00:00+03:00,
                // which becomes epoch seconds; a missing paidUntil becomes -1.
                val paidUntilInEpochSeconds =
                    if (response.data.paidUntil!=null) ZonedDateTime.parse(response.data.paidUntil, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toEpochSecond() else -1L
                // The cache is overwritten on every success, and the is*User checks below read
                // this copy.
                repo.saveLoginData(
                    LoginInfo(
                        paidUntilInEpochSeconds,
                        response.data.paymentLink,
                        response.data.publicRequestId,
                        response.data.simplifiedStatus,
                        response.data.user
                    )
                )

                // Any status string other than these four, including null, maps to MAGIC.
                val accountStatus = when (response.data.simplifiedStatus) {
                    "blocked" -> Status.BLOCKED
                    "new" -> Status.NEW
                    "paid" -> Status.PAID
                    "trial" -> Status.TRIAL
                    else -> Status.MAGIC
                }

                // A null user gives an empty email rather than null.
                NetworkResult.Success(AccountInfoModel(
                    paidUntilInEpochSeconds,
                    response.data.paidUntil,
                    accountStatus,
                    response.data.user?.email ?: ""
                ))
            }

            is NetworkResult.Error -> {
                // Errors are rebuilt rather than passed through because the result type changes to
                // AccountInfoModel.
                NetworkResult.Error(response.reason, response.message)
            }
            is NetworkResult.Failure -> {
                NetworkResult.Failure(response.code, response.body)
            }
        }
    }

    /**
     * Applies only to guest mode. The banner is shown at most once per stored free day, and only
     * after the free time is used up.
     */
    suspend fun shouldShowDailyLimitNotification(): Boolean {
        if (!repo.isGuestMode()) return false

        // The day is taken in the device's time zone, so a time zone change can shift which day
        // counts as today.
        val today = LocalDate.now(ZoneId.systemDefault()).toEpochDay()
        if (repo.getGuestFreeEpochDay() == today) {
            // For example, 30 free minutes gives 1,800,000 ms as the cap passed to
            // getGuestFreeMillis.
            val maxMs = remoteConfig.getFreeTimeMinutes() * 60_000L
            val remaining = repo.getGuestFreeMillis(maxMs)
            if (remaining > 0L) return false           // ещё есть запас
            if (repo.isDailyLimitBannerShown()) return false
            // The flag is set before returning true, so a second call on the same day returns
            // false.
            repo.setDailyLimitBannerShown(true)      // показываем 1 раз за день
            return true
        } else {
            // новый день
            if (repo.isDailyLimitBannerShown()) repo.setDailyLimitBannerShown(false)
            return false
        }
    }

    suspend fun shouldShowPremiumExpiredNotification(): Boolean {
        val expDisplayed = repo.getLastPremiumExpiredBannerShowTime()
        // 24*60*60*1000 = 86,400,000 ms, so the banner repeats at most once a day. With no stored
        // time yet, this depends on the default value the repository returns.
        val isExpirationPeriodPassed = 24 * 60 * 60 * 1000 + expDisplayed < System.currentTimeMillis()

        val userIsBlocked = isBlockedUser()

        // Only blocked accounts qualify, judged by the cached status.
        val show = userIsBlocked && isExpirationPeriodPassed
        if (show) {
            repo.saveLastPremiumExpiredBannerShowTime(System.currentTimeMillis())
            return true
        }
        return false
    }

    /**
     * This is true once, for a trial user's first session. The session flag is cleared, so later
     * calls return false.
     */
    suspend fun shouldShowPremiumAppliedNotification(): Boolean {
        val trialPeriod = isTrialUser()
        if (!trialPeriod) {
            return false
        }
        val isFirstSession = repo.isUserFirstSession()
        if (!isFirstSession) {
            return false
        }
        repo.saveUserIsNotFirstSession()
        // Recording an ad time here pushes back shouldShowPremiumAd by two days after this banner.
        repo.saveLastPremiumAdShowTime(System.currentTimeMillis())
        return true
    }

    suspend fun shouldShowPremiumAd(): Boolean {
        val adShown = repo.getLastPremiumAdShowTime()
        // 2*24*60*60*1000 = 172,800,000 ms, which is two days between ads.
        val needToShow = adShown + 2 * 24 * 60 * 60 * 1000 < System.currentTimeMillis()

        // Trial users and guests count as not paid; any other cached status, or none, gets no ad.
        val userIsNotPaid = isTrialUser() || repo.isGuestMode()
        if (!userIsNotPaid) {
            return false
        }
        if (needToShow) {
            // The time is saved only when the ad is actually shown.
            repo.saveLastPremiumAdShowTime(System.currentTimeMillis())
            return true
        }
        return false
    }

    suspend fun saveSelectedProxyType(index: Int) {
        repo.saveProxyType(index)
    }

    suspend fun isBlockedUser(): Boolean {
        // This reads the cached LoginInfo without a network call; with no cached data the status
        // is null and both checks return false.
        val data = getSavedSimplifiedStatus()
        return data == "blocked"
    }

    suspend fun isTrialUser(): Boolean {
        val data = getSavedSimplifiedStatus()
        return data == "trial"
    }

    suspend fun getSavedSimplifiedStatus(): String? {
        val data = repo.getLoginData()
        return data?.simplifiedStatus
    }

    suspend fun saveSelectedCountryCode(vo: CountryVO) {
        val code = vo.code
        repo.saveCountryCode(code)
    }

    suspend fun getAnonymousConfig(): Config? {
        val vpnList = getVpnList()
        val vpnSelectedIndex = repo.getSelectedProxyTypeIndex()
        // The saved proxy type index selects an entry in the localized list from getVpnList.
        val options = vpnList[vpnSelectedIndex]
        val path = options.anonymousPath!!

        // Only the path part of anonymousPath is used; any query parameters it carries are dropped
        // and an empty map is sent.
        val parts = splitPathAndQueryParams(path)
        val res = api.getVpnConfig(parts.first, mapOf())
        return when (res) {
            is NetworkResult.Success -> {
                // Any non-success result, whether Error or Failure, yields null.
                return configMapper.parseConfig(res.data)
            }
            else -> null
        }
    }

    suspend fun updateConnectionConfig(selectedCountryCode: String): Config? {
        // getting config

        val info = repo.getLoginData()
        val publicRequestId = info!!.publicRequestId
        val vpnList = getVpnList()
        val vpnSelectedIndex = repo.getSelectedProxyTypeIndex()
        val options = vpnList[vpnSelectedIndex]

        // Query parameters embedded in relativePath are kept, and public_request_id is added on
        // top, replacing any value of the same key.
        val parts = splitPathAndQueryParams(options.relativePath)
        val query: MutableMap<String, String> = parts.second.toMutableMap()
        query["public_request_id"] = publicRequestId
        // The default country sends no iso_country_code, which leaves the choice to the server.
        if (selectedCountryCode != CountryVO.DEFAULT.code){
            query["iso_country_code"] = selectedCountryCode
        }
        val res = api.getVpnConfig(parts.first, query)

        return when (res) {
            is NetworkResult.Success -> {
                return configMapper.parseConfig(res.data)
            }
            else -> null
        }
    }

    /**
     * Returns a new list of the same length and order as the Remote Config list, with each title
     * localized to the app language.
     */
    fun getVpnList():ArrayList<Segment>{
        val segmentList = remoteConfig.getVpnList()
        val localeLang = languageStore.getLanguage()
        val copyOfSegmentList = ArrayList<Segment>()
        segmentList.forEach { segment ->
            val nameString = if(localeLang == "ru"){
                segment.titleLocalized?.ru
            }else{
                segment.titleLocalized?.en
            }

            if (nameString!= null){
                val newSegment = Segment(
                    title =nameString,
                    relativePath =  segment.relativePath,
                    anonymousPath =  segment.anonymousPath,
                    titleLocalized = segment.titleLocalized,
                    typeKey =  segment.typeKey
                )
                copyOfSegmentList.add(newSegment)
            }else{
                // If the chosen localization is missing, the segment is added unchanged with its
                // original title.
                copyOfSegmentList.add(segment)
            }
        }

        return copyOfSegmentList
    }

    fun mapCountries(countries: List<CountryDTO>) = countries.map { CountryVO(it.label, it.code) }

    fun getFallbackAd():AdWrapperVO{
        // This reads the "fallback_ad" Remote Config string as JSON. Unlike getPoliciesDialogInfo,
        // a decoding exception is not caught here and reaches the caller.
        val data = remoteConfig.remoteConfig.get("fallback_ad").asString()
        val adWrapper = remoteConfig.json.decodeFromString(AdWrapperDTO.serializer(), data)
        return AdWrapperVO(
            ad = adWrapper.ad,
            fallbackUrl = adWrapper.fallbackUrl,
            timeout = adWrapper.timeout
        )
    }

    /**
     * Returns null when the policies were already accepted or when the "eula_config" JSON cannot
     * be decoded. Otherwise it returns the dialog text and links.
     */
    suspend fun getPoliciesDialogInfo():PoliciesDomainModel?{
        if (repo.isUserAcceptedPolicies()){
            return null
        }

        val data = remoteConfig.remoteConfig.get("eula_config").asString()
        val policiesInfo = try {
            remoteConfig.json.decodeFromString(PoliciesConfigModel.serializer(), data)
        }catch (e:Exception){
            return null
        }

        return PoliciesDomainModel(
            message = policiesInfo.message,
            termsLink = policiesInfo.termsLink,
            privacyPolicyLink = policiesInfo.privacyPolicyLink
        )
    }


}
