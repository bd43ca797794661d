/*
 * Builds the settings screen in code as a single TableLayout of rows inside the activity's
 * innerpart container. Each change is written straight back to static fields on Constants and,
 * through feedReaderDbHelper.updateSetting, to stored key/value settings.
 * setSettingsLayoutAndPlaceData is the entry point: it clears the container and then calls one
 * private builder per row in a fixed order. Each builder styles its row, adds a title and an input
 * widget, and attaches a listener that saves the value. Several builders also put their views into
 * public MainActivity fields, which the theme listener gathers to recolor them. The email,
 * activation, backup and restore rows form a chain: the email row stores an address and a mailed
 * UUID code, activation checks a typed code and records the activated email, and backup and
 * restore refuse to run until that email is set.
 */
package com.apps.todo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.apps.todo.contracts.AvailableTime;
import com.apps.todo.contracts.ReminderType;
import com.apps.todo.contracts.RingtoneType;
import com.apps.todo.contracts.Settings;
import com.apps.todo.contracts.ThemedViews;
import com.apps.todo.helpers.Constants;
import com.apps.todo.helpers.FeedReaderDbHelper;
import com.apps.todo.helpers.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps almost no state of its own; apart from the email box and the two block-hour picks, every
 * value shown comes from Constants and every change goes to Constants and the database, so any
 * instance rebuilds the same screen from the same data.
 */
public class TaskSettings {

    /**
     * Weight for the title cell in the feedback, email, activation and sync rows; in the feedback
     * row 0.33 + 0.10 + 0.10 + 0.47 adds up to 1.00, so the title, the two icons and the blank
     * cell share the row's spare width in those proportions.
     */
    private float textViewTitleWeight = 0.33f;
    /**
     * Supplies the context for every new view, the findViewById lookups and the feedReaderDbHelper
     * used for each save; the builders also write newly created views back into its public fields
     * so other code can reach them.
     */
    private MainActivity mainActivity;
    /**
     * A field rather than a local because two rows share it: setEmailLayout creates the box and
     * the activation listener in setActivateLayout reads and overwrites it, always through the
     * instance created by the latest build.
     */
    private EditText etEmail;
    /**
     * Latest start and end hour picked in the two block-hours spinners; each spinner callback
     * updates only its own half and joins both halves into Constants.GraphBlockHrs, so the other
     * half has to be remembered between callbacks.
     */
    private String fromHrs;
    private String toHrs;

    /**
     * Only stores the activity; no view is created and nothing is read from the database until
     * setSettingsLayoutAndPlaceData runs.
     */
    public TaskSettings(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Rebuilds the whole settings screen from scratch on every call: old views are removed, new
     * ones are created from the current Constants values, and the MainActivity view fields are
     * replaced by the new instances. The buy listener calls it again after a successful purchase
     * so paid-only controls appear.
     */
    public void setSettingsLayoutAndPlaceData() {
        final LinearLayout llSettingsInnerPart = (LinearLayout) mainActivity.findViewById(R.id.innerpart);
        // Without clearing first, a second call, such as the rebuild after a purchase, would put a
        // second settings table under the first one.
        llSettingsInnerPart.removeAllViews();
        // Three pixels on every side; setPadding takes raw pixels, so the gap is not scaled by
        // screen density.
        int leftMargin = 3;
        int topMargin = 3;
        int rightMargin = 3;
        int bottomMargin = 3;
        llSettingsInnerPart.setPadding(leftMargin, topMargin, rightMargin, bottomMargin);

        // Paid users get no advertisement strip; this method only ever hides it and never makes it
        // visible again.
        if (Constants.IsPaid) {
            LinearLayout addLinearLayout = (LinearLayout) mainActivity.findViewById(R.id.advertisementlayout);
            addLinearLayout.setVisibility(View.GONE);
        }

        // The blue table background shows through the 1-pixel bottom margin that every row sets,
        // which draws a thin line between the rows.
        final TableLayout tlSettings = new TableLayout(mainActivity);
        tlSettings.setBackgroundColor(Color.BLUE);

        // All rows are created before any builder runs; each one is filled by its builder and
        // added to the table right after, so the order of the calls below is the order on screen.
        final TableRow trAppSettingsTitle = new TableRow(mainActivity);
        final TableRow trFeedBackButtons = new TableRow(mainActivity);
        final TableRow trBuyLayout = new TableRow(mainActivity);
        final TableRow trEmailLayout = new TableRow(mainActivity);
        final TableRow trActivateLayout = new TableRow(mainActivity);

        final TableRow trGenerlSettingsTitle = new TableRow(mainActivity);
        final TableRow trDateFormat = new TableRow(mainActivity);
        final TableRow trShowCompleted = new TableRow(mainActivity);
        final TableRow trSort = new TableRow(mainActivity);
        final TableRow trTheme = new TableRow(mainActivity);
        final TableRow trTaskSyncActionButtons = new TableRow(mainActivity);

        final TableRow trNewTaskSettingsTitle = new TableRow(mainActivity);
        final TableRow trNewTaskSettingsDate = new TableRow(mainActivity);
        final TableRow trNewTaskSettingsTime = new TableRow(mainActivity);
        final TableRow trNewTaskSettingsPriority = new TableRow(mainActivity);
        final TableRow trNewTaskSettingsDuration = new TableRow(mainActivity);
        final TableRow trNewTaskSettingsRepeat = new TableRow(mainActivity);
        final TableRow trNewTaskSettingsRingtone = new TableRow(mainActivity);

        final TableRow trGraphSettingsTitle = new TableRow(mainActivity);
        final TableRow trGraphDays = new TableRow(mainActivity);
        final TableRow trBlockSlots = new TableRow(mainActivity);
        final TableRow trShowBlockingSlots = new TableRow(mainActivity);

        final TableRow trAlertSettingsTitle = new TableRow(mainActivity);
        final TableRow trSnoozeTime = new TableRow(mainActivity);

        // Every builder receives an empty row, sets its look, children and listeners, and only
        // then is the row added; the finished table is attached to the container at the very end.
        setAppSettingsLayout(trAppSettingsTitle);
        tlSettings.addView(trAppSettingsTitle);

        setFeedbackLayout(trFeedBackButtons);
        tlSettings.addView(trFeedBackButtons);

        // The purchase row exists only while the paid flag is false; after a purchase the rebuild
        // skips it.
        if (!Constants.IsPaid) {
            setBuyLayout(trBuyLayout);
            tlSettings.addView(trBuyLayout);
        }

        // setEmailLayout has to run before setActivateLayout in the same pass, because the
        // activation listener works on the etEmail box that setEmailLayout assigns.
        setEmailLayout(trEmailLayout);
        tlSettings.addView(trEmailLayout);

        setActivateLayout(trActivateLayout);
        tlSettings.addView(trActivateLayout);

        setGeneralSettingsLayout(trGenerlSettingsTitle);
        tlSettings.addView(trGenerlSettingsTitle);

        setDateLayout(trDateFormat);
        tlSettings.addView(trDateFormat);

        setShowCompletedLayout(trShowCompleted);
        tlSettings.addView(trShowCompleted);

        setSortLayout(trSort);
        tlSettings.addView(trSort);

        // The theme listener collects MainActivity view fields filled by other builders; the sync
        // buttons and the new task, graph and alert headers are created by builders further down
        // this list, after the theme row.
        setThemeLayout(trTheme);
        tlSettings.addView(trTheme);

        setSyncTasksLayout(trTaskSyncActionButtons);
        tlSettings.addView(trTaskSyncActionButtons);

        setNewTaskSettingsLayout(trNewTaskSettingsTitle);
        tlSettings.addView(trNewTaskSettingsTitle);

        setNewTaskDateLayout(trNewTaskSettingsDate);
        tlSettings.addView(trNewTaskSettingsDate);

        setNewTaskTimeLayout(trNewTaskSettingsTime);
        tlSettings.addView(trNewTaskSettingsTime);

        setNewTaskPriorityLayout(trNewTaskSettingsPriority);
        tlSettings.addView(trNewTaskSettingsPriority);

        setNewTaskDurationLayout(trNewTaskSettingsDuration);
        tlSettings.addView(trNewTaskSettingsDuration);

        setNewTaskRepeatLayout(trNewTaskSettingsRepeat);
        tlSettings.addView(trNewTaskSettingsRepeat);

        setNewTaskRingtoneLayout(trNewTaskSettingsRingtone);
        tlSettings.addView(trNewTaskSettingsRingtone);

        setGraphSettingsTitleLayOut(trGraphSettingsTitle);
        tlSettings.addView(trGraphSettingsTitle);

        setGraphDaysLayOut(trGraphDays);
        tlSettings.addView(trGraphDays);

        setBlockSlotsLayOut(trBlockSlots);
        tlSettings.addView(trBlockSlots);

        setShowBlockingHrsLayOut(trShowBlockingSlots);
        tlSettings.addView(trShowBlockingSlots);

        setAlertSettingsLayout(trAlertSettingsTitle);
        tlSettings.addView(trAlertSettingsTitle);

        setSnoozeTimeLayout(trSnoozeTime);
        tlSettings.addView(trSnoozeTime);


        llSettingsInnerPart.addView(tlSettings);
    }

    /**
     * Builds the app settings header; the TextView is stored in MainActivity.tvAppSettings so
     * Utility.setThemeColors can recolor it when the theme changes.
     */
    private void setAppSettingsLayout(TableRow trAppSettingsTitle) {
        trAppSettingsTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        // Weight 1 with a 1-pixel bottom margin is the same on every row in the table, so headers
        // and setting rows show the same separator lines.
        TableLayout.LayoutParams lpAppSettings = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpAppSettings.setMargins(0, 0, 0, 1);
        trAppSettingsTitle.setLayoutParams(lpAppSettings);

        // A new TextView on each build replaces the one MainActivity held from the previous build.
        mainActivity.tvAppSettings = new TextView(mainActivity);

        // Zero width with weight 1 lets the header take the whole row width through weights alone.
        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        Utility.setTaskDetail(mainActivity.tvAppSettings, trAppSettingsTitle);
        mainActivity.tvAppSettings.setLayoutParams(lpTaskParms);
        mainActivity.tvAppSettings.setBackgroundColor(Color.parseColor(Constants.BacklogTaskColor));
        mainActivity.tvAppSettings.setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));
        // Padding values are raw pixels: 5 on the left and 20 above and below give the header its
        // height; most title cells below use the same values.
        mainActivity.tvAppSettings.setPadding(5, 20, 0, 20);
        mainActivity.tvAppSettings.setTextSize(17);
        mainActivity.tvAppSettings.setTypeface(null, Typeface.BOLD);
        mainActivity.tvAppSettings.setText(Constants.AppSettings);
    }

    private void setFeedbackLayout(TableRow trFeedBackButtons) {
        trFeedBackButtons.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trFeedBackButtons.setLayoutParams(lpDateFormat);

        final TextView tvSSend = new TextView(mainActivity);

        // Title cell gets textViewTitleWeight, 0.33 of the row's spare width.
        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, this.textViewTitleWeight);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvSSend.setLayoutParams(lpTaskParms);
        tvSSend.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvSSend, trFeedBackButtons);
        tvSSend.setPadding(5, 20, 0, 20);
        tvSSend.setTextSize(16);
        tvSSend.setTypeface(null, Typeface.BOLD);
        tvSSend.setText(Constants.SendButtonsText);

        trFeedBackButtons.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat1 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat1.setMargins(0, 0, 0, 1);
        trFeedBackButtons.setLayoutParams(lpDateFormat1);

        // Stored in MainActivity.imgViewReportBug so the theme code can reach this icon later.
        mainActivity.imgViewReportBug = new ImageView(mainActivity);
        // Each icon keeps its wrapped size and gets 0.10 of any spare width on top.
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.10f);
        mainActivity.imgViewReportBug.setLayoutParams(lpTaskParms1);

        // The drawable comes from Utility.getButtonId for the button type rather than a fixed
        // resource in this file.
        mainActivity.imgViewReportBug.setImageResource(Utility.getButtonId(Constants.ButtonType.ReportBug));
        mainActivity.imgViewReportBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BugToDoSubject marks bug reports; the suggestion icon below uses
                // SuggestToDoSubject with the same address and empty body.
                Utility.sendEmail(mainActivity, "", Constants.BugToDoSubject, Constants.ToDoEmail);
            }
        });

        trFeedBackButtons.addView(mainActivity.imgViewReportBug);

        // Stored in MainActivity.imgViewFeedBack, the second icon the theme listener collects from
        // this row.
        mainActivity.imgViewFeedBack = new ImageView(mainActivity);
        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.10f);
        mainActivity.imgViewFeedBack.setLayoutParams(lpTaskParms2);

        mainActivity.imgViewFeedBack.setImageResource(Utility.getButtonId(Constants.ButtonType.FeedBack));
        mainActivity.imgViewFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.sendEmail(mainActivity, "", Constants.SuggestToDoSubject, Constants.ToDoEmail);
            }
        });

        trFeedBackButtons.addView(mainActivity.imgViewFeedBack);


        // Blank cell with weight 0.47; it soaks up the rest of the row so the two icons stay
        // beside the title instead of spreading across it.
        TextView tvTrim = new TextView(mainActivity);
        TableRow.LayoutParams lpTaskParms3 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.47f);
        lpTaskParms3.gravity = Gravity.LEFT;
        tvTrim.setLayoutParams(lpTaskParms3);

        trFeedBackButtons.addView(tvTrim);
    }

    /**
     * Builds the purchase row shown only to unpaid users: a title, a buy icon and a text cell
     * showing Constants.BuyValueText.
     */
    private void setBuyLayout(TableRow trBuyLayout) {
        trBuyLayout.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trBuyLayout.setLayoutParams(lpDateFormat);

        final TextView tvBuy = new TextView(mainActivity);

        // Title weight is 0.33 + 0.10 = 0.43; with the icon's 0.10 and the text's 0.47 the row
        // again totals 1.00.
        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, this.textViewTitleWeight + 0.10f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvBuy.setLayoutParams(lpTaskParms);
        tvBuy.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvBuy, trBuyLayout);
        tvBuy.setPadding(5, 20, 0, 20);
        tvBuy.setTextSize(16);
        tvBuy.setTypeface(null, Typeface.BOLD);
        tvBuy.setText(Constants.BuyText);

        // Stored in MainActivity.imgViewBuyFullVersion; it is not among the views the theme
        // listener passes to Utility.setThemeColors.
        mainActivity.imgViewBuyFullVersion = new ImageView(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.10f);
        lpTaskParms1.gravity = Gravity.RIGHT;
        mainActivity.imgViewBuyFullVersion.setLayoutParams(lpTaskParms1);
        mainActivity.imgViewBuyFullVersion.setImageResource(Utility.getButtonId(Constants.ButtonType.BuyVersion));
        mainActivity.imgViewBuyFullVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utility.isPaidTransaction gives a success flag; updatePurchae receives it
                // whether or not the purchase went through, and only a success leads to the
                // rebuild.
                boolean success = Utility.isPaidTransaction(mainActivity);
                Utility.updatePurchae(success, mainActivity.feedReaderDbHelper);
                if (success) {
                    // The rebuild reads Constants again, so if Constants.IsPaid is now true the
                    // advertisement is hidden, this row is left out and the paid-only email box
                    // and theme buttons become enabled.
                    setSettingsLayoutAndPlaceData();
                }
            }
        });
        trBuyLayout.addView(mainActivity.imgViewBuyFullVersion);

        // Right-hand cell with weight 0.47 and centered gravity, showing Constants.BuyValueText.
        TextView tvBuyValue = new TextView(mainActivity);
        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.47f);
        tvBuyValue.setText(Constants.BuyValueText);
        lpTaskParms2.gravity = Gravity.CENTER;
        tvBuyValue.setLayoutParams(lpTaskParms2);

        trBuyLayout.addView(tvBuyValue);
    }

    /**
     * Builds the email row: a box holding Constants.Email and an icon that saves the address,
     * stores a fresh activation code and mails that code to the address in the background.
     */
    private void setEmailLayout(TableRow trEmailLayout) {
        trEmailLayout.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trEmailLayout.setLayoutParams(lpDateFormat);

        TextView tvEmail = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, this.textViewTitleWeight);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvEmail.setLayoutParams(lpTaskParms);
        tvEmail.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvEmail, trEmailLayout);
        tvEmail.setPadding(5, 20, 0, 20);
        tvEmail.setTextSize(16);
        tvEmail.setTypeface(null, Typeface.BOLD);
        tvEmail.setText(Constants.EmailText);

        // Assigned to the field so the activation row can later read and overwrite this same box.
        etEmail = new EditText(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.35f);
        // Editable only in the paid version; unpaid users still see the saved address but cannot
        // change it.
        etEmail.setEnabled(Constants.IsPaid);
        etEmail.setText(Constants.Email);
        lpTaskParms1.gravity = Gravity.CENTER;
        etEmail.setTextSize(13);
        etEmail.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        etEmail.setLayoutParams(lpTaskParms1);
        etEmail.getLayoutParams().width = 25;
        trEmailLayout.addView(etEmail);

        // Kept in MainActivity.imgViewCode; the theme listener passes it to ThemedViews as the
        // email icon.
        mainActivity.imgViewCode = new ImageView(mainActivity);
        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        mainActivity.imgViewCode.setLayoutParams(lpTaskParms2);
        mainActivity.imgViewCode.setImageResource(Utility.getButtonId(Constants.ButtonType.Email));
        mainActivity.imgViewCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: paid version first, then a non-empty address; background
                // work starts only when both pass.
                if (!Constants.IsPaid) {
                    Utility.showConfirmationDialog(mainActivity, Constants.PaidVersionOnly);
                } else {
                    // The typed text becomes Constants.Email before the empty check, so even an
                    // empty entry replaces the value held in memory, though nothing is saved in
                    // that case.
                    Constants.Email = etEmail.getText().toString();
                    if (Constants.Email.equals("")) {
                        Utility.showConfirmationDialog(mainActivity, Constants.EmailCodeRequirement);
                    } else {
                        try {
                            // Created on the UI thread so the task's onPreExecute and
                            // onPostExecute, which also run there, can show and dismiss it.
                            ProgressDialog pd = new ProgressDialog(mainActivity);
                            new AsyncTask<Void, Void, Void>() {
                                // Set in doInBackground on a worker thread and read in
                                // onPostExecute on the UI thread; AsyncTask runs these in that
                                // order, so the flag holds the final outcome when it is read.
                                boolean isCodeSuccessfullySent = false;

                                @Override
                                protected void onPreExecute() {
                                    pd.setTitle("Processing...");
                                    pd.setMessage("Please wait.");
                                    pd.setCancelable(false);
                                    pd.setIndeterminate(true);
                                    pd.show();
                                }

                                // Runs off the UI thread: saves the address, then the new code,
                                // then mails the code; any exception is printed and leaves
                                // isCodeSuccessfullySent false, so the user sees the failure
                                // message.
                                protected Void doInBackground(Void... params) {
                                    try {
                                        // One Settings object serves both writes, with key and
                                        // value replaced between the first and the second
                                        // updateSetting call.
                                        Settings setting = new Settings();
                                        setting.setKey(Constants.EmailKey);
                                        setting.setValue(Constants.Email);
                                        mainActivity.feedReaderDbHelper.updateSetting(setting);

                                        // store a fresh activation code and mail it to the given address
                                        String randomString = UUID.randomUUID().toString();
                                        setting.setKey(Constants.CodeKey);
                                        setting.setValue(randomString);
                                        mainActivity.feedReaderDbHelper.updateSetting(setting);

                                        // The mail body puts the code on its own line;
                                        // Utility.sendEmailWithoutInteraction returns whether
                                        // sending worked, and that result picks the message shown
                                        // afterwards.
                                        String messageBody = "Email Activation Code is \n " + randomString + "\n Please use this in ToDo App to activate your code.";
                                        isCodeSuccessfullySent = Utility.sendEmailWithoutInteraction(mainActivity, messageBody, Constants.ActivationCode, Constants.Email);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    if (pd != null) {
                                        pd.dismiss();
                                    }

                                    AlertDialog.Builder okDialog = new AlertDialog.Builder(mainActivity);
                                    if (isCodeSuccessfullySent) {
                                        okDialog.setMessage("Code successfully sent to email.");
                                    } else {
                                        okDialog.setMessage("Unable to send email.");
                                    }
                                    // Not cancelable, so the user has to press OK; passing null as
                                    // the listener means OK only closes the dialog.
                                    okDialog.setCancelable(false).setPositiveButton("OK", null).show();
                                }
                            }.execute((Void) null);

                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        trEmailLayout.addView(mainActivity.imgViewCode);
    }

    /**
     * Builds the activation row: a code box and an icon that checks the typed code and, on a
     * match, records the current email as the activated one.
     */
    private void setActivateLayout(TableRow trActivateLayout) {
        trActivateLayout.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trActivateLayout.setLayoutParams(lpDateFormat);

        TextView tvActivate = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, this.textViewTitleWeight);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvActivate.setLayoutParams(lpTaskParms);
        tvActivate.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvActivate, trActivateLayout);
        tvActivate.setPadding(5, 20, 0, 20);
        tvActivate.setTextSize(16);
        tvActivate.setTypeface(null, Typeface.BOLD);
        tvActivate.setText(Constants.ActivateText);

        // Local and final so the click listener below can read the typed code and clear it
        // afterwards.
        final EditText etActivate = new EditText(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.35f);
        lpTaskParms1.gravity = Gravity.CENTER;
        etActivate.setTextSize(13);
        etActivate.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        etActivate.setLayoutParams(lpTaskParms1);
        etActivate.getLayoutParams().width = 25;
        trActivateLayout.addView(etActivate);

        // Stored in MainActivity.imgViewActivate for the theme listener.
        mainActivity.imgViewActivate = new ImageView(mainActivity);
        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        mainActivity.imgViewActivate.setLayoutParams(lpTaskParms2);
        mainActivity.imgViewActivate.setImageResource(Utility.getButtonId(Constants.ButtonType.Activate));
        mainActivity.imgViewActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constants.IsPaid) {
                    Utility.showConfirmationDialog(mainActivity, Constants.PaidVersionOnly);
                } else {
                    // The saved address replaces whatever is in the email box before the check, so
                    // the email recorded on success is the one last stored by the email row, the
                    // same address the code was mailed to.
                    String emailSetting = mainActivity.feedReaderDbHelper.getSetting(Constants.EmailKey).getValue().toString();
                    etEmail.setText(emailSetting);

                    // Utility.isActivated gets the typed code and the database helper, whose
                    // CodeKey setting the email row filled with the mailed UUID.
                    boolean isActivated = Utility.isActivated(etActivate.getText().toString(), mainActivity.feedReaderDbHelper);
                    if (isActivated) {
                        Settings setting = new Settings();
                        setting.setKey(Constants.ActivatedEmailKey);
                        setting.setValue(etEmail.getText().toString());
                        // Saving under ActivatedEmailKey and setting Constants.ActivatedEmail is
                        // what unlocks the backup and restore buttons, which refuse to run while
                        // ActivatedEmail is empty.
                        mainActivity.feedReaderDbHelper.updateSetting(setting);
                        Constants.ActivatedEmail = etEmail.getText().toString();
                        Utility.showConfirmationDialog(mainActivity, Constants.ActivationCodeVerificationSucceded + Constants.ActivatedEmail);
                        setting = new Settings();
                        setting.setKey(Constants.CodeKey);
                        setting.setValue("");
                        // Empties the box after a successful check so the used code is no longer
                        // on screen.
                        etActivate.setText("");
                    } else {
                        Utility.showConfirmationDialog(mainActivity, Constants.ActivationCodeVerificationFailed);
                    }
                }
            }
        });
        trActivateLayout.addView(mainActivity.imgViewActivate);
    }

    /**
     * Builds the general settings header, stored in MainActivity.tvGeneralSettings for recoloring;
     * it uses TodayTaskColor where the app, new-task and alert headers use BacklogTaskColor.
     */
    private void setGeneralSettingsLayout(TableRow trGenerlSettingsTitle) {
        trGenerlSettingsTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpGeneralSettings = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpGeneralSettings.setMargins(0, 0, 0, 1);
        trGenerlSettingsTitle.setLayoutParams(lpGeneralSettings);

        mainActivity.tvGeneralSettings = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        Utility.setTaskDetail(mainActivity.tvGeneralSettings, trGenerlSettingsTitle);
        mainActivity.tvGeneralSettings.setLayoutParams(lpTaskParms);
        mainActivity.tvGeneralSettings.setBackgroundColor(Color.parseColor(Constants.TodayTaskColor));
        mainActivity.tvGeneralSettings.setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));
        mainActivity.tvGeneralSettings.setPadding(5, 20, 0, 20);
        mainActivity.tvGeneralSettings.setTextSize(17);
        mainActivity.tvGeneralSettings.setTypeface(null, Typeface.BOLD);
        mainActivity.tvGeneralSettings.setText(Constants.GeneralSettings);
    }

    /**
     * Builds the date format row: US and UK radio buttons whose change listener maps the choice to
     * a pattern in Constants.GivenDateFormat and saves it.
     */
    private void setDateLayout(TableRow trDateFormat) {
        trDateFormat.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trDateFormat.setLayoutParams(lpDateFormat);

        TextView tvDateFormat = new TextView(mainActivity);

        // Title 0.27 and radio group 0.73 split the row's spare width exactly.
        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvDateFormat.setLayoutParams(lpTaskParms);
        tvDateFormat.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvDateFormat, trDateFormat);
        tvDateFormat.setPadding(5, 20, 0, 20);
        tvDateFormat.setTextSize(16);
        tvDateFormat.setTypeface(null, Typeface.BOLD);
        tvDateFormat.setText(Constants.DateFormatText);

        final RadioGroup rgDateFormat = new RadioGroup(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.73f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        rgDateFormat.setOrientation(RadioGroup.HORIZONTAL);
        rgDateFormat.setLayoutParams(lpTaskParms1);
        // The listener is attached before the buttons are added, so the initial setChecked at the
        // end also fires it and writes the shown format back to the database.
        rgDateFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setDateFormat(rgDateFormat);
            }
        });

        trDateFormat.addView(rgDateFormat);

        final RadioButton rbUSFormat = new RadioButton(mainActivity);
        rbUSFormat.setText(Constants.USDateFormatText);
        rbUSFormat.setTextSize(14);
        rbUSFormat.setTypeface(null, Typeface.BOLD);
        // IDs 1 and 2 only have to differ inside this group; setDateFormat reads the checked
        // button's text, not its ID.
        rbUSFormat.setId(1);
        rgDateFormat.addView(rbUSFormat);

        final RadioButton rbUKFormat = new RadioButton(mainActivity);
        rbUKFormat.setText(Constants.UKDateFormatText);
        rbUKFormat.setTextSize(14);
        rbUKFormat.setTypeface(null, Typeface.BOLD);
        rbUKFormat.setId(2);
        rgDateFormat.addView(rbUKFormat);

        // Any value other than the US pattern, including an unknown one, checks the UK button;
        // because the listener is already attached, that check then saves the UK pattern.
        if (Constants.GivenDateFormat.equals(Constants.USDateFormat)) {
            rbUSFormat.setChecked(true);
        } else {
            rbUKFormat.setChecked(true);
        }
    }

    /**
     * Builds the show-completed row: a switch that mirrors Constants.IsShowCompleted, plus a blank
     * cell that keeps the switch beside the title.
     */
    private void setShowCompletedLayout(TableRow trShowCompleted) {
        trShowCompleted.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trShowCompleted.setLayoutParams(lpDateFormat);

        final TextView tvShowCompleted = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.43f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvShowCompleted.setLayoutParams(lpTaskParms);
        tvShowCompleted.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvShowCompleted, trShowCompleted);
        tvShowCompleted.setPadding(5, 20, 0, 20);
        tvShowCompleted.setTextSize(16);
        tvShowCompleted.setTypeface(null, Typeface.BOLD);
        tvShowCompleted.setText(Constants.ShowCompletedText);

        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.25f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        // Weight 0.25 with gravity LEFT keeps the switch close to the title instead of stretching
        // it.
        final Switch swShowCompleted = new Switch(mainActivity);
        swShowCompleted.setLayoutParams(lpTaskParms1);
        swShowCompleted.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        swShowCompleted.setText("");
        swShowCompleted.setTextSize(16);
        swShowCompleted.setTypeface(null, Typeface.BOLD);
        swShowCompleted.setFreezesText(false);
        swShowCompleted.setGravity(Gravity.LEFT);
        swShowCompleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the switch itself rather than the isChecked argument; both hold the new
                // state inside this callback.
                Constants.IsShowCompleted = swShowCompleted.isChecked();
                Settings setting = new Settings();
                setting.setKey(Constants.IsShowCompletedKey);
                setting.setValue(String.valueOf(Constants.IsShowCompleted));
                mainActivity.feedReaderDbHelper.updateSetting(setting);
                // Clears the static FeedReaderDbHelper.allTasks, so no task list gathered under
                // the previous show-completed setting is left in that field.
                FeedReaderDbHelper.allTasks = null;
            }
        });
        // Set after the listener: a stored true fires the listener once here, saving the flag
        // again and clearing allTasks; a stored false matches the switch's unchecked default and
        // fires nothing.
        swShowCompleted.setChecked(Constants.IsShowCompleted);
        trShowCompleted.addView(swShowCompleted);

        // Weights 0.43 + 0.25 + 0.32 = 1.00; this blank cell takes the last share of the row.
        TextView tvSwitchEmpty = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.32f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        tvSwitchEmpty.setLayoutParams(lpTaskParms2);
        tvSwitchEmpty.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvSwitchEmpty, trShowCompleted);
        tvSwitchEmpty.setPadding(5, 20, 0, 20);
        tvSwitchEmpty.setTextSize(16);
        tvSwitchEmpty.setTypeface(null, Typeface.BOLD);
        tvSwitchEmpty.setText("");
    }

    /**
     * Builds the sort row: a spinner for the sort field (Date, Priority or Duration) and a switch
     * for direction, where checked means ascending.
     */
    private void setSortLayout(TableRow trSortOptions) {
        trSortOptions.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trSortOptions.setLayoutParams(lpDateFormat);

        TextView tvSortByTitle = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvSortByTitle.setLayoutParams(lpTaskParms);
        tvSortByTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvSortByTitle, trSortOptions);
        tvSortByTitle.setPadding(5, 20, 0, 20);
        tvSortByTitle.setTextSize(16);
        tvSortByTitle.setTypeface(null, Typeface.BOLD);
        tvSortByTitle.setText(Constants.SortRowText);

        Spinner spSortOptions = new Spinner(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.25f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        spSortOptions.setLayoutParams(lpTaskParms1);

        // Created before the spinner is set up because setsortSpinner needs the switch to read the
        // direction.
        Switch swSortOrder = new Switch(mainActivity);
        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.48f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        swSortOrder.setLayoutParams(lpTaskParms2);
        swSortOrder.setTextOn(Constants.AscendingSwitchText);
        swSortOrder.setTextOff(Constants.DescendingSwitchText);
        swSortOrder.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        swSortOrder.setTypeface(null, Typeface.BOLD);
        swSortOrder.setFreezesText(false);
        swSortOrder.setGravity(Gravity.LEFT);

        // The spinner is added and set up before setSortToggleLayout attaches the switch's own
        // listener, so any change setsortSpinner makes to the switch does not flip the sort.
        trSortOptions.addView(spSortOptions);
        setsortSpinner(spSortOptions, swSortOrder, mainActivity);

        trSortOptions.addView(swSortOrder);
        setSortToggleLayout(swSortOrder);
    }

    /**
     * Fills the spinner with the three sort fields; on each pick it sets PermanentSort and
     * CurrentSort from the field and the switch, resets sort levels and saves PermanentSort.
     */
    private void setsortSpinner(Spinner spSortOptions, final Switch swSortOrder, MainActivity mainActivity) {

        final List<String> items = new ArrayList<>();
        // The adapter wraps this list, so items added after the adapter is created still appear,
        // and a listener position indexes straight into this list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mainActivity, R.layout.spinner_textview_settings, items);

        items.add(Constants.SortDisplayOptions.Date.toString());
        items.add(Constants.SortDisplayOptions.Priority.toString());
        items.add(Constants.SortDisplayOptions.Duration.toString());

        spSortOptions.setAdapter(adapter);
        spSortOptions.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        // Utility.setSpinnerSortOptions gets PermanentSort, the spinner, the switch and the list,
        // and runs before the selection listener is attached.
        Utility.setSpinnerSortOptions(Constants.PermanentSort, spSortOptions, swSortOrder, items);

        spSortOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // valueOf needs the trimmed text to match a SortDisplayOptions name exactly; the
                // list is built from those names, so every position maps to one of the three
                // cases.
                String selectedSort = items.get(position).trim();
                switch (Constants.SortDisplayOptions.valueOf(selectedSort)) {
                    case Date:
                        // An unchecked switch means descending: Date with the switch off gives
                        // DateDescending, with it on DateAscending; Priority and Duration follow
                        // the same rule.
                        Constants.PermanentSort = !swSortOrder.isChecked() ? Constants.Sort.DateDescending : Constants.Sort.DateAscending;
                        Constants.CurrentSort = !swSortOrder.isChecked() ? Constants.Sort.DateDescending : Constants.Sort.DateAscending;
                        break;
                    case Priority:
                        Constants.PermanentSort = !swSortOrder.isChecked() ? Constants.Sort.PriorityDescending : Constants.Sort.PriorityAscending;
                        Constants.CurrentSort = !swSortOrder.isChecked() ? Constants.Sort.PriorityDescending : Constants.Sort.PriorityAscending;
                        break;
                    case Duration:
                        Constants.PermanentSort = !swSortOrder.isChecked() ? Constants.Sort.DurationDescending : Constants.Sort.DurationAscending;
                        Constants.CurrentSort = !swSortOrder.isChecked() ? Constants.Sort.DurationDescending : Constants.Sort.DurationAscending;
                        break;
                }
                // Utility.VerifyAndResetSortLevels runs after both sort fields have their new
                // value and before the save.
                Utility.VerifyAndResetSortLevels();
                saveSortSettings();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }

    /**
     * Starts the switch from PermanentSort, checked when the enum name contains
     * Constants.Ascending, and then flips PermanentSort each time the switch changes.
     */
    private void setSortToggleLayout(final Switch swSortOrder) {
        // Set before the listener exists, so this initial state does not flip the sort.
        swSortOrder.setChecked(Constants.PermanentSort.toString().contains(Constants.Ascending));
        swSortOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Utility.setToggleOrderLevel1 runs before the flip and Utility.changeTitles after
                // it, and the new value is saved last.
                Utility.setToggleOrderLevel1();
                // flip the direction of the current sort
                switch (Constants.PermanentSort) {
                    // The listener ignores isChecked and flips whatever PermanentSort holds, for
                    // example PriorityDescending becomes PriorityAscending; switch and sort stay
                    // in step because setChecked above starts them in step.
                    case DateAscending:
                        Constants.PermanentSort = Constants.Sort.DateDescending;
                        break;
                    case DateDescending:
                        Constants.PermanentSort = Constants.Sort.DateAscending;
                        break;
                    case PriorityAscending:
                        Constants.PermanentSort = Constants.Sort.PriorityDescending;
                        break;
                    case PriorityDescending:
                        Constants.PermanentSort = Constants.Sort.PriorityAscending;
                        break;
                    case DurationAscending:
                        Constants.PermanentSort = Constants.Sort.DurationDescending;
                        break;
                    case DurationDescending:
                        Constants.PermanentSort = Constants.Sort.DurationAscending;
                        break;
                }
                Utility.changeTitles();
                saveSortSettings();
            }

        });
    }

    /**
     * Builds the theme row: three paid-only radio buttons, each drawn in its theme color; a change
     * saves the theme and recolors the shared views.
     */
    private void setThemeLayout(TableRow trTheme) {

        trTheme.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trTheme.setLayoutParams(lpDateFormat);

        TextView tvTheme = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvTheme.setLayoutParams(lpTaskParms);
        tvTheme.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvTheme, trTheme);
        tvTheme.setPadding(5, 20, 0, 20);
        tvTheme.setTextSize(16);
        tvTheme.setTypeface(null, Typeface.BOLD);
        tvTheme.setText(Constants.ThemeText);

        // Final so its own listener can pass it to setTheme, which reads the checked label from
        // it.
        final RadioGroup rgTheme = new RadioGroup(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.73f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        rgTheme.setLayoutParams(lpTaskParms1);
        rgTheme.setOrientation(RadioGroup.HORIZONTAL);
        rgTheme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // setTheme saves first, so Utility.setThemeColors sees the new
                // Constants.CurrentTheme.
                setTheme(rgTheme);

                // ThemedViews bundles the views MainActivity holds: the settings icons, the main
                // toolbar buttons and the five section headers, so Utility.setThemeColors can
                // recolor them in one call.
                ThemedViews tv = new ThemedViews();
                tv.setImgViewBackup(mainActivity.imgViewBackup);
                tv.setImgViewRestore(mainActivity.imgViewRestore);
                tv.setImgViewReportBug(mainActivity.imgViewReportBug);
                tv.setImgViewFeedBack(mainActivity.imgViewFeedBack);
                tv.setImgViewActivate(mainActivity.imgViewActivate);
                tv.setImgViewEmail(mainActivity.imgViewCode);
                tv.setImgBtnTitle(mainActivity.imgBtnTitle);
                tv.setImgBtnNewCompleteTasks(mainActivity.imgBtnNewCompleteTasks);
                tv.setImgBtnSortDeleteTasks(mainActivity.imgBtnSortDeleteTasks);
                tv.setImgBtnGraphShareTasks(mainActivity.imgBtnGraphShareTasks);
                tv.setImgBtnSettingsSelectTasks(mainActivity.imgBtnSettingsSelectTasks);
                tv.setImgBtnFlip(mainActivity.imgBtnFlip);

                tv.setTvAppSettings(mainActivity.tvAppSettings);
                tv.setTvGeneralSettings(mainActivity.tvGeneralSettings);
                tv.setTvNewTaskSettings(mainActivity.tvNewTaskSettings);
                tv.setTvAlertSettings(mainActivity.tvAlertSettings);
                tv.setTvGraphSettings(mainActivity.tvGraphSettings);

                Utility.setThemeColors(tv);
            }
        });

        trTheme.addView(rgTheme);

        final RadioButton rbThemeDarkBlue = new RadioButton(mainActivity);
        // Disabled for unpaid users; the saved theme still shows as checked, it just cannot be
        // changed.
        rbThemeDarkBlue.setEnabled(Constants.IsPaid);
        rbThemeDarkBlue.setText(Constants.ThemeTextDarkBlue);
        rbThemeDarkBlue.setTextSize(14);
        rbThemeDarkBlue.setTypeface(null, Typeface.BOLD);
        rbThemeDarkBlue.setId(1);
        rbThemeDarkBlue.setTextColor(Color.parseColor(Constants.ColorThemeDarkBlue));
        rgTheme.addView(rbThemeDarkBlue);

        final RadioButton rbThemeLightBlue = new RadioButton(mainActivity);
        rbThemeLightBlue.setText(Constants.ThemeTextLightBlue);
        rbThemeLightBlue.setEnabled(Constants.IsPaid);
        rbThemeLightBlue.setTextSize(14);
        rbThemeLightBlue.setTypeface(null, Typeface.BOLD);
        rbThemeLightBlue.setId(2);
        rbThemeLightBlue.setTextColor(Color.parseColor(Constants.ColorThemeLightBlue));
        rgTheme.addView(rbThemeLightBlue);


        final RadioButton rbThemeDarkGreen = new RadioButton(mainActivity);
        rbThemeDarkGreen.setText(Constants.ThemeTextDarkGreen);
        rbThemeDarkGreen.setEnabled(Constants.IsPaid);
        rbThemeDarkGreen.setTextSize(14);
        rbThemeDarkGreen.setTypeface(null, Typeface.BOLD);
        rbThemeDarkGreen.setId(3);
        rbThemeDarkGreen.setTextColor(Color.parseColor(Constants.ColorThemeDarkGreen));
        rgTheme.addView(rbThemeDarkGreen);

        // DARKGREEN and any unknown value check the dark green button; the group listener is
        // already attached, so this initial check saves the theme and recolors the views on every
        // build.
        if (Constants.CurrentTheme.equals(Constants.Theme.LIGHTBLUE.toString())) {
            rbThemeLightBlue.setChecked(true);
        } else if (Constants.CurrentTheme.equals(Constants.Theme.DARKBLUE.toString())) {
            rbThemeDarkBlue.setChecked(true);
        } else {
            rbThemeDarkGreen.setChecked(true);
        }
    }

    /**
     * Builds the new-task defaults header, stored in MainActivity.tvNewTaskSettings so the theme
     * code can recolor it.
     */
    private void setNewTaskSettingsLayout(TableRow trNewTaskSettingsTitle) {
        trNewTaskSettingsTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpNewTaskSettings = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpNewTaskSettings.setMargins(0, 0, 0, 1);
        trNewTaskSettingsTitle.setLayoutParams(lpNewTaskSettings);

        mainActivity.tvNewTaskSettings = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        Utility.setTaskDetail(mainActivity.tvNewTaskSettings, trNewTaskSettingsTitle);
        mainActivity.tvNewTaskSettings.setBackgroundColor(Color.parseColor(Constants.BacklogTaskColor));
        mainActivity.tvNewTaskSettings.setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));
        mainActivity.tvNewTaskSettings.setLayoutParams(lpTaskParms);
        mainActivity.tvNewTaskSettings.setPadding(5, 20, 0, 20);
        mainActivity.tvNewTaskSettings.setTextSize(17);
        mainActivity.tvNewTaskSettings.setTypeface(null, Typeface.BOLD);
        mainActivity.tvNewTaskSettings.setText(Constants.NewTaskSettings);
    }

    /**
     * Builds the default date row for new tasks with Today, Tomorrow and Weekend buttons; their
     * labels, not their IDs, drive setNewTaskDate.
     */
    private void setNewTaskDateLayout(TableRow trNewTaskSettingsDate) {
        trNewTaskSettingsDate.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpNewTaskSettingsDate = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpNewTaskSettingsDate.setMargins(0, 0, 0, 1);
        trNewTaskSettingsDate.setLayoutParams(lpNewTaskSettingsDate);

        TextView tvNewTaskSettingsDate = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvNewTaskSettingsDate.setLayoutParams(lpTaskParms);
        tvNewTaskSettingsDate.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvNewTaskSettingsDate, trNewTaskSettingsDate);
        tvNewTaskSettingsDate.setPadding(5, 20, 0, 20);
        tvNewTaskSettingsDate.setTextSize(16);
        tvNewTaskSettingsDate.setTypeface(null, Typeface.BOLD);
        tvNewTaskSettingsDate.setText(Constants.NewTaskDateText);

        // Listener attached before the buttons are added, as in the date format row, so the
        // initial check below saves the shown value.
        final RadioGroup rgNewTaskDate = new RadioGroup(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.73f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        rgNewTaskDate.setOrientation(RadioGroup.HORIZONTAL);
        rgNewTaskDate.setLayoutParams(lpTaskParms1);
        rgNewTaskDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setNewTaskDate(rgNewTaskDate);
            }
        });

        trNewTaskSettingsDate.addView(rgNewTaskDate);

        final RadioButton rbTodayFormat = new RadioButton(mainActivity);
        rbTodayFormat.setText(Constants.NewTaskTodayText);
        rbTodayFormat.setTextSize(14);
        rbTodayFormat.setTypeface(null, Typeface.BOLD);
        rbTodayFormat.setId(1);
        rgNewTaskDate.addView(rbTodayFormat);

        final RadioButton rbTomorrowFormat = new RadioButton(mainActivity);
        rbTomorrowFormat.setText(Constants.NewTaskTomorrowText);
        rbTomorrowFormat.setTextSize(14);
        rbTomorrowFormat.setTypeface(null, Typeface.BOLD);
        rbTomorrowFormat.setId(2);
        rgNewTaskDate.addView(rbTomorrowFormat);

        final RadioButton rbWeekendFormat = new RadioButton(mainActivity);
        rbWeekendFormat.setText(Constants.NewTaskWeekendText);
        rbWeekendFormat.setTextSize(14);
        rbWeekendFormat.setTypeface(null, Typeface.BOLD);
        rbWeekendFormat.setId(3);
        rgNewTaskDate.addView(rbWeekendFormat);

        // Anything other than Today or Tomorrow shows Weekend, and that check saves the Weekend
        // label through the listener.
        if (Constants.NewTaskDate.equals(Constants.NewTaskTodayText)) {
            rbTodayFormat.setChecked(true);
        } else if (Constants.NewTaskDate.equals(Constants.NewTaskTomorrowText)) {
            rbTomorrowFormat.setChecked(true);
        } else {
            rbWeekendFormat.setChecked(true);
        }
    }

    /**
     * Maps the checked button's label to a Theme name and stores it under CurrentThemeKey; any
     * label other than light blue or dark blue maps to DARKGREEN.
     */
    private void setTheme(final RadioGroup rgTheme) {

        // Called only from the group's listener after one of the three buttons has been checked,
        // so the lookup finds a button.
        String selectedItem = ((RadioButton) rgTheme.findViewById(rgTheme.getCheckedRadioButtonId())).getText().toString();
        if (Constants.ThemeTextLightBlue.equals(selectedItem)) {
            Constants.CurrentTheme = Constants.Theme.LIGHTBLUE.toString();
        } else if (Constants.ThemeTextDarkBlue.equals(selectedItem)) {
            Constants.CurrentTheme = Constants.Theme.DARKBLUE.toString();
        } else {
            Constants.CurrentTheme = Constants.Theme.DARKGREEN.toString();
        }
        Settings setting = new Settings();
        setting.setKey(Constants.CurrentThemeKey);
        setting.setValue(Constants.CurrentTheme);
        mainActivity.feedReaderDbHelper.updateSetting(setting);
    }

    /**
     * Builds the backup and restore row; both buttons need the paid version and an activated email
     * before calling Utility.BackupAllTasks or Utility.RestoreAllTasks.
     */
    private void setSyncTasksLayout(TableRow trTaskSyncActionButtons) {
        trTaskSyncActionButtons.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trTaskSyncActionButtons.setLayoutParams(lpDateFormat);

        TextView tvSyncTaks = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, this.textViewTitleWeight);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvSyncTaks.setLayoutParams(lpTaskParms);
        tvSyncTaks.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvSyncTaks, trTaskSyncActionButtons);
        tvSyncTaks.setPadding(5, 20, 0, 20);
        tvSyncTaks.setTextSize(16);
        tvSyncTaks.setTypeface(null, Typeface.BOLD);
        tvSyncTaks.setText(Constants.SyncTaksText);

        // Stored in MainActivity.imgViewBackup; the theme listener reads this field, so it has to
        // be set before a later theme change runs.
        mainActivity.imgViewBackup = new ImageView(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.10f);
        lpTaskParms1.gravity = Gravity.RIGHT;
        mainActivity.imgViewBackup.setLayoutParams(lpTaskParms1);
        mainActivity.imgViewBackup.setImageResource(Utility.getButtonId(Constants.ButtonType.Backup));

        mainActivity.imgViewBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: paid version first, then activation; ActivatedEmail is
                // filled only by the activation row's success path.
                if (!Constants.IsPaid) {
                    Utility.showConfirmationDialog(mainActivity, Constants.PaidVersionOnly);
                } else if (Constants.ActivatedEmail.equals("")) {
                    Utility.showConfirmationDialog(mainActivity, Constants.EmailActivationRequirement);
                } else {
                    Utility.BackupAllTasks(mainActivity.feedReaderDbHelper, mainActivity);
                }

            }
        });
        trTaskSyncActionButtons.addView(mainActivity.imgViewBackup);

        // Stored in MainActivity.imgViewRestore, guarded by the same two checks as backup.
        mainActivity.imgViewRestore = new ImageView(mainActivity);
        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.10f);
        lpTaskParms2.gravity = Gravity.LEFT;
        mainActivity.imgViewRestore.setLayoutParams(lpTaskParms2);
        mainActivity.imgViewRestore.setImageResource(Utility.getButtonId(Constants.ButtonType.Restore));
        mainActivity.imgViewRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constants.IsPaid) {
                    Utility.showConfirmationDialog(mainActivity, Constants.PaidVersionOnly);
                } else if (Constants.ActivatedEmail.equals("")) {
                    Utility.showConfirmationDialog(mainActivity, Constants.EmailActivationRequirement);
                } else {
                    Utility.RestoreAllTasks(mainActivity.feedReaderDbHelper, mainActivity);
                }


            }
        });
        trTaskSyncActionButtons.addView(mainActivity.imgViewRestore);

        // Cell weights here are 0.33 + 0.10 + 0.10 + 0.10 = 0.63; spare width is still shared in
        // that proportion, so the title gets just over half of it.
        TextView tvTrim = new TextView(mainActivity);
        TableRow.LayoutParams lpTaskParms3 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.10f);
        lpTaskParms3.gravity = Gravity.LEFT;
        tvTrim.setLayoutParams(lpTaskParms3);

        trTaskSyncActionButtons.addView(tvTrim);
    }

    /**
     * Maps the checked label to a date pattern and saves it under GivenDateFormatKey; any label
     * other than the US one stores the UK pattern.
     */
    private void setDateFormat(final RadioGroup rgDateFormat) {

        String selectedItem = ((RadioButton) rgDateFormat.findViewById(rgDateFormat.getCheckedRadioButtonId())).getText().toString();

        if (Constants.USDateFormatText.equals(selectedItem)) {
            Constants.GivenDateFormat = Constants.USDateFormat;
        } else {
            Constants.GivenDateFormat = Constants.UKDateFormat;
        }
        Settings setting = new Settings();
        setting.setKey(Constants.GivenDateFormatKey);
        setting.setValue(Constants.GivenDateFormat);
        mainActivity.feedReaderDbHelper.updateSetting(setting);
    }

    /**
     * Saves the label constant itself, for example the Tomorrow button stores
     * Constants.NewTaskTomorrowText, which is exactly what setNewTaskDateLayout compares against
     * on the next build.
     */
    private void setNewTaskDate(RadioGroup rgNewTaskDate) {
        String selectedItem = ((RadioButton) rgNewTaskDate.findViewById(rgNewTaskDate.getCheckedRadioButtonId())).getText().toString();

        if (Constants.NewTaskTodayText.equals(selectedItem)) {
            Constants.NewTaskDate = Constants.NewTaskTodayText;
        } else if (Constants.NewTaskTomorrowText.equals(selectedItem)) {
            Constants.NewTaskDate = Constants.NewTaskTomorrowText;
        } else {
            Constants.NewTaskDate = Constants.NewTaskWeekendText;
        }
        Settings setting = new Settings();
        setting.setKey(Constants.NewTaskDateKey);
        setting.setValue(Constants.NewTaskDate);
        mainActivity.feedReaderDbHelper.updateSetting(setting);
    }

    /**
     * Builds the default time row for new tasks: a seek bar from 0 to 24 and a label showing the
     * value followed by Constants.HoursText.
     */
    private void setNewTaskTimeLayout(TableRow trNewTaskSettingsTime) {
        trNewTaskSettingsTime.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trNewTaskSettingsTime.setLayoutParams(lpDateFormat);

        TextView tvNewTaskTimeTitle = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvNewTaskTimeTitle.setLayoutParams(lpTaskParms);
        tvNewTaskTimeTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvNewTaskTimeTitle, trNewTaskSettingsTime);
        tvNewTaskTimeTitle.setPadding(5, 20, 0, 20);
        tvNewTaskTimeTitle.setTextSize(16);
        tvNewTaskTimeTitle.setTypeface(null, Typeface.BOLD);
        tvNewTaskTimeTitle.setText(Constants.NewTaskTimeText);

        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.56f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        final SeekBar sbNewTaskTime = new SeekBar(mainActivity);
        sbNewTaskTime.setLayoutParams(lpTaskParms1);
        sbNewTaskTime.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        trNewTaskSettingsTime.addView(sbNewTaskTime);

        final TextView tvNewTaskTime = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.17f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        tvNewTaskTime.setLayoutParams(lpTaskParms2);
        tvNewTaskTime.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvNewTaskTime, trNewTaskSettingsTime);
        tvNewTaskTime.setPadding(5, 20, 0, 20);
        tvNewTaskTime.setTextSize(14);
        tvNewTaskTime.setTypeface(null, Typeface.BOLD);

        // Constants.NewTaskTime is held as a string, so it must parse as a whole number or
        // building this row throws NumberFormatException.
        int progress = Integer.parseInt(Constants.NewTaskTime);
        tvNewTaskTime.setText(progress + Constants.HoursText);
        // setMax runs before setProgress, so the bar is bounded to 0 through 24; a stored value
        // above 24 shows as 24 on the bar while the label above shows the stored number.
        sbNewTaskTime.setMax(24);
        sbNewTaskTime.setProgress(progress);
        // Attached after the initial setProgress, so building the row saves nothing; after that
        // every change, including each step of a drag, is saved at once.
        sbNewTaskTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvNewTaskTime.setText(Integer.toString(progress) + Constants.HoursText);
                // Saved as a string, the same form the parseInt above reads back on the next
                // build.
                Constants.NewTaskTime = progress + "";
                Settings setting = new Settings();
                setting.setKey(Constants.NewTaskTimeKey);
                setting.setValue(Constants.NewTaskTime);

                mainActivity.feedReaderDbHelper.updateSetting(setting);
            }
        });
    }

    /**
     * Builds the default priority row with Low, Medium and High buttons; unlike the date rows, the
     * chosen label is saved as it is.
     */
    private void setNewTaskPriorityLayout(TableRow trNewTaskSettingsPriority) {
        trNewTaskSettingsPriority.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpNewTaskSettingsPriority = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpNewTaskSettingsPriority.setMargins(0, 0, 0, 1);
        trNewTaskSettingsPriority.setLayoutParams(lpNewTaskSettingsPriority);

        TextView tvNewTaskSettingsPriority = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvNewTaskSettingsPriority.setLayoutParams(lpTaskParms);
        tvNewTaskSettingsPriority.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvNewTaskSettingsPriority, trNewTaskSettingsPriority);
        tvNewTaskSettingsPriority.setPadding(5, 20, 0, 20);
        tvNewTaskSettingsPriority.setTextSize(16);
        tvNewTaskSettingsPriority.setTypeface(null, Typeface.BOLD);
        tvNewTaskSettingsPriority.setText(Constants.NewTaskPriorityText);

        // Listener attached before the buttons are added, so the initial check at the end also
        // saves the shown priority.
        final RadioGroup rgNewTaskPriority = new RadioGroup(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.73f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        rgNewTaskPriority.setOrientation(RadioGroup.HORIZONTAL);
        rgNewTaskPriority.setLayoutParams(lpTaskParms1);
        rgNewTaskPriority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setNewTaskPriority(rgNewTaskPriority);
            }
        });

        trNewTaskSettingsPriority.addView(rgNewTaskPriority);

        final RadioButton rbLowFormat = new RadioButton(mainActivity);
        rbLowFormat.setText(Constants.NewTaskLowText);
        rbLowFormat.setTextSize(14);
        rbLowFormat.setTypeface(null, Typeface.BOLD);
        rbLowFormat.setId(1);
        rgNewTaskPriority.addView(rbLowFormat);

        final RadioButton rbMediumFormat = new RadioButton(mainActivity);
        rbMediumFormat.setText(Constants.NewTaskMediumText);
        rbMediumFormat.setTextSize(14);
        rbMediumFormat.setTypeface(null, Typeface.BOLD);
        rbMediumFormat.setId(2);
        rgNewTaskPriority.addView(rbMediumFormat);

        final RadioButton rbHighFormat = new RadioButton(mainActivity);
        rbHighFormat.setText(Constants.NewTaskHighText);
        rbHighFormat.setTextSize(14);
        rbHighFormat.setTypeface(null, Typeface.BOLD);
        rbHighFormat.setId(3);
        rgNewTaskPriority.addView(rbHighFormat);

        Log.d(Constants.MainActivity, "Testing retrieval Priority setNewTaskPriorityLayout " + Constants.NewTaskPriority);
        // Values other than Low or Medium show High, and the attached listener then saves High's
        // label.
        if (Constants.NewTaskPriority.equals(Constants.NewTaskLowText)) {
            rbLowFormat.setChecked(true);
        } else if (Constants.NewTaskPriority.equals(Constants.NewTaskMediumText)) {
            rbMediumFormat.setChecked(true);
        } else {
            rbHighFormat.setChecked(true);
        }
    }

    /**
     * Stores the checked label directly as Constants.NewTaskPriority, so the saved value is always
     * one of the three label constants and matches the comparisons in setNewTaskPriorityLayout.
     */
    private void setNewTaskPriority(final RadioGroup rgNewTaskPriority) {
        String selectedItem = ((RadioButton) rgNewTaskPriority.findViewById(rgNewTaskPriority.getCheckedRadioButtonId())).getText().toString();

        Log.d(Constants.MainActivity, " selected Item is=" + selectedItem);
        Constants.NewTaskPriority = selectedItem;

        Settings setting = new Settings();
        setting.setKey(Constants.NewTaskPriorityKey);
        setting.setValue(Constants.NewTaskPriority);
        Log.d(Constants.MainActivity, " Before saving to database Constants.NewTaskPriority=" + Constants.NewTaskPriority);
        mainActivity.feedReaderDbHelper.updateSetting(setting);
    }

    /**
     * Builds the default duration row: same pattern as the time row, a seek bar from 0 to 24, an
     * hours label and a save on every change.
     */
    private void setNewTaskDurationLayout(TableRow trNewTaskSettingsDuration) {
        trNewTaskSettingsDuration.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trNewTaskSettingsDuration.setLayoutParams(lpDateFormat);

        TextView tvNewTaskDurationTitle = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvNewTaskDurationTitle.setLayoutParams(lpTaskParms);
        tvNewTaskDurationTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvNewTaskDurationTitle, trNewTaskSettingsDuration);
        tvNewTaskDurationTitle.setPadding(5, 20, 0, 20);
        tvNewTaskDurationTitle.setTextSize(16);
        tvNewTaskDurationTitle.setTypeface(null, Typeface.BOLD);
        tvNewTaskDurationTitle.setText(Constants.NewTaskDurationText);

        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.56f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        final SeekBar sbNewTaskDuration = new SeekBar(mainActivity);
        sbNewTaskDuration.setLayoutParams(lpTaskParms1);
        sbNewTaskDuration.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        trNewTaskSettingsDuration.addView(sbNewTaskDuration);

        final TextView tvNewTaskDuration = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.17f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        tvNewTaskDuration.setLayoutParams(lpTaskParms2);
        tvNewTaskDuration.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvNewTaskDuration, trNewTaskSettingsDuration);
        tvNewTaskDuration.setPadding(5, 20, 0, 20);
        tvNewTaskDuration.setTextSize(14);
        tvNewTaskDuration.setTypeface(null, Typeface.BOLD);

        // Like NewTaskTime, Constants.NewTaskDuration must parse as a whole number for this row to
        // build.
        int progress = Integer.parseInt(Constants.NewTaskDuration);
        tvNewTaskDuration.setText(progress + Constants.HoursText);
        sbNewTaskDuration.setMax(24);
        sbNewTaskDuration.setProgress(progress);
        sbNewTaskDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Label and saved value move together on each step, so the label always shows what
                // is stored.
                tvNewTaskDuration.setText(Integer.toString(progress) + Constants.HoursText);
                Constants.NewTaskDuration = progress + "";
                Settings setting = new Settings();
                setting.setKey(Constants.NewTaskDurationKey);
                setting.setValue(Constants.NewTaskDuration);

                mainActivity.feedReaderDbHelper.updateSetting(setting);
            }
        });
    }

    /**
     * Builds the repeat row: a spinner over the ReminderType names None, Daily, Weekly, Monthly
     * and Yearly; picking one saves that name.
     */
    private void setNewTaskRepeatLayout(TableRow trNewTaskSettingsRepeat) {
        trNewTaskSettingsRepeat.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trNewTaskSettingsRepeat.setLayoutParams(lpDateFormat);

        TextView tvNewTaskRepeatTitle = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvNewTaskRepeatTitle.setLayoutParams(lpTaskParms);
        tvNewTaskRepeatTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvNewTaskRepeatTitle, trNewTaskSettingsRepeat);
        // This title and the blocking-hours title use zero vertical padding, unlike the 20 pixels
        // used on the other titles.
        tvNewTaskRepeatTitle.setPadding(5, 0, 0, 0);
        tvNewTaskRepeatTitle.setTextSize(16);
        tvNewTaskRepeatTitle.setTypeface(null, Typeface.BOLD);
        tvNewTaskRepeatTitle.setText(Constants.NewTaskRepeatText);

        Spinner spNewTaskRepeat = new Spinner(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.73f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        spNewTaskRepeat.setLayoutParams(lpTaskParms1);

        final List<String> items = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mainActivity, R.layout.spinner_textview_settings, items);

        // The list order defines positions: None is position 0 and Yearly position 4, which is how
        // indexOf and the listener's position line up.
        items.add(ReminderType.None.toString());
        items.add(ReminderType.Daily.toString());
        items.add(ReminderType.Weekly.toString());
        items.add(ReminderType.Monthly.toString());
        items.add(ReminderType.Yearly.toString());

        spNewTaskRepeat.setAdapter(adapter);
        spNewTaskRepeat.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        // indexOf returns -1 if the stored value is not one of these five names.
        spNewTaskRepeat.setSelection(items.indexOf(Constants.NewTaskRepeat));

        // Spinners normally report their current selection through this listener once laid out, so
        // showing the row usually saves the current value again.
        spNewTaskRepeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String selectedRepeat = items.get(position).trim();

                Constants.NewTaskRepeat = selectedRepeat;
                Settings setting = new Settings();
                setting.setKey(Constants.NewTaskRepeatKey);
                setting.setValue(Constants.NewTaskRepeat);
                mainActivity.feedReaderDbHelper.updateSetting(setting);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        trNewTaskSettingsRepeat.addView(spNewTaskRepeat);
    }

    /**
     * Builds the ringtone row with the same spinner pattern as the repeat row, over the
     * RingtoneType names Notification, Alarm, Ringtone and None.
     */
    private void setNewTaskRingtoneLayout(TableRow trNewTaskSettingsRingtone) {
        trNewTaskSettingsRingtone.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trNewTaskSettingsRingtone.setLayoutParams(lpDateFormat);

        TextView tvNewTaskRingtoneTitle = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvNewTaskRingtoneTitle.setLayoutParams(lpTaskParms);
        tvNewTaskRingtoneTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvNewTaskRingtoneTitle, trNewTaskSettingsRingtone);
        tvNewTaskRingtoneTitle.setPadding(5, 20, 0, 20);
        tvNewTaskRingtoneTitle.setTextSize(16);
        tvNewTaskRingtoneTitle.setTypeface(null, Typeface.BOLD);
        tvNewTaskRingtoneTitle.setText(Constants.NewTaskRingtoneText);

        Spinner spNewTaskRingtone = new Spinner(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.73f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        spNewTaskRingtone.setLayoutParams(lpTaskParms1);

        final List<String> items = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mainActivity, R.layout.spinner_textview_settings, items);

        items.add(RingtoneType.Notification.toString());
        items.add(RingtoneType.Alarm.toString());
        items.add(RingtoneType.Ringtone.toString());
        items.add(RingtoneType.None.toString());

        spNewTaskRingtone.setAdapter(adapter);
        spNewTaskRingtone.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        // Selects the stored ringtone by its position in this list; -1 if the stored name is not
        // among the four.
        spNewTaskRingtone.setSelection(items.indexOf(Constants.NewTaskRingtone));

        spNewTaskRingtone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String selectedRingtone = items.get(position).trim();

                Constants.NewTaskRingtone = selectedRingtone;
                Settings setting = new Settings();
                setting.setKey(Constants.NewTaskRingtoneKey);
                setting.setValue(Constants.NewTaskRingtone);
                mainActivity.feedReaderDbHelper.updateSetting(setting);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        trNewTaskSettingsRingtone.addView(spNewTaskRingtone);
    }

    /**
     * Builds the alert settings header, stored in MainActivity.tvAlertSettings for theme
     * recoloring.
     */
    private void setAlertSettingsLayout(TableRow trAlertSettingsTitle) {
        trAlertSettingsTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpGeneralSettings = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpGeneralSettings.setMargins(0, 0, 0, 1);
        trAlertSettingsTitle.setLayoutParams(lpGeneralSettings);

        mainActivity.tvAlertSettings = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        Utility.setTaskDetail(mainActivity.tvAlertSettings, trAlertSettingsTitle);
        mainActivity.tvAlertSettings.setLayoutParams(lpTaskParms);
        mainActivity.tvAlertSettings.setBackgroundColor(Color.parseColor(Constants.BacklogTaskColor));
        mainActivity.tvAlertSettings.setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));
        mainActivity.tvAlertSettings.setPadding(5, 20, 0, 20);
        mainActivity.tvAlertSettings.setTextSize(17);
        mainActivity.tvAlertSettings.setTypeface(null, Typeface.BOLD);
        mainActivity.tvAlertSettings.setText(Constants.AlertSettings);
    }

    /**
     * Builds the snooze row: a seek bar from 0 to 12 where each step is
     * Constants.SnoozeTimeMinutesInterval minutes, with position 0 pushed up to 1.
     */
    private void setSnoozeTimeLayout(TableRow trSnoozeTime) {
        trSnoozeTime.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trSnoozeTime.setLayoutParams(lpDateFormat);

        TextView tvSnoozeTimeTitle = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvSnoozeTimeTitle.setLayoutParams(lpTaskParms);
        tvSnoozeTimeTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvSnoozeTimeTitle, trSnoozeTime);
        tvSnoozeTimeTitle.setPadding(5, 20, 0, 20);
        tvSnoozeTimeTitle.setTextSize(16);
        tvSnoozeTimeTitle.setTypeface(null, Typeface.BOLD);
        tvSnoozeTimeTitle.setText(Constants.SnoozeTimeText);

        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.56f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        final SeekBar sbSnoozeTime = new SeekBar(mainActivity);
        sbSnoozeTime.setLayoutParams(lpTaskParms1);
        sbSnoozeTime.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        trSnoozeTime.addView(sbSnoozeTime);

        final TextView tvSnoozeTime = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.17f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        tvSnoozeTime.setLayoutParams(lpTaskParms2);
        tvSnoozeTime.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvSnoozeTime, trSnoozeTime);
        tvSnoozeTime.setPadding(5, 20, 0, 20);
        tvSnoozeTime.setTextSize(14);
        tvSnoozeTime.setTypeface(null, Typeface.BOLD);

        // The stored value is a step count, not minutes; the label multiplies it, so 3 steps show
        // three intervals' worth of minutes.
        int progress = Constants.SnoozeTimeMinutes;
        tvSnoozeTime.setText((progress * Constants.SnoozeTimeMinutesInterval) + Constants.MinutesText);
        // Twelve steps is the longest snooze the bar allows; the listener is attached after
        // setProgress, so building the row saves nothing.
        sbSnoozeTime.setMax(12);
        sbSnoozeTime.setProgress(progress);

        sbSnoozeTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // snooze is at least one interval long
                if (progress == 0) {
                    // Moving to 0 snaps the bar back to 1; setProgress re-enters this listener
                    // with 1, which saves 1, and then this call goes on to save 1 as well.
                    progress = 1;
                    sbSnoozeTime.setProgress(progress);
                }

                tvSnoozeTime.setText(Integer.toString(progress * Constants.SnoozeTimeMinutesInterval) + Constants.MinutesText);
                // Kept as the step count; anything that needs minutes multiplies it by the
                // interval.
                Constants.SnoozeTimeMinutes = progress;
                Settings setting = new Settings();
                setting.setKey(Constants.SnoozeTimeMinutesKey);
                setting.setValue(String.valueOf(Constants.SnoozeTimeMinutes));
                mainActivity.feedReaderDbHelper.updateSetting(setting);
            }
        });
    }

    /**
     * Builds the graph settings header, stored in MainActivity.tvGraphSettings and colored
     * TodayTaskColor like the general header.
     */
    private void setGraphSettingsTitleLayOut(TableRow trGraphSettingsTitle) {
        trGraphSettingsTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpGeneralSettings = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpGeneralSettings.setMargins(0, 0, 0, 1);
        trGraphSettingsTitle.setLayoutParams(lpGeneralSettings);

        mainActivity.tvGraphSettings = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        Utility.setTaskDetail(mainActivity.tvGraphSettings, trGraphSettingsTitle);
        mainActivity.tvGraphSettings.setLayoutParams(lpTaskParms);
        mainActivity.tvGraphSettings.setBackgroundColor(Color.parseColor(Constants.TodayTaskColor));
        mainActivity.tvGraphSettings.setTextColor(Color.parseColor(Constants.TaskTypeHeadingForeGroudColor));
        mainActivity.tvGraphSettings.setPadding(5, 20, 0, 20);
        mainActivity.tvGraphSettings.setTextSize(17);
        mainActivity.tvGraphSettings.setTypeface(null, Typeface.BOLD);
        mainActivity.tvGraphSettings.setText(Constants.GraphSettings);
    }

    /**
     * Builds the graph length row: a seek bar from 0 to Constants.MaxGraphDays, a number label,
     * and on every change a new graph end date.
     */
    private void setGraphDaysLayOut(TableRow trGraphDays) {
        trGraphDays.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trGraphDays.setLayoutParams(lpDateFormat);

        TextView tvGrapSlotsTitle = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvGrapSlotsTitle.setLayoutParams(lpTaskParms);
        tvGrapSlotsTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvGrapSlotsTitle, trGraphDays);
        tvGrapSlotsTitle.setPadding(5, 20, 0, 20);
        tvGrapSlotsTitle.setTextSize(16);
        tvGrapSlotsTitle.setTypeface(null, Typeface.BOLD);
        tvGrapSlotsTitle.setText(Constants.GraphDaysTitleText);

        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.56f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        final SeekBar sbGraphDays = new SeekBar(mainActivity);
        sbGraphDays.setLayoutParams(lpTaskParms1);
        sbGraphDays.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        trGraphDays.addView(sbGraphDays);

        final TextView tvGraphQty = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.17f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        tvGraphQty.setLayoutParams(lpTaskParms2);
        tvGraphQty.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvGraphQty, trGraphDays);
        tvGraphQty.setPadding(5, 20, 0, 20);
        tvGraphQty.setTextSize(14);
        tvGraphQty.setTypeface(null, Typeface.BOLD);

        // Constants.GraphDays must parse as a whole number; setMax runs before setProgress, so the
        // bar is bounded by MaxGraphDays.
        int progress = Integer.parseInt(Constants.GraphDays);
        sbGraphDays.setMax(Constants.MaxGraphDays);
        sbGraphDays.setProgress(progress);
        tvGraphQty.setText(progress + "");

        // Attached after the initial setProgress, so building the row saves nothing and leaves
        // GraphEndDate as it was.
        sbGraphDays.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvGraphQty.setText(Integer.toString(progress));
                Constants.GraphDays = progress + "";

                // Passes today and the day count minus one to Utility.getDesiredDate, then formats
                // the result: 7 days gives an offset of 6 and 0 days an offset of -1.
                Constants.GraphEndDate = Utility.toGivenFormatDateStringFromUtilDate(Utility.getDesiredDate(Utility.getTodaysDate(), Integer.parseInt(Constants.GraphDays) - 1));

                // Only the day count is saved; GraphEndDate is kept in memory alone.
                Settings setting = new Settings();
                setting.setKey(Constants.GraphDaysKey);
                setting.setValue(Constants.GraphDays);

                mainActivity.feedReaderDbHelper.updateSetting(setting);

            }
        });
    }

    /**
     * Builds the show-blocking-hours row with the same switch pattern as show completed: it
     * mirrors Constants.GraphShowBlockHrs, saves on change, and a blank 0.32 cell pads the row.
     */
    private void setShowBlockingHrsLayOut(TableRow trShowBlockingSlots) {
        trShowBlockingSlots.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpDateFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpDateFormat.setMargins(0, 0, 0, 1);
        trShowBlockingSlots.setLayoutParams(lpDateFormat);

        final TextView tvShowBlockingHrs = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.43f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvShowBlockingHrs.setLayoutParams(lpTaskParms);
        tvShowBlockingHrs.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvShowBlockingHrs, trShowBlockingSlots);
        tvShowBlockingHrs.setPadding(5, 20, 0, 20);
        tvShowBlockingHrs.setTextSize(16);
        tvShowBlockingHrs.setTypeface(null, Typeface.BOLD);
        tvShowBlockingHrs.setText(Constants.ShowBlockingText);

        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.25f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        final Switch swShowBlocking = new Switch(mainActivity);
        swShowBlocking.setLayoutParams(lpTaskParms1);
        swShowBlocking.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        swShowBlocking.setText("");
        swShowBlocking.setTextSize(16);
        swShowBlocking.setTypeface(null, Typeface.BOLD);
        swShowBlocking.setFreezesText(false);
        swShowBlocking.setGravity(Gravity.LEFT);
        swShowBlocking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constants.GraphShowBlockHrs = swShowBlocking.isChecked();
                Settings setting = new Settings();
                setting.setKey(Constants.GraphShowBlockHrsKey);
                setting.setValue(String.valueOf(Constants.GraphShowBlockHrs));
                mainActivity.feedReaderDbHelper.updateSetting(setting);
            }
        });

        // Set after the listener: a stored true fires one save here, while false matches the
        // switch's default and fires nothing.
        swShowBlocking.setChecked(Constants.GraphShowBlockHrs);
        trShowBlockingSlots.addView(swShowBlocking);

        TextView tvSwitchEmpty = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.32f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        tvSwitchEmpty.setLayoutParams(lpTaskParms2);
        tvSwitchEmpty.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvSwitchEmpty, trShowBlockingSlots);
        tvSwitchEmpty.setPadding(5, 20, 0, 20);
        tvSwitchEmpty.setTextSize(16);
        tvSwitchEmpty.setTypeface(null, Typeface.BOLD);
        tvSwitchEmpty.setText("");
    }

    /**
     * Builds the blocking hours row: two spinners over whole-hour AvailableTime names, one for the
     * start and one for the end; either pick saves 'from - to' under GraphBlockHrsKey.
     */
    private void setBlockSlotsLayOut(TableRow trBlockSlots) {
        trBlockSlots.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));

        TableLayout.LayoutParams lpBlockHrsFormat = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);
        lpBlockHrsFormat.setMargins(0, 0, 0, 1);
        trBlockSlots.setLayoutParams(lpBlockHrsFormat);

        TextView tvBlockHrsTitle = new TextView(mainActivity);

        TableRow.LayoutParams lpTaskParms = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.27f);
        lpTaskParms.gravity = Gravity.CENTER_VERTICAL;
        tvBlockHrsTitle.setLayoutParams(lpTaskParms);
        tvBlockHrsTitle.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        Utility.setTaskDetail(tvBlockHrsTitle, trBlockSlots);
        tvBlockHrsTitle.setPadding(5, 0, 0, 0);
        tvBlockHrsTitle.setTextSize(16);
        tvBlockHrsTitle.setTypeface(null, Typeface.BOLD);
        tvBlockHrsTitle.setText(Constants.GraphBlockingHrsText);

        //from drop down
        Spinner spBlockingFromHrs = new Spinner(mainActivity);
        TableRow.LayoutParams lpTaskParms1 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.36f);
        lpTaskParms1.gravity = Gravity.CENTER_VERTICAL;
        spBlockingFromHrs.setLayoutParams(lpTaskParms1);

        String graphBlockingHrs = Constants.GraphBlockHrs;
        // Constants.GraphBlockHrs must contain at least one '-', or parts[1] throws; a value such
        // as 'A - B' splits into 'A ' and ' B', which the trims below turn into 'A' and 'B'.
        final String[] parts = graphBlockingHrs.split("-");

        final String graphBlockingFromHrs = parts[0].trim();
        final String graphBlockingToHrs = parts[1].trim();

        final List<String> items = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mainActivity, R.layout.spinner_textview_settings, items);

        // every second time slot, i.e. whole hours
        for (int i = 0; i < 48; i = i + 2) {
            // Indices 0, 2, ... 46 give 24 entries, so AvailableTime needs at least 47 values for
            // this loop to run.
            items.add(AvailableTime.values()[i].toString());
        }

        spBlockingFromHrs.setAdapter(adapter);
        spBlockingFromHrs.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        // Finds the stored start among the 24 entries; -1 if it is not one of them.
        spBlockingFromHrs.setSelection(items.indexOf(graphBlockingFromHrs));

        spBlockingFromHrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Only the start half changes here; the end half is whatever the toHrs field last
                // received.
                fromHrs = items.get(position).trim();
                Settings setting = new Settings();
                setting.setKey(Constants.GraphBlockHrsKey);
                // Joined with ' - ' so that on the next build the split on '-' and the trims above
                // read the two halves back.
                Constants.GraphBlockHrs = fromHrs + " - " + toHrs;
                setting.setValue(Constants.GraphBlockHrs);
                mainActivity.feedReaderDbHelper.updateSetting(setting);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        trBlockSlots.addView(spBlockingFromHrs);

        //to drop down

        Spinner spBlockingToHrs = new Spinner(mainActivity);
        TableRow.LayoutParams lpTaskParms2 = new TableRow.LayoutParams(0, TableLayout.LayoutParams.WRAP_CONTENT, 0.36f);
        lpTaskParms2.gravity = Gravity.CENTER_VERTICAL;
        spBlockingToHrs.setLayoutParams(lpTaskParms2);

        // A second list and adapter with the same contents, so each spinner has an adapter of its
        // own.
        final List<String> toitems = new ArrayList<>();
        final ArrayAdapter<String> toadapter = new ArrayAdapter<>(mainActivity, R.layout.spinner_textview_settings, toitems);

        for (int i = 0; i < 48; i = i + 2) {
            toitems.add(AvailableTime.values()[i].toString());
        }

        spBlockingToHrs.setAdapter(toadapter);
        spBlockingToHrs.setBackgroundColor(Color.parseColor(Constants.BackGroundCommon));
        spBlockingToHrs.setSelection(toitems.indexOf(graphBlockingToHrs));

        spBlockingToHrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Mirror of the start spinner: only the end half changes, and the start comes from
                // the fromHrs field.
                toHrs = toitems.get(position).trim();
                Settings setting = new Settings();
                setting.setKey(Constants.GraphBlockHrsKey);

                Constants.GraphBlockHrs = fromHrs + " - " + toHrs;
                setting.setValue(Constants.GraphBlockHrs);
                mainActivity.feedReaderDbHelper.updateSetting(setting);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        trBlockSlots.addView(spBlockingToHrs);
    }

    /**
     * Saves PermanentSort under PermanentSortKey as its enum name; CurrentSort is not saved here.
     */
    private void saveSortSettings() {
        Settings setting = new Settings();
        setting.setKey(Constants.PermanentSortKey);
        setting.setValue(Constants.PermanentSort.toString());

        mainActivity.feedReaderDbHelper.updateSetting(setting);
    }


}
