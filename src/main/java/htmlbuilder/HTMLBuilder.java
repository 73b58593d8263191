/*
 * Program entry point: builds the main HTMLBuilder_Frame, centers it on the screen using its
 * current size, then shows it.
 */
package htmlbuilder;

import java.awt.Dimension;
import java.awt.Toolkit;

public class HTMLBuilder {
  //Main method
  public static void main(String[] args) {
    HTMLBuilder_Frame frame = new HTMLBuilder_Frame();
    frame.validate();
    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    // A 1920x1080 screen and an 800x600 frame give location (560, 240).
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }
}
