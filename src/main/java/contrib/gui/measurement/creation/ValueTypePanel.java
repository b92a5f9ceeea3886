/*
 * A wizard step panel in which the user chooses what to monitor, either individual JMX ObjectNames
 * or whole Java classes. updateLists asks PerformanceConsole.proxy for the classes and, for each
 * class, its ObjectNames, fetching both in batches of 100. It fills the object list, the class
 * list, the class-to-names map and the domain combo, then rebuilds the filtered table, the class
 * table and the CIBTree from them. Selection is kept in step across views: the flat table's
 * listener pushes row changes into the tree, and setObjectNameSelected, documented as the tree's
 * callback, updates the table and the owning class row. The ignoreEvent flag stops these updates
 * from echoing back and forth, and getDomainPattern only has a value after isInformationFilledIn
 * has run with byClasses chosen.
 */
package contrib.gui.measurement.creation;

import com.sun.management.oss.pm.util.ObservableObjectClassIterator;
import com.sun.management.oss.pm.util.ObservableObjectIterator;

import contrib.gui.measurement.PerformanceConsole;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.management.ObjectName;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

public class ValueTypePanel extends JPanel implements PanelStepper {

    /**
     * The values returned by getSelectedValueType; they equal jobTypeComboBox indexes 0
     * ("byObjects") and 1 ("byClasses").
     */
    public static int BY_OBJECTS = 0;
    public static int BY_CLASSES = 1;

    private boolean DEBUG = true;

    private String actionInfo = "Select the ObjectNames or java classes to " +
                                "monitor";

    /**
     * Every ObjectName collected by updateLists, across all classes, in fetch order; it is the
     * source for both the filtered table and the tree.
     */
    private ArrayList byObjectsList = new ArrayList();
    /**
     * Rows of the flat table: either a copy of byObjectsList or only its entries in the chosen
     * domain. Table row i is element i here, which the selection listener and
     * setObjectNameSelected both depend on.
     */
    private ArrayList byObjectsFilteredList = new ArrayList();
    private ByObjectsTableModel byObjectsTableModel = new ByObjectsTableModel();
    /**
     * True while the panel itself changes table contents or selection, so the table listener does
     * not push those changes back into the tree.
     */
    private boolean ignoreEvent = false;

    /**
     * Class names in fetch order; row i of byClassesTable shows element i.
     */
    private ArrayList byClassesList = new ArrayList();
    private ByClassesTableModel byClassesTableModel =
        new ByClassesTableModel();

    /**
     * Set only by isInformationFilledIn in byClasses mode, from the text field or "*:*" when it is
     * empty.
     */
    private ObjectName domainPattern = null;

    private CIBTree cibTree = null;
    /**
     * Maps each class name to an ArrayList of its ObjectNames; used to find which class row to
     * select or clear when an ObjectName is toggled.
     */
    private HashMap classesObjectNames = new HashMap();

    /**
     * The tree is built after initComponents because jTreePanel must exist to hold it, and the
     * listener is added before updateLists; updateLists sets ignoreEvent, so the first load does
     * not push selections into the tree.
     */
    public ValueTypePanel() {
        initComponents();
        cibTree = new CIBTree(this);
        jTreePanel.add(cibTree);
        byObjectsTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                // While a drag selection is still adjusting nothing is pushed; only the final
                // state reaches the tree.
                if (ignoreEvent || e.getValueIsAdjusting())
                    return;
                // The event gives the range of rows whose state may have changed, not the selected
                // rows, so each row in the range is re-read. Example: moving the selection from
                // row 2 to row 5 gives first=2 and last=5; row 2 is sent as deselected, rows 3 and
                // 4 as deselected, and row 5 as selected.
                int first = e.getFirstIndex();
                int last = e.getLastIndex();
                for (int i = first; i <= last; i++) {
                    cibTree.setObjectNameSelected(
                        (ObjectName)byObjectsFilteredList.get(i),
                        byObjectsTable.isRowSelected(i));
                }
            }
        });
        updateLists();
    }

    /**
     * The job-type label and combo form the top row; the card panel spans both columns below and
     * takes all extra space; the refresh button sits at the bottom. Each card is added under the
     * same string as its combo item, so the combo handlers can show a card by the selected item.
     */
    private void initComponents() {
        JLabel jobTypeLabel = new JLabel();
        jobTypeComboBox = new JComboBox();
        byTypeCardPanel = new JPanel();
        byObjectsPanel = new JPanel();
        JPanel jPanel3 = new JPanel();
        JLabel jLabel1 = new JLabel();
        viewComboBox = new JComboBox();
        viewCardPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTreePanel = new JPanel();
        jPanel4 = new JPanel();
        JScrollPane jScrollPane2 = new JScrollPane();
        byObjectsTable = new JTable();
        JPanel jPanel6 = new JPanel();
        filterJMXDomainCheckBox = new JCheckBox();
        jmxDomainComboBox = new JComboBox();
        byClassesPanel = new JPanel();
        JPanel jPanel7 = new JPanel();
        JLabel jLabel2 = new JLabel();
        jmxDomainTextField = new JTextField();
        JPanel jPanel9 = new JPanel();
        JScrollPane jScrollPane3 = new JScrollPane();
        byClassesTable = new JTable();
        refreshButton = new JButton();

        setLayout(new GridBagLayout());

        setName("Job type");
        jobTypeLabel.setText("Type of monitor job");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(jobTypeLabel, gridBagConstraints1);

        jobTypeComboBox.setModel(new DefaultComboBoxModel(
            new String[] { "byObjects", "byClasses" }));
        jobTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jobTypeComboBoxActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
        add(jobTypeComboBox, gridBagConstraints2);

        byTypeCardPanel.setLayout(new CardLayout());
        byObjectsPanel.setLayout(new BorderLayout());
        byObjectsPanel.setBorder(new CompoundBorder(null, new CompoundBorder(new TitledBorder("byObjects"), new EmptyBorder(new Insets(5, 5, 5, 5)))));
        jLabel1.setText("View");
        jPanel3.add(jLabel1);

        // These item strings double as the card names used when adding to viewCardPanel below.
        viewComboBox.setModel(new DefaultComboBoxModel(
            new String[] { "hierarchic", "flat" }));
        viewComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewComboBoxActionPerformed(evt);
            }
        });
        jPanel3.add(viewComboBox);
        byObjectsPanel.add(jPanel3, "North");
        viewCardPanel.setLayout(new CardLayout());
        jTreePanel.setLayout(new BorderLayout());

        jScrollPane1.setViewportView(jTreePanel);

        viewCardPanel.add(jScrollPane1, "hierarchic");

        jPanel4.setLayout(new BorderLayout());

        byObjectsTable.setModel(byObjectsTableModel);
        jScrollPane2.setViewportView(byObjectsTable);

        jPanel4.add(jScrollPane2, "Center");

        // 0 is FlowLayout.LEFT, so the checkbox and domain combo line up on the left.
        jPanel6.setLayout(new FlowLayout(0));

        filterJMXDomainCheckBox.setText("filter JMX domain");
        filterJMXDomainCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterJMXDomainCheckBoxActionPerformed(evt);
            }
        });
        jPanel6.add(filterJMXDomainCheckBox);

        // Stays disabled until the filter checkbox is ticked.
        jmxDomainComboBox.setEnabled(false);
        jmxDomainComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmxDomainComboBoxActionPerformed(evt);
            }
        });
        jPanel6.add(jmxDomainComboBox);

        jPanel4.add(jPanel6, "North");

        viewCardPanel.add(jPanel4, "flat");

        byObjectsPanel.add(viewCardPanel, "Center");

        byTypeCardPanel.add(byObjectsPanel, "byObjects");
        byClassesPanel.setLayout(new BorderLayout());
        byClassesPanel.setBorder(new CompoundBorder(null, new CompoundBorder(new TitledBorder("byClasses"), new EmptyBorder(new Insets(5, 5, 5, 5)))));
        jPanel7.setLayout(new FlowLayout(0));
        jLabel2.setText("JMX domain pattern");
        jPanel7.add(jLabel2);
        jmxDomainTextField.setColumns(20);
        jPanel7.add(jmxDomainTextField);
        byClassesPanel.add(jPanel7, "North");
        jPanel9.setLayout(new BorderLayout());
        byClassesTable.setModel(byClassesTableModel);
        jScrollPane3.setViewportView(byClassesTable);
        jPanel9.add(jScrollPane3, "Center");
        byClassesPanel.add(jPanel9, "Center");
        byTypeCardPanel.add(byClassesPanel, "byClasses");

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(10, 0, 0, 0);
        add(byTypeCardPanel, gridBagConstraints3);

        refreshButton.setText("Refresh list");
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(10, 0, 0, 0);
        add(refreshButton, gridBagConstraints4);

    }


    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
        updateLists();
    }

    /**
     * Brings forward the card whose name equals the selected item, "byObjects" or "byClasses".
     */
    private void jobTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        String selectedItem = (String)jobTypeComboBox.getSelectedItem();
        ((CardLayout)byTypeCardPanel.getLayout()).show(byTypeCardPanel,
            selectedItem);
    }

    private void jmxDomainComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        updateByObjectsFilteredList();
    }

    /**
     * The domain combo is usable only while filtering, and the table is rebuilt either way.
     */
    private void filterJMXDomainCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        jmxDomainComboBox.setEnabled(filterJMXDomainCheckBox.isSelected());
        updateByObjectsFilteredList();
    }

    private void viewComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        ((CardLayout)viewCardPanel.getLayout()).show(viewCardPanel,
            (String)viewComboBox.getSelectedItem());
    }

    /**
     * Gets the information about the action/tasks the panel is about.
     * @return The information about the action/tasks the panel is about.
     */
    public String getActionInfo() {
        return actionInfo;
    }

    /**
     * Does the required sanity checks for value-type information.
     * @return true if the contained information is ok, false otherwise.
     */
    public boolean isInformationFilledIn() {
        // Only the visible mode is checked: the tree's selection in hierarchic view, the table
        // rows in flat view, or the class rows plus the pattern in byClasses. If both class checks
        // fail, the pattern message replaces the first, so one dialog is shown.
        String message = null;
        if (jobTypeComboBox.getSelectedIndex() == 0) {
            if (viewComboBox.getSelectedIndex() == 0) {
                if (cibTree.getSelectionCount() == 0)
                    message = "Please select at least one ObjectName from the tree.";
            } else {
                if (byObjectsTable.getSelectedRowCount() == 0)
                    message = "Please select at least one ObjectName from the list.";
            }
        } else {
            if (byClassesTable.getSelectedRowCount() == 0)
                message = "Please select at least one java class from the list.";
            String pattern = jmxDomainTextField.getText();
            // An empty field becomes "*:*", the pattern that matches every domain and key.
            if (pattern.length() == 0)
                pattern = "*:*";
            try {
                // The parsed pattern is stored even when no class row is selected.
                domainPattern = new ObjectName(pattern);
            } catch(Exception e) {
                message = "The domain pattern is a malformed ObjectName.";
            }

        }
        if (message != null) {
            JOptionPane.showMessageDialog(this, message, "Error",
            JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Resets all fields of the panel.
     */
    public void reset() {
        // Selecting index 0 in each combo goes through their action listeners, bringing back the
        // byObjects and hierarchic cards before the lists are reloaded.
        jobTypeComboBox.setSelectedIndex(0);
        viewComboBox.setSelectedIndex(0);
        updateLists();
    }

    /**
     * Get the domain pattern defined in the byClasses tab.
     * @return the domain pattern defined in the byClasses tab.
     * Returns null if isInformationFilledIn hasn't been invoked yet
     * with byClasses selected.
     */
    public ObjectName getDomainPattern() {
        return domainPattern;
    }

    /**
     * Gets the selected value type.
     * @return BY_OBJECTS if byObjects tab is selected, BY_CLASSES otherwise.
     */
    public int getSelectedValueType() {
        if (jobTypeComboBox.getSelectedIndex() == 0)
            return BY_OBJECTS;
        else
            return BY_CLASSES;
    }

    /**
     * Gets the list of ObjectNames selected in the tab byObjects list /tree.
     * @return The selected ObjectNames.
     */
    public ObjectName[] getSelectedObjectNames() {
        // Taken from the tree in both views; flat-table selections reach the tree through the
        // table's selection listener.
        return cibTree.getSelectedObjectNames();
    }

    /**
     * Gets the list of class names selected in the tab byClasses list.
     * @return The list of class names selected in the tab byClasses list.
     */
    public String[] getSelectedClassNames() {
        // Reads column 0 of each selected row, in the order getSelectedRows returns; no selection
        // gives an empty array.
        int[] selRows = byClassesTable.getSelectedRows();
        String[] classNames = new String[selRows.length];
        for (int i = 0; i < selRows.length; i++) {
            classNames[i] = (String)byClassesTable.getValueAt(selRows[i], 0);
        }
        return classNames;
    }

    /**
     * Called by the CIB tree to notify the ValueTypePanel an ObjectName
     * has been selected (or deselected) in the tree.
     * @param objectName The ObjectName selected/deselected.
     * @param selected true if ObjectName has been selected, false otherwise.
     */
    public void setObjectNameSelected(ObjectName objectName, boolean selected) {
        // ObjectNames hidden by the domain filter are ignored, and so is any change to their class
        // row.
        int index = byObjectsFilteredList.indexOf(objectName);
        if (index == -1) return;
        ListSelectionModel selModel = byObjectsTable.getSelectionModel();
        // Without this, changing the table selection below would fire the listener and call back
        // into the tree.
        ignoreEvent = true;
        if (selected) {
            selModel.addSelectionInterval(index, index);
            // Only the first class, in HashMap order, whose list holds the name has its row added;
            // the loop then stops.
            Iterator it = classesObjectNames.keySet().iterator();
            String className;
            ArrayList list;
            while(it.hasNext()) {
                className = (String)it.next();
                list = (ArrayList)classesObjectNames.get(className);
                if (list.contains(objectName)) {
                    int classIndex = byClassesList.indexOf(className);
                    byClassesTable.getSelectionModel()
                    .addSelectionInterval(classIndex, classIndex);
                    break;
                }
            }
        } else {
            selModel.removeSelectionInterval(index, index);
            // Finds the class whose ObjectName list holds the name just deselected.
            Iterator it = classesObjectNames.keySet().iterator();
            String className = null;
            ArrayList list = null;
            while(it.hasNext()) {
                className = (String)it.next();
                list = (ArrayList)classesObjectNames.get(className);
                if (list.contains(objectName)) {
                    break;
                }
            }
            // The class row stays selected only while another ObjectName of that class is still
            // selected in the table. Example: class C has names A and B, both selected;
            // deselecting A keeps C because B is selected; deselecting B as well clears C. A name
            // outside the filtered list gives index -1, which isSelectedIndex reports as not
            // selected.
            boolean enable = false;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (selModel.isSelectedIndex(byObjectsFilteredList.indexOf(list.
                    get(i)))) {
                    enable = true;
                    break;
                }
            }
            if (!enable) {
                int classIndex = byClassesList.indexOf(className);
                byClassesTable.getSelectionModel()
                .removeSelectionInterval(classIndex, classIndex);
            }
        }
        ignoreEvent = false;
    }

    /*
     * Get the list of ObjectNames and of class names which satisfy the filters.
     */
    private void updateLists() {
        // Table and tree updates made during the rebuild are kept from firing the selection
        // listener until the end.
        ignoreEvent = true;
        byObjectsList.clear();
        byClassesList.clear();
        classesObjectNames.clear();
        jmxDomainComboBox.removeAllItems();
        // Domains already added to the combo, so each appears once, in first-seen order.
        ArrayList tmp = new ArrayList();
        /// Get the classes.
        try {
            ObservableObjectClassIterator classesIterator =
                PerformanceConsole.proxy.getObservableObjectClasses();
            // Each getNext call returns up to 100 entries; an empty array ends the loop.
            String classes[] = classesIterator.getNext(100);
            while (classes.length > 0) {
                for (int i = 0; i < classes.length; i++) {
                    byClassesList.add(classes[i]);
                    // Get the ObjetNames for each class.
                    ObservableObjectIterator objectNamesIterator =
                        PerformanceConsole.proxy.getObservableObjects(
                            classes[i], new ObjectName("*:*"));
                    // Every class is queried with "*:*", so all of its ObjectNames are listed
                    // whatever the domain.
                    ObjectName[] objectNames = objectNamesIterator.getNext(100);
                    ArrayList objectNamesList = new ArrayList();
                    while (objectNames.length > 0) {
                        for (int j = 0; j < objectNames.length; j++) {
                            byObjectsList.add(objectNames[j]);
                            objectNamesList.add(objectNames[j]);
                            /// Compile the list of JMX domains.
                            String domain = objectNames[j].getDomain();
                            if (!tmp.contains(domain)) {
                                jmxDomainComboBox.addItem(domain);
                                tmp.add(domain);
                            }
                        }
                        objectNames = objectNamesIterator.getNext(100);
                    }
                    // The map entry is written only after all of a class's names are fetched. An
                    // exception partway through leaves that class in byClassesList with no entry
                    // here.
                    classesObjectNames.put(classes[i], objectNamesList);
                }
                classes = classesIterator.getNext(100);
            }
        } catch (Exception e) {
            // Whatever was gathered before the exception is kept, and the rebuild below still runs
            // on it.
            System.err.println("ERROR: " + e.getMessage());
            e.printStackTrace();
            JOptionPane.showMessageDialog(this,
                "The lists of classes and ObjectNames may be incomplete: " + e.getMessage(),
                "Error", JOptionPane.ERROR_MESSAGE);
        }
        updateByObjectsFilteredList();
        byClassesTableModel.fireTableDataChanged();
        // The tree gets every ObjectName, whatever the flat table's domain filter.
        ObjectName[] array = new ObjectName[byObjectsList.size()];
        array = (ObjectName[])byObjectsList.toArray(array);
        cibTree.update(array);
        ignoreEvent = false;
    }

    private void updateByObjectsFilteredList() {
        // Domains are compared as exact strings. With an empty combo the selected item is null,
        // nothing matches, and the table is empty.
        if (filterJMXDomainCheckBox.isSelected()) {
            byObjectsFilteredList.clear();
            String domain = (String)jmxDomainComboBox.getSelectedItem();
            for (int i = 0; i < byObjectsList.size(); i++) {
                ObjectName objectName = (ObjectName)byObjectsList.get(i);
                if (objectName.getDomain().equals(domain))
                    byObjectsFilteredList.add(objectName);
            }
        } else {
            // Replaces the field with a new shallow copy, which the table model sees because it
            // reads the field on each call.
            byObjectsFilteredList = (ArrayList)byObjectsList.clone();
        }
        // updateLists calls this with ignoreEvent already true and the combo handlers call it with
        // it false. Restoring the saved value rather than clearing it keeps updateLists'
        // suppression until its own end, and selection events the table raises during the refresh
        // are not sent to the tree.
        boolean wasIgnoring = ignoreEvent;
        ignoreEvent = true;
        byObjectsTableModel.fireTableDataChanged();
        ignoreEvent = wasIgnoring;
    }

    private JScrollPane jScrollPane1;
    private JComboBox viewComboBox;
    private JPanel jTreePanel;
    private JComboBox jobTypeComboBox;
    private JButton refreshButton;
    private JCheckBox filterJMXDomainCheckBox;
    private JComboBox jmxDomainComboBox;
    private JTextField jmxDomainTextField;
    private JPanel viewCardPanel;
    private JPanel byObjectsPanel;
    private JPanel byClassesPanel;
    private JPanel byTypeCardPanel;
    private JTable byObjectsTable;
    private JTable byClassesTable;
    private JPanel jPanel4;

    /**
     * One-column view of byObjectsFilteredList that reads the field on every call, so the list can
     * be replaced without a new model.
     */
    private class ByObjectsTableModel extends AbstractTableModel {
        public int getColumnCount() {
            return 1;
        }

        public String getColumnName(int columnIndex) {
            return "ObjectNames";
        }

        public int getRowCount() {
            return byObjectsFilteredList.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return (ObjectName)byObjectsFilteredList.get(rowIndex);
        }

    }


    /**
     * One-column view of byClassesList; the row index is the list index, which
     * getSelectedClassNames and setObjectNameSelected depend on.
     */
    private class ByClassesTableModel extends AbstractTableModel {
        public int getColumnCount() {
            return 1;
        }

        public String getColumnName(int columnIndex) {
            return "Java class names";
        }

        public int getRowCount() {
            return byClassesList.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return (String)byClassesList.get(rowIndex);
        }

    }
}
