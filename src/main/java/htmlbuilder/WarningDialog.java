/*
 * Shows a modal message box: a read-only, word-wrapping text area above an OK button, sized from
 * the message length and centered on the screen. The two-argument constructor builds the
 * components through init, then sets size, position, title and text, and shows the dialog. Because
 * the dialog is modal, that constructor call blocks until the OK button disposes the dialog. A
 * window listener adapter sends deactivation back to this_windowDeactivated, which pulls the
 * dialog to the front again.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class WarningDialog extends JDialog {

    private BorderLayout borderLayout1 = new BorderLayout();
    JTextArea text = new JTextArea();
    private JPanel jPanel1 = new JPanel();
    private JButton jButton1 = new JButton();

    public WarningDialog(String caption, String message) {
        init();
        // fix the size of the dialog
        int width = 260;
        int height;
        int est_width = 50;
        // Rough height estimate of about 50 characters per line. A 120-character message gives
        // 120/50 = 2 lines and 40*2+100 = 180 pixels. Anything under 50 characters is clamped to
        // one line, giving 140 pixels.
        int no_of_lines = message.length() / est_width;
        if (no_of_lines < 1) {
            no_of_lines = 1;
        }
        height = 40 * no_of_lines + 100;

        setSize(width, height);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
        setTitle(caption);
        text.setText(message);
        // Modality is set before showing because setVisible on a modal dialog blocks until it is
        // disposed, so title and text must already be set.
        this.setModal(true);
        this.setVisible(true);
    }

    /**
     * Builds the components only; the caller has to size, position and show the dialog itself.
     */
    public WarningDialog() {
        init();
    }

    private void init() {
        // Disabling blocks editing, and the black disabled color keeps the message readable
        // instead of greyed out.
        text.setEnabled(false);
        text.setDisabledTextColor(Color.black);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);

        getContentPane().setLayout(borderLayout1);
        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        this.addWindowListener(new WarningDialogWindowListener(this));
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
    }

    /**
     * Disposing the dialog ends the modal wait in the two-argument constructor.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    /**
     * Called on every deactivation, so the dialog keeps returning to the front while it is open.
     */
    void this_windowDeactivated(WindowEvent e) {
        this.toFront();
    }

    void this_componentHidden(ComponentEvent e) {
    }

    void this_componentMoved(ComponentEvent e) {
    }

    void this_propertyChange(PropertyChangeEvent e) {
    }
}
