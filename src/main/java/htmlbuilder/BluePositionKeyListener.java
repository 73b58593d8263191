/*
 * Forwards key releases in the blue text field to the options panel so typed values move the
 * scrollbars.
 */
package htmlbuilder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BluePositionKeyListener extends KeyAdapter {

   private final HTMLOptionsPanel outer;

   BluePositionKeyListener(HTMLOptionsPanel outer){
      this.outer = outer;
   }

   public void keyReleased (KeyEvent event) {
      outer.blue_position_keyReleased(event);
   }
}
