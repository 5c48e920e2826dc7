/*
 * Android ViewModel with no state and no behaviour defined here.
 */
package online.calsarex.client.android.login.vpneko;

import androidx.lifecycle.ViewModel;

public final class VPNekoEnterEmailVM extends ViewModel {
}
