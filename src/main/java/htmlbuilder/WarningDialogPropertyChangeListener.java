/*
 * Forwards each property change event to this_propertyChange on the WarningDialog passed to its
 * constructor.
 */
package htmlbuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class WarningDialogPropertyChangeListener implements PropertyChangeListener {
	private final WarningDialog adaptee;
	WarningDialogPropertyChangeListener(WarningDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void propertyChange(PropertyChangeEvent e) {
		this.adaptee.this_propertyChange(e);
	}
}
