package com.apps.todo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;

import com.apps.todo.helpers.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker dialog that reads its initial date from an EditText and writes the chosen date back
 * into it, then calls OnDateSet.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    public EditText activity_edittext = null;

    /**
     * Used when the system re-creates the picker, which then finds its EditText by the id kept in
     * its arguments.
     */
    public DatePickerFragment()
    {
    }

    public DatePickerFragment(EditText edit_text)
    {
        Log.d(Constants.DatePickerFragment, "EditText constructor");
        activity_edittext=edit_text;
        Bundle arguments = new Bundle();
        arguments.putInt(Constants.EditTextId, edit_text.getId());
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Log.d(Constants.DatePickerFragment, "onCreateDialog");

        if (activity_edittext == null)
        {
            activity_edittext = (EditText) getActivity().findViewById(getArguments().getInt(Constants.EditTextId));
        }
        // Text that does not parse opens the picker at today.
        Calendar cal = Calendar.getInstance();
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.GivenDateFormat);
            cal.setTime(sdf.parse(activity_edittext.getText().toString()));
        }
        catch (ParseException e)
        {
            Log.i(Constants.DatePickerFragment, e.toString());
        }

        return new DatePickerDialog(getActivity(), this, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        Log.d(Constants.DatePickerFragment, "onDateSet");

        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        activity_edittext.setText(new SimpleDateFormat(Constants.GivenDateFormat).format(cal.getTime()));
        OnDateSet();
    }

    /**
     * Called after the chosen date is written into the EditText.
     */
    public void OnDateSet()
    {
    }
}
