/*
 * Shows the progress of file generation, which runs on a GeneratorThread. Each loadSettings call
 * disables the NEXT button, stops any earlier thread, and starts a new thread with the status
 * label, summary area and that button. The button is the one given through passButtons, so
 * passButtons must be called before loadSettings for the real NEXT button to be used. Going back
 * only asks the thread to stop, without waiting for it.
 */
package htmlbuilder;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 * Summary Panel, shows what the program is working on
 */
public class GeneratorPanel extends CustomPanel {

  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel       panel1        = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JTextArea    summary          = new JTextArea();
  private JPanel       panel2        = new JPanel();
  private JLabel       status        = new JLabel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JScrollPane  scrollpane    = new JScrollPane();
  private GeneratorThread gt;
  private JButton next_button = new JButton();
  

  /**Construct the panel*/
  public GeneratorPanel()
  {
    init();
  }

  /**Component initialization*/
  private void init()  {
    setLayout(borderLayout1);
    panel1.setLayout(borderLayout2);
    panel2.setLayout(borderLayout3);
    summary.setLineWrap(true);
    summary.setWrapStyleWord(true);
    summary.setEditable(false);
    this.add(panel1, BorderLayout.CENTER);
    panel1.add(panel2, BorderLayout.SOUTH);
    panel2.add(status, BorderLayout.CENTER);
    panel1.add(scrollpane, BorderLayout.CENTER);
    scrollpane.getViewport().add(summary, null);
    gt = null;
    
    // The help passed to the header is the HTML page built by getHelp.
    headerpanel.setHelp("File Generation", getHelp());
  }
  
  
  /**
   * Builds one HTML document by concatenation for the header's help.
   */
  private String getHelp() {
    String help = "";
    help = help + "<html><head></head>";
    help = help + "<body>";
    help = help + "<b><u>File Generation</u></b>";
    help = help + "<p>Shows the current status of the files being generated.";
    help = help + "<p>If you chose to build a HTML page you will be given an opportunity to";
    help = help + " preview the page when completed.";
    help = help + "<p>If you would like to make additional changes after the files have completed";
    help = help + " building, use the <b>BACK</b> and <b>NEXT</b> buttons to navigate to areas";
    help = help + " that you would like changed.";
    help = help + "<br>&nbsp; ";
    help = help + "</body>";
    help = help + "</html>";
    return help;
  }
  
  
  public boolean okToChange() {
    return true;
  }
  
  /**
   * NEXT is disabled first; whether it is enabled again is left to the GeneratorThread that
   * receives it.
   */
  public void loadSettings() {
    this.next_button.setEnabled(false);
    if (gt != null) {
      // Blocks the calling thread and polls every 100 ms until the old generator has ended. The
      // stop flag is set again on each pass, and interruptions are ignored. This way only one
      // generator from this panel runs at a time.
      while (gt.isAlive()) {
        gt.stopThreadRequest = true;
        try {
          Thread.sleep(100);
        } catch (InterruptedException ex) {
        }
      }
    }
    // A fresh thread is created on every call, since a finished Java Thread cannot be started
    // again.
    gt = new GeneratorThread(status, summary, next_button);
    gt.start();
  }
  
  /**
   * Replaces the panel's own placeholder button with the wizard's NEXT button.
   */
  public void passButtons(JButton next) {
    this.next_button = next;
  }
  
  
  public boolean okToGoBackChange(){
    // Only raises the stop flag and returns at once. loadSettings waits for the thread to end
    // before starting a new one.
    if (gt != null && gt.isAlive()) {
      gt.stopThreadRequest = true;
    }
    return true;
  }
}
