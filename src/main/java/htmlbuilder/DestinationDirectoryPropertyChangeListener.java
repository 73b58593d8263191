/*
 * Forwards property change events to the destination panel, which copies the directory field into
 * Settings.destinationdirectory.
 */
package htmlbuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

	class DestinationDirectoryPropertyChangeListener implements PropertyChangeListener 
	{
		private final DestinationDirectoryPanel adaptee;

		DestinationDirectoryPropertyChangeListener(DestinationDirectoryPanel adaptee) 
		{
			this.adaptee = adaptee;
		}

		public void propertyChange(PropertyChangeEvent e) 
		{
			adaptee.directory_propertyChange(e);
		}
	}
