/*
 * Describes an onboarding page whose only varying content is a list of subtitles. Every other text
 * and button label is fixed for all instances. Equality, hashing and the text form all depend only
 * on that list, so two items with equal subtitles can be swapped for each other wherever the item
 * is compared or used as a key.
 */
package online.calsarex.client.android.onboarding;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.core.os.BundleKt$$ExternalSyntheticOutline0;

import java.util.List;

import ulta.android.client.R;

public final class PeremenOnboardingScreenItemWithLogin implements CommonOnboardingScreenItem {
    public final List subtitles;

    public PeremenOnboardingScreenItemWithLogin(List subtitles) {
        this.subtitles = subtitles;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeremenOnboardingScreenItemWithLogin)) {
            return false;
        }
        PeremenOnboardingScreenItemWithLogin peremenOnboardingScreenItemWithLogin = (PeremenOnboardingScreenItemWithLogin) obj;
        // Only subtitles is compared because it is the sole field. The list's own equals decides
        // the result, so both element order and element equality count.
        return this.subtitles.equals(peremenOnboardingScreenItemWithLogin.subtitles);
    }

    @Override
    public final int hashCode() {
        // The resource constants are the same for every instance, so the hash varies only with
        // subtitles. This keeps it consistent with equals.
        return Integer.hashCode(R.string.peremen_onboarding_page_3_button_later) + ObjectListKt$$ExternalSyntheticOutline0.m(R.string.peremen_onboarding_page_3_button_premium, ObjectListKt$$ExternalSyntheticOutline0.m(R.string.peremen_onboarding_page_3_infobox_message, ObjectListKt$$ExternalSyntheticOutline0.m(R.string.peremen_onboarding_page_3_infobox_title, BundleKt$$ExternalSyntheticOutline0.m(this.subtitles, ObjectListKt$$ExternalSyntheticOutline0.m(R.string.peremen_onboarding_page_3_message, Integer.hashCode(R.string.peremen_onboarding_page_3_title) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Only subtitles is read from the object. The numbers in the rest of the string are fixed
        // text, not values taken from fields.
        return "PeremenOnboardingScreenItemWithLogin(titleRes=2131886643, messageRes=2131886642, subtitles=" + this.subtitles
                + ", infoBoxTitleRes=2131886641, infoBoxMessageRes=2131886640, buttonLabelLoginRes=2131886635, buttonLabelLoginAsGuestRes=2131886634)";
    }
}
