/*
 * Subscription states shown to the user, each carrying the string resource id for its label.
 */
package online.calsarex.client.android.main.domain;

import ulta.android.client.R;

public enum Status {
    TRIAL(R.string.status_trial),
    PAID(R.string.status_paid),
    BLOCKED(R.string.status_blocked),
    DELETED(R.string.status_deleted),
    NEW(R.string.status_new),
    MAGIC(R.string.status_magic);

    public final int labelRes;

    Status(int labelRes) {
        this.labelRes = labelRes;
    }
}
