/*
 * Shows a modal License Agreement dialog whose HTML text scrolls above two radio buttons and
 * CANCEL/CONTINUE buttons. The constructor builds the widgets in jbInit, fills the editor pane
 * from getLicense, sizes and centres the window with reposition, then shows it. Because the dialog
 * is modal, setVisible(true) blocks the constructor's caller until one of the button handlers
 * calls dispose. The radio listeners keep the two choices exclusive by hand and enable CONTINUE
 * only while the accept option is selected. CONTINUE records acceptance in
 * Settings.accepted_license_agreement, and CANCEL leaves that flag untouched.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class temp extends JDialog {
  private BorderLayout borderLayout1 = new BorderLayout();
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
  /**
   * The two radio buttons are kept mutually exclusive by their action listeners rather than by a
   * ButtonGroup, so each handler must clear the other button itself.
   */
  private JRadioButton accept = new JRadioButton();
  private JRadioButton notaccept = new JRadioButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Read-only HTML view of the license text, placed inside jScrollPane1 so the long text can be
   * scrolled.
   */
  private JEditorPane license = new JEditorPane();
  private JPanel jPanel3 = new JPanel();
  private JButton continue_button = new JButton();
  private JButton cancel = new JButton();
  private FlowLayout flowLayout6 = new FlowLayout();
  private JPanel jPanel12 = new JPanel();
  private FlowLayout flowLayout7 = new FlowLayout();

  public temp() {
    // A failure while building the layout is only printed, so construction goes on and the dialog
    // may show with a partial layout.
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
    setSize( 500, 400 );
    setTitle( "License Agreement");

    // The content type is set before setText so that the returned string is parsed as HTML, with
    // tags such as p and b rendered, rather than shown literally.
    license.setContentType("text/html");
    license.setEditable(false);
    license.setText(getLicense());

    // Modality is set before setVisible because a modal dialog's setVisible(true) does not return
    // until the dialog is hidden or disposed; the caller can read the acceptance flag only after
    // that.
    setModal ( true );
    reposition();

    setVisible ( true );
  }

  /**
   * Sets up the layout tree in one pass: a white header holding the title and subtitle goes north,
   * and the scrolling license pane goes in the center between empty side panels. A four-row grid
   * in the south holds the accept row, the reject row, the button row and a thin spacer.
   */
  private void jbInit() throws Exception {

    this.getContentPane().setLayout(borderLayout1);
    jPanel1.setBackground(Color.white);
    jPanel1.setLayout(borderLayout2);
    jPanel4.setBackground(Color.white);
    jPanel4.setLayout(flowLayout1);
    // Font style 1 is Font.BOLD.
    label1.setFont(new java.awt.Font("Dialog", 1, 12));
    label1.setText("License Agreement");
    // FlowLayout alignment 0 is FlowLayout.LEFT, so the title hugs the left edge with a 20-pixel
    // gap.
    flowLayout1.setAlignment(0);
    flowLayout1.setHgap(20);
    flowLayout1.setVgap(2);
    jPanel5.setBackground(Color.white);
    jPanel5.setLayout(flowLayout2);
    text2.setText("Please read the following important information before continuing.");
    flowLayout2.setAlignment(0);
    flowLayout2.setHgap(25);
    flowLayout2.setVgap(2);
    jPanel2.setLayout(borderLayout3);
    center.setLayout(borderLayout4);
    // One column by four rows gives each of the four south-panel children an equal-height row.
    jPanel8.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(4);
    jPanel9.setLayout(flowLayout3);
    flowLayout3.setAlignment(0);
    jPanel8.setAlignmentX((float) 15.0);
    jPanel10.setLayout(flowLayout4);
    flowLayout4.setAlignment(0);
    flowLayout4.setHgap(10);
    flowLayout4.setVgap(0);
    jPanel11.setLayout(flowLayout5);
    flowLayout5.setAlignment(0);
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
    // CONTINUE starts disabled, so the dialog cannot be closed with acceptance until the accept
    // button's handler enables it.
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
    // Alignment 2 is FlowLayout.RIGHT, which puts CANCEL and CONTINUE at the right of their row.
    flowLayout6.setAlignment(2);
    flowLayout6.setHgap(15);
    flowLayout6.setVgap(0);
    jPanel12.setLayout(flowLayout7);
    flowLayout7.setVgap(2);
    this.setResizable(false);
    // A 10×1 panel that fills the fourth grid row beneath the buttons.
    jPanel12.setMinimumSize(new Dimension(10, 1));
    jPanel12.setPreferredSize(new Dimension(10, 1));
    // The container assembly begins here, after the layouts are configured; children are added to
    // panels that are themselves already in the content pane.
    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(label1, null);
    jPanel1.add(jPanel5, BorderLayout.SOUTH);
    this.getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(center, BorderLayout.CENTER);
    center.add(jScrollPane1, BorderLayout.CENTER);
    // Adding to the viewport makes the editor pane the scrolled view of jScrollPane1.
    jScrollPane1.getViewport().add(license, null);
    jPanel5.add(text2, null);
    jPanel2.add(jPanel6, BorderLayout.WEST);
    jPanel2.add(jPanel7, BorderLayout.EAST);
    // The order of the adds below decides the grid rows from top to bottom: accept, not-accept,
    // buttons, then the spacer.
    jPanel2.add(jPanel8, BorderLayout.SOUTH);
    jPanel8.add(jPanel10, null);
    jPanel10.add(accept, null);
    jPanel8.add(jPanel11, null);
    jPanel8.add(jPanel3, null);
    jPanel8.add(jPanel12, null);
    jPanel3.add(cancel, null);
    jPanel3.add(continue_button, null);
    jPanel11.add(notaccept, null);
    jPanel2.add(jPanel9, BorderLayout.NORTH);
  }
  /**
   * Builds the license as one HTML string by appending fixed fragments in order; the result is
   * passed directly to the editor pane's setText.
   */
  private String getLicense() {
    String license = "<html><head></head><body>" ;
    license += "HTMLQB&reg; Copyright &copy; 2003 by Sample Vendor Co.";
    license += "<br>All rights reserved.";
    license += "<p>BY CHECKING THE \"<b>I Agree</b>\" OPTION BELOW YOU ARE AGREEING TO ALL";
    license += "THE TERMS AND CONDITIONS OF THIS LICENSE.";
    license += "<br>&nbsp;";
    license += "<p><b><u>YOUR AGREEMENT TO THIS LICENSE</u></b>";
    license += "<p>By installing, using, or distributing HTMLQB, you agree to all of the";
    license += "terms of this agreement.";
    license += "<p>If you do not agree to the terms of this LICENSE, you may not install,";
    license += "use, or distribute HTMLQB.";
    license += "<br>&nbsp;";
    license += "<p><b><u>TITLE</u></b>";
    license += "<p>All title and intellectual property rights for HTMLQB and any copies" ;
    license += "are owned by Sample Vendor Co.&nbsp; HTMLQB is licensed, not sold.&nbsp;" ;
    license += "All title and intellectual property rights in and to the content that is" ;
    license += "not contained in HTMLQB, but which may be accessed through use of HTMLQB" ;
    license += "is the property of the respective content owner and may be protected by" ;
    license += "applicable copyright or other intellectual property laws and treaties." ;
    license += "<p>You may distribute exact copies of this version of HTMLQB, however you" ;
    license += "may not charge or request donations for such copies without prior written" ;
    license += "permission from Sample Vendor Co.&nbsp; Sample Vendor Co. reserves the right" ;
    license += "to revoke the above distribution rights at any time, for any or no reason." ;
    license += "<p>You may not reverse engineer, decompile, or create derivative works" ;
    license += "based on HTMLQB." ;
    license += "<br>&nbsp;";
    license += "<p><b><u>WARRANTY LIMITATIONS</u></b>";
    license += "<p>HTMLQB is distributed and provided \u201cAS IS\u201d and with no warranties of" ;
    license += "any kind, whether express or implied. You hereby assume the entire risk" ;
    license += "of all use HTMLQB covered by this License." ;
    license += "<p>In no event shall Sample Vendor Co., or its principals, officers, shareholders," ;
    license += "employees, be liable for any indirect, incidental, consequential, or punitive" ;
    license += "damages whatsoever relating to the use of HTMLQB." ;
    license += "<p>In addition, in no event does Sample Vendor Co. authorize you or anyone" ;
    license += "else to use HTMLQB in applications or systems where HTMLQB's failure to";
    license += "perform can result in damages.&nbsp; Any such use is entirely at your own";
    license += "risk, and you agree to hold Sample Vendor Co. harmless from any and all";
    license += "claims or losses relating to such unauthorized use." ;
    license += "<br>&nbsp;";
    license += "<p><b><u>TERM and TERMINATION</u></b>";
    license += "<p>The license automatically terminates if the licensee violates any of";
    license += "its terms. Upon termination, the licensee must return or destroy all copies";
    license += "of the software and documentation.";
    license += "<br>&nbsp;";
    license += "<p><b><u>GENERAL</u></b>";
    license += "<p>This License is the complete statement of the agreement between the";
    license += "parties on the subject matter.&nbsp; It supersedes all other or prior understandings,";
    license += "purchase orders, agreements and arrangements.&nbsp; This License shall";
    license += "be governed by the laws of the State of Alabama.&nbsp; Exclusive jurisdiction";
    license += "and venue for all matters relating to this License shall be in courts and";
    license += "fora located in the State of Alabama, and you consent to such jurisdiction";
    license += "and venue.&nbsp; There are no third party beneficiaries of any promises,";
    license += "obligations or representations made by Sample Vendor Co. herein.";

    license += "<p>Copyright &copy; 2003 by Sample Vendor Co.&nbsp; All rights reserved.";
    license += "<br>&nbsp;";

    license += "</body></html>";

    return license;
  }

  /**
   * A lone radio button toggles when clicked, so accept can become deselected here. CONTINUE is
   * therefore enabled only in the selected branch and disabled otherwise.
   */
  void accept_actionPerformed(ActionEvent e) {
    if ( accept.isSelected() ) {
      notaccept.setSelected(false);
      continue_button.setEnabled(true);
    } else {
      continue_button.setEnabled(false);
    }
  }

  /**
   * Selecting not-accept clears accept and disables CONTINUE. Deselecting it changes nothing,
   * because accept was already cleared when it was selected.
   */
  void notaccept_actionPerformed(ActionEvent e) {
    if ( notaccept.isSelected() ) {
      accept.setSelected(false);
      continue_button.setEnabled(false);
    }
  }

  /**
   * Closes the dialog without touching the acceptance flag, so the modal call returns with the
   * flag left as it was.
   */
  void cancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * This handler is reachable only while accept is selected, because CONTINUE is disabled
   * otherwise. It sets the static flag before dispose so the flag is already set when the modal
   * setVisible returns.
   */
  void continue_button_actionPerformed(ActionEvent e) {
    Settings.accepted_license_agreement = true;
    dispose();
  }

  /**
   * Replaces the 500×400 size set in the constructor with a screen-bounded size, then centres the
   * dialog on screen.
   */
  void reposition() {
    // Make sure dialog is not larger than screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // On a screen narrower than 500 pixels the width becomes 80% of it; for example, a 480-pixel
    // screen gives 384.
    int width = 500;
    if ( width > screenSize.width ) width = (int) (screenSize.width * .8);

    int height = 400;
    if ( height > screenSize.height ) height = (int) (screenSize.height * .8);

    // From a 400-pixel base this gives 400*20+100 = 8100, so in practice the cap below sets the
    // height.
    height = height*20 + 100;

    // The height is held to the screen height minus 240; for example, a 1080-pixel screen gives
    // 840, and a 768-pixel screen gives 528.
    if ( height > screenSize.height - 240 ) height = (screenSize.height - 240);
    this.setSize(width, height);
    // Center the window
    Dimension frameSize = this.getSize();
    this.setLocation((screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2);
  }
}
