/*
 * Swing panel for the thumbnail step. It lets the user turn thumbnail generation on and set
 * maximum width, height, file size and minimum quality, plus whether quality outranks file size.
 * The fields are prefilled from Settings when the panel is built and again through loadSettings.
 * okToChange validates the entries and writes them back into the static Settings fields. toggle
 * enables or disables the inputs to follow the Build Thumbnails checkbox, and getHelp builds the
 * HTML help given to headerpanel.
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class ThumbNailPanel extends CustomPanel {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private JCheckBox build_thumbnails = new JCheckBox();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JPanel jPanel4 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel7 = new JPanel();
  private JPanel jPanel8 = new JPanel();
  private JLabel jLabel1 = new JLabel();
  private FlowLayout flowLayout2 = new FlowLayout();
  private JTextField max_file_size = new JTextField();
  private FlowLayout flowLayout3 = new FlowLayout();
  private JLabel jLabel2 = new JLabel();
  private JTextField max_width = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private FlowLayout flowLayout4 = new FlowLayout();
  private JTextField max_height = new JTextField();
  private FlowLayout flowLayout5 = new FlowLayout();
  private JLabel jLabel4 = new JLabel();
  private JTextField quality = new JTextField();
  private JPanel jPanel10 = new JPanel();
  private FlowLayout flowLayout6 = new FlowLayout();
  private JCheckBox quality_dictates = new JCheckBox();
  private JPanel jPanel11 = new JPanel();
  /**
   * Created in init and used to frame the grid of five input rows.
   */
  private Border border1;
  private JPanel jPanel9 = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JTextArea jTextArea2 = new JTextArea();
  private JTextArea jTextArea1 = new JTextArea();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JButton jButton1 = new JButton();

  public ThumbNailPanel() {
	init();
  }

  /**
   * Builds the layout once: a five-row, one-column grid holding, top to bottom, width, height,
   * file size, quality and the priority checkbox, with the enable checkbox above and the
   * aspect-ratio note below. Width, height and file size start from Settings, but quality stays
   * blank until loadSettings fills it.
   */
  private void init(){
	border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
	this.setLayout(borderLayout1);
	jPanel1.setLayout(borderLayout2);
	jPanel1.setPreferredSize(new Dimension(279, 300));
	jPanel2.setLayout(borderLayout3);
	build_thumbnails.setText("Build Thumbnails");
	// Each click re-runs toggle so the inputs follow the checkbox state.
	build_thumbnails.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		build_thumbnails_actionPerformed(e);
	  }
	});
	jPanel3.setLayout(flowLayout1);
	flowLayout1.setAlignment(FlowLayout.LEFT);
	jPanel4.setLayout(gridLayout1);
	gridLayout1.setColumns(1);
	gridLayout1.setRows(5);
	jLabel1.setText("File Size cannot exceed (kb) :");
	jPanel5.setLayout(flowLayout2);
	flowLayout2.setAlignment(FlowLayout.LEFT);
	// Values are copied from Settings only here; later changes to Settings reach the fields
	// through loadSettings.
	max_file_size.setText(Long.toString(Settings.thumbs_max_filesize));
	max_file_size.setColumns(10);
	jPanel8.setLayout(flowLayout3);
	flowLayout3.setAlignment(FlowLayout.LEFT);
	jLabel2.setText("Width may not exceed (pixels)");
	jLabel3.setText("Height may not exceed (pixels) :");
	jPanel7.setLayout(flowLayout4);
	flowLayout4.setAlignment(FlowLayout.LEFT);
	max_width.setText(Long.toString(Settings.thumbs_max_width));
	max_width.setColumns(10);
	max_height.setText(Long.toString(Settings.thumbs_max_height));
	max_height.setColumns(10);
	flowLayout5.setAlignment(FlowLayout.LEFT);
	jLabel4.setText("Min Quality (0-100%) : ");
	quality.setEnabled(true);
	quality.setColumns(4);
	jPanel10.setLayout(flowLayout5);
	flowLayout6.setAlignment(FlowLayout.LEFT);
	quality_dictates.setEnabled(true);
	quality_dictates.setText("Quality has priority over file size");
	jPanel11.setLayout(flowLayout6);
	jPanel4.setBorder(border1);
	jPanel9.setLayout(borderLayout5);
	jTextArea2.setVerifyInputWhenFocusTarget(false);
	jTextArea2.setEditable(false);
	jTextArea2.setText("Note - The image will not be skewed.  The image will be resized until both the width and height requirements are met while maintaing the original aspect ratio at all times.");
	jTextArea2.setLineWrap(true);
	jTextArea2.setWrapStyleWord(true);
	jTextArea1.setBackground(new Color(236, 233, 216));
	jTextArea1.setToolTipText("");
	jTextArea1.setEditable(false);
	jTextArea1.setText("Would you like to generate thumbnail images ?");
	jTextArea1.setLineWrap(true);
	jTextArea1.setWrapStyleWord(true);
	jButton1.setText("?");
	this.add(jPanel1, BorderLayout.CENTER);
	jPanel1.add(jPanel2, BorderLayout.CENTER);
	jPanel2.add(jPanel3,  BorderLayout.NORTH);
	jPanel3.add(build_thumbnails, null);
	jPanel2.add(jPanel4, BorderLayout.CENTER);
	jPanel5.add(jLabel1, null);
	jPanel5.add(max_file_size, null);
	jPanel11.add(quality_dictates, null);
	jPanel10.add(jLabel4, null);
	jPanel10.add(quality, null);
	jPanel4.add(jPanel8, null);
	jPanel4.add(jPanel7, null);
	jPanel4.add(jPanel5, null);
	jPanel4.add(jPanel10, null);
	jPanel4.add(jPanel11, null);
	jPanel8.add(jLabel2, null);
	jPanel8.add(max_width, null);
	jPanel7.add(jLabel3, null);
	jPanel2.add(jPanel9,  BorderLayout.SOUTH);
	jPanel9.add(jTextArea2, BorderLayout.CENTER);

	// headerpanel is not declared in this class, so it is inherited from CustomPanel. The help
	// markup from getHelp is wrapped in html and body tags before being passed on.
	headerpanel.setText("Thumbnail configuration");
	String help = "" +
	  "<html><body>" + getHelp() + "</body></html>";
	headerpanel.setHelp("Thumbnail Help", help);
	add(headerpanel, BorderLayout.NORTH);
	jPanel7.add(max_height, null);

	 // toggle
	toggle();
  }

  /**
   * Returning false keeps the user on this panel. thumbs_enabled is written first, so it changes
   * even when a later check fails. With thumbnails off, nothing else is checked or stored and the
   * result is true.
   */
  public boolean okToChange(){
	Settings.thumbs_enabled = build_thumbnails.isSelected();
	if(Settings.thumbs_enabled){
	  // Empty fields skip validation. A non-empty field that CommonMethods.validLong rejects shows
	  // a warning and stops at that field, checked in the order width, height, file size, quality.
	  // Every check runs before any limit below is stored, so a failure leaves the previous
	  // Settings values in place.
	  if(max_width.getText().length() > 0){
		if(!CommonMethods.validLong(max_width.getText())){
		  // warning dialog here
		  String error = "please verify your entry for the "
			+ "maximum width";
		  new WarningDialog("test", error);
		  return false;
		} 
	  }
	  if(max_height.getText().length() > 0){
		if(!CommonMethods.validLong(max_height.getText())){
		  // warning dialog here
		  String error = "please verify your entry for the "
			+ "maximum height";
		  new WarningDialog("test", error);
		  return false;
		} 
	  }
	  if(max_file_size.getText().length() > 0){
		if(!CommonMethods.validLong(max_file_size.getText())){
		  // warning dialog here
		  String error = "please verify your entry for the "
			+ "maximum file size";
		  new WarningDialog("test", error);
		  return false;
		} 
	  }
	  if(quality.getText().length() > 0){
		if(!CommonMethods.validLong(quality.getText())){
		  // warning dialog here
		  String error = "please verify your entry for the "
			+ "quality percentage (1-100)";
		  new WarningDialog("test", error);
		  return false;
		} else { 
		  String tvalue = quality.getText();
		  // Quality must be a whole percentage from 1 to 100, so 0 or 150 is rejected. An accepted
		  // 75 is stored as 0.75f, and an empty quality field stores 0.
		  if(Long.parseLong(tvalue) > 100 
			 || Long.parseLong(tvalue) < 1){
			// warning dialog here
			String error = "please verify your entry for the "
			  + "quality percentage (1-100)";
			new WarningDialog("test", error);
			return false;
		  }
		  // load the quality
		  Settings.thumbs_images_quality = Float.parseFloat(tvalue)/100.0f;
		}
	  } else
		Settings.thumbs_images_quality = 0;
	  // load in the available settings
	  Settings.thumbs_max_filesize = 0;
	  Settings.thumbs_max_width = 0;
	  Settings.thumbs_max_height = 0;
	  // Each limit was zeroed just above, so an empty field stores 0. loadSettings later treats 0
	  // as unset and leaves that field's text unchanged. parseLong here relies on the earlier
	  // validLong check having accepted the same text.
	  if(max_file_size.getText().length() > 0)
		Settings.thumbs_max_filesize = Long.parseLong(max_file_size.getText());
	  if(max_width.getText().length() > 0)
		Settings.thumbs_max_width = Long.parseLong(max_width.getText());
	  if(max_height.getText().length() > 0)
		Settings.thumbs_max_height = Long.parseLong(max_height.getText());
	  Settings.thumbs_images_quality_dictates = quality_dictates.isSelected();
	}
	// otherwise everything is a-okay
	return true;
  }

  /**
   * Listener target for the Build Thumbnails checkbox.
   */
  void build_thumbnails_actionPerformed(ActionEvent e) {
	toggle();
  }

  /**
   * Enables the five inputs when Build Thumbnails is ticked and disables them otherwise. Their
   * text is kept either way, so re-enabling restores the earlier entries.
   */
  private void toggle(){
	if(build_thumbnails.isSelected()){
	  max_file_size.setEnabled(true);
	  max_width.setEnabled(true);
	  max_height.setEnabled(true);
	  quality.setEnabled(true);
	  quality_dictates.setEnabled(true);
	} else{
	  max_file_size.setEnabled(false);
	  max_width.setEnabled(false);
	  max_height.setEnabled(false);
	  quality.setEnabled(false);
	  quality_dictates.setEnabled(false);
	}
  }

  /**
   * Refreshes the controls from Settings. A zero limit or quality is treated as unset and leaves
   * the current text, so a field can show an older value than Settings holds.
   */
  public void loadSettings(){
	// load in the settings in different ways
	// for new/update in settings loaded field
	build_thumbnails.setSelected(Settings.thumbs_enabled);
	if(Settings.thumbs_max_filesize > 0)
	  max_file_size.setText(String.valueOf(Settings.thumbs_max_filesize));
	if(Settings.thumbs_max_width > 0)
	  max_width.setText(String.valueOf(Settings.thumbs_max_width));
	if(Settings.thumbs_max_height > 0)
	  max_height.setText(String.valueOf(Settings.thumbs_max_height));

	if(Settings.thumbs_images_quality > 0){
	  // Turns the fraction back into a whole percentage by cutting at the decimal point rather
	  // than rounding: 0.75f times 100 gives "75.0", then "75".
	  String pquality = String.valueOf(Settings.thumbs_images_quality*100);
	  int index = pquality.indexOf(".");
	  if(index != -1)
		pquality = pquality.substring(0,index);
	  quality.setText(pquality);
	}
	
	quality_dictates.setSelected(Settings.thumbs_images_quality_dictates);
	toggle(); // this method updates the disabled/enabled sections
  }

  /**
   * Builds the help markup, including a note on how an 800 by 600 image compares with the current
   * screen size.
   */
  private String getHelp(){
	Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
	int s_w = screen_size.width;
	int s_h = screen_size.height;
	// calculate the display size
	double desired_area = 800 * 600;
	// The square root of the area ratio gives a linear scale. On a 1920 by 1080 screen,
	// 480000/2073600 is about 0.2315, whose root is about 0.481, so the note reads 48 after
	// cutting at the decimal point.
	double resolution_fraction = Math.sqrt(desired_area/((double)s_w * s_h));
	String resolution = String.valueOf(resolution_fraction*100);
	int index = resolution.indexOf(".");
	if(index != -1)
	  resolution = resolution.substring(0,index);
	// note how an 800x600 image compares to the screen
	String resolution_note = "";
	// Below 1 the image fits and the percentage is shown. Exactly 1 happens when the screen area
	// equals 480000 pixels, as at 800 by 600. Above 1 the note says it would exceed the screen;
	// e.g. a 640 by 480 screen gives 1.25.
	if(resolution_fraction < 1) {
	  resolution_note =
		"<br><br>Setting the width to " + "800"
		+ " and the height to " + "600" + " would fill " + resolution
		+ "% of your current screen.";
	} else if(resolution_fraction == 1) {
	  resolution_note = "<br><br>Setting the width to " + "800"
		+ " and the height to " + "600" + " would fill 100% of your current screen.";
	} else {
	  resolution_note = "<br><br>Setting the width to " + "800"
		+ " and the height to " + "600" + " would exceed your current screen size.";
	}

	// finally resume the help
	
	
	String help = "";
	// Sections are joined in display order: Build Thumbnails, Width/Height with the screen note,
	// File Size/Quality, then a closing hint.
	help = help
	  + "<b><u>Build Thumbnails</u></b><br><br>";
	help = help
	  + "A thumbnail is a miniature version of an image that is used to quickly " 
	  + "browse a group of larger images.&nbsp; By selecting (clicking on) a " 
	  + "thumbnail image - it will " 
	  + "usually load a larger/better quality picture.<br>";
	help = help + "<br>";
	help = help 
	  + "If you want to build a HTML (Web) page with your selected pictures, " 
	  + "then you will need to generate thumbnails.<br>";
	help = help + "<br>";
	help = help  
	  + "If you only want to create pictures that are suitable for email " 
	  + "attachments, then you don't need to generate thumbnails.<br>";
	help = help + "<br>" ;
	help = help + "<b><u>Width/Height</u></b><br>" ;
	help = help  
	  + "The maximum width and height values limit the display width and height of the " 
	  + "thumnbnail pictures." + resolution_note + "<br>";
	help = help + "<br>";
	help = help + "<b><u>File Size/Quality</u></b><br>" ;
	help = help  
	  + "The maximum file size and quality provide a balance between image " 
	  + "clarity and download speed.&nbsp; In general you will want the " 
	  + "thumbnail pictures to be fairly low quality so that the thumbnail " 
	  + "(index) Web page can load as fast as possible.<br>"; 
	help = help + "<br>";
	help = help  
	  + "If the Minimum Quality cannot by met within the specified file";
	help = help + "size, the file size will override this setting - unless the <b>Quality has priority</b> option is checked.";
	help = help + "<br><br>We recommend leaving the minimum quality set to 100 and letting the";
	help = help + "file size take precedence."; 
	help = help + "<br><br>";
	help = help  
	  + "If you're not sure about what to change, leave the default " 
	  + "settings.&nbsp; You can always come back later and make adjustments.<br>" ;
	  return help;
  }
  /**
   * Going back from this panel is never blocked and stores nothing into Settings.
   */
  public boolean okToGoBackChange(){
	return true;
  }
}
