/*
 * Checks Utility's rules directly where it can: sort order and level fallbacks, heading buckets
 * for descending sorts, repeat and snooze dates, graph slots, date storage under both formats, and
 * the XML backup. Helpers write Constants' static fields, which AppTest puts back before each
 * test.
 */
package com.apps.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apps.todo.contracts.AllData;
import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.Constants.Sort;
import com.apps.todo.helpers.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class RulesTest extends AppTest {

    /**
     * A date the given number of days from today at the given hour and minute, with seconds and
     * milliseconds zeroed so it can equal a date read back from storage.
     */
    private static Date inDays(int days, int hour, int minute) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date.getTime();
    }

    /**
     * Sorts a copy of the tasks in place by the three levels it first writes into Constants and
     * returns the titles in order.
     */
    private static List<String> sorted(Sort sort, Sort level2, Sort level3, Task... tasks) {
        Constants.CurrentSort = sort;
        Constants.CurrentSortLevel2 = level2;
        Constants.CurrentSortLevel3 = level3;
        List<Task> list = new ArrayList<>(Arrays.asList(tasks));
        Utility.sortTasks(list);
        return list.stream().map(Task::getTitle).toList();
    }

    @Test
    public void sortersOrderByTheFirstLevelThenTheLowerOnes() {
        // past is 2 days back and 10 minutes long; medium is 4 days ahead, Medium, 90 minutes;
        // lowLater and highLater share a date 5 days ahead, Low for 3 hours and High for 40
        // minutes.
        Task past = task("past", inDays(-2, 9, 0), Priority.Low, 10, TimeType.Minute, ReminderType.None);
        Task lowLater = task("lowLater", inDays(5, 9, 0), Priority.Low, 3, TimeType.Hour, ReminderType.None);
        Task highLater = task("highLater", inDays(5, 9, 0), Priority.High, 40, TimeType.Minute, ReminderType.None);
        Task medium = task("medium", inDays(4, 9, 0), Priority.Medium, 90, TimeType.Minute, ReminderType.None);

        // lowLater and highLater tie on date at both date levels, so the third level,
        // PriorityDescending, puts highLater first.
        assertEquals(List.of("past", "medium", "highLater", "lowLater"),
                sorted(Sort.DateAscending, Sort.DateAscending, Sort.PriorityDescending, lowLater, past, highLater, medium));
        assertEquals(List.of("highLater", "lowLater", "medium", "past"),
                sorted(Sort.DateDescending, Sort.DateDescending, Sort.DurationAscending, lowLater, past, highLater, medium));
        // The two Low tasks tie on priority, and DateAscending puts past before lowLater.
        assertEquals(List.of("highLater", "medium", "past", "lowLater"),
                sorted(Sort.PriorityDescending, Sort.DateAscending, Sort.DurationDescending, lowLater, past, highLater, medium));
        assertEquals(List.of("highLater", "medium", "lowLater", "past"),
                sorted(Sort.PriorityDescending, Sort.DurationDescending, Sort.DateAscending, lowLater, past, highLater, medium));
        // Durations run 10, 40, 90 and 180 minutes, 3 hours counting as 180.
        assertEquals(List.of("past", "highLater", "medium", "lowLater"),
                sorted(Sort.DurationAscending, Sort.PriorityDescending, Sort.DateAscending, lowLater, past, highLater, medium));
        assertEquals(List.of("lowLater", "medium", "highLater", "past"),
                sorted(Sort.DurationDescending, Sort.DateAscending, Sort.PriorityDescending, lowLater, past, highLater, medium));
    }

    private static void assertLevels(Sort sort, Sort level2, Sort level3, Sort expected2, Sort expected3) {
        Constants.CurrentSort = sort;
        Constants.CurrentSortLevel2 = level2;
        Constants.CurrentSortLevel3 = level3;
        Utility.VerifyAndResetSortLevels();
        assertEquals(expected2, Constants.CurrentSortLevel2);
        assertEquals(expected3, Constants.CurrentSortLevel3);
    }

    @Test
    public void sortLevelsThatCannotApplyFallBackToTheDefaults() {
        // Arguments are the first, second and third levels as set, then the second and third
        // expected afterwards; the first two cases stay as given.
        assertLevels(Sort.DateAscending, Sort.DateDescending, Sort.DurationAscending, Sort.DateDescending, Sort.DurationAscending);
        assertLevels(Sort.DurationDescending, Sort.PriorityAscending, Sort.DateDescending, Sort.PriorityAscending, Sort.DateDescending);
        // A priority third level under a priority first level becomes DurationDescending.
        assertLevels(Sort.PriorityAscending, Sort.DateAscending, Sort.PriorityDescending, Sort.DateAscending, Sort.DurationDescending);
        assertLevels(Sort.DurationAscending, Sort.DurationDescending, Sort.PriorityAscending, Sort.DateAscending, Sort.PriorityDescending);
        assertLevels(Sort.DateAscending, Sort.PriorityAscending, Sort.PriorityDescending, Sort.DateAscending, Sort.PriorityDescending);
        // A null second level becomes DateAscending, and the DateAscending third level becomes
        // DurationDescending.
        assertLevels(Sort.PriorityDescending, null, Sort.DateAscending, Sort.DateAscending, Sort.DurationDescending);

        Constants.CurrentSort = null;
        Constants.PermanentSort = Sort.DurationDescending;
        Utility.VerifyAndResetSortLevels();
        assertEquals(Sort.DurationDescending, Constants.CurrentSort);
    }

    @Test
    public void descendingDateAndDurationBucketsFollowTheirBounds() {
        // One task per bucket: yesterday for 20 minutes, today at 23:58 for 45 minutes, tomorrow
        // for 3 hours and a week out for 6 hours.
        task("overdue", inDays(-1, 9, 0), Priority.Low, 20, TimeType.Minute, ReminderType.None);
        task("tonight", inDays(0, 23, 58), Priority.Low, 45, TimeType.Minute, ReminderType.None);
        task("tomorrow", inDays(1, 9, 0), Priority.Low, 3, TimeType.Hour, ReminderType.None);
        task("nextWeek", inDays(7, 9, 0), Priority.Low, 6, TimeType.Hour, ReminderType.None);
        MainActivity main = startApp();

        Constants.PermanentSort = Sort.DateDescending;
        Constants.CurrentSort = Sort.DateDescending;
        Utility.changeTitles();
        main.imgBtnTitle.performClick();
        assertEquals(List.of("nextWeek"), groups(main).get("Future"));
        assertEquals(List.of("tomorrow"), groups(main).get("Tomorrow"));
        assertEquals(List.of("tonight"), groups(main).get("Today"));
        assertEquals(List.of("overdue"), groups(main).get("Backlog"));

        // Under DurationDescending the same tasks regroup by length: 6 hours as time consuming, 3
        // hours as half day, 45 minutes as hour and 20 minutes as quick.
        Constants.CurrentSort = Sort.DurationDescending;
        Utility.changeTitles();
        main.imgBtnTitle.performClick();
        assertEquals(List.of("nextWeek"), groups(main).get(Constants.TimeConsumingText));
        assertEquals(List.of("tomorrow"), groups(main).get(Constants.HalfDayText));
        assertEquals(List.of("tonight"), groups(main).get(Constants.HourText));
        assertEquals(List.of("overdue"), groups(main).get(Constants.QuickText));
    }

    @Test
    public void repeatsAndSnoozeMoveTheDate() {
        Date monthEnd = new GregorianCalendar(2027, Calendar.JANUARY, 31, 9, 0).getTime();
        assertEquals(monthEnd, Utility.getNextRepeatedDate(monthEnd, ReminderType.None));
        assertEquals(new GregorianCalendar(2027, Calendar.FEBRUARY, 1, 9, 0).getTime(), Utility.getNextRepeatedDate(monthEnd, ReminderType.Daily));
        assertEquals(new GregorianCalendar(2027, Calendar.FEBRUARY, 7, 9, 0).getTime(), Utility.getNextRepeatedDate(monthEnd, ReminderType.Weekly));
        // Adding a month to January 31 lands on February 28, since 2027 is no leap year and
        // Calendar clamps the day.
        assertEquals(new GregorianCalendar(2027, Calendar.FEBRUARY, 28, 9, 0).getTime(), Utility.getNextRepeatedDate(monthEnd, ReminderType.Monthly));
        assertEquals(new GregorianCalendar(2028, Calendar.JANUARY, 31, 9, 0).getTime(), Utility.getNextRepeatedDate(monthEnd, ReminderType.Yearly));
        Constants.SnoozeTimeMinutes = 3;
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 31, 9, 15).getTime(), Utility.getSnoozeTime(monthEnd));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void blockHoursFillWholeHoursAndTasksFillTheirMinutes() {
        // Each blocked hour is kept as its starting minute of the day: 10 PM is 22 × 60 = 1320, 11
        // PM 1380, then past midnight 0 and 60; the range stops before 2 AM.
        Constants.GraphBlockHrs = "10 PM - 2  AM";
        Utility.setBlockingHrs();
        assertEquals(List.of(1320, 1380, 0, 60), new ArrayList<>(Constants.GraphBlockHrsList));
        Constants.GraphBlockHrs = "12 AM - 6  AM";
        Utility.setBlockingHrs();
        assertEquals(List.of(0, 60, 120, 180, 240, 300), new ArrayList<>(Constants.GraphBlockHrsList));

        // One list per minute of the day, 24 × 60 = 1440, holding the ids of tasks that occupy
        // that minute; minute 61 is taken by task 12.
        Object[] slots = new Object[1440];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new ArrayList<Integer>();
        }
        ((List<Integer>) slots[61]).add(12);
        assertFalse(Utility.isSleepTime(60));
        // The range 60 to 120 gives one flag per minute, and only minute 61, held by task 12, is
        // true.
        List<Boolean> hour = Utility.getOccupiedSlots(60, 120, slots, 12);
        assertEquals(60, hour.size());
        assertEquals(List.of(false, true, false), hour.subList(0, 3));
        assertFalse(Utility.getOccupiedSlots(60, 120, slots, 13).contains(true));
        // With block hours shown, 1 AM to 2 AM lies inside 12 AM to 6 AM and reads fully occupied
        // for any task, while 6 AM to 7 AM lies outside.
        Constants.GraphShowBlockHrs = true;
        assertTrue(Utility.getOccupiedSlots(60, 120, slots, 13).stream().allMatch(Boolean::booleanValue));
        assertFalse(Utility.getOccupiedSlots(360, 420, slots, 13).contains(true));
    }

    @Test
    public void datesSurviveTheDatabaseInBothFormats() {
        // Each date format in turn is set as GivenDateFormat; the table is emptied so get(0) reads
        // the one task added in this round.
        for (String format : List.of(Constants.UKDateFormat, Constants.USDateFormat)) {
            Constants.GivenDateFormat = format;
            db().deleteAllTasks();
            Date evening = inDays(2, 21, 35);
            task("Late call", evening, Priority.Medium, 1, TimeType.Hour, ReminderType.None);
            assertEquals(evening, db().getAllTasks(true).get(0).getDate());
            // The range query must find the 21:35 task on its own day and not on the next.
            assertEquals(1, db().getPendingTasksInRange(inDays(2, 0, 0), inDays(3, 0, 0)).size());
            assertEquals(0, db().getPendingTasksInRange(inDays(3, 0, 0), inDays(4, 0, 0)).size());
        }
    }

    @Test
    public void backupXmlRestoresTasksAndSettingsAndRefusesForeignTypes() {
        task("Plan trip", inDays(9, 8, 0), Priority.High, 4, TimeType.Hour, ReminderType.Yearly);
        // Writes the database as backup XML and reads it back; date, priority, duration unit and
        // repeat must survive.
        AllData data = Utility.getAllTasksFromXmlString(Utility.getAllDataXmlString(db()));
        Task restored = data.getAllTasks().get(0);
        assertEquals("Plan trip", restored.getTitle());
        assertEquals(inDays(9, 8, 0), restored.getDate());
        assertEquals(Priority.High, restored.getPriority());
        assertEquals(TimeType.Hour, restored.getEstimatedTime().getTimeType());
        assertEquals(ReminderType.Yearly, restored.getRepeat());
        assertEquals(db().getAllSettings().size(), data.getSettings().size());

        Constants.Email = "me@example.org";
        Utility.WriteAllTaskstoLocalFile(db());
        assertEquals("Plan trip", Utility.getAllTasksFromXmlString(Utility.GetAllTasksXMLFromLocalFile()).getAllTasks().get(0).getTitle());

        // XML whose root names a type other than the backup's yields null instead of an object.
        assertNull(Utility.getAllTasksFromXmlString("<java.lang.ProcessBuilder><command><string>true</string></command></java.lang.ProcessBuilder>"));
    }
}
