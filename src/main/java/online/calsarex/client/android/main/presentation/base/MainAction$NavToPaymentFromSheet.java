package online.calsarex.client.android.main.presentation.base;

public final class MainAction$NavToPaymentFromSheet extends MainAction {
    /**
     * Shared instance; this action carries no data, so every instance is interchangeable.
     */
    public static final MainAction$NavToPaymentFromSheet INSTANCE = new MainAction$NavToPaymentFromSheet();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality by type alone, consistent with the fixed hash code below.
        return other instanceof MainAction$NavToPaymentFromSheet;
    }

    @Override
    public final int hashCode() {
        return 1859878176;
    }

    @Override
    public final String toString() {
        return "NavToPaymentFromSheet";
    }
}
