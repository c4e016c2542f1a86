/*
 * Turns the text input into a time picker. The box can't take focus, so a tap opens a 24-hour
 * TimePickerDialog, and the chosen time is written back as formatted text. setValue converts the
 * stored field value to display text through DateFormatter, and the inherited text watcher then
 * pushes that text into the field. On error it only hides the keyboard; it doesn't move focus.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TimePicker;

import com.vellaria.transflodocscan.util.KeyboardUtil;

import java.util.Calendar;
import java.util.Date;

public class PGInputTimeField extends PGInputField {

    public PGInputTimeField(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        this.et.setOnClickListener(new OnTimeFieldClickListener());

        // Not focusable, so a tap goes straight to the click listener
        this.et.setFocusable(false);
    }


    @Override
    protected String getHint() {
        // Length limits are ignored here, so the hint is always "Time, " followed by the required
        // or optional string.
        return "Time, " + getRequiredOrOptional();
    }

    @Override
    public void setValue() {
        if (TextUtils.isEmpty(this.field.getValue())) {
            // An empty value clears the box without calling the parser.
            this.et.setText(null);
        } else {
            Date time = DateFormatter.fromTimeValueToDate(this.field.getValue());
            this.et.setText(DateFormatter.fromDateToTime(time));
        }
    }

    @Override
    public void onError() {
        // Replaces the parent behaviour entirely, since there is nothing to type into.
        KeyboardUtil.hideKeyboard(this.getContext(), this.getRootView());
    }

    class OnTimeFieldClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

        /**
         * Shared across taps, so an empty box reopens at the last picked time, or at the time the
         * listener was created.
         */
        private Calendar calendar = Calendar.getInstance();

        public OnTimeFieldClickListener() {}

        @Override
        public void onClick(View view) {
            // Hide the keyboard if it is there
            KeyboardUtil.hideKeyboard(PGInputTimeField.this.getContext(), PGInputTimeField.this.getRootView());

            if (!TextUtils.isEmpty(PGInputTimeField.this.et.getText())) {
                // Configure the calendar so the dialog opens at the previous time
                Date date = DateFormatter.fromTimeValueToDate(PGInputTimeField.this.et.getText().toString());
                // If parsing returns null the calendar keeps its previous time rather than
                // failing.
                if (null != date) {
                    calendar.setTime(date);
                }
            }

            // HOUR_OF_DAY (0 to 23) matches the 24-hour dialog, so a box showing 14:05 opens at
            // hour 14, minute 5.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Open the time picker; the listener is this
            TimePickerDialog tpd = new TimePickerDialog(
                    PGInputTimeField.this.getContext(), this, hour, minute, true);

            tpd.show();
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Set the calendar properties
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);

            // Show the value in the edit text
            String timeFormatted = DateFormatter.fromDateToTime(calendar.getTime());
            // This setText fires the text watcher, so the field stores the formatted time string.
            PGInputTimeField.this.et.setText(timeFormatted);
        }
    }


}
