/*
 * Gathers the to-do app's shared helpers, nearly all of which read or write the static settings
 * held in Constants. Theme helpers map the current theme to drawables and colours, and the sort
 * helpers build the three-level sort row and keep CurrentSort, CurrentSortLevel2 and
 * CurrentSortLevel3 in step with the spinner and switch on it. Date helpers compute default,
 * repeat, snooze and graph times and convert between the app's display formats. Backup and restore
 * turn tasks and settings into one AllData object as XStream XML, which is written to external
 * storage or sent to or fetched from a SOAP service on a background task. Smaller helpers schedule
 * task alarms, compose and send e-mail, and record activation and purchase state.
 */
package com.apps.todo.helpers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.todo.MainActivity;
import com.apps.todo.R;
import com.apps.todo.contracts.AllData;
import com.apps.todo.contracts.DurationType;
import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.RingtoneType;
import com.apps.todo.contracts.Settings;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TaskStatusType;
import com.apps.todo.contracts.TaskTime;
import com.apps.todo.contracts.ThemedViews;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants.ButtonType;
import com.apps.todo.helpers.Constants.Sort;
import com.apps.todo.helpers.Constants.SortDisplayOptions;
import com.apps.todo.helpers.Constants.Theme;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Utility {
	public static int getButtonId(ButtonType btnType) {
		// Fails with IllegalArgumentException when Constants.CurrentTheme does not name a Theme
		// constant. A button type with no case, or a theme missing from an inner switch, leaves
		// the result at 0, which is not a drawable id.
		Theme currentTheme = Theme.valueOf(Constants.CurrentTheme);
		int imageId = 0;
		switch(btnType){
		case Add:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.addlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.adddarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.adddarkgreen;
				break;
			}
			break;
		case Sort:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.sortlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.sortdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.sortdarkgreen;
				break;
			}
			break;
		case Graph:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.graphlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.graphdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.graphdarkgreen;
				break;
			}
			break;
		case Settings:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.settingslightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.settingsdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.settingsdarkgreen;
				break;
			}
			break;
		case Right:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.rightlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.rightdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.rightdarkgreen;
				break;
			}
			break;
		case Left:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.leftlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.leftdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.leftdarkgreen;
				break;
			}
			break;
		case Complete:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.completelightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.completedarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.completedarkgreen;
				break;
			}
			break;
		case Delete:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.deletelightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.deletedarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.deletedarkgreen;
				break;
			}
			break;
		case Shared:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.sharedlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.shareddarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.shareddarkgreen;
				break;
			}
			break;
		case DeSelect:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.deselectlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.deselectdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.deselectdarkgreen;
				break;
			}
			break;
		case HalfSelect:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.halfselectlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.halfselectdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.halfselectdarkgreen;
				break;
			}
			break;
		case Select:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.selectlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.selectdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.selectdarkgreen;
				break;
			}
			break;
		// For Title, and for Logo below, the light-blue theme gets the dark-blue artwork and the
		// dark themes get the light artwork, unlike the other buttons.
		case Title:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.tododarkblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.todolightblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.todolightgreen;
				break;
			}
			break;
		case Snooze:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.snoozelightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.snoozedarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.snoozedarkgreen;
				break;
			}
			break;
		case Dismiss:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.dismisslightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.dismissdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.dismissdarkgreen;
				break;
			}
			break;
		case Volume:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.volumelightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.volumedarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.volumedarkgreen;
				break;
			}
			break;
		case Mute:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.mutelightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.mutedarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.mutedarkgreen;
				break;
			}
			break;
		case Logo:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.todologodarkblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.todologolightblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.todologolightgreen;
				break;
			}
			break;
		case Backup:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.backuplightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.backupdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.backupdarkgreen;
				break;
			}
			break;
		case Restore	:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.restorelightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.restoredarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.restoredarkgreen;
				break;
			}
			break;
		// Both blue themes share one date-graph drawable; only the green theme has its own.
		case DateGraph	:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.graphdateblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.graphdateblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.graphdategreen;
				break;
			}
			break;
		case ReportBug	:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.buglightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.bugdarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.bugdarkgreen;
				break;
			}
			break;
		case FeedBack	:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.suggestionlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.suggestiondarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.suggestiondarkgreen;
				break;
			}
			break;
		case BuyVersion	:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.fullversionlightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.fullversiondarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.fullversiondarkgreen;
				break;
			}
			break;
		case Email	:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.getcodelightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.getcodedarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.getcodedarkgreen;
				break;
			}
			break;
		case Activate	:
			switch(currentTheme){
			case LIGHTBLUE:
				imageId = R.drawable.activatelightblue;
				break;
			case DARKBLUE:
				imageId = R.drawable.activatedarkblue;
				break;
			case DARKGREEN:
				imageId = R.drawable.activatedarkgreen;
				break;
			}
			break;
		default :
			break;
		}
		return imageId;
	}
	
	/**
	 * Writes each sample task through FeedReaderDbHelper.addTask, so running it twice adds every
	 * sample twice.
	 */
	public static void InsertTempData(FeedReaderDbHelper frd){
		List<Task> allTasks = getTestTasks();
		for(Task t : allTasks){
			frd.addTask(t);
		}
	}

	/**
	 * Builds six sample tasks, one each for backlog (three days ago), today's end, tomorrow, three
	 * days ahead, thirty days ahead, and a task already completed today. Each gets its own
	 * DurationType except that the first one created is used only by the first task.
	 */
	public static List<Task> getTestTasks() {
		List<Task> testTasks = new ArrayList<Task>();
		DurationType dt = new DurationType();

		dt.setNumber(2);
		dt.setTimeType(TimeType.Hour);
		Task t1 = new Task();
		t1.setTitle("Test BackLog");
		t1.setContent("This is a test backlog content. Don't you belive it yes it's true");
		t1.setDate(getBacklogDate(3));
		t1.setEstimatedTime(dt);
		t1.setPriority(Priority.Medium);
		t1.setRepeat(ReminderType.None);
		t1.setRingtone(RingtoneType.Notification);
		t1.setTaskStatusType(TaskStatusType.Created);
		testTasks.add(t1);
		
		Task t2 = new Task();
		t2.setTitle("Test Today");
		t2.setContent("This is a test today content. Hello Sir How are you doing");
		t2.setDate(getTodaysEndDate());
		DurationType dt1 = new DurationType();
		dt1.setNumber(30);
		dt1.setTimeType(TimeType.Minute);
		t2.setEstimatedTime(dt1);
		t2.setPriority(Priority.High);
		t2.setRepeat(ReminderType.None);
		t2.setRingtone(RingtoneType.Notification);
		t2.setTaskStatusType(TaskStatusType.Created);
		testTasks.add(t2);
		
		Task t3 = new Task();
		t3.setTitle("Test Tomorrow");
		t3.setContent("This is a test backlog content. Help nannagaru for Pattibisekham");
		t3.setDate(getTomorrowDate());
		DurationType dt2 = new DurationType();
		dt2.setNumber(15);
		dt2.setTimeType(TimeType.Minute);
		t3.setEstimatedTime(dt2);
		t3.setPriority(Priority.Low);
		t3.setRepeat(ReminderType.None);
		t3.setRingtone(RingtoneType.Alarm);
		t3.setTaskStatusType(TaskStatusType.Created);
		testTasks.add(t3);
		
		Task t4 = new Task();
		t4.setTitle("Test Future");
		t4.setContent("Reew car Civic Tabs which may cost around 150");
		t4.setDate(getFutureDate(3));
		DurationType dt3 = new DurationType();
		dt3.setNumber(3);
		dt3.setTimeType(TimeType.Hour);
		t4.setEstimatedTime(dt3);
		t4.setPriority(Priority.Medium);
		t4.setRepeat(ReminderType.None);
		t4.setRingtone(RingtoneType.Ringtone);
		t4.setTaskStatusType(TaskStatusType.Created);
		testTasks.add(t4);
		
		Task t5 = new Task();
		t5.setTitle("Test Future");
		t5.setContent("Get your money from Sam to clera up all your thing and plan to India Trip");
		t5.setDate(getFutureDate(30));
		DurationType dt4 = new DurationType();
		dt4.setNumber(6);
		dt4.setTimeType(TimeType.Hour);
		t5.setEstimatedTime(dt4);
		t5.setPriority(Priority.High);
		t5.setRepeat(ReminderType.None);
		t5.setRingtone(RingtoneType.Alarm);
		t5.setTaskStatusType(TaskStatusType.Created);
		testTasks.add(t5);
		
		Task t6 = new Task();
		t6.setTitle("Test Today Completed");
		t6.setContent("This is a test today content. Hello Sir How are you doing");
		t6.setDate(getTodaysDate());
		DurationType dt5 = new DurationType();
		dt5.setNumber(1);
		dt5.setTimeType(TimeType.Hour);
		t6.setEstimatedTime(dt5);
		t6.setPriority(Priority.High);
		t6.setRepeat(ReminderType.None);
		t6.setRingtone(RingtoneType.Notification);
		t6.setTaskStatusType(TaskStatusType.Completed);
		testTasks.add(t6);
		
		return testTasks;
	}

	/**
	 * Turns the whole database into XML via getAllDataXmlString and stores it at
	 * external-storage-root/emailWithoutSymbols/timestampWithoutSymbols. Because the name comes
	 * from the current date and time, each call normally makes a new file, which
	 * GetAllTasksXMLFromLocalFile relies on to find the newest backup.
	 */
	public static void WriteAllTaskstoLocalFile(FeedReaderDbHelper feedReaderDbHelper) {
		String allDataXml = getAllDataXmlString(feedReaderDbHelper);
		String email = Constants.Email;
		Calendar c = Calendar.getInstance(); 
		SimpleDateFormat df = new SimpleDateFormat(Constants.GivenDateFormat + " " + Constants.GivenTimeFormat);
		String dateName = df.format(c.getTime());
		String root = Environment.getExternalStorageDirectory().toString();
	    // Stripping '-', ':', '@' and '.' from the e-mail gives one folder per account; a null
	    // e-mail yields an empty folder name, so files land directly under the storage root.
	    String directory = root + "/" + getEliminatedInvalidChars(email);
		String fileName = getEliminatedInvalidChars(dateName);

		FileOutputStream output = null;
	    try {
	        File myDir = new File(directory);
	        // mkdirs creates any missing parent folders and simply returns false if the folder
	        // already exists, so its result is not checked.
	        myDir.mkdirs();
	        File file = new File(myDir, fileName);
	        // Two backups within the same formatted time get the same name; the older one is
	        // removed before writing.
	        if (file.exists ()) file.delete (); 
            output = new FileOutputStream(file);
            // getBytes uses the platform default charset, and the reader side uses
            // InputStreamReader with the default charset too, so the two match on one device.
            byte[] contentInBytes = allDataXml.getBytes();
    		output.write(contentInBytes);
            output.flush();
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	    	// Closing in finally releases the stream even when write or flush throws.
	    	try {
	    		if(null != output)
	    		output.close();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
	    }

	}

	/**
	 * Returns the XML text of the newest backup file in the account's folder, or an empty string
	 * when the folder, its files or the read fail.
	 */
	public static String GetAllTasksXMLFromLocalFile() {
		String email = Constants.Email;
		String fileName = "";
		String root = Environment.getExternalStorageDirectory().toString();
	    String directory = root + "/" + getEliminatedInvalidChars(email);
		String allTasksXmlString = "";
	    try {
		    File myDir = new File(directory);
			// WriteAllTaskstoLocalFile names each backup by the time it was written, so the newest
			// file in the folder is the one read.
			File[] backupFiles = myDir.listFiles();
			for (int i = 0; backupFiles != null && i < backupFiles.length; i++) {
				// The first file seen is taken outright; after that a file wins only with a
				// strictly later lastModified, so on a tie the earlier-listed file stays.
				if (fileName.equals("") || backupFiles[i].lastModified() > new File(myDir, fileName).lastModified()) {
					fileName = backupFiles[i].getName();
				}
			}
			// With an empty or missing folder, fileName is still empty and this File points at the
			// folder itself, so opening it fails and the FileNotFoundException branch returns an
			// empty string.
			File file = new File(myDir, fileName);
			InputStream inputStream = new FileInputStream(file);

			if ( inputStream != null ) {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// readLine drops line breaks, so the returned XML is every line joined with
				// nothing between them.
				while ( (receiveString = bufferedReader.readLine()) != null ) {
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				allTasksXmlString = stringBuilder.toString();
			}
		}
		catch (FileNotFoundException e) {
			Log.e(Constants.Utilities, "GetAllTasksXMLFromLocalFile File not found: " + e.toString());
		} catch (IOException e) {
			Log.e(Constants.Utilities, "GetAllTasksXMLFromLocalFile Can not read file: " + e.toString()); 
		}
		return allTasksXmlString;
	}

	/**
	 * Parses the input with the Date(String) constructor rather than a SimpleDateFormat pattern,
	 * then reformats it in Constants.SqlDateTimeFormat; setLenient has no effect because this
	 * formatter only formats. Any parse or format failure comes back as a RuntimeException
	 * carrying the original exception's text.
	 */
	public static String toSqlDateFromTaskDateFormatString(String givenFormatDateValue){
		String requiredStringValue = "";
		try{
			SimpleDateFormat sqlDateTimeFormat = new SimpleDateFormat(Constants.SqlDateTimeFormat);
			sqlDateTimeFormat.setLenient(false);
			requiredStringValue = sqlDateTimeFormat.format(new Date(givenFormatDateValue));
		}catch(Exception ex){
			throw new RuntimeException(ex.toString());
		}
		return requiredStringValue;
	}
	/**
	 * Parses the database form with Constants.SqlDateTimeFormat and reprints it with
	 * Constants.getGivenDateTimeFormat(); unparseable input becomes a RuntimeException.
	 */
	public static String toGivenFormatDateStringFromSql(String sqlDateValue){
		String requiredStringValue = "";
		try{
			Date myDate = new SimpleDateFormat(Constants.SqlDateTimeFormat).parse(sqlDateValue);
			SimpleDateFormat sqlDateTimeFormat = new SimpleDateFormat(Constants.getGivenDateTimeFormat());
			requiredStringValue = sqlDateTimeFormat.format(myDate);
		}catch(Exception ex){
			throw new RuntimeException(ex.toString());
		}
		return requiredStringValue;
	}
	/**
	 * This and the following formatters build a new SimpleDateFormat per call and wrap any
	 * failure, such as a null date, in a RuntimeException.
	 */
	public static String toGivenFormatDateStringFromUtilDate(Date utilDateValue){
		String requiredStringValue = "";
		try{
			requiredStringValue = new SimpleDateFormat(Constants.GivenDateFormat).format(utilDateValue);
		}catch(Exception ex){
			throw new RuntimeException(ex.toString());
		}
		return requiredStringValue;
	}
	public static String toGivenFormatDateTimeStringFromUtilDate(Date utilDateValue){
		String requiredStringValue = "";
		try{
			SimpleDateFormat sqlDateTimeFormat = new SimpleDateFormat(Constants.getGivenDateTimeFormat());
			requiredStringValue = sqlDateTimeFormat.format(utilDateValue);
		}catch(Exception ex){
			throw new RuntimeException(ex.toString());
		}
		return requiredStringValue;
	}
	public static String toGraphDateStringFromUtilDate(Date utilDateValue){
		String requiredStringValue = "";
		try{
			requiredStringValue = new SimpleDateFormat(Constants.GivenGraphDateFormat).format(utilDateValue);
		}catch(Exception ex){
			throw new RuntimeException(ex.toString());
		}
		return requiredStringValue;
	}
	public static String toGivenFormatTimeStringFromUtilDate(Date utilDateValue){
		String requiredStringValue = "";
		try{
			requiredStringValue = new SimpleDateFormat(Constants.GivenTimeFormat).format(utilDateValue);
		}catch(Exception ex){
			throw new RuntimeException(ex.toString());
		}
		return requiredStringValue;
	}
	
	/**
	 * Any selection other than Constants.Hours, compared without case, becomes minutes; for
	 * example an empty or null selection gives number minutes.
	 */
	public static DurationType getDurationType(String selectedItem, int number){
		DurationType durationType = new DurationType();
		durationType.setNumber(number);
		durationType.setTimeType(TimeType.valueOf(Constants.Hours.equalsIgnoreCase(selectedItem) ? TimeType.Hour.toString() : TimeType.Minute.toString()));
		return durationType;
	}
	/**
	 * Ascending and descending of one kind share the same comparator class; the direction is not
	 * passed from here.
	 */
	public static void sortTasks(List<Task> allTasks) {
		switch(Constants.CurrentSort){
			case DateAscending:
			case DateDescending:
				Collections.sort(allTasks,new DateSort());
				break;
			case PriorityAscending:
			case PriorityDescending:
				Collections.sort(allTasks,new PrioritySort());
				break;
			case DurationAscending:
			case DurationDescending:
				Collections.sort(allTasks,new DurationSort());
				break;
			default:
				break;
		}
	}
	/**
	 * A null date means now; only android.net.ParseException is caught, so other failures pass to
	 * the caller.
	 */
	public static String getTodaysDateString(Date date) {
		String formattedDate = null;
		try {
			Date date1 = date == null ? getTodaysDate() : date;
			SimpleDateFormat df = new SimpleDateFormat(Constants.GivenDateFormat);
			formattedDate = df.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattedDate;
	}
	/**
	 * The setting picks today, tomorrow, or otherwise nextDayOfWeek(7); with Calendar's numbering
	 * 7 is Saturday, so the default falls on the next Saturday strictly after today.
	 */
	public static String getDefaultDate(){
		String formattedDate = null;
		try {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat(Constants.GivenDateFormat);
			if(Constants.NewTaskDate.equals(Constants.NewTaskTodayText) ){
				c.add(Calendar.DATE, 0);
			}
			else if(Constants.NewTaskDate.equals(Constants.NewTaskTomorrowText) ){
				c.add(Calendar.DATE, 1);
			}
			else {
				c = nextDayOfWeek(7);
			}
			formattedDate = df.format(c.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattedDate;
	}
	/**
	 * Moves now forward by Constants.NewTaskTime hours, then rounds the minute to the nearest
	 * multiple of five: 10:42 becomes 10:40 and 10:43 becomes 10:45. NewTaskTime must hold an
	 * integer or parseInt throws NumberFormatException, which is not caught here.
	 */
	public static String getDefaultTime() {
		String formattedTime = null;
		try {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.HOUR_OF_DAY, Integer.parseInt(Constants.NewTaskTime));
			int rem = c.get(Calendar.MINUTE)%5;
			if(rem!=0){
				// Remainders 1 and 2 round down and 3 and 4 round up; at :58 the upward step rolls
				// into the next hour through Calendar.add.
				if(rem<3){
					c.add(Calendar.MINUTE, -rem);
				}
				else{
					c.add(Calendar.MINUTE, 5-rem);
				}
			}
			SimpleDateFormat df = new SimpleDateFormat(Constants.GivenTimeFormat);
			formattedTime = df.format(c.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formattedTime;
	}
	public static Priority getDefaultPriority(){
		// Matching ignores case; any value that is neither Low nor Medium, including an unexpected
		// one, falls through to High.
		return Constants.NewTaskPriority.equalsIgnoreCase(Priority.Low.toString()) ? Priority.Low : 
			(Constants.NewTaskPriority.equalsIgnoreCase(Priority.Medium.toString()) ? Priority.Medium : Priority.High);
	}
	/**
	 * The stored duration is always counted in hours; a non-numeric setting throws
	 * NumberFormatException.
	 */
	public static DurationType getDefaultDuration(){
		DurationType dt = new DurationType();
		int duration = Integer.parseInt(Constants.NewTaskDuration);
		dt.setNumber(duration);
		dt.setTimeType(TimeType.Hour);
		return dt;
	}
	/**
	 * valueOf throws IllegalArgumentException when the stored text does not exactly match a
	 * ReminderType name, and the same holds for the ringtone default below.
	 */
	public static ReminderType getDefaultRepeat(){
		return ReminderType.valueOf(Constants.NewTaskRepeat);
	}
	public static RingtoneType getDefaultRingtone(){
		return RingtoneType.valueOf(Constants.NewTaskRingtone);
	}
	/**
	 * Compares to the whole second by formatting both dates, so 10:00:00.100 and 10:00:00.900
	 * count as equal. A null date throws inside the try, is logged, and yields false.
	 */
	public static boolean areDatesEqual(Date date1, Date date2) {
		boolean areDatesEqual = false;
		try{
			final SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
			areDatesEqual = fmt.format(date1).equals(fmt.format(date2));
		}catch(Exception ex){
			Log.i(Constants.Utilities, ex.toString());
		}
		Log.i(Constants.Utilities,"are Date Equal" + areDatesEqual);
		return areDatesEqual;
	}
	
	/**
	 * Negative days move backwards; Calendar.add carries across month and year ends.
	 */
	public static Date getDesiredDate(Date givenDate, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(givenDate);
		c.add(Calendar.DATE, days);
		return c.getTime();
	}
	
	public static Date getBacklogDate(int backlogDays) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DATE, -backlogDays);
		Date backLogDate = c.getTime();
		return backLogDate;
	}
	
	public static Date getTodaysDate() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		Date current = c.getTime();
		return current;
	}
	/**
	 * Sets the clock to 23:59:59 today; Calendar.set leaves the millisecond field at its current
	 * value.
	 */
	public static Date getTodaysEndDate(){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(year, month, day, 23, 59, 59);
		return calendar.getTime();
	}
	public static Date getTomorrowDate() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		Date tomorrowDate = c.getTime();
		return tomorrowDate;
	}
	/**
	 * The end-of-day time is fixed before adding a day, so the result is 23:59:59 tomorrow.
	 */
	public static Date getTomorrowEndofDate(){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(year, month, day, 23, 59, 59);
		calendar.add(Calendar.DATE, 1);
		Date tomorrowDate = calendar.getTime();
		return tomorrowDate;
	}
	public static Date getFutureDate(int futureDays) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DATE, futureDays);
		Date futureDate = c.getTime();
		return futureDate;
	}
	
	/**
	 * Returns the next date with the given Calendar day-of-week number strictly after today,
	 * keeping the current time of day. With dow 7 on a Wednesday (4), diff is 3; on a Saturday
	 * diff is 0 and becomes 7.
	 */
	public static Calendar nextDayOfWeek(int dow) {
		Calendar date = Calendar.getInstance();
	    int diff = dow - date.get(Calendar.DAY_OF_WEEK);
	    if (diff <= 0) {
	        diff += 7;
	    }
	    date.add(Calendar.DAY_OF_MONTH, diff);
	    return date;
	}

	/**
	 * None returns the same moment; Monthly and Yearly use Calendar.add, which clamps the day, so
	 * 31 January plus one month gives the last day of February.
	 */
	public static Date getNextRepeatedDate(Date date, ReminderType reminderType){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		switch(reminderType){
		case None:
			c.add(Calendar.DATE, 0);
			break;
		case Daily:
			c.add(Calendar.DATE, 1);
			break;
		case Weekly:
			c.add(Calendar.DATE, 7);
			break;
		case Monthly:
			c.add(Calendar.MONTH, 1);
			break;
		case Yearly:
			c.add(Calendar.YEAR, 1);
			break;
		}
		return c.getTime();
	}
	
	public static Date getSnoozeTime(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// The snooze length in minutes is the product of the two settings, for example 5 and 2
		// give 10 minutes.
		c.add(Calendar.MINUTE, Constants.SnoozeTimeMinutes * Constants.SnoozeTimeMinutesInterval);
		return c.getTime();
	}

	/**
	 * Styles the detail text and appends it to the given row; the padding values are raw pixels.
	 */
	public static void setTaskDetail(TextView tvTaskDetail,
			TableRow trTaskDetail) {
		tvTaskDetail.setTextColor(Color.parseColor(Constants.TaskDetailForeGroudColor));
		tvTaskDetail.setTypeface(null,Typeface.BOLD);
		int mrTvLeft=20, mrTvTop=0, mrTvRight=20, mrTvBottom=5;
		tvTaskDetail.setPadding(mrTvLeft, mrTvTop, mrTvRight, mrTvBottom);
		trTaskDetail.addView(tvTaskDetail);
	
	}

	/**
	 * Only the alarm popup gets a fixed 0.1 weight with zero width and the common background;
	 * other screens keep the ImageView's default layout inside the row.
	 */
	public static void setPriorityIcon(Task task,
			TableRow trTaskDetailDateTime, Activity activity, String sourceActivity) {
		
		ImageView ivPriority = new ImageView(activity);
		int left_value = 15;
		int top_value = 0;
		int right_value = 15;
		int bottom_value = 0;
		ivPriority.setPadding(left_value, top_value, right_value, bottom_value);
		if(Constants.ToDoAlarmPopup.equalsIgnoreCase(sourceActivity)){
			TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.1f);
			ivPriority.setLayoutParams(lpTaskParms);
			ivPriority.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		}
		Priority priority = task.getPriority();
		// Each of the three priorities has its own icon; the switch has no default, so a Priority
		// added later would get no image.
		switch(priority){
			case Low:
				ivPriority.setImageResource(R.drawable.commonlowimportance);
				break;
			case Medium:
				ivPriority.setImageResource(R.drawable.commonmediumimportance);
				break;
			case High:
				ivPriority.setImageResource(R.drawable.commonhighimportance);
				break;
		}
		trTaskDetailDateTime.addView(ivPriority);
	}

	public static void setRepeatIcon(Task task,
			TableRow trTaskDetailDateTime, Activity activity, String sourceActivity) {
		ImageView ivRepeat = new ImageView(activity);
		int left_value = 15;
		int top_value = 0;
		int right_value = 15;
		int bottom_value = 0;
		ivRepeat.setPadding(left_value, top_value, right_value, bottom_value);
		if(Constants.ToDoAlarmPopup.equalsIgnoreCase(sourceActivity)){
			TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.1f);
			ivRepeat.setLayoutParams(lpTaskParms);
			ivRepeat.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		}
		// Any repeat other than None shows the same enabled icon; None shows the disabled one.
		ReminderType repeatTYpe = task.getRepeat();
		switch(repeatTYpe){
			case None:
				ivRepeat.setImageResource(R.drawable.commonrepeatsmalldisbaled);
				break;
			default:
				ivRepeat.setImageResource(R.drawable.commonrepeatsmall);
				break;
		}
		trTaskDetailDateTime.addView(ivRepeat);
	}

	
	/**
	 * CurrentTheme is stored before valueOf runs, so an unknown name leaves the new name in place
	 * and then throws IllegalArgumentException with the colours unchanged.
	 */
	public static void setTheme(String themeType){
		Constants.CurrentTheme = themeType;
		Theme currTheme = Theme.valueOf(themeType);
		switch(currTheme){
		case DARKBLUE:
			Constants.BacklogTaskColor = Constants.ColorDarkBlue1;
			Constants.TodayTaskColor = Constants.ColorLightBlue1;
			Constants.TomorrowTaskColor = Constants.ColorDarkBlue1;
			Constants.FutureTaskColor = Constants.ColorLightBlue1;
			Constants.CompletedTaskColor = Constants.ColorDarkBlue1;
			Constants.TaskDetailBackGroudColor = Constants.ColorDarkBlue1;
			Constants.GraphBlockColor = Constants.ColorDarkBlue1;
			Constants.GraphUnblockColor = Constants.ColorLightBlue1;
			
			break;
		case DARKGREEN:
			Constants.BacklogTaskColor = Constants.ColorDarkGreen;
			Constants.TodayTaskColor = Constants.ColorLightGreen;
			Constants.TomorrowTaskColor = Constants.ColorDarkGreen;
			Constants.FutureTaskColor = Constants.ColorLightGreen;
			Constants.CompletedTaskColor = Constants.ColorDarkGreen;
			Constants.TaskDetailBackGroudColor = Constants.ColorDarkGreen;
			Constants.GraphBlockColor = Constants.ColorDarkGreen;
			Constants.GraphUnblockColor = Constants.ColorLightGreen;
			
			break;
		case LIGHTBLUE:
			Constants.BacklogTaskColor = Constants.ColorDarkBlue2;
			Constants.TodayTaskColor = Constants.ColorLightBlue2;
			Constants.TomorrowTaskColor = Constants.ColorDarkBlue2;
			Constants.FutureTaskColor = Constants.ColorLightBlue2;
			Constants.CompletedTaskColor = Constants.ColorDarkBlue2;
			Constants.TaskDetailBackGroudColor = Constants.ColorLightBlue2;	
			Constants.GraphBlockColor = Constants.ColorDarkBlue3;
			Constants.GraphUnblockColor = Constants.ColorLightBlue3;			
			break;
		}
	}

	/**
	 * Only tasks still in the Created state get an alarm, set at the task's date with RTC_WAKEUP
	 * so it fires even while the device sleeps. The task id is the request code and
	 * FLAG_UPDATE_CURRENT replaces the extras, so rescheduling a task overwrites its previous
	 * alarm.
	 */
	public static void createScheduledNotification(Task taskt, Context cntx, Activity oActivity,
			Context baseContext) {
		if(taskt.getTaskStatusType() == TaskStatusType.Created){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(taskt.getDate());
			AlarmManager alarmManager = (AlarmManager) cntx.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(oActivity, TimeAlarm.class);
			// The task travels in the intent so the TimeAlarm receiver gets it back when the alarm
			// fires.
			intent.putExtra(Constants.Task, taskt);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(cntx, taskt.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		}
	}
	
	/**
	 * Rebuilds the same component and request code used when scheduling; PendingIntent matching
	 * ignores extras, so this matches and cancels the alarm set for the same task id.
	 */
	public static void deleteScheduledNotification(Task taskt, Context cntx, Activity oActivity,
			Context baseContext) {
		AlarmManager alarmManager = (AlarmManager) cntx.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(oActivity, TimeAlarm.class);
		intent.putExtra(Constants.Task, taskt);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(cntx, taskt.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pendingIntent);
	}
	/**
	 * Copies the completed task, resets it to Created and moves its date by one repeat step. If
	 * clone or anything else throws, an empty new Task is returned instead.
	 */
	public static Task getNewRepeatedTask(Task completedTask) {
		Task newTask;
		try{
			newTask = (Task)(completedTask.clone());
			newTask.setTaskStatusType(TaskStatusType.Created);
			newTask.setDate(Utility.getNextRepeatedDate(completedTask.getDate(), completedTask.getRepeat()));
		}catch(Exception ex){
			newTask = new Task();
		}
		return newTask;
	}
	
	/**
	 * Each view is optional, so one ThemedViews object can serve screens that have only some of
	 * these buttons and headings.
	 */
	public static void setThemeColors(final ThemedViews themedView){
		if(themedView.getImgViewBackup()!= null ){
			themedView.getImgViewBackup().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Backup));
		}
		if(themedView.getImgViewRestore()!= null ){
			themedView.getImgViewRestore().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Restore));
		}
		if(themedView.getImgBtnTitle()!= null ){
			themedView.getImgBtnTitle().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Title));			
		}
		if(themedView.getImgBtnNewCompleteTasks()!= null ){
			themedView.getImgBtnNewCompleteTasks().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Add));			
		}
		if(themedView.getImgBtnSortDeleteTasks()!= null ){
			themedView.getImgBtnSortDeleteTasks().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Sort));			
		}
		if(themedView.getImgBtnGraphShareTasks()!= null ){
			themedView.getImgBtnGraphShareTasks().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Graph));			
		}
		if(themedView.getImgViewEmail()!= null ){
			themedView.getImgViewEmail().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Email));			
		}
		if(themedView.getImgViewActivate()!= null ){
			themedView.getImgViewActivate().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Activate));			
		}
		
		
		if(themedView.getImgViewReportBug() != null){
			themedView.getImgViewReportBug().setImageResource(Utility.getButtonId(Constants.ButtonType.ReportBug));
		}
		if(themedView.getImgViewFeedBack() != null){
			themedView.getImgViewFeedBack().setImageResource(Utility.getButtonId(Constants.ButtonType.FeedBack));
		}
		if(themedView.getImgBtnSettingsSelectTasks()!= null ){
			themedView.getImgBtnSettingsSelectTasks().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Settings));			
		}
		if(themedView.getImgBtnFlip()!= null ){
			themedView.getImgBtnFlip().
			setImageResource(Utility.getButtonId(Constants.ButtonType.Right));			
		}
		
		// Re-applying the current theme refreshes the colour constants before they are read for
		// the settings headings below.
		setTheme(Constants.CurrentTheme);
		if(themedView.getTvAppSettings() != null){
			// Headings alternate between the backlog and today colours, giving a striped look
			// under every theme.
			themedView.getTvAppSettings().setBackgroundColor(Color.parseColor(Constants.BacklogTaskColor));
			themedView.getTvAppSettings().setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));
		}
		if(themedView.getTvGeneralSettings() != null){
			themedView.getTvGeneralSettings().setBackgroundColor(Color.parseColor(Constants.TodayTaskColor));
			themedView.getTvGeneralSettings().setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));			
		}
		if(themedView.getTvNewTaskSettings() != null){
			themedView.getTvNewTaskSettings().setBackgroundColor(Color.parseColor(Constants.BacklogTaskColor));
			themedView.getTvNewTaskSettings().setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));			
		}
		if(themedView.getTvGraphSettings() != null){
			themedView.getTvGraphSettings().setBackgroundColor(Color.parseColor(Constants.TodayTaskColor));
			themedView.getTvGraphSettings().setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));			
		}
		if(themedView.getTvAlertSettings() != null){
			themedView.getTvAlertSettings().setBackgroundColor(Color.parseColor(Constants.BacklogTaskColor));
			themedView.getTvAlertSettings().setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));			
		}
		
	}
	/**
	 * Restores a consistent three-level sort after settings load or change: a null primary sort is
	 * replaced by PermanentSort, and invalid secondary levels are reset.
	 */
	public static void VerifyAndResetSortLevels() {
		if(Constants.CurrentSort == null){
			Constants.CurrentSort = Constants.PermanentSort;
		}
		String currentSortType = getSortType(Constants.CurrentSort);
		boolean areLevelsValid = Constants.CurrentSortLevel2 != null && Constants.CurrentSortLevel3 != null;
		if(areLevelsValid){
			String level2SortType = getSortType(Constants.CurrentSortLevel2);
			String level3SortType = getSortType(Constants.CurrentSortLevel3);
			// Levels 2 and 3 sort by two different kinds, and level 3 never repeats the first
			// level's kind. Only under a date sort may level 2 repeat it.
			areLevelsValid = !level2SortType.equals(level3SortType) && !level3SortType.equals(currentSortType)
					&& (currentSortType.equals(Constants.DateSort) || !level2SortType.equals(currentSortType));
		}
		if(!areLevelsValid){
			// Reset example: a priority primary sort yields level 2 DateAscending and level 3
			// DurationDescending; a date or duration primary sort yields level 3
			// PriorityDescending. Under a date primary, level 2 repeating the date kind is exactly
			// the case the check allows.
			Constants.CurrentSortLevel2 = Sort.DateAscending;
			Constants.CurrentSortLevel3 = currentSortType.equals(Constants.PrioritySort) ? Sort.DurationDescending : Sort.PriorityDescending;
		}
	}

	
	/**
	 * Removes the Constants.Ascending text when the name contains it, otherwise the
	 * Constants.Descending text, so both directions of one kind give the same string for
	 * comparison with Constants.DateSort and Constants.PrioritySort. A null sort throws
	 * NullPointerException.
	 */
	public static String getSortType(Sort sortType){
		String sortTypeValue = "";
		if(sortType.toString().contains(Constants.Ascending)){
			sortTypeValue = sortType.toString().replace(Constants.Ascending, "");
		}
		else{
			sortTypeValue = sortType.toString().replace(Constants.Descending, "");
		}
		return sortTypeValue;
	}
	/**
	 * Builds one row of the sort bar: a spinner for the kind with weight 0.4 and a direction
	 * switch with weight 0.6. The row's id, expected to be 1, 2 or 3, decides which sort level
	 * these controls edit.
	 */
	public static void setSortOptionsLayout(TableRow trSortOptions, MainActivity mainActivity) {
		trSortOptions.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1f);
		lpDateFormat.setMargins(0,0,0,1);
		trSortOptions.setLayoutParams(lpDateFormat);
		
		Spinner spSortOptions = new Spinner(mainActivity);
		TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.4f);
		lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
		spSortOptions.setLayoutParams(lpTaskParms);
		
		Switch swSortOrder = new Switch(mainActivity);
		TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.6f);
		lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
		swSortOrder.setLayoutParams(lpTaskParms1);
		
		swSortOrder.setTextOn(Constants.AscendingSwitchText);
		swSortOrder.setTextOff(Constants.DescendingSwitchText);
		
		// Each control must already be in the row before its setup helper runs, because both
		// helpers read the sort level from getParent(); calling them earlier would fail on a null
		// parent.
		trSortOptions.addView(spSortOptions);
		setsortSpinner(spSortOptions, swSortOrder, mainActivity);
		trSortOptions.addView(swSortOrder);
		setSortToggleLayout(swSortOrder);
	}
	
	private static void setsortSpinner(final Spinner spSortOptions, final Switch swSortOrder, final MainActivity mainActivity){
		// The level comes from the id of the TableRow that holds the spinner; an id other than 1,
		// 2 or 3 leaves the spinner unselected and makes the listener change nothing.
		final int sortLevel = ((TableRow)spSortOptions.getParent()).getId(); 
		
		swSortOrder.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		swSortOrder.setTypeface(null, Typeface.BOLD);
		swSortOrder.setFreezesText(false);
		swSortOrder.setGravity(Gravity.LEFT);
		
		// The list is both the adapter's data and the lookup the listener uses to turn a position
		// back into a display option, so its order must match SortDisplayOptions names.
		final List<String> items = new ArrayList<String>();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mainActivity,
				R.layout.spinner_textview_sortings, items);
		items.add(SortDisplayOptions.Date.toString());
		items.add(SortDisplayOptions.Priority.toString());
		items.add(SortDisplayOptions.Duration.toString());
		
		spSortOptions.setAdapter(adapter);
		spSortOptions.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		
		switch(sortLevel){
			case 1:
				setSpinnerSortOptions(Constants.CurrentSort,spSortOptions, swSortOrder, items);
				break;
			case 2:
				setSpinnerSortOptions(Constants.CurrentSortLevel2,spSortOptions, swSortOrder, items);
				break;
			case 3:
				setSpinnerSortOptions(Constants.CurrentSortLevel3,spSortOptions, swSortOrder, items);
				break;				
		}
		
		spSortOptions.setOnItemSelectedListener(new OnItemSelectedListener() {
		  @Override
		  public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        // The switch being checked means ascending; the chosen kind and the switch state
		        // together pick one of the six Sort values for this level.
		        String selectedSort = items.get(position).trim();
		        switch(SortDisplayOptions.valueOf(selectedSort)){
		        case Date:
		        	switch(sortLevel){
		        	case 1:
		        		Constants.CurrentSort = swSortOrder.isChecked() ?Sort.DateAscending : Sort.DateDescending;
		        		break;
		        	case 2:
		        		Constants.CurrentSortLevel2 = swSortOrder.isChecked() ?Sort.DateAscending : Sort.DateDescending;
		        		break;		        		
		        	case 3:
		        		Constants.CurrentSortLevel3 = swSortOrder.isChecked() ?Sort.DateAscending : Sort.DateDescending;
		        		break;	
		        	}
		        	break;
		        case Priority:
		        	switch(sortLevel){
		        	case 1:
		        		Constants.CurrentSort = swSortOrder.isChecked() ?Sort.PriorityAscending : Sort.PriorityDescending;
		        		break;
		        	case 2:
		        		Constants.CurrentSortLevel2 = swSortOrder.isChecked() ?Sort.PriorityAscending : Sort.PriorityDescending;
		        		break;		        		
		        	case 3:
		        		Constants.CurrentSortLevel3 = swSortOrder.isChecked() ?Sort.PriorityAscending : Sort.PriorityDescending;
		        		break;					        	}
		        	break;
		        case Duration:
		        	switch(sortLevel){
		        	case 1:
		        		Constants.CurrentSort = swSortOrder.isChecked() ?Sort.DurationAscending : Sort.DurationDescending;
		        		break;
		        	case 2:
		        		Constants.CurrentSortLevel2 = swSortOrder.isChecked() ?Sort.DurationAscending : Sort.DurationDescending;
		        		break;		        		
		        	case 3:
		        		Constants.CurrentSortLevel3 = swSortOrder.isChecked() ?Sort.DurationAscending : Sort.DurationDescending;
		        		break;					        	}
		        	break;
		        }
		        // Only the primary sort changes the section headings, so levels 2 and 3 leave the
		        // titles alone.
		        if(sortLevel == 1)
		        changeTitles();
		  }

		  @Override
		  public void onNothingSelected(AdapterView<?> parentView) {
		  }
		});
	}

	/**
	 * Relabels the four task sections to match the primary sort; for example DateDescending lists
	 * Future first and Backlog last, and both priority sorts put the None heading in the last
	 * section.
	 */
	public static void changeTitles() {
		switch(Constants.CurrentSort){
		case DateAscending:
			Constants.Backlog =  Constants.BacklogText; 
			Constants.Today =  Constants.TodayText; 
			Constants.Tomorrow =  Constants.TomorrowText; 
			Constants.Future =  Constants.FutureText;
			break;
		case DateDescending:
			Constants.Backlog =  Constants.FutureText; 
			Constants.Today =  Constants.TomorrowText; 
			Constants.Tomorrow =  Constants.TodayText; 
			Constants.Future =  Constants.BacklogText;
			break;
		case PriorityAscending:
			Constants.Backlog =  Constants.LowText; 
			Constants.Today =  Constants.MediumText; 
			Constants.Tomorrow =  Constants.HighText; 
			Constants.Future =  Constants.NoneText;
			break;
		case PriorityDescending:
			Constants.Backlog =  Constants.HighText; 
			Constants.Today =  Constants.MediumText; 
			Constants.Tomorrow =  Constants.LowText; 
			Constants.Future =  Constants.NoneText;
			break;
		case DurationAscending:
			Constants.Backlog =  Constants.QuickText; 
			Constants.Today =  Constants.HourText; 
			Constants.Tomorrow =  Constants.HalfDayText; 
			Constants.Future =  Constants.TimeConsumingText;
			break;
		case DurationDescending:
			Constants.Backlog = Constants.TimeConsumingText; 
			Constants.Today =  Constants.HalfDayText; 
			Constants.Tomorrow =  Constants.HourText; 
			Constants.Future =  Constants.QuickText;
			break;
		}
	}

	/**
	 * Selects the spinner option and the switch state matching the given sort.
	 */
	public static void setSpinnerSortOptions(Sort sortType, Spinner spSortOptions, Switch swSortOrder, List<String> items){
		// Checked means ascending, the same meaning the spinner listener reads back.
		switch(sortType){
		case DateAscending:
			spSortOptions.setSelection(items.indexOf(SortDisplayOptions.Date.toString()));
			swSortOrder.setChecked(true);
			break;
		case DateDescending:
			spSortOptions.setSelection(items.indexOf(SortDisplayOptions.Date.toString()));
			swSortOrder.setChecked(false);
			break;
		case PriorityAscending:
			spSortOptions.setSelection(items.indexOf(SortDisplayOptions.Priority.toString()));
			swSortOrder.setChecked(true);
			break;
		case PriorityDescending:
			spSortOptions.setSelection(items.indexOf(SortDisplayOptions.Priority.toString()));
			swSortOrder.setChecked(false);
			break;
		case DurationAscending:
			spSortOptions.setSelection(items.indexOf(SortDisplayOptions.Duration.toString()));
			swSortOrder.setChecked(true);
			break;
		case DurationDescending:
			spSortOptions.setSelection(items.indexOf(SortDisplayOptions.Duration.toString()));
			swSortOrder.setChecked(false);
			break;				
	}
	}
	
	/**
	 * Reads the level from the switch's parent row, so the switch must be added to its row first.
	 */
	private static void setSortToggleLayout(final Switch swSortOrder) {
		final int sortLevel = ((TableRow)swSortOrder.getParent()).getId();
		switch(sortLevel){
		case 1:
			swSortOrder.setChecked(Constants.CurrentSort.toString().contains(Constants.Ascending));
			break;
		case 2:
			swSortOrder.setChecked(Constants.CurrentSortLevel2.toString().contains(Constants.Ascending));
			break;
		case 3:
			swSortOrder.setChecked(Constants.CurrentSortLevel3.toString().contains(Constants.Ascending));
			break;					
		}
		
		setToggleOrder(sortLevel);
		// Each change toggles the level's stored direction rather than reading isChecked, and a
		// change on level 1 also refreshes the section titles.
		swSortOrder.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				setToggleOrder(sortLevel);
				if(sortLevel == 1)
					changeTitles();
			}
		});
	}
	/**
	 * Levels other than 1, 2 and 3 are ignored.
	 */
	private static void setToggleOrder(int sortLevel) {
		switch(sortLevel){
			case 1:
				setToggleOrderLevel1();
				break;
			case 2:
				setToggleOrderLevel2();
				break;
			case 3:
				setToggleOrderLevel3();
				break;
		}
	}
	/**
	 * Swaps the primary sort between the two directions of its kind, for example PriorityAscending
	 * to PriorityDescending; the kind never changes here.
	 */
	public static void setToggleOrderLevel1() {
		switch(Constants.CurrentSort){
		case DateAscending:
			Constants.CurrentSort = Sort.DateDescending;
			break;
		case DateDescending:
			Constants.CurrentSort = Sort.DateAscending;
			break;
		case PriorityAscending:
			Constants.CurrentSort = Sort.PriorityDescending;
			break;
		case PriorityDescending:
			Constants.CurrentSort = Sort.PriorityAscending;
			break;
		case DurationAscending:
			Constants.CurrentSort = Sort.DurationDescending;
			break;
		case DurationDescending:
			Constants.CurrentSort = Sort.DurationAscending;
			break;				
		}
	}
	/**
	 * Same swap as for level 1, applied to the second sort level.
	 */
	private static void setToggleOrderLevel2(){
		switch(Constants.CurrentSortLevel2){
		case DateAscending:
			Constants.CurrentSortLevel2 = Sort.DateDescending;
			break;
		case DateDescending:
			Constants.CurrentSortLevel2 = Sort.DateAscending;
			break;
		case PriorityAscending:
			Constants.CurrentSortLevel2 = Sort.PriorityDescending;
			break;
		case PriorityDescending:
			Constants.CurrentSortLevel2 = Sort.PriorityAscending;
			break;
		case DurationAscending:
			Constants.CurrentSortLevel2 = Sort.DurationDescending;
			break;
		case DurationDescending:
			Constants.CurrentSortLevel2 = Sort.DurationAscending;
			break;				
		}
	}
	/**
	 * Same swap again, for the third sort level.
	 */
	private static void setToggleOrderLevel3(){
		switch(Constants.CurrentSortLevel3){
		case DateAscending:
			Constants.CurrentSortLevel3 = Sort.DateDescending;
			break;
		case DateDescending:
			Constants.CurrentSortLevel3 = Sort.DateAscending;
			break;
		case PriorityAscending:
			Constants.CurrentSortLevel3 = Sort.PriorityDescending;
			break;
		case PriorityDescending:
			Constants.CurrentSortLevel3 = Sort.PriorityAscending;
			break;
		case DurationAscending:
			Constants.CurrentSortLevel3 = Sort.DurationDescending;
			break;
		case DurationDescending:
			Constants.CurrentSortLevel3 = Sort.DurationAscending;
			break;				
		}
	}
	
	public static String getEliminatedInvalidChars(String givenName){
		String returnValue = "";
		if(null != givenName)
			returnValue = givenName
							.replace("-", "")
							.replace(":", "")
							.replace("@", "")
							.replace(".", "");
		return returnValue;
	}
	
	/**
	 * Gathers every task and setting into one AllData and serialises it with XStream. Any failure
	 * is swallowed and returns an empty string, which the backup paths still write or send.
	 */
	public static String getAllDataXmlString(FeedReaderDbHelper feedReaderDbHelper){
		String allDataXml="";
		try{
			XStream xstream = new XStream();
			List<Task> allTasks = feedReaderDbHelper.getAllTasksNoChangeGlobalValue(true,false);
			List<Settings> allSettings = feedReaderDbHelper.getAllSettings();
			AllData allData = new AllData();
			allData.setAllTasks(allTasks);
			allData.setSettings(allSettings);
			allDataXml = xstream.toXML(allData);
		}
		catch(Exception ex){
		}
		return allDataXml;
	}
	
	/**
	 * Returns null when the text is null, empty or not an AllData that the restricted reader
	 * accepts, and callers test for that null.
	 */
	public static AllData getAllTasksFromXmlString(String allTasksXmlString) {
		AllData allData= null;
		try{
			XStream xstream = newAllDataReader();
			allData = (AllData)xstream.fromXML(allTasksXmlString);
		}
		catch(Exception ex){
		}
		return allData;
	}
	
	/**
	 * Starts by permitting no types, then allows null, primitives, Collection, Map and Date
	 * hierarchies, String and the app's contract classes; any other type found in the XML makes
	 * fromXML throw.
	 */
	private static XStream newAllDataReader() {
		XStream xstream = new XStream();
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypeHierarchy(Date.class);
		xstream.allowTypes(new Class[]{String.class});
		xstream.allowTypesByWildcard(new String[]{"com.apps.todo.contracts.**"});
		return xstream;
	}
	
	/**
	 * Asks for confirmation first; the dialog cannot be dismissed without choosing Yes or No.
	 */
	public static void BackupAllTasks(
			final FeedReaderDbHelper feedReaderDbHelper, final Activity activity) {
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

		// 2. Chain together various setter methods to set the dialog characteristics
		alertDialogBuilder.setMessage(Constants.BackupConfirmationMessage)
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // The service is called off the UI thread; the database is read on it.
		        	   final String allDataXml = getAllDataXmlString(feedReaderDbHelper);
		        	   // The AsyncTask performs the SOAP call in the background and reports the
		        	   // result through a dialog on the UI thread once it finishes.
		        	   new AsyncTask<Void, Void, Boolean>() {
		        		   protected Boolean doInBackground(Void... params) {
		        			   return copyTasksToCloud(allDataXml, Constants.Email);
		        		   }

		        		   @Override
		        		   protected void onPostExecute(Boolean isBackedUp) {
		        			   showConfirmationDialog(activity, isBackedUp ? "Backup completed." : "Backup failed.");
		        		   }
		        	   }.execute();
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       });

		// 3. Get the AlertDialog from create()
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();		
	}
	
	/**
	 * Same confirmation flow as backup, but Yes fetches the saved XML for Constants.Email and
	 * replaces local data with it.
	 */
	public static void RestoreAllTasks(
			final FeedReaderDbHelper feedReaderDbHelper,final Activity activity) {
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

		// 2. Chain together various setter methods to set the dialog characteristics
		alertDialogBuilder.setMessage(Constants.RestoreConfirmationMessage)
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // The service is called off the UI thread; the database is written on it.
		        	   new AsyncTask<Void, Void, String>() {
		        		   protected String doInBackground(Void... params) {
		        			   return getTasksXMLFromCloud(Constants.Email);
		        		   }

		        		   @Override
		        		   protected void onPostExecute(String allDataXml) {
				        	   // Null or unreadable XML, including a failed download that returns
				        	   // null, gives a null AllData, so the existing tasks are kept and
				        	   // the failure dialog is shown.
				        	   AllData allData = getAllTasksFromXmlString(allDataXml);
				        	   isSuccess = allData != null;
				        	   if(isSuccess){
				        		   // The restored tasks replace the existing ones, as the question says.
				        		   feedReaderDbHelper.deleteAllTasks();
				        		   if(allData.getAllTasks() != null){
				        			   for(Task task : allData.getAllTasks()){
				        				   // Tasks are re-added one by one, then each saved
				        				   // setting is passed to updateSetting, so settings are
				        				   // updated rather than deleted first.
				        				   feedReaderDbHelper.addTask(task);
				        			   }
				        		   }
				        		   if(allData.getSettings() != null){
				        			   for(Settings setting : allData.getSettings()){
				        				   feedReaderDbHelper.updateSetting(setting);
				        			   }
				        		   }
				        	   }
				        	   showConfirmationDialog(activity, isSuccess ? "Restore completed." : "Restore failed.");
		        		   }
		        	   }.execute();
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       });

		// 3. Get the AlertDialog from create()
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();		
	}
	
	/**
	 * Shared static flag written by the restore callback just before it chooses its dialog text.
	 */
	static boolean isSuccess = false;
	
	/**
	 * Sends the XML and the e-mail address to the backup method and returns whatever boolean the
	 * service answers. A thrown error, or a null response whose toString throws, leaves the result
	 * false.
	 */
	static boolean copyTasksToCloud(String allDataXml, String email) {
		boolean isBackUpSuccess = false;
		
		try{
			// Relaxes StrictMode for the calling thread so the network call is not rejected by the
			// thread policy.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
			SoapObject request = new SoapObject(Constants.NAMESPACE, Constants.BACKUP_METHOD_NAME);
			request.addProperty(Constants.BACKUP_METHOD_PARAM_XMLSTRING,allDataXml);
			request.addProperty(Constants.BACKUP_METHOD_PARAM_EMAIL,email);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet switches ksoap2 to the parameter encoding a .NET service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.URL);  
			androidHttpTransport.call(Constants.SOAP_ACTION + Constants.BACKUP_METHOD_NAME, envelope);
		    
			Object response = envelope.getResponse();
		    // parseBoolean is true only for "true" in any case; any other answer counts as a
		    // failed backup.
		    isBackUpSuccess = Boolean.parseBoolean(response.toString());
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	    return isBackUpSuccess;
	}
	
	/**
	 * Returns the service's answer as text, or null when there is no response or the call throws.
	 */
	static String getTasksXMLFromCloud(String email) {
		String allDataXml = null;
		
		try{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
			SoapObject request = new SoapObject(
					Constants.NAMESPACE, Constants.RESTORE_METHOD_NAME);
			request.addProperty(Constants.RESTORE_METHOD_PARAM_EMAIL,email);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE(Constants.URL);  
			androidHttpTransport.call(Constants.SOAP_ACTION + Constants.RESTORE_METHOD_NAME, envelope);
			Object response = envelope.getResponse();
			if(response != null)
				allDataXml = response.toString();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	    return allDataXml;
	}

	/**
	 * Turns each pending task in the range into a TaskTime holding its day and start and end
	 * minutes since midnight. For example a task at 14:30 lasting 2 hours starts at 870 and ends
	 * at 990; an end can pass 1440 for late tasks.
	 */
	public static List<TaskTime> getPendingTaskTime(Date fromDate, Date date, FeedReaderDbHelper dbhelper) {
		List<TaskTime> taskTimesList = new ArrayList<TaskTime>(); 
		try{
	    	List<Task> pendingTaks = dbhelper.getPendingTasksInRange(fromDate,date);

	    	for(Task task : pendingTaks){
				TaskTime tasktimeOb = new TaskTime();
				Date taskDate = task.getDate();
				tasktimeOb.setDateOnly(taskDate);
				
				// getHours and getMinutes read the date in the device's default time zone.
				int startTime = taskDate.getHours()*60 + taskDate.getMinutes();
				tasktimeOb.setStartTime(startTime);
				int endTime = startTime;
				DurationType dt = task.getEstimatedTime();
				switch (dt.getTimeType()) {
					case Minute:
						endTime += dt.getNumber();
						break;
					case Hour:
						endTime += (dt.getNumber()*60);
						break;
					// Durations in any other unit are treated as minutes.
					default:
						endTime += dt.getNumber();
					break;
				} 
				tasktimeOb.setEndTime(endTime);
				taskTimesList.add(tasktimeOb);
			}
		}
    	catch(Exception ex){
    	
    	}
		// Any error, such as a task without an estimated time, stops the loop and returns the
		// entries built so far.
		return taskTimesList;
	}
	
	public static void sortPedningTasksByStartTime(List<TaskTime> pendingTaskTimes){
		Collections.sort(pendingTaskTimes, new TaskTimeCompare());
	}
	
	/**
	 * Returns one flag per index from inbound up to outbound, each true when that slot's list of
	 * day numbers contains the given date. Only inbound itself is tested against the blocked
	 * hours; when it is blocked the list becomes 60 true entries and the loop ends.
	 */
	public static List<Boolean> getOccupiedSlots(int inbound, int outbound, Object[] allTimeslots, int date) {
		List<Boolean> occupiedList = new ArrayList<Boolean>();
		for(int i = inbound;i < outbound;i++){
			ArrayList<Integer> al = (ArrayList<Integer>)allTimeslots[i];
			if(!isSleepTime(inbound)){
				if(al.contains(date)){
					occupiedList.add(true);
					}
				else{
					occupiedList.add(false);
				}
			}
			else{
				for(int j = 0;j < 60;j++)
					occupiedList.add(true);
				break;
			}
		}
		return occupiedList;
	}
	
	/**
	 * True only when showing blocked hours is enabled and the start minute exactly equals one of
	 * the hour starts in GraphBlockHrsList.
	 */
	public static boolean isSleepTime(int startTime){
		boolean retValue = false;
		if(Constants.GraphShowBlockHrs){
			Iterator<Integer> iterator = Constants.GraphBlockHrsList.iterator();
		    while(iterator.hasNext()) {
		    	Integer i = iterator.next();
		    	if(i == startTime){
		    		retValue= true;
		    		break;
		    	}
		    }
		}
	    return retValue;
	}
	
	/**
	 * Turns the blocked-hours setting into hour starts in minutes, expecting two parts split by
	 * '-', each holding an hour and optionally PM. For example "10 PM - 6 AM" gives 1320 and 1380,
	 * then 0 through 300 in steps of 60.
	 */
	public static void setBlockingHrs(){
		try{
			String[] parts = Constants.GraphBlockHrs.split("-");
			String fromTimeString = parts[0].trim(); 
			String toTimeString = parts[1].trim(); 
			// Everything except digits and '.' is stripped, so a part such as "10.30" still fails
			// parseInt; the error is logged and the previous list stays in use.
			int fromTime = Integer.parseInt(fromTimeString.replaceAll("[^\\d.]", ""));
			int toTime = Integer.parseInt(toTimeString.replaceAll("[^\\d.]", ""));
			// 12 is turned into 0 before the PM shift, so 12 AM means midnight (0) and 12 PM means
			// noon (12).
			if(fromTime == 12)
				fromTime = 0;
			if(toTime == 12)
				toTime = 0;
			
			if(fromTimeString.contains("PM")){
				fromTime += 12;
			}
			if(toTimeString.contains("PM")){
				toTime += 12;
			}
			fromTime *= 60;
			toTime *= 60;
			
			Set<Integer> blockList = new LinkedHashSet<Integer>();      
			int upperLimit = 0;
			// An end before the start means the block crosses midnight, so the first loop runs to
			// the end of the day and the second from midnight up to the end. Equal start and end
			// give an empty block.
			if(toTime < fromTime)
				upperLimit = 24*60;
			else
				upperLimit = toTime;
			
			for(int i=fromTime;i<upperLimit;i=i+60){
				blockList.add(i);
			}
			if(toTime < fromTime){
				for(int i=0;i<toTime; i=i+60){
					blockList.add(i);
				}
			}
		
			Constants.GraphBlockHrsList = blockList;
		}
		catch(Exception ex){
			Log.e(Constants.Utilities,ex.toString());
		}
	}
	
	/**
	 * Sorts the caller's list in place, then takes its first or last element; a null or empty list
	 * gives -1.
	 */
	public static int GetMinMaxValue(List<Integer> intList, boolean isMin) {
		int retValue=-1;
		if(null != intList && intList.size()>0){
			Collections.sort(intList);
			retValue = isMin ? intList.get(0) : intList.get(intList.size()-1);
		}
		return retValue;
	}

	/**
	 * Produces a numbered plain-text list under a banner, with title, content, date and time, and
	 * estimated duration indented below each task. A task with no date or estimate makes the
	 * formatting throw.
	 */
	public static String getSelectedTasksBody(List<Task> selectedTasks) {
	    StringBuffer messageBody = new StringBuffer(); 
	    int count = 1;
	    messageBody.append("**************\n");
	    messageBody.append("Tasks\n");
	    messageBody.append("**************");
	    for(Task task : selectedTasks){
	    	messageBody.append("\n");
	    	messageBody.append(count++ + ") " + task.getTitle() + "\n");
	    	messageBody.append("     " + task.getContent() + "\n");
	    	messageBody.append("     " + toGivenFormatDateTimeStringFromUtilDate(task.getDate()) + "  may take " + task.getEstimatedTime().getNumber() + " " + task.getEstimatedTime().getTimeType());
	    	messageBody.append("\n");
	    }
	    return messageBody.toString();
	}

	/**
	 * Shows a message with an OK button that just closes the dialog; it cannot be dismissed by
	 * tapping outside.
	 */
	public static void showConfirmationDialog(Activity activity,String text) {
		AlertDialog.Builder okDialog = new AlertDialog.Builder(activity);
		okDialog.setMessage(text)
				.setCancelable(false)
				.setPositiveButton("OK",null)
				.show();
		
	}
	
	/**
	 * Opens the system chooser for an e-mail intent; if starting it throws, a failure message
	 * dialog is shown instead.
	 */
	public static void sendEmail(Activity activity,String messageBody,String subject, String reciever){
		try{
			Intent i = new Intent(Intent.ACTION_SEND);
	        i.setType("message/rfc822");
	        i.putExtra(Intent.EXTRA_EMAIL  , new String[]{reciever});
	        i.putExtra(Intent.EXTRA_SUBJECT, subject);
	        i.putExtra(Intent.EXTRA_TEXT   , messageBody);
	        activity.startActivity(Intent.createChooser(i, "Send mail..."));
		}
		catch(Exception ex){
			AlertDialog.Builder okDialog = new AlertDialog.Builder(activity);
			okDialog.setMessage(Constants.EmailFailureMessage);
			okDialog.setCancelable(false).
						setPositiveButton("OK",null)
						.show();
		}
	}
	
	/**
	 * Sends directly through GMailSender with the app's own account as sender, on the calling
	 * thread; any exception is printed and returns false.
	 */
	public static boolean sendEmailWithoutInteraction(Activity activity,String messageBody,String subject, String reciever){
		boolean isSuccess;
		try{
			GMailSender sender = new GMailSender(Constants.ToDoEmail, Constants.ToDoEmailPassword);
			sender.sendMail(subject,   
					messageBody,   
					Constants.ToDoEmail,
					reciever);  
			isSuccess = true;
		}
		catch(Exception ex){
			ex.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
		
	}

	/**
	 * True only when a stored code setting exists, its value is non-null and it equals givenCode;
	 * a database error is logged and gives false.
	 */
	public static boolean isActivated(String givenCode,FeedReaderDbHelper dbHelper){
		boolean isActivated = false;
		try{
			Settings settingCode = dbHelper.getSetting(Constants.CodeKey);
			if(null != settingCode){
				String savedCode = settingCode.getValue();
				if(null != savedCode && savedCode != "" && savedCode.equals(givenCode)){
					isActivated = true;
				}
			}
		}
		catch(Exception ex){
			Log.e(Constants.Utilities,ex.toString());
		}
		return isActivated;
	}
	
	/**
	 * The in-memory flag is always updated, but it is stored only when the paid setting row
	 * already exists; no new row is created here.
	 */
	public static void updatePurchae(boolean isPaid,FeedReaderDbHelper dbHelper){
		try{
			Constants.IsPaid = isPaid;
			Settings settingIsPaid = dbHelper.getSetting(Constants.IsPaidKey);
			if(null != settingIsPaid){
				settingIsPaid.setValue(Boolean.valueOf(isPaid).toString());
				dbHelper.updateSetting(settingIsPaid);
			}
		}
		catch(Exception ex){
			Log.e(Constants.Utilities,ex.toString());
		}
	} 
	
	/**
	 * Creates a billing helper, starts its setup, shows the success dialog and returns true once
	 * startSetup returns without throwing. The setup listener only logs the result, and the helper
	 * is disposed in the finally block.
	 */
	public static boolean isPaidTransaction(final MainActivity activity){
		boolean isTransactionSuccessful = false;
	    IabHelper helper = null;
		try{
			String base64EncodedPublicKey = "";
			Log.i(Constants.Utilities,"isPaidTransaction 1: ");
			helper = new IabHelper(activity, base64EncodedPublicKey);
			Log.i(Constants.Utilities,"isPaidTransaction 2: ");
			helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		           public void onIabSetupFinished(IabResult result) {
		              Log.d(Constants.Utilities, "Problem setting up In-app Billing 3: ");
		        	   if (!result.isSuccess()) {
			              Log.d(Constants.Utilities, "Problem setting up In-app Billing 4: " + result);
			           }
		              Log.d(Constants.Utilities, "Problem setting up In-app Billing 5: ");
		           }
		        });
			isTransactionSuccessful = true;
			Utility.showConfirmationDialog(activity, Constants.PurchaseAppSuccess);
		}
		catch(Exception ex){
			Log.e(Constants.Utilities,"Purchase Transaction failed");
			Utility.showConfirmationDialog(activity, Constants.PurchaseAppFailed);
		}
		finally{
			if(null != helper)
			helper.dispose();
		}
		return isTransactionSuccessful;
	}
	
}
