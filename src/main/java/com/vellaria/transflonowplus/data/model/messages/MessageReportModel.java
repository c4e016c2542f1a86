/*
 * Pairs a fleet's recipient id with its count of new messages; the count is held as a String, not
 * a number, so callers must parse it before comparing or summing.
 */
package com.vellaria.transflonowplus.data.model.messages;


/**
 * How many new messages a fleet has for the driver.
 */
public class MessageReportModel {
    private String recipientId;
    private String numberOfNewMessages;

    public MessageReportModel() {
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getNumberOfNewMessages() {
        return numberOfNewMessages;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setNumberOfNewMessages(String numberOfNewMessages) {
        this.numberOfNewMessages = numberOfNewMessages;
    }

}
