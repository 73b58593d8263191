/*
 * Tests drive the running builder through the statically imported Driver helpers: they start or
 * launch it, wait for windows by title, click controls by their labels and read window text. The
 * licence tests delete INI and clear the static acceptance flag first, so the licence dialog has
 * to appear. The settings test writes every field through Settings.close, overwrites the fields in
 * memory, then constructs Settings and expects each saved value back. tearDown runs closeAll after
 * each test, so no test's windows stay open into the next.
 */
package htmlbuilder;

import static htmlbuilder.Driver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Start, licence, settings kept between runs, exit. */
public class StartTest {
  @After
  public void tearDown() throws Exception {
    closeAll();
  }

  @Test
  public void startShowsTheWelcomeScreenBehindTheLicence() throws Exception {
    // start yields the main frame already past the licence, so its first screen can be checked at
    // once.
    HTMLBuilder_Frame f = start();
    assertEquals("HTML QB", f.getTitle());
    assertTrue(screen(f) instanceof WelcomePanel);
    // On the first screen there is nothing to go back to, so only Next is enabled.
    assertFalse(button(f, "Back").isEnabled());
    assertTrue(button(f, "Next").isEnabled());
  }

  @Test
  public void licenceIsAskedUntilAcceptedAndThenRemembered() throws Exception {
    // Deleting INI and clearing the flag removes both places an earlier acceptance could be kept.
    INI.delete();
    Settings.accepted_license_agreement = false;
    // launch returns a thread that is joined, with a 30-second limit, only after the dialog is
    // answered.
    Thread main = launch();
    Window licence = waitFor("License Agreement");
    assertTrue(text(licence).contains("HTMLQB"));
    assertTrue(text(licence).contains("All rights reserved"));
    AbstractButton go = button(licence, "CONTINUE");
    // CONTINUE is enabled only while the accept choice is selected; switching back to decline
    // disables it again.
    assertFalse(go.isEnabled());
    click(licence, "I accept the agreement");
    assertTrue(go.isEnabled());
    click(licence, "I do not accept the agreement");
    assertFalse(go.isEnabled());
    click(licence, "I accept the agreement");
    click(licence, "CONTINUE");
    main.join(30000);
    closeWindow(frame());
    // Accepting must be written to INI as accepted_license_agreement=true.
    assertTrue(new String(Files.readAllBytes(INI.toPath())).contains("accepted_license_agreement=true"));

    closeAll();
    Settings.accepted_license_agreement = false; // a new run knows only builder.ini
    // The flag is cleared again, so a second launch can skip the dialog only by reading the saved
    // file.
    main = launch();
    main.join(30000);
    // Without any click the second launch must finish, show the frame and show no licence window.
    assertFalse(main.isAlive());
    assertTrue(frame().isShowing());
    assertFalse(showing("License Agreement"));
  }

  @Test
  public void cancelSavesAndExits() throws Exception {
    INI.delete();
    Settings.accepted_license_agreement = false;
    // CANCEL must end the program with status 0 and still save the refused choice to INI; any
    // exception is rethrown as an AssertionError so it fails the test.
    assertEquals(0, exitStatusOf(() -> {
      try {
        launch();
        click(waitFor("License Agreement"), "CANCEL");
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }));
    assertTrue(new String(Files.readAllBytes(INI.toPath())).contains("accepted_license_agreement=false"));
  }

  @Test
  public void helpMenuShowsTheLicenceTextOnly() throws Exception {
    HTMLBuilder_Frame f = start();
    click(f, "License Agreement");
    Window licence = waitFor("License Agreement");
    assertTrue(text(licence).contains("All rights reserved"));
    // Opened from the menu, the dialog shows only the text; button returns null for each missing
    // choice.
    assertNull(button(licence, "I accept the agreement"));
    assertNull(button(licence, "I do not accept the agreement"));
    assertNull(button(licence, "CANCEL"));
    assertNull(button(licence, "CONTINUE"));
  }

  @Test
  public void fileExitEndsTheProgram() throws Exception {
    HTMLBuilder_Frame f = start();
    // The Exit click is queued on the Swing event thread with invokeLater.
    assertEquals(0, exitStatusOf(() -> SwingUtilities.invokeLater(button(f, "Exit")::doClick)));
  }

  @Test
  public void everySettingComesBackAfterARestart() throws Exception {
    start();
    Settings.master_file_list = new ArrayList(Arrays.asList("/p/a.jpg", "/p/b.png"));
    Settings.last_source_directory = "/p";
    Settings.destinationdirectory = "/out/";
    Settings.thumbs_enabled = false;
    Settings.thumbs_max_width = 90;
    Settings.thumbs_max_height = 70;
    Settings.thumbs_max_filesize = 4;
    Settings.thumbs_images_quality = 0.6f;
    Settings.thumbs_images_quality_dictates = true;
    Settings.image_conversion_enabled = false;
    Settings.images_max_width = 640;
    Settings.images_max_height = 480;
    Settings.images_max_filesize = 40;
    Settings.images_quality = 0.7f;
    Settings.images_quality_dictates = true;
    Settings.generate_html_page = false;
    Settings.htmlfilename = "gallery.html";
    Settings.html_thumbs_columns = 3;
    Settings.html_thumbs_rows = 2;
    Settings.bgcolor = "102030";
    Settings.fgcolor = "EFDFCF";
    Settings.thumnail_width_list = new ArrayList(Arrays.asList("90", "60"));
    Settings.thumnail_height_list = new ArrayList(Arrays.asList("60", "70"));
    // Settings.close writes every field set above to INI.
    Settings.close();

    // Each scalar field is set to a value unlike the saved one, so only a reload can make the
    // checks below pass.
    Settings.thumbs_enabled = true;
    Settings.thumbs_max_width = 0;
    Settings.thumbs_max_height = 0;
    Settings.thumbs_max_filesize = 0;
    Settings.thumbs_images_quality = 0;
    Settings.thumbs_images_quality_dictates = false;
    Settings.image_conversion_enabled = true;
    Settings.images_max_width = 0;
    Settings.images_max_height = 0;
    Settings.images_max_filesize = 0;
    Settings.images_quality = 0;
    Settings.images_quality_dictates = false;
    Settings.generate_html_page = true;
    Settings.htmlfilename = Settings.bgcolor = Settings.fgcolor = "";
    Settings.destinationdirectory = Settings.last_source_directory = "";
    Settings.html_thumbs_columns = Settings.html_thumbs_rows = 0;
    // Constructing Settings reads INI back into the static fields.
    new Settings();

    assertEquals(Arrays.asList("/p/a.jpg", "/p/b.png"), Settings.master_file_list);
    assertEquals("/p", Settings.last_source_directory);
    assertEquals("/out/", Settings.destinationdirectory);
    assertFalse(Settings.thumbs_enabled);
    assertEquals(90, Settings.thumbs_max_width);
    assertEquals(70, Settings.thumbs_max_height);
    assertEquals(4, Settings.thumbs_max_filesize);
    // A delta of 0 means the float must come back exactly, for example 0.6f.
    assertEquals(0.6f, Settings.thumbs_images_quality, 0);
    assertTrue(Settings.thumbs_images_quality_dictates);
    assertFalse(Settings.image_conversion_enabled);
    assertEquals(640, Settings.images_max_width);
    assertEquals(480, Settings.images_max_height);
    assertEquals(40, Settings.images_max_filesize);
    assertEquals(0.7f, Settings.images_quality, 0);
    assertTrue(Settings.images_quality_dictates);
    assertFalse(Settings.generate_html_page);
    assertEquals("gallery.html", Settings.htmlfilename);
    assertEquals(3, Settings.html_thumbs_columns);
    assertEquals(2, Settings.html_thumbs_rows);
    assertEquals("102030", Settings.bgcolor);
    assertEquals("EFDFCF", Settings.fgcolor);
    assertEquals(Arrays.asList("90", "60"), Settings.thumnail_width_list);
    assertEquals(Arrays.asList("60", "70"), Settings.thumnail_height_list);
  }
}
