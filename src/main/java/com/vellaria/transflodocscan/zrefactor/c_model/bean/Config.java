/*
 * Holds a viewer URL, a list of recipients and the Behavior settings, and looks up recipients in
 * that list by the default flag or by id.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.bean;

import java.util.List;

public class Config {

    private String viewerURL;
    private List<Recipient> recipients;
    private Behavior behavior;

    public Config(String viewerURL, List<Recipient> recipients, Behavior behavior) {
        this.viewerURL = viewerURL;
        this.recipients = recipients;
        this.behavior = behavior;
    }

    public String getViewerURL() {
        return viewerURL;
    }

    public List<Recipient> getRecipients() {
        return recipients;
    }

    /**
     * Returns the first recipient flagged as default, or null if no recipient is flagged.
     */
    public Recipient getDefaultRecipient() {
        for (Recipient rcp : recipients) {
            if (rcp.isDefault())
                return rcp;
        }
        return null;
    }

    /**
     * Linear search for the first recipient whose id equals the given id exactly, with case
     * counted; returns null when none matches.
     */
    public Recipient findById(String id) {
        for (Recipient rcp : recipients) {
            if (rcp.getRecipientId().equals(id))
                return rcp;
        }
        return null;
    }

    public Behavior getBehavior() {
        return behavior;
    }
}
