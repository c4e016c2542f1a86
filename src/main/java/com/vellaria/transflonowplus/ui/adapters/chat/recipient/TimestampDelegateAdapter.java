/*
 * Shows a centered timestamp row for item type 0 in a cursor-backed message list. The row's _id
 * column is treated as epoch milliseconds and turned into a Date. The text is a bold day part from
 * dayFormat followed by a plain time from timeFormat. The view is a TextView built in code, not
 * inflated from a layout.
 */
package com.vellaria.transflonowplus.ui.adapters.chat.recipient;

import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@DelegateAdapterType(itemType = 0)
public class TimestampDelegateAdapter extends DelegateAdapter {

    /**
     * Both formats take the default locale once, when the class loads, so later locale changes do
     * not affect them.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("EE, MMM dd, ", Locale.getDefault());
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

    /**
     * 0 is returned because createView below builds the view itself and needs no layout resource.
     */
    @Override
    protected int getLayoutResourceId() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        FontUtil.setMediumTypeface(view);
        return view;
    }

    /**
     * The holder treats the whole row view as the timestamp TextView, which holds because
     * createView returns a TextView.
     */
    @Override
    protected TimestampDelegateAdapter.ViewHolder createHolder(View convertView) {
        return new TimestampDelegateAdapter.ViewHolder(convertView);
    }

    @Override
    protected void bindItem(com.vellaria.transflonowplus.util.adapters.DelegateAdapter.ViewHolder tag, Object item) {
        ViewHolder holder = (ViewHolder) tag;
        Cursor cursor = (Cursor) item;
        // The _id value is used directly as milliseconds since the epoch, so it must be a time
        // value for these rows.
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        Spannable spannable = makeTimeSpannable(new Date(id));
        holder.timestamp.setText(spannable);
    }

    static class ViewHolder extends com.vellaria.transflonowplus.util.adapters.DelegateAdapter.ViewHolder {

        final TextView timestamp;

        ViewHolder(View v) {
            super();
            timestamp = (TextView) v;
        }

    }

    /**
     * The result reads like "EE, MMM dd, " then "hh:mm a", with only the first part bold.
     */
    private Spannable makeTimeSpannable(final Date date) {

        final SpannableStringBuilder builder = new SpannableStringBuilder();

        String dayText = dayFormat.format(date);
        SpannableString dayString = new SpannableString(dayText);
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start would take on the bold span, while
        // text appended at the end, such as the time, stays plain.
        dayString.setSpan(new StyleSpan(Typeface.BOLD), 0, dayText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(dayString);

        builder.append(timeFormat.format(date));

        return builder;

    }

}
