/*
 * Runs on its own thread to turn every file in Settings.master_file_list into web files in
 * Settings.destinationdirectory, in three phases: each image becomes a .jpg with its own .html
 * page, then a "_th.jpg" thumbnail, then one index page of linked thumbnails. The thumbnail phase
 * fills Settings.thumnail_width_list and thumnail_height_list, which buildIndexPage reads through
 * getImageHeight and getImageWidth, so that phase must run before the index is built. Progress
 * goes to the summary text area and the status label, and existing files are confirmed through
 * ChoiceDialog. The loops stop when stopThreadRequest is set, and next_button is enabled only
 * after a full run.
 */
package htmlbuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

//------------------------------------------------//
/*
...threaded generation of html thumbnails and pages
*/

public class GeneratorThread extends Thread{

	private		JLabel		status;
	private		JTextArea	summary;
	/**
	 * Checked before each file in both loops and once before the closing messages; setting it
	 * makes execute return early, and next_button is then not enabled.
	 */
	volatile boolean	stopThreadRequest	= false;
	/**
	 * The constructor replaces this default button, and only the passed-in button is enabled at
	 * the end.
	 */
	JButton					next_button = new JButton();

	public GeneratorThread(JLabel _status,JTextArea _summary,JButton _next_button){

		status			= _status;
		summary			= _summary;
		next_button		= _next_button;
	}

	public 	void 	run(){

		execute();
	}

	private void execute(){

		/*
		allow files to be replaced or skipped
		*/
		boolean	yes_to_all		= false;
		// yes_to_all and no_to_all keep the user's "to all" answer across all three phases, so a
		// single choice covers every later file.
		boolean	no_to_all		= false;
		// Reset before each file and set when the dialog answer is not YES, so only that one file
		// is skipped.
		boolean	x_to_all		= false;

		String	csv_line			= "";
		String	destination_image	= "";
		String	source				= "";

		//clear summary text area

		summary.setText("");

		//progress counter

		int count = 1;

		String	cr 					= System.getProperty("line.separator");
		String	file_separator		= java.lang.System.getProperty("file.separator");
		ImageModification im		= new ImageModification();

		/*
		work out unique directory list
		*/
		DestinationDirectoryAnalysis dda = new DestinationDirectoryAnalysis();
		dda.buildList();

		/*
		work out max number of files to process - each converted image also gets an html page
		*/
		int r = 0;

		// Each converted image counts twice because it also gets an .html page; for example, 10
		// files with all three options on gives 20 + 10 + 1 = 31.
		if(Settings.image_conversion_enabled){r += Settings.master_file_list.size() * 2;}
		if(Settings.thumbs_enabled){r += Settings.master_file_list.size();}
		if(Settings.generate_html_page){r++;}

		// The total is copied because r is reused below as a string index.
		int max		= r;

		String	line = "building " + max + " files" + cr;

		//write to summary text area
		
		summary.append(line);

		line = "";

		status.setText("building " + max + " files");


		// make sure destination path' ends with a file separator

		int i;

		// Appends a separator when the path has none or does not end with one, so "/web" becomes
		// "/web/" before file names are joined onto it.
		if((i = Settings.destinationdirectory.lastIndexOf(file_separator)) == -1 || i != (Settings.destinationdirectory.length()-1)){
			Settings.destinationdirectory  += file_separator;
		}

		//loop per file

		if(Settings.image_conversion_enabled){

			for(i=0;i<Settings.master_file_list.size();i++){

				if(stopThreadRequest == true){return;}

				source = Settings.master_file_list.get(i).toString();

				// Keeps only the part after the source's last separator and joins it to the
				// destination directory; when no separator is found, destination_image keeps its
				// earlier value.
				if((r = source.lastIndexOf(file_separator)) != -1){

					destination_image = Settings.destinationdirectory + source.substring(r + file_separator.length());

				}

				/*
				replace extension in destination with .jpg suffix
				*/

				if((r = destination_image.toLowerCase().lastIndexOf(".")) != -1){

					// Lower-casing keeps the same length, so r is also a valid index into the
					// original string; "/web/a.PNG" becomes "/web/a.jpg".
					destination_image = destination_image.substring(0,r) + ".jpg";

				}

				line = "building (" + count + " of " + max + ") " + destination_image + cr;

				//write to text area

				summary.append(line);

				//scroll to by updating caret position

				summary.setCaretPosition(summary.getText().length());

				//write to status

				status.setText("building (" + count + " of " + max + ") " + destination_image);

				/*
				if user is to confirm overwrite
				*/

				x_to_all		= false;

				// The dialog is skipped once either "to all" answer is set, or when dda does not
				// report the file as existing.
				if(yes_to_all == false && no_to_all == false && dda.fileNameExists(destination_image)){

					ChoiceDialog choicedialog	=	new ChoiceDialog("File Exists",destination_image + " already exists - do you want to overwrite it ?",true,true);

					x_to_all		= ! choicedialog.YES;
					yes_to_all		= choicedialog.YES_TO_ALL;
					no_to_all		= choicedialog.NO_TO_ALL;

				}

				// Starts at 1 so a skipped file is not reported as failed; a convert result of 0
				// is shown as an unsupported format.
				long	result	= 1;

				if(! no_to_all && ! x_to_all){

					// The maximum file size setting is multiplied by 1000 as a long before it is
					// passed on.
					result	= im.convert(

						//source

						source,

						//destination

						destination_image,

						// image quality

						Settings.images_quality,

						// max file size

						Settings.images_max_filesize * 1000L,

						// whether quality dictates the result

						Settings.images_quality_dictates,

						// max image width in pixels

						Settings.images_max_width,

						// max image height in pixels

						Settings.images_max_height

					);

				}

				//say file made

				if(line.length() > 0){

					// Removes the "building" line just appended, together with the separator
					// before it, and keeps the final character. For "A\nB\n" with line "B\n",
					// start is 1 and end is 3, which leaves "A\n". The header line written earlier
					// keeps start from going negative.
					int start = summary.getText().length() - line.length() - 1;
					int end = summary.getText().length() - 1;

					summary.replaceRange("",start,end);

					if(result == 0){

						summary.append("failed building " + destination_image + " - image format not supported " + cr);

					}

					// count has not been incremented yet, so the completed line reuses the image's
					// number.
					line = "completed (" + count + " of " + max + ") " + destination_image + cr;

					summary.append(line);

				}

				/*
				write corresponding html page
				*/

				count++;

				// The page takes the next number, and its name is the image path plus ".html", for
				// example "a.jpg.html".
				line = "building (" + count + " of " + max + ") " + destination_image + ".html" + cr;

				//add to summary text area

				summary.append(line);

				/*
				if user is to confirm overwrite
				*/

				x_to_all		= false;

				if(yes_to_all == false && no_to_all == false && dda.fileNameExists(destination_image + ".html")){

					ChoiceDialog choicedialog	=	new ChoiceDialog("File Exists",destination_image + ".html already exists - do you want to overwrite it ?",true,true);

					x_to_all		= ! choicedialog.YES;
					yes_to_all		= choicedialog.YES_TO_ALL;
					no_to_all		= choicedialog.NO_TO_ALL;

				}

				boolean	written	= true;

				if(! no_to_all && ! x_to_all){

					// Passes the .jpg path; writeHTML adds ".html" itself and links to the image
					// by its bare name.
					written	= writeHTML(destination_image);

				}

				//say file made

				if(line.length() > 0){

					int start = summary.getText().length() - line.length() - 1;
					int end = summary.getText().length() - 1;

					summary.replaceRange("",start,end);

					if(! written){

						summary.append("failed building " + destination_image + ".html" + cr);

					}

					line = "completed (" + count + " of " + max + ") " + destination_image + ".html" + cr;

					summary.append(line);

				}

				count++;

			}

		}

		//generate smaller thumnail images if need be

		if(Settings.thumbs_enabled){

			//reset list of thumbnail file width and heights

			Settings.thumnail_width_list	= new ArrayList();
			// Both lists are rebuilt on every run, and one entry is added per source file so that
			// position i matches master_file_list position i.
			Settings.thumnail_height_list	= new ArrayList();

			for(i=0;i<Settings.master_file_list.size();i++){

				if(stopThreadRequest == true){return;}

				source = Settings.master_file_list.get(i).toString();

				if((r = source.lastIndexOf(file_separator)) != -1){

					destination_image = Settings.destinationdirectory + source.substring(r + file_separator.length());

				}

				/*
				replace extension in destination with _th.jpg suffix
				*/

				if((r = destination_image.toLowerCase().lastIndexOf(".")) != -1){

					// Same name derivation as in the conversion loop, but with "_th.jpg";
					// "/web/a.PNG" becomes "/web/a_th.jpg".
					destination_image = destination_image.substring(0,r) + "_th.jpg";

				}

				line = "building (" + count + " of " + max + ") " + destination_image + cr;

				//write to text area

				summary.append(line);

				//scroll to by updating caret position

				summary.setCaretPosition(summary.getText().length());

				//write to status

				status.setText("building (" + count + " of " + max + ") " + destination_image);

				/*
				if user is to confirm overwrite
				*/

				x_to_all		= false;

				if(yes_to_all == false && no_to_all == false && dda.fileNameExists(destination_image)){

					ChoiceDialog choicedialog	=	new ChoiceDialog("File Exists",destination_image + " already exists - do you want to overwrite it ?",true,true);

					x_to_all		= ! choicedialog.YES;
					yes_to_all		= choicedialog.YES_TO_ALL;
					no_to_all		= choicedialog.NO_TO_ALL;

				}

				long	result	= 1;

				if(! no_to_all && ! x_to_all){

					result	= im.convert(

						//source

						source,

						//destination

						destination_image,

						// image quality

						Settings.thumbs_images_quality,

						// max file size

						Settings.thumbs_max_filesize * 1000L,

						// whether quality dictates the result

						Settings.thumbs_images_quality_dictates,

						// max image width in pixels

						Settings.thumbs_max_width,

						// max image height in pixels

						Settings.thumbs_max_height

					);

				}

				//say file made

				if(line.length() > 0){

					int start = summary.getText().length() - line.length() - 1;
					int end = summary.getText().length() - 1;

					summary.replaceRange("",start,end);

					if(result == 0){

						summary.append("failed building " + destination_image + " - image format not supported " + cr);

					}

					line = "completed (" + count + " of " + max + ") " + destination_image + cr;

					summary.append(line);

				}

				count++;

				//add width/height to list - none for a thumbnail that was kept

				Settings.thumnail_width_list.add(no_to_all || x_to_all ? "" : im.WIDTH);
				Settings.thumnail_height_list.add(no_to_all || x_to_all ? "" : im.HEIGHT);

			}

		}

		/*
		generate index file
		*/

		if(Settings.generate_html_page){

			// htmlfilename is a bare name, so the existence check below adds the destination
			// directory to it.
			destination_image	= Settings.htmlfilename;

			line	= "building (" + count + " of " + max + ") " + destination_image + cr;

			//write to text area

			summary.append(line);

			//scroll to by updating caret position

			summary.setCaretPosition(summary.getText().length());

			//write to status

			status.setText("building (" + count + " of " + max + ") " + destination_image);

			/*
			if user is to confirm overwrite
			*/

			x_to_all		= false;

			if(yes_to_all == false && no_to_all == false && dda.fileNameExists(Settings.destinationdirectory + destination_image)){

				ChoiceDialog choicedialog	=	new ChoiceDialog("File Exists",destination_image + " already exists - do you want to overwrite it ?",true,true);

				x_to_all		= ! choicedialog.YES;
				yes_to_all		= choicedialog.YES_TO_ALL;
				no_to_all		= choicedialog.NO_TO_ALL;

			}

			boolean	written	= true;

			if(! no_to_all && ! x_to_all){

				// Reads the thumbnail size lists filled in the phase above.
				written	= buildIndexPage();

			}

			//say file made

			if(line.length() > 0){

				int start = summary.getText().length() - line.length() - 1;
				int end = summary.getText().length() - 1;

				summary.replaceRange("",start,end);

				if(! written){

					summary.append("failed building " + destination_image + cr);

				}

				line = "completed (" + count + " of " + max + ") " + destination_image + cr;

				summary.append(line);

				summary.setCaretPosition(summary.getText().length());

			}

		}

		// A stop request that arrives after the last per-file check still suppresses the
		// completion messages and the enabling of next_button.
		if(stopThreadRequest == true){return;}

		summary.append("Completed File Generation");

		//write last line to status label

		status.setText("Completed File Generation");

		//summary

		summary.append(cr + cr);

		summary.append("Your web ready files can be found in " + Settings.destinationdirectory);

		summary.setCaretPosition(summary.getText().length());

		//add instruction to press next to browse

		if(Settings.generate_html_page){

			summary.append(cr + cr);

			summary.append("Press the NEXT button to preview");

			summary.setCaretPosition(summary.getText().length());

		}

		// Reached only when every phase has run without a stop request.
		next_button.setEnabled(true);

	
	}

	/**
	 * Returns false when the output cannot be opened, when the write fails, or when close throws.
	 */
	private boolean writeHTML(String fileName){

		// Keeps the full path for the output file, because fileName is reduced to its bare name
		// for the page's title and img link.
		String _fileName		= fileName;

		String	file_separator	= java.lang.System.getProperty("file.separator");

		int i;

		if((i = fileName.lastIndexOf(file_separator)) != -1){

			fileName	= fileName.substring(i + file_separator.length());

		}

		String str = "";

		// build the page

		str += "<html>";
		str += "<head>" + "\r\n";
		str += "   <meta name=\"Author\" content=\"http://www.webtools.example/gallery\">" + "\r\n"; 
		str += "   <meta name=\"GENERATOR\" content=\"http://www.webtools.example/gallery\">" + "\r\n";
		str += "<title>" + fileName + "</title>";
		str += "</head>";

		// The colour settings are placed right after '#', so they are expected to be hex digits
		// without a leading '#'.
		str += "<body text=\"#" + Settings.fgcolor + "\" bgcolor=\"#" + Settings.bgcolor + "\"" + ">" + "\r\n";

		str += "<img SRC=\"" + fileName + "\">";
		str += "<br>&nbsp;";
		str += "<center><table COLS=2 WIDTH=\"100%\">";
		str += "<tr>";
			str += "<td>";
				str += "<table COLS=1 WIDTH=\"65\" BGCOLOR=\"#CCCCCC\" >";
					str += "<tr ALIGN=CENTER VALIGN=CENTER>";
						// Back points at the index file name with no directory, which works
						// because the page is written into the same destination directory.
						str += "<td ALIGN=CENTER VALIGN=CENTER WIDTH=\"65\">&nbsp;<a href=\"" + Settings.htmlfilename + "\">Back</a></td>";
					str += "</tr>";
				str += "</table>";
			str += "</td>";

			// generator info

			str += "<td ALIGN=RIGHT>";
				str += "<table COLS=1 WIDTH=\"200\" BGCOLOR=\"#CCCCCC\" >";
					str += "<tr ALIGN=CENTER VALIGN=CENTER>";
						str += "<td ALIGN=CENTER VALIGN=CENTER>&nbsp;<a href=\"http://webtools.example/gallery/index.html\">Generated with HTMLQB</a></td>";
					str += "</tr>";
				str += "</table>";
			str += "</td>";

		str += "</tr>";
		str += "</table></center>";

		str += "<br>&nbsp;";
		str += "</body></html>";

		boolean	written	= false;

		FileOutputStream out;

		try{out = new FileOutputStream(_fileName + ".html");}
		catch(FileNotFoundException e){out = null;}

		if(out != null){

			// getBytes uses the platform default charset.
			try{out.write(str.getBytes()); written = true;}
			catch(java.io.IOException e){}

			// A failed close turns an earlier successful write into a failure.
			try{out.close();}
			catch(java.io.IOException e){written = false;}

		}

		return written;

	}

	//------------------------------------------------//

	private boolean buildIndexPage(){

		String str = "";

		// build the page

		str += "<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">" + "\r\n";
		str += "<html>" + "\r\n";
		str += "<head>" + "\r\n";
		str += "   <meta name=\"Author\" content=\"http://www.webtools.example/gallery\">" + "\r\n"; 
		str += "   <meta name=\"GENERATOR\" content=\"http://www.webtools.example/gallery\">" + "\r\n";
		str += "</head>" + "\r\n";

		str += "<body text=\"#" + Settings.fgcolor + "\" bgcolor=\"#" + Settings.bgcolor + "\"" + ">" + "\r\n";
		str += "   &nbsp;" + "\r\n";

		//thumbnail table

		str += "   <center><table WIDTH=\"100%\" >" + "\r\n";

		// Only the first rows × columns files appear on the index.
		int html_thumbs_columns	= Settings.html_thumbs_columns;
		int html_thumbs_rows	= Settings.html_thumbs_rows;

		int k = 0;

		// k steps row by row through the file list. With 3 columns, 2 rows and 4 files, cells 4
		// and 5 stay empty.
		for(int i=0;i<html_thumbs_rows;i++){

			str += "   <tr ALIGN=CENTER VALIGN=CENTER>" + "\r\n";

			for(int j=0;j<html_thumbs_columns;j++){

				str += "   <td>";

				if(k < Settings.master_file_list.size()){

					// The link target matches the "<name>.jpg.html" pages written by writeHTML,
					// and the image is the "_th.jpg" thumbnail. Size attributes are added only
					// where the lists hold a value.
					str += "<a href=\"" + getImageName(k,false) + ".html" + "\"><img SRC=\"" + getImageName(k,true) + "\" " + getImageHeight(k) + getImageWidth(k) + " ></a></td>" + "\r\n";

				}

				str += "   " + "\r\n";

				k++;

			}

			str += "   </tr>" + "\r\n";
			str += "   " + "\r\n";

		}

		str += "   </table></center>" + "\r\n";	// end thumbnail table
		str += "   " + "\r\n";

		// generator info

		str += "&nbsp;<table COLS=1 WIDTH=\"200\" BGCOLOR=\"#CCCCCC\" >";
			str += "<tr ALIGN=CENTER VALIGN=CENTER>";
				str += "<td ALIGN=CENTER VALIGN=CENTER>&nbsp;<a href=\"http://webtools.example/gallery/index.html\">Generated with HTMLQB</a>&nbsp;</td>";
			str += "</tr></table>";

		// end generator

		str += "   </body>" + "\r\n";	// end body tag
		str += "   </html>" + "\r\n";	// end html tag

		// now write it to a file.....

		// first check that dest dir exists & is a directory

		File f = new File(Settings.destinationdirectory);

		// These checks run after the page text is built; each one shows a warning and returns
		// false without writing anything.
		if(f.exists() == false){

			//warn

			new WarningDialog(

				"Invalid Destination Directory",

				"The destination directory \"" + f.toString() + "\" is gone - please go back and select another one."

			);

			return false;

		}

		if(f.isDirectory() == false){

			//warn

			new WarningDialog(

				"Invalid Destination Directory",

				"The destination directory \"" + f.toString() + "\" is not a directory - please go back and select another one."

			);

			return false;

		}

		if(Settings.htmlfilename.length() == 0){

			//warn

			new WarningDialog(

				"Invalid HTML Filename",

				"Please provide a filename name for your web page or use index.html you're not sure."

			);

			return false;

		}

		// make sure destination path' ends with a file separator

		String file_separator		= java.lang.System.getProperty("file.separator");

		int i;

		// execute has already added the separator, so this only changes the path if it was altered
		// in between.
		if((i = Settings.destinationdirectory.lastIndexOf(file_separator)) == -1 || i != (Settings.destinationdirectory.length()-1)){
			Settings.destinationdirectory  += file_separator;
		}

		// write it

		boolean	written	= false;

		FileOutputStream out;

		// Output goes to the destination directory plus htmlfilename, the same path execute
		// checked before asking to overwrite.
		try{out = new FileOutputStream(Settings.destinationdirectory + Settings.htmlfilename);}
		catch(FileNotFoundException e){out = null;}

		if(out != null){

			try{out.write(str.getBytes()); written = true;}
			catch(java.io.IOException e){}

			try{out.close();}
			catch(java.io.IOException e){written = false;}

		}

		return written;

	}

	//------------------------------------------------//

	private String getImageHeight(int index){

		// Returns "" when the index is past the list, which happens when thumbnails were off or
		// the run stopped early, or when the entry is empty; otherwise it returns " height=N ".
		if(index >= Settings.thumnail_height_list.size()){return "";}

		String	height	= (Settings.thumnail_height_list.get(index)).toString();

		if(height.length() == 0){return "";}

		return " height=" + height + " ";

	}

	/**
	 * Builds the bare file name used in index links: "/pics/a.PNG" gives "a_th.jpg" for a
	 * thumbnail and "a.jpg" for a page base.
	 */
	private String getImageName(int index,boolean thumnail){

		if(index >= Settings.master_file_list.size()){return "";}

		String	file_separator	= java.lang.System.getProperty("file.separator");

		String	name			= "";
		String	source			= "";

		source = Settings.master_file_list.get(index).toString();

		//remove 1st \ if necessary

		if(source.indexOf(file_separator) == 0){

			// Drops a single character, which assumes the separator is one character long.
			source	= source.substring(1);

		}

		int i;

		// If no separator remains after the step above, name stays empty and "" is returned.
		if((i = source.lastIndexOf(file_separator)) != -1){

			name = Settings.destinationdirectory + source.substring(i + file_separator.length());

		}

		/*
		replace extension in destination with _th.jpg or .jpg suffix
		*/

		if((i = name.toLowerCase().lastIndexOf(".")) != -1){

			if(thumnail){name = name.substring(0,i) + "_th.jpg";}
			else{name = name.substring(0,i) + ".jpg";}

		}

		// Removes the destination directory added above, leaving a name relative to the index
		// page.
		if((i = name.lastIndexOf(file_separator)) != -1){

			name = name.substring(i + file_separator.length());

		}

		return name;

	}

	private String getImageWidth(int index){

		// Works the same way as getImageHeight, but returns " width=N ".
		if(index >= Settings.thumnail_width_list.size()){return "";}

		String	width	= (Settings.thumnail_width_list.get(index)).toString();

		if(width.length() == 0){return "";}

		return " width=" + width + " ";

	}

}
