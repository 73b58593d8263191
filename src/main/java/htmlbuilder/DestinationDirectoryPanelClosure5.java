package htmlbuilder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class DestinationDirectoryPanelClosure5 extends KeyAdapter 
	{
		private final DestinationDirectoryPanel adaptee;

		DestinationDirectoryPanelClosure5(DestinationDirectoryPanel adaptee) 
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
