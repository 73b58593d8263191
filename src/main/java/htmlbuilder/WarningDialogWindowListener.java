/*
 * Forwards a WarningDialog's deactivation to its this_windowDeactivated method; WarningDialog.init
 * registers one of these.
 */
package htmlbuilder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WarningDialogWindowListener extends WindowAdapter {
	private final WarningDialog adaptee;
	WarningDialogWindowListener(WarningDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void windowDeactivated(WindowEvent e) {
		this.adaptee.this_windowDeactivated(e);
	}
}
