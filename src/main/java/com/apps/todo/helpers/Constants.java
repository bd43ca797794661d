/*
 * Holds the app's shared settings as public static fields of one class: date and time patterns,
 * labels and messages, color strings, preference key names paired with their default values, SOAP
 * call names, and the enums for themes, modes, buttons and sort orders. Many fields are non-final,
 * so other code can reassign them at runtime and every reader sees the new value; DateSort and
 * DurationSort read the sort fields on each comparison. Fields are set in declaration order when
 * the class loads, which matters where one is built from another, as GraphEndDate is from
 * GraphDays. The two methods at the end build full patterns from the current field values.
 */
package com.apps.todo.helpers;

import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.RingtoneType;

import java.util.LinkedHashSet;
import java.util.Set;

//Constants class
public class Constants {

	/**
	 * A 12-hour time pattern: in SimpleDateFormat letters, hh is the hour from 01 to 12 and aa the
	 * AM/PM marker. Both methods at the end of the class append it after the date pattern.
	 */
	public static String GivenTimeFormat = "hh:mm aa";
	/**
	 * Unlike the display patterns, this one puts the year first, uses the 24-hour HH field and
	 * does not depend on the GivenDateFormat setting.
	 */
	public static final String SqlDateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	public static String DateTimeSeparator = " ";
	/**
	 * Weekday in parentheses, since EEE is the short day name in SimpleDateFormat;
	 * getGivenDateDisplayFomrat puts it between the date and the time.
	 */
	public static String WeekFormat = "(EEE)";

	public static String GivenGraphDateFormat = "dd EE ";

	// Class names
	public static String ToDoManager = "com.apps.todo.ToDoManager";
	public static String DatePickerFragment = "com.apps.todo.DatePickerFragment";
	public static String DurationFragment = "com.apps.todo.DurationFragment";
	public static String TimePickerFragment = "com.apps.todo.TimePickerFragment";
	public static String MainActivity = "com.apps.todo.MainActivity";
	public static String TaskSort = "com.apps.todo.TaskSort";
	public static String GraphTasks = "com.apps.todo.GraphTasks";
	public static String TaskSettings = "com.apps.todo.TaskSettings";
	public static String ToDoAlarmPopup = "com.apps.todo.ToDoAlarmPopup";
	public static String TaskAddActivity = "com.apps.todo.TaskAddActivity";
	public static String Utilities = "com.apps.todo.helpers.Utility";
	public static String UtilityUI = "com.apps.todo.helpers.UtilityUI";
	public static String FeedReaderDbHelper = "com.apps.todo.helpers.FeedReaderDbHelper";

	public static String Task = "Task";
	public static String TaskTitle = "Title";

	public static final String AllTasks = "AllTasks";
	public static final String Completed = "Completed";
	public static final String Settings = "Settings";
	public static String Minutes = "Minute(s)";
	public static String Hours = "Hour(s)";
	public static String Days = "Day(s)";
	public static String Weeks = "Week(s)";
	public static String Months = "Month(s)";
	public static String Years = "Year(s)";

	// Repeat options
	public static String None = "None";
	public static String Daily = "Daily";
	public static String Weekly = "Weekly";
	public static String Weekday = "Weekday";
	public static String Weekend = "Weekend";
	public static String Monthly = "Monthly";
	public static String Yearly = "Yearly";

	// Priority
	public static String Low = "Low";
	public static String Medium = "Medium";
	public static String High = "High";

	public static String FileName = "ToDo";

	// Color Palates for entire app
	public static String ColorWhite = "#FFFFFF";
	public static String ColorBlack = "#000000";
	public static String ColorLightGray = "#989899";
	public static String ColorDarkGray = "#27272C";
	public static String ColorRed = "#FA0202";

	/**
	 * These aliases copy the color string once, when the class loads, so reassigning ColorWhite or
	 * ColorBlack later leaves them unchanged; each alias has to be reassigned on its own.
	 */
	public static String BackGroundCommon = ColorWhite;
	public static String ForeGroundCommon = ColorBlack;

	public static String AddColor = ColorBlack;
	public static String AddForegroundColor = ColorRed;

	public static String BacklogTaskColor = ColorBlack;
	public static String TodayTaskColor = ColorWhite;
	public static String TomorrowTaskColor = ColorBlack;
	public static String FutureTaskColor = ColorWhite;
	public static String CompletedTaskColor = ColorBlack;

	public static String GraphBlockColor = ColorBlack;
	public static String GraphUnblockColor = ColorBlack;

	public static String ColorDarkBlue1 = "#0067EB";
	public static String ColorLightBlue1 = "#599BD5";
	public static String ColorDarkBlue2 = "#599BD5";
	public static String ColorDarkBlue3 = "#5C9CD4";

	public static String ColorLightBlue2 = "#4DB8FF";
	public static String ColorLightBlue3 = "#91b2cf";
	public static String ColorLightGreen = "#70AD47";
	public static String ColorDarkGreen = "#088200";

	public static String TaskTypeHeadingForeGroudColor = ColorWhite;
	public static String TaskDetailForeGroudColor = ColorBlack;
	public static String TaskDetailTimeForeGroudColor = ColorDarkGray;

	public static String TaskDetailBackGroudColor = ColorDarkBlue1;
	public static String TaskDetailSelectedBackGroudColor = ColorLightGray;

	public static String CurrentTask = "CurrentTask";
	public static String EditTextId = "EditTextId";
	public static String Date = "Date";

	/**
	 * DateSort and DurationSort read these on every comparison. CurrentSort orders tasks in
	 * different date or duration groups, Level2 gives the main order inside a group, and Level3
	 * breaks ties. With these defaults DateSort puts earlier groups first, earlier dates first
	 * inside a group, and the higher priority value first on equal dates. Set them before a sort
	 * starts, not while it runs.
	 */
	public static Sort CurrentSort = Sort.DateAscending;
	public static Sort PermanentSort = Sort.DateAscending;
	public static Sort CurrentSortLevel2 = Sort.DateAscending;
	public static Sort CurrentSortLevel3 = Sort.PriorityDescending;

	public static String Ascending = "Ascending";
	public static String Descending = "Descending";

	public static String AscendingSwitchText = "Ascend";
	public static String DescendingSwitchText = "Descend";

	public static String DateSort = "Date";
	public static String DurationSort = "Duration";
	public static String PrioritySort = "Priority";

	/**
	 * Must stay declared above CurrentTheme, which copies this enum's name, LIGHTBLUE, when the
	 * class loads; declared below it, the field would still be null at that point.
	 */
	public static Theme DefaultTheme = Theme.LIGHTBLUE;

	public static String BacklogText = "Backlog";
	public static String TodayText = "Today";
	public static String TomorrowText = "Tomorrow";
	public static String FutureText = "Future";

	public static String HighText = "High";
	public static String MediumText = "Medium";
	public static String LowText = "Low";
	public static String NoneText = "None";

	/**
	 * Labels for the four bands that DurationSort.areDurationEqual groups minutes into, with
	 * cut-offs at 30, 120 and 240; in that code a task of exactly 30 minutes is in the first band
	 * and one of exactly 120 is in the second.
	 */
	public static String QuickText = "Short ( Less than 30 Minutes )";
	public static String HourText = "Medium ( 30 Minutes to 2 Hours )";
	public static String HalfDayText = "Long ( 2 Hours to 4 Hours )";
	public static String TimeConsumingText = "Extra Long ( More than 4 Hours )";

	/**
	 * Copied from BacklogText when the class loads, as Today, Tomorrow and Future below are copied
	 * from their Text fields; reassigning a Text field later does not update these copies.
	 */
	public static String Backlog = BacklogText;
	public static String AddText = "Welocme to add world. Stay away with adds.";

	public static int AddShowLimit = 3;
	public static int BlinkRate = 1500;

	public static String Today = TodayText;
	public static String Tomorrow = TomorrowText;
	public static String Future = FutureText;

	// Naming titles across application
	public static String ReminderTitle = "To-Do Reminder";
	public static String GeneralSortTitle = "Sort";
	public static String SortRowText = "Sort By";
	public static String AppSettings = "App Settings";
	public static String GeneralSettings = "General Settings";
	public static String NewTaskSettings = "New Task Settings";
	public static String AlertSettings = "Alert Settings";
	public static String GraphSettings = "Graph Settings";

	// Text for buttons across application
	public static String SendButtonsText = "Send";
	public static String BuyText = "Buy";
	public static String EmailText = "Email";
	public static String ActivateText = "Activate";
	public static String BuyValueText = "$1 only";
	// Text for settings and links
	public static String DateFormatText = "Date Format";
	public static String USDateFormatText = "US (Sep-22-14)";
	public static String UKDateFormatText = "UK (22-Sep-14)";
	public static String USDateFormat = "MMM-dd-yyyy";
	public static String UKDateFormat = "dd-MMM-yyyy";
	public static String ShowCompletedText = "Show Completed";
	public static int SnoozeTimeMinutesInterval = 5;
	public static String MinutesText = " mts";
	public static String HoursText = " hrs";

	public static String ThemeText = "Theme";

	public static String ThemeTextLightBlue = "Topaz    ";
	public static String ThemeTextDarkBlue = "Azure    ";
	public static String ThemeTextDarkGreen = "Emerald  ";

	public static String ColorThemeDarkBlue = "#0336D9";
	public static String ColorThemeLightBlue = "#6291BB";
	public static String ColorThemeDarkGreen = "#006600";

	public static String ColorThemeForeWhite = "#FFFFFF";
	// Text for new task settings
	public static String NewTaskDateText = "Date";
	public static String NewTaskTodayText = "Today";
	public static String NewTaskTomorrowText = "Tomorrow";
	public static String NewTaskWeekendText = "Weekend";
	public static String NewTaskTimeText = "Time";
	public static String NewTaskPriorityText = "Priority";
	public static String NewTaskLowText = Priority.Low.toString();
	public static String NewTaskMediumText = Priority.Medium.toString();
	public static String NewTaskHighText = Priority.High.toString();
	public static String NewTaskDurationText = "Duration";

	public static String NewTaskRepeatText = "Repeat";
	public static String NewTaskRingtoneText = "Ringtone";

	public static String SnoozeTimeText = "Snooze Time";
	public static String SyncTaksText = "Sync";
	public static String BackupText = "Backup";
	public static String RestoreText = "Restore";
	public static String GraphDaysTitleText = "Days";
	public static String ShowBlockingText = "Show Blocking";
	public static String GraphBlockingHrsText = "Block Hrs";
	public static String MinimumSelectDelete = "Please select atleast one to perform delete.";
	public static String MinimumSelectComplete = "Please select atleast one to mark as complete.";
	public static String MinimumSelectShare = "Please select atleast one to share.";

	// Setting Keys
	public static String GivenDateFormatKey = "GivenDateFormat";
	public static String IsShowCompletedKey = "IsShowCompleted";
	public static String SnoozeTimeMinutesKey = "SnoozeTimeMinutes";
	public static String CurrentThemeKey = "CurrentTheme";
	public static String EmailKey = "Email";
	public static String ActivatedEmailKey = "ActivatedEmail";
	public static String CodeKey = "Code";
	public static String IsPaidKey = "IsPaid";

	public static String GraphDaysKey = "GraphDays";
	public static String GraphBlockHrsKey = "GraphBlockHrs";
	public static String GraphShowBlockHrsKey = "GraphShowBlockHrs";

	public static String NewTaskDateKey = "NewTaskDate";
	public static String NewTaskTimeKey = "NewTaskTime";

	public static String NewTaskPriorityKey = "NewTaskPriority";
	public static String NewTaskDurationKey = "NewTaskDuration";
	public static String NewTaskRepeatKey = "NewTaskRepeat";
	public static String NewTaskRingtoneKey = "NewTaskRingtone";

	public static String PermanentSortKey = "PermanentSort";

	// SOAP service method names, parameters and endpoint
	public static final String BACKUP_METHOD_NAME = "Backup";
	/**
	 * SOAP matches parameters by element name, case included, so these strings have to match the
	 * service operation's parameter names exactly.
	 */
	public static final String BACKUP_METHOD_PARAM_EMAIL = "email";
	public static final String BACKUP_METHOD_PARAM_XMLSTRING = "xmlString";
	public static final String RESTORE_METHOD_NAME = "Restore";
	public static final String RESTORE_METHOD_PARAM_EMAIL = "email";
	public static final String GREET_METHOD_NAME = "Greet";
	public static final String GREET_METHOD_PARAM_NAME = "name";
	public static final String NAMESPACE = "http://tempuri.org/";
	public static final String SOAP_ACTION = "http://tempuri.org/IToDoService/";
	public static String URL = "https://todo-service.example/ToDo/ToDoService.ToDoService.svc";
	public static final int subtractValueDisplay = 350;

	// Setting values and defaults
	public static String GivenDateFormat = UKDateFormat;
	public static boolean IsShowCompleted = true;
	public static int SnoozeTimeMinutes = 1;
	public static String CurrentTheme = DefaultTheme.toString();
	public static String Email = "";
	public static String ToDoEmail = "todo-app@mail.example";
	public static String ToDoEmailPassword = "YOUR_EMAIL_PASSWORD";

	public static String ActivatedEmail = "";
	public static String Code = "";
	public static boolean IsPaid = true;

	public static String PaidVersionOnly = "Available in Paid Version only";
	public static String EmailActivationRequirement = "Please activate your email to use this feature";
	public static String PurchaseAppFailed = "Purchase failed";
	public static String PurchaseAppSuccess = "Purchase Succeded";
	public static String ActivationCodeVerificationSucceded = "Email is activated with ";
	public static String ActivationCodeVerificationFailed = "Email verification failed";
	public static String EmailCodeRequirement = "Please enter valid email to recieve code";

	public static String SharedToDoSubject = "ToDo Share";
	public static String BugToDoSubject = "ToDo Bug";
	public static String SuggestToDoSubject = "ToDo Suggestion";

	public static String ActivationCode = "ToDo Email Activation Code";

	public static final String BackupConfirmationMessage = "Backup tasks may take longer depends on the network speed and the number of tasks you have. Are you sure you want to do the backup now?";
	public static final String BackupFailedMessage = "Backup is failed.";
	public static final String BackupSuccessMessage = "Backup is successfully generated.";
	public static final String RestoreConfirmationMessage = "Restore will clear your existing data and no longer retrievable unless you have a successful backup. Are you sure you want to restore now?";
	public static final String RestoreFailedMessage = "Restore is failed.";
	public static final String RestoreSuccessMessage = "Restore is successfully happened.";
	public static final String RepeatConfirmationMessage = "Do you want to modify all future tasks?";
	public static final String EmailSuccessMessage = "Email is successfully sent.";
	public static final String EmailCodeSuccessSentMessage = "Code successfully sent to email.";
	public static final String EmailFailureMessage = "Unable to send email.";

	public static final int MaxCharsConfirmationTitle = 15;

	/**
	 * Holds a label, the text Today, not a date; NewTaskTomorrowText and NewTaskWeekendText are
	 * the other labels in that group.
	 */
	public static String NewTaskDate = NewTaskTodayText;
	public static String NewTaskTime = "2";
	/**
	 * Kept as text and parsed with Integer.parseInt for GraphEndDate below; a non-numeric value
	 * here would throw while the class loads.
	 */
	public static String GraphDays = "3";

	public static int MaxGraphDays = 5;
	public static String GraphBlockHrs = "12 AM - 6  AM";
	public static boolean GraphShowBlockHrs = false;
	/**
	 * Both graph dates are computed once, at class load; they don't follow later changes to
	 * GraphDays or the passing of midnight unless reassigned.
	 */
	public static String GraphStartDate = Utility.getTodaysDateString(null);
	/**
	 * Worked example: GraphDays is "3", parseInt gives 3, and 3 - 1 = 2 is passed with today's
	 * date to Utility.getDesiredDate. GraphDays must be initialized above this line, since
	 * parseInt throws NumberFormatException on a null string.
	 */
	public static String GraphEndDate = Utility
			.toGivenFormatDateStringFromUtilDate(Utility.getDesiredDate(
					Utility.getTodaysDate(),
					(Integer.parseInt(GraphDays) - 1)));

	public static String NewTaskPriority = NewTaskMediumText;
	public static String NewTaskDuration = "1";
	/**
	 * These two defaults come from the toString of the ReminderType and RingtoneType contract
	 * types, not from the repeat option strings in this class.
	 */
	public static String NewTaskRepeat = ReminderType.None.toString();
    public static String NewTaskRingtone =  RingtoneType.Notification.toString();

	// List of Hours to make as Black block in Graph
	public static Set<Integer> GraphBlockHrsList = new LinkedHashSet<Integer>();

	static {
		// Seven entries, in steps of 60 from 0 to 360; LinkedHashSet returns them in this
		// insertion order when iterated and ignores a repeated value.
		GraphBlockHrsList.add(0);
		GraphBlockHrsList.add(60);
		GraphBlockHrsList.add(120);
		GraphBlockHrsList.add(180);
		GraphBlockHrsList.add(240);
		GraphBlockHrsList.add(300);
		GraphBlockHrsList.add(360);
	}

	public static String PendingTasksSettings = "Pending Tasks";
	public static String CompletedTaskSettings = "Completed Tasks";

	// Themes
	public enum Theme {
		DARKBLUE, DARKGREEN, LIGHTBLUE
	}

	// Different modes for tasks
	public enum Mode {
		Edit, Read
	}

	// All the buttons across application to identify from OnClick event
	public enum ButtonType {
		Add, Sort, Graph, Settings, Right, Left, Complete, Delete, Shared, DeSelect, HalfSelect, Select, Title, Snooze, Dismiss, Volume, Mute, Logo, Backup, Restore, DateGraph, ReportBug, FeedBack, BuyVersion, Email, Activate
	}

	// Sorting types for tasks
	public enum Sort {
		/**
		 * Each value names one criterion and one direction. DateSort and DurationSort test Level2
		 * and Level3 as a pair, and a pair they don't list falls through to their last branch.
		 */
		DateAscending, DateDescending, PriorityAscending, PriorityDescending, DurationAscending, DurationDescending
	};

	// Sorting display options on sort screen
	public enum SortDisplayOptions {
		Date, Priority, Duration
	}

	/**
	 * Example: with the default UK pattern this returns "dd-MMM-yyyy  (EEE)  hh:mm aa", with two
	 * spaces on each side of the weekday part.
	 */
	public static String getGivenDateDisplayFomrat() {
		return (GivenDateFormat + "  " + WeekFormat + "  " + GivenTimeFormat);
	}

	/**
	 * Example: by default this returns "dd-MMM-yyyy hh:mm aa". Changing DateTimeSeparator changes
	 * only this pattern; the display pattern above uses fixed spaces.
	 */
	public static String getGivenDateTimeFormat() {
		return (GivenDateFormat + DateTimeSeparator + GivenTimeFormat);
	}

}
