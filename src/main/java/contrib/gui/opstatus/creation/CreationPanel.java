/*
 * Runs a three-step card wizard and turns its answers into an operational status job. currentStep
 * indexes stepPanels and has to move together with the card shown, because CardLayout's next,
 * previous and first calls do not know the index. Next first asks the current step to validate
 * itself. On the last step, createJob reads all three steps, builds the value through
 * OperationalStatusConsole.proxy, picks the report format, asks for confirmation and submits the
 * job. Only a successful submit resets every step and goes back to the first card.
 */
package contrib.gui.opstatus.creation;

import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByClassesValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByObjectsValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.ReportFormat;
import com.sun.management.oss.pm.util.Schedule;

import contrib.gui.measurement.creation.PanelStepper;
import contrib.gui.measurement.creation.SchedulePanel;
import contrib.gui.opstatus.OperationalStatusConsole;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.management.ObjectName;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Three-step wizard for creating an operational status job: general settings, observed objects
 * or classes, and schedule. Operational status jobs have no report period and no measurement
 * attributes.
 */
public class CreationPanel extends JPanel {

  /**
   * The array order is the card order and the step numbering, and currentStep is an index into it.
   */
  private PanelStepper[] stepPanels = null;
  private int currentStep = 0;

  /**
   * Typed references to the same three panels, for the getters that PanelStepper does not declare.
   */
  private GeneralPanel step1 = null;
  private ValueTypePanel step2 = null;
  private SchedulePanel step3 = null;

  public CreationPanel() {
    initComponents();

    // The steps are built after initComponents because stepPanel must already exist to take the
    // cards. Their names "general", "Job type" and "Schedule" are distinct card keys.
    step1 = new GeneralPanel();
    step2 = new ValueTypePanel();
    step3 = new SchedulePanel();
    stepPanels = new PanelStepper[] { step1, step2, step3 };

    // Cards are added in array order and keyed by each panel's getName().
    for (int i = 0; i < stepPanels.length; i++) {
      JPanel p = (JPanel) stepPanels[i];
      stepPanel.add(p, p.getName());
    }
    // For step 0 this shows "Step 1/3", turns Previous off and labels the button "Next".
    showStep();
  }

  private void initComponents() {
    GridBagConstraints gridBagConstraints;

    JPanel headerPanel = new JPanel();
    stepLabel = new JLabel();
    stepInfoLabel = new JLabel();
    stepPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    previousButton = new JButton();
    nextButton = new JButton();

    setLayout(new BorderLayout());

    headerPanel.setLayout(new GridBagLayout());
    headerPanel.setBackground(new Color(153, 153, 255));
    headerPanel.setBorder(new EmptyBorder(new Insets(5, 0, 5, 0)));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    headerPanel.add(stepLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 1.0;
    headerPanel.add(stepInfoLabel, gridBagConstraints);
    add(headerPanel, BorderLayout.NORTH);

    // CardLayout shows the first card added, which matches the initial currentStep of 0.
    stepPanel.setLayout(new CardLayout());
    stepPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
    add(stepPanel, BorderLayout.CENTER);

    previousButton.setText("Previous");
    previousButton.setEnabled(false);
    // Going back does not validate the step being left. Index and card move together, and showStep
    // turns this button off at step 0, so the index never goes below zero.
    previousButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ((CardLayout) stepPanel.getLayout()).previous(stepPanel);
        currentStep--;
        showStep();
      }
    });
    buttonPanel.add(previousButton);

    nextButton.setText("Next");
    nextButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        nextButtonActionPerformed(evt);
      }
    });
    buttonPanel.add(nextButton);

    add(buttonPanel, BorderLayout.SOUTH);
  }

  /** Updates the header and the buttons for the current step. */
  private void showStep() {
    stepLabel.setText("Step " + (currentStep + 1) + "/" + stepPanels.length);
    stepInfoLabel.setText(stepPanels[currentStep].getActionInfo());
    previousButton.setEnabled(currentStep > 0);
    nextButton.setText(currentStep == stepPanels.length - 1 ? "Finish" : "Next");
  }

  /**
   * The current step validates itself first. On the last step the job is created, and the wizard
   * resets only when that succeeds.
   */
  private void nextButtonActionPerformed(ActionEvent evt) {
    // A step that refuses has already shown its own message. Returning here leaves the card, the
    // index and the header unchanged.
    if (!stepPanels[currentStep].isInformationFilledIn()) {
      return;
    }
    // On any step but the last, the card and the index advance together.
    if (currentStep != stepPanels.length - 1) {
      ((CardLayout) stepPanel.getLayout()).next(stepPanel);
      currentStep++;
    } else if (createJob()) {
      // After a created job each step resets itself and the first card is shown again. If
      // createJob returns false, everything the user entered stays on the last step.
      for (int i = 0; i < stepPanels.length; i++) {
        stepPanels[i].reset();
      }
      currentStep = 0;
      ((CardLayout) stepPanel.getLayout()).first(stepPanel);
    }
    showStep();
  }

  private void showError(String message) {
    JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Builds the job value from the steps, asks for confirmation and creates the job.
   * @return true once the job is created.
   */
  private boolean createJob() {
    // Collects a readable summary in the same order the value is filled in, and the confirmation
    // dialog shows it.
    StringBuffer criteria = new StringBuffer();
    // The type name decides which value class the proxy creates. The casts in the byObjects and
    // byClasses branches rely on this choice matching.
    boolean byObjects = step2.getSelectedValueType() == ValueTypePanel.BY_OBJECTS;
    String valueType = byObjects
      ? "OperationalStatusMonitorByObjectsValue" : "OperationalStatusMonitorByClassesValue";

    OperationalStatusMonitorValue value = null;
    try {
      // An exception and a null result both end with an error dialog and false, so nothing is
      // submitted.
      value = OperationalStatusConsole.proxy.makeOperationalStatusMonitorValue(valueType);
    } catch (Exception e) {
      showError("Could not create " + valueType + " instance :\n" + e.getMessage());
      return false;
    }
    if (value == null) {
      showError("Could not create " + valueType + " instance.");
      return false;
    }
    criteria.append("- job type : ").append(valueType).append("\n");

    String jobName = step1.getJobName();
    value.setName(jobName);
    criteria.append("- name : ").append(jobName).append("\n");

    int granularityPeriod = step1.getGranularityPeriod();
    value.setGranularityPeriod(granularityPeriod);
    criteria.append("- granularity period : ").append(granularityPeriod).append("\n");

    // The flags are passed as ints: 1 or 0 for event reporting and 3 or 0 for file reporting. The
    // summary shows them as enabled or disabled.
    value.setReportByEvent(step1.getByEvent() ? 1 : 0);
    criteria.append("- byEvent : ").append(step1.getByEvent() ? "enabled\n" : "disabled\n");
    value.setReportByFile(step1.getByFile() ? 3 : 0);
    criteria.append("- byFile : ").append(step1.getByFile() ? "enabled\n" : "disabled\n");

    // Takes the first format whose technology is "MF_OSSJ" and whose type is 0 (XML).
    ReportFormat wantedFormat = null;
    // A null array skips the loop, and the first matching format wins.
    ReportFormat[] formats = OperationalStatusConsole.proxy.getReportFormats();
    for (int i = 0; formats != null && i < formats.length; i++) {
      if (formats[i].getTechnology().equals("MF_OSSJ") && formats[i].getType() == 0) {
        wantedFormat = formats[i];
        break;
      }
    }
    if (wantedFormat == null) {
      showError("XML format for MF_OSSJ not supported by the factory.");
      return false;
    }
    value.setReportFormat(wantedFormat);
    criteria.append("- report format : XML\n");

    // ObjectNames come from the step's tree. The byClasses branch uses the domain pattern that the
    // step stored while validating.
    if (byObjects) {
      ObjectName[] objectNames = step2.getSelectedObjectNames();
      criteria.append("- objectname(s) to observe :\n");
      for (int i = 0; i < objectNames.length; i++) {
        criteria.append("    '").append(objectNames[i]).append("'\n");
      }
      ((OperationalStatusMonitorByObjectsValue) value).setObservedObjects(objectNames);
    } else {
      ObjectName scope = step2.getDomainPattern();
      ((OperationalStatusMonitorByClassesValue) value).setScope(scope);
      criteria.append("- JMX domain pattern : ").append(scope).append("\n");
      String[] classNames = step2.getSelectedClassNames();
      criteria.append("- java class name(s) :\n");
      for (int i = 0; i < classNames.length; i++) {
        criteria.append("    '").append(classNames[i]).append("'\n");
      }
      ((OperationalStatusMonitorByClassesValue) value).setObservedObjectClasses(classNames);
    }

    // For a constrained schedule step 3 fills it in; otherwise the untouched one is used.
    Schedule schedule = value.makeSchedule();
    if (step3.getScheduleType() == SchedulePanel.CONSTRAINED_SCHEDULE) {
      step3.setSchedule(schedule);
      criteria.append("- schedule : constrained\n");
    } else {
      criteria.append("- schedule : default\n");
    }
    value.setSchedule(schedule);

    // Cancelling or closing the dialog aborts creation, returns false and keeps the wizard on its
    // last step.
    if (JOptionPane.showConfirmDialog(
      this,
      "Criteria :\n" + criteria + "\nCreate job ?",
      "Job creation confirmation",
      JOptionPane.OK_CANCEL_OPTION)
      != JOptionPane.OK_OPTION) {
      JOptionPane.showMessageDialog(this, "Job creation aborted !\n", "Information", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    try {
      // A null result from the proxy counts as a failure, just like an exception.
      if (OperationalStatusConsole.proxy.createOperationalStatusMonitorByValue(value) == null) {
        JOptionPane.showMessageDialog(this, "Job creation failed !\n", "Information", JOptionPane.INFORMATION_MESSAGE);
        return false;
      }
      JOptionPane.showMessageDialog(this, "Job successfully created !\n", "Information", JOptionPane.INFORMATION_MESSAGE);
      return true;
    } catch (Exception e) {
      showError("Could not create monitoring job :\n" + e.getMessage());
      return false;
    }
  }

  /**
   * These widgets are created in initComponents, which the constructor runs before anything reads
   * them.
   */
  private JButton nextButton;
  private JButton previousButton;
  private JLabel stepInfoLabel;
  private JLabel stepLabel;
  private JPanel stepPanel;
}
