/*
 * A single static field, so the selection is shared across the app and outlives any one list.
 */
package adapters;

/** The selected item of the third background list; -1 is none. */
public class SelectionState {
    public static int selectedPosition = -1;
}
