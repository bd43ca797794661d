/*
 * Stores to-do tasks and key/value settings in two SQLite tables and maps their rows to Task and
 * Settings objects. Each method that touches the database calls getWritableDatabase, does its work
 * and closes the connection in a finally block. Task rows are read back by column position 0 to 9,
 * so every reader depends on the column order in CREATE_TASK_TABLE. Writes go through
 * getTaskContentValues, which stores enums as text and dates as converted strings. A static list
 * caches what getAllTasks returns, and every method that changes tasks sets it to null so the next
 * getAllTasks call queries again. getInstance hands out one shared helper, onCreate builds both
 * tables and seeds default settings, and an upgrade or downgrade drops all data and rebuilds.
 */
package com.apps.todo.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.apps.todo.contracts.DurationType;
import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.RingtoneType;
import com.apps.todo.contracts.Settings;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TaskStatusType;
import com.apps.todo.contracts.TimeType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedReaderDbHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database
    // version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "TaskManager.db";
    
    /**
     * Shared helper built by the first getInstance call and returned by every later call.
     */
    private static FeedReaderDbHelper sInstance;

    /**
     * The order of these columns in CREATE_TASK_TABLE fixes the cursor indexes 0 to 9 that
     * getTasks and getRecentlyAddedTask read, so inserting or reordering a column means changing
     * both readers.
     */
    public static final String TABLE_NAME_TODO = "ToDoTask";
	public static final String COLUMN_NAME_TODO_ID = "todoId";
	public static final String COLUMN_NAME_TITLE = "title";
	public static final String COLUMN_NAME_CONTENT = "content";
	public static final String COLUMN_NAME_TASKSTATUSTYPE = "taskstatustype";
	public static final String COLUMN_NAME_DATE = "taskDate";
	/**
	 * getPendingTasksInRange compares this column with BETWEEN against strings from
	 * Utility.toSqlDateFromTaskDateFormatString, the same conversion used when storing, so range
	 * results depend on that string form.
	 */
	private static final String DATETIME_TYPE = " DATETIME";
	public static final String COLUMN_NAME_ESTIMATEDTIME_NUMBER = "estimatedtimenumber";
	public static final String COLUMN_NAME_ESTIMATEDTIME_TYPE = "estimatedtimetype";
	public static final String COLUMN_NAME_PRIORITY = "priority";
    public static final String COLUMN_NAME_RINGTONE = "ringtone";
    public static final String COLUMN_NAME_REPEAT = "repeat";
    
	/**
	 * Settings live as one row per key, with the value always written as text.
	 */
	public static final String TABLE_NAME_SETTINGS = "ToDoSettings";
	public static final String COLUMN_NAME_SETTINGS_ID = "settingsId";
	public static final String COLUMN_NAME_SETTINGS_KEY = "key";
	public static final String COLUMN_NAME_SETTINGS_VALUE = "value";
    
	private static final String TEXT_TYPE = " TEXT";
    private static final String NUMBER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";
    
    /**
     * Cached task list, shared by all helper instances because it is static; null means it must be
     * read again, and each task write sets it to null.
     */
    public static List<Task> allTasks = null;

    /** The isShowCompleted that the cached allTasks was read with. */
    private static boolean isAllTasksShowCompleted = false;
    
    /** 
     * Constructor 
     * @param context 
     */  
     public FeedReaderDbHelper(Context context) {  
       
    	 // SQLiteOpenHelper opens the file lazily, so onCreate or onUpgrade runs on the first
    	 // getWritableDatabase call, not here.
    	 super(context, DATABASE_NAME, null, DATABASE_VERSION);
 
   }

	@Override
    public void onCreate(SQLiteDatabase db) {        
        // The settings table has to exist before addDefaultSettings inserts into it, so this order
        // matters.
        db.execSQL(CREATE_TASK_TABLE);
        db.execSQL(CREATE_SETTINGS_TABLE);
        // Default settings are written only when the database file is first created, or after
        // onUpgrade rebuilds it.
        addDefaultSettings(db);
        
        
    }
	
    private static final String CREATE_TASK_TABLE = "CREATE TABLE " + TABLE_NAME_TODO + " (" +
    		COLUMN_NAME_TODO_ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
            COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP+
            COLUMN_NAME_CONTENT + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_TASKSTATUSTYPE + TEXT_TYPE + COMMA_SEP +
            COLUMN_NAME_DATE + DATETIME_TYPE + COMMA_SEP +
            COLUMN_NAME_ESTIMATEDTIME_NUMBER + NUMBER_TYPE +COMMA_SEP+
            COLUMN_NAME_ESTIMATEDTIME_TYPE + TEXT_TYPE +COMMA_SEP+
            COLUMN_NAME_PRIORITY + TEXT_TYPE +COMMA_SEP+
            COLUMN_NAME_RINGTONE + TEXT_TYPE +COMMA_SEP+
            COLUMN_NAME_REPEAT + TEXT_TYPE +
            " )";
    
    /**
     * The key column has no UNIQUE constraint, so duplicate keys can exist; updates match by key
     * and change every matching row.
     */
    private static final String CREATE_SETTINGS_TABLE = "CREATE TABLE " + TABLE_NAME_SETTINGS + " (" +
    		COLUMN_NAME_SETTINGS_ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
    		COLUMN_NAME_SETTINGS_KEY + TEXT_TYPE + COMMA_SEP +
    		COLUMN_NAME_SETTINGS_VALUE + TEXT_TYPE +
            " )";
    
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard the data and start over
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TODO);
        // Both tables are dropped, so all tasks and user settings are lost and onCreate restores
        // only the defaults.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SETTINGS);
        onCreate(db);
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws, so downgrades are routed through the same
        // drop-and-rebuild as upgrades.
        onUpgrade(db, oldVersion, newVersion);
    }

	 // Adding new task
    public int addTask(Task task) {
        SQLiteDatabase db = null;
        // Stays -1 when the inserted row cannot be matched by the check below.
        int id=-1;
        try
        {
        	// The cache is cleared before the write, so it is dropped even if the insert fails.
        	allTasks=null;
        	db = this.getWritableDatabase();
        	ContentValues values = getTaskContentValues(task);
 
	        // Inserting Row
	        db.insert(TABLE_NAME_TODO, null, values);
	        
	        // The new id is found by reading the newest row with status Created and comparing
	        // title and content. For example, inserting a Created task "Buy milk"/"2 litres" gets
	        // back that row and returns its id; inserting a task with another status compares
	        // against some other Created row and normally returns -1. getRecentlyAddedTask closes
	        // the shared connection, so the isOpen check in finally finds it already closed.
	        Task t=getRecentlyAddedTask();
	        if(t.getTitle().equals(task.getTitle()) && t.getContent().equals(task.getContent()))
	        	id=t.getId();       
 
        }
	    finally{
		    if(db!=null && db.isOpen())
		    	db.close();
	    }
        return id;
    }
    
    // Adding multiple tasks
    public void addMultipleTasks(List<Task> tasks) {
        SQLiteDatabase db = null;
        try
        {
        	// The cache is cleared before any insert.
        	allTasks=null;
        try{
        	db = this.getWritableDatabase();
        	
        	// Each task is a separate insert with no transaction; an exception stops the loop and
        	// is ignored, leaving the rows inserted before it in place, and no ids are returned.
        	for (Task task :tasks)
	        {
	        	
	        	ContentValues values = getTaskContentValues(task);
	        	    
		        // Inserting Row
	        	db.insert(TABLE_NAME_TODO, null, values);
	        }
        }
        catch(Exception ex){
        	
        }
 
        }
	    finally{
		    if(db!=null && db.isOpen())
		    	db.close();
	    }
    }
    
    /**
     * Reads straight from the database and leaves the cache untouched. With isShowCompleted true
     * the query has no WHERE or ORDER BY, so every row comes back in SQLite's default order; with
     * false, Completed tasks are left out and the rest are sorted by date.
     */
    public List<Task> getAllTasksNoChangeGlobalValue(boolean isShowCompleted, boolean isChangeGlobalValue) {
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TODO;
        if(!isShowCompleted)
        {
        	// Status is stored as the enum's text, so the filter compares against
        	// TaskStatusType.Completed.toString().
        	selectQuery=selectQuery+ " where "+ COLUMN_NAME_TASKSTATUSTYPE+ "!='"+TaskStatusType.Completed.toString()+"' order by "+COLUMN_NAME_DATE;
        }
 
        return getTasks(selectQuery);
    }
    
    public List<Task> getCompletedTasksOnly() {
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TODO;
        
        // Only Completed tasks, oldest date first.
        selectQuery=selectQuery+ " where "+ COLUMN_NAME_TASKSTATUSTYPE+ "='"+TaskStatusType.Completed.toString()+"' order by "+COLUMN_NAME_DATE;
 
        return getTasks(selectQuery);
    }
    
    public List<Task> getPendingTasksInRange(Date fromDate, Date toDate) {
        // Both bounds go through Date.toString() and the same Utility conversion that
        // getTaskContentValues uses for stored dates, so they take the same string form as the
        // column.
        String fromSqlDate=Utility.toSqlDateFromTaskDateFormatString(fromDate.toString());
        Log.i(Constants.FeedReaderDbHelper, "getPendingTasksInRange sqlQuery->"+fromSqlDate);
        String toSqlDate=Utility.toSqlDateFromTaskDateFormatString(toDate.toString());
        Log.i(Constants.FeedReaderDbHelper, "getPendingTasksInRange sqlQuery->"+toSqlDate);
        
        // BETWEEN includes both ends, so tasks dated exactly fromDate or toDate are included;
        // Completed tasks are left out and the results are sorted by date.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_TODO+ " where "+ COLUMN_NAME_TASKSTATUSTYPE+ "!='"+TaskStatusType.Completed.toString()+
        		"' and  "+COLUMN_NAME_DATE+" between '"+fromSqlDate+"' and '"+ toSqlDate+"' order by "+COLUMN_NAME_DATE;
        Log.i(Constants.FeedReaderDbHelper, "getPendingTasksInRange sqlQuery->"+selectQuery);
        
        List<Task> taskList = getTasks(selectQuery);
        // getTasks returns an empty list rather than null on failure, so size() is safe to call
        // here.
        Log.i(Constants.FeedReaderDbHelper, "getPendingTasksInRange sqlQuery count->"+taskList.size());
        return taskList;
    }
    
    /**
     * Returns the Created task with the largest id, or a new empty Task when there is no such row
     * or any field fails to convert.
     */
    private Task getRecentlyAddedTask() {
    	SQLiteDatabase db = null;
        Cursor cursor = null;
        Task recentlyCreatedtask = new Task();
    	try{
 
            // Newest created task first
            String selectQuery = "SELECT  * FROM " + TABLE_NAME_TODO+ " where "+ COLUMN_NAME_TASKSTATUSTYPE+"='"+TaskStatusType.Created.toString()+"' order by "+COLUMN_NAME_TODO_ID+" desc ";
            
         
            db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
 
            // reading only the first row
            if (cursor.moveToFirst()) {
            	Task task= new Task();
            		 // Columns are read by position in CREATE_TASK_TABLE order: 0 id, 1 title, 2
            		 // content, 3 status, 4 date, 5 estimate number, 6 estimate unit, 7 priority,
            		 // 8 ringtone, 9 repeat.
            		 task.setId(Integer.parseInt(cursor.getString(0)));
                     task.setTitle(cursor.getString(1));
                     task.setContent(cursor.getString(2));
                     // valueOf throws IllegalArgumentException for text that names no constant,
                     // which the outer catch turns into the empty-Task result.
                     TaskStatusType taskStatusType =TaskStatusType.valueOf(cursor.getString(3));
                     
                     task.setTaskStatusType(taskStatusType);
                     // A date that cannot be parsed only leaves the task's date unset; the
                     // remaining fields are still read.
                     try {
                     String sqlDate = cursor.getString(4);
                     // The stored SQL date string is turned into the configured display format,
                     // then parsed with that same format, so the two must stay consistent.
                     String sqlDateString=Utility.toGivenFormatDateStringFromSql(sqlDate);
                     SimpleDateFormat format = new SimpleDateFormat(Constants.getGivenDateTimeFormat());
                     Date parsed = format.parse(sqlDateString);
                     
                     task.setDate(parsed); 
                     } catch (ParseException e) {
			 					e.printStackTrace();
			 			}
                     DurationType durationType= new DurationType();
                     int number=Integer.parseInt(cursor.getString(5));
                     String timeType=cursor.getString(6);
                     durationType.setNumber(number);
                     durationType.setTimeType(TimeType.valueOf(timeType));
                     task.setEstimatedTime(durationType);
                     task.setPriority(Priority.valueOf(cursor.getString(7)));
                     task.setRingtone(RingtoneType.valueOf(cursor.getString(8)));
                     task.setRepeat(ReminderType.valueOf(cursor.getString(9)));
                     // The task is kept only after every field has been read, so a failure part
                     // way through returns the empty Task instead of a partly filled one.
                     recentlyCreatedtask=task;
            	
            }
        } catch (Exception ex) {
        	
        	Log.e(Constants.FeedReaderDbHelper, ex.toString());
        }
        finally{
		    // The connection is closed before the cursor; both are guarded so a null or
		    // already-closed one is skipped.
		    if(db!=null && db.isOpen())
		    	db.close();
		    if(cursor!=null && !cursor.isClosed())
		    	cursor.close();
        }
    	
    	return recentlyCreatedtask;
	}
    
    /**
     * Shared row-to-Task mapper for every task query; the query must select all ten task columns
     * in table order, because fields are read by index.
     */
    private List<Task> getTasks(String selectQuery) {
    	
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<Task> taskList = new ArrayList<Task>();
        try{
           
            db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
 
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
            	
                // One Task is built per row; the first row that fails to convert ends the loop.
                // For example, if the third row has an unknown priority, the list holds only the
                // first two tasks.
                do {
                	Task task= new Task();
                		 task.setId(Integer.parseInt(cursor.getString(0)));
                         task.setTitle(cursor.getString(1));
                         task.setContent(cursor.getString(2));
                         // Unknown enum text throws here and is caught below, ending the whole
                         // read at this row.
                         TaskStatusType taskStatusType =TaskStatusType.valueOf(cursor.getString(3));
                         task.setTaskStatusType(taskStatusType);
                         // A date parse failure is handled per row: the task is still added, just
                         // without a date.
                         try {
                         String sqlDate = cursor.getString(4);
                         String sqlDateString=Utility.toGivenFormatDateStringFromSql(sqlDate);
                         SimpleDateFormat format = new SimpleDateFormat(Constants.getGivenDateTimeFormat());
                         Date parsed = format.parse(sqlDateString);
                         
                         task.setDate(parsed); 
                         } catch (ParseException e) {
   			 					e.printStackTrace();
   			 			}
                         DurationType durationType= new DurationType();
                         int number=Integer.parseInt(cursor.getString(5));
                         String timeType=cursor.getString(6);
                         durationType.setNumber(number);
                         durationType.setTimeType(TimeType.valueOf(timeType));
                         task.setEstimatedTime(durationType);
                         task.setPriority(Priority.valueOf(cursor.getString(7)));
                         task.setRingtone(RingtoneType.valueOf(cursor.getString(8)));
                         task.setRepeat(ReminderType.valueOf(cursor.getString(9)));
                         
                     // Adding task to list
                     taskList.add(task);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        	
        	// The exception is only logged, and the tasks read so far are still returned.
        	Log.e(Constants.FeedReaderDbHelper, ex.toString());
        }
        finally{
		    if(db!=null && db.isOpen())
		    	db.close();
		    if(cursor!=null && !cursor.isClosed())
		    	cursor.close();
        }
 
        // return task list
        return taskList;
    }
    
 // Getting All Tasks
    public List<Task> getAllTasks(boolean isShowCompleted) {
        
    	
    	// The cached list is read again after a write clears it, or when the flag differs from the
    	// one it was read with.
    	if(allTasks==null || isAllTasksShowCompleted != isShowCompleted) {
    		// The same list object is returned on every call until a write clears it, so callers
    		// share it. For example, getAllTasks(false) twice runs one query; a following
    		// getAllTasks(true) queries again and replaces the cache.
    		allTasks=getAllTasksNoChangeGlobalValue(isShowCompleted, true);
    		// Records the filter the cache was built with, so a call with the other flag value
    		// triggers a fresh read.
    		isAllTasksShowCompleted = isShowCompleted;
    	}
    	
    	return allTasks;
    }
 
    // Updating single task
    public int updateTask(Task task) {
    	// The cache is cleared before anything else, so it is dropped even if the update fails.
    	allTasks=null;
        SQLiteDatabase db = null;
 
        ContentValues values = getTaskContentValues(task);
         
        // Returns the number of rows changed, which is 0 when no row has this id; nothing is
        // inserted in that case.
        try{
         // It's a good practice to use parameter ?, instead of concatenate string
         
        db = this.getWritableDatabase();
        // updating row
        return db.update(TABLE_NAME_TODO, values, COLUMN_NAME_TODO_ID + " = ?",
                new String[] { String.valueOf(task.getId()) });
        }
        finally{
	        if(db!=null && db.isOpen())
	        	db.close();
        }
    }
 
    // Deleting single task
    public void deleteTask(Task task) {
        SQLiteDatabase db = null;
        // The cache is cleared whether or not the delete succeeds.
        allTasks=null;
        try{
        	db = this.getWritableDatabase();
            // Deletes by id only; a missing id deletes nothing, and any exception is ignored.
            db.delete(TABLE_NAME_TODO, COLUMN_NAME_TODO_ID + " = ?",
                    new String[] { ""+task.getId() });
        }catch(Exception ex){
        	
        }
        finally{
	        if(db!=null && db.isOpen())
	        	db.close();
        }
        
    }
    
    // Deleting all tasks
    public void deleteAllTasks() {
        SQLiteDatabase db = null;
        allTasks=null;
        try{
        	db = this.getWritableDatabase();
            db.delete(TABLE_NAME_TODO, null,null);
        }catch(Exception ex){
        	
        }
        finally{
	        if(db!=null && db.isOpen())
	        	db.close();
        }
        
    }
    

    /**
     * Takes the database from onCreate instead of calling getWritableDatabase, because
     * SQLiteOpenHelper rejects opening the database again from inside onCreate. Inserts one row
     * for each default in Constants; if an insert throws, the remaining inserts are skipped and
     * the error is ignored.
     */
    private void addDefaultSettings(SQLiteDatabase db) {
    	
        try{
            ContentValues dateValues = new ContentValues();
            dateValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.GivenDateFormatKey);
            dateValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.GivenDateFormat);
            db.insert(TABLE_NAME_SETTINGS, null, dateValues);
            
            ContentValues showCompleteValues = new ContentValues();
            showCompleteValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.IsShowCompletedKey);
            // Concatenating with an empty string stores the constant's string form as text.
            showCompleteValues.put(COLUMN_NAME_SETTINGS_VALUE, ""+Constants.IsShowCompleted);
            db.insert(TABLE_NAME_SETTINGS, null, showCompleteValues);
            
            ContentValues snoozeValues = new ContentValues();
            snoozeValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.SnoozeTimeMinutesKey);
            snoozeValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.SnoozeTimeMinutes);
            db.insert(TABLE_NAME_SETTINGS, null, snoozeValues);
            
            ContentValues themeValues = new ContentValues();
            themeValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.CurrentThemeKey);
            themeValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.CurrentTheme);
            db.insert(TABLE_NAME_SETTINGS, null, themeValues);
            
            ContentValues emailValues = new ContentValues();
            emailValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.EmailKey);
            emailValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.Email);
            db.insert(TABLE_NAME_SETTINGS, null, emailValues);
            
            ContentValues activatedEmailValues = new ContentValues();
            activatedEmailValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.ActivatedEmailKey);
            activatedEmailValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.ActivatedEmail);
            db.insert(TABLE_NAME_SETTINGS, null, activatedEmailValues);
            
            
            
            ContentValues codeValues = new ContentValues();
            codeValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.CodeKey);
            codeValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.Code);
            db.insert(TABLE_NAME_SETTINGS, null, codeValues);
            
            ContentValues isPaidValues = new ContentValues();
            isPaidValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.IsPaidKey);
            isPaidValues.put(COLUMN_NAME_SETTINGS_VALUE, ""+Constants.IsPaid);
            db.insert(TABLE_NAME_SETTINGS, null, isPaidValues);
            
            ContentValues newTaskDateValues = new ContentValues();
            newTaskDateValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.NewTaskDateKey);
            newTaskDateValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.NewTaskDate);
            db.insert(TABLE_NAME_SETTINGS, null, newTaskDateValues);
            
            ContentValues newTaskTimeValues = new ContentValues();
            newTaskTimeValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.NewTaskTimeKey);
            newTaskTimeValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.NewTaskTime);
            db.insert(TABLE_NAME_SETTINGS, null, newTaskTimeValues);
            
            ContentValues newTaskPriorityValues = new ContentValues();
            newTaskPriorityValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.NewTaskPriorityKey);
            newTaskPriorityValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.NewTaskPriority);
            db.insert(TABLE_NAME_SETTINGS, null, newTaskPriorityValues);
            
            ContentValues newTaskDurationtValues = new ContentValues();
            newTaskDurationtValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.NewTaskDurationKey);
            newTaskDurationtValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.NewTaskDuration);
            db.insert(TABLE_NAME_SETTINGS, null, newTaskDurationtValues);
            
            ContentValues newTaskRepeatValues = new ContentValues();
            newTaskRepeatValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.NewTaskRepeatKey);
            newTaskRepeatValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.NewTaskRepeat);
            db.insert(TABLE_NAME_SETTINGS, null, newTaskRepeatValues);
            
            ContentValues newTaskRingtoneValues = new ContentValues();
            newTaskRingtoneValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.NewTaskRingtoneKey);
            newTaskRingtoneValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.NewTaskRingtone);
            db.insert(TABLE_NAME_SETTINGS, null, newTaskRingtoneValues);
            
            ContentValues permSortValues = new ContentValues();
            permSortValues.put(COLUMN_NAME_SETTINGS_KEY, Constants.PermanentSortKey);
            // The sort setting is stored as its toString() text.
            permSortValues.put(COLUMN_NAME_SETTINGS_VALUE, Constants.PermanentSort.toString());
            db.insert(TABLE_NAME_SETTINGS, null, permSortValues);
            
            ContentValues graphtDays = new ContentValues();
            graphtDays.put(COLUMN_NAME_SETTINGS_KEY, Constants.GraphDaysKey);
            graphtDays.put(COLUMN_NAME_SETTINGS_VALUE, Constants.GraphDays);
            db.insert(TABLE_NAME_SETTINGS, null, graphtDays);
            
            ContentValues graphBlockHrs = new ContentValues();
            graphBlockHrs.put(COLUMN_NAME_SETTINGS_KEY, Constants.GraphBlockHrsKey);
            graphBlockHrs.put(COLUMN_NAME_SETTINGS_VALUE, Constants.GraphBlockHrs);
            db.insert(TABLE_NAME_SETTINGS, null, graphBlockHrs);
            
            ContentValues graphShowBlockHrs = new ContentValues();
            graphShowBlockHrs.put(COLUMN_NAME_SETTINGS_KEY, Constants.GraphShowBlockHrsKey);
            graphShowBlockHrs.put(COLUMN_NAME_SETTINGS_VALUE, Constants.GraphShowBlockHrs);
            db.insert(TABLE_NAME_SETTINGS, null, graphShowBlockHrs);
        
        	
        }catch(Exception ex){
        	
        }
	}
    
    
 // Getting All Settings
    public List<Settings> getAllSettings() {
        // Exceptions are not caught here: they reach the caller after finally has closed the
        // connection and cursor.
        List<Settings> SettingsList = new ArrayList<Settings>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
 
            // Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_NAME_SETTINGS;
            
         
            db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
                if (cursor.moveToFirst())  {
                

                do {
                	Settings setting= new Settings();
                		// Columns by position: 0 id, 1 key, 2 value.
                		setting.setId(Integer.parseInt(cursor.getString(0)));
                		setting.setKey(cursor.getString(1));
                		setting.setValue(cursor.getString(2));
                    SettingsList.add(setting);
                } while (cursor.moveToNext());
            }
        } 
        finally{
		    if(db!=null && db.isOpen())
		    	db.close();
		    if(cursor!=null && !cursor.isClosed())
		    	cursor.close();
        }
 
        // return settings list
        return SettingsList;
    }
    
 // Getting Settings
    public Settings getSetting(String key) {
        
        // Returns an empty Settings when the key is absent. If the key appears more than once,
        // each matching row overwrites the fields, so the last row read wins.
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Settings settings = new Settings();
        try{
 
            // Select the setting with the given key
            String selectQuery = "SELECT  * FROM " + TABLE_NAME_SETTINGS + " where " + COLUMN_NAME_SETTINGS_KEY + "=?";
            
         
            db = this.getWritableDatabase();
            // The key is passed as a bound argument; String.valueOf turns a null key into the text
            // "null", which is then looked up literally.
            cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(key) });

           
                if (cursor.moveToFirst()) {
                

                do {
                	
                		settings.setId(Integer.parseInt(cursor.getString(0)));
                		settings.setKey(cursor.getString(1));
                		settings.setValue(cursor.getString(2));
                   
                } while (cursor.moveToNext());
            }
        }
        finally{
		    if(db!=null && db.isOpen())
		    	db.close();
		    if(cursor!=null && !cursor.isClosed())
		    	cursor.close();
        }
 
        // return setting
        return settings;
    }
 
    
 // Updating single setting
    public int updateSetting(Settings setting) {
        // Updates by key and writes the same key back, so only the value changes. Returns the
        // number of rows changed: 0 when the key is absent, because nothing is inserted.
        SQLiteDatabase db = null;
 
        ContentValues values = new ContentValues();
        
        
        // key, value
        values.put(COLUMN_NAME_SETTINGS_KEY, setting.getKey());
        values.put(COLUMN_NAME_SETTINGS_VALUE, setting.getValue());
 
        // updating row
        try{
        db = this.getWritableDatabase();
        return db.update(TABLE_NAME_SETTINGS, values, COLUMN_NAME_SETTINGS_KEY + " = ?",
                new String[] { String.valueOf(setting.getKey()) });
        }finally{
        	
        	if(db!=null && db.isOpen())
		    	db.close();
        }
    }
    
 // Updating multiple settings
    public void updateMultipleSettings(List<Settings> settings) {
        // All settings share one connection, and each has its own try block, so one failing
        // setting does not stop the rest; keys with no row are skipped silently.
        SQLiteDatabase db = null;
 
        try{
        	db = this.getWritableDatabase();
            for(Settings setting :settings){
	    	    try{
		    	    ContentValues values = new ContentValues();
			        // key, value
			        values.put(COLUMN_NAME_SETTINGS_KEY, setting.getKey());
			        values.put(COLUMN_NAME_SETTINGS_VALUE, setting.getValue());
			 
			        // updating row
			         db.update(TABLE_NAME_SETTINGS, values, COLUMN_NAME_SETTINGS_KEY + " = ?",
			                new String[] { String.valueOf(setting.getKey()) });
	    	    }catch(Exception ex){}
	        }
        }
        finally{
	        if(db!=null && db.isOpen())
	        	db.close();
        }
    }
    
    // Deleting all setings
    public void deleteAllSettings() {
        SQLiteDatabase db = null;
        // The task cache is cleared here too, even though only the settings table is emptied.
        allTasks=null;
        try{
        	db = this.getWritableDatabase();
            // Defaults are not re-inserted: they come back only through onCreate, so getSetting
            // returns empty Settings until values are stored again.
            db.delete(TABLE_NAME_SETTINGS, null,null);
        }catch(Exception ex){
        	
        }
        finally{
	        if(db!=null && db.isOpen())
	        	db.close();
        }
        
    }
    
    /**
     * Builds insert/update values for every task column except the id. Every nested field must be
     * non-null, or a NullPointerException is thrown before any database call. Enums are stored
     * with toString(), which the readers reverse with valueOf, so an enum whose toString differs
     * from its constant name could not be read back.
     */
    private static ContentValues getTaskContentValues(Task task){
    	ContentValues values = new ContentValues();
		 values.put(COLUMN_NAME_TITLE, task.getTitle());
         values.put(COLUMN_NAME_CONTENT,task.getContent());
         values.put(COLUMN_NAME_TASKSTATUSTYPE,task.getTaskStatusType().toString());
         // The Date is converted through its toString() text and the Utility conversion, the same
         // path getPendingTasksInRange uses for its bounds.
         values.put(COLUMN_NAME_DATE, Utility.toSqlDateFromTaskDateFormatString(task.getDate().toString()));
         values.put(COLUMN_NAME_ESTIMATEDTIME_NUMBER, task.getEstimatedTime().getNumber());
         values.put(COLUMN_NAME_ESTIMATEDTIME_TYPE, task.getEstimatedTime().getTimeType().toString());
         values.put(COLUMN_NAME_PRIORITY, task.getPriority().toString());
         values.put(COLUMN_NAME_RINGTONE, task.getRingtone().toString());
         values.put(COLUMN_NAME_REPEAT, task.getRepeat().toString());
         
         return values;
    }


    public static FeedReaderDbHelper getInstance(Context context) {

        // Use the application context, which will ensure that you 
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
          // Only the first caller's context is used, and through its application context; contexts
          // passed on later calls are ignored.
          sInstance = new FeedReaderDbHelper(context.getApplicationContext());
        }
        return sInstance;
      }
}
