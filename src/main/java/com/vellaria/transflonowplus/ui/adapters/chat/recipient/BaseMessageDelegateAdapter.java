/*
 * Shared base for message bubbles bound from a Cursor row. Subclasses supply the message text
 * through createMessageText, and this class renders it as HTML with clickable links. When the row
 * carries a load number, a badge shows it and opens the load screen with that recipient and load
 * id. Bubble text is limited to four fifths of the display width, and that width is computed on
 * the first createView call.
 */
package com.vellaria.transflonowplus.ui.adapters.chat.recipient;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;

public abstract class BaseMessageDelegateAdapter extends DelegateAdapter {

    /**
     * -1 means not yet computed; init replaces it once and keeps that value afterwards.
     */
    private int mMaxWidth = -1;

    @Override
    protected ViewHolder createHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);
        // init has to run before setMaxWidth, or the first bubble would get the -1 placeholder as
        // its maximum width.
        init(parent.getContext());
        ((TextView) view.findViewById(R.id.tv_message_text)).setMaxWidth(mMaxWidth);
        view.invalidate();
        return view;
    }

    protected void init(Context context) {
        // Computed once: for a 1080 px wide display, 1080 * 4 / 5.0 = 864.0, cast to 864.
        if (-1 == mMaxWidth) {
            mMaxWidth = (int) ((((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth() * 4) / 5.0);
        }
    }

    @Override
    protected void bindItem(DelegateAdapter.ViewHolder tag, Object item) {
        ViewHolder holder = (ViewHolder) tag;

        Cursor cursor = (Cursor) item;

        final String messageText = createMessageText(cursor);
        final String loadNumber = getLoadNumber(cursor);
        final long loadId = getLoadId(cursor);
        final String recipient = getRecipientId(cursor);

        // Visibility is set in both branches so that a view bound again for another row does not
        // keep a badge from the earlier row.
        if (!TextUtils.isEmpty(loadNumber)) {
            holder.badge.setText(loadNumber);
            holder.badge.setVisibility(View.VISIBLE);
            if (isHighlighted()) {
                holder.badge.setTextAppearance(holder.badge.getContext(), R.style.message_badge_primary);
            } else {
                holder.badge.setTextAppearance(holder.badge.getContext(), R.style.message_badge_secondary);
            }
            // This replaces all paint flags with underline alone, which marks the badge as a link.
            holder.badge.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The lambda captures the recipient and load id read in this bind, so each click opens
            // the load for its own row.
            holder.badge.setOnClickListener(view -> openLoad(view.getContext(), recipient, loadId));
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // HTML collapses plain line breaks, so newlines become <br> tags to keep the message's
        // line structure.
        final String htmlMessageText = messageText.replace("\n", "<br>");

        holder.text.setText(Html.fromHtml(htmlMessageText));
        // Without this movement method, links produced by Html.fromHtml would display but not
        // respond to taps.
        holder.text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openLoad(Context context, String recipientId, long loadId) {
        context.startActivity(LoadInfoSplit.getIntent(context, recipientId, loadId));
    }

    protected abstract String createMessageText(Cursor cursor);

    /**
     * The cursor column order is fixed: 5 holds the load id, 6 the load number and 7 the recipient
     * id.
     */
    protected String getLoadNumber(Cursor cursor) {
        return cursor.getString(6);
    }

    protected long getLoadId(Cursor cursor) {
        return cursor.getLong(5);
    }

    protected String getRecipientId(Cursor cursor) { return cursor.getString(7); }

    static class ViewHolder extends com.vellaria.transflonowplus.util.adapters.DelegateAdapter.ViewHolder {

        final TextView text, badge;

        ViewHolder(View v) {
            super();
            text = v.findViewById(R.id.tv_message_text);
            badge = v.findViewById(R.id.tv_message_badge);
        }

    }

}
