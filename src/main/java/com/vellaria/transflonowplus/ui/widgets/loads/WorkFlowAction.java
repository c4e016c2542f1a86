/*
 * Shows the action area for one load workflow step: InitView chooses between a pair of buttons and
 * a single slide-to-unlock slider based on the step's items, and reports the user's choice through
 * WorkflowActionListener. The Show methods toggle each child view, ResetAllComponent hides all of
 * them, and InitView stores the step in mOperation. Clicks and unlocks read both mOperation and
 * mListener, so InitView and setEventListener must run first or user actions are ignored. After
 * reporting an action the whole widget hides itself until InitView shows it again.
 */
package com.vellaria.transflonowplus.ui.widgets.loads;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStepItem;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SlideToUnlock;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SliderLeftToRight;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SliderRightToLeft;
import com.vellaria.transflonowplus.util.StringUtils;

public class WorkFlowAction extends RelativeLayout implements View.OnClickListener, SlideToUnlock.OnUnlockListener {

    private TextView deliveryInfo;
    private SliderLeftToRight sliderLeftToRight;
    private SliderRightToLeft sliderRightToLeft;
    private Button leftButton;
    private Button rightButton;
    private LinearLayout buttonsContainer;

    /**
     * The step last given to InitView or setmOperation; onClick and onUnlock build their reports
     * from it, and it stays unchanged when InitView receives null.
     */
    private LoadWorkflowStep mOperation;

    public LoadWorkflowStep getmOperation() {
        return mOperation;
    }

    public void setmOperation(LoadWorkflowStep mOperation) {
        this.mOperation = mOperation;
    }

    //receives the workflow actions chosen by the user
    private WorkflowActionListener mListener;

    protected int getLayoutResource() {
        return R.layout.layout_load_workflow_actions;
    }

    public WorkFlowAction(Context context) {
        super(context);
        init(context, null);
    }

    public WorkFlowAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WorkFlowAction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Inflates the layout into this view and wires both buttons and both sliders back to this
     * object. In the layout editor preview it returns before inflating, so every child field stays
     * null there.
     */
    private void init(Context context, AttributeSet attrs){
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayoutResource(), this, true);

        // capture widgets
        buttonsContainer            = (LinearLayout) findViewById(R.id.ll_buttons_container);
        leftButton                  = (Button) findViewById(R.id.btn_workflow_left);
        leftButton.setOnClickListener ( this );
        rightButton                 = (Button) findViewById(R.id.btn_workflow_right);
        rightButton.setOnClickListener ( this );
        sliderLeftToRight           = (SliderLeftToRight) findViewById(R.id.slider_left_to_right);
        sliderLeftToRight.setOnUnlockListener( this );
        sliderRightToLeft           = (SliderRightToLeft) findViewById(R.id.slider_right_to_left);
        sliderRightToLeft.setOnUnlockListener( this );
        deliveryInfo                = (TextView) findViewById(R.id.load_stu_delivery_info_address);

    }

    public void ShowButtonsContainer(Boolean value){
        if(value){
            buttonsContainer.setVisibility(View.VISIBLE);
        }else{
            buttonsContainer.setVisibility(View.GONE);
        }
    }

    public void ShowLeftButton(Boolean value, String text, int iconResource){
        if(value){
            // A positive id means GetButtonIconResource matched an icon name; 0, as for an empty
            // or unknown icon, means a plain text label.
            if(iconResource > 0)
                leftButton.setText(StringUtils.CreateButtonLabelWithIcon(this.getContext(), text, iconResource));
            else
                leftButton.setText(text);
            leftButton.setVisibility(View.VISIBLE);
        }else{
            leftButton.setVisibility(View.GONE);
        }
    }

    public void ShowRightButton(Boolean value, String text, int iconResource){
        if(value){
            if(iconResource > 0)
                rightButton.setText(StringUtils.CreateButtonLabelWithIcon(this.getContext(), text, iconResource));
            else
                rightButton.setText(text);
            rightButton.setVisibility(View.VISIBLE);
        }else{
            rightButton.setVisibility(View.GONE);
        }
    }

    public void ShowAddressBox(Boolean value, Spanned text){
        if(value){
            deliveryInfo.setVisibility(View.VISIBLE);
            deliveryInfo.setText(text);
        }else{
            deliveryInfo.setVisibility(View.GONE);
        }
    }

    public void ShowRightToLeftSlider(Boolean value, String sliderText , String descriptionText ){
        if(value){
            sliderRightToLeft.setVisibility(View.VISIBLE);
            sliderRightToLeft.setDescriptionLabel(descriptionText);
            sliderRightToLeft.setSliderLabel(sliderText);
        }else{
            sliderRightToLeft.setVisibility(View.GONE);
        }
    }

    public void ShowLeftToRightSlider(Boolean value, String sliderText, String descriptionText){
        if(value){
            sliderLeftToRight.setVisibility(View.VISIBLE);
            sliderLeftToRight.setDescriptionLabel(descriptionText);
            sliderLeftToRight.setSliderLabel(sliderText);
        }else{
            sliderLeftToRight.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the view from the item count: one item is dispatched on its item type, more than one
     * item is always treated as buttons, and zero items hide everything. With exactly one item of
     * any other item type nothing is reset or shown, yet the widget still becomes visible. A null
     * step only hides the children and leaves visibility and mOperation as they were.
     */
    public void InitView(LoadWorkflowStep operation){
        if(operation == null){
            ResetAllComponent();
            return;
        }
        mOperation = operation;
        if(operation.getItems().size() == 1){
            //Main Action catch the first item as main view
            switch (operation.getItems().get(0).getItemType()){
                case "itemtype_button":
                    InitButtonsView(operation);
                    break;
                case "itemtype_slider":
                    InitSliderView(operation);
                    break;
            }
        }else if( operation.getItems().size() > 1){
            //assume more than one items are buttons
            InitButtonsView(operation);
        }else{ //non items no components view
            ResetAllComponent();
        }
        //show the view.
        setVisibility(VISIBLE);
    }

    private void InitSliderView(LoadWorkflowStep operation){
        if(operation == null || operation.getItems() == null){
            return;
        }
        // Reset first so that only the chosen slider is visible; a slider type other than the two
        // below leaves every child hidden.
        ResetAllComponent();
        LoadWorkflowStepItem sliderItem = operation.getItems().get(0);
        setVisibility(View.VISIBLE);
        switch (sliderItem.getType()){
            case "rightToLeftSlider":
                ShowRightToLeftSlider(true, sliderItem.getShortText(), sliderItem.getLongText());
                break;
            case "leftToRightSlider":
                ShowLeftToRightSlider(true, sliderItem.getShortText(), sliderItem.getLongText());
                break;
        }
    }

    /**
     * Each item fills the button whose side its type names, so items [leftButton with icon
     * checkMark, rightButton with icon cross] give a left label with ic_agree and a right label
     * with ic_disagree. Items of other types are skipped, and if two items name the same side the
     * later one's text wins.
     */
    private void InitButtonsView(LoadWorkflowStep operation){
        if(operation == null || operation.getItems() == null){
            return;
        }
        ResetAllComponent();
        ShowButtonsContainer(true);
        for(LoadWorkflowStepItem button : operation.getItems() ){
            switch (button.getType()){
                case "leftButton":
                    ShowLeftButton(true, button.getShortText(), GetButtonIconResource(button.getIcon()));
                    break;
                case "rightButton":
                    ShowRightButton(true, button.getShortText(), GetButtonIconResource(button.getIcon()));
                    break;
            }
        }
    }

    /**
     * Maps an icon name to a drawable id; null, empty or unrecognised names give 0.
     */
    private int GetButtonIconResource(String typeIcon ){
        if(StringUtils.isEmpty(typeIcon))
            return 0;
        switch (typeIcon){
            case "checkMark":
                return R.drawable.ic_agree;
            case "cross":
                return R.drawable.ic_disagree;
            default:
                return 0;
        }
    }

    /**
     * The texts passed here are ignored because each Show method only touches text on its visible
     * path.
     */
    public void ResetAllComponent(){
        ShowLeftToRightSlider(false,null, null);
        ShowRightToLeftSlider(false,null, null);
        ShowLeftButton(false, null, 0);
        ShowRightButton(false, null, 0);
        ShowAddressBox(false, null);
        ShowButtonsContainer(false);
    }

    public void setEventListener(WorkflowActionListener listener){
        this.mListener = listener;
    }

    public interface WorkflowActionListener{
        void OnAction(LoadWorkflowStep operation);
    }

    /**
     * Unlike onClick, the listener gets mOperation itself rather than a copy; with no listener or
     * no step the unlock has no effect and the widget stays visible.
     */
    @Override
    public void onUnlock() {
        //slider unlocked: report the whole operation and hide this component.
        if(mListener != null && mOperation != null){
            mListener.OnAction(mOperation);
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(mOperation != null && mListener != null){
            // The view id decides which side's item goes into the report; after reporting, the
            // widget stays hidden until InitView is called again.
            switch (v.getId()){
                case R.id.btn_workflow_left:
                    mListener.OnAction(getOperationItemByButton("leftButton"));
                    setVisibility(View.GONE);
                    break;
                case R.id.btn_workflow_right:
                    mListener.OnAction(getOperationItemByButton("rightButton"));
                    setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clones mOperation and adds to the clone's items the first original item whose type equals
     * btnTag; with no match the clone is returned with nothing added. mOperation must be non-null
     * here, which onClick checks before calling.
     */
    public LoadWorkflowStep getOperationItemByButton(String btnTag){
        LoadWorkflowStep temp = mOperation.clone();
        for(LoadWorkflowStepItem operationTemp : mOperation.getItems()){
            if(operationTemp.getType().equals(btnTag)){
                temp.getItems().add(operationTemp);
                break;
            }
        }
        return temp;
    }
}
