/*
 * Orders TaskTime entries by ascending start time; entries with equal start times are ordered by
 * date, latest first.
 */
package com.apps.todo.helpers;

import com.apps.todo.contracts.TaskTime;

import java.util.Comparator;

public class TaskTimeCompare implements Comparator<TaskTime> {
	@Override
	public int compare(TaskTime o1, TaskTime o2) {
		
		if(o1.getStartTime() ==o2.getStartTime()){
			return o2.getDateOnly().compareTo(o1.getDateOnly());
			
	        
		}
		return o1.getStartTime()-o2.getStartTime();
		   
    }
}
