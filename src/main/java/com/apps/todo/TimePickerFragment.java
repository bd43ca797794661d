package com.apps.todo;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.EditText;
import android.widget.TimePicker;

import com.apps.todo.helpers.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time picker dialog that reads its initial time from an EditText and writes the chosen time back
 * into it.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener
{
    public EditText activity_edittext = null;

    /**
     * Used when the system re-creates the picker, which then finds its EditText by the id kept in
     * its arguments.
     */
    public TimePickerFragment()
    {
    }

    public TimePickerFragment(EditText edit_text)
    {
        Log.d(Constants.TimePickerFragment, "EditText constructor");
        activity_edittext=edit_text;
        Bundle arguments = new Bundle();
        arguments.putInt(Constants.EditTextId, edit_text.getId());
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Log.d(Constants.TimePickerFragment, "onCreateDialog");

        if (activity_edittext == null)
        {
            activity_edittext = (EditText) getActivity().findViewById(getArguments().getInt(Constants.EditTextId));
        }
        TimePickerDialog returnDialog = null;
        try
        {
                // Parses with the same format onTimeSet writes, so the text round-trips between
                // openings.
                SimpleDateFormat sdf = new SimpleDateFormat(Constants.GivenTimeFormat);
                Date mDate = sdf.parse(activity_edittext.getText().toString());

                Calendar cal= Calendar.getInstance();
                cal.setTime(mDate);

                // Use the time in the edit text as the default values for the picker
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);

                // Create a new instance of TimePickerDialog and return it
                returnDialog = new TimePickerDialog(getActivity(), this, hour, minute,
                        DateFormat.is24HourFormat(getActivity()));
        }
        catch (ParseException e)
        {
            // Text that does not parse opens the picker at the current time.
            Calendar cal = Calendar.getInstance();
            returnDialog = new TimePickerDialog(getActivity(), this, cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
        }

        return returnDialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    {
        Log.d(Constants.TimePickerFragment, "onTimeSet");

        SimpleDateFormat timeFormat = new SimpleDateFormat(Constants.GivenTimeFormat);

        // the date part is unused, only the time is formatted.
        String time = timeFormat.format(new Date(0,0,0,hourOfDay,minute));

        activity_edittext.setText(time);
    }
}
