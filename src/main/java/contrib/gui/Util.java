/*
 * Enables or disables a component and, when it is a JPanel, recursively all its children, each
 * cast to JComponent.
 */
package contrib.gui;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class Util {
  private Util() {
  }
  public static void setComponentEnabled(JComponent component, boolean enabled) {
    if (component instanceof JPanel) {
      for (int i=0; i < component.getComponentCount(); i++) {
        setComponentEnabled((JComponent)component.getComponent(i), enabled);
      }
    }
    component.setEnabled(enabled);
  }
}
