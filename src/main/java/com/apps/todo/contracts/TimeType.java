/*
 * Units for a DurationType; SortObjects multiplies only Hour by 60.
 */
package com.apps.todo.contracts;

import java.io.Serializable;

public enum TimeType implements Serializable{
    Minute, Hour, Day, Week, Month, Year
}
