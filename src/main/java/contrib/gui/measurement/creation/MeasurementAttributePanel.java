/*
 * Wizard step that lists the measurement attributes shared by every Java class selected in the
 * ValueTypePanel. Each time the panel is shown, it fetches the attributes through
 * PerformanceConsole.proxy, so the proxy must be set before the wizard is displayed. The table
 * model reads the attributes list directly, and table row i is attributes.get(i).
 * getSelectedPerformanceAttributeDescriptors maps the selected rows back to descriptors. An empty
 * result stands for all attributes.
 */
package contrib.gui.measurement.creation;

import com.sun.management.oss.pm.measurement.PerformanceAttributeDescriptor;

import contrib.gui.measurement.PerformanceConsole;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * Third wizard step: the measurement attributes common to the java classes chosen in step 2.
 * The list is read from the session each time the step is shown. Selecting none means all.
 */
public class MeasurementAttributePanel extends JPanel implements PanelStepper {

    /**
     * Indexed by the descriptor's type code. getValueAt only uses indexes 1 to 12, so index 0 is
     * never shown.
     */
    private static String[] TYPE_NAMES = { "", "BigDecimal", "BigInteger", "Boolean", "Byte",
        "Character", "Double", "Float", "Integer", "Long", "Short", "String", "CompositeData" };

    private String actionInfo = "Select the attributes to measure (none selected means all)";

    private ValueTypePanel valueTypePanel = null;

    /** attributes common to the selected classes */
    private ArrayList attributes = new ArrayList();

    /**
     * The model reads the attributes list directly, so every change to that list must be followed
     * by fireTableDataChanged.
     */
    private AttributeTableModel attributeTableModel = new AttributeTableModel();

    private JTable attributeTable;

    public MeasurementAttributePanel(ValueTypePanel valueTypePanel) {
        this.valueTypePanel = valueTypePanel;
        initComponents();
        // Step 2 has no selection while the wizard is built, so the list is loaded when shown.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                // The list is rebuilt on every show, so going back and changing the classes in
                // step 2 gives a fresh intersection here.
                updateList();
            }
        });
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        setName("Measurement attributes");
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.setBorder(new CompoundBorder(new TitledBorder("Common attributes"),
            new EmptyBorder(5, 5, 5, 5)));
        attributeTable = new JTable(attributeTableModel);
        tablePanel.add(new JScrollPane(attributeTable), BorderLayout.CENTER);
        tablePanel.add(new JLabel("No selection means all attributes."), BorderLayout.SOUTH);
        add(tablePanel, BorderLayout.CENTER);
    }

    /**
     * Reads the attributes of each selected class and keeps those whose name all classes share.
     */
    private void updateList() {
        // Cleared first so that attributes of a previous class selection do not remain. With no
        // selected class, the list stays empty.
        attributes.clear();
        String[] classNames = valueTypePanel.getSelectedClassNames();
        try {
            for (int i = 0; i < classNames.length; i++) {
                PerformanceAttributeDescriptor[] descriptors =
                    PerformanceConsole.proxy.getObservableAttributes(classNames[i]);
                // A null answer counts as no attributes, which empties the intersection.
                if (descriptors == null)
                    descriptors = new PerformanceAttributeDescriptor[0];
                // The first class seeds the list in its own order; later classes can only remove
                // entries.
                if (i == 0) {
                    for (int j = 0; j < descriptors.length; j++)
                        attributes.add(descriptors[j]);
                    continue;
                }
                // The loop walks backwards so that remove(k) does not shift entries it has not
                // visited yet. For example, [A,B,C] against a class with [C,A] removes B and
                // leaves [A,C]. The match is by name only, so the kept descriptor is the first
                // class's one.
                for (int k = attributes.size() - 1; k >= 0; k--) {
                    String name = ((PerformanceAttributeDescriptor)attributes.get(k)).getName();
                    boolean found = false;
                    for (int j = 0; j < descriptors.length && !found; j++)
                        found = descriptors[j].getName().equals(name);
                    if (!found)
                        attributes.remove(k);
                }
            }
        } catch (Exception e) {
            // On failure the list is emptied rather than left as a partial intersection.
            attributes.clear();
            JOptionPane.showMessageDialog(this, "Could not retrieve the observable attributes :\n"
                + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
        // This runs after an error too, so the table always matches the list. A full data change
        // also clears the table's selection.
        attributeTableModel.fireTableDataChanged();
    }

    public String getActionInfo() {
        return actionInfo;
    }

    /**
     * Any selection is valid, an empty one included.
     */
    public boolean isInformationFilledIn() {
        // Always true, so the wizard can move on even when no row is selected.
        return true;
    }

    public void reset() {
        // Only empties the list and does not query; the next show refills it.
        attributes.clear();
        attributeTableModel.fireTableDataChanged();
    }

    /**
     * @return the selected attributes; an empty array when none is selected.
     */
    public PerformanceAttributeDescriptor[] getSelectedPerformanceAttributeDescriptors() {
        // No sorter is set, so the view row indexes equal the indexes into attributes.
        int[] rows = attributeTable.getSelectedRows();
        PerformanceAttributeDescriptor[] selected = new PerformanceAttributeDescriptor[rows.length];
        for (int i = 0; i < rows.length; i++)
            selected[i] = (PerformanceAttributeDescriptor)attributes.get(rows[i]);
        return selected;
    }

    private class AttributeTableModel extends AbstractTableModel {
        private String[] columns = { "Name", "Type", "Collection method", "Array" };

        public int getColumnCount() {
            return columns.length;
        }

        public String getColumnName(int col) {
            return columns[col];
        }

        public int getRowCount() {
            return attributes.size();
        }

        public Object getValueAt(int row, int col) {
            PerformanceAttributeDescriptor descriptor =
                (PerformanceAttributeDescriptor)attributes.get(row);
            switch (col) {
            case 0:
                return descriptor.getName();
            case 1:
                int type = descriptor.getType();
                // For example, type 8 is shown as "Integer", while type 0 or 13 is shown as the
                // number itself.
                return (type > 0 && type < TYPE_NAMES.length) ? TYPE_NAMES[type] : "" + type;
            case 2:
                return descriptor.getCollectionMethod();
            default:
                return Boolean.valueOf(descriptor.isArray());
            }
        }

        public Class getColumnClass(int col) {
            // The Array column reports Boolean, so JTable draws the values from getValueAt as
            // check boxes.
            return col == 3 ? Boolean.class : String.class;
        }
    }
}
