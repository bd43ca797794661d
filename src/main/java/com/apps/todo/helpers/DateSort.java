/*
 * Orders tasks first by a coarse date group and then by the second and third sort levels held in
 * Constants. compare asks areDateEqual whether both tasks share a group; if they don't, it
 * compares their raw dates, ascending only when CurrentSort is DateAscending. If they share one,
 * the CurrentSortLevel2 and CurrentSortLevel3 pair picks one of four two-level helpers, each
 * reading both tasks through one SortObjects. Because the sort fields are read on every call, they
 * must be set before sorting begins.
 */
package com.apps.todo.helpers;

import com.apps.todo.contracts.SortObjects;
import com.apps.todo.contracts.Task;
import com.apps.todo.helpers.Constants.Sort;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

public class DateSort<T> implements Comparator<Task> {
	@Override
	public int compare(Task lhs, Task rhs) {
		SortObjects so = new SortObjects(lhs, rhs);

		if (areDateEqual(lhs.getDate(), rhs.getDate())) {
			// Example: Level2 DateDescending with Level3 DurationAscending takes the second
			// branch, so two tasks in the same group come latest date first and, on equal dates,
			// shortest first.
			if ((Constants.CurrentSortLevel2 == Sort.DateAscending || Constants.CurrentSortLevel2 == Sort.DateDescending)
					&& (Constants.CurrentSortLevel3 == Sort.PriorityAscending || Constants.CurrentSortLevel3 == Sort.PriorityDescending)) {
				return this.sortDateAndPriority(so,
						(Constants.CurrentSortLevel2 == Sort.DateAscending) ? true : false);
			} else if ((Constants.CurrentSortLevel2 == Sort.DateAscending || Constants.CurrentSortLevel2 == Sort.DateDescending)
					&& (Constants.CurrentSortLevel3 == Sort.DurationAscending || Constants.CurrentSortLevel3 == Sort.DurationDescending)) {
				return this.sortDateAndDuration(so,
						(Constants.CurrentSortLevel2 == Sort.DateAscending) ? true : false);
			} else if ((Constants.CurrentSortLevel2 == Sort.DurationAscending || Constants.CurrentSortLevel2 == Sort.DurationDescending)
					&& (Constants.CurrentSortLevel3 == Sort.PriorityAscending || Constants.CurrentSortLevel3 == Sort.PriorityDescending)) {
				return this.sortDurationAndPriority(so,
						(Constants.CurrentSortLevel2 == Sort.DurationAscending) ? true : false);
			} else if ((Constants.CurrentSortLevel2 == Sort.PriorityAscending || Constants.CurrentSortLevel2 == Sort.PriorityDescending)
					&& (Constants.CurrentSortLevel3 == Sort.DurationAscending || Constants.CurrentSortLevel3 == Sort.DurationDescending)) {
				return this.sortPriorityAndDuration(so,
						(Constants.CurrentSortLevel2 == Sort.PriorityAscending) ? true : false);
			} else {
				// Any other pair lands here, such as Level2 DateAscending with Level3
				// DateDescending. isAscending is then false because Level2 isn't
				// PriorityAscending, so the higher priority value comes first, and equal
				// priorities come longest first.
				return this.sortPriorityAndDuration(so,
						(Constants.CurrentSortLevel2 == Sort.PriorityAscending) ? true : false);
			}
		} else {
			if (Constants.CurrentSort == Sort.DateAscending) {
				return so.getLhsDate().compareTo(so.getRhsDate());
			} else {
				return (so.getRhsDate().compareTo(so.getLhsDate()));
			}
		}
	}

	// True when both dates fall in the same group: before today, today, or after today
	private boolean areDateEqual(Date lhsDate, Date rhsDate) {
		// The first clause is contained in the second, so a task dated tomorrow and one dated
		// later count as one group. A today task must fall on the same day as
		// Utility.getTodaysEndDate() and after Utility.getTodaysDate().
		return ((lhsDate.after(Utility.getTomorrowEndofDate()) && rhsDate.after(Utility
				.getTomorrowEndofDate())) || (lhsDate.after(Utility.getTodaysEndDate()) && rhsDate
				.after(Utility.getTodaysEndDate()))
				|| (DateUtils.isSameDay(lhsDate, Utility.getTodaysEndDate())
						&& lhsDate.after(Utility.getTodaysDate())
						&& DateUtils.isSameDay(rhsDate,
								Utility.getTodaysEndDate()) && rhsDate.after(Utility.getTodaysDate()))
				|| (lhsDate.before(Utility.getTodaysDate()) && rhsDate.before(Utility.getTodaysDate())));
	}

	private int sortDateAndPriority(SortObjects so, boolean isAscending) {

		// Priority decides only on exactly equal Dates, to the millisecond. Otherwise the dates
		// are ordered by isAscending, which follows Level2 and may differ from CurrentSort.
		if (so.getLhsDate().compareTo(so.getRhsDate()) == 0) {
			if (Constants.CurrentSortLevel3 == Sort.PriorityAscending) {
				return (so.getLhsPriority() - so.getRhsPriority());
			} else {
				return (so.getRhsPriority() - so.getLhsPriority());
			}
		} else {
			if (isAscending) {
				return so.getLhsDate().compareTo(so.getRhsDate());
			} else {
				return (so.getRhsDate().compareTo(so.getLhsDate()));
			}
		}
	}

	private int sortDateAndDuration(SortObjects so, boolean isAscending) {
		if (so.getLhsDate().compareTo(so.getRhsDate()) == 0) {
			if (Constants.CurrentSortLevel3 == Sort.DurationAscending) {
				return (so.getLhsTime() - so.getRhsTime());
			} else {
				return (so.getRhsTime() - so.getLhsTime());
			}
		} else {
			if (isAscending) {
				return so.getLhsDate().compareTo(so.getRhsDate());
			} else {
				return (so.getRhsDate().compareTo(so.getLhsDate()));
			}
		}
	}

	private int sortDurationAndPriority(SortObjects so, boolean isAscending) {
		if (so.getLhsTime() == so.getRhsTime()) {
			if (Constants.CurrentSortLevel3 == Sort.PriorityAscending) {
				return (so.getLhsPriority() - so.getRhsPriority());
			} else {
				return (so.getRhsPriority() - so.getLhsPriority());
			}
		} else {
			if (isAscending) {
				return (so.getLhsTime() - so.getRhsTime());
			} else {
				return (so.getRhsTime() - so.getLhsTime());
			}
		}
	}

	private int sortPriorityAndDuration(SortObjects so, boolean isAscending) {
		if ((so.getLhsPriority() - so.getRhsPriority()) == 0) {
			if (Constants.CurrentSortLevel3 == Sort.DurationAscending) {
				return (so.getLhsTime() - so.getRhsTime());
			} else {
				return (so.getRhsTime() - so.getLhsTime());
			}
		} else {
			if (isAscending) {
				return (so.getLhsPriority() - so.getRhsPriority());
			} else {
				return (so.getRhsPriority() - so.getLhsPriority());
			}
		}
	}

}
