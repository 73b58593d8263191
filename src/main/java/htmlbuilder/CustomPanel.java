/*
 * Base panel whose header panel exists before subclass constructors run; subclasses supply
 * validation checks and settings loading.
 */
package htmlbuilder;

import javax.swing.JPanel;

public abstract class CustomPanel extends JPanel
{
  public headerPanel headerpanel;

  public CustomPanel()
  {
    headerpanel = new headerPanel();
  }

  public abstract boolean okToChange();

  public abstract boolean okToGoBackChange();

  public abstract void loadSettings();

}
