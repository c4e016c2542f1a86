/*
 * Deletes every stored message of the currently active recipient through the content resolver and
 * reports whether anything was removed.
 */
package com.vellaria.transflonowplus.processor.operations.impl.messages;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class ClearMessagesOperation extends Operation<Boolean> {
	private static final String TAG = ClearMessagesOperation.class.getSimpleName();

	public ClearMessagesOperation(Context context) {
		super(context);
	}

	@Override
	protected Boolean doWork() {
		String recipientId = Chest.getRecipientActived(mContext).getRecipientId();
		int deleted =  mContext.getContentResolver().delete(TransFloContract.RecipientMessages.getUriForMessages(recipientId), null, null);

		Log.d(TAG, deleted + " messages deleted");
		// A count of zero, such as when the recipient has no stored messages, yields false; any
		// positive count yields true.
		return deleted > 0;
	}
}
