/*
 * Builds the wizard's schedule step, checks what the user typed and copies it into a Schedule. The
 * constructor builds the widgets and then calls reset, so the step starts on the default schedule
 * with every weekday checked and the constrained panel turned off. Both isInformationFilledIn and
 * setSchedule read the same text fields through parseDate and parseSlots. setSchedule parses them
 * again and relies on isInformationFilledIn having accepted them first. A ParseException that
 * still reaches setSchedule is rethrown as an IllegalStateException.
 */
package contrib.gui.measurement.creation;

import com.sun.management.oss.pm.util.DailySchedule;
import com.sun.management.oss.pm.util.Schedule;
import com.sun.management.oss.pm.util.WeeklySchedule;

import contrib.gui.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Last wizard step: a default schedule (the job always runs) or a constrained one made of a
 * start and a stop time, the active weekdays and daily start/stop slots. The checks are those the
 * sessions apply on creation.
 */
public class SchedulePanel extends JPanel implements PanelStepper {

    /** Values returned by getScheduleType. */
    public static final int DEFAULT_SCHEDULE = 0;
    public static final int CONSTRAINED_SCHEDULE = 1;

    /**
     * parseDate parses with this pattern and the hint label shows it, so changing it changes both
     * what is accepted and what the user is told.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * The order matters: setSchedule maps checkbox index 0 to Monday and so on up to index 6 for
     * Sunday.
     */
    private static final String[] DAYS =
        { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

    private String actionInfo = "Choose the schedule of the job";

    private JRadioButton defaultRadioButton;
    private JRadioButton constrainedRadioButton;
    private JPanel constrainedPanel;
    private JTextField startTextField;
    private JTextField stopTextField;
    /**
     * Index i is the checkbox labelled DAYS[i].
     */
    private JCheckBox[] dayCheckBoxes = new JCheckBox[7];
    private JTextField dailyTextField;

    public SchedulePanel() {
        initComponents();
        reset();
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        setName("Schedule");

        ButtonGroup group = new ButtonGroup();
        defaultRadioButton = new JRadioButton("default (always run)");
        constrainedRadioButton = new JRadioButton("constrained");
        group.add(defaultRadioButton);
        group.add(constrainedRadioButton);
        // Both radio buttons share this listener. It passes constrainedPanel and the constrained
        // button's state to Util.setComponentEnabled, so it gets the same call whichever button
        // was clicked.
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Util.setComponentEnabled(constrainedPanel, constrainedRadioButton.isSelected());
            }
        };
        defaultRadioButton.addActionListener(listener);
        constrainedRadioButton.addActionListener(listener);

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(defaultRadioButton, c);
        add(constrainedRadioButton, c);

        constrainedPanel = new JPanel(new GridBagLayout());
        constrainedPanel.setBorder(new CompoundBorder(new TitledBorder("Constrained schedule"),
            new EmptyBorder(new Insets(5, 5, 5, 5))));
        startTextField = new JTextField(14);
        stopTextField = new JTextField(14);
        dailyTextField = new JTextField(20);
        // A 2x4 grid has eight cells for the seven days, so the last cell stays empty.
        JPanel weekPanel = new JPanel(new GridLayout(2, 4));
        for (int i = 0; i < 7; i++) {
            dayCheckBoxes[i] = new JCheckBox(DAYS[i]);
            weekPanel.add(dayCheckBoxes[i]);
        }
        addRow(0, "Start", startTextField);
        addRow(1, "Stop", stopTextField);
        addRow(2, "Weekdays", weekPanel);
        addRow(3, "Daily slots", dailyTextField);
        GridBagConstraints note = new GridBagConstraints();
        note.gridy = 4;
        note.gridwidth = 2;
        note.anchor = GridBagConstraints.WEST;
        note.insets = new Insets(5, 0, 0, 0);
        constrainedPanel.add(new JLabel("Dates: " + DATE_FORMAT + " (empty: now / never)."
            + " Slots: HH:mm-HH:mm, ..."), note);
        // The top inset is set only after both radio buttons were added, so only the constrained
        // panel and the filler below it get the 10-pixel gap. GridBagLayout copies constraints on
        // add, which is why reusing c is harmless.
        c.insets = new Insets(10, 0, 0, 0);
        add(constrainedPanel, c);
        // Keeps the rows at the top of the step.
        c.weighty = 1.0;
        add(new JPanel(), c);
    }

    /**
     * Puts the label in column 0 and the field in column 1, and only the field stretches. The
     * label's constraints object is changed and reused for the field, which works because the
     * layout keeps its own copy.
     */
    private void addRow(int row, String label, javax.swing.JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 0, 2, 5);
        constrainedPanel.add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        constrainedPanel.add(field, c);
    }

    public String getActionInfo() {
        return actionInfo;
    }

    /**
     * A constrained schedule needs a start that is not past, a stop not before the start, and
     * daily slots that each start before they stop and follow one another without touching.
     */
    public boolean isInformationFilledIn() {
        // The default schedule skips every check, whatever is left in the disabled fields.
        if (getScheduleType() == DEFAULT_SCHEDULE)
            return true;
        String message = null;
        try {
            // All three fields are parsed before any comparison, so a parse error in any field
            // wins over a range error.
            Calendar now = Calendar.getInstance();
            Calendar start = parseDate(startTextField.getText());
            Calendar stop = parseDate(stopTextField.getText());
            Calendar[][] slots = parseSlots(dailyTextField.getText());
            // Parsed dates have zero seconds and now does not, so a start equal to the current
            // minute already counts as past. An empty start makes the stop check compare against
            // now instead.
            if (start != null && start.before(now))
                message = "The start time is in the past.";
            else if (stop != null && stop.before(start == null ? now : start))
                message = "The stop time is before the start time.";
            // The slot loop does not run if a date message is already set, and it stops at the
            // first bad slot. Slots must be typed in time order, because each one is only compared
            // with the one before it.
            for (int i = 0; slots != null && i < slots[0].length && message == null; i++) {
                // "10:00-09:00" fails here, and so does "09:00-09:00". With "08:00-12:00,
                // 12:00-18:00" the second slot fails the next check, because 12:00 is not after
                // the previous stop at 12:00.
                if (!slots[0][i].before(slots[1][i]))
                    message = "Each daily slot must start before it stops.";
                else if (i > 0 && !slots[0][i].after(slots[1][i - 1]))
                    message = "Each daily slot must start after the previous one stops.";
            }
        } catch (ParseException e) {
            // The parser's own message tells the user which text was refused.
            message = "Incorrect value :\n" + e.getMessage();
        }
        if (message != null) {
            JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    public void reset() {
        defaultRadioButton.setSelected(true);
        startTextField.setText("");
        stopTextField.setText("");
        dailyTextField.setText("");
        // Every weekday starts checked.
        for (int i = 0; i < 7; i++)
            dayCheckBoxes[i].setSelected(true);
        Util.setComponentEnabled(constrainedPanel, false);
    }

    /**
     * @return DEFAULT_SCHEDULE or CONSTRAINED_SCHEDULE.
     */
    public int getScheduleType() {
        // The ButtonGroup keeps exactly one button selected once reset has run, so any state other
        // than constrained counts as default.
        return constrainedRadioButton.isSelected() ? CONSTRAINED_SCHEDULE : DEFAULT_SCHEDULE;
    }

    /**
     * Fills the given schedule with the constrained settings. isInformationFilledIn must have
     * accepted them.
     */
    public void setSchedule(Schedule schedule) {
        // An empty start or stop leaves the schedule's own value untouched.
        try {
            Calendar start = parseDate(startTextField.getText());
            if (start != null)
                schedule.setStartTime(start);
            Calendar stop = parseDate(stopTextField.getText());
            if (stop != null)
                schedule.setStopTime(stop);
            // A weekly schedule is always built and attached from the checkbox states, even when
            // all seven days are checked.
            WeeklySchedule weekly = schedule.makeWeeklySchedule();
            weekly.setMondayActive(dayCheckBoxes[0].isSelected());
            weekly.setTuesdayActive(dayCheckBoxes[1].isSelected());
            weekly.setWednesdayActive(dayCheckBoxes[2].isSelected());
            weekly.setThursdayActive(dayCheckBoxes[3].isSelected());
            weekly.setFridayActive(dayCheckBoxes[4].isSelected());
            weekly.setSaturdayActive(dayCheckBoxes[5].isSelected());
            weekly.setSundayActive(dayCheckBoxes[6].isSelected());
            schedule.setWeeklySchedule(weekly);
            // A daily schedule is attached only when slots were typed. Its start and stop arrays
            // line up by slot index.
            Calendar[][] slots = parseSlots(dailyTextField.getText());
            if (slots != null) {
                DailySchedule daily = schedule.makeDailySchedule();
                daily.setStartTimes(slots[0]);
                daily.setStopTimes(slots[1]);
                schedule.setDailySchedule(daily);
            }
        } catch (ParseException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** @return the date typed, or null for an empty field. */
    private static Calendar parseDate(String text) throws ParseException {
        // A field that is blank or holds only spaces gives null, which the checks read as "now"
        // for the start and "no stop" for the stop.
        if (text.trim().length() == 0)
            return null;
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        // With leniency off, out-of-range fields such as month 13 or minute 75 are refused instead
        // of rolling over into the next unit.
        format.setLenient(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(text.trim()));
        return calendar;
    }

    /**
     * Reads "HH:mm-HH:mm" slots separated by commas, as times of today.
     * @return the start times and the stop times, or null for an empty field.
     */
    private static Calendar[][] parseSlots(String text) throws ParseException {
        if (text.trim().length() == 0)
            return null;
        // String.split drops trailing empty parts, so "08:00-09:00," is accepted.
        // "08:00-09:00,,10:00-11:00" has an empty middle part, which splits to one bound and is
        // refused.
        String[] slots = text.split(",");
        // times[0] holds the starts and times[1] the stops, in the order the slots were typed.
        Calendar[][] times = new Calendar[2][slots.length];
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setLenient(false);
        for (int i = 0; i < slots.length; i++) {
            String[] bounds = slots[i].split("-");
            // There must be exactly one dash: "08:00" gives one bound and "08:00-09:00-10:00"
            // gives three, and both are refused.
            if (bounds.length != 2)
                throw new ParseException("Unparseable slot: \"" + slots[i].trim() + "\"", 0);
            for (int j = 0; j < 2; j++) {
                // The parsed time lands on the format's base date. Only its hour and minute are
                // copied into a calendar for today with seconds and milliseconds zeroed, so the
                // slots compare cleanly with one another.
                Calendar time = Calendar.getInstance();
                time.setTime(format.parse(bounds[j].trim()));
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                today.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                times[j][i] = today;
            }
        }
        return times;
    }
}
