/*
 * Collects the first wizard step: the job name, the granularity and report periods, and which
 * report mechanisms to use. initComponents lays out two titled sections on a GridBagLayout. The
 * getters read the widgets on demand, and the two period getters parse their text through
 * getIntValue, which shows an error dialog and returns -1 when a field is empty or not an integer.
 * isInformationFilledIn combines these checks for the wizard's Next button, and reset clears only
 * the name. The report format box holds a single, disabled XML entry, which matches the summary
 * line written when the job is created.
 */
package contrib.gui.measurement.creation;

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

public class GeneralPanel extends JPanel implements PanelStepper {

  private boolean DEBUG = false;
  /**
   * Returned by getActionInfo, and CreationPanel shows it in the wizard header.
   */
  private String actionInfo =
    "Enter name, granularity, reporting period and report mechanism";

  /** Creates new form GeneralPanel */
  public GeneralPanel() {
    initComponents();
  }

  /** Builds the general settings section and the reporting section. */
  private void initComponents() {
    java.awt.GridBagConstraints gridBagConstraints;

    JPanel generalPanel = new JPanel();
    JLabel jobNameLabel = new JLabel();
    jobNameTextField = new JTextField();
    JLabel granularityPeriodLabel = new JLabel();
    granularityPeriodTextField = new JTextField();
    JLabel reportPeriodLabel = new JLabel();
    reportPeriodTextField = new JTextField();
    JPanel reportingPanel = new JPanel();
    byEventCheckBox = new JCheckBox();
    byFileCheckBox = new JCheckBox();
    JLabel reportFormat = new JLabel();
    JComboBox reportFormatBox = new JComboBox();

    setLayout(new GridBagLayout());

    // CreationPanel uses this name as the card key when it adds the panel.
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
    // The defaults are 10 for granularity and 5 for the report period. The names set on these
    // fields appear in getIntValue's error messages.
    granularityPeriodTextField.setText("10");
    granularityPeriodTextField.setName("granularity period");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 2, 0);
    generalPanel.add(granularityPeriodTextField, gridBagConstraints);

    reportPeriodLabel.setText("Report period");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    generalPanel.add(reportPeriodLabel, gridBagConstraints);

    reportPeriodTextField.setColumns(5);
    reportPeriodTextField.setText("5");
    reportPeriodTextField.setName("report period");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 0, 0);
    generalPanel.add(reportPeriodTextField, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(generalPanel, gridBagConstraints);

    reportingPanel.setLayout(new java.awt.GridBagLayout());

    reportingPanel.setBorder(
      new CompoundBorder(
        null,
        new TitledBorder("Reporting")));
    // byEvent starts checked, so the at-least-one-mechanism check passes with the defaults.
    byEventCheckBox.setSelected(true);
    byEventCheckBox.setText("byEvent report");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    reportingPanel.add(byEventCheckBox, gridBagConstraints);

    byFileCheckBox.setText("byFile report");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    reportingPanel.add(byFileCheckBox, gridBagConstraints);

    reportFormat.setText("Report format");
    // The label and the combo box are both disabled. The box holds only "XML", and nothing reads
    // it after this method returns.
    reportFormat.setEnabled(false);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
    reportingPanel.add(reportFormat, gridBagConstraints);

    reportFormatBox.setModel(new DefaultComboBoxModel(new String[] { "XML" }));
    reportFormatBox.setEnabled(false);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    reportingPanel.add(reportFormatBox, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    add(reportingPanel, gridBagConstraints);

  }

  public String getActionInfo() {
    return actionInfo;
  }

  /**
   * The name check comes first, then the reporting check. The periods are then parsed in order, and && stops at the
   * first failure, so at most one parse dialog appears. Zero and negative values other than -1
   * pass. A typed -1 equals the error value, so it is rejected without any message.
   */
  public boolean isInformationFilledIn() {
    // trim makes a name made only of spaces count as empty. The untrimmed text is still what
    // getJobName returns to the job creator.
    if (getJobName().trim().length() == 0) {
      JOptionPane.showMessageDialog(this, "Please enter a name for the job.", "Error", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (!getByEvent() && !getByFile()) {
      JOptionPane.showMessageDialog(this, "At least one reporting mecanism must be selected.", "Error", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return (getGranularityPeriod() != -1) && (getReportPeriod() != -1);
  }

  /**
   * Only the name is cleared. The periods and check boxes keep their last values for the next job.
   */
  public void reset() {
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

  public int getGranularityPeriod() {
    return getIntValue(granularityPeriodTextField);
  }

  public int getReportPeriod() {
    return getIntValue(reportPeriodTextField);
  }

  /**
   * Returns the parsed int, or -1 after a dialog. Null or empty text asks for a value. Text that
   * does not parse, such as "5s" or " 5" with a leading space, shows the parser's message.
   */
  private int getIntValue(JTextField field) {
    String value = field.getText();

    int retValue = -1;
    if (value != null && value.length() != 0) {
      try {
        retValue = Integer.parseInt(value);
      } catch (Exception e) {
        JOptionPane.showMessageDialog(this, "Incorrect value for " + field.getName() + " :\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      }
    } else {
      JOptionPane.showMessageDialog(this, "Please enter value for " + field.getName() + ".", "Error", JOptionPane.ERROR_MESSAGE);
    }
    return retValue;
  }

  /**
   * Assigned in initComponents. The other widgets stay local to that method because nothing reads
   * them later.
   */
  private JCheckBox byEventCheckBox;
  private JCheckBox byFileCheckBox;
  private JTextField granularityPeriodTextField;
  private JTextField jobNameTextField;
  private JTextField reportPeriodTextField;

}
