/*
 * Immutable PeremenSubscriptionStatus variant holding one long, paidUntilSeconds, with equality,
 * hash and toString derived solely from it.
 */
package online.calsarex.client.android.main.peremen;

public final class PeremenSubscriptionStatus$Premium implements PeremenSubscriptionStatus {
    public final long paidUntilSeconds;

    public PeremenSubscriptionStatus$Premium(long paidUntilSeconds) {
        this.paidUntilSeconds = paidUntilSeconds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PeremenSubscriptionStatus$Premium)) return false;
        PeremenSubscriptionStatus$Premium premium = (PeremenSubscriptionStatus$Premium) o;
        // Two Premium values match only on identical paidUntilSeconds; a Trial with the same
        // number is unequal, since the type test rejects it.
        return paidUntilSeconds == premium.paidUntilSeconds;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(paidUntilSeconds);
    }

    @Override
    public String toString() {
        return "Premium(paidUntilSeconds=" + paidUntilSeconds + ")";
    }
}
