/*
 * Android ViewModel with no fields or methods of its own.
 */
package online.calsarex.client.android.login.common;

import androidx.lifecycle.ViewModel;

public final class CommonEnterEmailVM extends ViewModel {
}
