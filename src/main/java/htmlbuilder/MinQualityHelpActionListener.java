/*
 * Forwards every action event to the panel's minimum quality help handler, which shows how quality
 * and the file size limit interact.
 */
package htmlbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MinQualityHelpActionListener implements ActionListener
{
    MinQualityHelpActionListener(ImageConversionPanel imageconversionpanel)
    {
        owner = imageconversionpanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.min_quality_help_actionPerformed(e);
    }

    private final ImageConversionPanel owner;
}
