/*
 * Immutable PeremenSubscriptionStatus variant storing one long, paidUntilSeconds, used alone for
 * equality, hashing and its text form.
 */
package online.calsarex.client.android.main.peremen;

public final class PeremenSubscriptionStatus$Trial implements PeremenSubscriptionStatus {
    public final long paidUntilSeconds;

    public PeremenSubscriptionStatus$Trial(long paidUntilSeconds) {
        this.paidUntilSeconds = paidUntilSeconds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PeremenSubscriptionStatus$Trial)) return false;
        PeremenSubscriptionStatus$Trial trial = (PeremenSubscriptionStatus$Trial) o;
        // Equal only to another Trial with the same number; a Premium with identical
        // paidUntilSeconds fails the type check.
        return paidUntilSeconds == trial.paidUntilSeconds;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(paidUntilSeconds);
    }

    @Override
    public String toString() {
        return "Trial(paidUntilSeconds=" + paidUntilSeconds + ")";
    }
}
