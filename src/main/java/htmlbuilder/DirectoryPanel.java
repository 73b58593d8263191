/*
 * Lets the user build the shared list of absolute file paths kept in Settings.master_file_list.
 * ADD FILES opens the shared file chooser: a picked file is added as is, while a picked directory
 * adds only its direct non-directory children whose extension matches an entry of
 * Extensions.known_types. No path is added twice, and after each add or removal rebuildList swaps
 * in a fresh JList built from the list. okToChange blocks moving forward until the list holds at
 * least one path, while okToGoBackChange always allows going back.
 */
package htmlbuilder;

import imagefilechooser.Extensions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class DirectoryPanel extends CustomPanel {

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel       panel1        = new JPanel();
  private JLabel       label1        = new JLabel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JScrollPane  scrollpanel   = new JScrollPane();
  /**
   * Static, so every instance shares one reference; rebuildList replaces it with a new JList each
   * time, and remove_actionPerformed reads the selection from whichever list is current.
   */
  private static JList list1 = new JList(); 
  private JPanel       panel2        = new JPanel();
  private JButton      add           = new JButton();
  private JButton      remove        = new JButton();
  private JTextArea    textarea1     = new JTextArea();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JButton      help          = new JButton();
  HelpDialog           helpdialog    = null;
  
  
  /**Construct the panel*/
  public DirectoryPanel()
  {
    try {
      init();
    }
    catch (Exception e) {
    }
  }

  /**Component initialization*/
  private void init() throws Exception
  {
    setLayout(borderLayout1);
    panel1.setLayout(borderLayout2);
    label1.setHorizontalAlignment(SwingConstants.LEFT);
    label1.setHorizontalTextPosition(SwingConstants.LEFT);
    label1.setText("Files to Process :");
    panel1.setPreferredSize(new Dimension(279, 300));
    add.setToolTipText("Add Files To this List");
    add.setText("ADD FILES");
    // The anonymous listeners just forward the click to the private handlers below.
    add.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { add_actionPerformed(e); } });
    remove.setToolTipText("Remove the selected Files From this list");
    remove.setText("REMOVE FILES");
    remove.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { remove_actionPerformed(e); } });
    textarea1.setBackground(new Color(236, 233, 216));
    textarea1.setEditable(false);
    textarea1.setText("Please create a list of files to process\r\n");
    // headerpanel is not declared here, so it comes from CustomPanel; the header gets the same
    // prompt as the text area.
    headerpanel.setText("Please create a list of files to process");
    
    // The help text is built as HTML fragments separated by br tags and handed to the header with
    // a title.
    String helpstr = "Which files you would like to use to build either your Web Page or Email attachments ?<br><br>";
    helpstr = helpstr + "Use the \"ADD FILES\" button to bring up a file browser to select the files you want to add.  You can either select individual files or a complete directory.<br><br>";
    helpstr = helpstr + "When satisfied with your selections, Press the \"OK\" button on the file selection window.  If you need to add more files press the \"ADD\" button again.<br><br>";
    helpstr = helpstr + "To remove files from the list, Highlight the files you want to remove and press the \"REMOVE FILES\" button.<br>";
    helpstr = helpstr + "To select mutliple files.  First select the first file in the list you want to remove, press the SHIFT key, then select the last file in the list you want to remove, then press the \"REMOVE FILES\" button.<br><br>";
    helpstr = helpstr + "use the CTRL key to selecte/deselect individual files.";
    headerpanel.setHelp("File Selection Help", helpstr);
    textarea1.setLineWrap(true);
    textarea1.setWrapStyleWord(true);

    panel1.add(label1, BorderLayout.NORTH);
    panel1.add(scrollpanel, BorderLayout.CENTER);
    panel1.add(panel2, BorderLayout.SOUTH);
    panel2.add(add, null);
    panel2.add(remove, null);
    this.add(headerpanel, BorderLayout.NORTH);
    this.add(panel1, BorderLayout.CENTER);
    scrollpanel.getViewport().add(list1, null);
    // Called last so that a list already held in Settings is shown on construction and REMOVE
    // FILES starts with the right enabled state.
    rebuildList();
  }
  
  
  /**
   * A null or empty master list shows a warning and returns false, which keeps the user on this
   * panel.
   */
  public boolean okToChange() {
    //Do test if we have at least one file in our original diretory listing
    if (Settings.master_file_list != null) {
      if (Settings.master_file_list.size() > 0 ) {
        return true;
       }
    }
    new WarningDialog("test", "please create a file list to process before before proceeding");
    return false;
 
  }
  
  
  private void add_actionPerformed(ActionEvent e) {
    HTMLBuilder_Frame.FILECHOOSER.setDialogTitle("ADD FILES");
    HTMLBuilder_Frame.FILECHOOSER.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    HTMLBuilder_Frame.FILECHOOSER.setApproveButtonText("SELECT");
    HTMLBuilder_Frame.FILECHOOSER.setMultiSelectionEnabled(true);
    // An empty remembered directory falls back to ".", the process's working directory.
    if (Settings.last_source_directory.length() == 0) {
      Settings.last_source_directory = ".";
    }
    File f = new File(Settings.last_source_directory);
    HTMLBuilder_Frame.FILECHOOSER.setCurrentDirectory(f);
    int return_value = HTMLBuilder_Frame.FILECHOOSER.showOpenDialog(this);
 
    if (return_value == JFileChooser.APPROVE_OPTION) {
      if (Settings.master_file_list == null) {
        Settings.master_file_list = new ArrayList();
      }
      // Remembers where the chooser ended up, so the next ADD FILES opens in the same place.
      Settings.last_source_directory = HTMLBuilder_Frame.FILECHOOSER.getCurrentDirectory().toString();
      File[] files = HTMLBuilder_Frame.FILECHOOSER.getSelectedFiles();
      for (int x = 0; x < files.length; x++) {
        if (files[x].isDirectory()) {
          // listFiles can return null, and the loop guard then skips the directory. Only one level
          // is scanned: subdirectories are skipped, not descended into.
          File[] dir = files[x].listFiles();
          for (int z = 0; dir != null && z < dir.length; z++ ) {
            if (! dir[z].isDirectory() ) {
              String text =  dir[z].getAbsoluteFile().toString();
              String extension = "";
              // The extension is everything after the last dot, upper-cased, so
              // "/pics/Cat.Photo.jpg" gives "JPG". It is compared with each known type, also
              // upper-cased, so case does not matter. Names without a dot are never added.
              int pos = text.lastIndexOf(".");
              if (pos != -1) {
                extension = text.substring(pos+1).toUpperCase();
                boolean isOK = false;
                for (int i = 0; i < Extensions.known_types.size(); i++) {
                  if (extension.compareTo(Extensions.known_types.get(i).toString().toUpperCase()) == 0) {
                    isOK = true;
                    break;
                  }
                }
                if (isOK && ! isInList(text)) {   
                  Settings.master_file_list.add(text);
                }
              }
            }
          }
        } else {
          // A file picked directly bypasses the extension check; only the duplicate check applies.
          String text =  files[x].getAbsoluteFile().toString();
          if (! isInList(text)) {
            Settings.master_file_list.add(text);
          }
        }
      }
      rebuildList();
    }
  }
  
  /**
   * Syncs the JList and the REMOVE FILES button with Settings.master_file_list. A null list just
   * disables the button and leaves the shown list alone. Any selection in the old list is lost.
   */
  private void rebuildList() {
    if (Settings.master_file_list != null) {
      if (Settings.master_file_list.size() == 0) {
        remove.setEnabled(false);
      } else {
        remove.setEnabled(true);
      }
      String[] tlist = new String[Settings.master_file_list.size()];
      for (int x = 0; x <  Settings.master_file_list.size(); x++) {
        tlist[x] = Settings.master_file_list.get(x).toString();
      }
      // The old list is taken out of the viewport before the new one, built from a copy of the
      // paths as a String array, is put in.
      this.scrollpanel.getViewport().remove(list1);
      list1 = new JList(tlist);
      this.scrollpanel.getViewport().add(list1, null);

    } else {
      remove.setEnabled(false);
    }
  }
  
  public void loadSettings() {
    rebuildList();
  }

  void remove_actionPerformed(ActionEvent e) {
    // Removes from the highest index down so that earlier removals do not shift the indices still
    // to be removed. With {1, 3} selected, index 3 goes first, then 1; removing 1 first would move
    // the old item 3 to index 2.
    int[] myindices = list1.getSelectedIndices();
    if (myindices.length != 0) {
      for (int x = myindices.length; x > 0; x--) {
        Settings.master_file_list.remove(myindices[x-1]);
      }
      rebuildList();
    } else {
      new WarningDialog("File Removal Help","Please select the files you want to remove from the list, then press the REMOVE button.");
    }
  }
  


  
  /**
   * Linear scan with an exact, case-sensitive string comparison. It expects master_file_list to be
   * non-null; add_actionPerformed creates it before calling this.
   */
  boolean isInList(String str) {
    for (int x = 0; x < Settings.master_file_list.size(); x++) {
      if ( Settings.master_file_list.get(x).toString().compareTo(str) == 0) {
        return true;
      }
    }
    return false;
  }


  /**
   * Leaving this panel backwards needs no check.
   */
  public boolean okToGoBackChange(){
    return true;
  }

}
