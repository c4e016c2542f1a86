/*
 * Fetches the message report list from the server and turns it into a chat-room helper, one room
 * per report entry. The cached-operation base supplies the persistence hooks: updatePersisted
 * stores a helper through the provider, and getPersisted rebuilds one from the user helper held in
 * Chest plus the chat rooms restored from the provider.
 */
package com.vellaria.transflonowplus.processor.operations.impl.messages;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.messages.MessageReportModel;
import com.vellaria.transflonowplus.data.model.messages.MessageReportWrapper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.util.Log;

public class GetMessageReportOperation extends CachedOperation<ChatRoomsHelper> {
	private static final String TAG = "GetMessageReportOperation";

	public GetMessageReportOperation(Context context, String cachedId) {
		super(context, cachedId);
	}

	@Override
	protected void updatePersisted(ChatRoomsHelper model) throws JustThrowable {
		ProviderHelper.getInstance(mContext).cacheModel(model);
	}

	@Override
	protected ChatRoomsHelper getPersisted() {
		// The helper comes from the user data in Chest and is then filled in place by
		// restoreChatRooms before being returned.
		ChatRoomsHelper helper = Chest.getUserHelper(mContext).GetChatRoomHelperList();
		ProviderHelper.getInstance(mContext).restoreChatRooms(helper);
		return helper;
	}

	@Override
	public ChatRoomsHelper doWork() throws JustThrowable {
		String response = TransFloApi.getMessageReports(mContext);
		Log.d(TAG, "reports response = " + response);
		MessageReportWrapper wrapper;

		try {
			JsonHandler<MessageReportWrapper> jsonProcessor = new JsonHandler<>();
			wrapper = jsonProcessor.fromJsonString(response, MessageReportWrapper.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			wrapper = new MessageReportWrapper();
		}

		ChatRoomsHelper chatRoomsHelper = new ChatRoomsHelper();
		for (MessageReportModel model : wrapper) {
			chatRoomsHelper.addChatRoom(model);
		}

		return chatRoomsHelper;
	}
}
