/*
 * Exercises the menu items and the header's help button on a freshly started program; tearDown
 * disposes every window. Quick Help must follow the current screen. Cleaning the destination must
 * warn when no directory is set or the directory is empty, keep files on NO and remove them on
 * YES. About must show its dialog and close it on OK.
 */
package htmlbuilder;

import static htmlbuilder.Driver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Help, cleaning the destination, about. */
public class MenuTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void tearDown() throws Exception {
    closeAll();
  }

  @Test
  public void helpShowsTheScreensHelp() throws Exception {
    HTMLBuilder_Frame f = start();
    click(f, "Quick Help");
    // On the Welcome screen, Quick Help opens the Welcome help.
    click(waitFor("Welcome"), "CLOSE");
    next(f);
    click(screen(f), "?");
    click(waitFor("File Selection Help"), "CLOSE");
    // After moving on, Quick Help opens the file screen's help, the same one the "?" button shows.
    click(f, "Quick Help");
    assertTrue(text(waitFor("File Selection Help")).contains("ADD FILES"));
  }

  @Test
  public void cleanDestinationWarnsOrEmptiesTheFolder() throws Exception {
    HTMLBuilder_Frame f = start();
    // An empty destination counts as not configured.
    Settings.destinationdirectory = "";
    click(f, "Clean Destination Directory");
    answer("Clean Directory", "has not been configured yet", "OK");

    File out = folder.newFolder("out");
    Settings.destinationdirectory = out.getPath();
    click(f, "Clean Destination Directory");
    answer("Clean Directory", "is already empty", "OK");

    new File(out, "a.jpg").createNewFile();
    new File(out, "index.html").createNewFile();
    click(f, "Clean Destination Directory");
    // NO leaves both files in place.
    answer("Clean Directory", "has 2 files in it", "NO");
    assertEquals(2, out.list().length);
    click(f, "Clean Destination Directory");
    answer("Clean Directory", "has 2 files in it", "YES");
    answer("Clean Directory Completed", "All files removed", "OK");
    assertEquals(0, out.list().length);
  }

  @Test
  public void aboutNamesTheProduct() throws Exception {
    HTMLBuilder_Frame f = start();
    click(f, "About HTMLBuilder");
    Window about = waitFor("About HTMLBuilder");
    assertTrue(text(about).contains("Examplesoft HTMLQB (Quick Builder)"));
    click(about, "OK");
    assertFalse(about.isShowing());
  }
}
