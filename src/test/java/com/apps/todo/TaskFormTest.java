/*
 * Exercises TaskAddActivity, the task form, together with MainActivity: adding, editing, moving
 * repeating tasks and completing them through the list's checkbox. A form is opened either from
 * the intent MainActivity starts or by editForm with a Task in the CurrentTask extra. Each test
 * then checks the stored tasks in the database, the alarms scheduled through AlarmManager as found
 * by alarmAt, and the group a task lands in. tomorrowAt builds exact times so they compare equal
 * to saved dates.
 */
package com.apps.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.RingtoneType;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TaskStatusType;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.Utility;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class TaskFormTest extends AppTest {

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Matches a scheduled alarm on both its exact trigger time in milliseconds and the id of the
     * Task serialised into its PendingIntent under Constants.Task. Every scheduled alarm is read
     * this way, so each is expected to carry that extra.
     */
    private static boolean alarmAt(Date date, int taskId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Task task = (Task) shadowOf(alarm.operation).getSavedIntent().getSerializableExtra(Constants.Task);
            if (alarm.getTriggerAtMs() == date.getTime() && task.getId() == taskId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Seconds and milliseconds are zeroed so the result equals a saved date to the millisecond.
     * For example, tomorrowAt(10, 30) is tomorrow at 10:30:00.000 in the default time zone.
     */
    private static Calendar tomorrowAt(int hour, int minute) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, 1);
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    @Test
    public void addedTaskIsStoredScheduledAndListedInItsGroup() {
        // Main is paused and stopped after the click, as when another activity covers it, and the
        // form is built from the intent main started.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        main.imgBtnNewCompleteTasks.performClick();
        app.pause().stop();
        ActivityController<TaskAddActivity> formApp = Robolectric.buildActivity(TaskAddActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TaskAddActivity form = formApp.get();

        EditText date = (EditText) form.findViewById(R.id.editTxtDate);
        EditText time = (EditText) form.findViewById(R.id.editTxtTime);
        // Defaults of a new task: today's date, a time whose minutes are a multiple of 5, Medium
        // priority, duration 1 with the unit toggle checked, no repeat and the Notification
        // ringtone. The minutes are the characters at index 3 and 4 of a text such as 09:15 AM.
        assertEquals(Utility.getTodaysDateString(null), date.getText().toString());
        assertEquals(0, Integer.parseInt(time.getText().toString().substring(3, 5)) % 5);
        assertTrue(((RadioButton) form.findViewById(R.id.radioMedium)).isChecked());
        assertEquals("1", ((EditText) form.findViewById(R.id.editTxtDurationNo)).getText().toString());
        assertTrue(((ToggleButton) form.findViewById(R.id.togglebuttonDuration)).isChecked());
        assertEquals("None", ((Spinner) form.findViewById(R.id.repeatlist)).getSelectedItem());
        assertEquals("Notification", ((Spinner) form.findViewById(R.id.ringtonesList)).getSelectedItem());

        ((EditText) form.findViewById(R.id.editTxtToDoTitle)).setText("Pay rent");
        ((EditText) form.findViewById(R.id.editTxtToDo)).setText("Before noon");
        // The date picker is moved to tomorrow and confirmed, and the time field is cleared before
        // the time picker opens.
        Calendar when = tomorrowAt(10, 30);
        form.findViewById(R.id.imgBtnCalendar).performClick();
        idle();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) form.findViewById(R.id.editTxtTime)).setText("");
        form.findViewById(R.id.imgBtnTime).performClick();
        idle();
        // The activity is recreated while the time picker is showing, and the picker found
        // afterwards is answered. form is fetched again, so the fields read and the saved date
        // show whether the picked 10:30 reached the new instance.
        formApp.recreate();
        idle();
        form = formApp.get();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 30);
        timePicker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((RadioButton) form.findViewById(R.id.radioHigh)).performClick();
        ((SeekBar) form.findViewById(R.id.skbarduration)).setProgress(3);
        ((Spinner) form.findViewById(R.id.repeatlist)).setSelection(2);
        ((Spinner) form.findViewById(R.id.ringtonesList)).setSelection(1);
        // With these inputs the save must give High priority and 3 hours, since the unit toggle
        // stayed checked. Repeat position 2 gives Weekly and ringtone position 1 gives Alarm.
        idle();
        form.findViewById(R.id.imgBtnSave).performClick();

        assertTrue(form.isFinishing());
        List<Task> tasks = db().getAllTasks(true);
        assertEquals(1, tasks.size());
        Task saved = tasks.get(0);
        assertEquals("Pay rent", saved.getTitle());
        assertEquals("Before noon", saved.getContent());
        assertEquals(when.getTime(), saved.getDate());
        assertEquals(Priority.High, saved.getPriority());
        assertEquals(3, saved.getEstimatedTime().getNumber());
        assertEquals(TimeType.Hour, saved.getEstimatedTime().getTimeType());
        assertEquals(ReminderType.Weekly, saved.getRepeat());
        assertEquals(RingtoneType.Alarm, saved.getRingtone());
        // Saving must schedule an alarm at exactly tomorrow 10:30 for the saved task's id.
        assertTrue(alarmAt(when.getTime(), saved.getId()));

        // After main is restarted and resumed, the new task appears under Tomorrow.
        app.restart().start().resume();
        assertEquals(List.of("Pay rent"), groups(main).get("Tomorrow"));
    }

    @Test
    public void tappedRowOpensTheFormAndSaveUpdatesIt() {
        Task stored = task("Water plants", tomorrowAt(8, 0).getTime(), Priority.Low, 20, TimeType.Minute, ReminderType.None);
        MainActivity main = startApp();
        // Tapping the row starts the form with the stored task, which shows its title, the
        // duration 20 and Low priority.
        row(main, "Water plants").performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        ActivityController<TaskAddActivity> formApp = Robolectric.buildActivity(TaskAddActivity.class, edit).setup();
        TaskAddActivity form = formApp.get();
        EditText title = (EditText) form.findViewById(R.id.editTxtToDoTitle);
        assertEquals("Water plants", title.getText().toString());
        assertEquals("20", ((EditText) form.findViewById(R.id.editTxtDurationNo)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.radioLow)).isChecked());

        title.setText("Water all plants");
        // Pausing, stopping and restarting the form keeps the edited title.
        formApp.pause().stop().restart().start().resume();
        assertEquals("Water all plants", title.getText().toString());
        ((EditText) form.findViewById(R.id.editTxtTime)).setText("09:15 AM");
        form.findViewById(R.id.imgBtnSave).performClick();

        // Saving updates the stored task rather than adding one: the id is the same, the title is
        // new, the Minute unit is kept, and the alarm moves to 09:15 on the unchanged date.
        Task saved = db().getAllTasks(true).get(0);
        assertEquals(stored.getId(), saved.getId());
        assertEquals("Water all plants", saved.getTitle());
        assertEquals(TimeType.Minute, saved.getEstimatedTime().getTimeType());
        assertTrue(alarmAt(tomorrowAt(9, 15).getTime(), stored.getId()));

        // Toggling the unit off and on again leaves the number at 20, so switching units does not
        // convert the value.
        TaskAddActivity move = editForm(task("Move house", tomorrowAt(8, 0).getTime(), Priority.Low, 20, TimeType.Hour, ReminderType.None));
        ToggleButton unit = (ToggleButton) move.findViewById(R.id.togglebuttonDuration);
        unit.performClick();
        unit.performClick();
        assertEquals("20", ((EditText) move.findViewById(R.id.editTxtDurationNo)).getText().toString());
    }

    /**
     * Opens the form directly with the task in the CurrentTask extra, without going through the
     * list.
     */
    private TaskAddActivity editForm(Task task) {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), TaskAddActivity.class);
        edit.putExtra(Constants.CurrentTask, task);
        return open(TaskAddActivity.class, edit);
    }

    @Test
    public void repeatingTaskKeepsAnEditThatLeavesItsDate() {
        // Changing only the title and priority of a Daily task saves without a question. The form
        // finishes, one task remains and it keeps its Daily repeat.
        Task stored = task("Stand-up", tomorrowAt(9, 0).getTime(), Priority.Medium, 15, TimeType.Minute, ReminderType.Daily);
        TaskAddActivity form = editForm(stored);
        ((EditText) form.findViewById(R.id.editTxtToDoTitle)).setText("Team stand-up");
        ((RadioButton) form.findViewById(R.id.radioHigh)).performClick();
        form.findViewById(R.id.imgBtnSave).performClick();

        assertTrue(form.isFinishing());
        List<Task> tasks = db().getAllTasks(true);
        assertEquals(1, tasks.size());
        assertEquals("Team stand-up", tasks.get(0).getTitle());
        assertEquals(Priority.High, tasks.get(0).getPriority());
        assertEquals(ReminderType.Daily, tasks.get(0).getRepeat());
    }

    @Test
    public void movedRepeatingTaskMovesTheSeriesOrSplitsIt() {
        // Moving a Weekly task's time asks RepeatConfirmationMessage. The positive answer moves
        // the whole series, leaving one Weekly task at tomorrow 19:00.
        Task series = task("Gym", tomorrowAt(7, 0).getTime(), Priority.Medium, 1, TimeType.Hour, ReminderType.Weekly);
        TaskAddActivity form = editForm(series);
        ((EditText) form.findViewById(R.id.editTxtTime)).setText("07:00 PM");
        form.findViewById(R.id.imgBtnSave).performClick();
        assertEquals(Constants.RepeatConfirmationMessage, dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        List<Task> tasks = db().getAllTasks(true);
        assertEquals(1, tasks.size());
        assertEquals(tomorrowAt(19, 0).getTime(), tasks.get(0).getDate());
        assertEquals(ReminderType.Weekly, tasks.get(0).getRepeat());

        // The negative answer splits the series. The edited task keeps its id, moves to 20:00 and
        // stops repeating, while a new Weekly copy starts at the next weekly date after its
        // previous 19:00 time and gets its own alarm.
        form = editForm(tasks.get(0));
        ((EditText) form.findViewById(R.id.editTxtTime)).setText("08:00 PM");
        form.findViewById(R.id.imgBtnSave).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        tasks = db().getAllTasks(true);
        assertEquals(2, tasks.size());
        // The two tasks are told apart by id, so their order in getAllTasks does not matter.
        Task edited = tasks.get(0).getId() == series.getId() ? tasks.get(0) : tasks.get(1);
        Task copy = edited == tasks.get(0) ? tasks.get(1) : tasks.get(0);
        assertEquals(tomorrowAt(20, 0).getTime(), edited.getDate());
        assertEquals(ReminderType.None, edited.getRepeat());
        assertEquals(Utility.getNextRepeatedDate(tomorrowAt(19, 0).getTime(), ReminderType.Weekly), copy.getDate());
        assertEquals(ReminderType.Weekly, copy.getRepeat());
        assertTrue(alarmAt(copy.getDate(), copy.getId()));
    }

    @Test
    public void checkboxCompletesAndReopensAndSchedulesTheNextOccurrence() {
        // Ticking a Daily task completes it and adds the next occurrence. The test expects two
        // stored tasks: the first Completed, the second Created at the next daily date with its
        // own alarm, and the title listed under Completed.
        Date first = tomorrowAt(9, 0).getTime();
        task("Take pills", first, Priority.High, 5, TimeType.Minute, ReminderType.Daily);
        MainActivity main = startApp();
        // The checkbox is the first child of the TableRow that holds the title view.
        CheckBox done = (CheckBox) ((TableRow) row(main, "Take pills").getParent()).getChildAt(0);
        done.performClick();

        List<Task> tasks = db().getAllTasks(true);
        assertEquals(2, tasks.size());
        assertEquals(TaskStatusType.Completed, tasks.get(0).getTaskStatusType());
        // Here getAllTasks(false) leaves out the completed task, returning 1 where
        // getAllTasks(true) returns 2.
        assertEquals(1, db().getAllTasks(false).size());
        assertEquals(2, db().getAllTasks(true).size());
        Task next = tasks.get(1);
        assertEquals(TaskStatusType.Created, next.getTaskStatusType());
        assertEquals(Utility.getNextRepeatedDate(first, ReminderType.Daily), next.getDate());
        assertTrue(alarmAt(next.getDate(), next.getId()));
        assertEquals(List.of("Take pills"), groups(main).get("Completed"));

        // The checked checkbox is searched for again among all TableRows under innerpart.
        // Unticking it sets the first task back to Created.
        done = (CheckBox) ((TableRow) views(main.findViewById(R.id.innerpart), TableRow.class).stream()
                .filter(r -> ((TableRow) r).getChildAt(0) instanceof CheckBox && ((CheckBox) ((TableRow) r).getChildAt(0)).isChecked())
                .findFirst().get()).getChildAt(0);
        done.performClick();
        assertEquals(TaskStatusType.Created, db().getAllTasks(true).get(0).getTaskStatusType());
    }
}
