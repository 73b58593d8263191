package htmlbuilder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/*
 * converts a picture into a web ready JPEG within the width, height and file size limits
 */
public class ImageModification
{
  // size of the last written picture, empty when the last conversion failed
  public String WIDTH = "";
  public String HEIGHT = "";

  // JPEG quality steps, in percent
  private static final int QUALITY_STEP = 5;

  /**
   * One JPEG writer per instance, reused by every encode, so an instance must not convert on two
   * threads at once. Building the instance fails if no JPEG writer is installed.
   */
  private ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();

  public ImageModification()
  {
  }

  // returns the number of bytes written, 0 when the picture can't be converted
  public long convert(String source, String destination, float quality, long max_filesize,
                      boolean quality_dictates, long max_width, long max_height)
  {
    WIDTH = "";
    HEIGHT = "";
    try
    {
      BufferedImage original = ImageIO.read(new File(source));
      // ImageIO.read returns null when no reader knows the format, and then nothing is written.
      if (original == null)
      {
        return 0;
      }

      // scale down, keeping the aspect ratio, until both limits are met
      double scale = 1.0;
      // A limit of 0 or less means no limit. The width is checked first, then the height against
      // the already scaled picture. For example, 1200x1600 into 800x600 first gives 800/1200 =
      // 0.667, then 600/1600 = 0.375, so 450x600. A picture is never enlarged.
      if ((max_width > 0) && (original.getWidth() * scale > max_width))
      {
        scale = (double) max_width / original.getWidth();
      }
      if ((max_height > 0) && (original.getHeight() * scale > max_height))
      {
        scale = (double) max_height / original.getHeight();
      }
      // At least one pixel, so an extreme ratio can't round a side to zero.
      int width = Math.max(1, (int) Math.round(original.getWidth() * scale));
      int height = Math.max(1, (int) Math.round(original.getHeight() * scale));

      // JPEG has no alpha: draw onto an opaque picture
      BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      // Transparent pixels take the white background colour.
      g.drawImage(original.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, Color.white, null);
      g.dispose();

      // step the quality down while the file is too large
      int percent = 100;
      byte[] jpeg = encode(image, percent);
      // Starts at 100 and steps down by 5, stopping at 5. If 5 is still too large, that file is
      // written anyway.
      while ((max_filesize > 0) && (jpeg.length > max_filesize) && (percent > QUALITY_STEP))
      {
        // With quality first, no step may go below the minimum. A minimum of 0.75 lets it reach 75
        // but not 70.
        if (quality_dictates && ((percent - QUALITY_STEP) / 100.0f < quality))
        {
          break;
        }
        percent -= QUALITY_STEP;
        jpeg = encode(image, percent);
      }

      FileOutputStream out = new FileOutputStream(destination);
      try
      {
        out.write(jpeg);
      }
      finally
      {
        out.close();
      }

      WIDTH = String.valueOf(width);
      HEIGHT = String.valueOf(height);
      // The byte count equals the written file's length.
      return jpeg.length;
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  /**
   * Encodes in memory, so each quality step is measured without touching the destination.
   */
  private byte[] encode(BufferedImage image, int percent) throws IOException
  {
    ImageWriteParam param = writer.getDefaultWriteParam();
    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    // ImageIO takes quality from 0 to 1, so 75 percent becomes 0.75f.
    param.setCompressionQuality(percent / 100.0f);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageOutputStream stream = ImageIO.createImageOutputStream(bytes);
    writer.setOutput(stream);
    writer.write(null, new IIOImage(image, null, null), param);
    stream.close();
    return bytes.toByteArray();
  }
}
