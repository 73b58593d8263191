/*
 * Collects the HTML gallery options for the picture set: whether to generate a page, the thumbnail
 * grid layout, the page file name and a background color chosen with three 0-255 scrollbars, each
 * paired with a text field. loadSettings copies values from Settings into the controls, and
 * okToChange writes them back, returning false when the layout, destination directory or file name
 * is unusable. Moving a scrollbar copies its value into its text field and recolors the preview
 * rows. Releasing a key in a text field pushes valid typed numbers back to the scrollbars through
 * the package-private handlers that the three key listener classes call.
 */
package htmlbuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class HTMLOptionsPanel extends CustomPanel {

	private BorderLayout borderLayout1 = new BorderLayout ();
	private JPanel jPanel1 = new JPanel ();
	private BorderLayout borderLayout2 = new BorderLayout ();
	private JPanel jPanel4 = new JPanel ();
	private JLabel instructions = new JLabel ();
	private JPanel jPanel3 = new JPanel ();
	private FlowLayout flowLayout1 = new FlowLayout ();
	private JPanel colors = new JPanel ();
	private GridLayout gridLayout2 = new GridLayout ();
	private JPanel colors_red = new JPanel ();
	private JPanel colors_green = new JPanel ();
	private JPanel colors_blue = new JPanel ();
	private JScrollBar blue_scroll = new JScrollBar ();
	private FlowLayout flowLayout4 = new FlowLayout ();
	private JTextField blue_position = new JTextField ();
	private JScrollBar red_scroll = new JScrollBar ();
	private JTextField red_position = new JTextField ();
	private JScrollBar green_scroll = new JScrollBar ();
	private JTextField green_position = new JTextField ();
	private JLabel red_label = new JLabel ();
	private JLabel green_label = new JLabel ();
	private JLabel blue_label = new JLabel ();
	private JPanel jPanel6 = new JPanel ();
	private JLabel jLabel5 = new JLabel ();
   private JPanel jPanel7 = new JPanel();
   private JCheckBox generate = new JCheckBox();
   private FlowLayout flowLayout5 = new FlowLayout();
   private JComboBox dimension = new JComboBox();
   private BorderLayout borderLayout3 = new BorderLayout();
   /**
    * Etched border drawn around the color grid, created in init rather than at field
    * initialization.
    */
   private Border border1;
   private JPanel jPanel2 = new JPanel();
   private FlowLayout flowLayout2 = new FlowLayout();
   private JLabel label_html_filename = new JLabel();
   private JTextField html_filename = new JTextField();


	public HTMLOptionsPanel () {
		init ();
	}

	/**
	 * Configures every component and then nests them; the combo box built here is empty and is
	 * replaced by loadSettings once the picture count is known.
	 */
	private void init () {
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
		setLayout (borderLayout1);
		jPanel1.setLayout (borderLayout2);
		jPanel4.setLayout (borderLayout3);
		instructions.setText ("Thumbnail Layout (width x height)");
		jPanel3.setLayout (flowLayout1);
		flowLayout1.setAlignment (FlowLayout.LEFT);
		// The color area is one column of five rows: file name, color heading, then the red, blue
		// and green rows in the order they are added.
		colors.setLayout (gridLayout2);
		gridLayout2.setColumns (1);
		gridLayout2.setRows (5);
		// With a maximum of 255 and a visible amount of 0, a scrollbar can reach every value from
		// 0 to 255; a larger extent would lower the top reachable value.
		blue_scroll.setMaximum (255);
		blue_scroll.setOrientation (JScrollBar.HORIZONTAL);
		blue_scroll.setVisibleAmount (0);
		blue_scroll.setMinimumSize (new Dimension (50, 16));
		blue_scroll.setPreferredSize (new Dimension (170, 16));
		blue_scroll.addAdjustmentListener (new AdjustmentListener () {
			public void adjustmentValueChanged (AdjustmentEvent event) {
				blue_scroll_adjustmentValueChanged (event);
			}
		});
		colors_blue.setLayout (flowLayout4);
		blue_position.setColumns (3);
		// Only key releases are forwarded, so the text already holds the typed character when
		// adjust_position reads it.
		blue_position.addKeyListener (new BluePositionKeyListener (this));
		red_scroll.addAdjustmentListener (new AdjustmentListener () {
			public void adjustmentValueChanged (AdjustmentEvent event) {
				red_scroll_adjustmentValueChanged (event);
			}
		});
		red_scroll.setPreferredSize (new Dimension (170, 16));
		red_scroll.setMinimumSize (new Dimension (50, 16));
		red_scroll.setVisibleAmount (0);
		red_scroll.setOrientation (JScrollBar.HORIZONTAL);
		red_scroll.setMaximum (255);
		red_position.addKeyListener (new RedPositionKeyListener (this));
		red_position.setColumns (3);
		green_scroll.addAdjustmentListener (new AdjustmentListener () {
			public void adjustmentValueChanged (AdjustmentEvent event) {
				green_scroll_adjustmentValueChanged (event);
			}
		});
		green_scroll.setPreferredSize (new Dimension (170, 16));
		green_scroll.setMinimumSize (new Dimension (50, 16));
		green_scroll.setVisibleAmount (0);
		green_scroll.setOrientation (JScrollBar.HORIZONTAL);
		green_scroll.setMaximum (255);
		green_position.addKeyListener (new GreenPositionKeyListener (this));
		green_position.setColumns (3);
		red_label.setFont (new Font ("Monospaced", Font.PLAIN, 12));
		red_label.setToolTipText ("");
		red_label.setText ("RED   ");
		green_label.setFont (new Font ("Monospaced", Font.PLAIN, 12));
		green_label.setText ("GREEN ");
		blue_label.setFont (new Font ("Monospaced", Font.PLAIN, 12));
		blue_label.setText ("BLUE  ");
		jLabel5.setToolTipText ("");
		jLabel5.setText ("Page BackGround Color");
      generate.setText("Generate HTML Page");
      jPanel7.setLayout(flowLayout5);
      flowLayout5.setAlignment(FlowLayout.LEFT);
      dimension.setToolTipText("Select the layout of the final HTML Page");
      colors.setBorder(border1);
      jPanel2.setLayout(flowLayout2);
      label_html_filename.setText("FileName");
      flowLayout2.setAlignment(FlowLayout.LEFT);
      html_filename.setColumns(15);
		add (jPanel1, BorderLayout.CENTER);
		jPanel1.add (jPanel4, BorderLayout.CENTER);
		jPanel4.add (jPanel3, BorderLayout.NORTH);
		jPanel3.add (instructions, null);
		jPanel3.add (dimension, null);
		jPanel4.add (colors, BorderLayout.CENTER);
      colors.add(jPanel2, null);
      jPanel2.add(label_html_filename, null);
      jPanel2.add(html_filename, null);
		colors.add (jPanel6, null);
		jPanel6.add (jLabel5, null);
		colors.add (colors_red, null);
		colors_red.add (red_label, null);
		colors_red.add (red_scroll, null);
		colors.add (colors_blue, null);
		colors.add (colors_green, null);
		colors_blue.add (blue_label, null);
		colors_blue.add (blue_scroll, null);
		colors_blue.add (blue_position, null);

      // headerpanel is not declared here, so it comes from CustomPanel; it shows the question and
      // the help text from getHelp.
      headerpanel.setText("Would you like to generate a HTML (Web) Page for your pictures ?");
      String tmp = "<html><body>" + getHelp() + "</body></html>";
      headerpanel.setHelp("Conversion Help", tmp);
      add(headerpanel, BorderLayout.NORTH);

		colors_red.add (red_position, null);
		colors_green.add (green_label, null);
		colors_green.add (green_scroll, null);
		colors_green.add (green_position, null);
      jPanel1.add(jPanel7, BorderLayout.NORTH);
      jPanel7.add(generate, null);
	}

	/**
	 * Must run after Settings.master_file_list is filled, because the layout choices are derived
	 * from its size.
	 */
	public void loadSettings () {
	   generate.setSelected(Settings.generate_html_page);
	   html_filename.setText(Settings.htmlfilename);
	   int count = Settings.master_file_list.size();
	   String [] tmp = new String [count];

      // one layout per column count, with enough rows to hold every picture
      for (int i = 1; i <= count; i++) {
         // For 10 pictures this gives "1x10", "2x5", "3x4", "4x3" through "10x1"; ceil adds a
         // partly filled last row when the count does not divide evenly.
         int v = (int) Math.ceil((double) count / i);
         tmp[i-1] = String.valueOf(i) + "x" + String.valueOf(v);
      }

	   // The combo box is rebuilt with the new item array and re-added to its panel; validate at
	   // the end lays out the new component.
	   jPanel3.remove(dimension);
	   dimension = new JComboBox(tmp);
	   // preselect a column count whose thumbnails fit into about 800 pixels
	   long selected_index = 0;
	   // For a maximum thumbnail width of 150, 800 / 150 = 5, two decrements give 3, and "4x3" is
	   // preselected for 10 pictures; a width of 0 or less keeps index 0.
	   if (Settings.thumbs_max_width > 0) {
	      selected_index = 800 / Settings.thumbs_max_width;
	      if (selected_index > 0)
	         selected_index--;
	      if (selected_index > 0)
	         selected_index--;
	   }
	   // Clamps the index to the last item; with no pictures this yields -1, which leaves the
	   // empty combo box with no selection.
	   if (selected_index >= count)
	      selected_index = count -1;
      jPanel3.add(dimension, null);
      dimension.setSelectedIndex((int) selected_index);
      // Only a six-character RRGGBB value is applied, for example "FF8000" gives 255, 128 and 0.
      // Each setValue fires the adjustment listeners, which update the text fields and the
      // preview.
      if (Settings.bgcolor.length() == 6) {
      try {
         red_scroll.setValue(Integer.parseInt(Settings.bgcolor.substring(0,2),16));
         green_scroll.setValue(Integer.parseInt(Settings.bgcolor.substring(2,4),16));
         blue_scroll.setValue(Integer.parseInt(Settings.bgcolor.substring(4,6),16));
      } catch (NumberFormatException e) {
         System.out.println("error setting colors : " + e.getLocalizedMessage());
      }
      }
      validate();
	}

	/**
	 * Copies the controls into Settings, builds the page markup in file_content, then checks the
	 * destination directory and file name. Any failed check shows a warning and returns false.
	 */
	public boolean okToChange () {
	   Settings.generate_html_page = generate.isSelected();
	   // Items have the form "<columns>x<rows>", so "3x4" splits at the 'x' into 3 columns and 4
	   // rows.
	   String v = dimension.getSelectedItem().toString();
	   int vi = v.indexOf("x");
	   if (vi == -1)
	      return false;
      String columns_text = v.substring(0, vi);
      String rows_text = v.substring(vi + 1);
      // If either part fails to parse, the matching Settings value keeps its previous value.
      try {
         Settings.html_thumbs_columns = Integer.parseInt(columns_text);
         Settings.html_thumbs_rows = Integer.parseInt(rows_text);
      } catch (NumberFormatException e) {
      }

	   String file_content = "";

      file_content += "<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">\r\n";
      file_content += "<html>\r\n";
      file_content += "<head>\r\n";
      file_content += "   <meta name=\"Author\" content=\"http://www.qbmaker.example/htmlqb\">\r\n";
      file_content += "   <meta name=\"GENERATOR\" content=\"http://www.qbmaker.example/htmlqb\">\r\n";
      file_content += "</head>\r\n";
      String bgcolor = "";
      String textcolor = "";

      // Each channel becomes two uppercase hex digits, so 10 becomes "A" and is padded to "0A".
      String tr = Integer.toHexString(red_scroll.getValue()).toUpperCase();
      String tb = Integer.toHexString(blue_scroll.getValue()).toUpperCase();
      String tg = Integer.toHexString(green_scroll.getValue()).toUpperCase();
      while (tr.length() < 2)
         tr = "0" + tr;
      while (tb.length() < 2)
         tb = "0" + tb;
      while (tg.length() < 2)
         tg = "0" + tg;
      // The channels are joined in red, green, blue order, matching the order loadSettings reads
      // them back.
      bgcolor = tr + tg + tb;
      Settings.bgcolor = bgcolor;
      // Text color is the inverse of each channel, so a red of 10 gives 245, written as "F5"; the
      // preview labels use the same inversion.
      String trr = Integer.toHexString(255 - red_scroll.getValue()).toUpperCase();
      String tbb = Integer.toHexString(255 - blue_scroll.getValue()).toUpperCase();
      String tgg = Integer.toHexString(255 - green_scroll.getValue()).toUpperCase();
      while (trr.length() < 2)
         trr = "0" + trr;
      while (tbb.length() < 2)
         tbb = "0" + tbb;
      while (tgg.length() < 2)
         tgg = "0" + tgg;

      textcolor = trr + tgg + tbb;
      Settings.fgcolor = textcolor;
      file_content += "<body text=\"#" + textcolor + "\" bgcolor=\"#" + bgcolor
            + "\">\r\n";

      file_content += "   &nbsp;\r\n";
      file_content += "   <center><table WIDTH=\"100%\" >\r\n";


      int columns = 0;
      int rows = 0;
      try {
         columns = Integer.parseInt(columns_text);
      } catch (NullPointerException e) {
      }
      try {
         rows = Integer.parseInt(rows_text);
      } catch (NullPointerException e) {
      }

      // curlen advances once for every cell, filling the grid row by row; cells past the end of
      // the picture list get no image.
      int curlen = 0;
      for (int row = 0; row < rows; row++) {
         file_content += "   <tr ALIGN=CENTER VALIGN=CENTER>\r\n";
         for (int column = 0; column < columns; column++) {
            file_content += "   <td>";
            if (curlen < Settings.master_file_list.size()) {
               // Each thumbnail links to "<name>.jpg.html", built from the full-size image name,
               // and carries its stored height and width when they are known.
               file_content += "<a href=\"" + getImageName (curlen, false)
                     + ".html\"><img SRC=\"" + getImageName (curlen, true) + "\" "
                     + getImageHeight (curlen) + getImageWidth (curlen) + " ></a>" + "</td>\r\n";
            }
            file_content += "   \r\n";
            curlen++;
         }
         file_content += "   </tr>\r\n";
         file_content += "   \r\n";
      }

         file_content += "   </table></center>\r\n";
         file_content += "   \r\n";

         file_content += "&nbsp;<table COLS=1 WIDTH=\"200\" BGCOLOR=\"#CCCCCC\" >";
         file_content += "<tr ALIGN=CENTER VALIGN=CENTER>";
         file_content += "<td ALIGN=CENTER VALIGN=CENTER>&nbsp;" +
             "<a href=\"http://qbmaker.example/htmlqb/index.html\">" +
             "Generated with HTMLQB</a>&nbsp;</td>";
         file_content += "</tr></table>";


         file_content += "   </body>\r\n";
         file_content += "   </html>\r\n";

      // These checks run after the markup is built, and they only read the destination directory.
      File file_obj = new File (Settings.destinationdirectory);
      if (!file_obj.exists ()) {
         new WarningDialog ("Invalid Destination Directory", "The destination directory \""
                                                                        + (file_obj.toString ())
                                                                        + "\" is gone - please go back and select another one."
         );
         return false;
      }
      if (!file_obj.isDirectory ()) {
         new WarningDialog ("Invalid Destination Directory", "The destination directory \""
                                                                        + (file_obj.toString ())
                                                                        + "\" is not a directory - please go back and select another one."
         );
         return false;
      }

      if (html_filename.getText().length() == 0) {
         new WarningDialog("Invalid HTML Filename", "Please provide a filename name for your web page or use index.html you're not sure.");
         return false;
      }
      Settings.htmlfilename = html_filename.getText();
      
      // A trailing separator is appended when it is missing, so "/out" becomes "/out/" and later
      // file names can be joined to it directly.
      String tmp = Settings.destinationdirectory;
      String dirsep = System.getProperty("file.separator");
      int dl = tmp.lastIndexOf(dirsep);
      if ((dl == -1) || (dl != (tmp.length() - 1)))
         Settings.destinationdirectory += dirsep;

      return true;
	}

	/**
	 * Returns only the file name, with a ".jpg" extension, or "_th.jpg" for thumbnails. For
	 * "/pics/a/beach.PNG" with separator "/", this gives "beach.jpg" or "beach_th.jpg".
	 */
	String getImageName (int index, boolean thumbs) {
	   if (index >= Settings.master_file_list.size()) {
	      return "";
	   }
      String dirsep = System.getProperty("file.separator");

      String tmp = "";
      String source = Settings.master_file_list.get(index).toString();
      // A leading separator is dropped first. A source with no other separator then leaves tmp
      // empty and yields "".
      if (source.indexOf(dirsep) == 0)
         source = source.substring(1);
      int sep = source.lastIndexOf(dirsep);
      if (sep != -1) {
         tmp = Settings.destinationdirectory + source.substring(sep + dirsep.length());
      }
      // Only the text after the last dot is replaced, so "a.b.png" becomes "a.b_th.jpg".
      sep = tmp.toLowerCase().lastIndexOf(".");
      if (sep != -1) {
         if (thumbs)
            tmp = tmp.substring(0, sep) + "_th.jpg";
         else
            tmp = tmp.substring(0, sep) + ".jpg";
      }
      // Strips the destination directory that was prepended above, leaving just the bare file
      // name.
      sep = tmp.lastIndexOf(dirsep);
      if (sep != -1)
         tmp = tmp.substring(sep + dirsep.length());
      return tmp;
	}
	/**
	 * Returns an attribute fragment such as " height=75 ", or "" when the index has no entry or
	 * the entry is empty, so the img tag omits it.
	 */
	String getImageHeight (int index) {
      if (index >= Settings.thumnail_height_list.size()) {
         return "";
      } else {
         String tmp = Settings.thumnail_height_list.get(index).toString();
         if (tmp.length() == 0)
            return "";
         return " height=" + tmp + " ";
      }
	}
   /**
    * Same as getImageHeight but reads the width list and writes a width attribute.
    */
   String getImageWidth (int index) {
      if (index >= Settings.thumnail_width_list.size()) {
         return "";
      } else {
         String tmp = Settings.thumnail_width_list.get(index).toString();
         if (tmp.length() == 0)
            return "";
         return " width=" + tmp + " ";
      }
   }

   /**
    * Mirrors the scrollbar value into its text field before repainting, because adjustBackGround
    * reads the text fields, not the scrollbars.
    */
   void blue_scroll_adjustmentValueChanged (AdjustmentEvent event) {
      blue_position.setText (String.valueOf (blue_scroll.getValue ()));
      adjustBackGround();
   }

   /**
    * Each field is handled on its own. Non-numeric text or values outside 0 to 255 are ignored and
    * leave that scrollbar unchanged.
    */
   private void adjust_position () {
      try {
         int i = Integer.parseInt(red_position.getText());
         if ((i >= 0) && (i <= 255))
            red_scroll.setValue(i);
      } catch (NumberFormatException e) {
      }
      try {
         int i = Integer.parseInt(blue_position.getText());
         if ((i >= 0) && (i <= 255))
            blue_scroll.setValue(i);
      } catch (NumberFormatException e) {
      }
      try {
         int i = Integer.parseInt(green_position.getText());
         if ((i >= 0) && (i <= 255))
            green_scroll.setValue(i);
      } catch (NumberFormatException e) {
      }
   }

   void blue_position_keyReleased (KeyEvent event) {
      adjust_position ();
   }

   void red_scroll_adjustmentValueChanged (AdjustmentEvent event) {
      red_position.setText (String.valueOf (red_scroll.getValue ()));
      adjustBackGround();
   }

   /**
    * The key listener classes forward only key releases, so this and the other keyTyped and
    * keyPressed handlers are not called by them.
    */
   void red_position_keyTyped (KeyEvent event) {
   }

   void red_position_keyPressed (KeyEvent event) {
   }

   void red_position_keyReleased (KeyEvent event) {
      adjust_position ();
   }

   void green_scroll_adjustmentValueChanged (AdjustmentEvent event) {
      green_position.setText (String.valueOf (green_scroll.getValue ()));
      adjustBackGround();
   }

   void green_position_keyTyped (KeyEvent event) {
   }

   void green_position_keyPressed (KeyEvent event) {
   }

   void green_position_keyReleased (KeyEvent event) {
      adjust_position ();
   }

   /**
    * Empty fields are set to "0" first so parsing succeeds. A number outside 0 to 255 makes the
    * Color constructor throw, and the catch also covers NumberFormatException, so the preview
    * simply stays as it was.
    */
   private void adjustBackGround() {
      int r = 0;
      int b = 0;
      int g = 0;
      if (red_position.getText().length() == 0)
         red_position.setText("0");
      if (green_position.getText().length() == 0)
         green_position.setText("0");
      if (blue_position.getText().length() == 0)
         blue_position.setText("0");
      try {
       r = Integer.parseInt(red_position.getText());
       b = Integer.parseInt(blue_position.getText());
       g = Integer.parseInt(green_position.getText());
       colors_red.setBackground(new Color(r, g, b));
       colors_blue.setBackground(new Color(r, g, b));
       colors_green.setBackground(new Color(r, g, b));
      // Labels are drawn in the inverse color so they stay readable on the chosen background.
      red_label.setForeground(new Color(255 - r, 255 - g, 255 - b));
      green_label.setForeground(new Color(255 - r, 255 - g, 255 - b));
      blue_label.setForeground(new Color(255 - r, 255 - g, 255 - b));
      } catch (IllegalArgumentException e) {
      }
   }
   
   /**
    * Returns the help page shown through headerpanel, describing each option in this panel.
    */
   private String getHelp() {
     String tmp = "";
     tmp += "<html><head></head><body>";
     tmp += "<b><u>Generate HTML Page</u></b>";
     tmp += "<p>Selecting this option will automatically build a HTML page of your thumbnail";
     tmp += " images with links to your pictures.";
     tmp += "<p><b><u>Thumbnail Layout</u></b>";
     tmp += "<p>Specify the layout (columns x rows) of the thumnbail images on the HTML";
     tmp += " page.";
     tmp += "<br>&nbsp;";
     tmp += "<p><b><u>FileName</u></b>";
     tmp += "<p>Specify the name of the html file to be created.";
     tmp += "<br>We recommend that whatever file name you choose it should end with";
     tmp += " an extension of <b>.html</b> as this is the standard filename extension";
     tmp += " that browsers use to detect HTML&nbsp;files.";
     tmp += "<p><b><u>Page BackGround Color</u></b>";
     tmp += "<p>By sliding the color selection bar for each color you can specify the";
     tmp += " background color of your HTML page.&nbsp; You can also specify the value";
     tmp += " for each color by entering a number in the text area to the right of each";
     tmp += " bar.&nbsp; Values must be in the range 0 to 255.";
     tmp += "<br>&nbsp;";
     tmp += "<br>&nbsp;<br>&nbsp;</body></html>";
     return tmp;
   }

   /**
    * Going back never needs validation, so it is always allowed.
    */
   public boolean okToGoBackChange() {
     return true;
   }
}
