/*
 * Draws a header strip with a read-only text pane in the center and a "?" button on the east that
 * opens help. setHelp only stores a title and text. The dialog is created lazily on the first
 * showHelp from whatever was stored then, and later showHelp calls reuse it, repositioning and
 * showing it again. Therefore setHelp calls made after the first showing do not change the
 * existing dialog.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.Border;

public class headerPanel extends JPanel {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTextPane text = new JTextPane();
    private String helptext = "";
    private String helptitle = "";
    public JButton help = new JButton();
    /**
     * Null until the first showHelp; after that the same instance is reused.
     */
    HelpDialog helpdialog;
    private Border border1;

    public headerPanel() {
        init();
    }

    private void init() {
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
        setLayout(borderLayout1);
        help.setText("?");
        help.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                help_actionPerformed(e);
            }
        });
        text.setBackground(new Color(236, 233, 216));
        text.setEditable(false);

        setBorder(border1);
        add(text, BorderLayout.CENTER);
        add(help, BorderLayout.EAST);
    }

    public void setText(String intext) {
        text.setText(intext);
    }

    public void setHelp(String intitle, String intext) {
        helptitle = intitle;
        helptext = intext;
    }

    void help_actionPerformed(ActionEvent e) {
        showHelp();
    }

    public void showHelp() {
        if (helpdialog == null) {
            helpdialog = new HelpDialog(CommonMethods.ParentFrame, helptitle, helptext);
        } else {
            // The existing dialog is moved rather than rebuilt, so it keeps the title and text it
            // was created with.
            helpdialog.reposition();
        }
        helpdialog.show();
    }
}
