package online.calsarex.client.android.main.presentation.base;

/**
 * Abstract with no members, so only subclasses of it can be created.
 */
public abstract class MainAction$RequestFreeTime extends MainAction {
}
