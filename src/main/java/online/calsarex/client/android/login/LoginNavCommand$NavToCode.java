/*
 * An abstract NavCommand subtype that declares no members of its own.
 */
package online.calsarex.client.android.login;

import online.calsarex.client.android.navigation.NavCommand;

public abstract class LoginNavCommand$NavToCode extends NavCommand {
}
