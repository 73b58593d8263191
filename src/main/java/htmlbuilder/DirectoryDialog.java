/*
 * Places a FileChooser in a modal 400 by 400 dialog, with multiple selection set by the caller and
 * both files and directories selectable. Restoring the window from an icon brings it to the front.
 */
package htmlbuilder;

import imagefilechooser.FileChooser;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class DirectoryDialog extends JDialog
{
  private BorderLayout borderLayout1 = new BorderLayout();
  private FileChooser filechooser    = new FileChooser();

  public DirectoryDialog(String title, boolean acceptmultiple)
  {
    System.out.println("directoryDialog()");
    try
    {
      // Any exception during setup is caught and ignored here.
      init(title, acceptmultiple);
    }
    catch(Exception e)
    {
    }
  }



  private void init(String title, boolean acceptmultiple) throws Exception
  {
    this.getContentPane().setLayout(borderLayout1);
    filechooser.setMultiSelectionEnabled(acceptmultiple);
    this.addWindowListener(new WindowAdapter()
    {
      public void windowDeiconified(WindowEvent e)
      {
        this_windowDeiconified(e);
      }
    });
    this.getContentPane().add(filechooser, BorderLayout.CENTER);

    // setSize replaces the 200 by 200 size, leaving the dialog at 50,50 with a size of 400 by 400.
    this.setBounds(50,50, 200,200);
    this.setSize(400, 400);

    this.setTitle(title);
    this.setModal(true);

    filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
  }


  final void this_windowDeiconified(WindowEvent e)
  {
    this.toFront();
  }
}
