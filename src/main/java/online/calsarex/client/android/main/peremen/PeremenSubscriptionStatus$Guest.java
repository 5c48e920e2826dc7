/*
 * Immutable variant of PeremenSubscriptionStatus carrying a single long, availableFreeMillis, with
 * equality, hash and text form built only from that number.
 */
package online.calsarex.client.android.main.peremen;

public final class PeremenSubscriptionStatus$Guest implements PeremenSubscriptionStatus {
    public final long availableFreeMillis;

    public PeremenSubscriptionStatus$Guest(long availableFreeMillis) {
        this.availableFreeMillis = availableFreeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A Premium or Trial holding the same number is not equal, because the type check fails
        // first.
        if (!(o instanceof PeremenSubscriptionStatus$Guest)) return false;
        PeremenSubscriptionStatus$Guest guest = (PeremenSubscriptionStatus$Guest) o;
        return availableFreeMillis == guest.availableFreeMillis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(availableFreeMillis);
    }

    @Override
    public String toString() {
        return "Guest(availableFreeMillis=" + availableFreeMillis + ")";
    }
}
