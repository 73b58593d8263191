/*
 * Builds the welcome page of a page-by-page builder: an HTML welcome and license notice shown
 * read-only in an editor pane. It also supplies help text for the header. The constructor fills
 * the pane and lays it out, then init adds the etched border and registers an HTML help title and
 * body with the inherited headerpanel. showHelp opens a separate plain-text help dialog over the
 * frame captured at construction. okToChange and okToGoBackChange always return true, so moving
 * off this page is never blocked, and loadSettings has nothing to load.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.border.Border;

public class WelcomePanel extends CustomPanel {
    private JEditorPane editorpane = new JEditorPane();
    private BorderLayout borderLayout1 = new BorderLayout();
    private Border border1;
    private headerPanel headerpanel = new headerPanel();
    private javax.swing.JEditorPane copyright = new JEditorPane();
    /**
     * Read once in the constructor, so a frame assigned to CommonMethods.ParentFrame afterwards is
     * not seen by showHelp.
     */
    private JFrame ParentFrame = null; // needed for help dialog

    public WelcomePanel() {
        ParentFrame = CommonMethods.ParentFrame;
        // Same background color as the header text pane, so the two blend together.
        editorpane.setBackground(new Color(236, 233, 216));
        editorpane.setEditable(false);
        // The content type has to be HTML before setText so the markup renders rather than
        // appearing as literal tags.
        editorpane.setContentType("text/html");
	editorpane.setEditable(false);
        String text = "<html><head></head><body>";
        text += "Welcome to the Examplesoft HTMLQB<font size=-1><sup>&copy;</sup></font>";
        text += " (Quick Builder).";
        text += "<p>Examplesoft HTMLQB<font size=-1><sup>&copy;</sup></font>";
        text += " is the fastest and easiest way";
        text += " to share your pictures on the World Wide Web.";
        text += "<p>By automatically converting high quality digital pictures to web friendly/fast loading";
        text += " format and creating a simple easy to navigate HTML page - the tedious process";
        text += " of manipulating your photos is removed.";
	text += "<hr WIDTH=\"100%\">HTMLQB Copyright &copy; 2003 by Examplesoft, Inc.,";
	text += "<br>All rights reserved.";
	text += "<p><font size=-1>This software is subject to the <b>LICENSE</b>";
	text += " agreement.&nbsp; Please read and agree to all terms before using this software.</font>";
	text += "<p><font size=-1>Powered by Java</font><sup><font size=-2>TM</font></sup><font size=-1>";		
	text += "technology from Sun Microsystems, Inc.</font><font size=-1></font>";
	text += "<br><font size=-2></font>&nbsp;";
	text += "</body></html>";
        editorpane.setText(text);

        setLayout(borderLayout1);
        add(editorpane, BorderLayout.CENTER);
        // Runs after the editor pane is in place; it adds the border and registers the header
        // help.
        init();
    }

    /**
     * Always true, since this page has no input fields to check before moving forward.
     */
    public boolean okToChange() {
        return true;
    }

    public void loadSettings() {
    }

    private void init() {
        // Uses the same etched border colors as headerPanel.
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
        setBorder(border1);
        String helptext = "<html>";
        helptext += "<head></head><body>";
        helptext += "Examplesoft HTMLQB<font size=-1><sup>&copy;</sup></font>";
        helptext += " is the fastest and easiest way";
        helptext += " to share your pictures on the World Wide Web.";
        helptext += "<p>By automatically converting high quality digital pictures to web friendly/fast loading";
        helptext += " format and creating a simple easy to navigate HTML page - the tedious process";
        helptext += " of manipulating your photos is removed.";
        helptext += "<p>Please visit http://examplesoft.example for the latest version of ";
        helptext += "HTMLQB and other quality software.";
        helptext += "</body></html>";
        // super selects the headerpanel inherited from CustomPanel, not the headerPanel field of
        // the same name declared in this class.
        super.headerpanel.setHelp("Welcome", helptext);

    }

    public void showHelp() {
        String helptext = "";
        // This help is built with CRLF line breaks rather than HTML tags, unlike the header help
        // registered in init.
        helptext += "Welcome to the Examplesoft HTMLQB (Quick Builder).\r\n\r\n";
        helptext += "One the next few pages you will be asked for information";
        helptext += " that is important to constructing your Web Ready Images.\r\n\r\n";
        helptext += "If you need to know more information on exactly what type of information each page is looking for, ";
        helptext += "just select the Help Option at the top of this application.\r\n\r\n";
        helptext += "Please fill in the appropriate information on each page";
        helptext += " and then select the \"NEXT\" or \"BACK\" buttons";
	helptext += " to navigate between pages.\r\n\r\n";
	// Creates a new dialog on every call without keeping a reference, unlike headerPanel, which
	// reuses one.
	new HelpDialog(ParentFrame,"Welcome Help",helptext);
    }

    /**
     * Always true, so going back from the welcome page is never blocked.
     */
    public boolean okToGoBackChange() {
        return true;
    }
}
