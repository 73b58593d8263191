/*
 * Modal license dialog that shows license.html from the classpath as HTML and, when asked, lets
 * the user accept or decline it. The constructor lays out the components, loads the text through
 * getLicense, sizes and centers the dialog through reposition, then shows it. Because the dialog
 * is modal, the constructor does not return until the dialog is closed. The radio handlers toggle
 * each other and the CONTINUE button, and CONTINUE records acceptance in Settings before
 * disposing.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.jar.JarFile;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class LicenseDialog extends JDialog {

  private BorderLayout bl = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel5 = new JPanel();
  private JLabel label1 = new JLabel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JLabel text2 = new JLabel();
  private FlowLayout flowLayout2 = new FlowLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JPanel center = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JPanel jPanel7 = new JPanel();
  private JPanel jPanel8 = new JPanel();
  private JPanel jPanel9 = new JPanel();
  private BorderLayout borderLayout4 = new BorderLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private FlowLayout flowLayout3 = new FlowLayout();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private JPanel jPanel10 = new JPanel();
  private JPanel jPanel11 = new JPanel();
  private FlowLayout flowLayout4 = new FlowLayout();
  private FlowLayout flowLayout5 = new FlowLayout();
  private JRadioButton accept = new JRadioButton();
  private JRadioButton notaccept = new JRadioButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JEditorPane license = new JEditorPane();
  private JPanel jPanel3 = new JPanel();
  private JButton continue_button = new JButton();
  private JButton cancel = new JButton();
  private FlowLayout flowLayout6 = new FlowLayout();
  private JPanel jPanel12 = new JPanel();
  private FlowLayout flowLayout7 = new FlowLayout();

  /**
   * With show_license_options false, the accept and decline radio buttons and the CANCEL and
   * CONTINUE buttons are never added. The dialog then only displays the text and is closed through
   * the window's own close control, and those rows stay as empty grid cells.
   */
  public LicenseDialog(boolean show_license_options) {
    // constructor
    getContentPane().setLayout(bl);
    jPanel1.setBackground(Color.white);
    jPanel1.setLayout(borderLayout2);
    jPanel4.setBackground(Color.white);
    jPanel4.setLayout(flowLayout1);
    // Style 1 is Font.BOLD, so the heading is bold 12-point Dialog.
    label1.setFont(new java.awt.Font("Dialog", 1, 12));
    label1.setText("License Agreement");
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(20);
    flowLayout1.setVgap(2);
    jPanel5.setBackground(Color.white);
    jPanel5.setLayout(flowLayout2);
    text2.setText("Please read the following important information before continuing.");
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout2.setHgap(25);
    flowLayout2.setVgap(2);
    jPanel2.setLayout(borderLayout3);
    center.setLayout(borderLayout4);
    jPanel8.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // A single column of four equal rows under the text: the accept row, the decline row, the
    // button row and a 1-pixel-high spacer (jPanel12).
    gridLayout1.setRows(4);
    jPanel9.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    jPanel8.setAlignmentX(15.0F);
    jPanel10.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    flowLayout4.setHgap(10);
    flowLayout4.setVgap(0);
    jPanel11.setLayout(flowLayout5);
    flowLayout5.setAlignment(FlowLayout.LEFT);
    flowLayout5.setHgap(10);
    flowLayout5.setVgap(0);
    accept.setText("I accept the agreement");
    accept.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        accept_actionPerformed(e);
      }
    });
    notaccept.setText("I do not accept the agreement");
    notaccept.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        notaccept_actionPerformed(e);
      }
    });
    // CONTINUE starts disabled and is enabled only by the accept handler, so acceptance cannot be
    // recorded without choosing accept first.
    continue_button.setEnabled(false);
    continue_button.setText("CONTINUE");
    continue_button.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        continue_button_actionPerformed(e);
      }
    });
    cancel.setText("CANCEL");
    cancel.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed(e);
      }
    });
    jPanel3.setLayout(flowLayout6);
    flowLayout6.setAlignment(FlowLayout.RIGHT);
    flowLayout6.setHgap(15);
    flowLayout6.setVgap(0);
    jPanel12.setLayout(flowLayout7);
    flowLayout7.setVgap(2);
    setResizable(false);
    jPanel12.setMinimumSize(new Dimension(10, 1));
    jPanel12.setPreferredSize(new Dimension(10, 1));
    getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);
    jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);
    jPanel4.add(label1, null);
    jPanel1.add(jPanel5, java.awt.BorderLayout.SOUTH);
    getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);
    jPanel2.add(center, java.awt.BorderLayout.CENTER);
    center.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    jScrollPane1.getViewport().add(license, null);
    jPanel5.add(text2, null);
    jPanel2.add(jPanel6, java.awt.BorderLayout.WEST);
    jPanel2.add(jPanel7, java.awt.BorderLayout.EAST);
    jPanel2.add(jPanel8, java.awt.BorderLayout.SOUTH);
    jPanel8.add(jPanel10, null);
    if (show_license_options) {
      jPanel10.add(accept, null);
    }
    jPanel8.add(jPanel11, null);
    jPanel8.add(jPanel3, null);
    jPanel8.add(jPanel12, null);
    if (show_license_options) {
      jPanel3.add(cancel, null);
    }
    if (show_license_options) {
      jPanel3.add(continue_button, null);
    }
    if (show_license_options) {
      jPanel11.add(notaccept, null);
    }
    jPanel2.add(jPanel9, java.awt.BorderLayout.NORTH);
    // This size is replaced by reposition below, which sets 600x400 or less.
    this.setSize(500, 400);
    this.setTitle("License Agreement");

    // add the contents of the license file to the editor pane
    license.setContentType("text/html");
    license.setEditable(false);
    license.setText(getLicense());

    // Moves the caret to the start so the scroll pane opens at the top of the license.
    license.setCaretPosition(0);
    // setModal and reposition must come before setVisible: a modal setVisible(true) blocks here
    // until the dialog is disposed, so callers can read Settings.accepted_license_agreement as
    // soon as the constructor returns.
    this.setModal(true);
    reposition();
    this.setVisible(true);
  }

  /**
   * Reads /license.html from the classpath root into a buffer sized by in.available() and wraps
   * the text in an html/body shell. Any exception, including a missing resource, is caught and
   * printed to standard output. The text read up to that point is still wrapped and returned, so
   * after a failure the pane can show an empty page.
   */
  private String getLicense() {
    String license = "";

    String cp =
            System.getProperties().getProperty("java.class.path");

    String aninfo = "";
    InputStream in = null;
    int bytesread = 0;
    try {
      in = LicenseDialog.class.getResourceAsStream(
              "/license.html");
      byte[] bdata = new byte[in.available()];
      while (bytesread >= 0) {
        bytesread = in.read(bdata);
        // Each pass appends the bytes just read, decoded with the platform's default charset.
        aninfo += new String(bdata, 0, bytesread);
      }
      System.out.println("in.avail : " + in.available());
    } catch (Exception e) {
      System.out.println("err : " + e.getLocalizedMessage());
    }

    license = "<html><head></head><body>" + aninfo + "</body></html>";

    return license;
  }

  /**
   * When accept is selected, the decline button is cleared and CONTINUE is enabled; otherwise
   * CONTINUE is disabled. These two handlers keep the radio buttons exclusive.
   */
  private void accept_actionPerformed(ActionEvent e) {
    if (accept.isSelected()) {
      notaccept.setSelected(false);
      continue_button.setEnabled(true);
    } else {
      continue_button.setEnabled(false);
    }
  }

  /**
   * Mirror of the accept handler: selecting decline clears accept and disables CONTINUE, and
   * nothing changes when decline ends up unselected.
   */
  private void notaccept_actionPerformed(ActionEvent e) {
    if (notaccept.isSelected()) {
      accept.setSelected(false);
      continue_button.setEnabled(false);
    }
  }

  /**
   * Closes without touching Settings, so accepted_license_agreement keeps whatever value it had
   * before.
   */
  private void cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * The only place in this dialog that sets the acceptance flag, and it is reachable only after
   * accept has enabled the button.
   */
  private void continue_button_actionPerformed(ActionEvent e) {
    Settings.accepted_license_agreement = true;
    this.dispose();
  }

  /**
   * Sizes the dialog to 600x400, shrinking either side to 80% of the screen when the screen is
   * smaller, then centers it. For example, a 1280x1024 screen keeps 600x400 and places the dialog
   * at (340, 312), while a 480-pixel-wide screen gives a width of 384.
   */
  private void reposition() {
    // used to make sure the dialog on on the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    int desiredWidth = 600;
    if (desiredWidth > screenSize.width) {
      desiredWidth = (int) (screenSize.width * .80);
    }
    int desiredHeight = 400;
    if (desiredHeight > screenSize.height) {
      desiredHeight = (int) (screenSize.height * .80);
    }
    setSize(desiredWidth, desiredHeight);
    Dimension dialogSize = getSize();
    setLocation((screenSize.width - dialogSize.width) / 2,
            (screenSize.height -
            dialogSize.height) / 2);
  }
}
