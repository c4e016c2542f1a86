/*
 * Shows one of two slide-to-unlock sliders for a workflow step and reports a finished slide as an
 * accept. onFinishInflate inflates both sliders into this layout and gives each one an unlock
 * listener. addSlider() then picks a slider by the action's id, sets its labels and hides the
 * other one. When a slide completes, the accept listener is called and the slider picked last is
 * reset.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.workflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SlideToUnlock;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SliderLeftToRight;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SliderRightToLeft;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow.ActionSlider;

/**
 * Provides UI representation for slider workflow actions
 *
 * <p>Note that depending on the {@link com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.workflow.ActionSlider}
 * we are going to render different type of sliders.</p>
 */
public class WorkflowActionSliders extends ConstraintLayout {

    /**
     * Set only by addSlider; it stays null until a known slider id arrives, and the unlock handler
     * resets it.
     */
    private SlideToUnlock currentSlider;

    private SliderLeftToRight sliderLeftToRight;
    private SliderRightToLeft sliderRightToLeft;

    private ActionAcceptListener acceptListener;

    public WorkflowActionSliders(Context context) {
        super(context);
    }

    public WorkflowActionSliders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkflowActionSliders(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAcceptListener(ActionAcceptListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    /**
     * Each slider gets its own instance, but both reset currentSlider rather than the slider that
     * fired. Because addSlider hides the other slider, these are the same view.
     */
    private class SlideToUnlockImpl implements SlideToUnlock.OnUnlockListener {
        @Override
        public void onUnlock() {
            acceptListener.onAccept();

            // The reset moves the slider back to its start so the action can be slid again.
            currentSlider.reset();
        }
    }

    private void showSlider(SlideToUnlock slider, String textSlider, String descriptionText) {
        slider.setVisibility(VISIBLE);

        slider.setDescriptionLabel(descriptionText);
        slider.setSliderLabel(textSlider);
    }
    public void addSlider(ActionSlider actionSlider){
        // An id that matches neither case changes nothing, so visibility and currentSlider stay as
        // before.
        switch (actionSlider.get().getId()){
            case "leftToRightSlider":
                showSlider(sliderLeftToRight,
                        actionSlider.get().getShortText(),
                        actionSlider.get().getLongText());

                currentSlider = sliderLeftToRight;
                // The other slider is hidden so that only one is shown, even when an earlier call
                // picked the other.
                sliderRightToLeft.setVisibility(GONE);
                break;
            case "rightToLeftSlider":
                showSlider(sliderRightToLeft,
                        actionSlider.get().getShortText(),
                        actionSlider.get().getLongText());

                sliderLeftToRight.setVisibility(GONE);
                currentSlider = sliderRightToLeft;
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The sliders are created only here, when this view is inflated from XML; calling
        // addSlider before that fails on null fields.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_load_workflow_slider, this, true);
        setupViews();
    }

    private void setupViews() {
        sliderLeftToRight = findViewById(R.id.slider_left_to_right);
        sliderLeftToRight.setOnUnlockListener(new SlideToUnlockImpl());

        sliderRightToLeft = findViewById(R.id.slider_right_to_left);
        sliderRightToLeft.setOnUnlockListener(new SlideToUnlockImpl());
    }
}
