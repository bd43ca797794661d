/*
 * Mutable pair of a count and a unit, such as 2 with Hour, which SortObjects turns into minutes
 * when comparing tasks.
 */
package com.apps.todo.contracts;

import java.io.Serializable;

public class DurationType implements Serializable{
    private int number;
    private TimeType timeType;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public TimeType getTimeType() {
        return timeType;
    }

    public void setTimeType(TimeType timeType) {
        this.timeType = timeType;
    }
}
