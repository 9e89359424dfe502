/*
 * A single callback that a dialog button runs when it is clicked.
 */
package dialog;

public interface DialogAction {

	public void onAction();

}
