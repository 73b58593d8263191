/*
 * Keeps the builder's configuration in static fields and saves them to a Java Properties file
 * named builder.ini in the working directory. Constructing a Settings object sets the file path
 * and calls load. load empties the three list fields, then overwrites each field whose key is
 * present and parses; absent or malformed keys keep their current values. close calls save, which
 * rewrites the whole file from the current fields. Because every field is static, panels such as
 * the thumbnail panel read and write them directly, and the lists stay null until a Settings has
 * been constructed.
 */
package htmlbuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

// save and load configuration settings
//
public class Settings{
  /**
   * Each construction recomputes the config path and reloads from disk, replacing any static
   * values changed since the last load.
   */
  public Settings(){
    // place the config file in the working directory
    
    String config_path = new File(".").getAbsolutePath();
    // getAbsolutePath of "." normally ends in the dot, e.g. "/home/app/.". Stripping only that
    // trailing dot leaves "/home/app/", so the file name below is appended right after the
    // separator.
    int index = config_path.lastIndexOf("."); 		
    if(index != -1 && index == config_path.length()-1) // find the ending .
      config_path = config_path.substring(0,index); // erase the ending .

    // Example: "/home/app/" + "builder.ini" gives "/home/app/builder.ini".
    config = config_path + "builder.ini";
    load();
  }

  // master file list
  static public ArrayList master_file_list = null;
   
  // master thumbnail dimensions
  static public ArrayList thumnail_height_list = null;
  /**
   * Parallel to thumnail_height_list. After load, both hold the String values read from indexed
   * keys in the file.
   */
  static public ArrayList thumnail_width_list = null;
   
  // thumbnail creation settings
  static public boolean  thumbs_enabled					= true;
  static public boolean  image_conversion_enabled		= true;		  
  /**
   * In kilobytes, matching the kb label on the thumbnail panel.
   */
  static public long 	 thumbs_max_filesize			= 5;
  static public long 	 thumbs_max_width				= 116;
  static public long 	 thumbs_max_height				= 100;
  /**
   * Kept as a fraction: the thumbnail panel stores the entered percentage divided by 100, so 75
   * becomes 0.75, and 0 means no quality was entered.
   */
  static public float 	 thumbs_images_quality			= 1.0f;
  static public boolean  thumbs_images_quality_dictates = false;

  // summary (large) image creation settings
  static public long 	 images_max_filesize			= 55; // kb
  static public long 	 images_max_width				= 800;
  static public long 	 images_max_height				= 600;
  static public float 	 images_quality					= 1.0f;
  static public boolean  images_quality_dictates		= false;

  // end thumbnail creation settings
  
  // destination directory to save images
  static public String destinationdirectory  	= "" ; 

  // config saving data
  static private String config					= "builder.ini"; 

  // last source directory
  static public String last_source_directory    = ""; 

  // generate html data
  static public String htmlfilename 			= "index.html";
  static public boolean generate_html_page 		= true;
  /**
   * Zero by default. Loaded and saved as plain integers, with no range check here.
   */
  static public int html_thumbs_columns			= 0;
  static public int html_thumbs_rows			= 0;

  // is accepted the license agreement
  static public boolean accepted_license_agreement = false;
  
  // background color
  static public String bgcolor = "";
  // foreground
  static public String fgcolor = "";

  // thumbnail generation auto ask to purge the existing
  // destination directory
  static public boolean auto_ask_purge_destination_directory = true;

  
  // methods
  private static void load(){

	// initialize the variables
	master_file_list 		= new ArrayList();
	// The lists are replaced with empty ones before reading, so entries from an earlier load never
	// pile up across constructions.
	thumnail_width_list 	= new ArrayList();
	thumnail_height_list 	= new ArrayList();

  	Properties props = new Properties(); 
  	
  	FileInputStream fis = null;
  	// A missing file leaves fis null, so nothing is read and every field keeps its default or
  	// previous value. Read errors are also swallowed and leave props partly or wholly empty.
  	try{fis = new FileInputStream(config);}catch(FileNotFoundException fnfe){}
	if(fis != null) // config file exists
	  try{props.load(fis);}catch(IOException ioe){}

	if(fis != null)
	  try{fis.close();}catch(IOException ioe){}
	
	// loop trough the possible values and update the config

	String thumbs_enabled = props.getProperty("thumbs_enabled");
	// Each key is applied only when present. isTrue maps anything other than a case-insensitive
	// "true" to false.
	if( thumbs_enabled != null)
	  Settings.thumbs_enabled = isTrue(thumbs_enabled);
 
	String image_conversion_enabled = props.getProperty("image_conversion_enabled");
	if( image_conversion_enabled != null)
	  Settings.image_conversion_enabled = isTrue(image_conversion_enabled);
 
	// A numeric value that fails to parse is ignored and the current value stays; e.g. "abc"
	// leaves thumbs_max_filesize at 5.
	String thumbs_max_filesize = props.getProperty("thumbs_max_filesize");
	if( thumbs_max_filesize != null)
	  try{Settings.thumbs_max_filesize = Long.parseLong(thumbs_max_filesize);}catch(NumberFormatException e){}

	String thumbs_max_width = props.getProperty("thumbs_max_width");
	if( thumbs_max_width != null)
	  try{Settings.thumbs_max_width = Long.parseLong(thumbs_max_width);}catch(NumberFormatException e){}

	String thumbs_max_height = props.getProperty("thumbs_max_height");
	if( thumbs_max_height != null)
	  try{Settings.thumbs_max_height = Long.parseLong(thumbs_max_height);}catch(NumberFormatException e){}

	// images
	
	String images_max_filesize = props.getProperty("images_max_filesize");
	if( images_max_filesize != null)
	  try{Settings.images_max_filesize = Long.parseLong(images_max_filesize);}catch(NumberFormatException e){}

	String images_max_width = props.getProperty("images_max_width");
	if( images_max_width != null)
	  try{Settings.images_max_width = Long.parseLong(images_max_width);}catch(NumberFormatException e){}

	String images_max_height = props.getProperty("images_max_height");
	if( images_max_height != null)
	  try{Settings.images_max_height = Long.parseLong(images_max_height);}catch(NumberFormatException e){}

	// Large-image quality is read from the key images_max_quality into images_quality. save writes
	// the same key, so loading and saving stay in step.
	String images_max_quality = props.getProperty("images_max_quality");
	if( images_max_quality != null)
	  try{Settings.images_quality = Float.parseFloat(images_max_quality);}catch(NumberFormatException e){}

	String thumbs_images_quality = props.getProperty("thumbs_images_quality");
	if( thumbs_images_quality != null)
	  try{Settings.thumbs_images_quality = Float.parseFloat(thumbs_images_quality);}catch(NumberFormatException e){}

	String images_quality_dictates = props.getProperty("images_quality_dictates");
	if( images_quality_dictates != null)
	  Settings.images_quality_dictates = isTrue(images_quality_dictates);

	String thumbs_images_quality_dictates = props.getProperty("thumbs_images_quality_dictates");
	if( thumbs_images_quality_dictates != null)
	  Settings.thumbs_images_quality_dictates = isTrue(thumbs_images_quality_dictates);
	
	// end images
	// end thumbnails
	 
	String destinationdirectory = props.getProperty("destinationdirectory");
	if( destinationdirectory != null) 
	  Settings.destinationdirectory = destinationdirectory;

	String last_source_directory = props.getProperty("last_source_directory");
	if( last_source_directory != null)
	  Settings.last_source_directory = last_source_directory;

	String htmlfilename = props.getProperty("htmlfilename");
	if( htmlfilename != null)
	  Settings.htmlfilename = htmlfilename;

	String generate_html_page = props.getProperty("generate_html_page");
	if( generate_html_page != null)
	  Settings.generate_html_page = isTrue(generate_html_page);
	 
	String accepted_license_agreement = props.getProperty("accepted_license_agreement");
	if( accepted_license_agreement != null)
	  Settings.accepted_license_agreement = isTrue(accepted_license_agreement);

	String bgcolor = props.getProperty("bgcolor");
	if(bgcolor != null)
	  Settings.bgcolor = bgcolor;

	String fgcolor = props.getProperty("fgcolor");
	if(fgcolor != null)
	  Settings.fgcolor = fgcolor;
	
	 String html_thumbs_columns = props.getProperty("html_thumbs_columns");
	if( html_thumbs_columns != null){
	  try{Settings.html_thumbs_columns = Integer.parseInt(html_thumbs_columns);}catch(NumberFormatException e){}
	}

	String html_thumbs_rows = props.getProperty("html_thumbs_rows");
	if( html_thumbs_rows != null){
	  try{Settings.html_thumbs_rows = Integer.parseInt(html_thumbs_rows);}catch(NumberFormatException e){}
	}
	
	// load the master index file list
	String string_master_file_list = "master_file_list_";
	boolean done = false;
	// Indexed keys are read from _0 upward until the first missing index, so a gap ends the list:
	// with keys _0, _1 and _3, only two entries load.
	for(int index = 0; !done; index++){
	  String prop_value = props.getProperty(string_master_file_list + String.valueOf(index));
	  if(prop_value == null)
		done = true;
	  else {
		Settings.master_file_list.add(prop_value);
	  }
	}
	
	// load the thumbnail properties
	String thumnail_height_list_ = "thumnail_height_list_";
	done = false;
	for(int index = 0; !done; index++){
	  String prop_value = props.getProperty(thumnail_height_list_ + String.valueOf(index));
	  if(prop_value == null)
		done = true;
	  else {
		Settings.thumnail_height_list.add(prop_value);
	  }
	}
   	
	String thumnail_width_list_ = "thumnail_width_list_";
	done = false;
	for(int index = 0; !done; index++){
	  String prop_value = props.getProperty(thumnail_width_list_ + String.valueOf(index));
	  if(prop_value == null)
		done = true;
	  else{
		Settings.thumnail_width_list.add(prop_value);
	  }
	}
  }

  /**
   * Builds a fresh Properties from the persisted fields and replaces the file with it, so keys not
   * written here disappear, such as list indices beyond the current list size. Errors opening or
   * writing the file are silently ignored.
   */
  private static void save(){

	// loop trough the possible values and update the config
  	Properties props = new Properties(); 

	props.setProperty("thumbs_enabled", String.valueOf(thumbs_enabled));
	props.setProperty("image_conversion_enabled", String.valueOf(image_conversion_enabled));
	
	props.setProperty("thumbs_max_filesize", String.valueOf(thumbs_max_filesize));
	props.setProperty("thumbs_max_width", String.valueOf(thumbs_max_width));
	props.setProperty("thumbs_max_height", String.valueOf(thumbs_max_height));
	props.setProperty("thumbs_images_quality", String.valueOf(thumbs_images_quality));
	props.setProperty("thumbs_images_quality_dictates", String.valueOf(thumbs_images_quality_dictates));
	
	
	props.setProperty("images_max_filesize", String.valueOf(images_max_filesize));
	props.setProperty("images_max_width", String.valueOf(images_max_width));
	props.setProperty("images_max_height", String.valueOf(images_max_height));
	props.setProperty("images_max_quality", String.valueOf(images_quality));
	props.setProperty("images_quality_dictates", String.valueOf(images_quality_dictates));
	
	props.setProperty("destinationdirectory", String.valueOf(destinationdirectory));
	props.setProperty("last_source_directory", String.valueOf(last_source_directory));
	props.setProperty("htmlfilename", String.valueOf(htmlfilename));

	props.setProperty("html_thumbs_columns", String.valueOf(html_thumbs_columns));
	props.setProperty("html_thumbs_rows", String.valueOf(html_thumbs_rows));
	
	props.setProperty("generate_html_page", String.valueOf(generate_html_page));
	props.setProperty("accepted_license_agreement", String.valueOf(accepted_license_agreement));
	props.setProperty("bgcolor", bgcolor);
	props.setProperty("fgcolor", fgcolor);
	
	// loop and save the master file list
	if(Settings.master_file_list != null){
	  // The null checks cover save running before any Settings has been constructed, when the
	  // lists are still null. Elements are written with toString.
	  for(int i = 0; i < Settings.master_file_list.size(); i++)
		props.setProperty("master_file_list_" + String.valueOf(i),
						  Settings.master_file_list.get(i).toString());
	}

	// loop and save the thumnail_height
	if(Settings.thumnail_height_list != null){
	  for(int i = 0; i < Settings.thumnail_height_list.size(); i++)
		props.setProperty("thumnail_height_list_" + String.valueOf(i),
						  Settings.thumnail_height_list.get(i).toString());
	}

	// loop and save the thumnail_width
	if(Settings.thumnail_width_list != null){
	  for(int i = 0; i < Settings.thumnail_width_list.size(); i++)
		props.setProperty("thumnail_width_list_" + String.valueOf(i),
						  Settings.thumnail_width_list.get(i).toString());
	}
	
	// write it all out to the file
	
  	FileOutputStream fos = null;
  	// Opening the stream truncates any existing file. If it cannot be opened, fos stays null and
  	// the save is skipped without notice.
  	try{fos = new FileOutputStream(config);}catch(FileNotFoundException fnfe){}
	if(fos != null) // config file opened
	  try{props.store(fos,"HTMLQB Configuration Settings");}catch(IOException ioe){}

	if(fos != null)
	  try{fos.close();}catch(IOException ioe){}
  }
  
  /**
   * save is private and is called only from here, so changes to the static fields reach the file
   * only when close is called.
   */
  public static void close(){
	save();
  }

  /**
   * The comparison ignores case: "TRUE" and "True" give true, while any other text, including
   * "yes" or "1", gives false. Callers check for null first, since calling compareToIgnoreCase on
   * a null value throws.
   */
  private static boolean isTrue(String value){
	boolean response = false;
	if(value.compareToIgnoreCase("true") == 0) response = true;
	return response;
  }
}
