/*
 * Forwards key releases in the green text field to the options panel so typed values move the
 * scrollbars.
 */
package htmlbuilder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GreenPositionKeyListener extends KeyAdapter {

   private final HTMLOptionsPanel outer;

   GreenPositionKeyListener(HTMLOptionsPanel outer){
      this.outer = outer;
   }

   public void keyReleased (KeyEvent event) {
      outer.green_position_keyReleased(event);
   }
}
