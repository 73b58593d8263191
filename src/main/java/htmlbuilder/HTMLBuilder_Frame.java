/*
 * Main wizard window for building HTML pages from images. It lays out a menu bar, a content area
 * and Back/Next buttons, then shows one CustomPanel page at a time from a fixed ordered list.
 * current_panel indexes that list: Next asks the shown page okToChange before moving on and calls
 * loadSettings on the new page, while Back steps back whatever okToGoBackChange returns. Shared
 * values live in static Settings fields, and Settings.close runs before each System.exit here. The
 * constructor registers the frame, builds the UI, then holds the program behind the license
 * dialog.
 */
package htmlbuilder;

import imagefilechooser.FileChooser;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class HTMLBuilder_Frame extends JFrame {
  private JPanel contentPane;
  private JMenuBar jMenuBar1 = new JMenuBar();
  private JMenu jMenuFile = new JMenu();
  private JMenuItem jMenuFileExit = new JMenuItem();
  private JMenu jMenuHelp = new JMenu();
  private JMenuItem jMenuHelpAbout = new JMenuItem();
  private JLabel statusBar = new JLabel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private WelcomePanel welcomepanel = new WelcomePanel();
  private DirectoryPanel directorypanel = new DirectoryPanel();
  private DestinationDirectoryPanel destinationdirectorypanel = new DestinationDirectoryPanel();
  private ThumbNailPanel thumbnailpanel = new ThumbNailPanel();
  private ImageConversionPanel imageconversionpanel = new ImageConversionPanel();
  private ReadyToBuildPanel readytobuildpanel = new ReadyToBuildPanel();
  private GeneratorPanel generatorpanel = new GeneratorPanel();
  private HTMLOptionsPanel htmloptionspanel = new HTMLOptionsPanel();
  private PreviewPanel previewpanel = new PreviewPanel();
  private JPanel jPanel2 = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JButton next = new JButton();
  private JButton back = new JButton();
  /**
   * Insertion order in init sets the page order, and each element is cast to CustomPanel when
   * read.
   */
  ArrayList PanelList = new ArrayList();
  /**
   * Index of the page on screen. next and back keep it within 0 to PanelList.size() - 1.
   */
  private int current_panel = 0;

  private JMenuItem jMenuItem1 = new JMenuItem();
  private JMenu jMenu1 = new JMenu();
  private JMenuItem jMenuItem2 = new JMenuItem();
  private JMenuItem jMenuItem3 = new JMenuItem();

  /**
   * Shared chooser created at the end of init, so it is null until a frame has been built.
   */
  public static FileChooser FILECHOOSER;

  //Construct the frame
  public HTMLBuilder_Frame() {
    // The panel fields are built by field initializers, which run before this line. Code reached
    // from here on, including init and the license dialog, can use CommonMethods.ParentFrame as
    // this frame.
    CommonMethods.ParentFrame = this;
    CommonMethods.loadIcon(this);
    // Window events must be enabled so that processWindowEvent below receives WINDOW_CLOSING.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    init();

    // The flag is read again after LicenseDialog is built. If it is still false, settings are
    // closed and the process ends before the window is used.
    if (Settings.accepted_license_agreement == false) {
      LicenseDialog LD = new LicenseDialog(true);
      if (Settings.accepted_license_agreement == false) {
        Settings.close();
        System.exit(0);
      }
    }
  }

  //Component initialization
  private void init() {
    contentPane = (JPanel)this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(500, 450));
    this.setTitle("HTML QB");
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    statusBar.setText(" ");
    jMenuFile.setText("File");
    jMenuFileExit.setText("Exit");
    jMenuFileExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileExit_actionPerformed(e);
      }
    });
    jMenuHelp.setText("Help");
    jMenuHelpAbout.setText("About HTMLBuilder");
    jMenuHelpAbout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuHelpAbout_actionPerformed(e);
      }
    });
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(flowLayout1);
    next.setText("Next");
    next.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        next_actionPerformed(e);
      }
    });
    back.setText("Back");
    back.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        back_actionPerformed(e);
      }
    });
    // The content pane and jPanel1 are pinned to 300x450, while the frame itself is set to 500x450
    // above.
    contentPane.setMaximumSize(new Dimension(300, 450));
    contentPane.setMinimumSize(new Dimension(300, 450));
    contentPane.setPreferredSize(new Dimension(300, 450));
    jPanel1.setMaximumSize(new Dimension(300, 450));
    jPanel1.setMinimumSize(new Dimension(300, 450));
    jPanel1.setPreferredSize(new Dimension(300, 450));
    jMenuItem1.setText("Quick Help");
    jMenuItem1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem1_actionPerformed(e);
      }
    });
    jMenu1.setText("Tools");
    jMenuItem2.setToolTipText("");
    jMenuItem2.setText("Clean Destination Directory");
    jMenuItem2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem2_actionPerformed(e);
      }
    });
    jMenuItem3.setText("License Agreement");
    jMenuItem3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem3_actionPerformed(e);
      }
    });
    jMenuFile.add(jMenuFileExit);
    jMenuHelp.add(jMenuItem1);
    jMenuHelp.add(jMenuHelpAbout);
    jMenuHelp.add(jMenuItem3);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenu1);
    jMenuBar1.add(jMenuHelp);
    this.setJMenuBar(jMenuBar1);
    contentPane.add(statusBar, BorderLayout.WEST);
    contentPane.add(jPanel1, BorderLayout.CENTER);

    // Page order: welcome, source directory, thumbnails, conversion, destination, HTML options,
    // ready, generator, preview. That makes nine pages, indices 0 to 8.
    PanelList.add(welcomepanel);
    PanelList.add(directorypanel);
    PanelList.add(thumbnailpanel);
    PanelList.add(imageconversionpanel);
    PanelList.add(destinationdirectorypanel);
    PanelList.add(htmloptionspanel);
    PanelList.add(readytobuildpanel);
    PanelList.add(generatorpanel);
    // The generator page is handed the Next button itself.
    generatorpanel.passButtons(next);
    PanelList.add(previewpanel);

    // The first page goes in at NORTH, but pages swapped in by next and back go in at CENTER.
    jPanel1.add( (CustomPanel) PanelList.get(0), BorderLayout.NORTH);

    contentPane.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(back, null);
    jPanel2.add(next, null);
    jMenu1.add(jMenuItem2);
    // Back starts disabled because the wizard opens on index 0.
    back.setEnabled(false);

    // Settings is built after the panels and before the constructor checks
    // Settings.accepted_license_agreement.
    new Settings();

    FILECHOOSER = new FileChooser();
  }
  //File | Exit action performed
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    Settings.close();
    System.exit(0);
  }
  //Help | About action performed
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    HTMLBuilder_Frame_AboutBox dlg = new HTMLBuilder_Frame_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    // Centres the dialog over the frame. For a 500x450 frame at (100,50) and a 300x200 dialog, it
    // lands at ((500-300)/2+100, (450-200)/2+50) = (200,175).
    dlg.setLocation( (frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.pack();
    dlg.show();
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // On closing, the windowClosing listener added in init has already called Settings.close, so
    // this path calls it a second time before exiting.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      jMenuFileExit_actionPerformed(null);
    }
  }

  void next_actionPerformed(ActionEvent e) {

    // Nothing changes if the current page refuses the change. For example, from index 7 of 9 it
    // moves to 8, and because 8+1 equals 9, Next is then disabled.
    CustomPanel CP = (CustomPanel) PanelList.get(current_panel);
    if (CP.okToChange()) {
      if ( (current_panel + 1) < PanelList.size()) {
        current_panel++;
        // Only one page is shown at a time, so the old page is removed before the new one is
        // added.
        jPanel1.removeAll();
        CP = (CustomPanel) PanelList.get(current_panel);
        CP.loadSettings();
        jPanel1.add(CP, BorderLayout.CENTER);
        jPanel1.repaint();
      }
      // Back is enabled after any accepted Next, even when the index was already at the last page.
      back.setEnabled(true);

      if ( (current_panel + 1) == PanelList.size()) {
        next.setEnabled(false);
      }
      // validate lays out the swapped page. Without it, the newly added component may not be sized
      // or shown.
      this.repaint();
      this.validate();
    }

  }

  void back_actionPerformed(ActionEvent e) {
    CustomPanel CP = (CustomPanel) PanelList.get(current_panel);
    // The return value is ignored, so Back always moves when current_panel is above 0. Unlike
    // next, it does not call loadSettings on the page it returns to.
    CP.okToGoBackChange();
    if (current_panel > 0) {
      current_panel--;
      jPanel1.removeAll();
      CP = (CustomPanel) PanelList.get(current_panel);
      jPanel1.add(CP, BorderLayout.CENTER);
      jPanel1.repaint();
    }
    // Any step back leaves at least one page ahead, so Next becomes usable again.
    next.setEnabled(true);
      if (current_panel == 0) {
        back.setEnabled(false);
      }
    this.repaint();
    this.validate();

  }

  void this_windowClosing(WindowEvent e) {

    // Saves settings when the window starts to close. processWindowEvent then exits.
    Settings.close();

  }

  void jMenuItem1_actionPerformed(ActionEvent e) {
    CustomPanel CP = (CustomPanel) PanelList.get(current_panel);
    // Help comes from the headerpanel of whichever page is shown at that moment.
    CP.headerpanel.showHelp();
  }

  void jMenuItem2_actionPerformed(ActionEvent e) {

    // An empty destination gives a warning. A path that is set but is not a directory falls
    // through and shows nothing.
    if (Settings.destinationdirectory.length() > 0) {
      File theDir = new File(Settings.destinationdirectory);
      if (theDir.isDirectory() == true) {
        // Only direct entries are handled. A subdirectory that still has files will not delete and
        // is counted as kept.
        File [] content = theDir.listFiles();
        if (content.length > 0) {
          String newline = System.getProperty("line.separator");
          String Message = Settings.destinationdirectory + " has " + content.length + " files in it." + newline + newline + "Do you want to remove all these files ?" + newline + newline;
          Message += "Make sure you have a backup of any files you want to keep as they will not be recoverable if you select YES.";
          ChoiceDialog CD = new ChoiceDialog("Clean Directory", Message, false, false);
          // The answer is read from the dialog's YES field after it has been constructed.
          if (CD.YES == true) {
            int x = 0;
            int kept = 0;
            while (x < content.length) {
              File removeFile = content[x];
              // Failures are counted rather than stopping the loop, so the rest of the files are
              // still tried.
              if (! removeFile.delete()) kept++;
              x++;
            }
            if (kept > 0) new WarningDialog("Clean Directory", kept + " files could not be removed from " + Settings.destinationdirectory);
            else new WarningDialog("Clean Directory Completed", "All files removed from " + Settings.destinationdirectory);
          }
        } else {
          new WarningDialog("Clean Directory", Settings.destinationdirectory + " is already empty");
        }
      }
    } else {
      new WarningDialog("Clean Directory", "Your Destination Directory has not been configured yet");
    }
  }

  void jMenuItem3_actionPerformed(ActionEvent e) {
    // The false argument appears to open the dialog for viewing, unlike the startup call, and its
    // result is not checked here.
    LicenseDialog LD = new LicenseDialog(false);
  }


}
