/*
 * Compares tasks by priority first, with the direction taken from Constants.CurrentSort. Ties are
 * then broken by duration or by date, as Constants.CurrentSortLevel2 selects, and any remaining
 * tie by the other key, in the direction given by CurrentSortLevel3. These static settings are
 * read on each comparison, and SortObjects provides the values being compared.
 */
package com.apps.todo.helpers;

import com.apps.todo.contracts.SortObjects;
import com.apps.todo.contracts.Task;

import java.util.Comparator;

public class PrioritySort<T> implements Comparator<Task> {

	@Override
	public int compare(Task lhs, Task rhs) {
		
		SortObjects so=new SortObjects(lhs, rhs);
		
		// Ascending returns lhs minus rhs: priorities 1 and 3 give -2, so lhs comes first; any
		// other CurrentSort value gives +2 and reverses the order.
		if(so.getLhsPriority()!=so.getRhsPriority()){
			if(Constants.CurrentSort==Constants.Sort.PriorityAscending)
				return so.getLhsPriority()-so.getRhsPriority();
			else
				return (so.getRhsPriority()-so.getLhsPriority()); 
		}
		else
		{
			boolean isAscending=false;
			// Any level-two value other than the two duration values falls through to sorting by
			// date.
			if(Constants.CurrentSortLevel2==Constants.Sort.DurationAscending || 
					Constants.CurrentSortLevel2==Constants.Sort.DurationDescending ){
				isAscending=Constants.CurrentSortLevel2==Constants.Sort.DurationAscending?true:false;
				return sortDurationAndDate(so, isAscending);
			}
			else{//sort by date
				isAscending=Constants.CurrentSortLevel2==Constants.Sort.DateAscending?true:false;
				return sortDateAndDuration(so, isAscending);
			}
		}
	}
	
	private int sortDurationAndDate(SortObjects so, boolean isAscending)
	{
		if(so.getLhsTime()!=so.getRhsTime()){
			if(isAscending)
				return so.getLhsTime()-so.getRhsTime();
			else
				return (so.getRhsTime()-so.getLhsTime());
		}
		else
		{
			// Any level-three value other than DateAscending sorts dates newest first.
			isAscending=Constants.CurrentSortLevel3==Constants.Sort.DateAscending?true:false;
			if(isAscending)
				return so.getLhsDate().compareTo(so.getRhsDate());
			else
				return so.getRhsDate().compareTo(so.getLhsDate());
		}
	}
	
	private int sortDateAndDuration(SortObjects so, boolean isAscending)
	{
		if(so.getLhsDate().compareTo(so.getRhsDate())!=0){
			if(isAscending)
				return so.getLhsDate().compareTo(so.getRhsDate());
			else
				return so.getRhsDate().compareTo(so.getLhsDate());
		}
		else
		{
			// Any level-three value other than DurationAscending sorts the longest duration first.
			isAscending=Constants.CurrentSortLevel3==Constants.Sort.DurationAscending?true:false;
			if(isAscending)
				return so.getLhsTime()-so.getRhsTime();
			else
				return (so.getRhsTime()-so.getLhsTime());
		}
	}
}
