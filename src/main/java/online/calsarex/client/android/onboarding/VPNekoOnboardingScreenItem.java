/*
 * Value object for a plain onboarding page built from an image, a title and a message resource id,
 * with a button label that is the same on every page. All three ids take part in equals, hashCode
 * and toString, so pages that differ in any one of them are distinct.
 */
package online.calsarex.client.android.onboarding;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import ulta.android.client.R;

public final class VPNekoOnboardingScreenItem implements CommonOnboardingScreenItem {
    public final int imageRes;
    public final int messageRes;
    public final int titleRes;

    public VPNekoOnboardingScreenItem(int imageRes, int titleRes, int messageRes) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VPNekoOnboardingScreenItem)) {
            return false;
        }
        VPNekoOnboardingScreenItem item = (VPNekoOnboardingScreenItem) obj;
        return this.imageRes == item.imageRes && this.titleRes == item.titleRes && this.messageRes == item.messageRes;
    }

    @Override
    public final int hashCode() {
        // The button label constant is added to every hash alike, so only the three id fields make
        // hashes differ, matching equals.
        return Integer.hashCode(R.string.onboarding_button_next_label) + ObjectListKt$$ExternalSyntheticOutline0.m(this.messageRes, ObjectListKt$$ExternalSyntheticOutline0.m(this.titleRes, Integer.hashCode(this.imageRes) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VPNekoOnboardingScreenItem(imageRes=");
        sb.append(this.imageRes);
        sb.append(", titleRes=");
        sb.append(this.titleRes);
        sb.append(", messageRes=");
        sb.append(this.messageRes);
        // The button label is not a field, so a fixed number is printed here instead of a value
        // read from the object.
        sb.append(", buttonLabelRes=2131886594)");
        return sb.toString();
    }
}
