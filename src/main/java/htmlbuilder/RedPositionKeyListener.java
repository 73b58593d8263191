/*
 * Forwards key releases in the red text field to the options panel so typed values move the
 * scrollbars.
 */
package htmlbuilder;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RedPositionKeyListener extends KeyAdapter {

   private final HTMLOptionsPanel outer;

   RedPositionKeyListener(HTMLOptionsPanel outer){
      this.outer = outer;
   }

   public void keyReleased (KeyEvent event) {
      outer.red_position_keyReleased(event);
   }
}
