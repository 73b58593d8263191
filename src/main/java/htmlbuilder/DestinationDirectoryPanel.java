/*
 * Lets the user type or browse for the directory where finished files are built, and writes every
 * change straight into Settings.destinationdirectory. loadSettings fills the field, using a
 * default under the working directory when the setting is empty. okToChange then checks the
 * setting: it rejects an empty path, adds a trailing separator and offers to create a missing
 * directory. It may also offer to empty an existing directory, storing the "don't ask" answer in
 * Settings.auto_ask_purge_destination_directory.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DestinationDirectoryPanel extends CustomPanel
{
  private BorderLayout borderlayout = new BorderLayout();
  private BorderLayout borderlayout2 = new BorderLayout();
  private FlowLayout flowlayout = new FlowLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel panel2 = new JPanel();
  private JButton select_dir_button = new JButton();
  private JPanel panel1 = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JPanel panel3 = new JPanel();
  private JLabel dir_label = new JLabel();
  private JTextField directory = new JTextField();
  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel label1 = new JLabel();

  public DestinationDirectoryPanel()
  {
    init();
  }

  private void init()
  {

    // If building the header fails, the stack trace is printed and the rest of the layout still
    // runs.
    try
    {
      this.setLayout(borderlayout);
      select_dir_button.setText("Select Destination Directory");
      select_dir_button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          select_dir_button_actionPerformed(e);
        }
      });

      flowlayout.setAlignment(FlowLayout.LEFT);
      dir_label.setHorizontalAlignment(SwingConstants.LEFT);
      dir_label.setHorizontalTextPosition(SwingConstants.LEFT);
      dir_label.setText("Build Files in :");
      directory.setColumns(15);

      headerpanel.setText("Please enter the directory where you would like your finished files to be built.");
      // getHelp returns an HTML fragment, so it is wrapped in html and body tags here before going
      // to the header's help.
      String help = "<html><body>" + this.getHelp() + "</body></html>";
      headerpanel.setHelp("Destination Help", help);

      this.add(headerpanel, BorderLayout.NORTH);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    this.setLayout(borderLayout2);
    panel2.setLayout(borderLayout1);
    panel1.setLayout(flowLayout1);
    panel3.setLayout(borderLayout3);
    label1.setText("     ");
    // Pressing Enter, and each key release, copy the text into the setting, so the setting follows
    // what is typed.
    directory.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        directory_actionPerformed(e);
      }
    });
    directory.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        directory_keyReleased(e);
      }
    });




    this.add(headerpanel, BorderLayout.NORTH);

    this.add(panel2, BorderLayout.CENTER);
    panel2.add(panel1, BorderLayout.CENTER);
    panel1.add(select_dir_button, null);

    panel2.add(panel3, BorderLayout.NORTH);
    panel3.add(dir_label, BorderLayout.WEST);
    panel3.add(directory, BorderLayout.CENTER);
    panel3.add(label1, BorderLayout.EAST);
  }


  /**
   * Returns false, after showing a dialog where one applies, when the path is empty, missing and
   * not created, or not a directory. It may rewrite Settings.destinationdirectory and delete files
   * along the way.
   */
  public boolean okToChange()
  {
    if ((Settings.destinationdirectory == null) || (Settings.destinationdirectory.length() == 0))
    {
      new WarningDialog("Invalid Destination Directory", "Please select a directory where the HTML page and files can be generated.");
      return false;
    }

    // A separator is added only when the path already contains one that is not at its end:
    // "/tmp/out" becomes "/tmp/out/", while "myfiles", with no separator, is left as is.
    String separator = System.getProperty("file.separator");
    int index = Settings.destinationdirectory.lastIndexOf(separator);
    if (index != -1)
    {
        if (index != (Settings.destinationdirectory.length() - 1))
        {
          Settings.destinationdirectory = Settings.destinationdirectory + separator;
        }
    }


    File outputdir = new File(Settings.destinationdirectory);

    if (outputdir.exists() == false)
    {
      // The constructor blocks until the user answers, so d.YES is settled on the next line.
      ChoiceDialog d =
      	new ChoiceDialog("Invalid Destination Directory", "The destination directory \"" + outputdir.toString() + "\" does not exist.  Would you like to create it ?", false, false);
      if ( d.YES )
      {
        File x = new File(Settings.destinationdirectory);
        x.mkdirs();
      }
      // Checked again on disk because the user may have said NO or mkdirs may have failed; either
      // way the panel refuses to move on.
      outputdir = new File(Settings.destinationdirectory);
      if (outputdir.exists() == false)
      {
        return false;
      }
    }

    if (outputdir.isDirectory() == true)
    {
      // The purge question is asked only while the setting allows it and only if the directory has
      // entries, which include subdirectories.
      if (Settings.auto_ask_purge_destination_directory)
      {
        File files[] = outputdir.listFiles();
        if (files.length > 0)
        {
          String line_sep = System.getProperty("line.separator");
          String message = Settings.destinationdirectory + " has " + files.length + " files in it." + line_sep + line_sep;
          message = message + "By starting with a clean (empty) directory, you may find it easier to distribute your web page files when complete." + line_sep + line_sep;
          message = message + "Do you want to remove all these files ?" + line_sep + line_sep;
          message = message + "Make sure you have a backup of any files you want to keep as they will not be recoverable if you select YES.";
          ChoiceDialog choice = new ChoiceDialog("Clean Directory", message, true, false);
          if ( choice.YES == true )
          {
            // Counts entries that delete refused, such as non-empty subdirectories, and reports
            // them in place of the success message.
            int kept = 0;
            for (int i=0; i < files.length; ++i)
            {
              if (! files[i].delete()) kept++;
            }
            if (kept > 0) new WarningDialog("Clean Directory", kept + " files could not be removed from " + Settings.destinationdirectory);
            else new WarningDialog("Clean Directory Completed", "All files removed from " + Settings.destinationdirectory);
          }
          // Stored whether the answer was YES or NO, so ticking the box stops later purge
          // questions.
          Settings.auto_ask_purge_destination_directory = !(choice.dont_ask_cb.isSelected());
        }
      }
    }
    else
    {
      new WarningDialog("Invalid Destination Directory", "\"" + outputdir.toString() + "\" is not a directory."  );
      return false;
    }

    return true;
  }


  /**
   * Opens a chooser that shows directories only, starting at the current setting or at "." when it
   * is empty. On approval it stores the choice with a trailing separator and shows it in the
   * field.
   */
  private void select_dir_button_actionPerformed(ActionEvent e)
  {
    JFileChooser chooser = new JFileChooser();
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setMultiSelectionEnabled(false);
    if (Settings.destinationdirectory.length() == 0)
    {
      Settings.destinationdirectory = ".";
    }
    chooser.setCurrentDirectory(new File(Settings.destinationdirectory));

    if ( chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION )
    {
      Settings.destinationdirectory = chooser.getSelectedFile().toString();
      if (Settings.destinationdirectory.length() > 0)
      {
        String separator = System.getProperty("file.separator");

        // Here the separator is added whenever the path does not already end with one, even if it
        // contains none.
        int x = Settings.destinationdirectory.lastIndexOf(separator);
        if (x != (Settings.destinationdirectory.length() - 1))
        {
          Settings.destinationdirectory = Settings.destinationdirectory + separator;
        }
      }
      directory.setText(Settings.destinationdirectory);
    }
  }



  /**
   * Sets an empty setting to "myfiles" under the working directory, e.g. "/home/u/myfiles", since
   * getPWD ends with a separator. The caret moves to 0 so a long path shows its start.
   */
  public void loadSettings()
  {
    if (Settings.destinationdirectory.length() == 0)
    {
      Settings.destinationdirectory = CommonMethods.getPWD() + "myfiles";
    }
    directory.setText(Settings.destinationdirectory);
    directory.setCaretPosition(0);
  }

  public void showHelp()
  {
    new WarningDialog("Destination Directory Help", "Destination Directory Help");
  }

  private String getHelp()
  {
    String help = "";
    help += "<b><u>Destination Directory</u></b>";
    help += "<p>This is the where your finished Pictures and Web Pages will be built.";
    help += "<p>Use the <b>Select Destination Directory</b> button to open a file browser ";
    help += "where you can pick an existing location or create a new directory.";

    return help;
  }

	void directory_actionPerformed(ActionEvent e) 
	{
	  Settings.destinationdirectory = directory.getText();
	}

	void directory_keyReleased(KeyEvent e) 
	{
	  Settings.destinationdirectory = directory.getText();
	}

	/**
	 * Called from DestinationDirectoryKeyListener and DestinationDirectoryPropertyChangeListener,
	 * and these handlers do the same copy as the others.
	 */
	void directory_keyTyped(KeyEvent e) 
	{
	  Settings.destinationdirectory = directory.getText();
	}

	void directory_propertyChange(PropertyChangeEvent e) 
	{
	  Settings.destinationdirectory = directory.getText();
	}

  /**
   * This panel never blocks going back.
   */
  public boolean okToGoBackChange()
  {
    return true;
  }

}
