/*
 * A ViewModel with no state or dependencies, built by its empty constructor.
 */
package online.calsarex.client.android.onboarding;

import androidx.lifecycle.ViewModel;

public final class SecondVM extends ViewModel {

    public SecondVM() {
    }
}
