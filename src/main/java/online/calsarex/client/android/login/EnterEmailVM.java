package online.calsarex.client.android.login;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel is a simple class that is responsible for preparing and managing the data for an `Activity` or a Fragment.
 * It also handles the communication of the Activity / Fragment with the rest of the application
 */
public final class EnterEmailVM extends ViewModel {
}
