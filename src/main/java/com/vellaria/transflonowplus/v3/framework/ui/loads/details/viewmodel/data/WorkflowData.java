/*
 * Immutable payload telling a workflow area what to do: a mode (SHOW, HIDE or UPDATE) plus an
 * optional address, warning, ActionButton and ActionSlider. The private constructor means
 * instances come only from the static factories: show() and hide() carry the mode alone with every
 * other field null, while the three update factories each fill a different subset. Callers use the
 * has* checks to decide which parts to render.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data;

import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow.ActionButton;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow.ActionSlider;

public class WorkflowData {
    /**
     * Values returned by getMode; SHOW and HIDE instances never carry content, so hasData() is
     * false for them.
     */
    public static final int SHOW = 0;
    public static final int HIDE = 1;
    public static final int UPDATE = 2;

    private final String address;
    private final String warning;
    private final ActionButton actionButton;
    private final ActionSlider actionSlider;
    private final int mode;

    private WorkflowData(int mode, String address, String warning, ActionButton actionButton, ActionSlider actionSlider) {
        this.mode = mode;
        this.address = address;
        this.warning = warning;
        this.actionButton = actionButton;
        this.actionSlider = actionSlider;
    }

    /**
     * True when at least one part is present; actions(null, null) still yields an UPDATE instance
     * for which this is false.
     */
    public boolean hasData() {
        return hasAddress() || this.hasWarning() || this.hasButtons() || this.hasSlider();
    }

    public String getAddress() {
        return address;
    }

    public String getWarning() {
        return warning;
    }

    public ActionButton getActionButton() {
        return actionButton;
    }

    public ActionSlider getActionSlider() {
        return actionSlider;
    }

    /**
     * The string parts count as present only when StringUtils.isEmpty rejects them.
     */
    public boolean hasAddress() {
        return !StringUtils.isEmpty(address);
    }

    public boolean hasWarning() {
        return !StringUtils.isEmpty(warning);
    }

    public boolean hasButtons() {
        return this.actionButton != null;
    }

    public boolean hasSlider() {
        return this.actionSlider != null;
    }

    public int getMode() {
        return mode;
    }

    /**
     * UPDATE with address and actions; the warning stays null, so hasWarning() is false.
     */
    public static WorkflowData addressAndActions(String address, ActionButton actionButton, ActionSlider actionSlider) {
        return new WorkflowData(WorkflowData.UPDATE, address, null, actionButton, actionSlider);
    }

    public static WorkflowData actions(ActionButton actionButton, ActionSlider actionSlider) {
        return new WorkflowData(WorkflowData.UPDATE, null, null, actionButton, actionSlider);
    }

    /**
     * UPDATE carrying only the message, so no buttons or slider go with a warning.
     */
    public static WorkflowData warning(String message) {
        return new WorkflowData(WorkflowData.UPDATE, null, message, null, null);
    }

    public static WorkflowData show() {
        return new WorkflowData(WorkflowData.SHOW, null, null, null, null);
    }

    public static WorkflowData hide() {
        return new WorkflowData(WorkflowData.HIDE, null, null, null, null);
    }
}
