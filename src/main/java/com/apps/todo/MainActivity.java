/*
 * Shows the to-do list screen: it loads saved settings into the static Constants fields, builds a
 * six-button top menu in code, and on each start redraws every task from the database into
 * backlog, today, tomorrow, future and, optionally, completed groups in the current sort order.
 * The integer tags on the menu buttons hold the screen state. When imgBtnFlip has tag 1 the screen
 * is in read mode, where the buttons add, sort, graph and open settings. When it has tag 2 the
 * screen is in select mode, where the buttons complete, delete, share and toggle the selection
 * held in selectedTasks. Status changes go through performConfirmedAction, which writes to the
 * database, updates scheduled notifications and usually redraws through placeTodoData.
 */
package com.apps.todo;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.todo.contracts.DurationType;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.Settings;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TaskStatusType;
import com.apps.todo.contracts.ThemedViews;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.Constants.ButtonType;
import com.apps.todo.helpers.Constants.Mode;
import com.apps.todo.helpers.FeedReaderDbHelper;
import com.apps.todo.helpers.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends FragmentActivity implements OnClickListener {

	/**
	 * Set in onCreate through getInstance before setSettings runs; every task and setting read or
	 * write in this class goes through it.
	 */
	public FeedReaderDbHelper feedReaderDbHelper ;

	/**
	 * Created in code by createMenuButtons, not inflated. On all of these except imgBtnTitle, the
	 * integer tag decides which of two actions a click runs.
	 */
	public ImageButton imgBtnTitle, imgBtnNewCompleteTasks, imgBtnGraphShareTasks, imgBtnSettingsSelectTasks ,imgBtnFlip , imgBtnSortDeleteTasks;
	/**
	 * Handed to ThemedViews in onCreate together with the menu buttons, so that
	 * Utility.setThemeColors can colour them all in one call.
	 */
	public ImageView imgViewBackup, imgViewRestore, imgViewReportBug, imgViewFeedBack, imgViewBuyFullVersion, imgViewCode, imgViewActivate;

	public TextView tvAppSettings  ,tvGeneralSettings,tvNewTaskSettings ,tvAlertSettings ,tvGraphSettings	;

	/**
	 * Stays null until select mode is first entered; the complete, delete and share paths check
	 * for null, while the row-selection click path runs only in select mode, where
	 * setSelectTasksMode has already created the list.
	 */
	private List<Task> selectedTasks = null;

	/**
	 * Reloaded from the database by placeTodoData and makeAllTaksSelectable; its size is compared
	 * with selectedTasks to tell whether every row is picked.
	 */
	public List<Task> allTasks = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		// Must run before the ThemedViews block below reads the buttons, and before onStart,
		// because placeTodoData parses imgBtnFlip's tag and that tag is first set here.
		setTopMenu();

		feedReaderDbHelper = FeedReaderDbHelper.getInstance(this);
		// Needs the helper from the line above. It runs before onStart, so the first redraw
		// already uses the saved sort, theme and show-completed flag.
		setSettings();

		ThemedViews tv = new ThemedViews();

		tv.setImgViewBackup(imgViewBackup);
		tv.setImgViewRestore(imgViewRestore);
		tv.setImgViewReportBug(imgViewReportBug);
		tv.setImgViewFeedBack(imgViewFeedBack);
		tv.setImgViewBuyFullVersion(imgViewBuyFullVersion);
		tv.setImgViewEmail(imgViewCode);

		tv.setImgViewActivate(imgViewActivate);

		tv.setImgBtnTitle(imgBtnTitle);
		tv.setImgBtnNewCompleteTasks(imgBtnNewCompleteTasks);
		tv.setImgBtnSortDeleteTasks(imgBtnSortDeleteTasks);
		tv.setImgBtnGraphShareTasks(imgBtnGraphShareTasks);
		tv.setImgBtnSettingsSelectTasks(imgBtnSettingsSelectTasks);
		tv.setImgBtnFlip(imgBtnFlip);

		tv.setTvAppSettings(tvAppSettings);
		tv.setTvGeneralSettings(tvGeneralSettings);
		tv.setTvNewTaskSettings(tvNewTaskSettings);
		tv.setTvAlertSettings(tvAlertSettings);
		tv.setTvGraphSettings(tvGraphSettings);
		
		Utility.setThemeColors(tv);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resets the graph start to today on every start, in the date format given by the
		// settings.
		Constants.GraphStartDate =  Utility.toGivenFormatDateStringFromUtilDate(Utility.getTodaysDate());

		Utility.setTheme(Constants.CurrentTheme);
		// Cancels every notification this app is showing once the list comes to the front.
		clearAllNotifications();
		// Also runs when the screen returns from TaskAddActivity, so added or edited tasks show
		// up.
		placeTodoData(); 
	}

	/**
	 * Nothing is routed here, because each menu button and task row sets its own listener.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Adds a bold coloured heading row to tltaskGroup and appends the group to the parent, so task
	 * cards added to tltaskGroup afterwards appear under that heading.
	 */
	private void setTaskGroupLayout(TableLayout tltaskGroup, LinearLayout taskGroupSetLinearLayout, String layoutContent,
			int layoutColor) {
		tltaskGroup.setOrientation(LinearLayout.VERTICAL);

		TextView textView = new TextView(this);
		textView.setText(" " + layoutContent);
		textView.setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor)); 
		textView.setBackgroundColor(layoutColor);

		textView.setTextSize(17);
		textView.setTypeface(null, Typeface.BOLD);

		tltaskGroup.addView(textView);
		taskGroupSetLinearLayout.addView(tltaskGroup);
	}

	/**
	 * Adds a centred banner text to the given layout and starts it blinking.
	 */
	private void setTaskAddLayout(LinearLayout taskGroupSetLinearLayout, String layoutContent, int layoutColor) {
		TextView textView = new TextView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		textView.setLayoutParams(lp); 
		textView.setGravity(Gravity.CENTER); 

		textView.setText(layoutContent); 
		textView.setTextColor(Color.parseColor(Constants.AddForegroundColor));
		textView.setBackgroundColor(layoutColor); 

		textView.setTextSize(17);
		textView.setTypeface(null, Typeface.BOLD);

		taskGroupSetLinearLayout.addView(textView);
		blink(textView);
	}

	/**
	 * Sleeps BlinkRate milliseconds on a worker thread, then toggles visibility through a Handler
	 * created on the calling thread. Each toggle calls blink again, so one call keeps the view
	 * alternating at that interval, until a redraw removes the view or the screen is closing.
	 */
	private void blink(TextView txt) {
		// Views may only be touched on the thread that owns them, so the toggle is posted back
		// through this Handler, while the sleep happens on a new thread to keep the UI responsive.
		final Handler handler = new Handler();
		final TextView txt2 = txt;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {Thread.sleep(Constants.BlinkRate);} catch (Exception e) {}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Each redraw builds a new banner TextView that starts its own chain, so
						// the chain of the old view ends here once removeAllViews has detached it.
						if (txt2.getParent() == null || isFinishing()) {
							return;
						}
						if (txt2.getVisibility() == View.VISIBLE) {
							txt2.setVisibility(View.INVISIBLE);
						} else {
							txt2.setVisibility(View.VISIBLE);
						}
						blink(txt2);
					}
				});
			}
		}).start();
	}

	/**
	 * Opens the task editor without a task extra, using the same request code 1 as
	 * performUpdateTask.
	 */
	private void performAddNewTask() {
		Intent intent = new Intent(this, TaskAddActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * Counts the selection, treating null as 0. For example, 3 picked tasks give the prompt
	 * "complete (3) selected tasks"; with 0 picked, only the minimum-selection message is shown.
	 */
	private void performCompleteSelectedTasks() {
		int selectedTasksSize = 0;
		if (selectedTasks != null) {
			selectedTasksSize = selectedTasks.size();
		}

		if (selectedTasksSize > 0) {
			showConfirmationDialog("Are you sure you want to complete (" + selectedTasksSize + ") selected tasks?",
					TaskStatusType.Completed);
		} else {
			Utility.showConfirmationDialog(this, Constants.MinimumSelectComplete);
		}
	}

	private void performSortTask() {
		// Empties both the list and the graph areas so the sort screen starts from a blank content
		// area.
		clearAllLayouts();
		new TaskSort(this).setSortLayoutAndPlaceData();
	}

	private void performDeleteSelectedTasks() {
		int selectedTasksSize = 0;
		if (selectedTasks != null) {
			selectedTasksSize = selectedTasks.size();
		}

		if (selectedTasksSize > 0) {
			showConfirmationDialog("Are you sure you want to delete (" + selectedTasksSize + ") selected tasks?",
					TaskStatusType.Deleted);
		} else {
			Utility.showConfirmationDialog(this, Constants.MinimumSelectDelete);
		}
	}

	private void showGraph() {
		new GraphTasks(this).setGraphs();
	}

	/**
	 * Builds one message body from all picked tasks and mails it to the address loaded from
	 * settings, with the shared subject; with nothing picked it shows a message instead.
	 */
	private void ShareSelectedTasks() {
		if (selectedTasks != null && selectedTasks.size() > 0) {
			String messageBody = Utility.getSelectedTasksBody(selectedTasks);
			Utility.sendEmail(this , messageBody, Constants.SharedToDoSubject, Constants.Email);
		} else {
			Utility.showConfirmationDialog(this, Constants.MinimumSelectShare);
		}
	}

	private void showSettingsPage() { 
		// Same reason as in performSortTask: the settings screen starts from empty list and graph
		// areas.
		clearAllLayouts();
		new TaskSettings(this).setSettingsLayoutAndPlaceData();
	}

	/**
	 * Returns to read mode: it restores the read icons and tag 1 on each switchable button, then
	 * redraws, so rows get checkboxes and open the editor on tap again.
	 */
	private void CancelSelectView() {
		imgBtnTitle.setImageResource(Utility.getButtonId(ButtonType.Title));

		imgBtnNewCompleteTasks.setImageResource(Utility.getButtonId(ButtonType.Add));
		imgBtnNewCompleteTasks.setTag(1);

		imgBtnSortDeleteTasks.setImageResource(Utility.getButtonId(ButtonType.Sort));
		imgBtnSortDeleteTasks.setTag(1);

		imgBtnGraphShareTasks.setImageResource(Utility.getButtonId(ButtonType.Graph));
		imgBtnGraphShareTasks.setTag(1);

		imgBtnSettingsSelectTasks.setImageResource(Utility.getButtonId(ButtonType.Settings));
		imgBtnSettingsSelectTasks.setTag(1);

		imgBtnFlip.setImageResource(Utility.getButtonId(ButtonType.Right));
		imgBtnFlip.setTag(1);
		
		placeTodoData();
	}

	/**
	 * Enters select mode by giving each switchable button tag 2; the title button keeps its icon.
	 */
	private void setSelectTasksMode() {

		imgBtnNewCompleteTasks.setImageResource(Utility.getButtonId(ButtonType.Complete));
		imgBtnNewCompleteTasks.setTag(2);

		imgBtnSortDeleteTasks.setImageResource(Utility.getButtonId(ButtonType.Delete));
		imgBtnSortDeleteTasks.setTag(2);

		imgBtnGraphShareTasks.setImageResource(Utility.getButtonId(ButtonType.Shared));
		imgBtnGraphShareTasks.setTag(2);

		imgBtnSettingsSelectTasks.setImageResource(Utility.getButtonId(ButtonType.DeSelect));
		imgBtnSettingsSelectTasks.setTag(2);

		imgBtnFlip.setImageResource(Utility.getButtonId(ButtonType.Left));
		imgBtnFlip.setTag(2);

		// Starts with an empty selection on each entry. The redraw then shows every row
		// unhighlighted, because the settings button's tag is 2, not 3.
		selectedTasks = new ArrayList<Task>();
		placeTodoData();
	}

	/**
	 * Clears the selection and redraws with no row highlighted. It is also the last step after a
	 * bulk complete or delete.
	 */
	private void makeNoTaksSelectable() {  
		selectedTasks = new ArrayList<Task>(); 
		imgBtnSettingsSelectTasks.setImageResource(Utility.getButtonId(ButtonType.DeSelect));
		imgBtnSettingsSelectTasks.setTag(2);
		placeTodoData();
	}

	/**
	 * Reloads the tasks and picks every one. Tag 3 makes the redraw highlight each row and tag it
	 * 1, so the next tap on a row deselects it.
	 */
	private void makeAllTaksSelectable() { 
		allTasks = feedReaderDbHelper.getAllTasks(Constants.IsShowCompleted);
		selectedTasks = new ArrayList<Task>(allTasks);
		Collections.copy(selectedTasks, allTasks);
		imgBtnSettingsSelectTasks.setImageResource(Utility.getButtonId(ButtonType.Select));
		imgBtnSettingsSelectTasks.setTag(3);
		placeTodoData();
	}

	/**
	 * The task travels as an extra under Constants.CurrentTask; for this putExtra overload to
	 * compile, Task must be Serializable or Parcelable.
	 */
	private void performUpdateTask(Task currentTask) {
		Intent intent = new Intent(this, TaskAddActivity.class);
		intent.putExtra(Constants.CurrentTask, currentTask);
		startActivityForResult(intent, 1);
	}

	/**
	 * Relies on selectedTasks being non-null, which setSelectTasksMode guarantees before any row
	 * can be selected. Removal drops the first element that equals the given task.
	 */
	private void performSelectionTask(Task selectedTask, boolean isAdd) {
		if (isAdd) {
			selectedTasks.add(selectedTask);
		} else {
			selectedTasks.remove(selectedTask);
		}
	}

	/**
	 * Redraws the whole list. It reloads tasks with the show-completed filter, clears the content
	 * areas, decides on the banner, builds the group tables, takes the mode from imgBtnFlip's tag,
	 * then sorts and lets TaskSort place the tasks.
	 */
	private void placeTodoData() {
		boolean isShowCompleted = Constants.IsShowCompleted;

		allTasks = feedReaderDbHelper.getAllTasks(isShowCompleted);

		LinearLayout taskGroupSetLinearLayout = (LinearLayout) findViewById(R.id.innerpart);
		// Also empties the graph areas, so calling this from a graph or settings screen brings the
		// list back.
		clearAllLayouts();

		LinearLayout addLinearLayout = (LinearLayout) findViewById(R.id.advertisementlayout);
		addLinearLayout.removeAllViews();

		// The banner test uses database order, because sorting happens only further down. For
		// example, if AddShowLimit were 10, a last task with id 12 shows the banner, while id 10
		// hides it, since the test is strictly greater.
		if (!Constants.IsPaid) {
			int size = allTasks.size();
			// The size check avoids get(-1) when the list is empty.
			if (size > 0 && allTasks.get(size - 1).getId() > Constants.AddShowLimit){
				addLinearLayout.setVisibility(View.VISIBLE);
				setTaskAddLayout(addLinearLayout, Constants.AddText, Color.parseColor(Constants.AddColor));
			} else {
				addLinearLayout.setVisibility(View.GONE);
			}

		} else {
			addLinearLayout.setVisibility(View.GONE);
		}

		TableLayout backlogLayout = new TableLayout(this);
		setTaskGroupLayout(backlogLayout, taskGroupSetLinearLayout, Constants.Backlog,
				Color.parseColor(Constants.BacklogTaskColor));
		TableLayout todaysLayout = new TableLayout(this);
		setTaskGroupLayout(todaysLayout, taskGroupSetLinearLayout, Constants.Today, 
				Color.parseColor(Constants.TodayTaskColor));
		TableLayout tomorrowLayout = new TableLayout(this);
		setTaskGroupLayout(tomorrowLayout, taskGroupSetLinearLayout, Constants.Tomorrow,
				Color.parseColor(Constants.TomorrowTaskColor));
		TableLayout futureLayout = new TableLayout(this);
		setTaskGroupLayout(futureLayout, taskGroupSetLinearLayout, Constants.Future,
				Color.parseColor(Constants.FutureTaskColor)); 

		// Always created so that it can be passed to every TaskSort call; it is attached to the
		// screen only when completed tasks are shown.
		TableLayout completedLayout = new TableLayout(this);

		if (isShowCompleted) {
			setTaskGroupLayout(completedLayout, taskGroupSetLinearLayout, "Completed",
					Color.parseColor(Constants.CompletedTaskColor));
		}
		// Tag 1 gives Read, where rows have checkboxes and a tap edits the task; any other tag
		// gives Edit, where a tap selects the row.
		Constants.Mode mode = Integer.parseInt(imgBtnFlip.getTag().toString()) == 1 ? Constants.Mode.Read
				: Constants.Mode.Edit; 

		TaskSort taskSort = new TaskSort(this); 
		// The sort levels are checked before allTasks is sorted, and this sorted list is what
		// TaskSort then places.
		Utility.VerifyAndResetSortLevels();
		Utility.sortTasks(allTasks);
		// Each Ascending case passes true and each Descending case passes false. For any other
		// sort value nothing is placed, so the groups show only their headings.
		switch (Constants.CurrentSort) {

		case DateAscending:
			taskSort.setTasksDateOrder(backlogLayout, todaysLayout, tomorrowLayout, futureLayout, completedLayout,
					isShowCompleted, mode, true);
			break;
		case DateDescending:
			taskSort.setTasksDateOrder(backlogLayout, todaysLayout, tomorrowLayout, futureLayout, completedLayout,
					isShowCompleted, mode, false);
			break;
		case PriorityAscending:
			taskSort.setTasksPriorityOrder(backlogLayout, todaysLayout, tomorrowLayout, futureLayout, completedLayout,
					isShowCompleted, mode, true);
			break;
		case PriorityDescending:
			taskSort.setTasksPriorityOrder(backlogLayout, todaysLayout, tomorrowLayout, futureLayout, completedLayout,
					isShowCompleted, mode, false);
			break;
		case DurationAscending:
			taskSort.setTasksDurationOrder(backlogLayout, todaysLayout, tomorrowLayout, futureLayout, completedLayout,
					isShowCompleted, mode, true);
			break;
		case DurationDescending:
			taskSort.setTasksDurationOrder(backlogLayout, todaysLayout, tomorrowLayout, futureLayout, completedLayout,
					isShowCompleted, mode, false);
			break;
		default:
			break;

		} 
	}

	/**
	 * Builds one task card into taskLayout. In Read mode it is a checkbox plus the details; in
	 * Edit mode it is the details alone, made wider and highlighted when all rows are selected.
	 * Any exception is caught and ignored, so a failing task leaves no card or only part of one.
	 */
	public void setTaskLayout(TableLayout taskLayout, final Task task ,final  Mode mode) {
		try { 
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Used for the title width below. For example, on a 1080-pixel-wide screen a read-mode
			// title is 1080 minus subtractValueDisplay wide, and an edit-mode title, which has no
			// checkbox beside it, is 165 pixels wider.
			int screenWidth = size.x;

			int modeWidth = 0;

			taskLayout.setOrientation(LinearLayout.VERTICAL); 
			taskLayout.setBackgroundColor(Color.parseColor(Constants.TaskDetailBackGroudColor ));

			final TableLayout tlTaskDetail = new TableLayout(this);
			final TableRow trTaskAndCheckbox = new TableRow(this);

			trTaskAndCheckbox.setGravity(Gravity.CENTER); 
			TableLayout.LayoutParams lpTaskAndChcekBox = 
					new TableLayout.LayoutParams(
							TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.WRAP_CONTENT,
							1f
							);
			lpTaskAndChcekBox.setMargins(3, 0, 3, 2);
			TableLayout tlTaskAndCheckbox = new TableLayout(this);
			tlTaskAndCheckbox.setLayoutParams(lpTaskAndChcekBox);

			TextView tvTaskDetailTitle = new TextView(this);
			TextView tvTaskDetailDescription = new TextView(this);
			TextView tvTaskDetailDateTimeRepeat = new TextView(this);

			tlTaskDetail.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

			if (mode == Constants.Mode.Read) { 

				// Column 0 holds the checkbox at its natural width; column 1 holds the details and
				// stretches or shrinks to fill the rest of the row.
				tlTaskAndCheckbox.setColumnStretchable(0, false); 
				tlTaskAndCheckbox.setColumnStretchable(1, true); 
				tlTaskAndCheckbox.setColumnShrinkable(1, true);

				final CheckBox cb = new CheckBox(this);  
				cb.setGravity(Gravity.CENTER); 
				trTaskAndCheckbox.addView(cb);	 
				// Set before the listener is attached, so the initial state does not trigger
				// performConfirmedAction.
				cb.setChecked(task.getTaskStatusType() == TaskStatusType.Completed);
				trTaskAndCheckbox.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

				cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Both branches save and then redraw, and the redraw rebuilds this
						// checkbox from the stored status. A completed repeating task also spawns
						// its next copy.
						if (isChecked) {
							performConfirmedAction(TaskStatusType.Completed, task , true);
						} else {
							performConfirmedAction(TaskStatusType.Created, task , true);
						}
					}
				});

			} else { 
				modeWidth = 165;
				tlTaskAndCheckbox.setColumnShrinkable(0, true);
				changeIconsForRepeat(tvTaskDetailTitle , tvTaskDetailDescription , tvTaskDetailDateTimeRepeat);

				// Tag 3 means every task is picked, so the row starts highlighted with tag 1;
				// otherwise it starts plain with tag 0. The click listener toggles on this row
				// tag.
				if (Integer.parseInt(imgBtnSettingsSelectTasks.getTag().toString()) == 3) {
					tlTaskDetail.setBackgroundColor( Color.parseColor(Constants.TaskDetailSelectedBackGroudColor)); 
					tlTaskDetail.setTag(1);
				} else {
					tlTaskDetail.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
					tlTaskDetail.setTag(0);
				};
			}

			setTaskDetailListener(tlTaskDetail, task , mode, tvTaskDetailTitle, tvTaskDetailDescription, tvTaskDetailDateTimeRepeat);

			tlTaskDetail.setColumnStretchable(0, true);
			tlTaskDetail.setColumnShrinkable(0, true);

			TableRow trTaskDetailTitle = new TableRow(this);
			TableRow trTaskDetailDescription = new TableRow(this);
			TableRow trTaskDetailDateTime = new TableRow(this);

			TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams();
			// Lets the description cell span 3 columns of its row.
			lpTaskParms.span = 3;

			tvTaskDetailTitle.setWidth(screenWidth + modeWidth - Constants.subtractValueDisplay);
			tvTaskDetailTitle.setText(task.getTitle());
			tvTaskDetailTitle.setTextSize(15);
			Utility.setTaskDetail(tvTaskDetailTitle, trTaskDetailTitle);

			tvTaskDetailDescription.setText(task.getContent()); 
			tvTaskDetailDescription.setSingleLine(false);
			tvTaskDetailDescription.setTextSize(12); 
			tvTaskDetailDescription.setLayoutParams(lpTaskParms);
			Utility.setTaskDetail(tvTaskDetailDescription, trTaskDetailDescription);

			// Uses the date pattern from the current settings; a new formatter is built for each
			// card.
			String givenDateDisplayFomrat = new SimpleDateFormat(Constants.getGivenDateDisplayFomrat()).format(task.getDate());



			DurationType dt = task.getEstimatedTime();
			// For example, 30 minutes becomes "30 " followed by MinutesText, and the row reads as
			// the date, two spaces, then that text in braces.
			String durationDisplay = dt.getNumber() + " ";
			durationDisplay += dt.getTimeType() == TimeType.Hour ?  Constants.HoursText : Constants.MinutesText;

			tvTaskDetailDateTimeRepeat.setText(givenDateDisplayFomrat +"  {" + durationDisplay + "}");
			tvTaskDetailDateTimeRepeat.setTextSize(13);
			Utility.setTaskDetail(tvTaskDetailDateTimeRepeat, trTaskDetailDateTime);

			// Runs in both modes. In read mode the settings button's tag is 1, so the three texts
			// get the common background.
			changeIconsForRepeat(tvTaskDetailTitle , tvTaskDetailDescription , tvTaskDetailDateTimeRepeat);

			// The priority and repeat icons are appended to the date row, after the date text.
			Utility.setPriorityIcon(task, trTaskDetailDateTime , this , Constants.MainActivity);
			Utility.setRepeatIcon(task, trTaskDetailDateTime , this , Constants.MainActivity);

			// The nesting is: detail rows in tlTaskDetail, then tlTaskDetail in trTaskAndCheckbox
			// after the checkbox in read mode, then tlTaskAndCheckbox, then taskLayout.
			tlTaskDetail.addView(trTaskDetailTitle);
			tlTaskDetail.addView(trTaskDetailDescription);
			tlTaskDetail.addView(trTaskDetailDateTime); 
			trTaskAndCheckbox.addView(tlTaskDetail);
			tlTaskAndCheckbox.addView(trTaskAndCheckbox);
			taskLayout.addView(tlTaskAndCheckbox);

		} catch (Exception ex) {
		}

	}

	/**
	 * Sets only background colours: all three texts get the selected colour when the settings
	 * button's tag is 3, and the common colour otherwise.
	 */
	private void changeIconsForRepeat(TextView tvTaskDetailTitle, TextView tvTaskDetailDescription ,
			TextView tvTaskDetailDateTimeRepeat )
	{
		if (Integer.parseInt(imgBtnSettingsSelectTasks.getTag().toString()) == 3) { 
			tvTaskDetailTitle.setBackgroundColor(
					Color.parseColor(Constants.TaskDetailSelectedBackGroudColor));
			tvTaskDetailDescription.setBackgroundColor(
					Color.parseColor(Constants.TaskDetailSelectedBackGroudColor));
			tvTaskDetailDateTimeRepeat.setBackgroundColor(
					Color.parseColor(Constants.TaskDetailSelectedBackGroudColor));
		} else {  
			tvTaskDetailTitle.setBackgroundColor(
					Color.parseColor(Constants.BackGroundCommon ));
			tvTaskDetailDescription.setBackgroundColor(
					Color.parseColor(Constants.BackGroundCommon));
			tvTaskDetailDateTimeRepeat.setBackgroundColor(
					Color.parseColor(Constants.BackGroundCommon));
		}
	}

	/**
	 * A click in Read mode opens the editor. In Edit mode it toggles the row between tag 0 and tag
	 * 1, recolours it, and sets the settings button to tag 3 (all picked), 4 (some picked) or 2
	 * (none picked). For example, with 5 tasks, picking the fifth gives 5 == 5 and tag 3, and
	 * unpicking the last one gives size 0 and tag 2.
	 */
	private void setTaskDetailListener(final TableLayout tlTaskDetail,final Task task, final Mode mode ,
			final TextView tvTaskDetailTitle, final TextView tvTaskDetailDescription,
					final TextView tvTaskDetailDateTimeRepeat) {
		tlTaskDetail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mode == Constants.Mode.Read) {
					performUpdateTask(task);
				} else if (Integer.parseInt(tlTaskDetail.getTag().toString()) == 0) {
					performSelectionTask(task, true);
					tlTaskDetail.setBackgroundColor(
							Color.parseColor(Constants.TaskDetailSelectedBackGroudColor)); 
					tvTaskDetailTitle.setBackgroundColor(
							Color.parseColor(Constants.TaskDetailSelectedBackGroudColor));
					tvTaskDetailDescription.setBackgroundColor(
							Color.parseColor(Constants.TaskDetailSelectedBackGroudColor));
					tvTaskDetailDateTimeRepeat.setBackgroundColor(
							Color.parseColor(Constants.TaskDetailSelectedBackGroudColor));
					tlTaskDetail.setTag(1);
					// Compares with allTasks from the last redraw, which holds all the rows
					// currently shown.
					if (selectedTasks.size() == allTasks.size()) {
						imgBtnSettingsSelectTasks.setTag(3);
						imgBtnSettingsSelectTasks.setImageResource(Utility.getButtonId(ButtonType.Select));
					} else {
						imgBtnSettingsSelectTasks.setTag(4);
						imgBtnSettingsSelectTasks.setImageResource(Utility.getButtonId(ButtonType.HalfSelect));
					}
				} else {
					performSelectionTask(task, false);
					tlTaskDetail.setBackgroundColor( Color.parseColor(Constants.BackGroundCommon)); 
					tvTaskDetailTitle.setBackgroundColor(
							Color.parseColor(Constants.BackGroundCommon));
					tvTaskDetailDescription.setBackgroundColor(
							Color.parseColor(Constants.BackGroundCommon));
					tvTaskDetailDateTimeRepeat.setBackgroundColor(
							Color.parseColor(Constants.BackGroundCommon));
					tlTaskDetail.setTag(0);
					if (selectedTasks.size() == 0) {
						imgBtnSettingsSelectTasks.setTag(2);
						imgBtnSettingsSelectTasks.setImageResource(Utility.getButtonId(ButtonType.DeSelect));
					} else {
						imgBtnSettingsSelectTasks.setTag(4);
						imgBtnSettingsSelectTasks.setImageResource(Utility.getButtonId(ButtonType.HalfSelect));
					} 
				}
			}
		});

		// A left swipe asks to delete just this task, in either mode.
		tlTaskDetail.setOnTouchListener(new TaskTouchListener() {
			public boolean onSwipeLeft() { 
				showConfirmationDialogView("Are you sure you want to delete (" + task.getTitle() + ") ?",
						TaskStatusType.Deleted, task);
				return false;
			}
		});
	}

	/**
	 * Yes runs the bulk action in an AsyncTask behind a non-cancelable progress dialog. Each
	 * per-task call passes false because placeTodoData touches views and must not run from
	 * doInBackground; one redraw follows in onPostExecute instead.
	 */
	private void showConfirmationDialog(final String showText, final TaskStatusType actionMode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final MainActivity activity = this; 
		builder.setMessage(showText).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					final ProgressDialog pd = new ProgressDialog(activity); 
					AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

						@Override
						protected void onPreExecute() {
							pd.setTitle("Processing...");
							pd.setMessage("Please wait.");
							pd.setCancelable(false);
							pd.setIndeterminate(true);
							pd.show();
						}

						@Override
						protected Void doInBackground(Void... arg0) {
							// Only the Deleted and Completed modes act; any other mode leaves the
							// tasks unchanged.
							for (Task task : selectedTasks) {
								if (actionMode == TaskStatusType.Deleted) { 
									performConfirmedAction(actionMode, task, false);
								}
								if (actionMode == TaskStatusType.Completed) { 
									performConfirmedAction(actionMode, task, false);
								}
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							if (pd != null) {
								pd.dismiss();
							} 
							// onPostExecute runs on the UI thread, so it is safe to empty the
							// selection and redraw once here.
							makeNoTaksSelectable();
						}
					};
					// The cast picks the varargs overload and passes no parameters.
					task.execute((Void[]) null);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		}).show();
	}

	/**
	 * Single-task version of the prompt. It runs on the UI thread, so it can redraw directly after
	 * the action.
	 */
	private void showConfirmationDialogView(String showText, final TaskStatusType actionMode, final Task task) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(showText).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				performConfirmedAction(actionMode, task, true); 
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		}).show();
	}

	/**
	 * Deleted removes the row and cancels its notification. Completed stores the new status,
	 * cancels the notification and, for a repeating task, inserts the next copy with its own
	 * notification. Created only stores the status. Callers pass isPlaceToDoData as false when
	 * running off the UI thread.
	 */
	private void performConfirmedAction(final TaskStatusType actionMode, final Task task , boolean isPlaceToDoData ) {

		if (actionMode == TaskStatusType.Deleted) { 
			Log.i(Constants.MainActivity, "performConfirmedAction.deleting .." + task.getTitle());
			feedReaderDbHelper.deleteTask(task);
			Utility.deleteScheduledNotification(task, getApplicationContext(), this, getBaseContext());
		} else if (actionMode == TaskStatusType.Completed) { 
			task.setTaskStatusType(actionMode);
			feedReaderDbHelper.updateTask(task);
			Utility.deleteScheduledNotification(task, getApplicationContext(), this, getBaseContext());
			if (task.getRepeat() != ReminderType.None) {
				// The copy is built from the completed task by Utility; it gets the id returned by
				// the insert before its notification is scheduled.
				Task copiedTask = Utility.getNewRepeatedTask(task);
				int id = feedReaderDbHelper.addTask(copiedTask);
				copiedTask.setId(id);
				Utility.createScheduledNotification(copiedTask, getApplicationContext(), this, getBaseContext());
			}
		} else if (actionMode == TaskStatusType.Created) { 
			task.setTaskStatusType(actionMode);
			feedReaderDbHelper.updateTask(task);
		}
		
		if(isPlaceToDoData) {
		placeTodoData();
		} 
	}

	/**
	 * Empties the menu row, then creates and wires new buttons before adding them in this fixed
	 * left-to-right order.
	 */
	private void setTopMenu() {
		LinearLayout topMenuLayout = (LinearLayout) findViewById(R.id.topmenu);
		topMenuLayout.removeAllViews();

		createMenuButtons();
		addMenuButtonListeners();

		topMenuLayout.addView(imgBtnTitle);
		topMenuLayout.addView(imgBtnNewCompleteTasks);
		topMenuLayout.addView(imgBtnSortDeleteTasks);
		topMenuLayout.addView(imgBtnGraphShareTasks);
		topMenuLayout.addView(imgBtnSettingsSelectTasks);
		topMenuLayout.addView(imgBtnFlip);
	}

	/**
	 * Each listener reads its own button's tag at click time, so the mode switches only need to
	 * change tags and icons.
	 */
	private void addMenuButtonListeners() {

		imgBtnTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { 
				placeTodoData();
			}
		});

		imgBtnNewCompleteTasks.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Integer.parseInt(imgBtnNewCompleteTasks.getTag().toString()) == 1) {
					performAddNewTask();
				} else {
					performCompleteSelectedTasks();
				}
			}
		});

		imgBtnSortDeleteTasks.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Integer.parseInt(imgBtnSortDeleteTasks.getTag().toString()) == 1) {
					performSortTask();
				} else {
					performDeleteSelectedTasks();
				}
			}
		});

		imgBtnGraphShareTasks.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Integer.parseInt(imgBtnGraphShareTasks.getTag().toString()) == 1) {
					showGraph();
				} else {
					ShareSelectedTasks();
				}
			}
		});

		imgBtnSettingsSelectTasks.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Tag 1 opens the settings page. Tag 2 (none picked) or tag 4 (some picked)
				// selects every task, and tag 3 (all picked) clears the selection. For example,
				// with 2 of 5 tasks picked the tag is 4, so one tap selects all 5.
				if (Integer.parseInt(imgBtnSettingsSelectTasks.getTag().toString()) == 1) {
					showSettingsPage();
				} else if (Integer.parseInt(imgBtnSettingsSelectTasks.getTag().toString()) == 2
						|| Integer.parseInt(imgBtnSettingsSelectTasks.getTag().toString()) == 4) {
					makeAllTaksSelectable();
				} else if (Integer.parseInt(imgBtnSettingsSelectTasks.getTag().toString()) == 3) {
					makeNoTaksSelectable();
				}
			}
		});

		imgBtnFlip.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Integer.parseInt(imgBtnFlip.getTag().toString()) == 1) {
					setSelectTasksMode();
				} else {
					CancelSelectView();
				}
			}
		});
	}

	private void createMenuButtons() { 
		imgBtnTitle = new ImageButton(this);
		imgBtnTitle.setImageResource(Utility.getButtonId(ButtonType.Title));
		// The title has weight 2 and the other five share one params object with weight 1 each, so
		// with a total weight of 7 the title gets 2/7 of the row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT , 2.0f);
		imgBtnTitle.setLayoutParams(params);

		imgBtnNewCompleteTasks = new ImageButton(this);
		imgBtnNewCompleteTasks.setImageResource(Utility.getButtonId(ButtonType.Add));
		params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		imgBtnNewCompleteTasks.setLayoutParams(params);

		imgBtnSortDeleteTasks = new ImageButton(this);
		imgBtnSortDeleteTasks.setImageResource(Utility.getButtonId(ButtonType.Sort));
		imgBtnSortDeleteTasks.setLayoutParams(params);

		imgBtnGraphShareTasks = new ImageButton(this);
		imgBtnGraphShareTasks.setImageResource(Utility.getButtonId(ButtonType.Graph));
		imgBtnGraphShareTasks.setLayoutParams(params);

		imgBtnSettingsSelectTasks = new ImageButton(this);
		imgBtnSettingsSelectTasks.setImageResource(Utility.getButtonId(ButtonType.Settings));
		imgBtnSettingsSelectTasks.setLayoutParams(params);

		imgBtnFlip = new ImageButton(this);
		imgBtnFlip.setImageResource(Utility.getButtonId(ButtonType.Right));
		imgBtnFlip.setLayoutParams(params);

		// Tag 1 on every switchable button puts the menu in read mode.
		imgBtnNewCompleteTasks.setTag(1);
		imgBtnSortDeleteTasks.setTag(1);
		imgBtnGraphShareTasks.setTag(1);
		imgBtnSettingsSelectTasks.setTag(1);
		imgBtnFlip.setTag(1);

		imgBtnTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		imgBtnNewCompleteTasks.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		imgBtnSortDeleteTasks.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		imgBtnGraphShareTasks.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		imgBtnSettingsSelectTasks.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		imgBtnFlip.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon)); 
	}

	private void clearAllNotifications() {

		NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted.
		nMgr.cancelAll();

	}

	/**
	 * Copies each stored key into its matching Constants field and ignores unknown keys. A
	 * non-numeric snooze time or graph day count throws NumberFormatException, and an unknown sort
	 * name throws IllegalArgumentException from valueOf, so onCreate does not finish.
	 */
	private void setSettings() {

		List<Settings> allSettings = feedReaderDbHelper.getAllSettings();
		for (Settings setting : allSettings) {
			if (setting.getKey().equals(Constants.GivenDateFormatKey)) {
				Constants.GivenDateFormat = setting.getValue();
			} else if (setting.getKey().equals(Constants.IsShowCompletedKey)) {
				Constants.IsShowCompleted = Boolean.parseBoolean(setting.getValue());
			} else if (setting.getKey().equals(Constants.SnoozeTimeMinutesKey)) {
				Constants.SnoozeTimeMinutes = Integer.parseInt(setting.getValue());
			} else if (setting.getKey().equals(Constants.CurrentThemeKey)) {
				Constants.CurrentTheme = setting.getValue();
			} else if (setting.getKey().equals(Constants.ActivatedEmailKey)) {
				Constants.ActivatedEmail = setting.getValue();
			} else if (setting.getKey().equals(Constants.EmailKey)) {
				Constants.Email = setting.getValue();
			} else if (setting.getKey().equals(Constants.IsPaidKey)) {
				Constants.IsPaid = Boolean.parseBoolean(setting.getValue());
			} else if (setting.getKey().equals(Constants.NewTaskDateKey)) {
				Constants.NewTaskDate = setting.getValue();
			} else if (setting.getKey().equals(Constants.NewTaskTimeKey)) {
				Constants.NewTaskTime = setting.getValue();
			} else if (setting.getKey().equals(Constants.NewTaskPriorityKey)) {
				Constants.NewTaskPriority = setting.getValue();
			} else if (setting.getKey().equals(Constants.NewTaskDurationKey)) {
				Constants.NewTaskDuration = setting.getValue();
			} else if (setting.getKey().equals(Constants.NewTaskRepeatKey)) {
				Constants.NewTaskRepeat = setting.getValue();
			} else if (setting.getKey().equals(Constants.NewTaskRingtoneKey)) {
				Constants.NewTaskRingtone = setting.getValue();
			} else if (setting.getKey().equals(Constants.GraphBlockHrsKey)) {
				Constants.GraphBlockHrs = setting.getValue();
			} else if (setting.getKey().equals(Constants.GraphDaysKey)) {
				Constants.GraphDays = setting.getValue();
				// The graph ends GraphDays - 1 days after today, counting today as day one; for
				// example, "7" passes 6 to getDesiredDate.
				Constants.GraphEndDate =  Utility.toGivenFormatDateStringFromUtilDate(Utility.getDesiredDate(Utility.getTodaysDate(), Integer.parseInt(Constants.GraphDays) - 1));
			} else if (setting.getKey().equals(Constants.GraphShowBlockHrsKey)) {
				Constants.GraphShowBlockHrs = Boolean.parseBoolean(setting.getValue());

			} else if (setting.getKey().equals(Constants.PermanentSortKey)) { 
				// The current and permanent sorts both start from the stored value, and the sort
				// levels are checked against it right away.
				Constants.CurrentSort = Constants.Sort.valueOf(setting.getValue());
				Constants.PermanentSort = Constants.Sort.valueOf(setting.getValue());
				Utility.VerifyAndResetSortLevels();
			}
		}
	}

	private void clearAllLayouts() {
		// Empties the task list area and, through clearGraphLayouts, both graph areas.
		LinearLayout taskGroupSetLinearLayout = (LinearLayout) findViewById(R.id.innerpart);
		taskGroupSetLinearLayout.removeAllViews();
		clearGraphLayouts();
	}

	private void clearGraphLayouts() {
		LinearLayout llgrpahDayLayout = (LinearLayout) findViewById(R.id.llgrpahDayLayout);
		// Resets the day graph's background to the common colour and removes its children.
		llgrpahDayLayout.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
		llgrpahDayLayout.removeAllViews();

		LinearLayout innergraphpart = (LinearLayout) findViewById(R.id.innergraphpart);
		innergraphpart.removeAllViews();
	}

}
