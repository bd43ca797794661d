/*
 * Pulls comparable keys out of two tasks (estimated time in minutes, priority ordinal and date) so
 * one object holds both sides of a comparison. A null task leaves its side at the defaults.
 */
package com.apps.todo.contracts;

import java.util.Date;

public class SortObjects {
    /**
     * Times are in minutes and stay 0 when the task or its estimate is null.
     */
    private int lhsTime = 0;
    private int rhsTime = 0;
    private int lhsPriority = 0;
    private int rhsPriority = 0;
    /**
     * Default to construction time; replaced by whatever the task's getDate returns.
     */
    private Date lhsDate = new Date();
    private Date rhsDate = new Date();
    private DurationType lhsDT;
    private DurationType rhsDT;

    public SortObjects(Task lhs, Task rhs) {
        if(lhs != null) {
            lhsDT = lhs.getEstimatedTime();
            if (lhsDT != null)
                lhsTime = lhsDT.getTimeType() == TimeType.Hour ? lhsDT.getNumber() * 60 : lhsDT.getNumber();

            lhsDate = lhs.getDate();
            // Needs a non-null priority, or ordinal() throws a NullPointerException.
            lhsPriority = lhs.getPriority().ordinal(); //converts the priority to integer
        }

        if(rhs != null) {
            rhsDT = rhs.getEstimatedTime();
            if(rhsDT != null)
                rhsTime = rhsDT.getTimeType() == TimeType.Hour ? rhsDT.getNumber() * 60 : rhsDT.getNumber();

            rhsDate = rhs.getDate();
            rhsPriority = rhs.getPriority().ordinal();  //converts the priority to integer
        }
    }

    public int getLhsTime() {
        return lhsTime;
    }

    public void setLhsTime(int lhsTime) {
        this.lhsTime = lhsTime;
    }

    public int getRhsTime() {
        return rhsTime;
    }

    public void setRhsTime(int rhsTime) {
        this.rhsTime = rhsTime;
    }

    public int getLhsPriority() {
        return lhsPriority;
    }

    public void setLhsPriority(int lhsPriority) {
        this.lhsPriority = lhsPriority;
    }

    public int getRhsPriority() {
        return rhsPriority;
    }

    public void setRhsPriority(int rhsPriority) {
        this.rhsPriority = rhsPriority;
    }

    public Date getLhsDate() {
        return lhsDate;
    }

    public void setLhsDate(Date lhsDate) {
        this.lhsDate = lhsDate;
    }

    public Date getRhsDate() {
        return rhsDate;
    }

    public void setRhsDate(Date rhsDate) {
        this.rhsDate = rhsDate;
    }
}
