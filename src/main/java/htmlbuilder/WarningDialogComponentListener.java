/*
 * Adapter that forwards component-hidden and component-moved events to the matching this_ methods
 * of the WarningDialog given at construction.
 */
package htmlbuilder;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class WarningDialogComponentListener extends ComponentAdapter {
	private final WarningDialog adaptee;
	WarningDialogComponentListener(WarningDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void componentHidden(ComponentEvent e) {
		this.adaptee.this_componentHidden(e);
	}

	public void componentMoved(ComponentEvent e) {
		this.adaptee.this_componentMoved(e);
	}
}
