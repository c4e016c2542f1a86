/*
 * Date variant of the input field: the text box is not focusable, opens a date picker when
 * clicked, and shows dates in the long month-name delivery format. setValue shows today when the
 * field is empty and otherwise re-formats the stored value; choosing a date in the picker writes
 * the new text into the box.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget.fields;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.vellaria.transflodocscan.R;

import java.util.Calendar;
import java.util.Date;

public class PGInputDateFiled extends PGInputField {

    public PGInputDateFiled(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // Turning focus off lets a tap reach the click listener and open the picker instead of
        // starting text entry.
        et.setOnClickListener(new OnDateFieldClickListener());
        et.setFocusable(false);
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    public void setValue() {
        if(TextUtils.isEmpty(field.getValue())){
            et.setText(DateFormatter.formatDeliveryDate(new Date(System.currentTimeMillis())));
        } else{
            // The stored value is parsed with the same long pattern it is shown in, so a
            // well-formed value is displayed unchanged.
            Date date = DateFormatter.fromShortTimestampToDate(field.getValue());
            et.setText(DateFormatter.formatDeliveryDate(date));
        }
    }

    class OnDateFieldClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

        /**
         * One Calendar per listener keeps the last chosen date between clicks; it starts at the
         * current time.
         */
        private Calendar calendar = Calendar.getInstance();

        @Override
        public void onClick(View v) {
            // The shown text is parsed first so the picker opens on that date; if it does not
            // parse, the calendar keeps its previous value.
            if(!TextUtils.isEmpty(et.getText())) {
                Date date = DateFormatter.fromShortTimestampToDate(et.getText().toString());
                if(date != null) {
                    calendar.setTime(date);
                }
            }

            int mYear = calendar.get(Calendar.YEAR);
            int mMonth = calendar.get(Calendar.MONTH);
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.AlertDialogStyle, this, mYear, mMonth, mDay);
            dialog.show();
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's month is zero-based like Calendar.MONTH, so it is stored without
            // adjustment.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String dateText = DateFormatter.formatDeliveryDate(calendar.getTime());
            // Only the text box is updated here; the picked date is shown in the long month-name
            // format.
            et.setText(dateText);
        }
    }
}
