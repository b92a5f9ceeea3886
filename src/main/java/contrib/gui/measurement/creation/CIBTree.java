package contrib.gui.measurement.creation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.management.ObjectName;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of the observable ObjectNames, ordered by the CIB hierarchy: JMX domain, then product,
 * application and service, then the object itself. A CIB name such as
 * "m:type=CIBProduct.CIBApplication.CIBService,name=S,CIBProduct=P,CIBApplication=A" sits at
 * m / CIBProduct P / CIBApplication A / CIBService S. Other names sit directly under their domain.
 * Only nodes that hold an ObjectName count as selected; a (de)selection of one is passed on to
 * the ValueTypePanel.
 */
public class CIBTree extends JTree {

    private ValueTypePanel valueTypePanel = null;

    private DefaultMutableTreeNode root = new DefaultMutableTreeNode("CIB");

    /** Node of each ObjectName in the tree. */
    private HashMap nodes = new HashMap();

    /** True while update rebuilds the tree, so that the lost selection is not passed on. */
    private boolean updating = false;

    public CIBTree(ValueTypePanel valueTypePanel) {
        this();
        this.valueTypePanel = valueTypePanel;
    }

    /**
     * For subclasses that pass the (de)selections to another panel through
     * objectNameSelected.
     */
    protected CIBTree() {
        setModel(new DefaultTreeModel(root));
        setRootVisible(false);
        setShowsRootHandles(true);
        getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                if (updating)
                    return;
                TreePath[] paths = e.getPaths();
                for (int i = 0; i < paths.length; i++) {
                    Object userObject =
                        ((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject();
                    if (userObject instanceof Entry)
                        objectNameSelected(((Entry)userObject).objectName, e.isAddedPath(paths[i]));
                }
            }
        });
    }

    /**
     * Called for each ObjectName the user (or setObjectNameSelected) selects or deselects.
     */
    protected void objectNameSelected(ObjectName objectName, boolean selected) {
        valueTypePanel.setObjectNameSelected(objectName, selected);
    }

    /**
     * Replaces the content of the tree. The array may hold the same ObjectName several times.
     * @param objectNames the ObjectNames to show.
     */
    public void update(ObjectName[] objectNames) {
        updating = true;
        clearSelection();
        root.removeAllChildren();
        nodes.clear();
        for (int i = 0; i < objectNames.length; i++) {
            if (nodes.containsKey(objectNames[i]))
                continue;
            String[] path = getPath(objectNames[i]);
            DefaultMutableTreeNode node = root;
            for (int j = 0; j < path.length; j++)
                node = getChild(node, path[j]);
            node.setUserObject(new Entry(path[path.length - 1], objectNames[i]));
            nodes.put(objectNames[i], node);
        }
        ((DefaultTreeModel)getModel()).reload();
        for (int row = 0; row < getRowCount(); row++)
            expandRow(row);
        updating = false;
    }

    /**
     * Selects or deselects the node of an ObjectName. Names that are not in the tree are ignored.
     */
    public void setObjectNameSelected(ObjectName objectName, boolean selected) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.get(objectName);
        if (node == null)
            return;
        TreePath path = new TreePath(node.getPath());
        if (selected && !isPathSelected(path))
            addSelectionPath(path);
        else if (!selected && isPathSelected(path))
            removeSelectionPath(path);
    }

    /**
     * @return the number of selected ObjectNames; selected folders do not count.
     */
    public int getSelectionCount() {
        return getSelectedObjectNames().length;
    }

    /**
     * @return the selected ObjectNames.
     */
    public ObjectName[] getSelectedObjectNames() {
        ArrayList list = new ArrayList();
        TreePath[] paths = getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++) {
            Object userObject =
                ((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject();
            if (userObject instanceof Entry)
                list.add(((Entry)userObject).objectName);
        }
        return (ObjectName[])list.toArray(new ObjectName[list.size()]);
    }

    /**
     * Labels of the nodes from the domain down to the object.
     */
    private static String[] getPath(ObjectName objectName) {
        String type = objectName.getKeyProperty("type");
        String name = objectName.getKeyProperty("name");
        ArrayList path = new ArrayList();
        path.add(objectName.getDomain());
        if (type != null && name != null && type.startsWith("CIB")) {
            String[] kinds = type.split("\\.");
            for (int i = 0; i < kinds.length - 1; i++) {
                String value = objectName.getKeyProperty(kinds[i]);
                if (value == null)
                    break;
                path.add(kinds[i] + " " + value);
            }
            path.add(kinds[kinds.length - 1] + " " + name);
        } else {
            path.add(objectName.getKeyPropertyListString());
        }
        return (String[])path.toArray(new String[path.size()]);
    }

    /**
     * Gets the child of node with the given label, creating it when missing.
     */
    private static DefaultMutableTreeNode getChild(DefaultMutableTreeNode node, String label) {
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
            if (child.getUserObject().toString().equals(label))
                return child;
        }
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(label);
        node.add(child);
        return child;
    }

    /**
     * User object of a node that stands for an ObjectName; its label is shown in the tree.
     */
    private static class Entry {
        private String label;
        private ObjectName objectName;

        Entry(String label, ObjectName objectName) {
            this.label = label;
            this.objectName = objectName;
        }

        public String toString() {
            return label;
        }
    }
}
