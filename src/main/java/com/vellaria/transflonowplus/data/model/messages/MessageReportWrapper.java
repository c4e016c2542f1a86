package com.vellaria.transflonowplus.data.model.messages;

import java.util.ArrayList;

/**
 * The message report: one entry per fleet with new messages.
 */
public class MessageReportWrapper extends ArrayList<MessageReportModel> {
}
