/*
 * Drives a four-step wizard that gathers the settings for a performance monitoring job and submits
 * it through the shared PerformanceConsole proxy. The constructor adds each step panel as a card
 * keyed by its component name. The Previous and Next buttons move the card layout and the
 * currentStep index together, then refresh the header from that step's action text. Next advances
 * only when the current step reports its information as filled in, and on the last step it becomes
 * Finish and calls createJob. createJob reads all four step panels, builds the value and asks for
 * confirmation, and a successful creation resets every step and returns to the first card.
 */
package contrib.gui.measurement.creation;

import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByClassesValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorByObjectsValue;
import com.sun.management.oss.pm.measurement.PerformanceMonitorValue;
import com.sun.management.oss.pm.measurement.ReportFormat;
import com.sun.management.oss.pm.util.Schedule;

import contrib.gui.measurement.PerformanceConsole;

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
 * The index of each panel in stepPanels must match its position in the card layout, because both
 * handlers move the two by one step at a time.
 */
public class CreationPanel extends JPanel {

  /**
   * When true, createJob prints each build stage to standard output.
   */
  private boolean DEBUG = false;
  /**
   * Same order as the cards added to stepPanel, so stepPanels[currentStep] is the card on screen.
   */
  private PanelStepper[] stepPanels = null;
  /**
   * Zero-based index of the shown step, from 0 to 3. The header adds one, so index 2 shows as
   * "Step 3/4".
   */
  private int currentStep = 0;

  private GeneralPanel step1 = null;
  private ValueTypePanel step2 = null;
  private MeasurementAttributePanel step3 = null;
  private SchedulePanel step4 = null;

  /** Creates new form CreationPanel */
  public CreationPanel() {
    initComponents();

    step1 = new GeneralPanel();
    step2 = new ValueTypePanel();
    // The attribute step is handed the value-type step object itself, so step2 has to be built
    // before this line.
    step3 = new MeasurementAttributePanel(step2);
    step4 = new SchedulePanel();

    // The array order sets the wizard order, and the cast in the loop below needs every stepper to
    // also be a JPanel.
    stepPanels = new PanelStepper[4];
    stepPanels[0] = step1;
    stepPanels[1] = step2;
    stepPanels[2] = step3;
    stepPanels[3] = step4;

    for (int i = 0; i < stepPanels.length; i++) {
      JPanel p = (JPanel) stepPanels[i];
      // getName() supplies the card key. GeneralPanel sets its own name to "general" for this
      // purpose.
      stepPanel.add(p, p.getName());
    }

    // The header is set only once the steps exist, replacing the placeholder text from
    // initComponents.
    stepInfoLabel.setText(stepPanels[0].getActionInfo());
    stepLabel.setText("Step " + (currentStep + 1) + "/" + stepPanels.length);
  }

  /** Builds the header, the card panel holding the steps and the navigation buttons. */
  private void initComponents() {
    java.awt.GridBagConstraints gridBagConstraints;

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
    stepLabel.setText("Step 1/?");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    headerPanel.add(stepLabel, gridBagConstraints);

    stepInfoLabel.setText("What you have to do in this step");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 1.0;
    headerPanel.add(stepInfoLabel, gridBagConstraints);

    add(headerPanel, BorderLayout.NORTH);

    // CardLayout shows one step at a time, and the first card added stays visible until a handler
    // moves it.
    stepPanel.setLayout(new CardLayout());

    stepPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
    add(stepPanel, BorderLayout.CENTER);

    previousButton.setText("Previous");
    // Starts disabled because step 1 has nothing before it. The navigation handlers turn it back
    // on and off.
    previousButton.setEnabled(false);
    previousButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        previousButtonActionPerformed(evt);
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

  /**
   * Moves back one card without validating the current step. Next is always re-enabled, and coming
   * back from index 3 to 2 changes its text from "Finish" back to "Next".
   */
  private void previousButtonActionPerformed(ActionEvent evt) {
    nextButton.setEnabled(true);
    ((java.awt.CardLayout) stepPanel.getLayout()).previous(stepPanel);
    currentStep--;
    String step = "Step " + (currentStep + 1) + "/" + stepPanels.length;
    stepLabel.setText(step);
    stepInfoLabel.setText(stepPanels[currentStep].getActionInfo());
    if (currentStep == 0) {
      previousButton.setEnabled(false);
    } else if (currentStep == 2) {
      nextButton.setText("Next");
    }
  }

  private void nextButtonActionPerformed(ActionEvent evt) {

    // Validation runs first, so an incomplete step keeps the user where they are. GeneralPanel,
    // for example, shows its own error dialog before returning false.
    if (!stepPanels[currentStep].isInformationFilledIn()) {
      return;
    }

    // Index 3 is the last step. From any earlier step this advances one card, and from the last
    // step it creates the job.
    if (currentStep != 3) {
      previousButton.setEnabled(true);
      ((java.awt.CardLayout) stepPanel.getLayout()).next(stepPanel);
      currentStep++;
      String step = "Step " + (currentStep + 1) + "/" + stepPanels.length;
      stepLabel.setText(step);
      stepInfoLabel.setText(stepPanels[currentStep].getActionInfo());
      // Reaching index 3 turns Next into Finish. For example, going from index 2 to 3 relabels the
      // button.
      if (currentStep == 3) {
        nextButton.setText("Finish");
      }
    } else {
      // Only a true result resets the wizard. On a failure or a cancel every entry stays, so the
      // user can try again.
      if (createJob()) {
        for (int i = 0; i < stepPanels.length; i++) {
          // What gets cleared is up to each step. GeneralPanel only empties the job name and keeps
          // the periods and check boxes.
          stepPanels[i].reset();
        }

        currentStep = 0;
        stepInfoLabel.setText(stepPanels[0].getActionInfo());
        stepLabel.setText("Step " + (currentStep + 1) + "/" + stepPanels.length);
        nextButton.setText("Next");
        previousButton.setEnabled(false);

        ((java.awt.CardLayout) stepPanel.getLayout()).first(stepPanel);
      }
    }
  }

  /**
   * Builds the job value from the four steps in a fixed order and collects a text summary for the
   * confirmation dialog. Returns false, leaving nothing created, when the factory call fails, no
   * matching report format exists, or the user cancels. Returns true once the create call returns
   * a non-null result without throwing.
   */
  private boolean createJob() {

    // Set by one of the two factory branches below. Both catch blocks return before the value is
    // used.
    PerformanceMonitorValue value = null;
    // Gets one line per setting and is shown in the confirmation dialog before the value is
    // submitted.
    StringBuffer criteria = new StringBuffer();

    // The step 2 choice picks the class name passed to the factory. Any type other than BY_OBJECTS
    // is built as by-classes.
    if (step2.getSelectedValueType() == ValueTypePanel.BY_OBJECTS) {
      try {

        if (DEBUG) {
          System.out.println("Creating PerformanceMonitorByObjectsValue instance.");
        }
        value =
          PerformanceConsole.proxy.makePerformanceMonitorValue("PerformanceMonitorByObjectsValue");
        criteria.append("- job type : PerformanceMonitorByObjectsValue\n");
      } catch (Exception e) {
        JOptionPane.showMessageDialog(
          this,
          "Could not create PerformanceMonitorByObjectsValue instance :\n" + e.getMessage(),
          "Error",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
    } else {

      try {

        if (DEBUG) {
          System.out.println("Creating PerformanceMonitorByClassesValue instance.");
        }
        value =
          PerformanceConsole.proxy.makePerformanceMonitorValue("PerformanceMonitorByClassesValue");
        criteria.append("- job type : PerformanceMonitorByClassesValue\n");
      } catch (Exception e) {
        JOptionPane.showMessageDialog(
          this,
          "Could not create PerformanceMonitorByClassesValue instance :\n" + e.getMessage(),
          "Error",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    if (DEBUG) {
      System.out.println("Setting name.");
    }
    String jobName = step1.getJobName();

    // An empty name is neither set on the value nor listed in the summary.
    if (jobName.length() > 0) {
      value.setName(jobName);
      criteria.append("- name : ").append(jobName).append("\n");
    }

    if (DEBUG) {
      System.out.println("Setting granularity period.");
    }
    // The period is re-parsed from the step 1 text field at this point, not taken from a value
    // cached when that step was left.
    int granularityPeriod = step1.getGranularityPeriod();
    value.setGranularityPeriod(granularityPeriod);
    criteria.append("- granularity period : ").append(granularityPeriod).append("\n");

    if (step1.getByEvent()) {
      if (DEBUG) {
        System.out.println("Setting byEvent report.");
      }
      // The setter is called only when the box is checked. An unchecked mechanism is only recorded
      // as disabled in the summary.
      value.setReportByEvent(1);
      criteria.append("- byEvent : enabled\n");
    } else {
      criteria.append("- byEvent : disabled\n");
    }

    if (step1.getByFile()) {
      if (DEBUG) {
        System.out.println("Setting byFile report.");
      }
      value.setReportByFile(3);
      criteria.append("- byFile : enabled\n");
    } else {
      criteria.append("- byFile : disabled\n");
    }

    ReportFormat wantedFormat = null;
    try {

      if (DEBUG) {
        System.out.println("Setting report format.");
      }
      // Scans the factory's list for an entry with technology MF_OSSJ and type 0, and the first
      // match wins.
      ReportFormat[] formats = PerformanceConsole.proxy.getReportFormats();
      for (int i = 0; i < formats.length; i++) {
        // type 0 is the XML report format
        if (formats[i].getTechnology().equals("MF_OSSJ")
          && formats[i].getType() == 0) {
          wantedFormat = formats[i];
          break;
        }
      }
      // With no match the build stops, a line goes to standard error, the user sees no dialog and
      // nothing is created.
      if (wantedFormat == null) {
        System.err.println("XML format for MF_OSSJ not supported");
        return false;
      }
      value.setReportFormat(wantedFormat);
      criteria.append("- report format : XML\n");
    } catch (Exception e) {
      JOptionPane.showMessageDialog(
        this,
        "Could not retreive supported report formats from factory :\n" + e.getMessage(),
        "Error",
        JOptionPane.ERROR_MESSAGE);
      return false;
    }

    if (DEBUG) {
      System.out.println("Setting report period.");
    }
    int reportPeriod = step1.getReportPeriod();
    value.setReportPeriod(reportPeriod);
    criteria.append("- report period : ").append(reportPeriod).append("\n");

    // The step 2 selection is read again, so the cast below matches the class the factory was
    // asked for.
    if (step2.getSelectedValueType() == ValueTypePanel.BY_OBJECTS) {
      if (DEBUG) {
        System.out.println("Setting observed objects.");
      }
      // Each selected ObjectName is listed in the summary, quoted and one per line, and then the
      // whole array is passed to the value in one call.
      ObjectName[] objectNames = step2.getSelectedObjectNames();

      criteria.append("- objectname(s) to observe :\n");
      for (int i = 0; i < objectNames.length; i++) {
        criteria.append("    '").append(objectNames[i]).append("'\n");
      }

      if (DEBUG) {
        System.out.println("Setting ObjectNames for creation");
      }
      ((PerformanceMonitorByObjectsValue) value).setObservedObjects(objectNames);
    } else {
      if (DEBUG) {
        System.out.print("Setting scope");
      }
      // The domain pattern becomes the scope. It must not be null, because toString is called on
      // it two lines below.
      ObjectName scope = step2.getDomainPattern();
      ((PerformanceMonitorByClassesValue) value).setScope(scope);
      criteria.append("- JMX domain pattern : ").append(scope.toString()).append("\n");
      if (DEBUG) {
        System.out.println(" and class names");
      }
      String[] classNames = step2.getSelectedClassNames();

      criteria.append("- java class name(s) :\n");
      for (int i = 0; i < classNames.length; i++) {
        criteria.append("    '").append(classNames[i]).append("'\n");
      }
      if (DEBUG) {
        System.out.println("Setting Classnames for query");
      }
      ((PerformanceMonitorByClassesValue) value).setObservedObjectClasses(classNames);
    }

    if (DEBUG) {
      System.out.println("Setting measurement attributes.");
    }

    criteria.append("- attribute descriptor(s) : ");

    PerformanceAttributeDescriptor[] measurementAttributes =
      step3.getSelectedPerformanceAttributeDescriptors();
    // An empty selection is summarised as "all", and the empty array is still passed to the value
    // as it is.
    if (measurementAttributes.length == 0) {
      criteria.append("all\n");
    } else {
      criteria.append(measurementAttributes.length + " common attribute(s)\n");
    }

    // The cast here follows the runtime class of value instead of the step 2 selection.
    if (value instanceof PerformanceMonitorByClassesValue) {
      ((PerformanceMonitorByClassesValue) value).setMeasurementAttributes(measurementAttributes);
    } else {
      ((PerformanceMonitorByObjectsValue) value).setMeasurementAttributes(measurementAttributes);
    }

    if (DEBUG) {
      System.out.println("Setting schedule.");
    }

    criteria.append("- schedule : ");

    // The value always makes the schedule. A constrained choice lets step 4 fill it in, and
    // otherwise it is attached as it came from makeSchedule.
    Schedule schedule = value.makeSchedule();
    if (step4.getScheduleType() == SchedulePanel.CONSTRAINED_SCHEDULE) {
      step4.setSchedule(schedule);
      criteria.append("constrained\n");
    } else {
      criteria.append("default\n");
    }

    value.setSchedule(schedule);

    if (DEBUG) {
      System.out.println("Creating job.");
    }
    try {
      // Only OK_OPTION goes on. Cancelling or closing the dialog aborts, and no job is
      // created.
      if (JOptionPane.showConfirmDialog(
        this,
        "Criteria :\n" + criteria + "\nCreate job ?",
        "Job creation confirmation",
        JOptionPane.OK_CANCEL_OPTION)
        != JOptionPane.OK_OPTION) {
        JOptionPane.showMessageDialog(this, "Job creation aborted !\n", "Information", JOptionPane.WARNING_MESSAGE);
        return false;
      }
      // A non-null result is treated as success. A null result ends with false, so the wizard
      // keeps every entry.
      if (PerformanceConsole.proxy.createPerformanceMonitorByValue(value) != null) {
        JOptionPane.showMessageDialog(this, "Job successfully created !\n", "Information", JOptionPane.INFORMATION_MESSAGE);
      } else {
        JOptionPane.showMessageDialog(this, "Job creation failed !\n", "Information", JOptionPane.INFORMATION_MESSAGE);
        return false;
      }
      return true;
    } catch (Exception e) {
      JOptionPane.showMessageDialog(
        this,
        "Could not create monitoring job :\n" + e.getMessage(),
        "Error",
        JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  /**
   * Created in initComponents, which the constructor calls before anything reads them.
   */
  private JButton nextButton;
  private JButton previousButton;
  private JLabel stepInfoLabel;
  private JLabel stepLabel;
  private JPanel stepPanel;

}
