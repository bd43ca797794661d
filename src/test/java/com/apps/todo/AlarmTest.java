/*
 * Drives one reminder from end to end. It schedules the alarm for a task and fires it by hand,
 * then checks the posted notification and the popup it opens. It uses that popup to toggle the
 * ringer and to snooze, and uses a second popup to dismiss.
 */
package com.apps.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.Utility;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

public class AlarmTest extends AppTest {

    @Test
    public void alarmNotifiesAndItsPopupMutesSnoozesAndDismisses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seconds and milliseconds are dropped so that the dates computed from due below can equal
        // those read back from the task table.
        Date due = DateUtils.truncate(Utility.getFutureDate(1), Calendar.MINUTE);
        Task task = task("Call the bank", due, Priority.High, 15, TimeType.Minute, ReminderType.Monthly);
        MainActivity main = startApp();
        Utility.createScheduledNotification(task, app, main, app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Sends the alarm's PendingIntent at once instead of waiting for its time, which delivers
        // the broadcast to TimeAlarm; idle then runs it on the main looper.
        alarms.getNextScheduledAlarm().operation.send();
        idle();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(Constants.ReminderTitle, shadowOf(posted.get(0)).getContentTitle());
        assertEquals("Call the bank", shadowOf(posted.get(0)).getContentText());
        // The task helper gives every task RingtoneType.Alarm, whose code selects the alarm
        // ringtone.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), posted.get(0).sound);
        Intent popupIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ToDoAlarmPopup.class.getName(), popupIntent.getComponent().getClassName());

        ToDoAlarmPopup popup = open(ToDoAlarmPopup.class, popupIntent);
        View content = popup.findViewById(R.id.linearLayoutPopupToDo);
        assertTrue(text(content, "Call the bank") != null);
        TableLayout table = (TableLayout) ((ViewGroup) content).getChildAt(0);
        // Row 0 of the popup's table holds the volume toggle as its second child; each click flips
        // the ringer between silent and normal.
        View volume = ((ViewGroup) table.getChildAt(0)).getChildAt(1);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        volume.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        volume.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        ViewGroup actions = (ViewGroup) table.getChildAt(4);
        // Child 0 of row 4 is snooze; it finishes the popup and leaves two tasks: one at the
        // snooze time with no repeat, and the next Monthly occurrence, which keeps Monthly.
        actions.getChildAt(0).performClick();
        assertTrue(popup.isFinishing());
        List<Task> tasks = db().getAllTasks(true);
        assertEquals(2, tasks.size());
        assertEquals(Utility.getSnoozeTime(due), tasks.get(0).getDate());
        assertEquals(ReminderType.None, tasks.get(0).getRepeat());
        assertEquals(Utility.getNextRepeatedDate(due, ReminderType.Monthly), tasks.get(1).getDate());
        assertEquals(ReminderType.Monthly, tasks.get(1).getRepeat());
        // A new alarm must exist at exactly the snooze time in milliseconds.
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(alarm -> alarm.getTriggerAtMs() == Utility.getSnoozeTime(due).getTime()));

        // A second popup from the same intent mutes, then child 1 of the action row dismisses;
        // destroying the activity restores the normal ringer mode, and dismissing adds no task.
        ActivityController<ToDoAlarmPopup> second = Robolectric.buildActivity(ToDoAlarmPopup.class, popupIntent).setup();
        popup = second.get();
        table = (TableLayout) ((ViewGroup) popup.findViewById(R.id.linearLayoutPopupToDo)).getChildAt(0);
        ((ViewGroup) table.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        ((ViewGroup) table.getChildAt(4)).getChildAt(1).performClick();
        assertTrue(popup.isFinishing());
        second.pause().stop().destroy();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(2, db().getAllTasks(true).size());
    }
}
