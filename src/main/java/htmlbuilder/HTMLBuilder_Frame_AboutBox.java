/*
 * About dialog owned by the given frame: three text lines stacked in a bordered one-column grid
 * above an OK button that disposes the dialog. The constructor builds everything through init but
 * never shows the dialog, so the caller must make it visible; it is non-modal unless the caller
 * changes that.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HTMLBuilder_Frame_AboutBox extends JDialog {
  private JPanel panel1 = new JPanel();
  private JPanel panel2 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel product = new JLabel();
  private JLabel copyright = new JLabel();
  private JLabel rights = new JLabel();
  private JButton ok = new JButton();

  public HTMLBuilder_Frame_AboutBox(Frame parent) {
    super(parent);
    init();
  }

  //Component initialization
  private void init() {
    this.setTitle("About HTMLBuilder");
    panel1.setLayout(gridLayout1);
    // The empty border leaves 10 pixels above and below and 20 at the sides around the text rows.
    panel1.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
    gridLayout1.setColumns(1);
    // One column by three rows, one row for each label added below.
    gridLayout1.setRows(3);
    product.setText("Examplesoft HTMLQB (Quick Builder)");
    copyright.setText("HTMLQB Copyright \u00a9 2003 by Examplesoft, Inc.");
    rights.setText("All rights reserved.");
    ok.setText("OK");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_actionPerformed(e);
      }
    });
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    this.getContentPane().add(panel2, BorderLayout.SOUTH);
    panel1.add(product, null);
    panel1.add(copyright, null);
    panel1.add(rights, null);
    panel2.add(ok, null);
    setResizable(false);
  }

  void ok_actionPerformed(ActionEvent e) {
    dispose();
  }
}
