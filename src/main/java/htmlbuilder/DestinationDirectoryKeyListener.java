/*
 * Forwards key released and key typed events to the destination panel, whose handlers copy the
 * text field into Settings.destinationdirectory.
 */
package htmlbuilder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class DestinationDirectoryKeyListener extends KeyAdapter 
	{
		private final DestinationDirectoryPanel adaptee;

		DestinationDirectoryKeyListener(DestinationDirectoryPanel adaptee) 
		{
			this.adaptee = adaptee;
		}

		public void keyReleased(KeyEvent e) 
		{
			adaptee.directory_keyReleased(e);
		}

		public void keyTyped(KeyEvent e) 
		{
			adaptee.directory_keyTyped(e);
		}
	}
