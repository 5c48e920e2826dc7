/*
 * An immutable holder of one string resource id, the message the first onboarding screen shows,
 * compared by value.
 */
package online.calsarex.client.android.onboarding;

public final class OnboardingFirstScreenState {
    public final int messageRes;

    public OnboardingFirstScreenState(int messageRes) {
        this.messageRes = messageRes;
    }

    /**
     * Equality and hash depend only on messageRes. So MutableStateFlow treats two states with the
     * same id as unchanged, and collectors are not notified for them.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OnboardingFirstScreenState)) return false;
        OnboardingFirstScreenState that = (OnboardingFirstScreenState) other;
        return this.messageRes == that.messageRes;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(messageRes);
    }

    @Override
    public String toString() {
        return "OnboardingFirstScreenState(messageRes=" + messageRes + ")";
    }
}
