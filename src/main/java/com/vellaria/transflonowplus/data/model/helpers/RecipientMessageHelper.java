/*
 * Wraps one recipient message model so it can be inserted into the recipient messages content
 * provider and passed between components as a Parcelable. getInsertContentValues maps the model's
 * fields onto provider columns, and getInsertOperation wraps those values in an insert on the
 * recipient messages URI for use in a batch. The timestamp column comes from parsing the model's
 * timestamp string with a shared formatter, and the parsed value is cached in the instance after
 * the first parse.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RecipientMessageHelper implements Parcelable {
    private static final String TAG = Log.getNormalizedTag(RecipientMessageHelper.class);
    /**
     * The pattern expects month-day-year, a 24-hour time and a zone offset, and getTimestamp turns
     * the parsed instant into epoch milliseconds.
     */
    private static final SimpleDateFormat sDateFormatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss Z", Locale.getDefault());

    private final RecipientMessageModel mMessage;
    /**
     * Cached epoch milliseconds, where -1 means not yet parsed. It is never parceled, so every
     * instance starts at -1 and parses on first use.
     */
    private long mMessageTimestamp;

    public static Parcelable.Creator<RecipientMessageHelper> CREATOR = new Parcelable.Creator<RecipientMessageHelper>() {
        @Override
        public RecipientMessageHelper createFromParcel(Parcel source) {
            return new RecipientMessageHelper(source);
        }

        @Override
        public RecipientMessageHelper[] newArray(int size) {
            return new RecipientMessageHelper[size];
        }
    };

    public RecipientMessageHelper(RecipientMessageModel messageModel) {
        Log.d(TAG, "RecipientMessageHelper() called with: messageModel = [" + messageModel + "]");
        mMessage = messageModel;
        mMessageTimestamp = -1;
    }

    /**
     * Only the model is read back, matching writeToParcel, so the timestamp is parsed again on
     * demand after unparceling.
     */
    private RecipientMessageHelper(Parcel in) {
        mMessage = in.readParcelable(RecipientMessageModel.class.getClassLoader());
        mMessageTimestamp = -1;
    }

    public ContentValues getInsertContentValues() {

        // Builds insertion values
        ContentValues values = new ContentValues();

        // Sets values into contentValues param
        values.put("direction", mMessage.getDirection());
        values.put("recipient_id_fk", mMessage.getRecipientId());
        values.put("_id", mMessage.getId());
        // Goes through getTimestamp, so building the insert values triggers the parse, and a
        // string that fails to parse is stored as 0.
        values.put("timestamp", getTimestamp());
        values.put("sender", mMessage.getSender());
        values.put("message", mMessage.getMessage());
        values.put("load_id", mMessage.getLoadId());
        values.put("load_number", mMessage.getLoadNumber());

        return values;
    }

    public ContentProviderOperation getInsertOperation() {

        // Builds insertion query
        ContentProviderOperation.Builder operation = ContentProviderOperation.newInsert(TransFloContract.RecipientMessages.CONTENT_URI);

        // Sets the insertion values
        operation.withValues(getInsertContentValues());

        return operation.build();
    }

    public RecipientMessageModel getMessage() {
        return mMessage;
    }

    public long getTimestamp() {
        try {
            // A parsed value below zero is never treated as cached, so such a time is parsed again
            // on every call.
            if (mMessageTimestamp < 0) {
                mMessageTimestamp = sDateFormatter.parse(mMessage.getTimeStamp()).getTime();
            }
            return mMessageTimestamp;
        } catch (ParseException e) {
            Log.e(TAG, "getTimestamp: ", e);
            // Returning 0 leaves the cache at -1, so a failing string is retried and logged on
            // each later call.
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mMessage, flags);
    }
}
