/*
 * Drives the program through its windows from a JUnit thread. It runs HTMLBuilder.main on a
 * separate thread, so the test thread stays free to answer modal dialogs. Windows are found by
 * title and buttons by their text, and private fields are read by reflection. Every wait polls
 * through waitUntil, which gives up after 600 tries 50 ms apart, 30 s in all. start deletes
 * builder.ini and resets the static licence flag, so each test begins as a first run. closeAll
 * clears CommonMethods.ParentFrame so that the next frame() call waits for the new frame.
 */
package htmlbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the program as its user does, through its windows; modal dialogs are answered from the test thread. */
class Driver {
  static final File INI = new File("builder.ini");
  /**
   * Volatile because the exit hook may set it on another thread, such as the event thread, while
   * the test thread polls it.
   */
  static volatile Integer exitStatus;

  /** A first start with no builder.ini, through the licence dialog. */
  static HTMLBuilder_Frame start() throws Exception {
    INI.delete();
    // The flag is static and survives between tests in one JVM; without this reset the licence
    // dialog would not appear and waitFor would time out.
    Settings.accepted_license_agreement = false; // as at a JVM's start
    Thread main = launch();
    Window licence = waitFor("License Agreement");
    click(licence, "I accept the agreement");
    click(licence, "CONTINUE");
    main.join(30000);
    return frame();
  }

  static Thread launch() {
    // main blocks on the modal licence dialog, so it gets its own thread.
    Thread main = new Thread(() -> HTMLBuilder.main(new String[0]));
    main.start();
    return main;
  }

  static HTMLBuilder_Frame frame() throws Exception {
    waitUntil(() -> CommonMethods.ParentFrame != null && CommonMethods.ParentFrame.isShowing());
    return (HTMLBuilder_Frame) CommonMethods.ParentFrame;
  }

  static void closeAll() throws Exception {
    onEdt(() -> {
      for (Window w : Window.getWindows()) w.dispose();
      // Cleared so that frame() can't return a disposed frame from an earlier test.
      CommonMethods.ParentFrame = null;
    });
  }

  /** Runs what would end the program, with the exit stopped and its status kept. */
  static int exitStatusOf(Runnable action) throws Exception {
    exitStatus = null;
    System.setSecurityManager(new SecurityManager() {
      // Left empty, so every other permission is granted, including the later call that removes
      // this manager.
      public void checkPermission(Permission p) {
      }

      public void checkExit(int status) {
        // Throwing keeps the JVM alive; the status stays readable after System.exit was refused.
        exitStatus = status;
        throw new SecurityException("exit " + status);
      }
    });
    try {
      action.run();
      // The exit may come later from the event thread, so the status is polled for rather than
      // read at once.
      waitUntil(() -> exitStatus != null);
    } finally {
      System.setSecurityManager(null);
    }
    return exitStatus;
  }

  /** Closes the window as its close box does. */
  static void closeWindow(Frame frame) throws Exception {
    // The close is queued on the event thread, as a real close box would be; status 0 must follow.
    assertEquals(0, exitStatusOf(() -> SwingUtilities.invokeLater(
        () -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)))));
  }

  static Window waitFor(String title) throws Exception {
    Window[] found = new Window[1];
    waitUntil(() -> {
      for (Window w : Window.getWindows()) {
        // Only dialogs and frames have titles here; any other window gets null and never matches.
        String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
        if (w.isShowing() && title.equals(t)) found[0] = w;
      }
      return found[0] != null;
    });
    return found[0];
  }

  static boolean showing(String title) {
    for (Window w : Window.getWindows())
      if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())) return true;
    return false;
  }

  /** Waits for a dialog, checks that its text holds the words, and presses its button. */
  static void answer(String title, String words, String button) throws Exception {
    Window w = waitFor(title);
    assertTrue(text(w), text(w).contains(words));
    click(w, button);
  }

  static void waitUntil(Callable<Boolean> condition) throws Exception {
    // 600 tries × 50 ms = 30 s, the time named in the failure message.
    for (int i = 0; i < 600; i++) {
      if (condition.call()) return;
      Thread.sleep(50);
    }
    fail("waited 30 s in vain");
  }

  static void onEdt(Runnable r) throws Exception {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (InvocationTargetException e) {
      // Rethrows the task's own exception instead of the wrapper.
      throw (Exception) e.getCause();
    }
  }

  static List<Component> components(Component c) {
    List<Component> all = new ArrayList<>();
    all.add(c);
    // A JMenu keeps its items in a popup, not as children, so getMenuComponents is what lets click
    // reach menu items by label.
    Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
        : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
    for (Component child : children) all.addAll(components(child));
    return all;
  }

  static AbstractButton button(Container c, String label) {
    // Search is depth-first with each parent before its children, so the first matching button
    // wins.
    for (Component b : components(c))
      if (b instanceof AbstractButton && label.equals(((AbstractButton) b).getText())) return (AbstractButton) b;
    return null;
  }

  /** Presses a button or menu item; a modal dialog that it opens stays open. */
  static void click(Container c, String label) throws Exception {
    AbstractButton b = button(c, label);
    if (b == null) fail("no " + label + " in " + text(c));
    // invokeLater keeps the test thread free when the click opens a modal dialog. The empty onEdt
    // then returns once the click has run or the dialog is pumping events.
    SwingUtilities.invokeLater(b::doClick);
    onEdt(() -> { });
  }

  static void next(Frame f) throws Exception {
    click(f, "Next");
  }

  static String text(Component c) {
    StringBuilder s = new StringBuilder();
    for (Component t : components(c)) {
      // Labels and text components give one line each; button captions are not included.
      if (t instanceof JLabel) s.append(((JLabel) t).getText()).append('\n');
      if (t instanceof JTextComponent) s.append(((JTextComponent) t).getText()).append('\n');
    }
    return s.toString();
  }

  static CustomPanel screen(Frame f) {
    // The wizard's current screen is the one CustomPanel that is showing.
    for (Component c : components(f))
      if (c instanceof CustomPanel && c.isShowing()) return (CustomPanel) c;
    return null;
  }

  static Object get(Object o, String name) {
    // Climbs the superclasses so that inherited private fields are found too; a missing field just
    // moves one level up.
    for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
      try {
        Field f = k.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) {
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("no field " + name);
  }

  /** Types into a text field, ending with ENTER. */
  static void type(Object field, String text) throws Exception {
    JTextField t = (JTextField) field;
    onEdt(() -> {
      t.setText(text);
      // Fires the field's action listeners as pressing ENTER would.
      t.postActionEvent();
    });
  }

  /** Adds pictures or folders on the file screen with ADD FILES. */
  static void addFiles(Frame f, File... files) throws Exception {
    click(f, "ADD FILES");
    waitFor("ADD FILES");
    onEdt(() -> {
      // The chooser is filled and approved directly rather than clicked through, which also closes
      // its dialog.
      HTMLBuilder_Frame.FILECHOOSER.setCurrentDirectory(files[0].getParentFile());
      HTMLBuilder_Frame.FILECHOOSER.setSelectedFiles(files);
      HTMLBuilder_Frame.FILECHOOSER.approveSelection();
    });
    onEdt(() -> { });
  }

  /** A picture of noise, with transparent stripes when asked, in the type its name gives. */
  static File picture(File file, int width, int height, boolean alpha) throws Exception {
    BufferedImage image = new BufferedImage(width, height, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    // Seeding from the size makes the same-sized picture come out the same in every run.
    Random random = new Random(width * 31 + height);
    for (int y = 0; y < height; y++)
      for (int x = 0; x < width; x++)
        image.setRGB(x, y, (alpha && y % 4 == 0 ? 0 : 0xFF000000) | random.nextInt(0x1000000));
    String name = file.getName();
    // The format is the text after the last dot, so "big.png" is written as PNG.
    ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
    return file;
  }

  /** From the Welcome screen to the HTML page options, with these pictures and destination; files already there stay. */
  static void walkToHtmlOptions(HTMLBuilder_Frame f, File destination, File... pictures) throws Exception {
    next(f);
    addFiles(f, pictures);
    // Three Nexts pass the thumbnail and conversion screens to the destination screen, as
    // ScreensTest also walks.
    next(f);
    next(f);
    next(f);
    type(get(screen(f), "directory"), destination.getPath());
    next(f);
    // A non-empty destination raises the clean prompt; NO keeps the files that are already there.
    if (destination.list().length > 0) answer("Clean Directory", "has " + destination.list().length + " files in it", "NO");
    waitUntil(() -> screen(f) instanceof HTMLOptionsPanel);
  }
}
