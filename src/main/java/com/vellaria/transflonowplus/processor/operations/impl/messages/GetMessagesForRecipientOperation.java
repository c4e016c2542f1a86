/*
 * Downloads one recipient's messages between ids taken from the locally stored messages, caches
 * them, resets the room's unread count and marks the last unread message as read on the server.
 * doWork first calls setMessagesFilterIds, which fills the two id fields from the local message
 * table, then passes them to the API call.
 */
package com.vellaria.transflonowplus.processor.operations.impl.messages;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vellaria.transflonowplus.data.model.messages.RecipientMessagesWrapper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class GetMessagesForRecipientOperation extends Operation<String> {
	private static final String TAG = Log.getNormalizedTag(GetMessagesForRecipientOperation.class);
	/**
	 * Static, so all instances share it and only one recipient download runs at a time in the
	 * process.
	 */
	private static final Object lock = new Object();

	private final String mRecipientId;
	private String mFromMessageId;
	private String mToMessageId;

	public GetMessagesForRecipientOperation(Context context, String recipientId) {
		super(context);

		mRecipientId = recipientId;
		// "-1" is kept when the recipient has no stored messages, so both filter ids reach the
		// server as "-1".
		mFromMessageId = "-1";
		mToMessageId = "-1";
	}

	@Override
	protected String doWork() throws JustThrowable {
		synchronized (lock) {
			setMessagesFilterIds();

			String result = TransFloApi.getMessagesForRecipient(mContext, mRecipientId, mFromMessageId, mToMessageId);
			Log.d(TAG, "result =" + result);

			JsonHandler<RecipientMessagesWrapper> jsonProcessor = new JsonHandler<>();
			RecipientMessagesWrapper wrapper = jsonProcessor.fromJsonString(result, RecipientMessagesWrapper.class);

			try {
				ProviderHelper.getInstance(mContext).cacheModel(mRecipientId, wrapper);

				// Update the unread message count for the recipient.
				ProviderHelper.getInstance(mContext).updateChatRoom(mRecipientId, 0);

				int size = wrapper.getUnreadMessageIds().size();

				if (size > 0) {
					// Marking the last unread message as read
					TransFloApi.markMessagesAsRead(mContext, mRecipientId, wrapper.getUnreadMessageIds().get(size - 1));
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				// Any failure while caching, updating the room or marking as read is rethrown as
				// JustThrowable carrying only the original message.
				throw new JustThrowable(throwable.getMessage());
			}
		}
		return mRecipientId;
	}

	private void setMessagesFilterIds() {
		Uri recipientUri = TransFloContract.RecipientMessages.getUriForMessages(mRecipientId);
		Cursor recipientCursor = mContext.getContentResolver().query(recipientUri, new String[] { "_id", "direction" }, null, null, null);

		// Example: rows returned as ids 10 (direction 0), 11 and 15 give from "11" and to "15"; a
		// single row with direction 0 sets both ids to that row's id.
		if (recipientCursor.moveToFirst()) {
			mFromMessageId = recipientCursor.getString(0);

			if (recipientCursor.getInt(1) == 0) {
				if (recipientCursor.moveToNext()) {
					mFromMessageId = recipientCursor.getString(0);
				}
			}

			if (recipientCursor.moveToLast()) {
				mToMessageId = recipientCursor.getString(0);
			}
		}

		recipientCursor.close();
	}
}
