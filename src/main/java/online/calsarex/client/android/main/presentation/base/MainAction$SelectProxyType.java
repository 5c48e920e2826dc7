package online.calsarex.client.android.main.presentation.base;

import androidx.compose.runtime.Anchor$$ExternalSyntheticOutline0;

public final class MainAction$SelectProxyType extends MainAction {
    /**
     * The index is taken as given; no range check is made here.
     */
    public final int index;

    public MainAction$SelectProxyType(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Two actions are equal only when their index values match; hashCode uses the same field,
        // so equal actions hash alike.
        return (other instanceof MainAction$SelectProxyType) && this.index == ((MainAction$SelectProxyType) other).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return Anchor$$ExternalSyntheticOutline0.m(this.index, "SelectProxyType(index=", ")");
    }
}
