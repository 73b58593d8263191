/*
 * Wizard page that summarizes, in a read-only wrapped text area, what the next build step will
 * produce. init places the shared header with its help text above the scrolling summary.
 * loadSettings rebuilds the summary from the static Settings fields each time it runs, replacing
 * any earlier text, and limits and limit phrase the size caps. Both navigation checks return true,
 * so this page never blocks moving on or back.
 */
package htmlbuilder;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 * Ready To Build Panel, says what pressing NEXT will build
 */
public class ReadyToBuildPanel extends CustomPanel {

  private BorderLayout borderLayout1 = new BorderLayout();
  private JScrollPane  scrollpane    = new JScrollPane();
  private JTextArea    summary       = new JTextArea();

  /**Construct the panel*/
  public ReadyToBuildPanel()
  {
    init();
  }

  /**Component initialization*/
  private void init()  {
    setLayout(borderLayout1);
    summary.setLineWrap(true);
    summary.setWrapStyleWord(true);
    summary.setEditable(false);
    headerpanel.setText("Your files are ready to be built.  Press NEXT to build them.");
    headerpanel.setHelp("Ready To Build Help", getHelp());
    this.add(headerpanel, BorderLayout.NORTH);
    this.add(scrollpane, BorderLayout.CENTER);
    scrollpane.getViewport().add(summary, null);
  }

  private String getHelp() {
    String help = "";
    help = help + "<html><head></head>";
    help = help + "<body>";
    help = help + "<b><u>Ready To Build</u></b>";
    help = help + "<p>Shows what will be built when you press the <b>NEXT</b> button.";
    help = help + "<p>If you would like to change anything first, use the <b>BACK</b> button";
    help = help + " to navigate to the page you would like changed.";
    help = help + "</body>";
    help = help + "</html>";
    return help;
  }

  /**
   * Always allows leaving the page, since there is nothing here to validate.
   */
  public boolean okToChange() {
    return true;
  }

  public void loadSettings() {
    // Uses the platform line separator, so paragraphs are split by blank lines on any system.
    String cr = System.getProperty("line.separator");
    String text = "Pressing NEXT will build " + Settings.master_file_list.size() + " files";
    text = text + " in " + Settings.destinationdirectory + cr + cr;
    if (Settings.image_conversion_enabled) {
      text = text + "Pictures will be resized " + limits(Settings.images_max_width, Settings.images_max_height, Settings.images_max_filesize);
      text = text + ", each with its own page." + cr + cr;
    } else {
      text = text + "Pictures and their pages will not be built." + cr + cr;
    }
    if (Settings.thumbs_enabled) {
      text = text + "Thumbnails will be built " + limits(Settings.thumbs_max_width, Settings.thumbs_max_height, Settings.thumbs_max_filesize);
      text = text + "." + cr + cr;
    } else {
      text = text + "Thumbnails will not be built." + cr + cr;
    }
    if (Settings.generate_html_page) {
      text = text + "The HTML page " + Settings.htmlfilename + " will be made with a layout of ";
      text = text + Settings.html_thumbs_columns + " x " + Settings.html_thumbs_rows + " (columns x rows).";
    } else {
      text = text + "The HTML page will not be made.";
    }
    summary.setText(text);
    // Scrolls back to the first line after the text is replaced.
    summary.setCaretPosition(0);
  }

  /**
   * Formats three caps, and limit treats zero or any negative value as no cap. For example,
   * limits(800, 0, 100) gives "(width at most 800 pixels, height not limited, file size at most
   * 100 kb)".
   */
  private String limits(long width, long height, long filesize) {
    return "(width " + limit(width, " pixels") + ", height " + limit(height, " pixels") + ", file size " + limit(filesize, " kb") + ")";
  }

  private String limit(long value, String unit) {
    if (value > 0) {
      return "at most " + value + unit;
    }
    return "not limited";
  }

  public boolean okToGoBackChange() {
    return true;
  }
}
