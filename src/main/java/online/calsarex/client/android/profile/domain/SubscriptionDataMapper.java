/*
 * Maps a subscription status to the texts and button label shown on the profile's subscription
 * card. Remaining days and the valid-until date are copied into every result unchanged, while
 * titles, messages and the button depend on the status.
 */
package online.calsarex.client.android.profile.domain;

import okhttp3.MediaType$Companion;

import ulta.android.client.R;

import yads.g0$$ExternalSyntheticLambda0;

public final class SubscriptionDataMapper {
    /**
     * GUEST, TRIAL and EXPIRED use the choose-subscription button; PREMIUM and GPAY use the extend
     * button.
     */
    public static SubscriptionData getSubscriptionData(SubscriptionStatus subscriptionStatus, int remainingDays, String validUntilDate, boolean expiredFlag) {
        switch (subscriptionStatus) {
            case GUEST:
                return new SubscriptionData(remainingDays, validUntilDate, new ProfileText$Resource(R.string.profile_purchase_subscription_title), new ProfileText$Resource(R.string.profile_purchase_subscription_message), R.string.profile_choose_subscription_button_label, false);
            case TRIAL:
                return new SubscriptionData(remainingDays, validUntilDate, new ProfileText$Resource(R.string.profile_extend_subscription_title), new ProfileText$Resource(R.string.profile_extend_subscription_message), R.string.profile_choose_subscription_button_label, false);
            case PREMIUM:
                // Only PREMIUM builds text from the inputs: the title is a plural form of
                // remainingDays, and the message formats validUntilDate into its resource.
                return new SubscriptionData(remainingDays, validUntilDate, new ProfileText$Plural(remainingDays), new ProfileText$Resource(R.string.main_subscription_valid_date_label, MediaType$Companion.listOf(validUntilDate)), R.string.profile_extend_subscription_button_label, false);
            case GPAY:
                return new SubscriptionData(remainingDays, validUntilDate, new ProfileText$Resource(R.string.profile_gpay_subscription_title), new ProfileText$Resource(R.string.profile_gpay_subscription_message), R.string.profile_extend_subscription_button_label, false);
            case EXPIRED:
                // expiredFlag reaches the result only here; every other status passes false.
                return new SubscriptionData(remainingDays, validUntilDate, new ProfileText$Resource(R.string.profile_expired_title), new ProfileText$Resource(R.string.profile_expired_message), R.string.profile_choose_subscription_button_label, expiredFlag);
            // An unlisted status returns null after this call.
            default:
                g0$$ExternalSyntheticLambda0.m$1();
                return null;
        }
    }
}
