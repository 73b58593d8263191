package htmlbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImageConversionPanelClosure5 implements ActionListener
{
    ImageConversionPanelClosure5(ImageConversionPanel imageconversionpanel)
    {
        owner = imageconversionpanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.min_quality_help_actionPerformed(e);
    }

    private final ImageConversionPanel owner;
}
