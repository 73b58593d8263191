/*
 * Shows a non-modal dialog that renders HTML help in a read-only scrolling pane above a close
 * button. The constructor builds the components, stores the raw text, sizes and centres the window
 * from that text, then fills the pane and shows the dialog. reposition reads raw_text, so the text
 * must be stored before it runs, or the dialog gets the one-row minimum height. Closing disposes
 * the dialog rather than hiding it.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HelpDialog extends JDialog 
{
	/**
	 * Used only for sizing: its full length, markup included, sets the dialog height.
	 */
	String raw_text="";
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel panel1 = new JPanel();
    private JButton close_button = new JButton();
    private JScrollPane scrollpane = new JScrollPane();
    private JEditorPane text = new JEditorPane();
    
	public HelpDialog(JFrame a_parent,String title,String help_text) 
	{	
		super(a_parent);
		init();
		raw_text=help_text;
		
		reposition();
		
		setTitle(title);
		text.setText(help_text);
		text.setCaretPosition(0);
		
		setModal(false);
		setVisible(true);
	}

	private void init()
	{
        getContentPane().setLayout(borderLayout1);
        close_button.setText("CLOSE");
        close_button.addActionListener(new ActionListener() 
        	{
            	public void actionPerformed(ActionEvent e) 
            		{
                		close_button_actionPerformed(e);
            		}
        	});
        
        text.setContentType("text/html");
        text.setFont(new Font("SansSerif", Font.PLAIN, 12));
        text.setEditable(false);
        getContentPane().add(panel1, BorderLayout.SOUTH);
        panel1.add(close_button, null);
        getContentPane().add(scrollpane, BorderLayout.CENTER);
        scrollpane.getViewport().add(text, null);        
	}
	
    void close_button_actionPerformed(ActionEvent e) 
    {
    	dispose();
    }
    
	void reposition()
	{				
		Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
		
		int width=600;
		
		
		// The width drops to 80% of the screen only when the screen is narrower than 600 pixels.
		if (width>screen_size.width)
			width=(int)(screen_size.width*.80);
		
		// One 20-pixel row per 50 characters, plus 100 pixels for the button and borders, capped
		// 240 pixels short of the screen height; 1000 characters give 20 rows and a height of 500.
		int height_chars=(raw_text.length()/50);
		if (height_chars<1)
			height_chars=1;
		
		int height=(height_chars*20)+100;
		if (height>(screen_size.height-240))
			height=(screen_size.height-240);
		setSize(width,height);			

		
		// center the window
		Dimension frameSize = getSize();
		setLocation( 
			(screen_size.width - frameSize.width) / 2, 
			(screen_size.height - frameSize.height) / 2 );	
	

		text.setCaretPosition(0);
		
	}	       
}
