/*
 * Collects the job name, the granularity period and the reporting flags for the first wizard step.
 * The getters read the widgets live, and CreationPanel calls them when it builds the job.
 * Validation checks the name, then the reporting flags, then the granularity period, and the
 * granularity getter shows its own dialog when parsing fails. reset clears only the name. The
 * report format combo is fixed to XML and turned off.
 */
package contrib.gui.opstatus.creation;

import contrib.gui.measurement.creation.PanelStepper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * First step of the operational status wizard: job name, granularity period and the reporting
 * mechanisms. Operational status jobs have no report period. The report format is XML only.
 */
public class GeneralPanel extends JPanel implements PanelStepper {

  /**
   * Returned by getActionInfo and shown in the wizard header for this step.
   */
  private String actionInfo = "Enter name, granularity and report mechanism";

  /**
   * The constructor does not call reset. The defaults come from initComponents: granularity "10",
   * byEvent checked and byFile unchecked.
   */
  public GeneralPanel() {
    initComponents();
  }

  private void initComponents() {
    GridBagConstraints gridBagConstraints;

    JPanel generalPanel = new JPanel();
    JLabel jobNameLabel = new JLabel();
    jobNameTextField = new JTextField();
    JLabel granularityPeriodLabel = new JLabel();
    granularityPeriodTextField = new JTextField();
    JPanel reportingPanel = new JPanel();
    byEventCheckBox = new JCheckBox();
    byFileCheckBox = new JCheckBox();
    JLabel reportFormat = new JLabel();
    JComboBox reportFormatBox = new JComboBox();

    setLayout(new GridBagLayout());
    // The CardLayout key that CreationPanel uses for this card.
    setName("general");

    generalPanel.setLayout(new GridBagLayout());
    generalPanel.setBorder(
      new CompoundBorder(
        new TitledBorder("General"),
        new EmptyBorder(new Insets(5, 5, 5, 5))));
    jobNameLabel.setText("Name");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    generalPanel.add(jobNameLabel, gridBagConstraints);

    // Sets the preferred width to 10 columns. With REMAINDER the field ends the row.
    jobNameTextField.setColumns(10);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 2, 0);
    generalPanel.add(jobNameTextField, gridBagConstraints);

    granularityPeriodLabel.setText("Granularity period");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    generalPanel.add(granularityPeriodLabel, gridBagConstraints);

    granularityPeriodTextField.setColumns(5);
    // Starting at "10" lets an untouched field pass validation.
    granularityPeriodTextField.setText("10");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 0, 0);
    generalPanel.add(granularityPeriodTextField, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(generalPanel, gridBagConstraints);

    reportingPanel.setLayout(new GridBagLayout());
    reportingPanel.setBorder(new TitledBorder("Reporting"));
    // Checked by default, so the rule that at least one reporting mechanism is on holds without
    // any user action.
    byEventCheckBox.setSelected(true);
    byEventCheckBox.setText("byEvent report");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    reportingPanel.add(byEventCheckBox, gridBagConstraints);

    byFileCheckBox.setText("byFile report");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    reportingPanel.add(byFileCheckBox, gridBagConstraints);

    reportFormat.setText("Report format");
    // The label is turned off to match the turned-off combo beside it.
    reportFormat.setEnabled(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 0, 0);
    reportingPanel.add(reportFormat, gridBagConstraints);

    // Display only: the format sent is chosen in CreationPanel.
    reportFormatBox.setModel(new DefaultComboBoxModel(new String[] { "XML" }));
    // The combo holds the single item "XML" and cannot be changed.
    reportFormatBox.setEnabled(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    reportingPanel.add(reportFormatBox, gridBagConstraints);

    // The reporting box goes in row 1, under the general box.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(reportingPanel, gridBagConstraints);
  }

  public String getActionInfo() {
    return actionInfo;
  }

  /**
   * The name, a reporting mechanism and a parsable granularity period are required.
   */
  public boolean isInformationFilledIn() {
    // trim makes a name of only spaces count as empty. getJobName returns the untrimmed text, so a
    // name such as " a " keeps its spaces.
    if (getJobName().trim().length() == 0) {
      JOptionPane.showMessageDialog(this, "Please enter a name for the job.", "Error", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // With both boxes unchecked there would be no report mechanism, so the step refuses.
    if (!getByEvent() && !getByFile()) {
      JOptionPane.showMessageDialog(this, "At least one reporting mecanism must be selected.", "Error", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // -1 is the failure marker, so a typed "-1" is refused too, with no dialog from either method.
    // Other values such as "0" or "-5" pass.
    return getGranularityPeriod() != -1;
  }

  /**
   * Only the name is cleared; the other settings are kept for the next job.
   */
  public void reset() {
    // The granularity and reporting choices carry over to the next job.
    jobNameTextField.setText("");
  }

  public boolean getByEvent() {
    return byEventCheckBox.isSelected();
  }

  public boolean getByFile() {
    return byFileCheckBox.isSelected();
  }

  public String getJobName() {
    return jobNameTextField.getText();
  }

  /**
   * Returns the parsed value, or -1 after showing a dialog when the text is empty or not an int.
   */
  public int getGranularityPeriod() {
    // The text is not trimmed: " 10" makes parseInt throw, so the user gets the dialog and -1.
    // "10" gives 10, and an empty field gets its own dialog.
    String value = granularityPeriodTextField.getText();
    int retValue = -1;
    if (value != null && value.length() != 0) {
      try {
        // A number outside the int range, such as "99999999999", also throws here and is reported
        // the same way as non-digits.
        retValue = Integer.parseInt(value);
      } catch (Exception e) {
        JOptionPane.showMessageDialog(this, "Incorrect value for granularity period :\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      }
    } else {
      JOptionPane.showMessageDialog(this, "Please enter value for granularity period.", "Error", JOptionPane.ERROR_MESSAGE);
    }
    return retValue;
  }

  /**
   * These widgets are created in initComponents, and the getters read them live.
   */
  private JCheckBox byEventCheckBox;
  private JCheckBox byFileCheckBox;
  private JTextField granularityPeriodTextField;
  private JTextField jobNameTextField;
}
