/*
 * Checks the main screen after the first start: the seeded settings, the default theme, the task
 * groups, the notifications already showing, and when the free-version banner appears. Each test
 * seeds state through AppTest's setting and task helpers before startApp, so the start sees it.
 */
package com.apps.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.Utility;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void firstStartSeedsSettingsAndShowsTheTaskGroups() {
        // A notification posted before the start must be gone afterwards, so the start clears
        // notifications already showing.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(7, new Notification());

        MainActivity activity = startApp();

        LinearLayout topMenu = (LinearLayout) activity.findViewById(R.id.topmenu);
        // The top menu has six children. The add button at index 1 is drawn from the light blue
        // resource of the default theme.
        assertEquals(6, topMenu.getChildCount());
        assertEquals(R.drawable.addlightblue, shadowOf(((ImageButton) topMenu.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // A first start writes 18 settings, with DateAscending among them as the permanent sort.
        assertEquals(18, activity.feedReaderDbHelper.getAllSettings().size());
        assertEquals("DateAscending", activity.feedReaderDbHelper.getSetting(Constants.PermanentSortKey).getValue());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(Arrays.asList("Backlog", "Today", "Tomorrow", "Future", "Completed"), new ArrayList<>(groups(activity).keySet()));
        // With no IsPaid setting seeded before start, the banner stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.advertisementlayout).getVisibility());
    }

    @Test
    public void freeVersionShowsTheBannerOnlyPastTheLimit() throws Exception {
        // Exactly AddShowLimit tasks keep the banner hidden. One task past the limit, followed by
        // a tap on the title button, shows the banner with AddText.
        setting(Constants.IsPaidKey, "false");
        Constants.BlinkRate = 50;
        for (int i = 1; i <= Constants.AddShowLimit; i++) {
            task("Task " + i, Utility.getFutureDate(2), Priority.Low, 1, TimeType.Hour, ReminderType.None);
        }
        MainActivity activity = startApp();
        assertEquals(View.GONE, activity.findViewById(R.id.advertisementlayout).getVisibility());

        task("One more", Utility.getFutureDate(2), Priority.Low, 1, TimeType.Hour, ReminderType.None);
        activity.imgBtnTitle.performClick();
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.advertisementlayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        TextView shown = text(banner, Constants.AddText);
        assertTrue(shown != null);

        // After a second tap on the title, the visibility read at once must still hold after a 300
        // ms sleep, with idle running any pending blink steps.
        activity.imgBtnTitle.performClick();
        int visibility = shown.getVisibility();
        Thread.sleep(300);
        idle();
        assertEquals(visibility, shown.getVisibility());
    }
}
