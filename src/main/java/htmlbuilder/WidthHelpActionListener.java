/*
 * Forwards every action event to the panel's width help handler, which shows the current screen
 * size compared with an 800x600 image.
 */
package htmlbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WidthHelpActionListener implements ActionListener
{
    WidthHelpActionListener(ImageConversionPanel imageconversionpanel)
    {
        
        owner = imageconversionpanel;
        
    }

    public void actionPerformed(ActionEvent e)
    {
    	owner.width_help_actionPerformed(e);
    }

    private final ImageConversionPanel owner;
}
