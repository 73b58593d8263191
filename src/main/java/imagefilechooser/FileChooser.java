/*
 * JFileChooser whose filter lists directories, so the user can navigate, plus files whose
 * extension matches one of the suffixes in Extensions.known_types (the ImageIO reader suffixes),
 * ignoring case.
 */
package imagefilechooser;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

// the picture chooser: shows folders and the files of the known picture types
public class FileChooser extends JFileChooser
{
  public FileChooser()
  {
    setFileFilter(new FileFilter()
    {
      public boolean accept(File f)
      {
        if (f.isDirectory())
        {
          return true;
        }
        String name = f.getName();
        // Only the text after the last dot is compared, so "a.tar.JPG" matches "jpg", and names
        // without a dot are rejected.
        int pos = name.lastIndexOf(".");
        if (pos != -1)
        {
          for (int i = 0; i < Extensions.known_types.size(); i++)
          {
            if (name.substring(pos + 1).compareToIgnoreCase(Extensions.known_types.get(i).toString()) == 0)
            {
              return true;
            }
          }
        }
        return false;
      }

      public String getDescription()
      {
        return "Pictures";
      }
    });
  }
}
