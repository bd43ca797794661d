/*
 * Carries one task between the database, the screens, alarms and backups as plain fields whose
 * getters and setters check nothing, so any field may still be null and id stays 0 until a caller
 * sets it; the tests set it from the id that addTask returns.
 */
package com.apps.todo.contracts;

import java.io.Serializable;
import java.util.Date;

/**
 * One to-do item as stored in the task table. It travels in Intent extras, so it is Serializable,
 * and clone() gives the copy a repeating task's next occurrence starts from. Equality is identity.
 */
public class Task implements Serializable, Cloneable {
    private int id;
    private String title;
    private String content;
    private TaskStatusType taskStatusType;
    private Date date;
    private DurationType estimatedTime;
    private Priority priority;
    private RingtoneType ringtone;
    /**
     * Repeat rule; Utility.getNextRepeatedDate moves a date by it, and None leaves the date as it
     * is.
     */
    private ReminderType repeat;

    /**
     * super.clone() copies each field as is, so the copy shares the original's Date and
     * DurationType objects; give the copy a new Date with setDate rather than changing the shared
     * one in place.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TaskStatusType getTaskStatusType() {
        return taskStatusType;
    }

    public void setTaskStatusType(TaskStatusType taskStatusType) {
        this.taskStatusType = taskStatusType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public DurationType getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(DurationType estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public RingtoneType getRingtone() {
        return ringtone;
    }

    public void setRingtone(RingtoneType ringtone) {
        this.ringtone = ringtone;
    }

    public ReminderType getRepeat() {
        return repeat;
    }

    public void setRepeat(ReminderType repeat) {
        this.repeat = repeat;
    }
}
