/*
 * Forwards every action event it receives to the owning image conversion panel's file size help
 * handler, which shows the file size advice.
 */
package htmlbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileSizeHelpActionListener implements ActionListener
{
    FileSizeHelpActionListener(ImageConversionPanel imageconversionpanel)
    {
        owner = imageconversionpanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.file_size_help_actionPerformed(e);
    }

    private final ImageConversionPanel owner;
}
