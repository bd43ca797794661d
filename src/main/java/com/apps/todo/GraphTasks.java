/*
 * Draws a schedule grid for a chosen date range, with one column group per date and one row per
 * hour, each hour split into four quarter-hour cells coloured by whether a pending task covers
 * them. The constructor builds two date fields with calendar buttons inside the activity's layout.
 * Tapping either one opens a picker fragment whose OnDateSet saves both texts in Constants and
 * calls setGraphs. setGraphs parses the range and loads pending task times, then
 * innerScheduleGraph spreads those times over a per-minute table and adds a title row and 24 hour
 * rows. Constants.GraphStartDate and GraphEndDate hold the range between instances and seed the
 * fields each time the class is built.
 */
package com.apps.todo;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.todo.contracts.AvailableTime;
import com.apps.todo.contracts.TaskTime;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * GraphTasks class is for displaying day schedule graph
 */

public class GraphTasks {
	private MainActivity mainActivity;
	/**
	 * These views and the two below are created in code by addGraphDateView, not looked up in the
	 * layout.
	 */
	ImageButton imgBtnGraphFromCalendar, imgBtnGraphToCalendar;
	EditText editTxtGraphFromDate, editTxtGraphToDate;

	/**
	 * mainActivity object is passed which is required to get the various
	 * UI items from the main layout
	 * 
	 * @param mainActivity
	 */

	public GraphTasks(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		// addGraphDateView must run first because it creates the four views; if reordered, the
		// setText calls and listeners below would throw NullPointerException.
		addGraphDateView();
		editTxtGraphFromDate.setText(Constants.GraphStartDate);
		editTxtGraphToDate.setText(Constants.GraphEndDate);

		// The field and its button open the same picker for the same field; the field is
		// non-focusable, so a single tap reaches this listener.
		editTxtGraphFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickerDialog(editTxtGraphFromDate);
			}
		});

		imgBtnGraphFromCalendar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickerDialog(editTxtGraphFromDate);
			}
		});

		editTxtGraphToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickerDialog(editTxtGraphToDate);
			}
		});

		imgBtnGraphToCalendar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickerDialog(editTxtGraphToDate);
			}
		});

	}

	/**
	 * set graphs for the selected date range
	 */

	public void setGraphs() {
		Log.d(Constants.GraphTasks, "setGraphs");
		LinearLayout llGrpahInnerPart = (LinearLayout) mainActivity
				.findViewById(R.id.innerpart);
		llGrpahInnerPart.removeAllViews();

		try {
			String givenFromDate = editTxtGraphFromDate.getText().toString()
					.trim();
			Date fromDate = new SimpleDateFormat(Constants.GivenDateFormat)
					.parse(givenFromDate);

			String givenToDate = editTxtGraphToDate.getText().toString().trim();
			Date toDate = new SimpleDateFormat(Constants.GivenDateFormat)
					.parse(givenToDate);
			Utility.setBlockingHrs();
			// The end date moves one day forward because the date loops run while a date is before
			// toDate, so choosing the 1st to the 3rd yields columns for the 1st, 2nd and 3rd.
			toDate = Utility.getDesiredDate(toDate, 1);
			List<TaskTime> pendingTaskTimes = Utility.getPendingTaskTime(
					fromDate, toDate, mainActivity.feedReaderDbHelper);

			innerScheduleGraph(fromDate, toDate, pendingTaskTimes);
		} catch (Exception ex) {
			Log.i(Constants.GraphTasks, "SetGraphs" + ex.toString());
		}

	}

	/**
	 * Show date picker dialog
	 * 
	 * @param editTexttoSetDate
	 */

	public void showDatePickerDialog(EditText editTexttoSetDate) {
		Log.d(Constants.TaskAddActivity, "showDatePickerDialog");
		// The fragment keeps a reference to this instance so that a chosen date can redraw the
		// graph.
		DialogFragment newFragment = new GraphDatePickerFragment(this, editTexttoSetDate);

		newFragment.show(mainActivity.getSupportFragmentManager(),
				"editTxtGraphDate");
	}

	/**
	 * The graph's date picker, public and static so that the system can re-create it. The graph
	 * does not outlive its screen, so a re-created picker closes at once.
	 */
	public static class GraphDatePickerFragment extends DatePickerFragment {
		private GraphTasks graphTasks;

		/**
		 * The system needs this to re-create the fragment; graphTasks stays null on that path,
		 * which onCreate handles.
		 */
		public GraphDatePickerFragment() {
		}

		GraphDatePickerFragment(GraphTasks graphTasks, EditText editTexttoSetDate) {
			super(editTexttoSetDate);
			this.graphTasks = graphTasks;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Without an owner there is no graph to update, so the re-created picker is hidden and
			// dismissed before it appears.
			if (graphTasks == null) {
				setShowsDialog(false);
				dismiss();
			}
		}

		@Override
		public void OnDateSet() {
			// Both fields are read, not only the edited one, so the saved range always matches
			// what is shown.
			Constants.GraphStartDate = graphTasks.editTxtGraphFromDate.getText()
					.toString();
			Constants.GraphEndDate = graphTasks.editTxtGraphToDate.getText()
					.toString();
			graphTasks.setGraphs();
		}
	}

	/************* Inner Methods *****************************/

	/**
	 * Builds the schedule graph table: a title row with the dates and one row
	 * per hour marking the occupied quarter hours of each date
	 * 
	 * @param fromDate
	 * @param toDate
	 * @param pendingTaskTimes
	 */
	public void innerScheduleGraph(Date fromDate, Date toDate,
			List<TaskTime> pendingTaskTimes) {
		LinearLayout llinnergraphpart = (LinearLayout) mainActivity
				.findViewById(R.id.innergraphpart);

		TableLayout tlGraphs = new TableLayout(mainActivity);
		// The blue table background shows through the 1-pixel margins left on rows and cells,
		// which draws the grid lines.
		tlGraphs.setBackgroundColor(Color.BLUE);
		llinnergraphpart.removeAllViews();
		llinnergraphpart.addView(tlGraphs);

		// title
		TableRow trGraphTitle = new TableRow(mainActivity);
		setGraphSlotsTitleLayout(fromDate, toDate, trGraphTitle);
		TableLayout.LayoutParams lpGrpahSlotsSettings = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		lpGrpahSlotsSettings.setMargins(0, 0, 1, 1);
		trGraphTitle.setLayoutParams(lpGrpahSlotsSettings);
		tlGraphs.addView(trGraphTitle);

		// placing pending tasks into mapping
		Utility.sortPedningTasksByStartTime(pendingTaskTimes);
		// One entry per minute of the day, 0 to 1439; each holds the day-of-month numbers of the
		// tasks occupying that minute.
		Object[] allTimeslots = new Object[1440];
		int i;
		for (i = 0; i < 1440; i++) {
			allTimeslots[i] = new ArrayList<Integer>();
		}

		for (TaskTime tt : pendingTaskTimes) {
			// End times are capped at 1440 so a task running past midnight stops at the last slot;
			// the start time is used as given. Example: a task on the 5th from 540 to 600 adds 5
			// to slots 540 through 599.
			int endTime = tt.getEndTime() > 1440 ? 1440
					: tt.getEndTime();
			// getDate returns the day of the month, the value later passed to getOccupiedSlots for
			// each column date.
			int date = tt.getDateOnly().getDate();
			for (i = tt.getStartTime(); i < endTime; i++) {
				ArrayList<Integer> al = (ArrayList<Integer>) allTimeslots[i];
				al.add(date);
			}
		}

		// availability rows
		int j;
		// i walks the 24 hour starts in minutes while j steps by two through AvailableTime, so
		// hour 3 (i = 180) is labelled with value 6; the enum needs at least 47 values.
		for (i = 0, j = 0; i < 1440; i += 60, j += 2) {
			// layout based on time
			TableRow trGraphSlots = new TableRow(mainActivity);
			setGraphSlotsLayout(trGraphSlots, tlGraphs);
			TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT,
					TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
			lpTaskParms.setMargins(0, 0, 1, 0);
			addInnerTextView(trGraphSlots,
					AvailableTime.values()[j].toString(), false, lpTaskParms,
					Gravity.CENTER_VERTICAL);
			// Each row covers the half-open minute range from i up to i + 60.
			setActaulTimeSlotsWithTextView(fromDate, toDate, i, i
					+ 60, allTimeslots,
					trGraphSlots);
		}

	}

	/**
	 * Fills the title row with the day and weekday of each date
	 * 
	 * @param fromDate
	 * @param toDate
	 * @param trGraphTitle
	 */
	private void setGraphSlotsTitleLayout(Date fromDate, Date toDate,
			TableRow trGraphTitle) {
		TableRow.LayoutParams lpDateTaskParms = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
		int gravity = 0;
		String titleDisplay = "";
		trGraphTitle.setBackgroundColor(Color.BLUE);
		addInnerTextView(trGraphTitle, "Date", false, lpDateTaskParms,
				Gravity.CENTER_VERTICAL);
		// Runs once per date from fromDate up to but not including toDate, the same loop the hour
		// rows use, so title columns line up with cells.
		while (fromDate.before(toDate)) {
			// The date string must split into a day and a weekday on a space; with fewer parts the
			// indexing throws, which setGraphs catches.
			String[] parts = Utility.toGraphDateStringFromUtilDate(fromDate)
					.split(" ");
			String dateTitle = parts[0].trim();
			String weekTitle = parts[1].trim();
			// Four title cells per date match the four quarter-hour cells in each hour row. The
			// day is right-aligned in the second cell and the weekday start-aligned in the third
			// so they meet in the middle, and the last cell's right margin draws the divider
			// between dates.
			for (int i = 0; i < 4; i++) {
				TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT,
						TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
				switch (i) {
				case 0:
					lpTaskParms.setMargins(0, 0, 0, 0);
					gravity = Gravity.CENTER_VERTICAL;
					titleDisplay = "";
					break;
				case 1:
					lpTaskParms.setMargins(0, 0, 0, 0);
					gravity = Gravity.RIGHT;
					titleDisplay = dateTitle;
					break;
				case 2:
					lpTaskParms.setMargins(0, 0, 0, 0);
					gravity = Gravity.START;
					titleDisplay = weekTitle;
					break;
				case 3:
					lpTaskParms.setMargins(0, 0, 1, 0);
					gravity = Gravity.CENTER_VERTICAL;
					titleDisplay = "";
					break;
				}
				addInnerTextView(trGraphTitle, titleDisplay, false,
						lpTaskParms, gravity);
			}
			fromDate = Utility.getDesiredDate(fromDate, 1);
		}
	}

	/**
	 * Adds four quarter-hour cells per date for the given hour, colored by
	 * whether the slot is occupied
	 * 
	 * @param fromDate
	 * @param toDate
	 * @param inbound
	 * @param outbound
	 * @param allTimeslots
	 * @param trGraphSlots
	 */
	private void setActaulTimeSlotsWithTextView(Date fromDate, Date toDate,
			int inbound, int outbound, Object[] allTimeslots,
			TableRow trGraphSlots) {

		// iterate dates
		while (fromDate.before(toDate)) {
			List<Boolean> occupiedList = Utility.getOccupiedSlots(inbound,
					outbound, allTimeslots, fromDate.getDate());
			List<Boolean> occupiedQuarterList = new ArrayList<Boolean>();
			// Each quarter-hour cell is decided by one entry of the returned list, at positions 0,
			// 15, 30 and 45, so the list must hold at least 46 entries.
			occupiedQuarterList.add(occupiedList.get(0));
			occupiedQuarterList.add(occupiedList
					.get(15));
			occupiedQuarterList.add(occupiedList
					.get(30));
			occupiedQuarterList.add(occupiedList
					.get(45));
			for (int i = 0; i < 4; i++) {
				TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT,
						TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
				// The fourth cell of each date gets a 1-pixel right margin, matching the title row
				// so the date dividers run down the grid.
				if (i == 3) {
					lpTaskParms.setMargins(0, 0, 1, 0);
					addInnerTextView(trGraphSlots, "",
							occupiedQuarterList.get(i), lpTaskParms,
							Gravity.CENTER_VERTICAL);
				} else {
					lpTaskParms.setMargins(0, 0, 0, 0);
					addInnerTextView(trGraphSlots, "",
							occupiedQuarterList.get(i), lpTaskParms,
							Gravity.CENTER_VERTICAL);
				}
			}
			fromDate = Utility.getDesiredDate(fromDate, 1);
		}
	}

	/**
	 * Adds a graph cell to the row
	 * 
	 * @param tr
	 * @param text
	 * @param isOccupied
	 * @param lpTaskParms
	 * @param gravity
	 * @return the added cell
	 */
	private TextView addInnerTextView(TableRow tr, String text,
			boolean isOccupied, TableRow.LayoutParams lpTaskParms, int gravity) {
		TextView tv = new TextView(mainActivity);

		tv.setPadding(20, 0, 1, 0);
		tv.setGravity(gravity);
		tv.setLayoutParams(lpTaskParms);
		// Title and label cells always pass false, so they share the unblocked colour;
		// Color.parseColor throws IllegalArgumentException if either colour constant is malformed.
		if (isOccupied) {
			tv.setBackgroundColor(Color.parseColor(Constants.GraphBlockColor));
		} else {
			tv.setBackgroundColor(Color.parseColor(Constants.GraphUnblockColor));
		}

		tv.setTextColor(Color.WHITE);
		tv.setTextSize(12);
		tv.setText(text);
		tv.setTypeface(null, Typeface.BOLD);
		tr.addView(tv);
		return tv;
	}

	/**
	 * This is required to display graph start and end dates
	 */

	private void addGraphDateView() {
		LinearLayout llgrpahDayLayout = (LinearLayout) mainActivity
				.findViewById(R.id.llgrpahDayLayout);
		// Clearing first keeps a second construction from adding a duplicate set of date controls.
		llgrpahDayLayout.removeAllViews();
		imgBtnGraphFromCalendar = new ImageButton(mainActivity);
		editTxtGraphFromDate = new EditText(mainActivity);

		imgBtnGraphToCalendar = new ImageButton(mainActivity);
		editTxtGraphToDate = new EditText(mainActivity);

		llgrpahDayLayout.addView(imgBtnGraphFromCalendar);
		llgrpahDayLayout.addView(editTxtGraphFromDate);

		llgrpahDayLayout.addView(imgBtnGraphToCalendar);
		llgrpahDayLayout.addView(editTxtGraphToDate);

		imgBtnGraphFromCalendar
				.setImageResource(Utility
						.getButtonId(Constants.ButtonType.DateGraph));
		imgBtnGraphToCalendar.setImageResource(Utility
				.getButtonId(Constants.ButtonType.DateGraph));

		// Width 0 with weights 1 and 2.5 splits the row by weight, so each button gets 1/7 and
		// each date field 2.5/7 of the width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT,
				1.0f);
		imgBtnGraphFromCalendar.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT,
				2.5f);
		editTxtGraphFromDate.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT,
				1.0f);
		imgBtnGraphToCalendar.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT,
				2.5f);
		editTxtGraphToDate.setLayoutParams(params);

		// Non-focusable fields never bring up the keyboard, so dates change only through the
		// picker and the first tap fires the click listener.
		editTxtGraphFromDate.setFocusable(false);
		editTxtGraphToDate.setFocusable(false);
		editTxtGraphFromDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				15.0f);
		editTxtGraphFromDate.setTypeface(null, Typeface.BOLD);
		editTxtGraphToDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				15.0f);
		editTxtGraphToDate.setTypeface(null, Typeface.BOLD);

		setBackgroundColor(editTxtGraphFromDate);
		setBackgroundColor(editTxtGraphToDate);

		setBackgroundColor(imgBtnGraphFromCalendar);
		setBackgroundColor(imgBtnGraphToCalendar);

	}

	/**
	 * Applies the common background color to the view
	 * 
	 * @param view
	 */
	private void setBackgroundColor(View view) {
		view.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
	}

	/**
	 * Styles an hour row and adds it to the graph table
	 * 
	 * @param trGraphSlots
	 * @param tlGraphs
	 */
	private void setGraphSlotsLayout(TableRow trGraphSlots,
			TableLayout tlGraphs) {
		// The 1-pixel bottom margin leaves a blue line between hour rows.
		trGraphSlots.setBackgroundColor(Color.BLUE);
		TableLayout.LayoutParams lpGrpahSlotsSettings = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		lpGrpahSlotsSettings.setMargins(0, 0, 0, 1);
		trGraphSlots.setLayoutParams(lpGrpahSlotsSettings);
		tlGraphs.addView(trGraphSlots);
	}

}
