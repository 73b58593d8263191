/*
 * Collects the image resizing options: maximum width, height and file size, a minimum quality
 * percentage, and whether quality outranks file size. It moves them between the form and the
 * static Settings fields. init lays out the controls, attaches the combined HTML help to the
 * header panel and calls toggle so the inputs match the master checkbox. loadSettings fills the
 * form from Settings; okToChange validates the form and writes it back, showing a warning and
 * returning false on a bad entry. The help methods compare an 800x600 image with the current
 * screen size.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class ImageConversionPanel extends CustomPanel
{
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    /**
     * Master switch: toggle enables or disables the five other inputs from its state, and
     * okToChange validates and saves the limits only while it is ticked.
     */
    private JCheckBox manipulate_images = new JCheckBox();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    /**
     * Limit in kilobytes; an empty field is saved as 0.
     */
    private JTextField max_file_size = new JTextField();
    private FlowLayout flowLayout2 = new FlowLayout();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel9 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel10 = new JPanel();
    private FlowLayout flowLayout5 = new FlowLayout();
    /**
     * Whole percent from 1 to 100, saved in Settings as a fraction between 0.01 and 1.
     */
    private JTextField quality = new JTextField();
    private JLabel jLabel4 = new JLabel();
    private Border border1;
    private JPanel jPanel11 = new JPanel();
    private FlowLayout flowLayout6 = new FlowLayout();
    /**
     * Saved to Settings.images_quality_dictates; enabled only while the master checkbox is ticked.
     */
    private JCheckBox quality_dictates = new JCheckBox();
    private Border border2;
    private JPanel jPanel6 = new JPanel();
    private JTextArea jTextArea2 = new JTextArea();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private FlowLayout flowLayout3 = new FlowLayout();
    /**
     * Pixel limits; an empty field is saved as 0, and loadSettings leaves the field as it is when
     * the stored value is 0.
     */
    private JTextField max_width = new JTextField();
    private JPanel jPanel12 = new JPanel();
    private JLabel jLabel2 = new JLabel();
    private FlowLayout flowLayout4 = new FlowLayout();
    private JTextField max_height = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel7 = new JPanel();

    public ImageConversionPanel()
    {
        init();
    }

    /**
     * Puts the header on top, then the checkbox above a five-row grid of width, height, file size,
     * quality and the priority checkbox, then the note text at the bottom.
     */
    private void init()
    {
    	border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    	border2 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    	headerpanel.setText("Would you like to automatically resize images ?");
		// getWidthHelp returns its own html and body tags, so they end up nested inside these.
		String tmp_help="<html><body>";
		tmp_help+=getWidthHelp();
		tmp_help+="</body></html>";
		headerpanel.setHelp("Conversion Help",tmp_help);
		
    	this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jPanel1.setPreferredSize(new Dimension(279, 300));
        jPanel2.setLayout(borderLayout3);
        manipulate_images.setText("Manipulate Images");
        manipulate_images.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                manipulate_images_actionPerformed(e);
            }
        });
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        jPanel4.setLayout(borderLayout5);
        // This enabled state only holds until toggle runs at the end of init.
        max_file_size.setEnabled(true);
        max_file_size.setColumns(10);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        jLabel1.setText("File Size cannot exceed (kb) :");
        jPanel9.setLayout(flowLayout2);
        jPanel5.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(5);
        jPanel10.setLayout(flowLayout5);
        flowLayout5.setAlignment(FlowLayout.LEFT);
        jLabel4.setText("Min Quality (%) : ");
        quality.setColumns(4);
        jPanel5.setBorder(border1);
        jPanel5.setMinimumSize(new Dimension(230, 200));
        jPanel5.setPreferredSize(new Dimension(346, 200));
        jPanel11.setLayout(flowLayout6);
        quality_dictates.setToolTipText("In the case the maximum file size has to be exceeded in order to meet quality requirements, setting this will adjust the file size to met the quality setting.");
        quality_dictates.setText("Quality has priority over file size");
        flowLayout6.setAlignment(FlowLayout.LEFT);
        jPanel6.setLayout(borderLayout4);
        jTextArea2.setVerifyInputWhenFocusTarget(false);
        jTextArea2.setEditable(false);
        jTextArea2.setText("Note - The image will not be skewed.  The image will be resized until both the width and height requirements are met while maintaing the original aspect ratio at all times.");
        jTextArea2.setLineWrap(true);
        jTextArea2.setWrapStyleWord(true);
        flowLayout3.setAlignment(FlowLayout.LEFT);        
        max_width.setEnabled(true);
        max_width.setColumns(10);
        jPanel12.setLayout(flowLayout3);
        jLabel2.setText("Width cannot exceed (pixels) :");
        flowLayout4.setAlignment(FlowLayout.LEFT);
        max_height.setEnabled(true);
        max_height.setColumns(10);
        jLabel3.setText("Height cannot exceed (pixels) :");
        jPanel7.setLayout(flowLayout4);
        this.add(headerpanel, BorderLayout.NORTH);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(manipulate_images, null);
        jPanel2.add(jPanel4, BorderLayout.CENTER);
        
        jPanel4.add(jPanel5, BorderLayout.CENTER);
        jPanel12.add(jLabel2, null);
        jPanel12.add(max_width, null);
        jPanel7.add(jLabel3, null);
        jPanel7.add(max_height, null);
        jPanel5.add(jPanel12, null);
        jPanel5.add(jPanel7, null);
        jPanel5.add(jPanel9, null);
        jPanel9.add(jLabel1, null);
        jPanel9.add(max_file_size, null);
        jPanel5.add(jPanel10, null);
        jPanel5.add(jPanel11, null);
        jPanel11.add(quality_dictates, null);
        jPanel1.add(jPanel6,BorderLayout.SOUTH);
        jPanel6.add(jTextArea2, BorderLayout.CENTER);
        jPanel10.add(jLabel4, null);
        jPanel10.add(quality, null);
    
        // Runs last so the inputs match the checkbox; on a new panel the checkbox is unticked, so
        // they start disabled.
        toggle();
    }
    
    /**
     * The enabled flag is saved first, even when validation then fails. When it is on, each
     * non-empty field must pass validLong and quality must also lie between 1 and 100; otherwise a
     * warning is shown and false is returned with the stored limits unchanged. When it is off, the
     * method returns true and leaves every other setting untouched.
     */
    public boolean okToChange()
    {
    	Settings.image_conversion_enabled=manipulate_images.isSelected();
    	
    	if (Settings.image_conversion_enabled)
    	{
    		if (max_width.getText().length()>0)
    		{
	    		if (!CommonMethods.validLong(max_width.getText()))
    			{
	    			new WarningDialog("test","please verify your entry for the maximum width");
	    			return false;
    			}
    		}

    		if (max_height.getText().length()>0)
    		{    		
	    		if (!CommonMethods.validLong(max_height.getText()))
    			{
	    			new WarningDialog("test","please verify your entry for the maximum height");
	    			return false;
    			}
    		}

    		if (max_file_size.getText().length()>0)
    		{    		
	    		if (!CommonMethods.validLong(max_file_size.getText()))
    			{
	    			new WarningDialog("test","please verify your entry for the maximum file size");
	    			return false;
    			}
    		}
    		
    		if (quality.getText().length()>0)
    		{
	    		if (!CommonMethods.validLong(quality.getText()))
    			{
	    			new WarningDialog("test","please verify your entry for the quality percentage (1-100)");
	    			return false;
    			}
	    		else
    			{
	    			String qual=quality.getText();
		    		// The range check rejects values such as 0 or 150 while they are still whole
		    		// numbers.
		    		if ((Long.parseLong(qual)>100) || (Long.parseLong(qual)<1))
	    			{
	    				new WarningDialog("test","please verify your entry for the quality percentage (1-100)");
	    				return false;
	    			}
					
					// Stored as a fraction: 75 becomes 0.75.
					Settings.images_quality=Float.parseFloat(qual)/100.0f;
    			}
    		}
	    	else
	    		Settings.images_quality=0.0f;
    		
    		// Reset first so a field the user cleared stops limiting. The parses below run only on
    		// text that already passed validLong above.
    		Settings.images_max_filesize=0;
    		Settings.images_max_width=0;
    		Settings.images_max_height=0;
    		
    		if (max_file_size.getText().length()>0)
    			Settings.images_max_filesize=Long.parseLong(max_file_size.getText());
    		if (max_width.getText().length()>0)
    			Settings.images_max_width=Long.parseLong(max_width.getText());
    		if (max_height.getText().length()>0)
    			Settings.images_max_height=Long.parseLong(max_height.getText());

    		Settings.images_quality_dictates=quality_dictates.isSelected();

    	}    	
    	
    	return true;
    }

    void manipulate_images_actionPerformed(ActionEvent e)
    {
       toggle();
    }
    
    /**
     * Enables or disables all five inputs together to follow the checkbox; init, loadSettings and
     * the checkbox listener all call it.
     */
    private void toggle()
    {
    	if (manipulate_images.isSelected())
    	{
    		max_file_size.setEnabled(true);
    		max_width.setEnabled(true);
    		max_height.setEnabled(true);
    		quality_dictates.setEnabled(true);
    		quality.setEnabled(true);
    	}
    	else
    	{
    		max_file_size.setEnabled(false);
    		max_width.setEnabled(false);
    		max_height.setEnabled(false);
    		quality_dictates.setEnabled(false);
    		quality.setEnabled(false);
    	}
    		
    }
    
    /**
     * Only positive stored values are written into the fields, so a field never shows 0. A field
     * whose stored value is 0 keeps whatever text it already has.
     */
    public void loadSettings()
    {
    	manipulate_images.setSelected(Settings.image_conversion_enabled);
    	
    	if (Settings.images_max_filesize>0)
    		max_file_size.setText(String.valueOf(Settings.images_max_filesize));
    	if (Settings.images_max_width>0)
    		max_width.setText(String.valueOf(Settings.images_max_width));
    	if (Settings.images_max_height>0)
    		max_height.setText(String.valueOf(Settings.images_max_height));
    	
    	if (Settings.images_quality>0.0)
		{
			// Turns the fraction back into a whole percent by cutting at the decimal point: 0.5
			// gives "50.0", which is shown as "50".
			String tmp=String.valueOf(Settings.images_quality*100.0f);
			int idx=tmp.indexOf(".");
			if (idx!=-1)
				tmp=tmp.substring(0,idx);
			quality.setText(tmp);
		}
    	
    	quality_dictates.setSelected(Settings.images_quality_dictates);
    	
    	// Called after the checkbox is set in code, because setSelected does not run the action
    	// listener that calls toggle.
    	toggle();
    	
    }
    
    /**
     * Leaving the page backwards needs no validation, so it is always allowed.
     */
    public boolean okToGoBackChange()
    {
    	return true;
    }
    
    /**
     * Shows the width and height advice as plain text with CRLF line breaks, together with the
     * current screen size and a comparison with 800x600.
     */
    void width_help_actionPerformed(ActionEvent e) 
    {
    	Dimension screen_size=Toolkit.getDefaultToolkit().getScreenSize();
    	double screen_width=screen_size.width;
    	double screen_height=screen_size.height;    
    	// share of the screen an 800x600 image would cover, as a linear factor
    	double factor=Math.sqrt(480000/(screen_width*screen_height));
    	
    	// The percentage is truncated, not rounded. On a 1920x1080 screen, 480000/2073600 is about
    	// 0.2315 and factor is about 0.481, so 48.11 becomes "48".
    	String percentage  = String.valueOf(factor*100);
		int idx=percentage.indexOf(".");
		if (idx!=-1)
			percentage=percentage.substring(0,idx);

		String help="";
		
		// factor is exactly 1 only when the screen has exactly 480000 pixels, such as 800x600.
		// Above 1, the screen is smaller than the image.
		if (factor<1.0f)
			help="\r\n\r\nSetting the width to 800 and the height to 600 would fill "+percentage+"% of your current screen.";
		else if (factor==1.0f)
			help="\r\n\r\nSetting the width to 800 and the height to 600 would fill 100% of your current screen.";
		else
			help="\r\n\r\nSetting the width to 800 and the height to 600 would exceed your current screen size.";
		    	
    	// The general advice and screen size come first, and the comparison sentence chosen above
    	// is appended.
    	help="By specifying width and height you can ensure that the generated images do not exceed your audiences screen size.\r\n\r\n"+
    		 "Most computers can comfortably view images (width x height) with a width of 800 and a height of 600.\r\n\r\n"+
    		"Your current screen dimensions are set to "+(int)screen_width+"x"+(int)screen_height+"(width x height)."+help;
    			
    	new WarningDialog("Width/Height Help",help);
    }

    /**
     * Height has no text of its own and shows the width help unchanged.
     */
    void height_help_actionPerformed(ActionEvent e) 
    {    
		width_help_actionPerformed(e);
    }

    /**
     * Static advice that does not depend on any setting or on the screen.
     */
    void file_size_help_actionPerformed(ActionEvent e) 
    { 
    	String help="The size of the generated image determines how long it will take to download the picture.  The smaller the file size - the quicker the download.  The tradeoff is image quality.\r\n\r\n"+
    		"We recommend setting the image file size to between 50 and 70 kb.\r\n\r\n"+
    		"This provides a nice balance between image quality and download time.";
    	
    	new WarningDialog("File Size",help);
    }

    /**
     * Static text describing how quality and the file size limit interact.
     */
    void min_quality_help_actionPerformed(ActionEvent e) 
    {
    	String help="Control the image quality.\r\n\r\n"+
    		"This setting will only be enforced if the maximum file size constraint is first met - unless the Quality Dictates option is selected.";
    	
    	new WarningDialog("Minimum Quality",help);
    }

    /**
     * Computes the same screen factor as width_help_actionPerformed and returns an HTML document
     * covering every option on the panel, with the current screen size inserted.
     */
    private String getWidthHelp()
    {   
       	Dimension screen_size=Toolkit.getDefaultToolkit().getScreenSize();
    	double screen_width=screen_size.width;
    	double screen_height=screen_size.height;    
    	double factor=Math.sqrt(480000/(screen_width*screen_height));
    	
    	// Truncated at the decimal point, as in width_help_actionPerformed: a factor of about
    	// 0.481 gives "48".
    	String percentage  = String.valueOf(factor*100);
		int idx=percentage.indexOf(".");
		if (idx!=-1)
			percentage=percentage.substring(0,idx);

		String help="";
		
		if (factor<1.0f)
			help="<br><br>Setting the width to 800 and the height to 600 would fill "+percentage+"% of your current screen.";
		else if (factor==1.0f)
			help="<br><br>Setting the width to 800 and the height to 600 would fill 100% of your current screen.";
		else
			help="<br><br>Setting the width to 800 and the height to 600 would exceed your current screen size.";
		    	
    	help="By specifying width and height you can ensure that the generated images do not exceed your audiences screen size.<br><br>"+
    		 "Most computers can comfortably view images (width x height) with a width of 800 and a height of 600.<br><br>"+
    		"Your current screen dimensions are set to "+(int)screen_width+"x"+(int)screen_height+"(width x height)."+help;


		String tmp_help="<html>";
	    tmp_help+="<body>";
		
		tmp_help+="<b><u>Manipulate Images</u></b>";
		tmp_help+="<p>By selecting this option you will be able to control the width, height,";
		tmp_help+=" size and quality of the images delivered to your audience.";
		
		tmp_help+="<p><b><u>Width/Height</u></b>";
		tmp_help+="<p>By specifying width and height you can ensure that the generated images";
		tmp_help+=" do not exceed your audiences screen size.";
		
		tmp_help+="<br>Most computers can comfortably view images with a width of 800 and";
		tmp_help+=" a height of 600.";
		tmp_help+="<br>Your current screen dimensions are set to "+(int)screen_width+"x"+(int)screen_height+"(width x height).&nbsp;";
		tmp_help+="Using the recommended settings of 800 for width and 600 for height would";
		// Unlike width_help_actionPerformed, this handles only two cases: a factor of exactly 1
		// takes the fill branch and prints "100".
		tmp_help+=(factor>1.0f ? " exceed your current screen size." : " fill "+percentage+"% of your current screen.");
	
		tmp_help+="<p>Leave these values empty if you do not want to alter the original dimensions";
		tmp_help+=" of your pictures.";
		
		tmp_help+="<p><b><u>File Size</u></b>";
		tmp_help+="<p>The size of the file determines how long it will take your audience";
		tmp_help+=" to view each picture.&nbsp; The lower this number, the faster you audience";
		tmp_help+=" will be able to download each picture, however the trade off is image quality.";
		
		tmp_help+="<p>Using the recommended value of 70 generally provides a good balance";
		tmp_help+="between image quality and download time.";
		tmp_help+="<p>Leave this field empty if you do not wish to restrain file size.";
		
		tmp_help+="<p><b><u>Min Quality</u></b>";
		tmp_help+="<p>Set the quality of the image resolution in percent (1-100).&nbsp; The";
		tmp_help+=" higher this value, the better the quality of the pictures, however the";
		tmp_help+=" slower the download will be.";
		tmp_help+="<p>In the event the Min Quality cannot by met within the specified file";
		tmp_help+=" size, the file size will overrde this setting.";
		tmp_help+="<p>We recommend leaving the minimum quality set to 100 and letting the";
		tmp_help+=" file size take precedence.";
		
		tmp_help+="<p><b><u>Quality has priority over file size</u></b>";
		tmp_help+="<p>By selecting this option the Minimum Quality will take priority over";
		tmp_help+=" the file size even if the quality cannot be obtained within the limited";
		tmp_help+=" file size - the file size will be increased to meet the minimum quality";
		tmp_help+=" restrictions.";
		
		tmp_help+="<br>&nbsp;";
		tmp_help+="<br>&nbsp;";
		
	    tmp_help+="</body>";		
		tmp_help+="</html>";

		return tmp_help;
	}

}
