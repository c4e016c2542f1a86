/*
 * One selectable control of a step, whose id names its control kind. It holds display texts, an
 * icon, confirmation and scan flags, a repeat flag and the status messages it can send. Step
 * relies on these ids for its type, and the status message lookups back both the repeat checks and
 * the choice of message.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.workflow;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;
import com.vellaria.transflonowplus.v3.domain.common.model.EntityUtil;

import java.util.List;

public class StepAction extends Entity {

    public static final String DEPART= "depart";
    public static final String PICKUP= "pickup";

    /**
     * Slider and button are derived categories. Only the four specific ids below are valid action
     * ids for getItemType and Step.getType.
     */
    public static final String ITEM_TYPE_BUTTON= "button";
    public static final String ITEM_TYPE_SLIDER= "slider";
    public static final String ITEM_TYPE_LEFT_TO_RIGHT_SLIDER= "leftToRightSlider";
    public static final String ITEM_TYPE_RIGHT_TO_LEFT_SLIDER= "rightToLeftSlider";
    public static final String ITEM_TYPE_LEFT_BTN= "leftButton";
    public static final String ITEM_TYPE_RIGHT_BTN= "rightButton";

    /**
     * Icon names, used by the built-in fueling actions in StopWorkflow.
     */
    public static final String ITEM_BUTTON_ICON_CHECK_MARK = "checkMark";
    public static final String ITEM_BUTTON_ICON_CROSS = "cross";

    private final String shortText;
    private final String longText;
    private final String icon;
    private final boolean showConfirmation;
    private final String confirmationText;
    private final boolean showScanMenu;
    /**
     * When set, Step.repeat lets this action's messages bring the step back.
     */
    private final boolean repeat;

    private final List<StatusMessage> statusMessages;
    private final String action;

    public StepAction(String id, String shortText, String longText, String icon, boolean showConfirmation,
                      String confirmationText, boolean showScanMenu, boolean repeat,
                      List<StatusMessage> statusMessageIdList, String action) {
        super(id);

        this.shortText = shortText;
        this.longText = longText;
        this.icon = icon;
        this.showConfirmation = showConfirmation;
        this.confirmationText = confirmationText;
        this.showScanMenu = showScanMenu;
        this.repeat = repeat;
        this.statusMessages = statusMessageIdList;
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getShortText() {
        return shortText;
    }

    public String getLongText() {
        return longText;
    }

    public String getIcon() {
        return icon;
    }

    public boolean showConfirmation() {
        return showConfirmation;
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public boolean showScan() {
        return showScanMenu;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public List<StatusMessage> getStatusMessages() {
        return statusMessages;
    }

    public boolean hasMultipleStatusMessages() {
        // True for two or more messages, false for one or none.
        return statusMessages.size() > 1;
    }

    public String getItemType() {
        // Same mapping as Step.getType but for this action alone. Any id other than the four known
        // ones throws.
        switch (getId()) {
            case ITEM_TYPE_LEFT_TO_RIGHT_SLIDER:
            case ITEM_TYPE_RIGHT_TO_LEFT_SLIDER:
                return ITEM_TYPE_SLIDER;
            case ITEM_TYPE_LEFT_BTN:
            case ITEM_TYPE_RIGHT_BTN:
                return ITEM_TYPE_BUTTON;
        }

        throw new IllegalArgumentException();
    }

    public StatusMessage findStatusMessageByStatus(String status) {
        // Matches the status text ignoring case, so "depart stop" finds a message whose status is
        // DEPART STOP. The cast gives the lambda its target type for EntityUtil.find.
        return EntityUtil.find((EntityUtil.Condition<StatusMessage>) item -> item.getStatus().equalsIgnoreCase(status), statusMessages);
    }

    public boolean hasStatusMessage(String id) {
        // Looks up by message id rather than by status text.
        return EntityUtil.find(id, statusMessages) != null;
    }

}
