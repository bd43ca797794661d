package com.apps.todo.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.apps.todo.ToDoAlarmPopup;
import com.apps.todo.contracts.RingtoneType;
import com.apps.todo.contracts.Task;

/**
 * Receives the alarm that Utility.createScheduledNotification sets for a task. It posts a
 * reminder that sounds the task's ringtone and opens ToDoAlarmPopup for the task.
 */
public class TimeAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Task task = (Task) intent.getSerializableExtra(Constants.Task);

		Intent popupIntent = new Intent(context, ToDoAlarmPopup.class);
		popupIntent.putExtra(Constants.CurrentTask, task);
		popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(Constants.ReminderTitle)
				.setContentText(task.getTitle())
				.setContentIntent(PendingIntent.getActivity(context, task.getId(), popupIntent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true);
		// RingtoneType's codes are RingtoneManager's types; None stays silent.
		if (task.getRingtone() != RingtoneType.None) {
			builder.setSound(RingtoneManager.getDefaultUri(task.getRingtone().getRingToneType()));
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(task.getId(), builder.build());

		context.startActivity(popupIntent);
	}
}
