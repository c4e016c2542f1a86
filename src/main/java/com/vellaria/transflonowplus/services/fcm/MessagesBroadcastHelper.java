/*
 * Fetches the current message report and dispatches it in three steps: the full rooms helper under
 * a rooms-update action, again under a per-recipient action for each room with new messages, and
 * finally the total new-message count. A null report stops before any dispatch, and a
 * JustThrowable from the fetch is printed with nothing sent.
 */
package com.vellaria.transflonowplus.services.fcm;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessageReportOperation;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

class MessagesBroadcastHelper {

  void broadcastMessageUpdates(MessageDispatcher mMessageDispatcher, Context context) {
    ChatRoomsHelper helper;
    try {
      // doWork runs synchronously on the calling thread.
      helper = new GetMessageReportOperation(context, "cloud_only").doWork();

      if (helper == null) {
        return;
      }

      mMessageDispatcher.dispatchMessage("com.vellaria.transflonowplus.services.messaging.action.ROOMS_UPDATE_ACTION",
          "com.vellaria.transflonowplus.services.messaging.extra.rooms", helper);
      // Example: rooms with 2, 0 and 3 new messages send per-recipient dispatches for the first
      // and third rooms and a total of 5.
      int totalNewMessages = 0;
      for (ChatRoomsHelper.ChatRoomHelper chatRoom : helper) {
        totalNewMessages += chatRoom.getNumberOfNewMessages();
        if (chatRoom.getNumberOfNewMessages() > 0) {
          mMessageDispatcher.dispatchMessage("com.vellaria.transflonowplus.services.messaging.action.NEW_MESSAGES_FOR_RECIPIENT_UPDATE_ACTION_"
              + chatRoom.getRecipientId(), "com.vellaria.transflonowplus.services.messaging.extra.rooms", helper);
        }
      }
      // Sent even when the total is 0, so listeners can clear their counts.
      mMessageDispatcher.dispatchMessage("com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION",
          "com.vellaria.transflonowplus.services.messaging.extra.new_messages_count", totalNewMessages);

    } catch (JustThrowable th) {
      th.printStackTrace();
    }
  }
}
