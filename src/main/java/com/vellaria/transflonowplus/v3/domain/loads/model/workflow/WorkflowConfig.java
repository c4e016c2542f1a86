package com.vellaria.transflonowplus.v3.domain.loads.model.workflow;

/**
 * The fleet's workflow options for the load screens.
 */
public class WorkflowConfig {

    private final boolean scanButton;
    private final boolean messagesButton;
    private final boolean singleLoadInTransit;

    public WorkflowConfig(boolean scanButton, boolean messagesButton, boolean singleLoadInTransit) {
        this.scanButton = scanButton;
        this.messagesButton = messagesButton;
        this.singleLoadInTransit = singleLoadInTransit;
    }

    public boolean showScanButton() {
        return scanButton;
    }

    public boolean showMessagesButton() {
        return messagesButton;
    }

    /**
     * When true, a load cannot be started while another load of the fleet is in transit.
     */
    public boolean isSingleLoadInTransit() {
        return singleLoadInTransit;
    }
}
