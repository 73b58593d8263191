/*
 * Forwards every action event to the panel's height help handler, which calls the width help
 * handler, so both show the same text.
 */
package htmlbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HeightHelpActionListener implements ActionListener
{
    HeightHelpActionListener(ImageConversionPanel imageconversionpanel)
    {
        owner = imageconversionpanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.height_help_actionPerformed(e);
    }

    private final ImageConversionPanel owner;
}
