/*
 * Static helpers for string replacement, numeric checks and working-directory lookup. The class
 * also holds the parent frame for dialogs and an icon loaded once from the classpath when the
 * class is first used.
 */
package htmlbuilder;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class CommonMethods
{
  static ImageIcon imageicon;
  static JFrame ParentFrame;

  static
  {
    loadIcon();
  }

  public CommonMethods()
  {
  }

  /**
   * Replaces every X with Y, resuming each search just past the inserted Y, so a Y containing X is
   * not replaced again: replace("a-b", "-", "--") gives "a--b". Any empty argument, or X equal to
   * Y, returns line unchanged.
   */
  public static String replace(String line, String X, String Y)
  {
    String result = line;

    if ((Y.length() == 0) || (X.length() == 0) || (line.length() == 0))
    {
      return line;
    }

    if (X.compareTo(Y) == 0)
    {
      return line;
    }

    int i = result.indexOf(X);
    while (i != -1)
    {
      result = result.substring(0, i) + Y + result.substring(i + X.length());
      i = result.indexOf(X, i + Y.length());
    }

    return result;

  }

	public static boolean validInt(String num )
	{
		try
		{
			Integer.parseInt( num );
			return true;
    }
		catch (NumberFormatException e)
		{
			return false;
    }
  }


	public static boolean validLong(String num )
	{
		try
		{
			Long.parseLong( num );
			return true;
    }
		catch (NumberFormatException e)
		{
			return false;
    }
  }

  /**
   * Strips the final "." from the absolute path of ".", so for example "/home/u/." becomes
   * "/home/u/", ending in a separator.
   */
  public static String getPWD()
  {
    File f = new File(".");
    String pwd = f.getAbsolutePath();
    int index = pwd.lastIndexOf(".");
    if (index != -1)
    {
      if (index == pwd.length()-1)
      {
        pwd = pwd.substring(0,index);
      }
    }
    return pwd;
  }


  public static void loadIcon()
  {
      try
      {
          // Any failure, including a missing resource, is swallowed and leaves imageicon null, so
          // frames keep their default icon.
          imageicon = new ImageIcon(CommonMethods.class.getResource("/qb.gif"));
      }
      catch (Exception n){}
  }




  public static void loadIcon(JFrame frame)
  {
    if (CommonMethods.imageicon != null)
    {
      frame.setIconImage(CommonMethods.imageicon.getImage());
    }

  }

}
