package online.calsarex.client.android.main.presentation.base;

public final class MainAction$OnStart extends MainAction {
    /**
     * Shared instance; the action holds no state, so one object serves all uses.
     */
    public static final MainAction$OnStart INSTANCE = new MainAction$OnStart();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any instance of this type equals any other, matching the constant hash.
        return other instanceof MainAction$OnStart;
    }

    @Override
    public final int hashCode() {
        return -1571807082;
    }

    @Override
    public final String toString() {
        return "OnStart";
    }
}
