/*
 * Task priority levels; SortObjects compares their ordinals, Low 0 through None 3.
 */
package com.apps.todo.contracts;

import java.io.Serializable;

public enum Priority implements Serializable{
    Low,
    Medium,
    High,
    None,
}
