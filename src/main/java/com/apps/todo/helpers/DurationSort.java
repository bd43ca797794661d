/*
 * Orders tasks by duration band first, then by priority or date according to the sort levels in
 * Constants. compare passes the two minute counts to areDurationEqual; tasks in different bands
 * compare by raw minutes, ascending only when CurrentSort is DurationAscending. Within a band the
 * minutes are not compared at all: Level2 chooses priority-then-date or date-then-priority, and
 * Level3 breaks ties.
 */
package com.apps.todo.helpers;

import com.apps.todo.contracts.SortObjects;
import com.apps.todo.contracts.Task;
import com.apps.todo.helpers.Constants.Sort;

import java.util.Comparator;

public class DurationSort<T> implements Comparator<Task> {
	@Override
	public int compare(Task lhs, Task rhs) {
		SortObjects so = new SortObjects(lhs, rhs);

		if (areDurationEqual(so.getLhsTime(), so.getRhsTime())) {
			if (Constants.CurrentSortLevel2 == Sort.PriorityAscending
					|| Constants.CurrentSortLevel2 == Sort.PriorityDescending) {
				return this
						.sortPriorityAndDate(
								so,
								(Constants.CurrentSortLevel2 == Sort.PriorityAscending) ? true
										: false);
			} else {
				// Any Level2 that isn't a priority value reaches here, and isAscending is true
				// only for DateAscending, so a duration value in Level2 puts the latest dates
				// first.
				return this
						.sortDateAndPriroty(
								so,
								(Constants.CurrentSortLevel2 == Sort.DateAscending) ? true
										: false);
			}
		} else {
			if (Constants.CurrentSort == Sort.DurationAscending) {
				// Example with DurationAscending: 25 and 45 minutes are in different bands, so
				// this returns 25 - 45 = -20 and the shorter task comes first.
				return (so.getLhsTime() - so.getRhsTime());
			} else {
				return (so.getRhsTime() - so.getLhsTime());
			}
		}
	}

	private int sortPriorityAndDate(SortObjects so, boolean isAscending) {

		if (so.getLhsPriority() == so.getRhsPriority()) {
			if (Constants.CurrentSortLevel3 == Sort.DateAscending) {
				return (so.getLhsDate().compareTo(so.getRhsDate()));
			} else {
				return (so.getRhsDate().compareTo(so.getLhsDate()));
			}
		} else {
			if (isAscending) {
				return (so.getLhsPriority() - so.getRhsPriority());
			} else {
				return (so.getRhsPriority() - so.getLhsPriority());
			}
		}
	}

	private int sortDateAndPriroty(SortObjects so, boolean isAscending) {
		if (so.getLhsDate().compareTo(so.getRhsDate()) == 0) {
			if (Constants.CurrentSortLevel3 == Sort.PriorityAscending) {
				return (so.getLhsPriority() - so.getRhsPriority());
			} else {
				return (so.getRhsPriority() - so.getLhsPriority());
			}
		} else {
			if (isAscending) {
				return (so.getLhsDate().compareTo(so.getRhsDate()));

			} else {
				return (so.getRhsDate().compareTo(so.getLhsDate()));
			}
		}
	}

	// Same duration band: up to 30, up to 120, up to 240 or over 240 minutes
	private boolean areDurationEqual(int lhsMinutes, int rhsMinutes) {
		// Example: 120 and 121 fall in the second and third bands, so this returns false; 10 and
		// 30 share the first band, as any negative count would.
		return ((lhsMinutes <= 30 && rhsMinutes <= 30)
				|| (lhsMinutes > 30 && lhsMinutes <= 120 && rhsMinutes > 30 && rhsMinutes <= 120)
				|| (lhsMinutes > 120 && lhsMinutes <= 240 && rhsMinutes > 120 && rhsMinutes <= 240) || (lhsMinutes > 240 && rhsMinutes > 240));
	}

}
