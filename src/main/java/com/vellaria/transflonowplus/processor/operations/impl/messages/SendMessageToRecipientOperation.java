/*
 * Posts an outgoing message to a recipient, completes the same message object with the id and
 * timestamp from the server's reply, caches it locally under that recipient and returns it.
 */
package com.vellaria.transflonowplus.processor.operations.impl.messages;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.model.messages.SendMessageResponseModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

public class SendMessageToRecipientOperation extends Operation<RecipientMessageModel> {
	private final RecipientOutgoingMessageModel mMessageModel;

	public SendMessageToRecipientOperation(Context context, RecipientOutgoingMessageModel messageData) {
		super(context);

		mMessageModel = messageData;
	}

	@Override
	protected RecipientMessageModel doWork() throws JustThrowable {
		String result = TransFloApi.sendMessageToRecipient(mContext, mMessageModel.getRecipientId(), mMessageModel);

		JsonHandler<SendMessageResponseModel> jsonProcessor = new JsonHandler<>();
		SendMessageResponseModel model = jsonProcessor.fromJsonString(result, SendMessageResponseModel.class);

		// A reply that parses to null is reported as a network problem, and nothing is cached.
		if (model == null) {
			throw new JustThrowable(ErrorsFabric.NET_PROBLEM_ERROR_CODE, 3000);
		}

		// Update the fields because we know them now.
		mMessageModel.setTimeStamp(model.getTimeStamp());
		mMessageModel.setId(model.getId());

		ProviderHelper.getInstance(mContext).cacheModel(mMessageModel.getRecipientId(), mMessageModel);

		// The returned object is the one passed to the constructor, so the caller's model now
		// carries the server id and timestamp.
		return mMessageModel;
	}
}
