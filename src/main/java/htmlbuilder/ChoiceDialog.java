/*
 * Asks a yes/no question in a modal dialog and records the answer in flags. It can also show YES
 * TO ALL and NO TO ALL buttons and a "Don't Ask Me Again" checkbox. init makes the dialog modal
 * and visible, so the constructor does not return until a button handler disposes it. Callers then
 * read YES, YES_TO_ALL, NO_TO_ALL and dont_ask_cb.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ChoiceDialog extends JDialog
{
  private BorderLayout borderLayout1 = new BorderLayout();
  private JTextArea text  = new JTextArea();

  private JPanel panel1 = new JPanel();
  private JPanel panel2 = new JPanel();
  private JPanel dont_ask_panel = new JPanel();

  private JButton yes_button    = new JButton();
  private JButton no_button     = new JButton();

  /**
   * Package-visible so the caller can read the checkbox after the dialog closes; it is only
   * displayed when show_dont_ask_me is true.
   */
  JCheckBox dont_ask_cb = new JCheckBox("Don't Ask Me Again");

  private JPanel yes_to_all_panel = new JPanel();
  private JButton yes_to_all_button = new JButton();
  private JButton no_to_all_button = new JButton();

  /**
   * Result flags set by the button handlers; they all stay false if the window is closed without
   * pressing a button.
   */
  boolean YES            = false;
  boolean YES_TO_ALL = false;
  boolean NO_TO_ALL = false;

  private BorderLayout borderLayout2 = new BorderLayout();





  public ChoiceDialog(String title, String info, boolean show_dont_ask_me, boolean show_yes_to_all_button)
  {
    // Owned by the shared frame held in CommonMethods.ParentFrame.
    super(CommonMethods.ParentFrame);

    init(show_dont_ask_me, show_yes_to_all_button, title, info);
  }

  private void init(boolean use_dont_ask_me,
                    boolean use_yes_to_all,
                    String title,
                    String info)
  {
    YES = false;
    // Disabled so the message cannot be edited, with black disabled text so it stays readable.
    text.setEnabled(false);
    text.setDisabledTextColor(Color.black);

    text.setLineWrap(true);
    text.setWrapStyleWord(true);

    this.getContentPane().setLayout(borderLayout1);

    panel2.setLayout(borderLayout2);
    yes_button.setText("YES");
    yes_button.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        yes_button_actionPerformed(e);
      }
    });

    yes_to_all_button.setText("YES TO ALL");
    yes_to_all_button.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        yes_to_all_button_actionPerformed(e);
      }
    });

    no_button.setText("NO");
    no_button.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        no_button_actionPerformed(e);
      }
    });

    no_to_all_button.setText("NO TO ALL");
    no_to_all_button.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        no_to_all_button_actionPerformed(e);
      }
    });


    this.getContentPane().add(text, BorderLayout.CENTER);

    this.getContentPane().add(panel2, BorderLayout.SOUTH);

    panel2.add(panel1, BorderLayout.CENTER);


    dont_ask_panel.add(dont_ask_cb);

    // The checkbox row sits above the buttons only when requested; otherwise it is never added.
    if (use_dont_ask_me == true)
    {
      panel2.add(dont_ask_panel, BorderLayout.NORTH);
    }

    // Buttons run in the order YES, YES TO ALL, NO, NO TO ALL, and the two "to all" buttons appear
    // only when use_yes_to_all is true.
    panel1.add(yes_button, null);
    if (use_yes_to_all == true)
    {
      panel1.add(yes_to_all_button, null);
    }
    panel1.add(no_button, null);
    if (use_yes_to_all == true)
    {
      panel1.add(no_to_all_button, null);
    }

    int x_width = 350;


    // Height grows by 40 pixels per 50 characters of message. A 230-character message gives 230 /
    // 50 = 4 lines and a height of 100 + 160 = 260, while anything under 50 characters is clamped
    // to one line, giving 140.
    int no_of_lines = info.length();
    no_of_lines = no_of_lines / 50;
    if (no_of_lines < 1)
    {
      no_of_lines = 1;
    }

    this.setSize(x_width, 100 + (40 * no_of_lines));
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();


    // Centers the dialog on the screen using the size just set.
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);


	//-- Set the description data.
	this.setTitle(title);
  text.setText(info);

    // Must come last: with modal set, setVisible blocks here until a handler calls dispose, so
    // every setting above has to be in place first.
    setModal(true);
    setVisible(true);
  }

  private void yes_button_actionPerformed(ActionEvent e)
  {
    YES = true;
    this.dispose();
  }


  private void yes_to_all_button_actionPerformed(ActionEvent e)
  {
    // YES TO ALL also sets YES, so callers checking only YES see an acceptance.
    YES = true;
    YES_TO_ALL = true;
    this.dispose();
  }

  private void no_button_actionPerformed(ActionEvent e)
  {
    YES = false;
    this.dispose();
  }

  private void no_to_all_button_actionPerformed(ActionEvent e)
  {
    // NO TO ALL is reported as a NO, with NO_TO_ALL also set.
    YES = false;
    NO_TO_ALL = true;
    this.dispose();
  }

  private void this_windowDeactivated(WindowEvent e)
  {
    this.toFront();
  }
}
