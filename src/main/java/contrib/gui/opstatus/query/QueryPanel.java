/*
 * Builds an operational status monitor query from the ticked criteria, runs it through
 * OperationalStatusConsole.proxy and shows the jobs found. queryButtonActionPerformed turns the
 * "Returned attributes" boxes into attributes2Return, makes the query value chosen in
 * queryTypeComboBox, fills it, pages every result into resultQueryJobs and opens resultDialog.
 * QueryResultTableModel and showJobButtonActionPerformed read those two fields: attributes2Return
 * fixes the table's columns and the job viewer's rows, resultQueryJobs the table's rows. Both are
 * reset at the start of each query, so the result table stays empty until a query succeeds.
 * objectNameList collects ObjectNames typed in for QueryByDNValue queries.
 */
package contrib.gui.opstatus.query;

import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByClassesValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByObjectsValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValueIterator;
import com.sun.management.oss.pm.opstatus.QueryByDNValue;
import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;
import com.sun.management.oss.pm.util.DailySchedule;
import com.sun.management.oss.pm.util.Schedule;
import com.sun.management.oss.pm.util.WeeklySchedule;

import contrib.gui.opstatus.OperationalStatusConsole;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Calendar;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

/**
 * Form that builds an operational status monitor query from the checked criteria, sends it through
 * OperationalStatusConsole.proxy and lists the returned jobs in resultDialog. The job viewer then shows
 * every returned attribute of one selected job.
 */
public class QueryPanel extends javax.swing.JPanel {

    /** enable debug output */
    private boolean DEBUG = false;

    /** possible operational status */
    private static String ON_DUTY = "On duty";
    /**
     * Display labels for the state codes: ON_DUTY for 1, OFF_DUTY for 2, SUSPENDED for 3, as used
     * by both the job viewer and the result table.
     */
    private static String OFF_DUTY = "Off duty";
    private static String SUSPENDED = "Suspended";

    /** model for table that store objectname list for DN scoped queries */
    private QueryTableModel queryTableModel = null;

    /** model for table that stores result of the query */
    private QueryResultTableModel resultTableModel = null;

    /** list of attributes to be returned in the query */
    private String[] attributes2Return = null;

    /** jobs retrieved as a result of query */
    private OperationalStatusMonitorValue[] resultQueryJobs = null;

    /** 
     * Creates new form QueryPanel
     */
    public QueryPanel() {

        // Must come first: the two tables read below get their models there.
        initComponents();

        // Keeps typed handles on the models installed in initComponents; those models read
        // objectNameList, attributes2Return and resultQueryJobs directly.
        queryTableModel =
            (QueryTableModel) objectNameTable.getModel();
        resultTableModel =
            (QueryResultTableModel) resultTable.getModel();
    }

    
     /** This method is called from within the constructor to
      * initialize the form.
      */
    private void initComponents ()
        {
            // Builds the result dialog (criteria text, result table, Show job and Close buttons),
            // the job viewer dialog and the main form of query type, criteria, ObjectName table
            // and returned-attribute boxes. Only the main form is added to this panel; the query
            // and Show job handlers open the dialogs.
            java.awt.GridBagConstraints gridBagConstraints1;

            resultDialog = new javax.swing.JDialog();
            javax.swing.JPanel jPanel4 = new javax.swing.JPanel();
            resultTextPane = new javax.swing.JTextPane();
            javax.swing.JPanel jPanel2 = new javax.swing.JPanel();
            javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
            resultTable = new javax.swing.JTable();
            javax.swing.JPanel jPanel7 = new javax.swing.JPanel();
            showJobButton = new javax.swing.JButton();
            javax.swing.JPanel jPanel5 = new javax.swing.JPanel();
            closeButton = new javax.swing.JButton();
            jobDialog = new javax.swing.JDialog();
            jobPanel = new javax.swing.JPanel();
            javax.swing.JPanel jPanel3 = new javax.swing.JPanel();
            javax.swing.JPanel jPanel8 = new javax.swing.JPanel();
            javax.swing.JLabel jLabel1 = new javax.swing.JLabel();
            queryTypeComboBox = new javax.swing.JComboBox();
            javax.swing.JPanel jPanel6 = new javax.swing.JPanel();
            javax.swing.JPanel jPanel10 = new javax.swing.JPanel();
            valueTypeCheckBox = new javax.swing.JCheckBox();
            valueTypeComboBox = new javax.swing.JComboBox();
            nameCheckBox = new javax.swing.JCheckBox();
            nameTextField = new javax.swing.JTextField();
            granularityPeriodCheckBox = new javax.swing.JCheckBox();
            granularityPeriodTextField = new javax.swing.JTextField();
            stateCheckBox = new javax.swing.JCheckBox();
            stateComboBox = new javax.swing.JComboBox();
            tablePanel = new javax.swing.JPanel();
            javax.swing.JScrollPane jScrollPane2 = new javax.swing.JScrollPane();
            objectNameTable = new javax.swing.JTable();
            javax.swing.JPanel jPanel11 = new javax.swing.JPanel();
            addButton = new javax.swing.JButton();
            clearButton = new javax.swing.JButton();
            javax.swing.JPanel jPanel13 = new javax.swing.JPanel();
            resultNameCheckBox = new javax.swing.JCheckBox();
            resultStateCheckBox = new javax.swing.JCheckBox();
            resultGranularityPeriodCheckBox = new javax.swing.JCheckBox();
            resultByEventCheckBox = new javax.swing.JCheckBox();
            resultByFileCheckBox = new javax.swing.JCheckBox();
            resultReportFormatCheckBox = new javax.swing.JCheckBox();
            resultScheduleCheckBox = new javax.swing.JCheckBox();
            resultKeyCheckBox = new javax.swing.JCheckBox();
            resultObservedClassesCheckBox = new javax.swing.JCheckBox();
            resultObservedObjectsCheckBox = new javax.swing.JCheckBox();
            javax.swing.JPanel jPanel12 = new javax.swing.JPanel();
            queryButton = new javax.swing.JButton();

            // Given a fixed size rather than packed, so the result table scrolls inside 600 by
            // 400.
            resultDialog.resize(600, 400);
            jPanel4.setLayout(new java.awt.BorderLayout());

            jPanel4.setBorder(new javax.swing.border.TitledBorder("Criteria"));
            // Read-only text that queryButtonActionPerformed fills with the criteria actually
            // applied.
            resultTextPane.setEditable(false);
            resultTextPane.setOpaque(false);
            jPanel4.add(resultTextPane, java.awt.BorderLayout.CENTER);

            resultDialog.getContentPane().add(jPanel4, java.awt.BorderLayout
                .NORTH);

            jPanel2.setLayout(new java.awt.BorderLayout());

            jPanel2.setBorder(new javax.swing.border.TitledBorder("Result"));
            // The constructor casts this model back to QueryResultTableModel, so another model
            // class here would fail there.
            resultTable.setModel(new QueryResultTableModel());
            jScrollPane1.setViewportView(resultTable);

            jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

            showJobButton.setText("Show job");
            showJobButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    showJobButtonActionPerformed(evt);
                }
            });

            jPanel7.add(showJobButton);

            jPanel2.add(jPanel7, java.awt.BorderLayout.SOUTH);

            resultDialog.getContentPane().add(jPanel2, java.awt.BorderLayout
                .CENTER);

            closeButton.setText("Close");
            closeButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    closeButtonActionPerformed(evt);
                }
            });

            jPanel5.add(closeButton);

            resultDialog.getContentPane().add(jPanel5, java.awt.BorderLayout
                .SOUTH);

            jobDialog.setTitle("Job viewer");
            jobPanel.setLayout(new java.awt.GridBagLayout());

            // jobPanel is emptied and refilled on each Show job click.
            jobPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(10, 10, 10, 10)));
            jobDialog.getContentPane().add(jobPanel, java.awt.BorderLayout.CENTER);

            setLayout(new java.awt.BorderLayout());

            jPanel3.setLayout(new java.awt.BorderLayout());

            jPanel3.setPreferredSize(new java.awt.Dimension(367, 354));
            jPanel8.setLayout(new java.awt.FlowLayout(0));

            jPanel8.setBorder(new javax.swing.border.CompoundBorder(
                    new javax.swing.border.TitledBorder("Query type"),
                    new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 0, 5, 0))));
            jLabel1.setText("Type of query :");
            jPanel8.add(jLabel1);

            // Index 0 makes a plain QueryOperationalStatusMonitorValue and any other index a
            // QueryByDNValue; the value type handlers test for index 1, so the item order matters
            // there too.
            queryTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { 
                    "QueryOperationalStatusMonitorValue",
                    "QueryByDNValue" }));
            queryTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    queryTypeComboBoxActionPerformed(evt);
                }
            });

            jPanel8.add(queryTypeComboBox);

            jPanel3.add(jPanel8, java.awt.BorderLayout.NORTH);

            jPanel6.setLayout(new java.awt.BorderLayout());

            jPanel6.setBorder(new javax.swing.border.CompoundBorder(
                    new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 0, 5, 0)),
                    new javax.swing.border.TitledBorder("Criteria")));
            jPanel10.setLayout(new java.awt.GridBagLayout());

            jPanel10.setBorder(new javax.swing.border.CompoundBorder(
                    new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 10, 5, 10)),
                    new javax.swing.border.TitledBorder("QueryOperationalStatusMonitorValue")));
            valueTypeCheckBox.setText("ValueType");
            valueTypeCheckBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    valueTypeCheckBoxActionPerformed(evt);
                }
            });

            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
            jPanel10.add(valueTypeCheckBox, gridBagConstraints1);

            // Index 0 maps to "OperationalStatusMonitorByObjectsValue" and any other index to the
            // byClasses value type; QueryByDNValue queries pin it to index 0.
            valueTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { 
                    "byObjects",
                    "byClasses" }));
            // Enabled by valueTypeCheckBox; the other criteria fields below follow their check
            // boxes the same way.
            valueTypeComboBox.setEnabled(false);
            valueTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    valueTypeComboBoxActionPerformed(evt);
                }
            });

            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
            jPanel10.add(valueTypeComboBox, gridBagConstraints1);

            nameCheckBox.setText("Name");
            nameCheckBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    nameCheckBoxActionPerformed(evt);
                }
            });

            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
            jPanel10.add(nameCheckBox, gridBagConstraints1);

            nameTextField.setEnabled(false);
            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
            gridBagConstraints1.weightx = 1.0;
            jPanel10.add(nameTextField, gridBagConstraints1);

            granularityPeriodCheckBox.setText("Granularity period");
            granularityPeriodCheckBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    granularityPeriodCheckBoxActionPerformed(evt);
                }
            });

            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
            jPanel10.add(granularityPeriodCheckBox, gridBagConstraints1);

            // Accepts any text; it is parsed as an int only when the query runs.
            granularityPeriodTextField.setColumns(8);
            granularityPeriodTextField.setEnabled(false);
            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 2;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
            jPanel10.add(granularityPeriodTextField, gridBagConstraints1);

            stateCheckBox.setText("State");
            stateCheckBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    stateCheckBoxActionPerformed(evt);
                }
            });

            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
            jPanel10.add(stateCheckBox, gridBagConstraints1);

            // The index order maps to state codes 1, 3 and 2 in queryButtonActionPerformed, not to
            // list position plus one.
            stateComboBox.setModel(new DefaultComboBoxModel(new String[] { 
                    "On duty",
                    "Suspended", 
                    "Off duty" }));
            stateComboBox.setEnabled(false);
            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 3;
            // gridwidth 0 is GridBagConstraints.REMAINDER, so the combo ends its row.
            gridBagConstraints1.gridwidth = 0;
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.LAST_LINE_START;
            jPanel10.add(stateComboBox, gridBagConstraints1);

            jPanel6.add(jPanel10, java.awt.BorderLayout.NORTH);

            tablePanel.setLayout(new java.awt.BorderLayout());

            tablePanel.setBorder(new javax.swing.border.CompoundBorder(
                    new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 10, 5, 10)),
                    new javax.swing.border.TitledBorder("QueryByDNValue")));
            // Shown only while a QueryByDNValue query is chosen; see
            // queryTypeComboBoxActionPerformed.
            tablePanel.setVisible(false);
            jScrollPane2.setPreferredSize(new java.awt.Dimension(453, 25));
            // Row i of this table is element i of objectNameList.
            objectNameTable.setModel(new QueryTableModel());
            jScrollPane2.setViewportView(objectNameTable);

            tablePanel.add(jScrollPane2, java.awt.BorderLayout.CENTER);

            addButton.setText("Add ObjectName");
            addButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    addButtonActionPerformed(evt);
                }
            });

            jPanel11.add(addButton);

            clearButton.setText("Clear selection");
            clearButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    clearButtonActionPerformed(evt);
                }
            });

            jPanel11.add(clearButton);

            tablePanel.add(jPanel11, java.awt.BorderLayout.SOUTH);

            jPanel6.add(tablePanel, java.awt.BorderLayout.CENTER);

            jPanel3.add(jPanel6, java.awt.BorderLayout.CENTER);

            // Ten check boxes fill a 5 x 2 grid.
            jPanel13.setLayout(new java.awt.GridLayout(5, 2));

            jPanel13.setBorder(new javax.swing.border.CompoundBorder(
                    new javax.swing.border.TitledBorder("Returned attributes"),
                    new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5))));
            // Every returned attribute starts ticked, so a first query asks for all ten.
            resultNameCheckBox.setSelected(true);
            resultNameCheckBox.setText("Name");
            jPanel13.add(resultNameCheckBox);

            resultStateCheckBox.setSelected(true);
            resultStateCheckBox.setText("State");
            jPanel13.add(resultStateCheckBox);

            resultGranularityPeriodCheckBox.setSelected(true);
            resultGranularityPeriodCheckBox.setText("Granularity period");
            jPanel13.add(resultGranularityPeriodCheckBox);

            resultByEventCheckBox.setSelected(true);
            resultByEventCheckBox.setText("ByEvent");
            jPanel13.add(resultByEventCheckBox);

            resultByFileCheckBox.setSelected(true);
            resultByFileCheckBox.setText("ByFile");
            jPanel13.add(resultByFileCheckBox);

            resultReportFormatCheckBox.setSelected(true);
            resultReportFormatCheckBox.setText("Report format");
            jPanel13.add(resultReportFormatCheckBox);

            resultScheduleCheckBox.setSelected(true);
            resultScheduleCheckBox.setText("Schedule");
            jPanel13.add(resultScheduleCheckBox);

            resultKeyCheckBox.setSelected(true);
            resultKeyCheckBox.setText("Key");
            jPanel13.add(resultKeyCheckBox);

            resultObservedClassesCheckBox.setSelected(true);
            resultObservedClassesCheckBox.setText("Observable classes");
            jPanel13.add(resultObservedClassesCheckBox);

            resultObservedObjectsCheckBox.setSelected(true);
            resultObservedObjectsCheckBox.setText("Observable objects");
            jPanel13.add(resultObservedObjectsCheckBox);


            jPanel3.add(jPanel13, java.awt.BorderLayout.SOUTH);

            add(jPanel3, java.awt.BorderLayout.CENTER);

            // FlowLayout(1, 10, 5) is FlowLayout.CENTER with 10 and 5 pixel gaps.
            jPanel12.setLayout(new java.awt.FlowLayout(1, 10, 5));

            jPanel12.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 0, 0, 0)));
            queryButton.setText("Perform query");
            queryButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    queryButtonActionPerformed(evt);
                }
            });

            jPanel12.add(queryButton);

            add(jPanel12, java.awt.BorderLayout.SOUTH);

        }

    /** button to clear table selection */
    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // With no row selected, a QueryByDNValue query goes out without any distinguished names
        // being set.
        objectNameTable.getSelectionModel().clearSelection();
    }

    /**
     * Lays out one label and value row per entry of attributes2Return for the selected result row
     * and opens the job viewer; schedule and the two observed lists take several rows.
     */
    private void showJobButtonActionPerformed
        (java.awt.event.ActionEvent evt) {

        // No selected row gives -1, and then no dialog opens.
        int index = resultTable.getSelectedRow();
        if (index == -1) {

            return;
        } 

        // contraint settings
        jobPanel.removeAll();
        // Column 0 holds attribute labels and column 1 values; gridy is set per row below. The
        // removeAll above drops the previous job's components first.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(5, 5, 5, 5);
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 1;
        constraints2.anchor = GridBagConstraints.CENTER;
        constraints2.gridwidth = 1;
        constraints2.fill = GridBagConstraints.BOTH;
        constraints2.weightx = 1.0;
        constraints2.weighty = 0.0;
        constraints2.insets = new Insets(5, 5, 5, 5);

        // Grid row of the next entry; advanced once per attribute at the end of the loop and
        // further inside multi-row attributes.
        int row = 0;
        for (int i=0;i<attributes2Return.length;i++) {

            constraints.gridy = row;
            constraints2.gridy = row;
            String attribute = attributes2Return[i];
            // The names match the strings queryButtonActionPerformed puts in attributes2Return; an
            // unknown name adds nothing but still advances row.
            if (attribute.equals("measurementName")) {

                jobPanel.add(new JLabel("Name"), constraints);
                jobPanel.add(new JLabel(resultQueryJobs[index].getName())
                             , constraints2);
            } else if (attribute.equals("reportByEvent")) {

                jobPanel.add(new JLabel("byEvent"), constraints);
                // Ticked only when getReportByEvent returns 1; disabled so that it only displays
                // the value.
                JCheckBox checkBox = new JCheckBox("", resultQueryJobs[index].getReportByEvent() == 1);
                checkBox.setEnabled(false);
                jobPanel.add(checkBox
                             , constraints2);
            } else if (attribute.equals("reportByFile")) {

                jobPanel.add(new JLabel("byFile"), constraints);
                // Ticked only when getReportByFile returns 3.
                JCheckBox checkBox = new JCheckBox("", resultQueryJobs[index].getReportByFile() == 3);
                checkBox.setEnabled(false);
                jobPanel.add(checkBox
                             , constraints2);
            } else if (attribute.equals("granularityPeriod")) {

                jobPanel.add(new JLabel("Granularity period"), constraints);
                jobPanel.add(new JLabel
                             (new Integer
                              (resultQueryJobs[index].
                               getGranularityPeriod()).toString())
                             , constraints2);
            } else if (attribute.equals("managedEntityKey")) {

                jobPanel.add(new JLabel("Key"), constraints);
                // weighty 0.3 lets the scrolled key grow with the dialog; it is reset afterwards
                // so later rows keep their natural height.
                constraints2.weighty = 0.3;
                jobPanel.add(new JScrollPane
                             (new JLabel
                              (resultQueryJobs[index].
                               getOperationalStatusMonitorKey().toString()))
                             , constraints2);
                constraints2.weighty = 0.0;
            } else if (attribute.equals("reportFormat")) {

                jobPanel.add(new JLabel("Report format"), constraints);
                // Always "XML"; nothing is read from the job.
                jobPanel.add(new JLabel("XML"), constraints2);
            } else if (attribute.equals("schedule")) {

                // Lays out start time, stop time, seven weekday boxes and the daily slots on
                // consecutive rows. Example starting at row r: start r, stop r+1, Monday r+2
                // through Sunday r+8, daily label and first slot r+9, further slots from r+10.
                Schedule schedule = resultQueryJobs[index].getSchedule();
                Calendar startTime = schedule.getStartTime();
                jobPanel.add(new JLabel("Schedule"), constraints);
                // A null start or stop time is shown as "Undefined".
                if (startTime != null) {

                    jobPanel.add(new JLabel
                                 ("StartTime : " +
                                  startTime.getTime().toString()), constraints2);
                } else {

                    jobPanel.add(new JLabel("StartTime : Undefined")
                                 , constraints2);
                }
                row++;
                constraints.gridy = row;
                constraints2.gridy = row;
                Calendar stopTime = schedule.getStopTime();
                if (stopTime != null) {

                    jobPanel.add(new JLabel
                                 ("StopTime : " +
                                  stopTime.getTime().toString()), constraints2);
                } else {

                    jobPanel.add(new JLabel("StopTime : Undefined")
                                 , constraints2);
                }
                row++;
                constraints.gridy = row;
                constraints2.gridy = row;
                WeeklySchedule weekly = schedule.getWeeklySchedule();
                jobPanel.add(new JLabel("Weekly Schedule"), constraints);
                // With no weekly schedule every day box is unticked; the label sits beside Monday
                // only, and each later day goes one row lower in the value column.
                JCheckBox checkBoxMonday = new JCheckBox
                    ("Monday", (weekly != null) && weekly.isMondayActive());
                jobPanel.add(checkBoxMonday, constraints2);
                constraints2.gridy = ++row;
                JCheckBox checkBoxTuesday = new JCheckBox
                    ("Tuesday", (weekly != null) && weekly.isTuesdayActive());
                jobPanel.add(checkBoxTuesday, constraints2);
                constraints2.gridy = ++row;
                JCheckBox checkBoxWednesday = new JCheckBox
                    ("Wednesday", (weekly != null) && weekly.isWednesdayActive());
                jobPanel.add(checkBoxWednesday, constraints2);
                constraints2.gridy = ++row;
                JCheckBox checkBoxThursday = new JCheckBox
                    ("Thursday", (weekly != null) && weekly.isThursdayActive());
                jobPanel.add(checkBoxThursday, constraints2);
                constraints2.gridy = ++row;
                JCheckBox checkBoxFriday = new JCheckBox
                    ("Friday", (weekly != null) && weekly.isFridayActive());
                jobPanel.add(checkBoxFriday, constraints2);
                constraints2.gridy = ++row;
                JCheckBox checkBoxSaturday = new JCheckBox
                    ("Saturday", (weekly != null) && weekly.isSaturdayActive());
                jobPanel.add(checkBoxSaturday, constraints2);
                constraints2.gridy = ++row;
                JCheckBox checkBoxSunday = new JCheckBox
                    ("Sunday", (weekly != null) && weekly.isSundayActive());
                jobPanel.add(checkBoxSunday, constraints2);
                // The post-increment keeps Sunday's gridy and moves row past it.
                constraints2.gridy = row++;

                // daily schedule starts on a new row
                constraints.gridy = row;
                // The daily label and the first slot share this row; row already points one past
                // it.
                constraints2.gridy = row++;

                // daily schedule
                DailySchedule daily = schedule.getDailySchedule();
                if (daily == null) {

                    jobPanel.add(new JLabel("Daily Schedule : undefined")
                                 , constraints);
                } else {

                    jobPanel.add(new JLabel("Daily Schedule"), constraints);

                    Calendar[] startTimes = daily.getStartTimes();
                    Calendar[] stopTimes = daily.getStopTimes();
                    // The slot count is the longer of the two arrays, and a missing or null entry
                    // reads "undefined". Example: 2 start times and 3 stop times give 3 slots, the
                    // third reading "Start : undefined; Stop : " and its stop time.
                    int ncalendar = startTimes.length;
                    if (ncalendar < stopTimes.length) {

                        ncalendar = stopTimes.length;
                    }

                    for (int d=0;d<ncalendar;d++) {

                        JLabel slotLabel =
                            new JLabel
                            ("Start : " +
                             ((d >= startTimes.length || startTimes[d] == null)
                              ?"undefined"
                              :startTimes[d].getTime().toString()) + 
                             "; Stop : " +
                             ((d >= stopTimes.length || stopTimes[d] == null)
                              ?"undefined"
                              :stopTimes[d].getTime().toString())
                             );
                        jobPanel.add(slotLabel, constraints2);
                        // Each slot moves the value column down one row, so the slots stack under
                        // the first.
                        constraints2.gridy = row++;
                    }
                }
            } else if (attribute.equals("state")) {

                jobPanel.add(new JLabel("State"), constraints);
                String state = null;
                // Same code-to-label mapping as the result table; an unlisted code leaves state
                // null and the value label empty.
                switch (resultQueryJobs[index].getState()) {

                case 1: // active on duty
                    state = ON_DUTY;
                    break;
                case 3: // suspended
                    state = SUSPENDED;
                    break;
                case 2: // active off duty
                    state = OFF_DUTY;
                    break;
                }
                jobPanel.add(new JLabel(state), constraints2);
            } else if (attribute.equals("observableObjectClasses")) {

                // Skipped for jobs that are not by classes; continue also skips the row++ at the
                // end of the loop, so no empty row is left.
                if (!(resultQueryJobs[index] instanceof OperationalStatusMonitorByClassesValue)) {

                    continue;
                }
                jobPanel.add(new JLabel("JMX domain"), constraints);
                // The by-classes job's scope is shown on its own row under "JMX domain", and the
                // class list on the next row.
                jobPanel.add(new JLabel
                             (((OperationalStatusMonitorByClassesValue)resultQueryJobs[index]).getScope().toString())
                             , constraints2);
                row++;
                constraints.gridy = row;
                constraints2.gridy = row;
                jobPanel.add(new JLabel("Observed java classes"), constraints);
                String[] observedClasses =
                    ((OperationalStatusMonitorByClassesValue)resultQueryJobs[index]).
                    getObservedObjectClasses();

                // makes a multiline string
                StringBuffer buffer = new StringBuffer();
                // One class per line in a read-only plain-text pane.
                for (int j=0;j<observedClasses.length;j++) {

                    buffer.append(observedClasses[j]).append("\n");
                }
                JEditorPane text = new JEditorPane("text/plain",buffer.toString());
                text.setEditable(false);
                text.setOpaque(false);
                // weighty 1 lets the list take spare height; it is reset for later rows.
                constraints2.weighty = 1;
                jobPanel.add(new JScrollPane(text), constraints2);
                constraints2.weighty = 0;
            } else if (attribute.equals("observedObjects")) {

                // Same handling for by-objects jobs, listing the observed ObjectNames one per
                // line.
                if (!(resultQueryJobs[index] instanceof OperationalStatusMonitorByObjectsValue)) {

                    continue;
                }
                jobPanel.add(new JLabel("Observed objects"), constraints);

                StringBuffer buffer = new StringBuffer();
                ObjectName[] observedObjects = ((OperationalStatusMonitorByObjectsValue)resultQueryJobs[index]).getObservedObjects();
                for (int j=0;j<observedObjects.length;j++) {

                    buffer.append(observedObjects[j].toString()).append("\n");
                }
                JEditorPane text = new JEditorPane("text/plain",buffer.toString());
                text.setEditable(false);
                text.setOpaque(false);
                constraints2.weighty = 1;
                jobPanel.add(new JScrollPane(text), constraints2);
                constraints2.weighty = 0;
            }
            row++;
        }

        // Packed after each rebuild so the dialog fits the new rows.
        jobDialog.pack();
        jobDialog.setVisible(true);
    }

    private void closeButtonActionPerformed
        (java.awt.event.ActionEvent evt) {

        // hide result panel
        resultDialog.setVisible(false);
    }

    /**
     * Rebuilds attributes2Return, creates and fills the query, runs it and collects all results
     * before showing resultDialog; each failure shows a dialog and returns early.
     */
    private void queryButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // reset attributes to be returned by query
        attributes2Return = null;
        // Cleared first so that a failed or empty query never leaves the previous result in the
        // table; fireTableStructureChanged drops the columns, since the column count comes from
        // attributes2Return.
        resultQueryJobs = null;
        resultTableModel.fireTableStructureChanged();

        // The order here is the result table's column order and the job viewer's row order: name,
        // byEvent, byFile, granularity period, key, classes, objects, report format, schedule,
        // state. It differs from the order of the check box grid.
        ArrayList attributes = new ArrayList();
        if (resultNameCheckBox.isSelected()) {

            attributes.add("measurementName");
        }
        if (resultByEventCheckBox.isSelected()) {

            attributes.add("reportByEvent");
        }
        if (resultByFileCheckBox.isSelected()) {

            attributes.add("reportByFile");
        }
        if (resultGranularityPeriodCheckBox.isSelected()) {

            attributes.add("granularityPeriod");
        }
        if (resultKeyCheckBox.isSelected()) {

            attributes.add("managedEntityKey");
        }
        if (resultObservedClassesCheckBox.isSelected()) {

            attributes.add("observableObjectClasses");
        }
        if (resultObservedObjectsCheckBox.isSelected()) {

            attributes.add("observedObjects");
        }
        if (resultReportFormatCheckBox.isSelected()) {

            attributes.add("reportFormat");
        }
        if (resultScheduleCheckBox.isSelected()) {

            attributes.add("schedule");
        }
        if (resultStateCheckBox.isSelected()) {

            attributes.add("state");
        }
        // checks at least one attribute is to be returned
        if (attributes.size() == 0) {

            // attributes2Return stays null on this path, so the result table keeps zero columns.
            JOptionPane.showMessageDialog
                (this, "Please select at least one attribute to be returned by the query", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Copied into a typed array for the proxy call and for the table model.
        attributes2Return = new String[attributes.size()];
        attributes2Return = (String[])attributes.toArray(attributes2Return);
        
        // perform query
        if (DEBUG) {

            System.out.println("\nPerforming new query");
        }

        // storing what has been selected
        StringBuffer criteria = new StringBuffer();
        // Readable list of the criteria applied, shown in resultDialog and in the final error
        // message.
        String queryType = null;
        QueryOperationalStatusMonitorValue query = null;
        // Combo index 0 builds a plain QueryOperationalStatusMonitorValue. Every other index builds a
        // QueryByDNValue, so the order of the queryTypeComboBox items matters.
        switch (queryTypeComboBox.getSelectedIndex()) {
        case 0:
            if (DEBUG) {

                System.out.print("Creating a QueryOperationalStatusMonitorValue query...");
            }
            try {
                // Both query kinds are cast to QueryOperationalStatusMonitorValue; if the object
                // made for a type is not one, the ClassCastException lands in the catch and is
                // reported as a factory failure.
                query = (QueryOperationalStatusMonitorValue) OperationalStatusConsole.proxy.
                    makeQueryValue(QueryOperationalStatusMonitorValue.QUERY_TYPE);
                queryType = "QueryOperationalStatusMonitorValue";
            } catch (Exception e) {

                JOptionPane.showMessageDialog
                    (this
                     , "Could not create QueryOperationalStatusMonitorValue object from factory : " + e.getMessage()
                     , "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (DEBUG) { System.out.println("done"); }
            break;
        default:
            if (DEBUG) {

                System.out.print("Creating a QueryByDNValueImpl query...");
            }
            try {
                // The QueryByDNValue is handled through the common type from here on and cast to
                // QueryByDNValue only when names are set.
                query = (QueryOperationalStatusMonitorValue) OperationalStatusConsole.proxy.
                    makeQueryValue(QueryByDNValue.QUERY_TYPE);
                queryType = "QueryByDNValue";
            } catch (Exception e) {

                JOptionPane.showMessageDialog
                    (this, "Could not create QueryByDNValue object from factory : " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (DEBUG) { System.out.println("done"); }
            break;
        }
        // The proxy answers null when the session could not be reached.
        if (query == null) {

            // queryType is assigned in both branches before this point, so the message names the
            // kind that failed.
            JOptionPane.showMessageDialog(this, "Could not create " + queryType + " object from factory.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // sets values of query object according to query operand
        if ((query instanceof QueryByDNValue) &&
            objectNameTable.getSelectedRowCount() > 0) {

            // fills list of selected objectnames
            int[] index = objectNameTable.getSelectedRows();
            // Selected row indexes map straight to objectNameList through queryTableModel, and the
            // names are sent in row order.
            ObjectName[] names = new ObjectName[index.length];
            criteria.append("- objectname(s) :\n");
            for (int i=0;i<index.length;i++) {

                names[i] = (ObjectName) queryTableModel.getValueAt(index[i],0);
                criteria.append("    '").append(names[i]).append("'\n");
            }
            if (DEBUG) { System.out.println("Setting ObjectNames for query"); }
            ((QueryByDNValue)query).setDistinguishedNames(names);
        }
        if (stateCheckBox.isSelected()) {

            if (DEBUG) { System.out.println("Setting state for query"); }
            // Index 0 (On duty) sends 1, index 1 (Suspended) 3 and index 2 (Off duty) 2, the same
            // codes the result views turn back into labels.
            switch (stateComboBox.getSelectedIndex()) {

            case 0:
                query.setState(1);
                criteria.append("- state : ACTIVE_ON_DUTY\n");
                break;
            case 1:
                query.setState(3);
                criteria.append("- state : SUSPENDED\n");
                break;
            case 2:
                query.setState(2);
                criteria.append("- state : ACTIVE_OFF_DUTY\n");
                break;
            }
        }
        if (nameCheckBox.isSelected()) {

            if (DEBUG) System.out.println("Setting name for query");
            String name = nameTextField.getText();
            // A ticked Name box with an empty field adds no name criterion.
            if ((name != null) && (name.length() > 0)) {

                query.setName(name);
                criteria.append("- name '").append(name).append("'\n");
            }
        }
        if (valueTypeCheckBox.isSelected()) {

            if (DEBUG) System.out.println("Setting value type for query");
            // case 1 shares the default branch, so any index other than 0 asks for byClasses jobs.
            switch (valueTypeComboBox.getSelectedIndex()) {
            case 0:
                query.setValueType("OperationalStatusMonitorByObjectsValue");
                criteria.append("- byObjects jobs\n");
                break;
            case 1:
            default:
                query.setValueType("OperationalStatusMonitorByClassesValue");
                criteria.append("- byClasses jobs\n");
                break;
            }
        }
        if (granularityPeriodCheckBox.isSelected()) {

            if (DEBUG) System.out.println("Setting granularity period for query");
            // Text that is not an int, e.g. "15m", throws NumberFormatException; the message goes
            // to stderr, the criterion is dropped and the query still runs.
            try {
                int period = Integer.parseInt(granularityPeriodTextField.getText());
                query.setGranularityPeriod(period);
                criteria.append("- granularity period : ").append(period).append("\n");
            } catch (Exception e) {

                System.err.println("Error in granularity period setting : " + e.getMessage());
            }
        }
        // perform query
        OperationalStatusMonitorValueIterator iterator = null;
        try {
            // attributes2Return is passed as the list of attributes the proxy should return for
            // each job.
            iterator =
                OperationalStatusConsole.proxy.queryOperationalStatusMonitors(query, attributes2Return);
        } catch (Exception e) {

            JOptionPane.showMessageDialog(this, "Could not invoke method queryOperationalStatusMonitors :\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (iterator == null) {

            JOptionPane.showMessageDialog(this, "Could not invoke method queryOperationalStatusMonitors.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // process the result
        try {
            ArrayList results = new ArrayList();
            // Reads pages of up to 100 jobs; an empty first page ends here with a message and
            // leaves resultQueryJobs null.
            OperationalStatusMonitorValue[] result =
                iterator.getNextOperationalStatusMonitors(100);
            // checks results
            if (result.length == 0) {

                JOptionPane.showMessageDialog
                    (this, "No job matched the given criteria.\n", "Result for " + queryType, JOptionPane.INFORMATION_MESSAGE);
                return;
            } else {

                // Collects pages until one comes back empty.
                while (result.length > 0) {

                    for (int i=0;i<result.length;i++) {

                        results.add(result[i]);
                    }
                    result =
                        iterator.getNextOperationalStatusMonitors(100);
                }
                resultQueryJobs = new OperationalStatusMonitorValue[results.size()];
                resultQueryJobs = (OperationalStatusMonitorValue[]) results.toArray(resultQueryJobs);
            }
            // With no criterion set, the dialog says that all jobs were listed.
            if (criteria.length() == 0) {

                criteria.append("No criteria (list all jobs)");
            }
            resultTextPane.setText(criteria.toString());
            // A structure change, because the column set may differ from the previous query.
            resultTableModel.fireTableStructureChanged();
            resultDialog.setTitle("Result for " + queryType);
            resultDialog.setVisible(true);
        } catch (Exception e) {

            // Paging failures land here; resultQueryJobs may still be null, in which case the
            // table shows no rows.
            JOptionPane.showMessageDialog
                (this, "Criteria :\n" + criteria + "\nCould not perform job names retrievement :\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * listener invoked when add button gets clicked.
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // asks user for an object name
        String userInput = JOptionPane.showInputDialog
            (this
             , "Enter value for new ObjectName"
             , "ObjectName creation"
             ,JOptionPane.QUESTION_MESSAGE);
        // Cancelling the input dialog gives null.
        if (userInput == null) {

            return;
        }

        // creates object name from string
        try {
            // A malformed name is rejected with MalformedObjectNameException; a valid one is
            // appended, duplicates included, and stays for later queries.
            ObjectName name = new ObjectName(userInput);
            objectNameList.add(name);
            // Refreshes the table, which also clears its row selection.
            queryTableModel.fireTableDataChanged();
        } catch (MalformedObjectNameException e) {

            JOptionPane.showMessageDialog
                (this
                 , "Could not create objectname from '" + userInput + "' :\n'" + e.getMessage() + "'."
                 , "Error"
                 , JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * In QueryByDNValue mode any action on this combo, including choosing byObjects, sets it back
     * to index 0 and shows the warning; switching the query type to QueryByDNValue while byClasses
     * is chosen therefore shows it as well.
     */
    private void valueTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        // QueryByDNValue query requires default value type to ensure
        // there will be no problem when casting an OperationalStatusMonitorValue to
        // an OperationalStatusMonitorByObjectsValue one.
        if (queryTypeComboBox.getSelectedIndex() == 1) {

            valueTypeComboBox.setSelectedIndex(0);
            JOptionPane.showMessageDialog
                (this
                 , "QueryByDNValue query implies value type to be 'byObjects'."
                 , "Warning"
                 , JOptionPane.WARNING_MESSAGE);
        }
    }

    /** enables the state combo box when its check box is selected */
    private void stateCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {

        stateComboBox.setEnabled(stateCheckBox.isSelected());
    }

    /** enables the granularity period field when its check box is selected */
    private void granularityPeriodCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {

        granularityPeriodTextField.setEnabled(granularityPeriodCheckBox.isSelected());
    }

    /** enables the name field when its check box is selected */
    private void nameCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {

        nameTextField.setEnabled(nameCheckBox.isSelected());
    }

    /** enables the value type combo box when its check box is selected */
    private void valueTypeCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {

        // QueryByDNValue query requires default value type to ensure
        // there will be no problem when casting an OperationalStatusMonitorValue to
        // an OperationalStatusMonitorByObjectsValue one.
        if (queryTypeComboBox.getSelectedIndex() == 1) {

            // In QueryByDNValue mode unticking is undone, and the combo's enabled state is left as
            // it was.
            valueTypeCheckBox.setSelected(true);
            JOptionPane.showMessageDialog
                (this
                 , "QueryByDNValue query implies value type to be 'byObjects'."
                 , "Warning"
                 , JOptionPane.WARNING_MESSAGE);
        } else {

            // Plain query mode: the combo simply follows the check box.
            valueTypeComboBox.setEnabled(valueTypeCheckBox.isSelected());
        }
    }

    /** shows the objectname table for DN scoped queries */
    private void queryTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Any index other than 0 is a QueryByDNValue query.
        if (queryTypeComboBox.getSelectedIndex() != 0) {

            tablePanel.setVisible(true);
            // forces value type check box to be checked
            valueTypeCheckBox.setSelected(true);
            // setSelected does not fire the check box's action listener, so
            // valueTypeCheckBoxActionPerformed does not run; the combo is enabled at the end of
            // this method instead.
            if (valueTypeComboBox.getSelectedIndex() != 0) {

                valueTypeComboBox.setSelectedIndex(0);
            }
        } else {

            // Back in plain mode the table is hidden, but objectNameList and the ticked value type
            // stay as they were.
            tablePanel.setVisible(false);
        }

        // update enabling/disabling of valueType combo box
        valueTypeComboBox.setEnabled(valueTypeCheckBox.isSelected());
    }

    private javax.swing.JButton addButton;
    private javax.swing.JButton clearButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JCheckBox granularityPeriodCheckBox;
    private javax.swing.JTextField granularityPeriodTextField;
    private javax.swing.JPanel jobPanel;
    private javax.swing.JDialog jobDialog;
    private javax.swing.JCheckBox nameCheckBox;
    private javax.swing.JTextField nameTextField;
    private javax.swing.JTable objectNameTable;
    private javax.swing.JButton queryButton;
    private javax.swing.JComboBox queryTypeComboBox;
    private javax.swing.JCheckBox resultByEventCheckBox;
    private javax.swing.JCheckBox resultByFileCheckBox;
    private javax.swing.JDialog resultDialog;
    private javax.swing.JCheckBox resultGranularityPeriodCheckBox;
    private javax.swing.JCheckBox resultKeyCheckBox;
    private javax.swing.JCheckBox resultNameCheckBox;
    private javax.swing.JCheckBox resultObservedClassesCheckBox;
    private javax.swing.JCheckBox resultObservedObjectsCheckBox;
    private javax.swing.JCheckBox resultReportFormatCheckBox;
    private javax.swing.JCheckBox resultScheduleCheckBox;
    private javax.swing.JCheckBox resultStateCheckBox;
    private javax.swing.JTable resultTable;
    private javax.swing.JTextPane resultTextPane;
    private javax.swing.JButton showJobButton;
    private javax.swing.JCheckBox stateCheckBox;
    private javax.swing.JComboBox stateComboBox;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JCheckBox valueTypeCheckBox;
    private javax.swing.JComboBox valueTypeComboBox;

    /** holds the object names offered to DN scoped queries */
    private ArrayList objectNameList = new java.util.ArrayList();

    // ==========
    // INNER CLASSES
    // ==========
    /**
     * this class models the data of the ObjectName table
     */
    private class QueryTableModel extends AbstractTableModel {

         /** returns model column count */
        public int getColumnCount() {
            // One column; with no getColumnName override, AbstractTableModel supplies the header
            // "A".
            return 1;
        }
        
         /** returns model row count */
        public int getRowCount() {
         
            return objectNameList.size();
        }
        
        /** return value to be displayed */
        public Object getValueAt(int row, int col) {
            
            // The column index is ignored; row i is element i of objectNameList.
            return objectNameList.get(row);
        }
    }

    /**
     * this class models table result from Query query
     */
    private class QueryResultTableModel extends AbstractTableModel {

         /** returns model column count */
        public int getColumnCount() {

            // Zero columns while no attributes are set, that is before the first query and after
            // each reset.
            if (attributes2Return == null) {

                return 0;
            } else {

                return attributes2Return.length;
            }
        }

        /** returns name corresponding to column <i>col</i> */
        public String getColumnName(int col) {

            // Headers follow attributes2Return order; managedEntityKey is headed "Primary key"
            // here but labelled "Key" in the job viewer.
            String attribute = attributes2Return[col];
            if (attribute.equals("measurementName")) {

                return "Name";
            } else if (attribute.equals("reportByEvent")) {

                return "ByEvent";
            } else if (attribute.equals("reportByFile")) {

                return "ByFile";
            } else if (attribute.equals("granularityPeriod")) {

                return "Granularity period";
            } else if (attribute.equals("managedEntityKey")) {

                return "Primary key";
            } else if (attribute.equals("reportFormat")) {

                return "Report format";
            } else if (attribute.equals("schedule")) {

                return "Schedule";
            } else if (attribute.equals("state")) {

                return "State";
            } else if (attribute.equals("observableObjectClasses")) {

                return "Observed java classes";
            } else if (attribute.equals("observedObjects")) {

                return "Observed objects";
            }

            // An unknown attribute name gives a null header.
            return null;
        }
        
         /** returns model row count */
        public int getRowCount() {
            
            // resultQueryJobs is null before a successful query and after each reset.
            if (resultQueryJobs == null) {
                
                return 0;
            }
            
            return resultQueryJobs.length;
        }

        /** return value to be displayed */
        public Object getValueAt(int row, int col) {
            
            // The attribute strings are the ones built in queryButtonActionPerformed and matched
            // by the job viewer.
            String attribute = attributes2Return[col];
            if (attribute.equals("measurementName")) {

                return resultQueryJobs[row].getName();
            } else if (attribute.equals("reportByEvent")) {

                // Boolean values let getColumnClass render the column as check boxes; true only
                // for code 1 here and code 3 for ByFile.
                return new Boolean(resultQueryJobs[row].getReportByEvent() == 1);
            } else if (attribute.equals("reportByFile")) {

                return new Boolean(resultQueryJobs[row].getReportByFile() == 3);
            } else if (attribute.equals("granularityPeriod")) {

                return new Integer(resultQueryJobs[row].getGranularityPeriod());
            } else if (attribute.equals("managedEntityKey")) {

                return resultQueryJobs[row].getOperationalStatusMonitorKey();
            } else if (attribute.equals("reportFormat")) {

                // Constant text; nothing is read from the job.
                return "XML";
            } else if (attribute.equals("schedule")) {

                Schedule schedule = resultQueryJobs[row].getSchedule();
                // "Always run" only when both daily and weekly schedules are null; either one
                // being set gives the other text.
                if ((schedule.getDailySchedule() == null) &&
                    (schedule.getWeeklySchedule() == null)) {

                    return "Always run";
                } else {

                    return "Contraint schedule";
                }
            } else if (attribute.equals("state")) {

                // A code other than 1, 2 or 3 falls out of the switch to the final return null,
                // giving an empty cell.
                switch (resultQueryJobs[row].getState()) {

                case 1: // active on duty
                    return ON_DUTY;
                case 3: // suspended
                    return SUSPENDED;
                case 2: // active off duty
                    return OFF_DUTY;
                }
            } else if (attribute.equals("observableObjectClasses")) {

                // For by-classes jobs the cell reads "JMX pattern '", the scope, "' : " and then
                // each class followed by a newline; other job types get an empty string.
                if (resultQueryJobs[row] instanceof OperationalStatusMonitorByClassesValue) {

                    String[] observedClasses =
                        ((OperationalStatusMonitorByClassesValue)resultQueryJobs[row]).
                        getObservedObjectClasses();

                    // makes a multiline string
                    StringBuffer buffer =
                        new StringBuffer("JMX pattern '").
                        append(((OperationalStatusMonitorByClassesValue)resultQueryJobs[row]).getScope().toString()).
                        append("' : ");
                    for (int j=0;j<observedClasses.length;j++) {
                        
                        buffer.append(observedClasses[j]).append("\n");
                    }
                    return buffer.toString();
                } else {

                    return "";
                }
            } else if (attribute.equals("observedObjects")) {

                // For by-objects jobs each observed ObjectName is followed by a newline; other job
                // types get an empty string.
                if (resultQueryJobs[row] instanceof OperationalStatusMonitorByObjectsValue) {

                    ObjectName[] observedObjects = ((OperationalStatusMonitorByObjectsValue)resultQueryJobs[row]).getObservedObjects();
                    StringBuffer buffer = new StringBuffer();
                    for (int j=0;j<observedObjects.length;j++) {

                        buffer.append(observedObjects[j].toString()).append("\n");
                    }
                    return buffer.toString();
                } else {

                    return "";
                }
            }

            return null;
        }

        /** returns column class to render boolean with a checkbox */
        public Class getColumnClass(int col) {

            // Guards calls made before attributes2Return is set.
            if (attributes2Return == null) {

                return String.class;
            }
            String attribute = attributes2Return[col];
            // Only the two report flags are Boolean columns; every other column is treated as
            // String.
            if (attribute.equals("reportByEvent") ||
                attribute.equals("reportByFile")) {

                return Boolean.class;
            } else {

                return String.class;
            }
        }
    }
}
