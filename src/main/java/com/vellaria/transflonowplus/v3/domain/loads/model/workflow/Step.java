/*
 * A workflow step is an id, a visibility flag and its actions. Its kind, slider or button, is
 * inferred from the action ids, and that kind decides which action completes or denies the step.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.workflow;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;
import com.vellaria.transflonowplus.v3.domain.common.model.EntityUtil;

import java.util.List;

public class Step extends Entity {

    private final boolean show;
    private final List<StepAction> items;

    public Step(String id, boolean show, List<StepAction> items) {
        super(id);

        this.show = show;
        this.items = items;
    }

    public boolean show() {
        return show;
    }

    public StepAction getCompleteAction() {
        // A slider has a single action serving both outcomes, so the first item is returned. A
        // button step completes with the item whose id is rightButton.
        switch (getType()) {
            case StepAction.ITEM_TYPE_SLIDER:
                return items.get(0);
            case StepAction.ITEM_TYPE_BUTTON:
                return EntityUtil.find(StepAction.ITEM_TYPE_RIGHT_BTN, items);
        }

        throw new IllegalArgumentException();
    }

    public StepAction getDenyAction() {
        switch (getType()) {
            case StepAction.ITEM_TYPE_SLIDER:
                return items.get(0);
            case StepAction.ITEM_TYPE_BUTTON:
                // A button step is denied with the leftButton item.
                return EntityUtil.find(StepAction.ITEM_TYPE_LEFT_BTN, items);
        }

        throw new IllegalArgumentException();
    }

    public String getType() {
        // The first item with a recognised id decides the type. Unrecognised ids are skipped, and
        // an empty list, or one with no recognised id, throws.
        for (StepAction stepAction : items) {
            switch (stepAction.getId()) {
                case StepAction.ITEM_TYPE_LEFT_TO_RIGHT_SLIDER:
                case StepAction.ITEM_TYPE_RIGHT_TO_LEFT_SLIDER:
                    return StepAction.ITEM_TYPE_SLIDER;
                case StepAction.ITEM_TYPE_LEFT_BTN:
                case StepAction.ITEM_TYPE_RIGHT_BTN:
                    return StepAction.ITEM_TYPE_BUTTON;
            }
        }

        throw new IllegalArgumentException("Step Action Type Not Supported");
    }

    public boolean repeat(String lastMessageId) {
        // True when any repeatable action lists a status message whose id equals the last message
        // id sent.
        for (StepAction stepAction : items) {
            if(stepAction.isRepeat() && stepAction.hasStatusMessage(lastMessageId)) {
                return true;
            }
        }

        return false;
    }

    public boolean hasActions() {
        return !items.isEmpty();
    }

    public List<StepAction> getItems() {
        return items;
    }
    
}
