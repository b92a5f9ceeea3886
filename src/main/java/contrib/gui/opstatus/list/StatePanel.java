/*
 * A Swing panel that lists the operational status monitor jobs fetched through
 * OperationalStatusConsole.proxy and lets the user mark each one to be suspended, resumed or
 * removed. updateList pulls all jobs in batches and resets every pending mark; the table model
 * reads the job list and the parallel stateToCommit array. Edits in the action column only record
 * a code per row. Nothing reaches the proxy until Commit runs each marked action and reloads the
 * list. The list also reloads each time the panel is shown and on Refresh.
 */
package contrib.gui.opstatus.list;

import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorByObjectsValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValue;
import com.sun.management.oss.pm.opstatus.OperationalStatusMonitorValueIterator;
import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;

import contrib.gui.opstatus.OperationalStatusConsole;

import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Used to view the list of existing jobs and manage them (suspend, resume, remove)
 */
public
class StatePanel extends JPanel
{

  /**
   * set it to true to show debug messages in the console
   */
  private boolean DEBUG = false;
  
  private static String ON_DUTY = "On duty";
  private static String OFF_DUTY = "Off duty";
  private static String SUSPENDED = "Suspended";
  /**
   * Table rows, one OperationalStatusMonitorValue each; updateList swaps in a whole new list
   * rather than editing this one.
   */
  private ArrayList jobs = new ArrayList();
  /**
   * Pending action per row, index-aligned with jobs: -1 none, 0 suspend, 1 resume, 2 remove. It
   * starts empty, so the table shows no rows before the first load.
   */
  private int[] stateToCommit = new int[0];
  private StateTableModel stateTableModel = null;
  private JComboBox changeStateComboBox = null;
  
  // Variables declaration
  private javax.swing.JButton commitButton;
  private javax.swing.JButton refreshButton;
  private javax.swing.JTable stateTable;

  public
  StatePanel()
  {
    initComponents(); 
    
    // The cast depends on initComponents having installed a StateTableModel first, so
    // initComponents must run before this line.
    stateTableModel = (StateTableModel)stateTable.getModel();
    
    // add the combo box comportement to the last collumn
    TableColumn actionColumn = stateTable.getColumnModel().getColumn(3);
    changeStateComboBox = new JComboBox();
    changeStateComboBox.addItem("Suspend/Resume");
    changeStateComboBox.addItem("Remove");
    changeStateComboBox.addItem("None");
    actionColumn.setCellEditor(new DefaultCellEditor(changeStateComboBox));
    // and center the state field
    DefaultTableCellRenderer centerRenderer = (DefaultTableCellRenderer)stateTable.getDefaultRenderer(new Object().getClass());
    centerRenderer.setHorizontalAlignment(JLabel.CENTER);
    
    // when the selected line change we should adapt the first comboBox field
    stateTable.getSelectionModel().addListSelectionListener(
        new ListSelectionListener()
        {
          public void
          valueChanged(ListSelectionEvent e)
          {
            // One cell was selected
            int selectedRow = stateTable.getSelectedRow();
            if (selectedRow == -1)
              return;

            // Test the current state (1 = on duty, 2 = off duty)
            int state = ((OperationalStatusMonitorValue)jobs.get(selectedRow)).getState();
            // Item 0 is the slot reserved for the suspend/resume choice, so it is replaced to
            // match the selected row: a running job (state 1 or 2) offers "Suspend", any other
            // state offers "Resume".
            changeStateComboBox.removeItemAt(0);
            if((state == 1)||(state == 2))
              changeStateComboBox.insertItemAt("Suspend",0);
            else
              changeStateComboBox.insertItemAt("Resume",0);
          }
        });
  }
 
 /**
  * This method is called from within the constructor to
  * initialize the form.
  */
 private
 void initComponents()
 {
  
  JPanel tablePanel = new javax.swing.JPanel();
  JScrollPane stateTableScrollPane = new javax.swing.JScrollPane();
  stateTable = new javax.swing.JTable();
  JPanel refreshControlPanel = new javax.swing.JPanel();
  refreshButton = new javax.swing.JButton();
  JPanel commitControlPanel = new javax.swing.JPanel();
  commitButton = new javax.swing.JButton();
  
  setLayout(new java.awt.BorderLayout());
  
	// Reloads the job list from the proxy every time the panel becomes visible, so no separate
	// initial load is needed.
	addComponentListener(new java.awt.event.ComponentAdapter()
	{
	 public
	 void componentShown(java.awt.event.ComponentEvent evt)
	 {
		StatePanel.this.update(evt);
	 }
	});
 
  tablePanel.setLayout(new java.awt.BorderLayout());
  tablePanel.setBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.TitledBorder("Job list"), new javax.swing.border.EmptyBorder(new java.awt.Insets(5,5,5,5))));
  
  // This must happen before the constructor reads the model back and casts it.
  stateTable.setModel(new StateTableModel());
  stateTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
  stateTableScrollPane.setViewportView(stateTable);
  
  tablePanel.add(stateTableScrollPane, java.awt.BorderLayout.CENTER);
  
  refreshButton.setText("Refresh list");
  refreshButton.addActionListener(new java.awt.event.ActionListener()
  {
   public
   void actionPerformed(java.awt.event.ActionEvent evt)
   {
	  refreshButtonActionPerformed(evt);
   }
  });
  
  refreshControlPanel.add(refreshButton);
  
  tablePanel.add(refreshControlPanel, java.awt.BorderLayout.SOUTH);
  
  add(tablePanel, java.awt.BorderLayout.CENTER);
  
  commitButton.setText("Commit changes");
  commitButton.addActionListener(new java.awt.event.ActionListener()
  {
   public
   void actionPerformed(java.awt.event.ActionEvent evt)
   {
	  commitButtonActionPerformed(evt);
   }
  });
  
  commitControlPanel.add(commitButton);
  
  add(commitControlPanel, java.awt.BorderLayout.SOUTH);
 }
 
 private
 void update(java.awt.event.ComponentEvent evt)
 {
	updateList();
 }
 
 
 /**
  * apply changements to all the job that need new state
  * @param evt
  */
 private
 void commitButtonActionPerformed(java.awt.event.ActionEvent evt)
 {
  // Commits in row order; rows marked -1 match no case and are skipped.
  int i = 0;
  OperationalStatusMonitorValue currentJob;

  for(i=0; i < stateToCommit.length; i++)
  {
   // The same index i addresses jobs and stateToCommit, which updateList always replaces together.
   currentJob=(OperationalStatusMonitorValue)jobs.get(i);
   String action="no set";
   try
   {
 		switch(stateToCommit[i])
		{
		 case 0:
			 action="suspend";
			 if(DEBUG)
				System.out.print("Suspending job at index "+i);
			 OperationalStatusConsole.proxy.suspendOperationalStatusMonitorByKey(currentJob.getOperationalStatusMonitorKey());
			 if(DEBUG)
				System.out.println("...done");
			 break;
		 case 1:
			 action="resume";
			 if(DEBUG)
				System.out.print("Resuming job at index "+i);
			 OperationalStatusConsole.proxy.resumeOperationalStatusMonitorByKey(currentJob.getOperationalStatusMonitorKey());
			 if(DEBUG)
				System.out.println("...done");
			 break;
		 case 2:
			 action="remove";
			 if(DEBUG)
				System.out.print("Removing job at index "+i);
			 OperationalStatusConsole.proxy.removeOperationalStatusMonitorByKey(currentJob.getOperationalStatusMonitorKey());
			 if(DEBUG)
				System.out.println("...done");
			 break;
		}
   }
   catch(Exception e)
   {
		// A failure is reported per job and the loop goes on, so the other marked jobs are still
		// committed.
		JOptionPane.showMessageDialog(this,"Could not "+action+" job with name '"+currentJob.getName()+"'.\n","Error",JOptionPane.ERROR_MESSAGE);  
   }
  }
  
  // refresh the displayed state
  updateList();
 }
 
 
 /**
  * just refresh the list of jobs and results
  */
 private
 void refreshButtonActionPerformed(java.awt.event.ActionEvent evt)
 {
  updateList();
 }
 
 
 /**
  * refresh the list of jobs and the panel
  */
 private
 void updateList()
 {
  try
  {
   QueryOperationalStatusMonitorValue jobQueryVal=(QueryOperationalStatusMonitorValue)OperationalStatusConsole.proxy.makeQueryValue(QueryOperationalStatusMonitorValue.QUERY_TYPE);
   OperationalStatusMonitorValueIterator jobQueryIter=OperationalStatusConsole.proxy.queryOperationalStatusMonitors(jobQueryVal,new String[0]);
   
   // Batch size per iterator call; batches are read until one comes back empty. For example, 230
   // jobs arrive as 100, 100, 30 and then an empty batch.
   int numOfJobsToRead = 100;
   
   // The new list is built locally so the table never sees a half-filled list while batches are
   // still arriving.
   ArrayList jobs = new ArrayList();
   OperationalStatusMonitorValue[] nextJobsVal = jobQueryIter.getNextOperationalStatusMonitors(numOfJobsToRead);
   
   // display an info message if there is nothing
   if(nextJobsVal.length == 0)
   {
		// With no jobs the dialog appears, and the code below still installs the empty list,
		// clearing the table.
		JOptionPane.showMessageDialog(this,"No jobs created at time being.\n","Refresh result",JOptionPane.INFORMATION_MESSAGE);  
	 }
	 else
   {
		while(nextJobsVal.length > 0)
		{
		 for(int i=0; i<nextJobsVal.length; i++)
		 {
		  jobs.add(nextJobsVal[i]);
		 }
		 nextJobsVal = jobQueryIter.getNextOperationalStatusMonitors(numOfJobsToRead);
		}
	 }
   
   // Every mark is reset to -1 so an action chosen for the old list cannot land on a different job
   // that now sits at the same index.
   stateToCommit = new int[jobs.size()];
   for(int i=0; i< stateToCommit.length; i++)
    stateToCommit[i]=-1;
   this.jobs = jobs;
   
   // update panel
   stateTableModel.fireTableDataChanged();
      
  }
  catch(Exception e)
  {
   // On failure this.jobs and stateToCommit are left as they were, so the table keeps showing the
   // previous data.
   JOptionPane.showMessageDialog(this,"Could refresh list of jobs : "+e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);  
  }
 }
 private
 class StateTableModel extends AbstractTableModel
 {

 	public
	StateTableModel()
	{
	 super();
	}

	public
	int getColumnCount()
	{
	 // name, value type, current state and action to commit
	 return 4;
	}
	
	public
	String getColumnName(int columnIndex)
	{
	 switch(columnIndex)
	 {
		case 0:
		 return "Name";
		case 1:
		 return "Value type";
		case 2:
		 return "Current state";
		case 3:
		 return "Action to commit";
	 }
	 return "";
	}
	
	public
	int getRowCount()
	{
	 // The row count tracks jobs, and stateToCommit always has the same length after a load.
	 return jobs.size();
	}
	
	public
	Object getValueAt(int rowIndex, int columnIndex)
	{
	 OperationalStatusMonitorValue currentJob = (OperationalStatusMonitorValue)jobs.get(rowIndex);
	 
	 switch(columnIndex)
	 {
	  case 0:
		 return currentJob.getName();
	  case 1:
		 // A job that is not by-objects is labelled "byClasses".
		 if(currentJob instanceof OperationalStatusMonitorByObjectsValue)
			return "byObjects";
		 else
			return "byClasses";
	  case 2:
		 switch(currentJob.getState())
		 {
		  case 3:
		   return SUSPENDED;
		  case 1:
		   return ON_DUTY;
		  case 2:
		   return OFF_DUTY;
		 }
		 // unknown state: falls through to the action column
	  case 3:
		 // Maps the pending code back to the label the editor wrote. Any code other than 0, 1 or
		 // 2, including the -1 reset, shows "None".
		 switch(stateToCommit[rowIndex])
		 {
		  case 0:
			 return "Suspend";
		  case 1:
			 return "Resume";
		  case 2:
			 return "Remove";
		  default:
			 return "None";
		 }
	 }
	 // Only reached for a column index outside 0 to 3.
	 return "";  
	}
	
	public
	boolean isCellEditable(int rowIndex, int columnIndex)
	{
	 // Only the action column is editable; all other columns are read-only.
	 if (columnIndex == 3)
	 {
		return true;
	 }
	 else
		return false;
	}
	 
	public
	void setValueAt(Object aValue, int row, int column)
	{
	 // aValue is the string chosen in the combo box editor. "None", and the placeholder
	 // "Suspend/Resume" if it was never replaced, both fall to the last branch and clear the mark
	 // to -1.
	 if (aValue.equals("Suspend"))
	 {
		stateToCommit[row] = 0;
	 }
	 else if (aValue.equals("Resume"))
	 {
		stateToCommit[row] = 1;
	 }
	 else if (aValue.equals("Remove"))
	 {
		stateToCommit[row] = 2;
	 }
	 else
	 {
		stateToCommit[row] = -1;
	 }
	 // Only the action cell of this row changes, so only that cell is repainted.
	 fireTableCellUpdated(row, 3);
	}
	

 }
}
