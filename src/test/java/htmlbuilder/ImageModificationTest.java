/*
 * Calls ImageModification.convert directly on generated pictures in a temporary folder. The checks
 * cover scaling, file size against quality, transparency and unreadable input. size converts with
 * quality 1 and no file-size limit, so only the width and height limits act. It also checks that
 * the return value, the file length, the decoded size and the WIDTH and HEIGHT fields all agree.
 */
package htmlbuilder;

import static htmlbuilder.Driver.picture;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The converter's rules: size limits, file size against quality, transparency, unreadable files. */
public class ImageModificationTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  ImageModification im = new ImageModification();

  private String size(File source, long max_width, long max_height) throws Exception {
    File jpeg = new File(folder.getRoot(), "out.jpg");
    long written = im.convert(source.getPath(), jpeg.getPath(), 1f, 0, false, max_width, max_height);
    assertEquals(jpeg.length(), written);
    BufferedImage image = ImageIO.read(jpeg);
    assertEquals(im.WIDTH + "x" + im.HEIGHT, image.getWidth() + "x" + image.getHeight());
    return im.WIDTH + "x" + im.HEIGHT;
  }

  @Test
  public void scalesDownWithinBothLimitsKeepingTheAspectRatio() throws Exception {
    File wide = picture(folder.newFile("wide.jpg"), 1600, 1200, false);
    File tall = picture(folder.newFile("tall.jpg"), 1200, 1600, false);
    // 1600×1200 in 800×600: width scale 0.5 gives 800×600.
    assertEquals("800x600", size(wide, 800, 600));
    // 1200×1600 fits the width; height scale 600/1600 = 0.375 gives 450×600.
    assertEquals("450x600", size(tall, 800, 600));
    assertEquals("1600x1200", size(wide, 2000, 1500));
    // A limit of 0 means no limit.
    assertEquals("1200x1600", size(tall, 0, 0));
    // Only the height is capped: 800/1600 = 0.5 gives 600×800.
    assertEquals("600x800", size(tall, 0, 800));
  }

  @Test
  public void fileSizeLimitWinsUnlessQualityHasPriority() throws Exception {
    File source = picture(folder.newFile("noise.png"), 300, 300, false);
    File jpeg = new File(folder.getRoot(), "out.jpg");
    // The reference size, at 100% quality with no file-size limit.
    long best = im.convert(source.getPath(), jpeg.getPath(), 1f, 0, false, 0, 0);

    long limited = im.convert(source.getPath(), jpeg.getPath(), 1f, 60000, false, 0, 0);
    assertEquals(jpeg.length(), limited);
    // best above the limit proves that quality was actually stepped down.
    assertTrue(limited + " of " + best, limited <= 60000 && best > 60000);

    // With quality_dictates and quality 1, the first step to 95% already falls below 1, so the
    // 100% file is kept even though it is far over 1000 bytes.
    long kept = im.convert(source.getPath(), jpeg.getPath(), 1f, 1000, true, 0, 0);
    assertEquals(best, kept);
    assertEquals(best, jpeg.length());
  }

  @Test
  public void transparentPictureBecomesAnOpaqueJpeg() throws Exception {
    File png = picture(folder.newFile("alpha.png"), 64, 48, true);
    File jpeg = new File(folder.getRoot(), "alpha.jpg");
    assertTrue(im.convert(png.getPath(), jpeg.getPath(), 1f, 0, false, 0, 0) > 0);
    BufferedImage written = ImageIO.read(jpeg);
    assertFalse(written.getColorModel().hasAlpha());
    assertEquals(64, written.getWidth());
  }

  @Test
  public void unreadablePictureWritesNothing() throws Exception {
    File fake = folder.newFile("fake.gif");
    Files.write(fake.toPath(), "not a picture".getBytes());
    // A successful conversion first fills WIDTH and HEIGHT, so the asserts below show that a
    // failure clears them.
    size(picture(folder.newFile("ok.jpg"), 10, 10, false), 0, 0);
    File jpeg = new File(folder.getRoot(), "fake.jpg");
    assertEquals(0, im.convert(fake.getPath(), jpeg.getPath(), 1f, 0, false, 800, 600));
    assertFalse(jpeg.exists());
    assertEquals("", im.WIDTH);
    assertEquals("", im.HEIGHT);
  }
}
