package contrib.gui.measurement.creation;

/**
 * Contract of one step of the creation wizard. Implementors are JPanels, and CreationPanel uses
 * each panel's getName() as its card key, so every step needs a unique name.
 */
public interface PanelStepper {

  /**
   * Gets the information about the action/tasks the panel is about.
   * @return the text shown in the wizard header for this step.
   */
  String getActionInfo();

  /**
   * Does the sanity checks of the step. A step that refuses shows its own message.
   * @return true if the wizard may leave this step, false otherwise.
   */
  boolean isInformationFilledIn();

  /**
   * Resets the step for the next job.
   */
  void reset();
}
