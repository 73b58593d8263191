/*
 * Checks the wizard's settings screens by typing into their fields and pressing Next. Each bad
 * entry must raise a warning and keep the same screen, and each good one must land in the static
 * Settings fields. Each test starts the program and disposes its windows afterwards. checkLimits
 * runs the same checks on the thumbnail and the conversion screens and leaves the wizard on the
 * following screen.
 */
package htmlbuilder;

import static htmlbuilder.Driver.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The screens that gather the settings, and the one that sums them up. */
public class ScreensTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void tearDown() throws Exception {
    closeAll();
  }

  @Test
  public void addFilesTakesAFoldersPicturesOnceAndRemoveFilesDropsThem() throws Exception {
    File pictures = folder.newFolder("pictures");
    picture(new File(pictures, "a.png"), 20, 10, false);
    picture(new File(pictures, "b.jpg"), 20, 10, false);
    new File(pictures, "notes.txt").createNewFile();
    HTMLBuilder_Frame f = start();
    next(f);
    // Next with an empty file list warns and stays on the file screen.
    click(f, "Next");
    answer("test", "please create a file list", "OK");
    assertTrue(screen(f) instanceof DirectoryPanel);

    // Adding the folder takes its two pictures and skips notes.txt.
    addFiles(f, pictures);
    // Compared as sets, so the order of the list is not checked.
    assertEquals(new HashSet(Arrays.asList(new File(pictures, "a.png").getPath(), new File(pictures, "b.jpg").getPath())),
        new HashSet(Settings.master_file_list));
    // Adding the same folder again adds no duplicates.
    addFiles(f, pictures);
    assertEquals(2, Settings.master_file_list.size());

    click(f, "REMOVE FILES");
    // REMOVE FILES with nothing selected only shows help.
    answer("File Removal Help", "Please select the files", "OK");
    // Kept before removing index 0, to check that exactly the other entry remains.
    Object second = Settings.master_file_list.get(1);
    JList list = (JList) get(screen(f), "list1");
    onEdt(() -> list.setSelectedIndex(0));
    click(f, "REMOVE FILES");
    assertEquals(Arrays.asList(second), Settings.master_file_list);
    assertEquals(1, ((JList) get(screen(f), "list1")).getModel().getSize());
  }

  @Test
  public void thumbnailAndPictureSettingsAreCheckedAndKept() throws Exception {
    HTMLBuilder_Frame f = start();
    // A non-empty file list lets Next pass the file screen.
    Settings.master_file_list.add("/p/a.jpg");
    next(f);
    next(f);
    assertTrue(screen(f) instanceof ThumbNailPanel);
    checkLimits(f, "build_thumbnails");
    assertEquals(120, Settings.thumbs_max_width);
    assertEquals(90, Settings.thumbs_max_height);
    assertEquals(8, Settings.thumbs_max_filesize);
    // The typed 75 percent is kept as 0.75.
    assertEquals(0.75f, Settings.thumbs_images_quality, 0.0001);
    assertTrue(Settings.thumbs_images_quality_dictates);
    // The last step of checkLimits unticked the box, yet the typed values stay.
    assertFalse(Settings.thumbs_enabled);

    assertTrue(screen(f) instanceof ImageConversionPanel);
    checkLimits(f, "manipulate_images");
    assertEquals(120, Settings.images_max_width);
    assertEquals(90, Settings.images_max_height);
    assertEquals(8, Settings.images_max_filesize);
    assertEquals(0.75f, Settings.images_quality, 0.0001);
    assertTrue(Settings.images_quality_dictates);
    assertFalse(Settings.image_conversion_enabled);
  }

  /** Bad entries warn and keep the screen; good ones are kept; the check box turns the fields off. */
  private void checkLimits(HTMLBuilder_Frame f, String enable) throws Exception {
    CustomPanel screen = screen(f);
    JCheckBox on = (JCheckBox) get(screen, enable);
    // Ticked first, so the limit fields are enabled.
    if (!on.isSelected()) click(screen, on.getText());
    // A non-whole width is rejected.
    type(get(screen, "max_width"), "12.5");
    next(f);
    answer("test", "maximum width", "OK");
    type(get(screen, "max_width"), "120");
    type(get(screen, "max_height"), "90");
    type(get(screen, "max_file_size"), "8");
    // 0 and 101 fall outside 1–100 and keep the screen.
    for (String bad : new String[] {"0", "101"}) {
      type(get(screen, "quality"), bad);
      next(f);
      answer("test", "quality percentage (1-100)", "OK");
      assertSame(screen, screen(f));
    }
    type(get(screen, "quality"), "75");
    JCheckBox dictates = (JCheckBox) get(screen, "quality_dictates");
    if (!dictates.isSelected()) click(screen, dictates.getText());
    next(f);
    assertNotSame(screen, screen(f));

    click(f, "Back");
    // Unticking disables the fields; the Next after it leaves the screen with the feature turned
    // off.
    click(screen, on.getText());
    assertFalse(((JTextField) get(screen, "max_width")).isEnabled());
    assertFalse(((JTextField) get(screen, "quality")).isEnabled());
    next(f);
  }

  @Test
  public void destinationFolderIsCheckedCreatedAndCleaned() throws Exception {
    HTMLBuilder_Frame f = start();
    Settings.master_file_list.add("/p/a.jpg");
    // Welcome, files, thumbnails and conversion lead to the destination screen.
    for (int i = 0; i < 4; i++) next(f);
    CustomPanel screen = screen(f);
    assertTrue(screen instanceof DestinationDirectoryPanel);

    type(get(screen, "directory"), "");
    next(f);
    answer("Invalid Destination Directory", "Please select a directory", "OK");

    // Two missing levels; YES must create both, as isDirectory then shows.
    File missing = new File(folder.getRoot(), "new/out");
    type(get(screen, "directory"), missing.getPath());
    next(f);
    answer("Invalid Destination Directory", "does not exist", "YES");
    waitUntil(() -> screen(f) instanceof HTMLOptionsPanel);
    assertTrue(missing.isDirectory());

    // Back to the destination, where a file now present brings the clean prompt on Next.
    click(f, "Back");
    new File(missing, "old.jpg").createNewFile();
    next(f);
    answer("Clean Directory", "has 1 files in it", "YES");
    answer("Clean Directory Completed", "All files removed", "OK");
    waitUntil(() -> screen(f) instanceof HTMLOptionsPanel);
    assertEquals(0, missing.list().length);

    click(f, "Back");
    // An existing plain file is refused as a destination.
    type(get(screen, "directory"), folder.newFile("plain.txt").getPath());
    next(f);
    answer("Invalid Destination Directory", "is not a directory", "OK");
    assertSame(screen, screen(f));
  }

  @Test
  public void htmlOptionsOfferLayoutsAndSetColours() throws Exception {
    File pictures = folder.newFolder("pictures");
    HTMLBuilder_Frame f = start();
    walkToHtmlOptions(f, folder.newFolder("out"), picture(new File(pictures, "a.jpg"), 8, 8, false),
        picture(new File(pictures, "b.jpg"), 8, 8, false), picture(new File(pictures, "c.jpg"), 8, 8, false));
    CustomPanel screen = screen(f);
    JComboBox layouts = (JComboBox) get(screen, "dimension");
    // With three pictures, the layouts offered are the three grid shapes holding exactly 3: 1x3,
    // 2x2 and 3x1.
    assertEquals(3, layouts.getItemCount());
    assertEquals("1x3 2x2 3x1", layouts.getItemAt(0) + " " + layouts.getItemAt(1) + " " + layouts.getItemAt(2));

    onEdt(() -> {
      ((JScrollBar) get(screen, "red_scroll")).setValue(255);
      ((JScrollBar) get(screen, "green_scroll")).setValue(16);
      ((JScrollBar) get(screen, "blue_scroll")).setValue(0);
    });
    // Moving a scrollbar updates its number field.
    assertEquals("16", ((JTextField) get(screen, "green_position")).getText());
    JTextField blue = (JTextField) get(screen, "blue_position");
    onEdt(() -> {
      blue.setText("32");
      // Typing into the number field moves the scrollbar on key release.
      blue.dispatchEvent(new java.awt.event.KeyEvent(blue, java.awt.event.KeyEvent.KEY_RELEASED,
          System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_2, '2'));
    });
    assertEquals(32, ((JScrollBar) get(screen, "blue_scroll")).getValue());

    // An empty file name is refused, but the colours are already in Settings by then.
    type(get(screen, "html_filename"), "");
    next(f);
    answer("Invalid HTML Filename", "Please provide a filename", "OK");
    assertSame(screen, screen(f));
    // The background is red 255, green 16, blue 32 in hex.
    assertEquals("FF1020", Settings.bgcolor);
    // The expected foreground is each background channel subtracted from 255: 0, 239, 223, written
    // 00EFDF.
    assertEquals("00EFDF", Settings.fgcolor);
  }

  @Test
  public void readyToBuildSaysWhatWillBeBuilt() throws Exception {
    File pictures = folder.newFolder("pictures");
    File out = folder.newFolder("out");
    HTMLBuilder_Frame f = start();
    // Turned on before the walk, so the summary must mention thumbnails.
    Settings.thumbs_enabled = true;
    walkToHtmlOptions(f, out, picture(new File(pictures, "a.jpg"), 8, 8, false),
        picture(new File(pictures, "b.jpg"), 8, 8, false));
    next(f);
    assertTrue(screen(f) instanceof ReadyToBuildPanel);
    String summary = ((JTextArea) get(screen(f), "summary")).getText();
    assertTrue(summary, summary.contains("build 2 files in " + out.getPath()));
    assertTrue(summary, summary.contains("Thumbnails will be built"));

    // Back four times goes ready, HTML options, destination, conversion, thumbnails.
    for (int i = 0; i < 4; i++) click(f, "Back");
    assertTrue(screen(f) instanceof ThumbNailPanel);
    // Unticking thumbnails must change the summary after four more Nexts.
    click(f, "Build Thumbnails");
    for (int i = 0; i < 4; i++) next(f);
    summary = ((JTextArea) get(screen(f), "summary")).getText();
    assertTrue(summary, summary.contains("Thumbnails will not be built"));
  }
}
