/*
 * Builds real files through the program's screens and checks the results on disk, in the
 * generator's summary and in the preview. setUp makes fresh picture and output folders and starts
 * the program; tearDown disposes every window. build walks to the HTML options, presses Next twice
 * to start generating, and finished waits for the generator thread before reading its summary text
 * area.
 */
package htmlbuilder;

import static htmlbuilder.Driver.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Building the files, and the preview of the index page. */
public class GeneratorTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  File pictures;
  File out;
  HTMLBuilder_Frame f;

  @Before
  public void setUp() throws Exception {
    pictures = folder.newFolder("pictures");
    out = folder.newFolder("out");
    f = start();
  }

  @After
  public void tearDown() throws Exception {
    closeAll();
  }

  private String build(File... files) throws Exception {
    walkToHtmlOptions(f, out, files);
    next(f);
    next(f);
    return finished();
  }

  private String finished() throws Exception {
    Object generator = get(f, "generatorpanel");
    ((GeneratorThread) get(generator, "gt")).join(60000);
    return ((JTextArea) get(generator, "summary")).getText();
  }

  private String read(String name) throws Exception {
    return new String(Files.readAllBytes(new File(out, name).toPath()));
  }

  @Test
  public void buildsPicturesPagesThumbnailsAndTheIndexThenPreviewsIt() throws Exception {
    String summary = build(picture(new File(pictures, "big.png"), 1000, 900, true),
        picture(new File(pictures, "small.jpg"), 300, 200, false));
    assertTrue(summary, summary.contains("Completed File Generation"));
    assertTrue(button(f, "Next").isEnabled());
    for (String name : new String[] {"big.jpg", "big.jpg.html", "big_th.jpg", "small.jpg", "small.jpg.html", "small_th.jpg", "index.html"})
      assertTrue(name, new File(out, name).isFile());
    BufferedImage big = ImageIO.read(new File(out, "big.jpg"));
    // Matches a 600-pixel height cap: scale 600/900, and 1000 × 0.667 = 666.7 rounds to 667.
    assertEquals(667, big.getWidth());
    assertEquals(600, big.getHeight());
    String index = read("index.html");
    // The index writes each thumbnail's height before its width: the 1000×900 source gives
    // 111×100, and the 300×200 source gives 116×77.
    assertTrue(index, index.contains("<a href=\"big.jpg.html\"><img SRC=\"big_th.jpg\"  height=100  width=111"));
    assertTrue(index, index.contains("<a href=\"small.jpg.html\"><img SRC=\"small_th.jpg\"  height=77  width=116"));

    // Next after the build shows the preview; its contents load later, hence the wait.
    next(f);
    assertTrue(screen(f) instanceof PreviewPanel);
    JEditorPane preview = (JEditorPane) get(screen(f), "preview");
    waitUntil(() -> preview.getText().contains("small_th.jpg"));
    assertTrue(preview.getText().contains("big_th.jpg"));
    onEdt(() -> {
      ElementIterator it = new ElementIterator(preview.getDocument());
      for (Element e = it.next(); e != null; e = it.next()) {
        // In an HTMLDocument a link is stored as an A attribute on its text, so the first such
        // element is the first thumbnail link.
        if (e.getAttributes().getAttribute(HTML.Tag.A) != null) {
          try {
            Rectangle r = preview.modelToView2D(e.getStartOffset()).getBounds();
            // A click 2 pixels inside the link's first character lets the editor report an
            // ACTIVATED link event, which PreviewPanel follows.
            preview.dispatchEvent(new MouseEvent(preview, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
          } catch (Exception ex) {
            throw new AssertionError(ex);
          }
          // Only the first link is clicked.
          return;
        }
      }
    });
    // Passes once either the picture page's title or its URL shows that the link was followed.
    waitUntil(() -> preview.getText().contains("<title>big.jpg</title>")
        || preview.getPage().toString().endsWith("big.jpg.html"));
  }

  @Test
  public void anUnreadablePictureIsReportedAndTheRunCompletes() throws Exception {
    File broken = new File(pictures, "broken.gif");
    Files.write(broken.toPath(), "not a picture".getBytes());
    String summary = build(broken, picture(new File(pictures, "good.jpg"), 50, 50, false));
    // The failure names the destination with a .jpg ending, and the run carries on to the next
    // picture.
    assertTrue(summary, summary.contains("failed building " + new File(out, "broken.jpg").getPath() + " - image format not supported"));
    assertTrue(summary, summary.contains("Completed File Generation"));
    assertTrue(new File(out, "good.jpg").isFile());
  }

  @Test
  public void fileExistsNoSkipsOnlyThatFileAndYesToAllOverwrites() throws Exception {
    File kept = new File(out, "a.jpg");
    Files.write(kept.toPath(), "mine".getBytes());
    Files.write(new File(out, "a_th.jpg").toPath(), "mine".getBytes());
    Files.write(new File(out, "index.html").toPath(), "my page".getBytes());
    walkToHtmlOptions(f, out, picture(new File(pictures, "a.jpg"), 40, 40, false),
        picture(new File(pictures, "b.jpg"), 60, 30, false));
    next(f);
    next(f);
    answer("File Exists", "a.jpg already exists", "NO");
    answer("File Exists", "a_th.jpg already exists", "NO");
    answer("File Exists", "index.html already exists", "YES");
    String summary = finished();
    assertTrue(summary, summary.contains("Completed File Generation"));
    assertEquals("mine", read("a.jpg"));
    assertTrue(new File(out, "b.jpg").isFile());
    String index = read("index.html");
    // The kept thumbnail's index entry has no size attributes rather than sizes taken from another
    // picture.
    assertTrue(index, index.contains("<img SRC=\"a_th.jpg\"  ></a>")); // a kept thumbnail gets no other's size
    // 60×30 is under the limits and is written unchanged.
    assertTrue(index, index.contains("<img SRC=\"b_th.jpg\"  height=30  width=60  ></a>"));

    // Two Backs return to the HTML options, and two Nexts start a second run.
    click(f, "Back");
    click(f, "Back");
    next(f);
    next(f);
    answer("File Exists", "a.jpg already exists", "YES TO ALL");
    finished();
    assertFalse(showing("File Exists"));
    // The file that held the text "mine" now decodes as a picture, so YES TO ALL overwrote it.
    assertNotNull(ImageIO.read(kept));
  }

  @Test
  public void backStopsTheRun() throws Exception {
    File[] files = new File[4];
    // Four 2400×1800 pictures keep the generator busy long enough for Back to stop it before the
    // index is written.
    for (int i = 0; i < files.length; i++) files[i] = picture(new File(pictures, i + ".png"), 2400, 1800, false);
    walkToHtmlOptions(f, out, files);
    next(f);
    next(f);
    click(f, "Back");
    String summary = finished();
    assertFalse(summary, summary.contains("Completed File Generation"));
    assertFalse(new File(out, "index.html").exists());
  }
}
