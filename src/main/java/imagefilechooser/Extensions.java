package imagefilechooser;

import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

// the picture types that htmlbuilder.ImageModification can read
public class Extensions
{
  public static ArrayList known_types = new ArrayList(Arrays.asList(ImageIO.getReaderFileSuffixes()));
}
