/*
 * States a task can hold: Created, Completed or Deleted.
 */
package com.apps.todo.contracts;

import java.io.Serializable;

public enum TaskStatusType implements Serializable{
    Created, Completed, Deleted
}
