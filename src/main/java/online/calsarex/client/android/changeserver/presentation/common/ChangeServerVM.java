/*
 * An empty androidx ViewModel subclass; it adds no state or behaviour.
 */
package online.calsarex.client.android.changeserver.presentation.common;

import androidx.lifecycle.ViewModel;

final public class ChangeServerVM extends ViewModel{
}
