package htmlbuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

	class DestinationDirectoryPanelClosure4 implements PropertyChangeListener 
	{
		private final DestinationDirectoryPanel adaptee;

		DestinationDirectoryPanelClosure4(DestinationDirectoryPanel adaptee) 
		{
			this.adaptee = adaptee;
		}

		public void propertyChange(PropertyChangeEvent e) 
		{
			adaptee.directory_propertyChange(e);
		}
	}
