/*
 * Builds the sort options panel and distributes the main activity's tasks among five table
 * sections for three sort keys: date, priority and estimated duration. Each of the three order
 * methods walks mainActivity.allTasks once, in list order, and hands each task to
 * mainActivity.setTaskLayout with the section chosen for it, so tasks within a section keep list
 * order. The sections keep the names backlog, today, tomorrow, future and completed, but under the
 * priority and duration sorts they only serve as ordered buckets. Completed tasks are either
 * skipped or put in the completed section before any sort key is examined.
 */
package com.apps.todo;

import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TaskStatusType;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.Utility;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

public class TaskSort
{
    /**
     * The activity that owns the views and the task list; every method reads or writes through it,
     * so it must be supplied through the constructor before any call.
     */
    private MainActivity mainActivity = null;

    public TaskSort(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    public void setSortLayoutAndPlaceData()
    {
        Log.d(Constants.TaskSort, "setSortLayoutAndPlaceData");

        LinearLayout llSortInnerPart= (LinearLayout) mainActivity.findViewById(R.id.innerpart);
        // Clearing the container first means a repeated call replaces the panel instead of
        // stacking a second one beneath it.
        llSortInnerPart.removeAllViews();
        llSortInnerPart.setPadding(3, 3, 3, 3);

        TableLayout tlSort= new TableLayout(mainActivity);
        tlSort.setBackgroundColor(Color.BLUE);

        TableRow trSortOptions = new TableRow(mainActivity);
        // The ids 1, 2 and 3 are the only difference between these three identically built rows,
        // one per sort level.
        trSortOptions.setId(1);
        Utility.setSortOptionsLayout(trSortOptions, mainActivity);
        tlSort.addView(trSortOptions);
        TableRow trSortLevel2Options = new TableRow(mainActivity);
        trSortLevel2Options.setId(2);
        Utility.setSortOptionsLayout(trSortLevel2Options, mainActivity);
        tlSort.addView(trSortLevel2Options);
        TableRow trSortLevel3Options = new TableRow(mainActivity);
        trSortLevel3Options.setId(3);
        Utility.setSortOptionsLayout(trSortLevel3Options, mainActivity);
        tlSort.addView(trSortLevel3Options);

        llSortInnerPart.addView(tlSort);
    }

    /**
     * The mode argument is passed unchanged to setTaskLayout. Ascending fills the sections
     * overdue, today, tomorrow, later; descending fills the same five sections in reverse calendar
     * order.
     */
    public void setTasksDateOrder(TableLayout backlogLayout, TableLayout todaysLayout, TableLayout tomorrowLayout, TableLayout futureLayout, TableLayout completedLayout, boolean isShowCompleted, Constants.Mode mode, boolean isAscending)
    {
        for (Task task: mainActivity.allTasks)
        {
            Date taskDate=task.getDate();
            // When completed tasks are shown, every completed task goes to the completed section
            // in either direction, whatever its date.
            if(!isShowCompleted && task.getTaskStatusType() == TaskStatusType.Completed)
            {
                continue;
            }
            else if(isAscending == true) //earliest date comes first
            {
                if(task.getTaskStatusType() == TaskStatusType.Completed)
                {
                    mainActivity.setTaskLayout(completedLayout, task, mode);
                }
                else if(taskDate.before(Utility.getTodaysDate()))
                {
                    // Reached for a date before the instant Utility.getTodaysDate returns.
                    mainActivity.setTaskLayout(backlogLayout, task, mode);
                }
                else if (DateUtils.truncatedCompareTo(taskDate, Utility.getTodaysDate(), Calendar.DATE) == 0)
                {
                    // truncatedCompareTo at Calendar.DATE ignores the time of day; a task tomorrow
                    // at 09:00 fails this test and then matches the next one against
                    // getTomorrowDate.
                    mainActivity.setTaskLayout(todaysLayout, task, mode);
                }
                else if(DateUtils.truncatedCompareTo(taskDate, Utility.getTomorrowDate(), Calendar.DATE) == 0)
                {
                    mainActivity.setTaskLayout(tomorrowLayout, task, mode);
                }
                else
                {
                    mainActivity.setTaskLayout(futureLayout, task, mode);
                }
            }
            else //if order is Latest. get the maximum time first.
            {
                if(task.getTaskStatusType() == TaskStatusType.Completed)
                {
                    mainActivity.setTaskLayout(completedLayout, task, mode);
                }
                else if(task.getDate().after(Utility.getTomorrowEndofDate()))
                {
                    // In descending order the first section takes the latest dates: any date after
                    // the end of tomorrow, such as three days ahead, lands here.
                    mainActivity.setTaskLayout(backlogLayout, task, mode);
                }
                else if(task.getDate().after(Utility.getTodaysEndDate()))
                {
                    // Dates after today's end but not after tomorrow's end, that is tomorrow, go
                    // to the second section.
                    mainActivity.setTaskLayout(todaysLayout, task, mode);
                }
                else if(DateUtils.isSameDay(task.getDate(), Utility.getTodaysEndDate()) && task.getDate().after(Utility.getTodaysDate()))
                {
                    // Same calendar day as today's end and after getTodaysDate, so today's tasks
                    // fill the third section.
                    mainActivity.setTaskLayout(tomorrowLayout, task, mode);
                }
                else
                {
                    // Whatever is left, such as dates at or before getTodaysDate, goes to the last
                    // section.
                    mainActivity.setTaskLayout(futureLayout, task, mode);
                }
            }
        }
    }


    /**
     * Priorities map to sections: Medium fills the today section and None the future section in
     * both directions, while Low and High trade the first and third sections.
     */
    public void setTasksPriorityOrder(TableLayout backlogLayout, TableLayout todaysLayout, TableLayout tomorrowLayout, TableLayout futureLayout, TableLayout completedLayout, boolean isShowCompleted, Constants.Mode mode, boolean isAscending)
    {
        for (Task task: mainActivity.allTasks)
        {
            Priority taskPriority=task.getPriority();
            if(!isShowCompleted && task.getTaskStatusType() == TaskStatusType.Completed)
            {
                continue;
            }
            else if(task.getTaskStatusType() == TaskStatusType.Completed)
            {
                mainActivity.setTaskLayout(completedLayout, task, mode);
            }
            else
            {
                switch (taskPriority)
                {
                    case Low:
                        // Ascending puts Low in the first section and High in the third;
                        // descending swaps them.
                        mainActivity.setTaskLayout(isAscending ? backlogLayout : tomorrowLayout, task, mode);
                        break;
                    case Medium:
                        mainActivity.setTaskLayout(todaysLayout, task, mode);
                        break;
                    case High:
                        mainActivity.setTaskLayout(isAscending ? tomorrowLayout : backlogLayout, task, mode);
                        break;
                    case None:
                        mainActivity.setTaskLayout(futureLayout, task, mode);
                        break;
                    // A Priority value not listed above is placed in no section.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Buckets tasks by estimated time, minutes and hours each by their own unit.
     */
    public void setTasksDurationOrder(TableLayout backlogLayout, TableLayout todaysLayout, TableLayout tomorrowLayout, TableLayout futureLayout, TableLayout completedLayout, boolean isShowCompleted, Constants.Mode mode, boolean isAscending)
    {
        for (Task task: mainActivity.allTasks)
        {
            // The estimate is read before the completed check, so even a task that is skipped
            // needs a non-null estimated time.
            int durationNumber = task.getEstimatedTime().getNumber();
            TimeType durationType = task.getEstimatedTime().getTimeType();
            if(!isShowCompleted && task.getTaskStatusType() == TaskStatusType.Completed)
            {
                continue;
            }
            else if(task.getTaskStatusType() == TaskStatusType.Completed)
            {
                mainActivity.setTaskLayout(completedLayout, task, mode);
            }
            else if(isAscending)
            {
                // Ascending: 20 minutes goes to backlog, 45 minutes or 2 hours to today, 3 hours to
                // tomorrow, 5 hours to future.
                if(durationType == TimeType.Minute && durationNumber <=30)
                {
                    mainActivity.setTaskLayout(backlogLayout, task, mode);
                }
                else if (durationType == TimeType.Minute || durationNumber<=2)
                {
                    // Takes minute estimates over 30 and, since the number is only tested here for
                    // other units, estimates of 2 or fewer hours.
                    mainActivity.setTaskLayout(todaysLayout, task, mode);
                }
                else if(durationNumber<4)
                {
                    // Only non-minute estimates above 2 reach this test, so with whole numbers it
                    // takes exactly 3.
                    mainActivity.setTaskLayout(tomorrowLayout, task, mode);
                }
                else if (durationNumber >= 4)
                {
                    // Every remaining non-minute estimate, 4 or more.
                    mainActivity.setTaskLayout(futureLayout, task, mode);
                }
            }
            else
            {
                // Descending: 5 hours goes to backlog, 3 hours to today, 45 minutes or 2 hours to
                // tomorrow, 30 minutes to future.
                if(durationType == TimeType.Hour && durationNumber >= 4)
                {
                    mainActivity.setTaskLayout(backlogLayout, task, mode);
                }
                else if(durationType == TimeType.Hour && durationNumber > 2 && durationNumber < 4)
                {
                    mainActivity.setTaskLayout(todaysLayout, task, mode);
                }
                else if (durationType == TimeType.Hour || durationNumber > 30)
                {
                    // Catches the hour estimates still left, 2 or fewer, and any other unit over
                    // 30.
                    mainActivity.setTaskLayout(tomorrowLayout, task, mode);
                }
                else
                {
                    // Non-hour estimates of 30 or less.
                    mainActivity.setTaskLayout(futureLayout, task, mode);
                }
            }
        }
    }
}
