/*
 * Holds an immutable snapshot of the main screen: connection state, subscription data, ad bottom
 * bar and policy sheet fields. The class is not a data class, so copy, equals, hashCode and
 * toString are written by hand, and all four must be updated when a field is added. Changes go
 * through copy, which returns a new instance with only the named fields replaced;
 * setConnectionState uses copy to fulfil BaseMainState. equals compares all fifteen fields, and
 * hashCode folds the same fifteen plus two constant false values, so equal states hash alike.
 */
package online.calsarex.client.android.main.vpneko

import online.calsarex.client.android.main.presentation.base.BaseMainState
import online.calsarex.client.android.main.presentation.base.ConnectionState
import online.calsarex.client.android.main.presentation.model.AdWrapperVO

/**
 * Every property is a read-only val, so the only way to change a value is to build a new instance,
 * normally through copy.
 */
class VPNekoMainScreenState(
    val connectionState: ConnectionState,
    val appVersionLabel: String,
    val isConnectButtonEnabled: Boolean,
    val subscriptionDataLoaded: Boolean,
    val subscriptionDaysLeft: Int,
    val subscriptionExpireDateLabel: String,
    val subscriptionStatus: SubscriptionStatus,
    val showAdsBottomBar: Boolean,
    val adsTimer: String,
    val loadingAd: Boolean,
    val adWrapper: AdWrapperVO?,
    val isPolicyBottomSheetVisible: Boolean,
    val privacyPolicyAgreementSheetMessage: String,
    val termsLink: String,
    val privacyPolicyLink: String
) : BaseMainState() {

    /**
     * Each parameter defaults to the current value, so copy(loadingAd = true) gives a state equal
     * to this one except for loadingAd. Arguments are passed by position in constructor order, so
     * reordering the constructor must be mirrored here.
     */
    fun copy(
        connectionState: ConnectionState = this.connectionState,
        appVersionLabel: String = this.appVersionLabel,
        isConnectButtonEnabled: Boolean = this.isConnectButtonEnabled,
        subscriptionDataLoaded: Boolean = this.subscriptionDataLoaded,
        subscriptionDaysLeft: Int = this.subscriptionDaysLeft,
        subscriptionExpireDateLabel: String = this.subscriptionExpireDateLabel,
        subscriptionStatus: SubscriptionStatus = this.subscriptionStatus,
        showAdsBottomBar: Boolean = this.showAdsBottomBar,
        adsTimer: String = this.adsTimer,
        loadingAd: Boolean = this.loadingAd,
        adWrapper: AdWrapperVO? = this.adWrapper,
        isPolicyBottomSheetVisible: Boolean = this.isPolicyBottomSheetVisible,
        privacyPolicyAgreementSheetMessage: String = this.privacyPolicyAgreementSheetMessage,
        termsLink: String = this.termsLink,
        privacyPolicyLink: String = this.privacyPolicyLink
    ) = VPNekoMainScreenState(
        connectionState,
        appVersionLabel,
        isConnectButtonEnabled,
        subscriptionDataLoaded,
        subscriptionDaysLeft,
        subscriptionExpireDateLabel,
        subscriptionStatus,
        showAdsBottomBar,
        adsTimer,
        loadingAd,
        adWrapper,
        isPolicyBottomSheetVisible,
        privacyPolicyAgreementSheetMessage,
        termsLink,
        privacyPolicyLink
    )



    /**
     * Leaves the receiver unchanged and is declared to return BaseMainState, so a caller that
     * needs VPNekoMainScreenState must cast the result.
     */
    override fun setConnectionState(state: ConnectionState): BaseMainState = copy(connectionState = state)

    override fun toString(): String {
        // Prints isLoading and showSubscriptionPurchaseDialog as fixed false text; neither is a
        // property of this class.
        return "VPNekoMainScreenState(" +
                "connectionState=$connectionState, appVersionLabel=$appVersionLabel, " +
                "isConnectButtonEnabled=$isConnectButtonEnabled, subscriptionDataLoaded=$subscriptionDataLoaded, " +
                "subscriptionDaysLeft=$subscriptionDaysLeft, subscriptionExpireDateLabel=$subscriptionExpireDateLabel, " +
                "isLoading=false, showSubscriptionPurchaseDialog=false, subscriptionStatus=$subscriptionStatus, " +
                "showAdsBottomBar=$showAdsBottomBar, adsTimer=$adsTimer, loadingAd=$loadingAd, adWrapper=$adWrapper, " +
                "isPolicyBottomSheetVisible=$isPolicyBottomSheetVisible, privacyPolicyAgreementSheetMessage=$privacyPolicyAgreementSheetMessage, " +
                "termsLink=$termsLink, privacyPolicyLink=$privacyPolicyLink" +
                ")"
    }

    /**
     * Compares fields in declaration order with ==, so adWrapper relies on AdWrapperVO's equals,
     * and a null adWrapper matches only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VPNekoMainScreenState) return false

        if (connectionState != other.connectionState) return false
        if (appVersionLabel != other.appVersionLabel) return false
        if (isConnectButtonEnabled != other.isConnectButtonEnabled) return false
        if (subscriptionDataLoaded != other.subscriptionDataLoaded) return false
        if (subscriptionDaysLeft != other.subscriptionDaysLeft) return false
        if (subscriptionExpireDateLabel != other.subscriptionExpireDateLabel) return false
        if (subscriptionStatus != other.subscriptionStatus) return false
        if (showAdsBottomBar != other.showAdsBottomBar) return false
        if (adsTimer != other.adsTimer) return false
        if (loadingAd != other.loadingAd) return false
        if (adWrapper != other.adWrapper) return false
        if (isPolicyBottomSheetVisible != other.isPolicyBottomSheetVisible) return false
        if (privacyPolicyAgreementSheetMessage != other.privacyPolicyAgreementSheetMessage) return false
        if (termsLink != other.termsLink) return false
        if (privacyPolicyLink != other.privacyPolicyLink) return false

        return true
    }

    /**
     * Every field mixed in here must also be compared in equals; otherwise two equal states could
     * get different hashes.
     */
    override fun hashCode(): Int {
        var result = connectionState.hashCode()
        result = 31 * result + appVersionLabel.hashCode()
        result = 31 * result + isConnectButtonEnabled.hashCode()
        result = 31 * result + subscriptionDataLoaded.hashCode()
        // The Int is added directly. For example, with result 7 and 30 days left, the step gives
        // 31 * 7 + 30 = 247, and overflow simply wraps.
        result = 31 * result + subscriptionDaysLeft
        result = 31 * result + subscriptionExpireDateLabel.hashCode()
        // isLoading and showSubscriptionPurchaseDialog, both always false
        result = 31 * result + false.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + subscriptionStatus.hashCode()
        result = 31 * result + showAdsBottomBar.hashCode()
        result = 31 * result + adsTimer.hashCode()
        result = 31 * result + loadingAd.hashCode()
        // A null adWrapper contributes 0, which fits equals treating two nulls as equal.
        result = 31 * result + (adWrapper?.hashCode() ?: 0)
        result = 31 * result + isPolicyBottomSheetVisible.hashCode()
        result = 31 * result + privacyPolicyAgreementSheetMessage.hashCode()
        result = 31 * result + termsLink.hashCode()
        result = 31 * result + privacyPolicyLink.hashCode()
        return result
    }
}
