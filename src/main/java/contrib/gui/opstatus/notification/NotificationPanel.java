/*
 * A Swing panel that collects JMX notifications pushed through the console's shared session proxy
 * and lists them in a table. It can narrow the list to one monitored job, and it opens a dialog
 * that shows a chosen notification's XML payload both raw and broken into labelled fields. Each
 * incoming notification is appended to a full list and, when it passes the current job filter, to
 * a second list that the table model reads row for row. The job filter is a combo box filled from
 * a monitor query, plus a name-to-key map; a notification matches when its source key has the same
 * primary key as the selected job's key. The constructor builds the components before it reads the
 * table model and fills the combo box, because both later steps use fields that initComponents
 * assigns.
 */
package contrib.gui.opstatus.notification;

import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorKey;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValueIterator;
import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;

import contrib.gui.opstatus.OperationalStatusConsole;
import contrib.gui.opstatus.SessionProxy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.management.Notification;
import javax.management.NotificationListener;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * One object is both the notification listener and the view: handleNotification feeds the lists
 * that the inner table model reads, and the filter controls decide which of them is shown.
 */
public class NotificationPanel
	extends JPanel
	implements NotificationListener {

	/**
	 * When true, updateReportViewer prints to standard output how many monitored-object elements
	 * it is about to add.
	 */
	private boolean DEBUG = false;

	/**
	 * Set while updateJobFilterList rebuilds the combo box, so the action events fired by
	 * removeAllItems and each addItem do not each trigger updateFilteredList.
	 */
	private boolean noEvent = false;
	/**
	 * Maps each job name shown in the combo box to the monitor key read with it; for duplicate
	 * names the key read last wins, since put replaces the earlier entry.
	 */
	private HashMap jobKeyFilter = new HashMap();
	/**
	 * Every notification received, in arrival order, whatever the filter; updateFilteredList
	 * rebuilds the visible rows from it.
	 */
	private ArrayList notificationList = new ArrayList();
	/**
	 * Rows currently shown: the table model reads row i from index i here, and
	 * showButtonActionPerformed relies on the same index mapping.
	 */
	private ArrayList notificationFilteredList = new ArrayList();

	/**
	 * Kept with its concrete type so the filter code can fire change events; it is taken from the
	 * table after initComponents has installed it.
	 */
	private NotificationTableModel notificationTableModel = null;

	/** Creates new form NotificationPanel */
	public NotificationPanel() {
		// Registration goes through the shared static proxy; any failure ends the whole JVM with
		// status 1 instead of leaving a panel that receives nothing.
		try {
			OperationalStatusConsole.proxy.addNotificationListener(this);
		} catch (Exception e) {
			System.err.println(
				"An error occured while registering for notification. Exiting.");
			System.exit(1);
		}

		// Add a shutdown hook to stop notification listening cleanly.
		Runtime.getRuntime().addShutdownHook(
			new Thread(
				new NotificationPanel.ShutdownHook(
					OperationalStatusConsole.proxy,
					(NotificationListener) this)));

		// Components must exist before the model is read and before updateJobFilterList runs,
		// since both use fields assigned here; calling them earlier would dereference null.
		initComponents();

		notificationTableModel =
			(NotificationTableModel) notificationTable.getModel();

		// Initialize combobox with the list of active jobs.
		updateJobFilterList();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		// A fresh constraints object is created before most adds, so that settings such as insets
		// from one cell do not carry over to the next.
		java.awt.GridBagConstraints gridBagConstraints1;

		reportViewer = new JDialog();
		jTabbedPane1 = new JTabbedPane();
		jScrollPane3 = new JScrollPane();
		jPanel4 = new JPanel();
		jLabel5 = new JLabel();
		jPanel7 = new JPanel();
		jPanel11 = new JPanel();
		jLabel15 = new JLabel();
		jLabel18 = new JLabel();
		jPanel12 = new JPanel();
		eventTypeLabel = new JLabel();
		timestampLabel = new JLabel();
		jLabel24 = new JLabel();
		jPanel8 = new JPanel();
		jPanel13 = new JPanel();
		jLabel25 = new JLabel();
		jLabel26 = new JLabel();
		jLabel27 = new JLabel();
		jLabel28 = new JLabel();
		jPanel14 = new JPanel();
		applicationDNLabel = new JLabel();
		entityPrimaryKeyLabel = new JLabel();
		entityTypeLabel = new JLabel();
		entityNameLabel = new JLabel();
		jLabel38 = new JLabel();
		jLabel39 = new JLabel();
		jPanel9 = new JPanel();
		jPanel15 = new JPanel();
		jLabel44 = new JLabel();
		jLabel45 = new JLabel();
		jLabel46 = new JLabel();
		jLabel47 = new JLabel();
		jLabel48 = new JLabel();
		jPanel16 = new JPanel();
		ownerLabel = new JLabel();
		specificationLabel = new JLabel();
		technologyLabel = new JLabel();
		typeLabel = new JLabel();
		versionLabel = new JLabel();
		jLabel54 = new JLabel();
		jPanel10 = new JPanel();
		cardPanel = new JPanel();
		dataEventPanel = new JPanel();
		dataAvailableEventPanel = new JPanel();
		jPanel17 = new JPanel();
		jLabel56 = new JLabel();
		jLabel57 = new JLabel();
		jPanel18 = new JPanel();
		urlLabel = new JLabel();
		expirationDateLabel = new JLabel();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jScrollPane1 = new JScrollPane();
		sourceTextArea = new JTextArea();
		jPanel6 = new JPanel();
		closeButton = new JButton();
		filterPanel = new JPanel();
		jPanel3 = new JPanel();
		filterCheckBox = new JCheckBox();
		filterComboBox = new JComboBox();
		refreshPanel = new JPanel();
		refreshButton = new JButton();
		notificationsPanel = new JPanel();
		jScrollPane2 = new JScrollPane();
		notificationTable = new JTable();
		jPanel5 = new JPanel();
		showButton = new JButton();

		// The dialog is built once and reused: showButtonActionPerformed refills its labels and
		// text area for each notification and only toggles its visibility.
		reportViewer.setTitle("Report viewer");
		reportViewer.setSize(400, 300);
		// jPanel4 is the Graphic tab's content; each child gets gridx 0 and the default relative
		// gridy, so they stack in a single column in the order they are added.
		jPanel4.setLayout(new java.awt.GridBagLayout());

		jPanel4.setBackground(new Color(153, 153, 255));
		jPanel4.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
		jLabel5.setText("Header");
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;

		gridBagConstraints1.weightx = 1.0;
		jPanel4.add(jLabel5, gridBagConstraints1);

		jPanel7.setLayout(new java.awt.BorderLayout());

		jPanel7.setBackground(new Color(255, 255, 255));
		jPanel7.setOpaque(false);
		// Caption column of the header block; its row count of 2 must match the value column
		// jPanel12 so each caption lines up with its value label.
		jPanel11.setLayout(new java.awt.GridLayout(2, 1, 1, 1));

		jPanel11.setBorder(new EmptyBorder(new Insets(0, 0, 0, 1)));
		jLabel15.setBackground(new Color(255, 255, 255));
		jLabel15.setText("Event type");
		jLabel15.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel15.setMaximumSize(new Dimension(200, 18));
		jLabel15.setMinimumSize(new Dimension(200, 18));
		jLabel15.setPreferredSize(new Dimension(150, 18));
		jLabel15.setOpaque(true);
		jPanel11.add(jLabel15);

		jLabel18.setBackground(new Color(255, 255, 255));
		jLabel18.setText("Timestamp");
		jLabel18.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel18.setOpaque(true);
		jPanel11.add(jLabel18);

		// Captions sit WEST at their preferred width while the value labels added to CENTER take
		// the remaining width.
		jPanel7.add(jPanel11, java.awt.BorderLayout.WEST);

		jPanel12.setLayout(new java.awt.GridLayout(2, 1, 1, 1));

		eventTypeLabel.setBackground(new Color(255, 255, 255));
		eventTypeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		eventTypeLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		eventTypeLabel.setOpaque(true);
		jPanel12.add(eventTypeLabel);

		timestampLabel.setBackground(new Color(255, 255, 255));
		timestampLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		timestampLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		timestampLabel.setOpaque(true);
		jPanel12.add(timestampLabel);

		jPanel7.add(jPanel12, java.awt.BorderLayout.CENTER);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;

		gridBagConstraints1.weightx = 1.0;
		jPanel4.add(jPanel7, gridBagConstraints1);

		jLabel24.setBackground(new Color(204, 204, 255));
		jLabel24.setText("Header");
		jLabel24.setBorder(new EmptyBorder(new Insets(4, 4, 0, 4)));
		jLabel24.setOpaque(true);
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;

		gridBagConstraints1.weightx = 1.0;

		// From this header on, section labels and their blocks get a 10-pixel left inset; the
		// first Header label and the Report label do not.
		gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jLabel24, gridBagConstraints1);

		jPanel8.setLayout(new java.awt.BorderLayout());

		jPanel8.setBackground(new Color(255, 255, 255));
		jPanel8.setBorder(
			new LineBorder(new java.awt.Color(204, 204, 255), 2));
		jPanel8.setOpaque(false);
		// Four rows here and four in jPanel14 keep the application DN, primary key, entity type
		// and entity name captions aligned with the values updateReportViewer writes.
		jPanel13.setLayout(new java.awt.GridLayout(4, 1, 1, 1));

		jPanel13.setBorder(new EmptyBorder(new Insets(0, 0, 0, 1)));
		jLabel25.setBackground(new Color(255, 255, 255));
		jLabel25.setText("Application DN");
		jLabel25.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel25.setPreferredSize(new Dimension(140, 18));
		jLabel25.setOpaque(true);
		jPanel13.add(jLabel25);

		jLabel26.setBackground(new Color(255, 255, 255));
		jLabel26.setText("Entity primary key");
		jLabel26.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel26.setOpaque(true);
		jPanel13.add(jLabel26);

		jLabel27.setBackground(new Color(255, 255, 255));
		jLabel27.setText("Entity type");
		jLabel27.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel27.setOpaque(true);
		jPanel13.add(jLabel27);

		jLabel28.setBackground(new Color(255, 255, 255));
		jLabel28.setText("Entity name");
		jLabel28.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel28.setOpaque(true);
		jPanel13.add(jLabel28);

		jPanel8.add(jPanel13, java.awt.BorderLayout.WEST);

		jPanel14.setLayout(new java.awt.GridLayout(4, 1, 1, 1));

		applicationDNLabel.setBackground(new Color(255, 255, 255));
		applicationDNLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		applicationDNLabel.setBorder(
			new EmptyBorder(new Insets(0, 10, 0, 10)));
		applicationDNLabel.setOpaque(true);
		applicationDNLabel.setHorizontalTextPosition(
			javax.swing.SwingConstants.LEADING);
		jPanel14.add(applicationDNLabel);

		entityPrimaryKeyLabel.setBackground(new Color(255, 255, 255));
		entityPrimaryKeyLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		entityPrimaryKeyLabel.setBorder(
			new EmptyBorder(new Insets(0, 10, 0, 10)));
		entityPrimaryKeyLabel.setOpaque(true);
		jPanel14.add(entityPrimaryKeyLabel);

		entityTypeLabel.setBackground(new Color(255, 255, 255));
		entityTypeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		entityTypeLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		entityTypeLabel.setOpaque(true);
		jPanel14.add(entityTypeLabel);

		entityNameLabel.setBackground(new Color(255, 255, 255));
		entityNameLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		entityNameLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		entityNameLabel.setOpaque(true);
		jPanel14.add(entityNameLabel);

		jPanel8.add(jPanel14, java.awt.BorderLayout.CENTER);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;

		gridBagConstraints1.weightx = 1.0;

		gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jPanel8, gridBagConstraints1);

		jLabel38.setText("Report");
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;

		gridBagConstraints1.weightx = 1.0;
		jPanel4.add(jLabel38, gridBagConstraints1);

		jLabel39.setBackground(new Color(204, 204, 255));
		jLabel39.setText("Format");
		jLabel39.setBorder(new EmptyBorder(new Insets(4, 4, 0, 4)));
		jLabel39.setOpaque(true);
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;

		gridBagConstraints1.weightx = 1.0;

		gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jLabel39, gridBagConstraints1);

		jPanel9.setLayout(new java.awt.BorderLayout());

		jPanel9.setBackground(new Color(255, 255, 255));
		jPanel9.setBorder(
			new LineBorder(new java.awt.Color(204, 204, 255), 2));
		jPanel9.setOpaque(false);
		// Five rows, matching jPanel16, for owner, specification, technology, type and version.
		jPanel15.setLayout(new java.awt.GridLayout(5, 1, 1, 1));

		jPanel15.setBorder(new EmptyBorder(new Insets(0, 0, 0, 1)));
		jLabel44.setBackground(new Color(255, 255, 255));
		jLabel44.setText("Owner");
		jLabel44.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel44.setPreferredSize(new Dimension(140, 18));
		jLabel44.setOpaque(true);
		jPanel15.add(jLabel44);

		jLabel45.setBackground(new Color(255, 255, 255));
		jLabel45.setText("Specification");
		jLabel45.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel45.setOpaque(true);
		jPanel15.add(jLabel45);

		jLabel46.setBackground(new Color(255, 255, 255));
		jLabel46.setText("Technology");
		jLabel46.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel46.setOpaque(true);
		jPanel15.add(jLabel46);

		jLabel47.setBackground(new Color(255, 255, 255));
		jLabel47.setText("Type");
		jLabel47.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel47.setOpaque(true);
		jPanel15.add(jLabel47);

		jLabel48.setBackground(new Color(255, 255, 255));
		jLabel48.setText("Version");
		jLabel48.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel48.setOpaque(true);
		jPanel15.add(jLabel48);

		jPanel9.add(jPanel15, java.awt.BorderLayout.WEST);

		jPanel16.setLayout(new java.awt.GridLayout(5, 1, 1, 1));

		ownerLabel.setBackground(new Color(255, 255, 255));
		ownerLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		ownerLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		ownerLabel.setOpaque(true);
		jPanel16.add(ownerLabel);

		specificationLabel.setBackground(new Color(255, 255, 255));
		specificationLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		specificationLabel.setBorder(
			new EmptyBorder(new Insets(0, 10, 0, 10)));
		specificationLabel.setOpaque(true);
		jPanel16.add(specificationLabel);

		technologyLabel.setBackground(new Color(255, 255, 255));
		technologyLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		technologyLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		technologyLabel.setOpaque(true);
		jPanel16.add(technologyLabel);

		typeLabel.setBackground(new Color(255, 255, 255));
		typeLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		typeLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		typeLabel.setOpaque(true);
		jPanel16.add(typeLabel);

		versionLabel.setBackground(new Color(255, 255, 255));
		versionLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		versionLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		versionLabel.setOpaque(true);
		jPanel16.add(versionLabel);

		jPanel9.add(jPanel16, java.awt.BorderLayout.CENTER);

		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;

		gridBagConstraints1.weightx = 1.0;

		gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jPanel9, gridBagConstraints1);

		jLabel54.setBackground(new Color(204, 204, 255));
		jLabel54.setText("Sample");
		jLabel54.setBorder(new EmptyBorder(new Insets(4, 4, 0, 4)));
		jLabel54.setOpaque(true);
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;

		gridBagConstraints1.weightx = 1.0;

		gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
		jPanel4.add(jLabel54, gridBagConstraints1);

		jPanel10.setLayout(new java.awt.GridBagLayout());

		jPanel10.setBackground(new Color(204, 204, 255));
		jPanel10.setBorder(
			new LineBorder(new java.awt.Color(204, 204, 255), 2));
		// Card layout with two alternative bodies for the Sample section; the card names passed to
		// add must match the strings updateReportViewer passes to show.
		cardPanel.setLayout(new java.awt.CardLayout());

		cardPanel.setOpaque(false);
		// Vertical box: the MonitoredObjectPanel instances added for a data event stack top to
		// bottom in document order.
		dataEventPanel.setLayout(
			new BoxLayout(dataEventPanel, BoxLayout.Y_AXIS));

		dataEventPanel.setOpaque(false);
		cardPanel.add(dataEventPanel, "dataEventCard");

		dataAvailableEventPanel.setLayout(new java.awt.BorderLayout());

		dataAvailableEventPanel.setOpaque(false);
		// Two rows, matching jPanel18, for the URL and the expiration date.
		jPanel17.setLayout(new java.awt.GridLayout(2, 1, 1, 1));

		jPanel17.setBorder(new EmptyBorder(new Insets(0, 0, 0, 1)));
		jLabel56.setBackground(new Color(255, 255, 255));
		jLabel56.setText("URL");
		jLabel56.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel56.setMaximumSize(new Dimension(200, 18));
		jLabel56.setMinimumSize(new Dimension(200, 18));
		jLabel56.setPreferredSize(new Dimension(140, 18));
		jLabel56.setOpaque(true);
		jPanel17.add(jLabel56);

		jLabel57.setBackground(new Color(255, 255, 255));
		jLabel57.setText("Expiration date");
		jLabel57.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		jLabel57.setOpaque(true);
		jPanel17.add(jLabel57);

		dataAvailableEventPanel.add(jPanel17, java.awt.BorderLayout.WEST);

		jPanel18.setLayout(new java.awt.GridLayout(2, 1, 1, 1));

		urlLabel.setBackground(new Color(255, 255, 255));
		urlLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		// Placeholder text until the first data-available notification is shown;
		// updateReportViewer overwrites it.
		urlLabel.setText("jLabel1");
		urlLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		urlLabel.setOpaque(true);
		jPanel18.add(urlLabel);

		expirationDateLabel.setBackground(new Color(255, 255, 255));
		expirationDateLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		expirationDateLabel.setText("jLabel1");
		expirationDateLabel.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
		expirationDateLabel.setOpaque(true);
		jPanel18.add(expirationDateLabel);

		dataAvailableEventPanel.add(jPanel18, java.awt.BorderLayout.CENTER);

		cardPanel.add(dataAvailableEventPanel, "dataAvailableEventCard");

		java.awt.GridBagConstraints gridBagConstraintsForPanel =
			new java.awt.GridBagConstraints();

		// No fill here, so the card panel keeps its preferred size and sits at the left edge of
		// jPanel10.
		gridBagConstraintsForPanel.anchor =
			java.awt.GridBagConstraints.WEST;

		gridBagConstraintsForPanel.weightx = 1.0;

		jPanel10.add(cardPanel, gridBagConstraintsForPanel);

		java.awt.GridBagConstraints gridBagConstraintsForSamplePanel =
			new java.awt.GridBagConstraints();

		gridBagConstraintsForSamplePanel.gridx = 0;
		gridBagConstraintsForSamplePanel.fill =
			java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraintsForSamplePanel.anchor =
			java.awt.GridBagConstraints.WEST;

		gridBagConstraintsForSamplePanel.insets =
			new java.awt.Insets(0, 10, 0, 0);
		// This cell has no weight of its own but still fills horizontally; the column width comes
		// from the other rows, whose weightx is 1.0.
		jPanel4.add(jPanel10, gridBagConstraintsForSamplePanel);

		jPanel1.setBackground(new Color(153, 153, 255));
		java.awt.GridBagConstraints gridBagConstraints2 =
			new java.awt.GridBagConstraints();

		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.PAGE_END;

		gridBagConstraints2.weightx = 1.0;
		// The trailing empty panel is the only child with weighty, so it absorbs all spare height
		// and keeps the sections above pinned to the top.
		gridBagConstraints2.weighty = 1.0;
		jPanel4.add(jPanel1, gridBagConstraints2);

		jScrollPane3.setViewportView(jPanel4);

		jTabbedPane1.addTab("Graphic", jScrollPane3);

		jPanel2.setLayout(new java.awt.BorderLayout());

		// A read-only view of the raw notification user data.
		sourceTextArea.setEditable(false);
		jScrollPane1.setViewportView(sourceTextArea);

		jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

		jTabbedPane1.addTab("Source", jPanel2);

		reportViewer.getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);


		closeButton.setText("Close");
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		jPanel6.add(closeButton);

		reportViewer.getContentPane().add(jPanel6, java.awt.BorderLayout.SOUTH);

		// Main panel layout: filtering controls at the top, the notification table in the centre
		// and the Show button at the bottom.
		setLayout(new java.awt.BorderLayout());

		filterPanel.setLayout(new java.awt.BorderLayout());

		filterPanel.setBorder(
			new CompoundBorder(
				new TitledBorder("Filtering"),
				new EmptyBorder(new Insets(5, 5, 5, 5))));
		jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.X_AXIS));

		filterCheckBox.setText("show only notifications from job");
		filterCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				filterCheckBoxActionPerformed(evt);
			}
		});

		jPanel3.add(filterCheckBox);

		// The combo box and refresh button start disabled to match the unchecked filter box;
		// filterCheckBoxActionPerformed enables and disables them together.
		filterComboBox.setEnabled(false);
		filterComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				filterComboBoxActionPerformed(evt);
			}
		});

		jPanel3.add(filterComboBox);

		filterPanel.add(jPanel3, java.awt.BorderLayout.CENTER);

		refreshButton.setText("Refresh list");
		refreshButton.setHorizontalAlignment(
			javax.swing.SwingConstants.TRAILING);
		refreshButton.setEnabled(false);
		refreshButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				refreshButtonActionPerformed(evt);
			}
		});

		refreshPanel.add(refreshButton);

		filterPanel.add(refreshPanel, java.awt.BorderLayout.SOUTH);

		add(filterPanel, java.awt.BorderLayout.NORTH);

		notificationsPanel.setLayout(new java.awt.BorderLayout());

		notificationsPanel.setBorder(
			new CompoundBorder(
				new TitledBorder("Notifications"),
				new EmptyBorder(new Insets(5, 5, 5, 5))));
		// The model reads notificationFilteredList directly, and single selection means Show
		// always acts on at most one row.
		notificationTable.setModel(new NotificationTableModel());
		notificationTable.setSelectionMode(
			javax.swing.ListSelectionModel.SINGLE_SELECTION);

		jScrollPane2.setViewportView(notificationTable);

		notificationsPanel.add(jScrollPane2, java.awt.BorderLayout.CENTER);

		add(notificationsPanel, java.awt.BorderLayout.CENTER);

		jPanel5.setBorder(new EmptyBorder(new Insets(5, 0, 5, 0)));
		showButton.setText("Show");
		showButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				showButtonActionPerformed(evt);
			}
		});

		jPanel5.add(showButton);

		add(jPanel5, java.awt.BorderLayout.SOUTH);

	}

	/**
	 * Only hides the dialog; its components and last contents are kept for the next Show.
	 */
	private void closeButtonActionPerformed(
		java.awt.event.ActionEvent evt) {

		reportViewer.setVisible(false);

	}

	private void showButtonActionPerformed(
		java.awt.event.ActionEvent evt) {

		// The view row is used directly as an index into notificationFilteredList, the list the
		// model reads; -1 means nothing is selected and the button does nothing.
		int row = notificationTable.getSelectedRow();

		if (row == -1)
			return;

		Notification notification = (Notification) notificationFilteredList.get(row);

		// User data is cast to String as the XML document; it is shown unchanged in the Source tab
		// before the parsed view is filled.
		sourceTextArea.setText((String) notification.getUserData());

		updateReportViewer(notification);
		// The dialog is shown even if parsing failed, in which case the Graphic tab keeps whatever
		// labels had been set before the failure.
		reportViewer.setVisible(true);

	}

	private void filterComboBoxActionPerformed(
		java.awt.event.ActionEvent evt) {

		// Skips the rebuild while updateJobFilterList is refilling the combo box.
		if (noEvent)
			return;

		updateFilteredList();

	}

	private void refreshButtonActionPerformed(
		java.awt.event.ActionEvent evt) {

		// The job list is refreshed first, so the lookup in updateFilteredList uses the current
		// name-to-key map and selection.
		updateJobFilterList();
		updateFilteredList();

	}

	private void filterCheckBoxActionPerformed(
		java.awt.event.ActionEvent evt) {

		// The rebuild runs before the controls are toggled; isSelected already reports the new
		// checkbox state here, so the list comes out filtered or unfiltered to match it.
		refreshButtonActionPerformed(null);

		if (filterCheckBox.isSelected()) {
			filterComboBox.setEnabled(true);
			refreshButton.setEnabled(true);
		} else {
			filterComboBox.setEnabled(false);
			refreshButton.setEnabled(false);
		}

	}

	// Variables declaration
	private JLabel applicationDNLabel;
	private JPanel cardPanel;
	private JButton closeButton;
	private JPanel dataAvailableEventPanel;
	private JPanel dataEventPanel;
	private JLabel entityNameLabel;
	private JLabel entityPrimaryKeyLabel;
	private JLabel entityTypeLabel;
	private JLabel eventTypeLabel;
	private JLabel expirationDateLabel;
	private JCheckBox filterCheckBox;
	private JComboBox filterComboBox;
	private JPanel filterPanel;
	private JLabel jLabel15;
	private JLabel jLabel18;
	private JLabel jLabel24;
	private JLabel jLabel25;
	private JLabel jLabel26;
	private JLabel jLabel27;
	private JLabel jLabel28;
	private JLabel jLabel38;
	private JLabel jLabel39;
	private JLabel jLabel44;
	private JLabel jLabel45;
	private JLabel jLabel46;
	private JLabel jLabel47;
	private JLabel jLabel48;
	private JLabel jLabel5;
	private JLabel jLabel54;
	private JLabel jLabel56;
	private JLabel jLabel57;
	private JPanel jPanel1;
	private JPanel jPanel10;
	private JPanel jPanel11;
	private JPanel jPanel12;
	private JPanel jPanel13;
	private JPanel jPanel14;
	private JPanel jPanel15;
	private JPanel jPanel16;
	private JPanel jPanel17;
	private JPanel jPanel18;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JPanel jPanel9;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JTabbedPane jTabbedPane1;
	private JTable notificationTable;
	private JPanel notificationsPanel;
	private JLabel ownerLabel;
	private JButton refreshButton;
	private JPanel refreshPanel;
	private JDialog reportViewer;
	private JButton showButton;
	private JTextArea sourceTextArea;
	private JLabel specificationLabel;
	private JLabel technologyLabel;
	private JLabel timestampLabel;
	private JLabel typeLabel;
	private JLabel urlLabel;
	private JLabel versionLabel;
	// End of variables declaration

	private class NotificationTableModel extends AbstractTableModel {
		/**
		 * Column 0 shows the notification source and column 1 its timestamp.
		 */
		String[] columnNames = { "Key", "Timestamp" };

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public int getRowCount() {
			// The row count follows the filtered list, so the table shows only notifications that
			// passed the job filter.
			return notificationFilteredList.size();
		}

		public Object getValueAt(int row, int col) {
			Notification notification =
				(Notification) notificationFilteredList.get(row);
			switch (col) {
				case 0 :
					// The source is the monitor key object; the default renderer displays it
					// through its toString.
					return notification.getSource();
				case 1 :
					// A new formatter is made per call, using the JVM's default time zone: hours,
					// minutes and seconds first, then day, month and year.
					return (
						new SimpleDateFormat("HH:mm:ss dd/MM/yyyy"))
						.format(
							new Date(notification.getTimeStamp()));
				default :
					return null;
			}
		}
	}

	/**
	 * Run by the JVM at exit through the Thread created in the constructor, so that the proxy
	 * stops delivering to this panel.
	 */
	private class ShutdownHook implements Runnable {
		private SessionProxy proxy = null;
		private NotificationListener listener = null;

		public ShutdownHook(SessionProxy proxy, NotificationListener listener) {
			this.proxy = proxy;
			this.listener = listener;
		}

		public void run() {
			proxy.removeNotificationListener(listener);
		}
	}

	/**
	 * Replaces the combo box entries and the name-to-key map with the names and keys of the
	 * monitors returned by a query.
	 */
	private void updateJobFilterList() {
		
		QueryOperationalStatusMonitorValue queryValue = null;
		OperationalStatusMonitorValueIterator iterator = null;
		OperationalStatusMonitorValue[] monitorValues = null;
		
		try {
			// The query object comes from the proxy for this query type; setState restricts it to
			// monitors in state 1, and only the two named attributes are requested.
			queryValue = (QueryOperationalStatusMonitorValue) OperationalStatusConsole.proxy.makeQueryValue(QueryOperationalStatusMonitorValue.QUERY_TYPE);
			queryValue.setState(1);
			String[] attributesNamesToRetrieve =
			new String[] { "measurementName", "managedEntityKey" };

			iterator = OperationalStatusConsole.proxy.queryOperationalStatusMonitors(queryValue, attributesNamesToRetrieve);
			
			// Disable item event listening to avoid multiple update of the job filter
			noEvent = true;
			
			// The combo box and the map are cleared together, so a displayed name never maps to a
			// key from an earlier load.
			filterComboBox.removeAllItems();
			jobKeyFilter.clear();
			// Results are read in pages of up to 100, and an empty array ends the loop; for 250
			// monitors this gives pages of 100, 100 and 50, then an empty fourth page.
			monitorValues = iterator.getNextOperationalStatusMonitors(100);
			
			while (monitorValues.length > 0) {
				for (int i = 0; i < monitorValues.length; i++) {
					// The combo box holds the monitor name string, which is also the map key;
					// updateFilteredList and handleNotification look the key up by the selected
					// item.
					filterComboBox.addItem(monitorValues[i].getName());

					jobKeyFilter.put(monitorValues[i].getName(),
										monitorValues[i].getOperationalStatusMonitorKey());
				}	
				
				monitorValues = iterator.getNextOperationalStatusMonitors(100);
			}
			// Cleared only after every page is loaded, so the listener stays quiet across all
			// pages; the catch block clears it too, so a failed query does not leave combo events
			// ignored.
			noEvent = false;			
		} catch (Exception e) {
			noEvent = false;
			// The error is reported in a dialog and on stderr; the combo box may then be empty or
			// hold only the pages read before the failure.
			JOptionPane.showMessageDialog(
				this,
				"Could not update filter combobox :\n"
					+ e.getMessage()
					+ "'.",
				"Error",
				JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the notification belongs to the filtered job, meaning its source key and
	 * the job's key have equal primary keys. The source must be an OperationalStatusMonitorKey,
	 * both primary keys must be Strings and filteredKey must not be null, or a ClassCastException
	 * or NullPointerException results.
	 */
	private boolean isNotificationUnfiltered(Notification notification, OperationalStatusMonitorKey filteredKey) {
		OperationalStatusMonitorKey key = (OperationalStatusMonitorKey) notification.getSource();
		
		// Get key's primary key
		String primaryKey = (String) key.getPrimaryKey();
		
		// Get filtered key's primary key
		String filteredPrimaryKey = (String) filteredKey.getPrimaryKey();
		
		// Matching uses only the primary key strings, so two distinct key objects still match when
		// their primary keys are equal.
		return primaryKey.equals(filteredPrimaryKey);
	}

	/**
	 * Recomputes the visible rows from the full list according to the checkbox and combo box, then
	 * tells the table that all data changed.
	 */
	private void updateFilteredList() {
		notificationFilteredList.clear();
		
		if (filterCheckBox.isSelected()) {
			
			String selectedTestName = (String) filterComboBox.getSelectedItem();
			// With no job selected, the filtered list is left empty and the method returns here,
			// after fireTableDataChanged.
			if (selectedTestName == null) {
				notificationTableModel.fireTableDataChanged();
				return;
			}
			
			// Looked up by the displayed name, so the map must have been refilled together with
			// the combo box.
			OperationalStatusMonitorKey key =
				(OperationalStatusMonitorKey) jobKeyFilter.get(selectedTestName);
			
			// The scan keeps arrival order, so filtered rows appear in the same order as in the
			// full list.
			for (int i = 0; i < notificationList.size(); i++) {
				Notification unfilteredNotification = (Notification) notificationList.get(i);
				
				if (isNotificationUnfiltered(unfilteredNotification, key)) {
					notificationFilteredList.add(unfilteredNotification);
				}
			}
		}
		else {
			// The unfiltered view is a shallow copy of the full list; handleNotification later
			// appends to both lists separately, which keeps them in step.
			notificationFilteredList = (ArrayList) notificationList.clone();
		}

		notificationTableModel.fireTableDataChanged();
	}

	/**
	 * Called by the proxy for each notification; the notification is always recorded in the full
	 * list, and it gets a table row only when it passes the current filter.
	 */
	public void handleNotification(Notification notification, Object handback) {

		notificationList.add(notification);

		if (filterCheckBox.isSelected()) {
			
			String selectedTestName = (String) filterComboBox.getSelectedItem();
			// With filtering on but no job selected, the notification is stored but not shown,
			// which matches the empty result updateFilteredList gives in that case.
			if (selectedTestName == null)
				return;
			
			OperationalStatusMonitorKey key =
				(OperationalStatusMonitorKey) jobKeyFilter.get(selectedTestName);
			
			if (!isNotificationUnfiltered(notification,key)) {
				return;
			}
		}


		// Appended at the end, so the new row index is size minus one: with 3 rows shown the
		// notification becomes row 3, and the insert event covers rows 3 to 3.
		notificationFilteredList.add(notification);

		int row = notificationFilteredList.size() - 1;
		notificationTableModel.fireTableRowsInserted(row, row);
	}

	/**
	 * Parses the notification's user data as XML and fills the Graphic tab's labels. It then picks
	 * the Sample card by event type and fills that card from a second document nested in the data
	 * element.
	 */
	private void updateReportViewer(Notification notification) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Notification content comes from outside: never resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// The parser-specific feature on the next line also turns off loading an external DTD,
			// so a DOCTYPE reference is not fetched while parsing the given string.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document docFromString = builder.parse(new InputSource(new StringReader((String) notification.getUserData())));
            
			// Any event type other than OperationalStatusDataEvent is handled below as a
			// data-available event.
			String eventTypeName = getValue(docFromString, "event-type");

			boolean isDataEvent =
				eventTypeName.equals("OperationalStatusDataEvent");

			eventTypeLabel.setText(eventTypeName);
			// millis holds epoch milliseconds as text; a value that is not a long throws
			// NumberFormatException and ends the update through the catch block.
			timestampLabel.setText(
				new Date(
					Long.parseLong(
						getValue(docFromString, "millis"))).toString());

			applicationDNLabel.setText(
				getValue(docFromString, "application-dn"));
			entityPrimaryKeyLabel.setText(
				getValue(docFromString, "entity-primary-key"));
			entityTypeLabel.setText(getValue(docFromString, "entity-type"));
			entityNameLabel.setText(getValue(docFromString, "entity-name"));

			ownerLabel.setText(getValue(docFromString, "owner"));
			specificationLabel.setText(
				getValue(docFromString, "specification"));
			technologyLabel.setText(getValue(docFromString, "technology"));
			String typeName;
			// The numeric format code is mapped to a name: for example "2" gives ASCII, and any
			// value outside 0 to 3 gives UNKNOWN.
			switch (Integer.parseInt(getValue(docFromString, "type"))) {
				case 0 :
					typeName = "XML";
					break;
				case 1 :
					typeName = "ASN1";
					break;
				case 2 :
					typeName = "ASCII";
					break;
				case 3 :
					typeName = "BINARY";
					break;
				default :
					typeName = "UNKNOWN";
					break;
			}

			typeLabel.setText(typeName);
			versionLabel.setText(getValue(docFromString, "version"));

			java.awt.CardLayout cardLayout =
				(java.awt.CardLayout) cardPanel.getLayout();
			// Takes child index 1 of the first data element, which is its second child node, and
			// uses that node's text value; a payload placed as the first child, or no second child
			// at all, makes this step throw.
			Node dataNode =
				((Element) docFromString
					.getElementsByTagName("data")
					.item(0))
					.getChildNodes()
					.item(1);
			// The data payload is itself an XML document, parsed separately with the same builder
			// after its surrounding whitespace is trimmed.
			Document dataDocFromString =
				builder.parse(
					new InputSource(
						new StringReader(dataNode.getNodeValue().trim())));

			// Old monitored-object panels are removed on every call, including data-available
			// events, so panels from a previous event never remain.
			dataEventPanel.removeAll();
			if (isDataEvent) {
				cardLayout.show(cardPanel, "dataEventCard");
				NodeList nodes =
					dataDocFromString.getElementsByTagName("monitored-object");

				if (DEBUG)
					System.out.println(
						nodes.getLength() + " monitored object(s) to add.");

				java.awt.GridBagConstraints gridBagConstraints =
					new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.anchor =
					java.awt.GridBagConstraints.WEST;
				gridBagConstraints.gridheight = 1;
				gridBagConstraints.gridwidth = 1;
				gridBagConstraints.fill =
					java.awt.GridBagConstraints.HORIZONTAL;

				gridBagConstraints.weightx = 1.0;

				// One MonitoredObjectPanel is added per monitored-object element, in document
				// order; with zero elements the card stays empty.
				for (int i = 0; i < nodes.getLength(); i++) {
					Element monitoredObjectElement =
						(Element) nodes.item(i);

					dataEventPanel.add(
						new contrib
							.gui
							.opstatus
							.notification
							.MonitoredObjectPanel(
							monitoredObjectElement),
						gridBagConstraints);
				}
			} else {
				cardLayout.show(cardPanel, "dataAvailableEventCard");
				urlLabel.setText(getValue(dataDocFromString, "url"));

				Element expirationDateElement =
					(Element) dataDocFromString
						.getElementsByTagName("expiration-date")
						.item(
						0);

				// The format attribute is used as a SimpleDateFormat pattern for the element's
				// text, so pattern and text must agree, or a ParseException ends the update.
				String format =
					expirationDateElement.getAttribute("format").trim();

				String dateString =
					expirationDateElement
						.getFirstChild()
						.getNodeValue()
						.trim();

				Date expirationDate =
					(new SimpleDateFormat(format)).parse(dateString);

				// Shown with Date.toString, not in the document's own format.
				expirationDateLabel.setText(expirationDate.toString());
			}

		} catch (Exception e) {
			// Any failure, from parsing to a missing tag, is only printed; labels set before the
			// failure keep their new values, and later ones keep the previous notification's
			// values.
			System.err.println("Parsing error : " + e);
		}

	}

	/**
	 * Returns the trimmed text of the first child of the first element with this tag anywhere in
	 * the document; a missing tag or an empty element throws NullPointerException, which reaches
	 * the catch block in updateReportViewer.
	 */
	private String getValue(Document docFromString, String tagName) {
		return docFromString
			.getElementsByTagName(tagName)
			.item(0)
			.getFirstChild()
			.getNodeValue()
			.trim();
	}
}
