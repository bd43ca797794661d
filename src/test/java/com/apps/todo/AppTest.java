/*
 * Gives every test class a Robolectric runner and a reset before each test. The reset puts the
 * mutable public fields of Constants back to the values seen the first time and drops the database
 * helper's singleton and task cache, so the next db() call builds a new one. The static helpers
 * create tasks straight in the database, start activities, run the main looper, answer dialogs and
 * search view trees by type or text.
 */
package com.apps.todo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.apps.todo.contracts.DurationType;
import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.RingtoneType;
import com.apps.todo.contracts.Settings;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TaskStatusType;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.FeedReaderDbHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Shared ground for the app's tests: the app's static state back at its defaults before each
 * test, and the few steps that reach the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by all tests in the JVM; filled once, before the first test has changed anything, and
     * read on every reset after.
     */
    private static Map<Field, Object> constantDefaults;

    @Before
    public void resetAppState() throws Exception {
        if (constantDefaults == null) {
            constantDefaults = new HashMap<>();
            for (Field field : Constants.class.getFields()) {
                // Final fields are skipped since they cannot be set; get(null) and set(null, ...)
                // assume each public field is static.
                if (!Modifier.isFinal(field.getModifiers())) {
                    constantDefaults.put(field, field.get(null));
                }
            }
        }
        for (Map.Entry<Field, Object> entry : constantDefaults.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        // Clearing the private singleton makes the next getInstance bind to the current test's
        // application instead of an earlier one.
        Field instance = FeedReaderDbHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        FeedReaderDbHelper.allTasks = null;
    }

    static FeedReaderDbHelper db() {
        return FeedReaderDbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    static void setting(String key, String value) {
        Settings setting = new Settings();
        setting.setKey(key);
        setting.setValue(value);
        db().updateSetting(setting);
    }

    static Task task(String title, Date date, Priority priority, int number, TimeType timeType, ReminderType repeat) {
        Task task = new Task();
        task.setTitle(title);
        task.setContent(title + " notes");
        task.setDate(date);
        DurationType duration = new DurationType();
        duration.setNumber(number);
        duration.setTimeType(timeType);
        task.setEstimatedTime(duration);
        task.setPriority(priority);
        task.setRepeat(repeat);
        task.setRingtone(RingtoneType.Alarm);
        task.setTaskStatusType(TaskStatusType.Created);
        // The id returned by addTask is stored back so the task can be found, scheduled and
        // compared later.
        task.setId(db().addTask(task));
        return task;
    }

    static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on AsyncTask's threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after 400 rounds of 25 ms, about 10 seconds, so the assertion that
        // follows reports the failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogMessage() {
        AlertDialog dialog = dialog();
        // null when no alert dialog has been shown yet.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static void answer(int button) {
        // button is one of AlertDialog's BUTTON_ constants; idle runs the work its click posts.
        dialog().getButton(button).performClick();
        idle();
    }

    static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        // Depth first, root before its children, so matches come in layout order.
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(views(group.getChildAt(i), type));
            }
        }
        return found;
    }

    static TextView text(View root, String text) {
        for (View view : views(root, TextView.class)) {
            // Matches the whole text exactly; the first match wins and null means none.
            if (text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** The heading of each task group, with the titles of the tasks drawn under it. */
    static Map<String, List<String>> groups(MainActivity activity) {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        LinearLayout inner = (LinearLayout) activity.findViewById(R.id.innerpart);
        for (View group : views(inner, TableLayout.class)) {
            // Only TableLayouts directly under innerpart are groups; nested tables inside a row
            // are skipped.
            if (group.getParent() != inner) {
                continue;
            }
            List<String> titles = new ArrayList<>();
            for (View view : views(group, TextView.class)) {
                String text = ((TextView) view).getText().toString();
                // A text counts as a task title only if some task in the activity's allTasks has
                // that title, which leaves out headings and other labels.
                if (activity.allTasks.stream().anyMatch(task -> task.getTitle().equals(text))) {
                    titles.add(text);
                }
            }
            // The heading is the group's first child, trimmed of padding spaces.
            groups.put(((TextView) ((ViewGroup) group).getChildAt(0)).getText().toString().trim(), titles);
        }
        return groups;
    }

    /** The row drawn for a task, which takes its taps, swipes and selection. */
    static TableLayout row(MainActivity activity, String title) {
        // The row is the title TextView's grandparent.
        return (TableLayout) text(activity.findViewById(R.id.innerpart), title).getParent().getParent();
    }
}
