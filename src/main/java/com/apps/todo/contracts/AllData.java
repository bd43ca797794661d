package com.apps.todo.contracts;

import java.util.List;

/**
 * Root of the backup XML: every task and every setting.
 */
public class AllData {
    private List<Task> allTasks;
    private List<Settings> settings;

    public List<Task> getAllTasks() {
        return allTasks;
    }

    public void setAllTasks(List<Task> allTasks) {
        this.allTasks = allTasks;
    }

    public List<Settings> getSettings() {
        return settings;
    }

    public void setSettings(List<Settings> settings) {
        this.settings = settings;
    }
}
