/*
 * Alarm screen for one task, which shows over the lock screen and presents the task passed in the
 * launching intent with snooze and dismiss actions. onCreate configures the window and builds a
 * table of five rows: logo with a volume toggle, title, description, date with priority and repeat
 * icons, and the two action buttons. Both actions cancel the app's notifications and close the
 * screen; snooze also saves the task with a later date and schedules it again. The volume toggle
 * changes the device ringer mode, and ringerModeBeforeMute holds the mode to restore if the screen
 * closes while muted.
 */
package com.apps.todo;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.Task;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.FeedReaderDbHelper;
import com.apps.todo.helpers.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToDoAlarmPopup extends FragmentActivity
{
    /** The device's ringer mode before the volume button muted it, or null while not muted. */
    private Integer ringerModeBeforeMute = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android refuses window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.todo_alarm);
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Together these three flags let the alarm appear over the lock screen, dismiss a
        // non-secure keyguard and wake the screen when the activity starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setLayoutAndPlaceData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A popup closed while muted gives the device its ringer back.
        if (ringerModeBeforeMute != null)
        {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerModeBeforeMute);
        }
    }

    private void setLayoutAndPlaceData()
    {
        LinearLayout linearLayoutPopupToDo= (LinearLayout) findViewById(R.id.linearLayoutPopupToDo);
        // Clearing first keeps a rebuild from adding a second table below the first.
        linearLayoutPopupToDo.removeAllViews();
        linearLayoutPopupToDo.setPadding(3, 3, 3, 3);
        linearLayoutPopupToDo.setBackgroundColor(Color.BLUE);

        // The task arrives serialized in the intent under Constants.CurrentTask; if it is missing,
        // the first getter call in setTitleLayout fails.
        Task task = (Task) getIntent().getSerializableExtra(Constants.CurrentTask);

        TableLayout tlTaskPopup= new TableLayout(this);
        TableRow trTaskDetailTitleLogo = new TableRow(this);
        TableRow trTaskDetailTitle = new TableRow(this);
        TableRow trTaskDetailDescription= new TableRow(this);
        TableRow trTaskDetailDateTime = new TableRow(this);
        TableRow trTaskDetailActionButtons = new TableRow(this);

        // The order of the addView calls below sets the top-to-bottom order of the rows.
        setLogoLayout(trTaskDetailTitleLogo);
        tlTaskPopup.addView(trTaskDetailTitleLogo);

        setTitleLayout(trTaskDetailTitle, task);
        tlTaskPopup.addView(trTaskDetailTitle);

        setDescriptionLayout(trTaskDetailDescription, task);
        tlTaskPopup.addView(trTaskDetailDescription);

        setDateTimePriorityLayout(trTaskDetailDateTime, task);
        tlTaskPopup.addView(trTaskDetailDateTime);

        setActionButtonsLayout(trTaskDetailActionButtons, task);
        tlTaskPopup.addView(trTaskDetailActionButtons);

        linearLayoutPopupToDo.addView(tlTaskPopup);
    }

    private void setLogoLayout(TableRow trTaskDetailTitleLogo)
    {
        trTaskDetailTitleLogo.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        //set logo
        ImageView imgViewTitleLogo = new ImageView(this);
        // A width of 0 with weights 0.7 and 0.3 splits the row 70/30 between the logo and the
        // volume button.
        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.7f);
        lpTaskParms.gravity = Gravity.LEFT;
        imgViewTitleLogo.setLayoutParams(lpTaskParms);
        imgViewTitleLogo.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        imgViewTitleLogo.setImageResource(Utility.getButtonId(Constants.ButtonType.Logo));
        trTaskDetailTitleLogo.addView(imgViewTitleLogo);

        ImageView imgViewTitleVolume = new ImageView(this);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.3f);
        lpTaskParms1.gravity = Gravity.CENTER;
        imgViewTitleVolume.setLayoutParams(lpTaskParms1);
        imgViewTitleVolume.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        imgViewTitleVolume.setImageResource(Utility.getButtonId(Constants.ButtonType.Volume));
        // The tag holds the toggle state, 1 for sound on and 2 for muted; the click handler flips
        // it and swaps the icon.
        imgViewTitleVolume.setTag(1);
        imgViewTitleVolume.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The boxed Integer tag is read back through its text and parsed before the
                // comparison.
                if (Integer.parseInt(imgViewTitleVolume.getTag().toString()) == 1)
                {
                    imgViewTitleVolume.setImageResource(Utility.getButtonId(Constants.ButtonType.Mute));
                    AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Ringer mode is device-wide, so muting here silences the phone beyond this
                    // popup until toggled back or the popup closes.
                    ringerModeBeforeMute = myAudioManager.getRingerMode();
                    myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    imgViewTitleVolume.setTag(2);
                }
                else
                {
                    imgViewTitleVolume.setImageResource(Utility.getButtonId(Constants.ButtonType.Volume));
                    AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // Unmuting sets RINGER_MODE_NORMAL and clears the saved mode, so onDestroy
                    // does not change the ringer a second time.
                    audiomanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    ringerModeBeforeMute = null;
                    imgViewTitleVolume.setTag(1);
                }
            }
        });

        trTaskDetailTitleLogo.addView(imgViewTitleVolume);
    }

    private void setTitleLayout(TableRow trTaskDetailTitle, Task task)
    {
        trTaskDetailTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        TableLayout.LayoutParams lpTaskDetailTitle = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // A top margin of 2 leaves a thin strip of the blue background between the logo row and
        // the title row.
        lpTaskDetailTitle.setMargins(0, 2, 0, 0);
        trTaskDetailTitle.setLayoutParams(lpTaskDetailTitle);

        //set task title
        TextView tvTaskDetailTitle= new TextView(this);
        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        tvTaskDetailTitle.setLayoutParams(lpTaskParms);
        tvTaskDetailTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        // The view is never added to the row inside this method; only Utility.setTaskDetail is
        // given both of them.
        Utility.setTaskDetail(tvTaskDetailTitle, trTaskDetailTitle);
        tvTaskDetailTitle.setPadding(5, 20, 0, 0);
        tvTaskDetailTitle.setText(task.getTitle());
        tvTaskDetailTitle.setTextSize(17);
    }

    private void setDescriptionLayout(TableRow trTaskDetailDescription, Task task)
    {
        trTaskDetailDescription.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        TextView tvTaskDetailDescription = new TextView(this);
        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        tvTaskDetailDescription.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        tvTaskDetailDescription.setLayoutParams(lpTaskParms);
        tvTaskDetailDescription.setText(task.getContent());
        tvTaskDetailDescription.setSingleLine(false);//sets multi line
        Utility.setTaskDetail(tvTaskDetailDescription, trTaskDetailDescription);
        tvTaskDetailDescription.setTextSize(15);
        tvTaskDetailDescription.setTypeface(null, Typeface.NORMAL);
        tvTaskDetailDescription.setPadding(5, 20, 0, 0);
    }

    private void setDateTimePriorityLayout(TableRow trTaskDetailDateTime, Task task)
    {
        trTaskDetailDateTime.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        //set date time
        TextView tvTaskDetailDateTimeRepeat = new TextView(this);
        tvTaskDetailDateTimeRepeat.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        // The task date is formatted with the pattern from Constants.getGivenDateDisplayFomrat.
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.getGivenDateDisplayFomrat());
        String givenDateDisplayFomrat = dateFormat.format(task.getDate());
        tvTaskDetailDateTimeRepeat.setText(givenDateDisplayFomrat);
        Utility.setTaskDetail(tvTaskDetailDateTimeRepeat, trTaskDetailDateTime);
        tvTaskDetailDateTimeRepeat.setTextSize(13);
        tvTaskDetailDateTimeRepeat.setTypeface(null, Typeface.NORMAL);
        tvTaskDetailDateTimeRepeat.setPadding(5, 40, 0, 40);
        // Weight 0.8 gives the date text most of the row, leaving the rest for the icons.
        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.8f);
        tvTaskDetailDateTimeRepeat.setLayoutParams(lpTaskParms);

        // Both icon helpers receive the task, this row, this activity and the popup's constant, in
        // that fixed order: priority first, then repeat.
        Utility.setPriorityIcon(task, trTaskDetailDateTime, this, Constants.ToDoAlarmPopup);
        Utility.setRepeatIcon(task, trTaskDetailDateTime, this, Constants.ToDoAlarmPopup);
    }

    private void setActionButtonsLayout(TableRow trTaskDetailActionButtons, Task task)
    {
        trTaskDetailActionButtons.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        ImageView imgBtnSnooze = new ImageView(this);
        imgBtnSnooze.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        // Two equal halves, with snooze pushed right and dismiss pushed left, so the buttons meet
        // near the centre.
        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
        lpTaskParms.gravity = Gravity.RIGHT;
        imgBtnSnooze.setLayoutParams(lpTaskParms);
        imgBtnSnooze.setImageResource(Utility.getButtonId(Constants.ButtonType.Snooze));
        imgBtnSnooze.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                snoozeTask(task);
            }
        });
        trTaskDetailActionButtons.addView(imgBtnSnooze);

        ImageView imgBtnDismiss = new ImageView(this);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
        lpTaskParms1.gravity = Gravity.LEFT;
        imgBtnDismiss.setLayoutParams(lpTaskParms1);
        imgBtnDismiss.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        imgBtnDismiss.setImageResource(Utility.getButtonId(Constants.ButtonType.Dismiss));
        imgBtnDismiss.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dismissTask();
            }
        });
        trTaskDetailActionButtons.addView(imgBtnDismiss);
    }

    /**
     * Dismissing changes nothing in storage; the task keeps its stored date and repeat setting.
     */
    private void dismissTask()
    {
        clearNotification();
    }

    private void snoozeTask(Task task)
    {
        // finish inside clearNotification only schedules the close, so the rest of this method
        // still runs.
        clearNotification();

        FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(ToDoAlarmPopup.this);

        //add repeat task with existing date. this is only for repeat type task
        if(task.getRepeat()!=ReminderType.None)
        {
            // For a repeating task, the task built by Utility.getNewRepeatedTask is stored as a
            // new row and scheduled; the original is then made non-repeating, so only the new task
            // carries the repetition forward.
            Task copiedTask = Utility.getNewRepeatedTask(task);
            int id = feedReaderDbHelper.addTask(copiedTask);
            // The id returned by addTask is set before scheduling, so the scheduled task carries
            // its stored id.
            copiedTask.setId(id);
            Utility.createScheduledNotification(copiedTask, getApplicationContext(), ToDoAlarmPopup.this, getBaseContext());
            task.setRepeat(ReminderType.None);
        }

        //update the given task with the snoozed date, as a non repeat task
        Date currentTaskDate=task.getDate();
        // The snooze time is derived by Utility.getSnoozeTime from the task's current date, not
        // from the moment the button is pressed.
        Date snoozeDateTime = Utility.getSnoozeTime(currentTaskDate);
        task.setDate(snoozeDateTime);
        // A single update saves both the cleared repeat setting and the new date.
        feedReaderDbHelper.updateTask(task);

        // The old schedule for this task is removed before the new one is created.
        Utility.deleteScheduledNotification(task, getApplicationContext(), ToDoAlarmPopup.this, getBaseContext());

        Utility.createScheduledNotification(task, getApplicationContext(), ToDoAlarmPopup.this, getBaseContext());
    }

    private void clearNotification()
    {
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the one for this
        // task.
        nMgr.cancelAll();
        finish();
    }
}
