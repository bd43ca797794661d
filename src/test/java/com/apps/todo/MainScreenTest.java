/*
 * Exercises the main screen as a user does: swiping a row, the select mode's toolbar actions, the
 * sort spinners and the headings they produce, and the time graph with its date pickers. Toolbar
 * buttons change role by mode, and each button's tag holds its current state as a number that the
 * tests read.
 */
package com.apps.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.Utility;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    private static int tag(View button) {
        return Integer.parseInt(button.getTag().toString());
    }

    /**
     * A down and an up at the given x, with y moving only from 10 to 12, so the horizontal change
     * toX - fromX decides the gesture; idle then runs what the listener posted.
     */
    private static void swipe(View row, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 12, 0));
        idle();
    }

    @Test
    public void leftSwipeDeletesTheTaskAfterConfirmation() {
        task("Old note", Utility.getFutureDate(3), Priority.Low, 1, TimeType.Hour, ReminderType.None);
        MainActivity main = startApp();
        // 100 to 300 moves right by 200, which TaskTouchListener ignores, so no dialog appears.
        swipe(row(main, "Old note"), 100, 300);
        assertNull(dialog());

        // 400 to 100 is a left move of 300, past the 100 pixel threshold and far above the 2 pixel
        // vertical change, so deleting asks for confirmation.
        swipe(row(main, "Old note"), 400, 100);
        assertEquals("Are you sure you want to delete (Old note) ?", dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().getAllTasks(true).isEmpty());
        assertTrue(groups(main).get("Future").isEmpty());
    }

    @Test
    public void selectModeSelectsSharesCompletesAndDeletes() throws Exception {
        task("Buy milk", Utility.getFutureDate(2), Priority.Low, 1, TimeType.Hour, ReminderType.None);
        task("Call mom", Utility.getFutureDate(3), Priority.High, 1, TimeType.Hour, ReminderType.None);
        MainActivity main = startApp();
        // Flip enters select mode, tag 2; there the three action buttons act on the selected
        // tasks, and with nothing selected each only shows a message.
        main.imgBtnFlip.performClick();
        assertEquals(2, tag(main.imgBtnFlip));

        main.imgBtnNewCompleteTasks.performClick();
        assertEquals(Constants.MinimumSelectComplete, dialogMessage());
        main.imgBtnGraphShareTasks.performClick();
        assertEquals(Constants.MinimumSelectShare, dialogMessage());
        main.imgBtnSortDeleteTasks.performClick();
        assertEquals(Constants.MinimumSelectDelete, dialogMessage());

        row(main, "Buy milk").performClick();
        assertEquals(4, tag(main.imgBtnSettingsSelectTasks));
        main.imgBtnGraphShareTasks.performClick();
        // Sharing starts a chooser; the send intent with subject and numbered list sits inside it
        // as EXTRA_INTENT and lists only the selected task.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.SharedToDoSubject, share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("1) Buy milk"));
        assertTrue(!share.getStringExtra(Intent.EXTRA_TEXT).contains("Call mom"));

        main.imgBtnNewCompleteTasks.performClick();
        assertEquals("Are you sure you want to complete (1) selected tasks?", dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        // Completing runs on a background thread; the select button's tag back at 2 marks its end.
        waitFor(() -> tag(main.imgBtnSettingsSelectTasks) == 2);
        assertEquals(List.of("Buy milk"), groups(main).get("Completed"));

        // The select button's tag goes 3, 2, then 3 again, which selects both tasks, as the delete
        // prompt's count shows.
        main.imgBtnSettingsSelectTasks.performClick();
        assertEquals(3, tag(main.imgBtnSettingsSelectTasks));
        main.imgBtnSettingsSelectTasks.performClick();
        assertEquals(2, tag(main.imgBtnSettingsSelectTasks));
        main.imgBtnSettingsSelectTasks.performClick();
        main.imgBtnSortDeleteTasks.performClick();
        assertEquals("Are you sure you want to delete (2) selected tasks?", dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> db().getAllTasks(true).isEmpty() && tag(main.imgBtnSettingsSelectTasks) == 2);
        assertTrue(db().getAllTasks(true).isEmpty());

        // Flipping back leaves select mode, and the buttons' tags return to 1.
        main.imgBtnFlip.performClick();
        assertEquals(1, tag(main.imgBtnFlip));
        assertEquals(1, tag(main.imgBtnNewCompleteTasks));
    }

    @Test
    public void sortLevelsRegroupTheListUnderMatchingHeadings() {
        task("Pay bills", Utility.getFutureDate(3), Priority.High, 3, TimeType.Hour, ReminderType.None);
        task("Read book", Utility.getFutureDate(4), Priority.Low, 5, TimeType.Hour, ReminderType.None);
        task("Walk dog", Utility.getFutureDate(2), Priority.Low, 45, TimeType.Minute, ReminderType.None);
        MainActivity main = startApp();
        // Outside select mode the same button opens the sort bar, one spinner for each of the
        // three levels.
        main.imgBtnSortDeleteTasks.performClick();
        List<View> spinners = views(main.findViewById(R.id.innerpart), Spinner.class);
        assertEquals(3, spinners.size());

        ((Spinner) spinners.get(0)).setSelection(1);
        idle();
        assertEquals(Constants.Sort.PriorityAscending, Constants.CurrentSort);
        main.imgBtnTitle.performClick();
        assertEquals(Arrays.asList("Low", "Medium", "High", "None", "Completed"), List.copyOf(groups(main).keySet()));
        assertEquals(List.of("Pay bills"), groups(main).get("High"));
        assertEquals(Constants.Sort.DurationDescending, Constants.CurrentSortLevel3);

        main.imgBtnSortDeleteTasks.performClick();
        ((Spinner) views(main.findViewById(R.id.innerpart), Spinner.class).get(0)).setSelection(2);
        idle();
        main.imgBtnTitle.performClick();
        // Item 2 sorts by duration: 3 hours falls in 2 to 4 hours, 5 hours in more than 4 hours,
        // and 45 minutes in 30 minutes to 2 hours.
        assertEquals(List.of("Pay bills"), groups(main).get("Long ( 2 Hours to 4 Hours )"));
        assertEquals(List.of("Read book"), groups(main).get("Extra Long ( More than 4 Hours )"));
        assertEquals(List.of("Walk dog"), groups(main).get("Medium ( 30 Minutes to 2 Hours )"));
    }

    private static int color(TextView cell) {
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    /**
     * The row for an hour sits at index hour + 1 of the graph's table; its first TextView is the
     * hour's label and the rest are quarter-hour cells, four per day shown, day after day.
     */
    private static List<View> hourCells(MainActivity main, int hour) {
        TableLayout graph = (TableLayout) ((LinearLayout) main.findViewById(R.id.innergraphpart)).getChildAt(0);
        return views(graph.getChildAt(hour + 1), TextView.class);
    }

    @Test
    public void graphFillsQuarterHoursOfPendingTasksAndBlockHours() {
        setting(Constants.GraphShowBlockHrsKey, "true");
        Calendar ten = Calendar.getInstance();
        ten.add(Calendar.DATE, 1);
        ten.set(Calendar.HOUR_OF_DAY, 10);
        ten.set(Calendar.MINUTE, 0);
        // The task runs from 10:00 to 10:30 tomorrow, covering the first two quarters of
        // tomorrow's 10 AM.
        task("Dentist", ten.getTime(), Priority.High, 30, TimeType.Minute, ReminderType.None);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        main.imgBtnGraphShareTasks.performClick();

        int filled = Color.parseColor(Constants.GraphBlockColor);
        int free = Color.parseColor(Constants.GraphUnblockColor);
        List<View> tenAm = hourCells(main, 10);
        assertEquals("10 AM", ((TextView) tenAm.get(0)).getText().toString());
        // 13 cells are the label plus three days of four quarters: cells 1 to 4 are today, free;
        // cells 5 and 6 are tomorrow's first two quarters, filled; 7 and 8 are free.
        assertEquals(1 + 4 * 3, tenAm.size());
        assertEquals(Arrays.asList(free, free, free, free, filled, filled, free, free),
                tenAm.subList(1, 9).stream().map(cell -> color((TextView) cell)).toList());
        // With block hours shown, 3 AM lies within them and is filled in full, while 6 AM lies
        // outside them.
        assertTrue(hourCells(main, 3).subList(1, 13).stream().allMatch(cell -> color((TextView) cell) == filled));
        assertTrue(hourCells(main, 6).subList(1, 13).stream().allMatch(cell -> color((TextView) cell) == free));

        // The first EditText of the day bar is the start date; clicking it shows a date picker,
        // and confirming tomorrow writes the date into the field and into
        // Constants.GraphStartDate.
        EditText from = (EditText) views(main.findViewById(R.id.llgrpahDayLayout), EditText.class).get(0);
        from.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(ten.get(Calendar.YEAR), ten.get(Calendar.MONTH), ten.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Utility.toGivenFormatDateStringFromUtilDate(ten.getTime()), Constants.GraphStartDate);
        tenAm = hourCells(main, 10);
        // Starting tomorrow leaves two days, so cell 1 is now tomorrow's first quarter, filled.
        assertEquals(1 + 4 * 2, tenAm.size());
        assertEquals(filled, color((TextView) tenAm.get(1)));

        main.imgBtnSettingsSelectTasks.performClick();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.llgrpahDayLayout)).getChildCount());

        main.imgBtnGraphShareTasks.performClick();
        // Opens the picker from the second EditText and then recreates the activity with it open;
        // afterwards the new activity holds no fragment tagged editTxtGraphDate.
        views(main.findViewById(R.id.llgrpahDayLayout), EditText.class).get(1).performClick();
        idle();
        app.recreate();
        idle();
        assertNull(app.get().getSupportFragmentManager().findFragmentByTag("editTxtGraphDate"));
    }
}
