package com.apps.todo.contracts;

import java.util.Date;

/**
 * A pending task's span on its day: start and end in minutes after midnight, and the task's date.
 */
public class TaskTime {
    private int startTime;
    private int endTime;
    private Date dateOnly;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public Date getDateOnly() {
        return dateOnly;
    }

    public void setDateOnly(Date dateOnly) {
        this.dateOnly = dateOnly;
    }
}
