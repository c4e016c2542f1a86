/*
 * Shows a deny button on the left and a complete button on the right for a workflow step. The
 * child views are inflated into this layout in onFinishInflate, which runs when the view is
 * created from XML. After that the owner sets both listeners and calls addButton(), which shows
 * each button only if its StepAction is present and hides the divider for a single action. Taps go
 * straight to the listeners.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.workflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.v3.domain.loads.model.workflow.StepAction;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow.ActionButton;

/**
 * Provides UI representation for accept/deny workflow actions
 *
 * <p>This view presents the pair of buttons associated to the accept/deny action</p>
 *
 */
public class WorkflowActionButtons
        extends RelativeLayout {

    /**
     * Null until onFinishInflate runs setupViews; calling addButton before that fails.
     */
    private AppCompatButton leftButton;
    private AppCompatButton rightButton;
    private View buttonDivider;

    private ActionDenyListener denyListener;
    private ActionAcceptListener acceptListener;

    public WorkflowActionButtons(Context context) {
        super(context);
    }
    public WorkflowActionButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public WorkflowActionButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With attachToRoot set to true, the inflated children are added directly to this view.
        LayoutInflater.from(getContext()).inflate(getLayoutResource(), this, true);
        setupViews();
    }

    /**
     * A subclass may swap the layout, but the new one must still contain the left button, right
     * button and divider ids that setupViews looks up.
     */
    protected int getLayoutResource() { return R.layout.layout_load_workflow_action_buttons; }

    private void setupViews() {
        leftButton = findViewById(R.id.btn_workflow_left);
        // The listener is read when the button is tapped, so setDenyListener may be called after
        // setup but must be called before the first tap.
        leftButton.setOnClickListener(v -> denyListener.onDeny());

        rightButton = findViewById(R.id.btn_workflow_right);
        rightButton.setOnClickListener(v -> acceptListener.onAccept());

        buttonDivider = findViewById(R.id.button_divider);
    }

    public void setDenyListener(ActionDenyListener denyListener) {
        this.denyListener = denyListener;
    }

    public void setAcceptListener(ActionAcceptListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    /**
     * Set visible the provide accept/deny buttons
     *
     * <p>Whenever only one action is allowed, this call can
     * be look to remove the divider hiding the second button</p>
     *
     * @param actionButton contain the accept/deny data to set the view
     */
    public void addButton(final ActionButton actionButton) {
        showButton(leftButton, actionButton.getDeny());
        showButton(rightButton, actionButton.getComplete());

        // For example, a step with both a deny and a complete action, where single() is false,
        // shows both buttons and the divider between them.
        buttonDivider.setVisibility(actionButton.single() ? GONE : VISIBLE);
    }

    private void showButton(final AppCompatButton btn, final StepAction stepAction) {
        if (stepAction != null) {
            // The label joins the action's short text with an icon looked up by name.
            btn.setText(StringUtils.CreateButtonLabelWithIcon(getContext(),
                    stepAction.getShortText(),
                    getIconResource(stepAction.getIcon())));

            // Set to VISIBLE explicitly because an earlier call may have hidden this button.
            btn.setVisibility(VISIBLE);
        } else {
            btn.setVisibility(GONE);
        }
    }

    private int getIconResource(String icon) {
        switch (icon){
            case "checkMark":
                return R.drawable.ic_agree;
            case "cross":
                return R.drawable.ic_disagree;
            default:
                // Any icon name other than checkMark or cross gives -1.
                return -1;
        }
    }
}
