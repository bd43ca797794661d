package com.apps.todo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.todo.contracts.Priority;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.Task;
import com.apps.todo.contracts.TimeType;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.Utility;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import todoservice.ToDoService;

public class SettingsTest extends AppTest {

    /**
     * Each call starts a fresh app, so the returned activity is the one whose settings panel was
     * opened; idle lets the click's UI work finish before any row is looked up.
     */
    private static MainActivity openSettings() {
        MainActivity main = startApp();
        main.imgBtnSettingsSelectTasks.performClick();
        idle();
        return main;
    }

    /** The settings row whose label reads label. */
    private static TableRow settingRow(MainActivity main, String label) {
        // Scans every TextView under innerpart and keeps the first one whose parent is a TableRow
        // and whose text equals label exactly. Optional.get throws NoSuchElementException when no
        // row matches, so a renamed label fails the test here.
        return (TableRow) views(main.findViewById(R.id.innerpart), TextView.class).stream()
                .filter(view -> view.getParent() instanceof TableRow && label.equals(((TextView) view).getText().toString()))
                .findFirst().get().getParent();
    }

    /**
     * index counts only views of type within that row, in the order views returns them. For
     * example, index 1 with Spinner.class picks the second spinner, which the blocking-hours row
     * needs for its end hour.
     */
    private static <T extends View> T control(MainActivity main, String label, Class<T> type, int index) {
        return type.cast(views(settingRow(main, label), type).get(index));
    }

    /**
     * Clicks the TextView in the row whose text is choice, as used for option-style settings such
     * as the date format, theme or new-task date.
     */
    private static void choose(MainActivity main, String label, String choice) {
        text(settingRow(main, label), choice).performClick();
        idle();
    }

    /**
     * idle follows setSelection so the pending selection callback runs before the next step or
     * assertion.
     */
    private static void select(MainActivity main, String label, int index, int position) {
        control(main, label, Spinner.class, index).setSelection(position);
        idle();
    }

    @Test
    public void everySettingIsStoredAndReadBackOnTheNextStart() throws Exception {
        MainActivity main = openSettings();
        choose(main, Constants.DateFormatText, Constants.USDateFormatText);
        control(main, Constants.ShowCompletedText, Switch.class, 0).performClick();
        select(main, Constants.SortRowText, 0, 2);
        // Position 2 of the sort spinner stores DurationAscending at once. The switch click on the
        // next line turns it into DurationDescending, which the restart checks for both
        // PermanentSort and CurrentSort.
        assertEquals("DurationAscending", db().getSetting(Constants.PermanentSortKey).getValue());
        control(main, Constants.SortRowText, Switch.class, 0).performClick();
        choose(main, Constants.ThemeText, Constants.ThemeTextDarkBlue);
        // The theme change is checked straight away, on the add button's drawable resource and on
        // the settings title background colour.
        assertEquals(R.drawable.adddarkblue, shadowOf(main.imgBtnNewCompleteTasks.getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor(Constants.ColorDarkBlue1), ((ColorDrawable) main.tvAppSettings.getBackground()).getColor());
        choose(main, Constants.NewTaskDateText, Constants.NewTaskTomorrowText);
        control(main, Constants.NewTaskTimeText, SeekBar.class, 0).setProgress(5);
        choose(main, Constants.NewTaskPriorityText, Constants.NewTaskHighText);
        control(main, Constants.NewTaskDurationText, SeekBar.class, 0).setProgress(2);
        select(main, Constants.NewTaskRepeatText, 0, 1);
        select(main, Constants.NewTaskRingtoneText, 0, 2);
        control(main, Constants.GraphDaysTitleText, SeekBar.class, 0).setProgress(4);
        // The first and second spinners of the blocking-hours row take positions 22 and 2. After
        // restart they are read back as the string 10 PM - 2  AM, spacing included.
        select(main, Constants.GraphBlockingHrsText, 0, 22);
        select(main, Constants.GraphBlockingHrsText, 1, 2);
        control(main, Constants.ShowBlockingText, Switch.class, 0).performClick();
        control(main, Constants.SnoozeTimeText, SeekBar.class, 0).setProgress(3);

        // After resetAppState a second start runs, and the assertions below read the static
        // Constants fields after that start, so they check what it loaded from storage.
        resetAppState();
        startApp();
        assertEquals(Constants.USDateFormat, Constants.GivenDateFormat);
        assertEquals(false, Constants.IsShowCompleted);
        assertEquals(Constants.Sort.DurationDescending, Constants.PermanentSort);
        assertEquals(Constants.Sort.DurationDescending, Constants.CurrentSort);
        assertEquals("DARKBLUE", Constants.CurrentTheme);
        assertEquals(Constants.NewTaskTomorrowText, Constants.NewTaskDate);
        assertEquals("5", Constants.NewTaskTime);
        assertEquals("High", Constants.NewTaskPriority);
        assertEquals("2", Constants.NewTaskDuration);
        assertEquals("Daily", Constants.NewTaskRepeat);
        assertEquals("Ringtone", Constants.NewTaskRingtone);
        assertEquals("4", Constants.GraphDays);
        assertEquals("10 PM - 2  AM", Constants.GraphBlockHrs);
        assertEquals(true, Constants.GraphShowBlockHrs);
        assertEquals(3, Constants.SnoozeTimeMinutes);
    }

    /**
     * Clicks the button and unwraps the mail intent, which the next started activity carries in
     * its EXTRA_INTENT extra.
     */
    private static Intent mailTo(MainActivity main, ImageView button) {
        button.performClick();
        return shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void bugReportAndSuggestionAreMailedToTheApp() {
        MainActivity main = openSettings();
        Intent bug = mailTo(main, main.imgViewReportBug);
        assertArrayEquals(new String[] { Constants.ToDoEmail }, bug.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Constants.BugToDoSubject, bug.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent idea = mailTo(main, main.imgViewFeedBack);
        assertArrayEquals(new String[] { Constants.ToDoEmail }, idea.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Constants.SuggestToDoSubject, idea.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * Types the address into the first EditText of the email row and taps the code button. The
     * reply can arrive after the click returns, so waitFor polls until a dialog message mentioning
     * mail shows. Every message asserted right after a getCode call has to pass that check.
     */
    private static void getCode(MainActivity main, String address) throws Exception {
        control(main, Constants.EmailText, EditText.class, 0).setText(address);
        main.imgViewCode.performClick();
        waitFor(() -> dialogMessage() != null && dialogMessage().contains("mail"));
    }

    /**
     * Enters code into the activation row and taps activate; the caller reads the result dialog
     * after idle.
     */
    private static void activate(MainActivity main, String code) {
        control(main, Constants.ActivateText, EditText.class, 0).setText(code);
        main.imgViewActivate.performClick();
        idle();
    }

    @Test
    public void mailedCodeActivatesTheAddress() throws Exception {
        // Port 0 with dynamicPort lets GreenMail take a free port, whose number reaches the app
        // through the mail.smtp.host and mail.smtp.port system properties.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
        mail.start();
        try {
            // Registers the sender account with its password so the server accepts the app's
            // login.
            mail.setUser(Constants.ToDoEmail, Constants.ToDoEmail, Constants.ToDoEmailPassword);
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
            MainActivity main = openSettings();
            // An empty address is refused before anything is sent, so the later check still finds
            // exactly one received mail.
            getCode(main, "");
            assertEquals(Constants.EmailCodeRequirement, dialogMessage());

            getCode(main, "me@example.org");
            assertEquals(Constants.EmailCodeSuccessSentMessage, dialogMessage());
            // The code the app generated is kept under CodeKey. The single received mail must go
            // to the typed address and contain that code.
            String code = db().getSetting(Constants.CodeKey).getValue();
            MimeMessage[] received = mail.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("me@example.org", received[0].getAllRecipients()[0].toString());
            assertTrue(received[0].getContent().toString().contains(code));

            activate(main, "not the code");
            assertEquals(Constants.ActivationCodeVerificationFailed, dialogMessage());
            // Only the stored code succeeds; the success message carries the address, which is
            // also recorded under ActivatedEmailKey.
            activate(main, code);
            assertEquals(Constants.ActivationCodeVerificationSucceded + "me@example.org", dialogMessage());
            assertEquals("me@example.org", db().getSetting(Constants.ActivatedEmailKey).getValue());

            // With the server stopped, the same request must end in EmailFailureMessage rather
            // than the sent message.
            mail.stop();
            getCode(main, "me@example.org");
            assertEquals(Constants.EmailFailureMessage, dialogMessage());
        } finally {
            // Clearing the properties keeps this server's host and port from reaching later tests.
            mail.stop();
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
        }
    }

    @Test
    public void freeVersionKeepsActivationAndSyncForThePaidVersion() throws Exception {
        // ActivatedEmailKey is filled so the activated-address requirement shown in
        // syncAsksForAnActivatedAddressFirst is already met, leaving only the paid check to refuse
        // each of the four buttons.
        setting(Constants.IsPaidKey, "false");
        setting(Constants.ActivatedEmailKey, "me@example.org");
        MainActivity main = openSettings();
        for (ImageView button : List.of(main.imgViewCode, main.imgViewActivate, main.imgViewBackup, main.imgViewRestore)) {
            button.performClick();
            idle();
            assertEquals(Constants.PaidVersionOnly, dialogMessage());
        }
    }

    @Test
    public void buyInTheFreeVersionFailsAndTheAppStaysFree() {
        setting(Constants.IsPaidKey, "false");
        MainActivity main = openSettings();
        // The purchase attempt ends in PurchaseAppFailed here. The test then checks that IsPaid
        // stays false both in Constants and in the database, and that the buy row stays on screen.
        main.imgViewBuyFullVersion.performClick();
        idle();
        assertEquals(Constants.PurchaseAppFailed, dialogMessage());
        assertEquals(false, Constants.IsPaid);
        assertEquals("false", db().getSetting(Constants.IsPaidKey).getValue());
        assertTrue(text(main.findViewById(R.id.innerpart), Constants.BuyText) != null);
    }

    /**
     * Clicks a sync button and confirms the question with the positive button. It then waits until
     * dialog() returns a different AlertDialog object than the question, so the result message is
     * returned rather than the question's.
     */
    private static String sync(ImageView button) throws InterruptedException {
        button.performClick();
        idle();
        AlertDialog question = dialog();
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> dialog() != question);
        return dialogMessage();
    }

    @Test
    public void backupAndRestoreGoThroughTheService() throws Exception {
        // Port 0 lets the service pick a free port, and Constants.URL points the app's sync calls
        // at it.
        ToDoService service = ToDoService.start(0);
        try {
            Constants.URL = service.getUrl();
            setting(Constants.EmailKey, "me@example.org");
            setting(Constants.ActivatedEmailKey, "me@example.org");
            // Two tasks with different repeat and duration units form the backup, so restore can
            // be checked on a Yearly repeat and a 45-minute duration.
            task("Renew passport", Utility.getFutureDate(5), Priority.High, 2, TimeType.Hour, ReminderType.Yearly);
            task("Fix bike", Utility.getFutureDate(1), Priority.Low, 45, TimeType.Minute, ReminderType.None);
            MainActivity main = openSettings();
            assertEquals("Backup completed.", sync(main.imgViewBackup));

            // A task and a NewTaskPriority value added after the backup must both be gone after
            // restore. Only the two backed-up titles remain, in that order, and the priority is
            // back to Medium, the value held when the backup was made.
            task("Not backed up", Utility.getFutureDate(2), Priority.Low, 1, TimeType.Hour, ReminderType.None);
            setting(Constants.NewTaskPriorityKey, "Low");
            assertEquals("Restore completed.", sync(main.imgViewRestore));
            List<Task> restored = db().getAllTasks(true);
            assertEquals(List.of("Renew passport", "Fix bike"), restored.stream().map(Task::getTitle).toList());
            assertEquals(ReminderType.Yearly, restored.get(0).getRepeat());
            assertEquals(45, restored.get(1).getEstimatedTime().getNumber());
            assertEquals("Medium", db().getSetting(Constants.NewTaskPriorityKey).getValue());

            // With the service stopped, backup and restore each end in their own failure message.
            service.stop();
            assertEquals("Backup failed.", sync(main.imgViewBackup));
            assertEquals("Restore failed.", sync(main.imgViewRestore));

            // A service that does not answer keeps the screen responsive until the call fails.
            try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                // The socket listens with a backlog of 1 but never accepts, so the app's
                // connection is queued and no HTTP reply comes.
                Constants.URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
                // A daemon timer closes the socket after 3000 ms, which ends the pending call with
                // an error so the failure dialog can appear. As a daemon, the timer thread does
                // not keep the JVM alive.
                new Timer(true).schedule(new TimerTask() {
                    public void run() {
                        try {
                            silent.close();
                        } catch (IOException e) {
                        }
                    }
                }, 3000);
                main.imgViewBackup.performClick();
                idle();
                String question = dialogMessage();
                answer(AlertDialog.BUTTON_POSITIVE);
                // Right after the confirming click the question is still the message shown, so the
                // click returned before the backup call finished.
                assertEquals(question, dialogMessage());
                waitFor(() -> "Backup failed.".equals(dialogMessage()));
                assertEquals("Backup failed.", dialogMessage());
            }
        } finally {
            service.stop();
        }
    }

    @Test
    public void syncAsksForAnActivatedAddressFirst() {
        MainActivity main = openSettings();
        main.imgViewBackup.performClick();
        idle();
        assertEquals(Constants.EmailActivationRequirement, dialogMessage());
        main.imgViewRestore.performClick();
        idle();
        assertEquals(Constants.EmailActivationRequirement, dialogMessage());
    }
}
