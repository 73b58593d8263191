/*
 * Shows the HTML page just built in a read-only editor pane inside a scroll pane, under the
 * inherited header panel, and follows clicked links inside the same pane. loadSettings loads the
 * page from the destination directory and file name held in Settings. When no page was generated,
 * the file is missing or it can't be opened, it shows a one-line message instead. Both navigation
 * checks always allow leaving the screen.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/*
 * Preview Panel, shows the HTML page just built
 */
public class PreviewPanel extends CustomPanel {

  private BorderLayout borderLayout1 = new BorderLayout();
  private JScrollPane  scrollpane    = new JScrollPane();
  private JEditorPane  preview       = new JEditorPane();

  /**Construct the panel*/
  public PreviewPanel()
  {
    init();
  }

  /**Component initialization*/
  private void init()  {
    setLayout(borderLayout1);
    preview.setContentType("text/html");
    // Hyperlink events are only fired while the pane is not editable, so this is what makes the
    // thumbnails clickable.
    preview.setEditable(false);
    preview.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        preview_hyperlinkUpdate(e);
      }
    });
    headerpanel.setText("A preview of your HTML page.");
    headerpanel.setHelp("Preview Help", getHelp());
    this.add(headerpanel, BorderLayout.NORTH);
    this.add(scrollpane, BorderLayout.CENTER);
    scrollpane.getViewport().add(preview, null);
  }

  private String getHelp() {
    String help = "";
    help = help + "<html><head></head>";
    help = help + "<body>";
    help = help + "<b><u>Preview</u></b>";
    help = help + "<p>Shows the HTML page that was just built.&nbsp; Click on a thumbnail";
    help = help + " to see its picture's page, and on <b>Back</b> to return to the HTML page.";
    help = help + "<p>If you would like to make changes, use the <b>BACK</b> button.";
    help = help + "</body>";
    help = help + "</html>";
    return help;
  }

  public boolean okToChange() {
    return true;
  }

  public void loadSettings() {
    File page = new File(Settings.destinationdirectory + Settings.htmlfilename);
    String message = "No HTML page was built.";
    if (Settings.generate_html_page && page.isFile()) {
      // forget the last page so that it is read afresh
      preview.getDocument().putProperty(Document.StreamDescriptionProperty, null);
      try {
        // On success the method returns here, so the fallback message below never replaces the
        // loaded page.
        preview.setPage(page.toURI().toURL());
        return;
      } catch (IOException e) {
        message = "Can't open " + page;
      }
    }
    // setPage can leave a different content type in place, so it is set again before the message
    // is shown as HTML.
    preview.setContentType("text/html");
    preview.setText("<html><body>" + message + "</body></html>");
  }

  void preview_hyperlinkUpdate(HyperlinkEvent e) {
    // Entering and leaving a link also arrive here; only an activation loads a page.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      try {
        preview.setPage(e.getURL());
      } catch (IOException ex) {
        new WarningDialog("Preview", "Can't open " + e.getURL());
      }
    }
  }

  public boolean okToGoBackChange() {
    return true;
  }
}
