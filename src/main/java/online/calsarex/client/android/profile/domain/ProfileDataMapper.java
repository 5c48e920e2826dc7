/*
 * Turns a subscription status and an optional login into the profile header data: avatar, status
 * label and display name. The avatar set is fetched from the brand provider on each call. The
 * switch picks the avatar and label, and the display name is then chosen separately from the
 * status.
 */
package online.calsarex.client.android.profile.domain;

import online.calsarex.client.android.uikit.brand.BrandImageProvider;
import online.calsarex.client.android.uikit.brand.BrandImages;

import ulta.android.client.R;

import yads.g0$$ExternalSyntheticLambda0;

public final class ProfileDataMapper {
    public final BrandImageProvider brandImageProvider;

    public ProfileDataMapper(BrandImageProvider brandImageProvider) {
        this.brandImageProvider = brandImageProvider;
    }

    public final ProfileData getProfileData(SubscriptionStatus subscriptionStatus, String userLogin) {
        ProfileText literal;
        BrandImages current = this.brandImageProvider.current();
        // The premium avatar is the default. PREMIUM and GPAY keep it, while GUEST, TRIAL and
        // EXPIRED overwrite it.
        int avatarRes = current.avatarPremium;
        ProfileStatusAppearance appearance;
        switch (subscriptionStatus) {
            case GUEST:
                avatarRes = current.avatarGuest;
                appearance = new ProfileStatusAppearance(avatarRes, R.string.profile_status_guest_label, SubscriptionStatus.GUEST);
                break;
            case TRIAL:
                avatarRes = current.avatarTrial;
                appearance = new ProfileStatusAppearance(avatarRes, R.string.profile_status_trial_label, SubscriptionStatus.TRIAL);
                break;
            case PREMIUM:
                appearance = new ProfileStatusAppearance(avatarRes, R.string.profile_status_premium_label, SubscriptionStatus.PREMIUM);
                break;
            case GPAY:
                // GPAY has its own label but is tagged PREMIUM. Only avatarRes and labelRes from
                // the appearance reach the result, so the tag does not affect the returned data.
                appearance = new ProfileStatusAppearance(avatarRes, R.string.profile_gpay_status_label, SubscriptionStatus.PREMIUM);
                break;
            case EXPIRED:
                avatarRes = current.avatarExpired;
                appearance = new ProfileStatusAppearance(avatarRes, R.string.profile_status_expired_label, SubscriptionStatus.EXPIRED);
                break;
            // Any other status returns null after this call, so callers get no profile data for
            // it.
            default:
                g0$$ExternalSyntheticLambda0.m$1();
                return null;
        }
        // Guests show a fixed resource text instead of their login, even when a login is given.
        if (subscriptionStatus == SubscriptionStatus.GUEST) {
            literal = new ProfileText$Resource(R.string.profile_guest_label);
        } else {
            if (userLogin == null) {
                userLogin = "";
            }
            literal = new ProfileText$Literal(userLogin);
        }
        // A null login also becomes an empty string here, which covers the guest path that skipped
        // the check above. Example: TRIAL with a null login gives login "", an empty literal name,
        // the trial avatar and the trial label.
        return new ProfileData(userLogin == null ? "" : userLogin, subscriptionStatus, literal, appearance.avatarRes, new ProfileText$Resource(appearance.labelRes));
    }
}
