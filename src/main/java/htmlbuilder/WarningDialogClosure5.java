package htmlbuilder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WarningDialogClosure5 extends WindowAdapter {
	private final WarningDialog adaptee;
	WarningDialogClosure5(WarningDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void windowDeactivated(WindowEvent e) {
		this.adaptee.this_windowDeactivated(e);
	}
}
