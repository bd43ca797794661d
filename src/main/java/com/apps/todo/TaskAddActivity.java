/*
 * Edits one task in a form that starts either from defaults or from a Task passed in the launching
 * intent, then writes it through FeedReaderDbHelper and schedules its notification. onCreate wires
 * the date, time, save and duration seek bar listeners, then fillTaskValues fills the fields and
 * installs the duration toggle and spinner listeners. currentTaskId tells saveTask whether to
 * insert a new row (-1) or update an existing one. For a repeating task whose date changed, saving
 * waits for a Yes/No dialog that either updates the series or splits off a one-off task.
 * previousRingtone is shared by the ringtone spinner and the lifecycle methods so a preview can be
 * stopped.
 */
package com.apps.todo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apps.todo.contracts.DurationType;
import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.RingtoneType;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TaskStatusType;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.FeedReaderDbHelper;
import com.apps.todo.helpers.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskAddActivity extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * Last ringtone picked in the ringtone list, kept so its preview can be stopped when another
	 * is picked or the screen stops or resumes; stays null until an entry other than None is
	 * selected.
	 */
	private Ringtone previousRingtone = null;
	/**
	 * -1 marks a new task; otherwise it is the id of the task being edited, which saveTask copies
	 * onto the Task it builds to choose between insert and update.
	 */
	private int currentTaskId = -1;
	/**
	 * Holds whichever image button was wired last; each add...Listener method reassigns it.
	 */
	private ImageButton button;
	private EditText editText;
	/**
	 * Seek bar positions restored when the unit toggle switches between hours and minutes; they
	 * are written only in setDuration, so toggling returns to the loaded position rather than the
	 * last one dragged.
	 */
	private int progressTaskDurationHrs;
	private int progressTaskDurationMinutes;

	private FeedReaderDbHelper feedReaderDbHelper;
	
	/**
	 * Date of the task as loaded for editing, null for a new task; saveTask compares against it to
	 * detect a moved repeating task, and the No choice in the dialog gives it to the copied task.
	 */
	private Date previousDate = null;
	
	/**
	 * Lets the anonymous dialog listeners pass the activity, since inside them this names the
	 * listener.
	 */
	private TaskAddActivity taskAddActivity  = null;
	
	public TaskAddActivity() {
		taskAddActivity = this;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
    		      WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		 // requestWindowFeature has to run before setContentView, otherwise Android rejects the
		 // request.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_task);		
		feedReaderDbHelper = new FeedReaderDbHelper(this);
		 // Each listener method looks up its view in the inflated layout, so these calls must
		 // follow setContentView; the seek bar listener is in place before fillTaskValues, so
		 // setProgress calls made there can rewrite the duration text.
		 addCalendarListenerOnButton();
		 addCalendarListenerOnText();
		 addTimeListenerOnButton();
		 addTimeListenerOnText();	
		 addSeekBarDurationListener();		
		 addSaveListenerOnButton();		 		
		// Filled once, when the form is created, so edits survive leaving the app and coming back.
		Task currentTask = (Task)getIntent().getSerializableExtra(Constants.CurrentTask);
		fillTaskValues(currentTask);
	}
	@Override
	public void onStop(){
		super.onStop();
		// Stops a playing preview so it does not keep sounding while the form is hidden.
		stopPreviousRingtone();	
	
	}
	@Override
	public void onResume(){
		super.onResume();
		stopPreviousRingtone();	
	
	}
	

	@Override
	public void onClick(View view) {
		// The icon and the text field of the date, and likewise of the time, open the same picker,
		// so tapping either works.
		switch (view.getId()) {
		case R.id.imgBtnCalendar:
		case R.id.editTxtDate:		
			showDatePickerDialog();
			break;
		case R.id.imgBtnTime:
		case R.id.editTxtTime:		
			showTimePickerDialog();	
			break;
		case R.id.imgBtnSave:		
			saveTask();			
			break;

		default:
			break;
		}
	}
	public void addCalendarListenerOnButton() {		 
		button = (ImageButton) findViewById(R.id.imgBtnCalendar);	 
		button.setOnClickListener(this);	
	}
	public void addCalendarListenerOnText() {		 
		editText = (EditText) findViewById(R.id.editTxtDate);	 
		editText.setOnClickListener(this);	
	}
	 public void addTimeListenerOnButton() {		 
			button = (ImageButton) findViewById(R.id.imgBtnTime);	 
			button.setOnClickListener(this);	
	}
	 public void addTimeListenerOnText() {		 
			editText = (EditText) findViewById(R.id.editTxtTime);	 
			editText.setOnClickListener(this);	
	}
	 public void addSeekBarDurationListener() { 
		    
		// The seek bar maximum doubles as the unit flag: 24 means hours, 12 means five-minute
		// steps up to 60 minutes.
		final SeekBar durationSeekBar = (SeekBar) findViewById(R.id.skbarduration);	
		durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
		   

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				final EditText editTxtDurationNo = (EditText) findViewById(R.id.editTxtDurationNo);
				// hours step by 1, minutes step by 5
				if(durationSeekBar.getMax()== 24){
					editTxtDurationNo.setText(Integer.toString(progress*1));
				}
				else{
					// In minute mode position 7 becomes 35 and the top position 12 becomes 60.
					editTxtDurationNo.setText(Integer.toString(progress*5));
				}
			}
	    });			
		
}
	 public void addSaveListenerOnButton(){
		button = (ImageButton) findViewById(R.id.imgBtnSave);	 
		button.setOnClickListener(this);	
	 }
	 public void showDatePickerDialog(){
		    // The fragment receives the date field itself and is shown under the tag editTxtDate
		    // in the support fragment manager.
		    DatePickerFragment newFragment = new DatePickerFragment(
		    		(EditText) findViewById(R.id.editTxtDate));
		    newFragment.show(getSupportFragmentManager(), "editTxtDate");	
	 }
	 public void showTimePickerDialog(){
		 TimePickerFragment newFragment = new TimePickerFragment(
				 (EditText) findViewById(R.id.editTxtTime));
		 newFragment.show(getSupportFragmentManager(), "editTxtTime");		  
	 }
	 private void setPriority(Priority priority) {
		 // A null priority leaves the radio group as the layout set it.
		 if(priority != null){
			 RadioButton rbLow = (RadioButton)findViewById(R.id.radioLow);
			 RadioButton rbMedium = (RadioButton)findViewById(R.id.radioMedium);
			 RadioButton rbHigh = (RadioButton)findViewById(R.id.radioHigh);
			 switch(priority){
			 	case Low:
			 		rbLow.setChecked(true);
			 		break;
			 	case Medium:
			 		rbMedium.setChecked(true);
			 		break; 
			 	case High:
			 		rbHigh.setChecked(true);
			 		break;
			 	default:
			 		break;
			 }
		 }
		 
	}
	public void setDuration(DurationType duration) { 
		final ToggleButton toggleButtonDuration = (ToggleButton) findViewById(R.id.togglebuttonDuration);
		final SeekBar durationSeekBar = (SeekBar) findViewById(R.id.skbarduration);
		final EditText editTxtDurationNo = (EditText) findViewById(R.id.editTxtDurationNo);
		
			// Without a duration the form starts in minute mode, with stored positions 6 (30
			// minutes) and 1 hour ready for when the toggle is switched.
			if(duration == null) {
				toggleButtonDuration.setChecked(false);
				durationSeekBar.setMax(12);
				
				progressTaskDurationMinutes = 6;
				
				progressTaskDurationHrs = 1;		
				
			}else{
				// A checked toggle means hours; saveTask later reads the toggle's text to recover
				// the unit.
				toggleButtonDuration.setChecked((duration.getTimeType() == TimeType.Hour)? true: false);
				
				if(duration.getTimeType() == TimeType.Hour){    		    		
					durationSeekBar.setMax(24);
		    		editTxtDurationNo.setText(""+duration.getNumber());
		    		progressTaskDurationHrs = duration.getNumber();
		    		durationSeekBar.setProgress(progressTaskDurationHrs);
		    	}else{			    		
		    		durationSeekBar.setMax(12);
		    		// Minutes map to positions by integer division, so 35 and 37 both give 7; if
		    		// setProgress moves the bar, the seek bar listener rewrites the text as
		    		// position times 5, here 35.
		    		progressTaskDurationMinutes = duration.getNumber()/5;
		    		editTxtDurationNo.setText(""+duration.getNumber());
		    		durationSeekBar.setProgress(progressTaskDurationMinutes);
		    	}
			}			
			
			// Each run of setDuration attaches a new listener, replacing the earlier one.
			toggleButtonDuration.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
			    	// The new unit's range is set first, so the stored position is not clamped to the
			    	// old one and the seek bar listener writes it in the new unit.
			    	if(toggleButtonDuration.isChecked()){
			    		durationSeekBar.setMax(24);
			    		durationSeekBar.setProgress(progressTaskDurationHrs);
			    	}else{
			    		durationSeekBar.setMax(12);
			    		durationSeekBar.setProgress(progressTaskDurationMinutes);
			    	}
					
				}
				
			});
	}	
	private void setRepeat(ReminderType reminderType) {

	    final Spinner dropdown = (Spinner)findViewById(R.id.repeatlist);    
	    // Item order fixes the spinner positions; setSelection uses the index of the enum's text
	    // in this list, and saveTask maps the selected text back with valueOf, so the texts must
	    // match constant names.
	    List<String> items = new ArrayList<String>(); 
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_textview, items);    
		items.add(ReminderType.None.toString());	    	
		items.add(ReminderType.Daily.toString());
		items.add(ReminderType.Weekly.toString());    	
		items.add(ReminderType.Monthly.toString());
		items.add(ReminderType.Yearly.toString());
		
	    dropdown.setAdapter(adapter); 
	    // With no reminder type the spinner keeps position 0, which is None.
	    if(reminderType != null){   	
	    	dropdown.setSelection(items.indexOf(reminderType.toString()));   	
	    }
	    // Selection needs no handling here; saveTask reads the spinner's value when saving.
	    dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {	        	
	        	
	        }
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
	    });
	}
	private void setRingtone(RingtoneType currentRingtone) {
	    final Spinner dropdown = (Spinner)findViewById(R.id.ringtonesList);    
	    List<String> items = new ArrayList<String>();
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_textview, items);   
	    // Notification comes first, so it is the selection when no ringtone is given.
	    items.add(RingtoneType.Notification.toString());
    	items.add(RingtoneType.Alarm.toString());    	
    	items.add(RingtoneType.Ringtone.toString()); 
    	items.add(RingtoneType.None.toString()); 
		
	    dropdown.setAdapter(adapter); 
	    if(currentRingtone != null){   	
	    	dropdown.setSelection(items.indexOf(currentRingtone.toString()));   	
	    }

	    dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
	        	
	        	String selectedItem = dropdown.getSelectedItem().toString();
	        	Uri notification = null;
	        	int ringtoneType = 0;
	        	// The old preview is stopped first so two previews never sound together.
	        	stopPreviousRingtone();
	        	if(RingtoneType.Alarm.toString().equalsIgnoreCase(selectedItem)){
	        		ringtoneType = RingtoneManager.TYPE_ALARM;
	        	} else if(RingtoneType.Notification.toString().equalsIgnoreCase(selectedItem)){
	        		ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
	        	} else if(RingtoneType.Ringtone.toString().equalsIgnoreCase(selectedItem)){
	        		ringtoneType = RingtoneManager.TYPE_RINGTONE;
	        	}
	       		// Choosing None plays nothing and leaves previousRingtone as it was; ringtoneType
	       		// stays 0 on that path but is not used.
	       		if (!RingtoneType.None.toString().equalsIgnoreCase(selectedItem)) {	
	       			notification = RingtoneManager.getDefaultUri(ringtoneType);  
	       			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
	       			// the first selection only remembers the ringtone, later ones play a preview
	       			if(previousRingtone !=  null){
	       				r.play();
	       			}
	       			previousRingtone = r;
        		}	
	        }

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
	    }); 
	}	
	/**
	 * Fills the form from a Task, or from Utility defaults when it is null, in which case title
	 * and description keep the layout's content. The set* calls also attach the duration toggle
	 * and spinner listeners, so this runs once, after the views exist.
	 */
	private void fillTaskValues(Task task){
		EditText dateText = (EditText) findViewById(R.id.editTxtDate);
		EditText timeText = (EditText) findViewById(R.id.editTxtTime);
		if (task == null) {
			currentTaskId = -1; 
			dateText.setText(Utility.getDefaultDate());
			timeText.setText(Utility.getDefaultTime());	
			setPriority(Utility.getDefaultPriority());
			setDuration(Utility.getDefaultDuration());	
			setRepeat(Utility.getDefaultRepeat());
			setRingtone(Utility.getDefaultRingtone());
		}
		else{
			currentTaskId = task.getId();
			EditText titleText = (EditText) findViewById(R.id.editTxtToDoTitle);
			titleText.setText(task.getTitle(), TextView.BufferType.EDITABLE);	
			
			EditText descriptionText = (EditText) findViewById(R.id.editTxtToDo);
			descriptionText.setText(task.getContent(), TextView.BufferType.EDITABLE);
			
			// Kept so saveTask can tell whether a repeating task was moved to another date.
			previousDate = task.getDate();
			dateText.setText(Utility.toGivenFormatDateStringFromUtilDate(task.getDate()));
			timeText.setText(Utility.toGivenFormatTimeStringFromUtilDate(task.getDate()));
			
			setPriority(task.getPriority());
			setDuration(task.getEstimatedTime());
			setRepeat(task.getRepeat());
			setRingtone(task.getRingtone());
		}
	}
	@SuppressLint("SimpleDateFormat")
	private void saveTask() {		
		// The intent to MainActivity serves only as result data; every path that finishes sets
		// RESULT_OK with it.
		Intent intent = new Intent(this, MainActivity.class);
		Task task = new Task();
		task.setId(currentTaskId);
		
		EditText titleEdit = (EditText) findViewById(R.id.editTxtToDoTitle);				
		String titleText = titleEdit.getText().toString().trim();	
		task.setTitle(titleText);
		
		EditText contentEdit = (EditText) findViewById(R.id.editTxtToDo);				
		String contentText = contentEdit.getText().toString().trim();	
		task.setContent(contentText);
		
		EditText dateEdit = (EditText) findViewById(R.id.editTxtDate);				
		String dateText = dateEdit.getText().toString().trim();		
		
		EditText timeEdit = (EditText) findViewById(R.id.editTxtTime);				
		String timeText = timeEdit.getText().toString().trim();		
		Date date = null;

		try {
			// Date and time texts are joined by the separator and parsed as one pattern; on a
			// parse failure the error is logged and no date is set on the task.
			String givenDateTime = dateText + Constants.DateTimeSeparator + timeText;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					Constants.getGivenDateTimeFormat());
			date = simpleDateFormat.parse(givenDateTime);
			task.setDate(date);
		} catch (Exception ex) {
			Log.e(Constants.TaskAddActivity, ex.toString());
		}
		ToggleButton toggleButton = (ToggleButton) findViewById(R.id.togglebuttonDuration);
		// The toggle's displayed text names the unit, which Utility.getDurationType combines with
		// the number from the field.
		String selectedItem = toggleButton.getText().toString();		
	    EditText durationEdit = (EditText) findViewById(R.id.editTxtDurationNo);
		int selectedValue = Integer.parseInt(durationEdit.getText().toString());		
		DurationType estimatedTime = Utility.getDurationType(selectedItem,selectedValue);
		task.setEstimatedTime(estimatedTime);
		
		RadioGroup priorityGroup = (RadioGroup)findViewById(R.id.radioGroupPriority);
		// The checked radio button's label is converted with valueOf, so labels must match
		// Priority constant names and one button has to be checked.
		task.setPriority(Priority.valueOf(((RadioButton)findViewById(priorityGroup.getCheckedRadioButtonId())).getText().toString()));
		
		Spinner dropdown = (Spinner)findViewById(R.id.ringtonesList);	
		task.setRingtone(RingtoneType.valueOf(dropdown.getSelectedItem().toString()));
		
		// Every save, new or edited, sets the status to Created.
		task.setTaskStatusType(TaskStatusType.Created);
		
		Spinner repeatDropdown = (Spinner)findViewById(R.id.repeatlist);
		task.setRepeat(ReminderType.valueOf(repeatDropdown.getSelectedItem().toString()));
		
		if(task.getId() == -1){
			//save to db	
			int id = feedReaderDbHelper.addTask(task);
			task.setId(id);
			
			//createScheduledNotification
			Utility.createScheduledNotification(task,getApplicationContext(), this, getBaseContext());
			
			setResult(Activity.RESULT_OK, intent);			
			finish();
		}else{
			//save to db repeat=none
			if(task.getRepeat() == ReminderType.None){
				feedReaderDbHelper.updateTask(task);
				
				//createScheduledNotification
				Utility.createScheduledNotification(task,getApplicationContext(), this, getBaseContext());
				
				
				setResult(Activity.RESULT_OK, intent);				
				finish();
			}else{
			//if date change add else to db
				Log.i(Constants.MainActivity, "previousDate"+previousDate);
				Log.i(Constants.MainActivity, "modified date"+task.getDate());
				// A missing or unchanged previous date updates the series in place; only a moved
				// date on an existing repeating task asks the user.
				if((previousDate == null) || Utility.areDatesEqual(task.getDate(), previousDate)){
					feedReaderDbHelper.updateTask(task);
					Utility.createScheduledNotification(task,getApplicationContext(), this, getBaseContext());
					setResult(Activity.RESULT_OK, intent);				
					finish();
				}else{
					//ask user if he wants to apply for all the tasks
					showConfirmationDialogView(Constants.RepeatConfirmationMessage,task,intent);
					
				}
				
			}			
		}	
	}
	/**
	 * The dialog cannot be cancelled, so the user must answer Yes or No before the activity
	 * finishes.
	 */
	private void showConfirmationDialogView(String alertText,final Task task,final Intent intent) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);		
		builder.setMessage(alertText)
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {		        	 
		        	  // Yes applies the change to the series: the row is updated, its scheduled
		        	  // notification deleted, and a new one created for the new date.
		        	  feedReaderDbHelper.updateTask(task);
		        	  
		        	  //deleteScheduledNotification
		      			Utility.deleteScheduledNotification(task,getApplicationContext(), taskAddActivity, getBaseContext());
		        	  
		        	  //createScheduledNotification
		        	  Utility.createScheduledNotification(task,getApplicationContext(), taskAddActivity, getBaseContext());
		        	  
		        	  setResult(Activity.RESULT_OK, intent);
					  finish();
		        	   
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {	 
		        	   //make new task with same value previous task
		        	   //modify current task with modified values
		        	   //make repeat none
		        	   //make date previous
		        	   
		        	   		Date modifiedDate = task.getDate();
		        	   
		        	   		Log.i("Sam Testing Modified Date..",modifiedDate.toString());
		        	   		Log.i("Sam Testing previous Date..",previousDate.toString());
		        	   
	        	  	  		// getNewRepeatedTask then works from the task with the old date and
	        	  	  		// its repeat setting, and the copy gets a new row id from addTask
	        	  	  		// before it is scheduled.
	        	  	  		task.setDate(previousDate);	   
		        	   
	        	  	  		//save to DB
	        	  	  		Task copiedTask = Utility.getNewRepeatedTask(task);
							int copiedTaskId = feedReaderDbHelper.addTask(copiedTask);
							copiedTask.setId(copiedTaskId);
							
							//createScheduledNotification
							Utility.createScheduledNotification(copiedTask,getApplicationContext(), taskAddActivity, getBaseContext());
							
							
							Log.i("Sam Testing copiedTask createScheduledNotification Date..",copiedTask.toString());
							
							//update modified task values
		        	   		task.setRepeat(ReminderType.None);
		        	   		task.setDate(modifiedDate);
		        	   		feedReaderDbHelper.updateTask(task);	 
		        	   		
		        	   		
		        	   		//deleteScheduledNotification
		        	   		Utility.deleteScheduledNotification(task,getApplicationContext(), taskAddActivity, getBaseContext());
		        	   		
		        	   		//createScheduledNotification
		        	   		Utility.createScheduledNotification(task,getApplicationContext(), taskAddActivity, getBaseContext());
		        	   		
		        	   		
		        	   		Log.i("Sam Testing task createScheduledNotification Date..",task.toString());
	        	  	  		   
		        	   
		        	   setResult(Activity.RESULT_OK, intent);				
					   finish();				        	 
		           }
		       }).show();		
	}

	/**
	 * Stops only the most recent preview; the reference is kept, so later calls stop it again.
	 */
	private void stopPreviousRingtone(){
		if(previousRingtone != null){
			previousRingtone.stop();
			
		}
	}
	
}
