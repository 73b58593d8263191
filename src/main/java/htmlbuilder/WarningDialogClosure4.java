package htmlbuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class WarningDialogClosure4 implements PropertyChangeListener {
	private final WarningDialog adaptee;
	WarningDialogClosure4(WarningDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void propertyChange(PropertyChangeEvent e) {
		this.adaptee.this_propertyChange(e);
	}
}
