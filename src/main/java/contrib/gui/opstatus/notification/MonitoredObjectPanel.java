package contrib.gui.opstatus.notification;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shows one monitored-object element of an OperationalStatusDataEvent report: its attributes,
 * such as its name, then the tag and text of each child element (nested elements as
 * "parent/child"), one per row; for the CIB objects these are the state attributes read.
 */
public class MonitoredObjectPanel extends JPanel {

	private int row = 0;

	public MonitoredObjectPanel(Element monitoredObjectElement) {
		setLayout(new GridBagLayout());
		setOpaque(false);
		setBorder(
			new CompoundBorder(
				new TitledBorder("Monitored object"),
				new EmptyBorder(new Insets(2, 5, 2, 5))));

		NamedNodeMap attributes = monitoredObjectElement.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++)
			addRow(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		addChildren(monitoredObjectElement, "");
	}

	/**
	 * Adds a row for each child element holding text, and walks into those holding elements.
	 */
	private void addChildren(Element element, String prefix) {
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element child = (Element) children.item(i);
			if (child.getElementsByTagName("*").getLength() > 0)
				addChildren(child, prefix + child.getTagName() + "/");
			else
				addRow(prefix + child.getTagName(), child.getTextContent().trim());
		}
	}

	private void addRow(String name, String value) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = row++;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(1, 0, 1, 10);
		add(new JLabel(name), constraints);
		constraints.gridx = 1;
		constraints.weightx = 1.0;
		JLabel valueLabel = new JLabel(value);
		valueLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		add(valueLabel, constraints);
	}
}
