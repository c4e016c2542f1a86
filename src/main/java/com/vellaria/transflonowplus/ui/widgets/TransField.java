/*
 * A compound form field that builds every possible input view up front (a plain text box, a text
 * box with an image button, a password box with a show toggle, a multi-line description, a check
 * box, an inline label and a dropdown) and stacks them in one vertical layout. Applying a
 * FieldHelper config picks which view is visible from its intention, fills text, hint and label
 * from the config, and sets keyboard rules from its data type. getValue and validate then read the
 * value back from whichever view matches the intention and write it into the same FieldHelper,
 * which the view and its caller share. The config must be set before validate, setPrePopulated or
 * getFieldValue are called, because those methods dereference it.
 */
package com.vellaria.transflonowplus.ui.widgets;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.simplifiers.TextWatchers;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Also acts as its own click listener, which makeReadOnly installs on the inner views so that taps
 * on a read-only field show a toast instead of editing.
 */
public class TransField extends RelativeLayout implements View.OnClickListener {

	/**
	 * A label is decorated only when its '*' marker sits at this index, meaning it is the first
	 * character.
	 */
	private static final int START_SUPERSCRIPT_DEF_INDEX = 0;

	/**
	 * This constants represent the text field intentions.
	 * For example: an simple edit text, an edit text with the barcode button. etc.
	 */
	public static final String INTENTION_NONE = "None";
	public static final String INTENTION_BARCODE = "Barcode";
	public static final String INTENTION_DATE = "Date";
	public static final String INTENTION_TIME = "Time";
	public static final String INTENTION_LIST = "List";
	public static final String INTENTION_BOOLEAN = "Boolean";
	public static final String INTENTION_LABEL = "Label";
	public static final String INTENTION_PASSWORD = "Password";
	public static final String INTENTION_DESCRIPTION = "Description";

	/**
	 * These are compared against FieldHelper.getDataType() to choose keyboard rules, the
	 * validation check and the hint unit.
	 */
	public static final String DATA_TYPE_STRING = "Alpha";
	public static final String DATA_TYPE_NUMERIC = "Numeric";
	public static final String DATA_TYPE_PHONE = "Phone";
	public static final String DATA_TYPE_ALL = "All";

	/**
	 * This is a sentinel meaning "leave IME options unchanged"; setImeAction skips any call that
	 * passes it.
	 */
	public static final int IME_ACTION_NONE = -1;

	public static final int IME_ACTION_SEND = EditorInfo.IME_ACTION_SEND;

	private TextView defaultLabelTv;
	private EditText defaultEt;
	private EditText imageButtonEt;
	private EditText passwordEt;
	private EditText descriptionEt;
	private RelativeLayout inputWithButtonLayout;
	private RelativeLayout passwordInputWithToggleLayout;
	private ImageButton defaultImageBtn;
	private TextView inlineLabelTv;
	private Spinner dropdown;
	private CheckedTextView checkedTv;

	/**
	 * This is the config shared with the caller, and it is null until setFieldConfig runs. The
	 * text watcher, validate and getFieldValue all write the current value back into it.
	 */
	private FieldHelper fieldConfig;
	private LayoutInflater inflater;

	private final OnTimeFieldClickListener onTimeClickListener = new OnTimeFieldClickListener();
	private final OnDateFieldClickListener onDateFieldClickListener = new OnDateFieldClickListener();

	/**
	 * This is set once, from the config's data type, on the first setFieldConfig call. Phone
	 * formatting in the text watcher and the password show/hide toggle read it.
	 */
	private String dataType = null;

	private boolean isPrePopulated = false;

	/**
	 * There are no attributes to read here, so the label-reading init overload is skipped.
	 * initViews must run before init because the text watcher attaches to defaultEt.
	 */
	public TransField(Context context) {
		super(context);
		this.initViews(context, null);
		this.init();
	}

	public TransField(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context, attrs);
		this.init(context, attrs);
	}

	public TransField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context, attrs, defStyle);
		this.init(context, attrs);
	}

	public boolean isPrePopulated() {
		return isPrePopulated;
	}

	/**
	 * When prePopulated is true, the method removes focus from the inner views, routes their taps
	 * to this class's toast, hides the image button, greys the text and disables the dropdown. The
	 * passwordEt view is not changed here.
	 */
	public void makeReadOnly(boolean prePopulated) {

		defaultEt.setFocusable(!prePopulated);
		defaultEt.setFocusableInTouchMode(!prePopulated);

		inputWithButtonLayout.setFocusable(!prePopulated);
		inputWithButtonLayout.setFocusableInTouchMode(!prePopulated);

		imageButtonEt.setFocusable(!prePopulated);
		imageButtonEt.setFocusableInTouchMode(!prePopulated);

		descriptionEt.setFocusable(!prePopulated);
		descriptionEt.setFocusableInTouchMode(!prePopulated);

		checkedTv.setFocusable(!prePopulated);
		checkedTv.setFocusableInTouchMode(!prePopulated);

		if (prePopulated){
			defaultEt.setOnClickListener(this);
			imageButtonEt.setOnClickListener(this);
			checkedTv.setOnClickListener(this);
			descriptionEt.setOnClickListener(this);
			defaultImageBtn.setVisibility(GONE);
			imageButtonEt.setTextColor(Color.GRAY);
			defaultEt.setTextColor(Color.GRAY);
			descriptionEt.setTextColor(Color.GRAY);
			dropdown.setEnabled(false);
		}else{
			defaultEt.setOnClickListener(null);
			imageButtonEt.setOnClickListener(null);
			checkedTv.setOnClickListener(null);
			descriptionEt.setOnClickListener(null);
			defaultImageBtn.setVisibility(VISIBLE);
			imageButtonEt.setTextColor(Color.BLACK);
			defaultEt.setTextColor(Color.BLACK);
			descriptionEt.setTextColor(Color.BLACK);
			// This runs after the click listeners were cleared just above, so a date or time field
			// gets its picker listener back. The next line then restores the check box toggle that
			// was also cleared.
			setConfigInput();
			checkedTv.setOnClickListener((View v) -> checkedTv.setChecked(!checkedTv.isChecked()));
			dropdown.setEnabled(true);
		}
		
		invalidate();
	}

	/**
	 * This requires fieldConfig to be set, since enableEdition reads it. The read-only switch only
	 * happens when the config's isReadOnlyIfPrepopulated is true.
	 */
	public void setPrePopulated(boolean prePopulated) {
		this.isPrePopulated = prePopulated;
		this.enableEdition(prePopulated);
	}

	public FieldHelper getFieldConfig() {
		return fieldConfig;
	}

	public ImageButton getImageButton() {
		return defaultImageBtn;
	}

	public void setFieldDataType(String type) {
		dataType = type;
		this.setConfigInput();
	}

	/**
	 * Refreshes the config from the visible view first, so the returned FieldHelper holds the
	 * current value, for example the dropdown's selected item.
	 */
	public FieldHelper getFieldValue() {
		fieldConfig.setFieldValue(this.getValue());
		return fieldConfig;
	}

	public void setLabel(CharSequence label) {
		if (label == null) {
			this.defaultLabelTv.setText(null);
			return;
		}
		// A required label built as "* Name" has its leading star raised and shrunk by
		// checkForSuperScript.
		label = this.checkForSuperScript(label.toString());
		this.defaultLabelTv.setText(label);
	}

	/**
	 * A barcode field reads the edit text next to the image button. Every other intention,
	 * including password and description, reads defaultEt here, unlike getValue.
	 */
	public CharSequence getText() {
		if (!getIntention().equals(INTENTION_BARCODE))
			return this.defaultEt.getText();
		else
			return this.imageButtonEt.getText();
	}

	public void setFieldConfig(FieldHelper fieldConfig) {
		this.setFieldConfig(fieldConfig, IME_ACTION_NONE);
	}

	public void setImeActionSend() {
		this.setImeAction(IME_ACTION_SEND);
	}

	/**
	 * Copies the text into all four text views so that whichever one the intention shows is up to
	 * date. The boolean and list intentions also need their check box or dropdown set from the
	 * same text.
	 */
	public void setText(CharSequence text) {
		this.defaultEt.setText(text);
		this.imageButtonEt.setText(text);
		this.descriptionEt.setText(text);
		this.inlineLabelTv.setText(text);
		if (fieldConfig != null && fieldConfig.getIntention() != null) {
			switch (fieldConfig.getIntention()) {
				case INTENTION_BOOLEAN:
					try {
						// Boolean.parseBoolean gives true only for "true" in any letter case, so
						// "yes" or "1" leaves the box unchecked.
						boolean isChecked = Boolean.parseBoolean(text.toString());
						this.checkedTv.setChecked(isChecked);
					} catch (Exception ex) {
						Log.w("PARSE FAIL", ex.toString());
					}
					break;
				case INTENTION_LIST:
					setDropdownValue(text.toString().trim());
					break;
			}
		}
	}

	/**
	 * There are three cases. With no list values, the dropdown gets an empty adapter. With an
	 * empty value, it shows the list with the default first selection. Otherwise it selects the
	 * matching entry.
	 */
	private void setDropdownValue(String setValue) {
		if (fieldConfig == null || fieldConfig.getListValues() == null || fieldConfig.getListValues().isEmpty()) {
			ArrayList<String> empty = new ArrayList<>();
			dropdown.setAdapter(this.createDropdownAdapter(empty));
			return;
		}

		if (StringUtils.isEmpty(setValue)) {
			dropdown.setAdapter(this.createDropdownAdapter(fieldConfig.getListValues()));
			return;
		}

		List<String> listValues = fieldConfig.getListValues();

		int i = 0;
		String valueFound = null;
		for (String value : listValues) {
			if (value.equals(setValue)) {
				valueFound = value;
				break;
			}
			i += 1;
		}

		// An unknown value is appended to the list returned by getListValues and then selected.
		// For example, with [A, B, C] and "D", the list becomes [A, B, C, D] and index 3 is
		// selected. With "B", no entry is added and index 1 is selected.
		if (StringUtils.isEmpty(valueFound)) {
			listValues.add(setValue);
			dropdown.setAdapter(this.createDropdownAdapter(listValues));
			dropdown.setSelection(listValues.size() - 1);
		} else {
			dropdown.setAdapter(this.createDropdownAdapter(fieldConfig.getListValues()));
			dropdown.setSelection(i);
		}
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
		this.imageButtonEt.setOnEditorActionListener(l);
		this.defaultEt.setOnEditorActionListener(l);
	}

	/**
	 * This replaces any existing input filters on both edit texts with a single upper-casing
	 * filter.
	 */
	public void setUpperCaseCharacters() {
		this.imageButtonEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		this.defaultEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
	}

	/**
	 * The checks run in a fixed order and the first failure wins: required, minimum length,
	 * maximum length, then data type. It returns a user-facing message on failure, or null on
	 * success or when there is no context.
	 */
	public String validate() {
		if (fieldConfig == null) {
			throw new IllegalStateException(
					"Field configuration not set. Call setFieldConfig*() first.");
		}

		Context context = this.getContext();
		if (context == null) {
			return null;
		}

		String trimmedText = this.getValue();
		int textLength = trimmedText.length();
		if ((textLength == 0 && fieldConfig.isRequired())) {
			return fieldConfig.getFieldName() + " field " +
					context.getString(R.string.error_field_cant_be_empty);
		}

		int minLength = fieldConfig.getMinLength();
		// An empty optional field skips the minimum check. For example, with minLength 3, the text
		// "ab" fails and "" passes.
		if (textLength > 0 && textLength < minLength) {
			return fieldConfig.getFieldName() + " " +
					context.getString(R.string.error_field_min_value, minLength);
		}

		int maxLength = fieldConfig.getMaxLength();
		// A maxLength of 0 means there is no upper limit.
		if (maxLength > 0 && textLength > maxLength) {
			return fieldConfig.getFieldName() + " " +
					context.getString(R.string.error_field_max_value, maxLength);
		}

		switch (this.getFieldType()) {
			case DATA_TYPE_NUMERIC:
				if (!StringUtils.isDigitsOnly(trimmedText) && !StringUtils.isEmpty(trimmedText)) {
					return context.getString(R.string.error_field_only_digits) + " in " +
							fieldConfig.getFieldName();
				}
				break;
			case DATA_TYPE_STRING:
				if (!StringUtils.isAlphaOnly(trimmedText)) {
					return context.getString(R.string.error_field_only_letters) + " in " +
							fieldConfig.getFieldName();
				}
				break;
			case DATA_TYPE_PHONE:
				break;
			case DATA_TYPE_ALL:
				break;
		}

		// The value is stored in the config only after every check passes.
		fieldConfig.setFieldValue(this.getValue());
		return null;
	}

	/**
	 * The value is taken from the view that the intention shows. A date is converted from its
	 * displayed form back to the stored timestamp form through DateFormatter. A list with no
	 * selection yields "".
	 */
	public String getValue() {
		if (INTENTION_DATE.equals(this.getIntention())) {
			return DateFormatter.fromDeliveryStringToDeliveryTimestmp(this.defaultEt.getText().toString());
		}
		if (INTENTION_DATE.equals(this.getIntention())) {
			return DateFormatter.fromDeliveryStringToDeliveryTimestmp(this.defaultEt.getText().toString());
		} else if (INTENTION_BOOLEAN.equals(this.getIntention())) {
			return String.valueOf(checkedTv.isChecked());
		} else if (INTENTION_BARCODE.equals(this.getIntention())) {
			return imageButtonEt.getText().toString();
		} else if (INTENTION_PASSWORD.equals(this.getIntention())) {
			return passwordEt.getText().toString();
		} else if (INTENTION_DESCRIPTION.equals(this.getIntention())) {
			return descriptionEt.getText().toString();
		} else if (INTENTION_LIST.equals(this.getIntention())) {
			return dropdown.getSelectedItem() == null ? "" : dropdown.getSelectedItem().toString();
		} else if (INTENTION_LABEL.equals(this.getIntention())) {
			return inlineLabelTv.getText().toString();
		}
		return this.defaultEt.getText().toString();
	}

	/**
	 * Without a config, the intention is "None". A config with a null intention yields "", which
	 * matches no intention constant, so such fields take the default branches throughout.
	 */
	private String getIntention() {
		if (fieldConfig == null) {
			return TransField.INTENTION_NONE;
		}
		return fieldConfig.getIntention() != null ? fieldConfig.getIntention() : "";
	}

	/**
	 * The barcode edit text is only touched while it is visible. defaultEt always gets the
	 * selection, so the indices must fit its text.
	 */
	public void setSelection(int start, int stop) {
		if (this.imageButtonEt.getVisibility() == VISIBLE) {
			this.imageButtonEt.setSelection(start, stop);
		}
		this.defaultEt.setSelection(start, stop);
	}

	/**
	 * Only a leading '*' is styled. For example, "* Weight" gets the star superscripted at 70%
	 * size, while "Weight*" is returned unchanged because its star is at index 6.
	 */
	private CharSequence checkForSuperScript(String text) {
		if (text == null) return null;

		final int mandatoryIndex = text.indexOf("*");
		if (mandatoryIndex == START_SUPERSCRIPT_DEF_INDEX) {
			SpannableString superText = new SpannableString(text);
			SuperscriptSpan superscriptSpan = new SuperscriptSpan();
			RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);

			superText.setSpan(superscriptSpan, mandatoryIndex, mandatoryIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			superText.setSpan(relativeSizeSpan, mandatoryIndex, mandatoryIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			return superText;
		}
		return text;
	}

	/**
	 * Every alternative view is added in this fixed vertical order, label first and dropdown last.
	 * Which one the user sees depends only on the visibility that setFieldConfig assigns later.
	 */
	private void placeChildren() {
		ViewGroup.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(this.getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// mandatory label
		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(this.defaultLabelTv, labelLayoutParams);

		// field
		RelativeLayout.LayoutParams paramsField = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(this.defaultEt, paramsField);

		RelativeLayout.LayoutParams paramsFieldDescription = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(this.descriptionEt, paramsFieldDescription);

		// radio button
		RelativeLayout.LayoutParams paramsRadio = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.addView(this.checkedTv, paramsRadio);


		// field with button
		RelativeLayout.LayoutParams paramsFieldWithButton = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.addView(inputWithButtonLayout, paramsFieldWithButton);

		// password field
		RelativeLayout.LayoutParams paramsPasswordWithButton = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.addView(passwordInputWithToggleLayout, paramsPasswordWithButton);

		// main label
		RelativeLayout.LayoutParams mainLabelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(inlineLabelTv, mainLabelParams);

		// dropdown
		RelativeLayout.LayoutParams paramsDropdown = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(dropdown, paramsDropdown);

		this.addView(linearLayout, linearLayoutParams);
	}

	/**
	 * The attrs are passed to the inner EditText so that XML attributes given to this view apply
	 * to the text box. placeChildren must come last because it adds the views created before it.
	 */
	private void initViews(Context context, AttributeSet attrs) {
		this.defaultEt = new EditText(context, attrs);
		this.defaultEt.setId(this.getNewId());

		// ~ Label, simple TextView
		this.defaultLabelTv = (TextView) LayoutInflater
				.from(context).inflate(R.layout.layout_transview_label, this, false);
		this.defaultLabelTv.setId(this.getNewId());

		this.checkedTv = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout.list_item_checked_field, this, false);
		this.checkedTv.setId(this.getNewId());
		this.checkedTv.setBackgroundResource(android.R.color.transparent);
		this.checkedTv.setVisibility(GONE);

		// Tapping the check box flips its checked state. makeReadOnly replaces this listener with
		// the toast and later restores it.
		this.checkedTv.setOnClickListener((View v) -> checkedTv.setChecked(!checkedTv.isChecked()));

		this.initEditTextWithButton();

		this.initPasswordEditTextWithCheckBox();

		this.initMainLabel();

		this.initDescription();

		this.initDropDown();

		this.placeChildren();
	}

	/**
	 * The stored field value is pushed into every text view and the dropdown, a shared hint is
	 * applied, and the label is prefixed with "* " when the field is required.
	 */
	private void setTexts() {
		if (this.fieldConfig == null) return;
		defaultEt.setText(fieldConfig.getFieldValue());
		imageButtonEt.setText(fieldConfig.getFieldValue());
		passwordEt.setText(fieldConfig.getFieldValue());
		descriptionEt.setText(fieldConfig.getFieldValue());
		setDropdownValue(fieldConfig.getFieldValue());
		String hint = this.createHintDependsOnType(fieldConfig);
		defaultEt.setHint(hint);
		imageButtonEt.setHint(hint);
		passwordEt.setHint(hint);
		descriptionEt.setHint(hint);
		setLabel(fieldConfig.isRequired() ? "* " + fieldConfig.getFieldName() : fieldConfig.getFieldName());
		// A date field with an empty stored value shows today's date. Otherwise the stored
		// timestamp is converted to the display format that getValue later reverses.
		if (INTENTION_DATE.equals(getIntention()))
			if (fieldConfig.getFieldValue().isEmpty()) {
				defaultEt.setText(DateFormatter.formatDeliveryDate(new Date()));
			} else {
				defaultEt.setText(DateFormatter.fromDeliveryStringToDeliveryTimestmpInvert(fieldConfig.getFieldValue()));
			}
	}

	/**
	 * Date, time and boolean intentions get fixed hints. Other intentions get hints built from the
	 * length limits. For example, with min 2 and max 10, numeric and required, the hint is "From 2
	 * to 10 digits, required". With min 0 and max 5, alpha and optional, it is "Up to 5 chars".
	 * With min 3 and max 0, it is "3 chars min". With both limits at 0, it is just "Required" or
	 * "Optional".
	 */
	private String createHintDependsOnType(FieldHelper mFieldConfig) {
		if (mFieldConfig == null) return null;
		int min = mFieldConfig.getMinLength();
		int max = mFieldConfig.getMaxLength();
		String isRequire = mFieldConfig.isRequired() ? ", required" : "";
		String typeDataValidation = getTypeString();
		if (getIntention().equals(INTENTION_DATE)) {
			return "Date" + isRequire;
		} else if (getIntention().equals(INTENTION_TIME)) {
			return "Time" + isRequire;
		}else if (getIntention().equals(INTENTION_BOOLEAN)){
			return null;
		}
		if (min == 0 && max == 0) {
			return mFieldConfig.isRequired() ? "Required" : "Optional";
		} else if (min == 0) {
			return "Up to " + max + typeDataValidation + isRequire;
		} else if (max == 0) {
			return min + typeDataValidation + " min" + isRequire;
		} else {
			return "From " + min + " to " + max + typeDataValidation + isRequire;
		}
	}

	/**
	 * The data type is recorded only on the first call, because later calls see a non-null
	 * dataType. The switch then shows the view for the intention and fills it. All other views
	 * keep the GONE state set during construction.
	 */
	private void setFieldConfig(FieldHelper fieldConfig, int imeAction) {
		if (fieldConfig == null) {
			throw new IllegalArgumentException("Configuration can't be null.");
		}
		this.fieldConfig = fieldConfig;

		if (dataType == null) {
			setFieldDataType(this.getFieldType());
		}
		switch (getIntention()) {
			case INTENTION_LIST:
				checkedTv.setVisibility(GONE);
				defaultEt.setVisibility(GONE);
				dropdown.setVisibility(VISIBLE);
				setTexts();
				this.setConfigDefaultValue();
				this.setImeAction(imeAction);
				break;
			// A boolean field hides the top label and uses the check box text as its label. The
			// checked state comes from the stored value, then the default value, and otherwise is
			// false. This branch does not apply the default value, IME action or prepopulation.
			case INTENTION_BOOLEAN:
				defaultLabelTv.setVisibility(View.GONE);
				defaultEt.setVisibility(View.GONE);
				dropdown.setVisibility(View.GONE);
				checkedTv.setVisibility(View.VISIBLE);
				checkedTv.setText(fieldConfig.isRequired() ?
						"* " + fieldConfig.getFieldName() : fieldConfig.getFieldName());
				if(!TextUtils.isEmpty(fieldConfig.getFieldValue())){
					checkedTv.setChecked(Boolean.parseBoolean(fieldConfig.getFieldValue()));
				}else if(!TextUtils.isEmpty(fieldConfig.getDefaultValue())){
					checkedTv.setChecked(Boolean.parseBoolean(fieldConfig.getDefaultValue()));
				}else{
					checkedTv.setChecked(false);
				}
				break;
			// A label field shows only the inline label, so getValue returns the field name that
			// is rendered there.
			case INTENTION_LABEL:
				checkedTv.setVisibility(GONE);
				defaultEt.setVisibility(GONE);
				dropdown.setVisibility(GONE);
				this.setInlineLabel();
				break;
			case INTENTION_PASSWORD:
				checkedTv.setVisibility(GONE);
				defaultEt.setVisibility(GONE);
				dropdown.setVisibility(GONE);
				passwordInputWithToggleLayout.setVisibility(VISIBLE);
				setTexts();
				this.setConfigDefaultValue();
				setImeAction(imeAction);
				break;
			case INTENTION_DESCRIPTION:
				checkedTv.setVisibility(GONE);
				defaultEt.setVisibility(GONE);
				dropdown.setVisibility(GONE);
				setTexts();
				this.setConfigDefaultValue();
				this.setImeAction(imeAction);
				// This runs after setImeAction, so the description's IME_FLAG_NO_ENTER_ACTION
				// replaces the action just set, and Enter inserts a new line.
				this.setDescription();
				break;
			case INTENTION_BARCODE:
				checkedTv.setVisibility(GONE);
				defaultEt.setVisibility(GONE);
				dropdown.setVisibility(GONE);
				inputWithButtonLayout.setVisibility(VISIBLE);
				setTexts();
				this.setConfigDefaultValue();
				this.setImeAction(imeAction);
				break;
			default:
				setTexts();
				this.setConfigDefaultValue();
				this.setImeAction(imeAction);
				break;
		}
	}

	private void setDescription() {
		descriptionEt.setVisibility(View.VISIBLE);
		descriptionEt.setSingleLine(false);
		descriptionEt.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
		descriptionEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		descriptionEt.setLines(3);
		descriptionEt.setMaxLines(3);
		descriptionEt.setVerticalScrollBarEnabled(true);
		descriptionEt.setMovementMethod(ScrollingMovementMethod.getInstance());
		descriptionEt.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		// While a finger is down on the description, this stops the parent from intercepting the
		// touch so that the field's own scrolling works. It releases the parent on ACTION_UP and
		// returns false so the EditText still handles the event.
		descriptionEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getId() == descriptionEt.getId()) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() &
							MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							v.getParent()
									.requestDisallowInterceptTouchEvent(false);
							break;
					}
				}
				return false;
			}
		});
	}



	/**
	 * The adapter is built over the given list with the platform's simple spinner item and
	 * dropdown layouts.
	 */
	private ArrayAdapter<String> createDropdownAdapter(List<String> list) {

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		return dataAdapter;
	}

	/**
	 * The field name is rendered as HTML. A missing config or an empty name leaves the label
	 * hidden.
	 */
	private void setInlineLabel () {

		if (this.fieldConfig == null) {
			return;
		}
		String value = this.fieldConfig.getFieldName();
		if (StringUtil.isEmpty(value)) {
			return;
		}
		this.inlineLabelTv.setText(Html.fromHtml(value));
		this.inlineLabelTv.setVisibility(View.VISIBLE);
	}

	private void enableEdition(boolean isPrePopulated) {

		if (!fieldConfig.isReadOnlyIfPrepopulated())
			return;

		this.makeReadOnly(isPrePopulated);
	}

	/**
	 * This matches the two-argument initViews, except that the defStyle also reaches the inner
	 * EditText and the label is built in code from the library label style instead of being
	 * inflated.
	 */
	private void initViews(Context context, AttributeSet attrs, int defStyle) {
		this.defaultEt = new EditText(context, attrs, defStyle);
		this.defaultEt.setId(this.getNewId());

		// ~ Label, simple TextView
		this.defaultLabelTv = new TextView(context, null, 0, R.style.Widget_TransFlo_TransField_Label);
		this.defaultLabelTv.setId(this.getNewId());

		this.checkedTv = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout.list_item_checked_field, this, false);
		this.checkedTv.setId(this.getNewId());
		this.checkedTv.setBackgroundResource(android.R.color.transparent);
		this.checkedTv.setVisibility(GONE);

		this.checkedTv.setOnClickListener((View v) -> checkedTv.setChecked(!checkedTv.isChecked()));

		this.initEditTextWithButton();

		this.initPasswordEditTextWithCheckBox();

		this.initMainLabel();

		this.initDescription();

		this.initDropDown();

		this.placeChildren();
	}

	/**
	 * After this runs, the image button's XML id is replaced by a random one, so it is no longer
	 * found by R.id.image_button. Callers should reach it through getImageButton instead. It is
	 * drawn at 60% scale.
	 */
	private void initEditTextWithButton() {
		this.inflater = LayoutInflater.from(this.getContext());
		this.inputWithButtonLayout = (RelativeLayout) this.inflater.inflate(
				R.layout.layout_transfield_edittext_with_image_button, this, false);
		this.inputWithButtonLayout.setId(this.getNewId());
		this.inputWithButtonLayout.setVisibility(GONE);

		this.imageButtonEt =
				(EditText) inputWithButtonLayout.findViewById(R.id.edit_text);

		this.defaultImageBtn =
				(ImageButton) inputWithButtonLayout.findViewById(R.id.image_button);
		defaultImageBtn.setId(this.getNewId());
		defaultImageBtn.setScaleX(0.6f);
		defaultImageBtn.setScaleY(0.6f);
	}

	/**
	 * The check box's id is also replaced, and it is used only through the click listener below.
	 */
	private void initPasswordEditTextWithCheckBox() {
		this.inflater = LayoutInflater.from(this.getContext());
		this.passwordInputWithToggleLayout = (RelativeLayout) this.inflater.inflate(
				R.layout.layout_transfield_passwordtext_with_checkbox, this, false);
		this.passwordInputWithToggleLayout.setId(this.getNewId());
		this.passwordInputWithToggleLayout.setVisibility(GONE);

		this.passwordEt =
				(EditText) passwordInputWithToggleLayout.findViewById(R.id.password_edit_text);

		CheckBox passwordCbx =
				(CheckBox) passwordInputWithToggleLayout.findViewById(R.id.password_checkbox);
		passwordCbx.setId(this.getNewId());

		passwordCbx.setOnClickListener((View v) -> {

			if (v instanceof CheckBox && ((CheckBox) v).isChecked()) {
				// The visible variant is a text class. Hiding restores a number or text password
				// class according to dataType.
				passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				if (TransField.DATA_TYPE_NUMERIC.equals(dataType)) {
					passwordEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				} else {
					passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				passwordEt.setTypeface(Typeface.DEFAULT);
			}
			// The cursor is placed at the end of the text after the input type changes.
			passwordEt.setSelection(passwordEt.length());
		});
	}

	private void initMainLabel() {
		this.inflater = LayoutInflater.from(this.getContext());
		this.inlineLabelTv = (TextView) this.inflater.inflate(
				R.layout.field_inline_label, this, false);
		this.inlineLabelTv.setId(this.getNewId());
		this.inlineLabelTv.setVisibility(GONE);
	}

	private void initDescription() {
		this.inflater = LayoutInflater.from(this.getContext());
		this.descriptionEt = (EditText) this.inflater.inflate(
				R.layout.field_description, this, false);
		this.descriptionEt.setId(this.getNewId());
		this.descriptionEt.setVisibility(GONE);
	}

	private void initDropDown() {
		this.inflater = LayoutInflater.from(this.getContext());
		this.dropdown = (Spinner) this.inflater.inflate(
				R.layout.field_dropdown, this, false);
		this.dropdown.setId(this.getNewId());
		this.dropdown.setVisibility(GONE);
	}

	/**
	 * Disables state saving and attaches the text watcher that keeps the field value
	 * in sync and formats phone numbers.
	 * */
	private void init() {
		this.setSaveEnabled(false);
		this.defaultEt.addTextChangedListener(new TextWatchers.SimpleTextWatcher() {
	
			@Override
			public void afterTextChanged(Editable editable) {
	
				// Setting formatted text from inside this callback fires it again. The flag makes
				// that nested call return at once, so there is no loop, and the config keeps the
				// unformatted text stored by the outer call.
				if (formatted) {
					formatted = false;
					return;
				}
				
				if(fieldConfig != null){
					fieldConfig.setFieldValue(editable.toString());
				}
	
				if (DATA_TYPE_PHONE.equals(dataType) && editable.length() != 0) {
					formatted = true;
					// If the cursor was at the end before formatting, it goes to the end of the
					// formatted text. Otherwise it returns to its old index.
					int cursor = defaultEt.getSelectionStart();
					boolean setAtEnd = (cursor == editable.length());
					defaultEt.setText(PhoneNumberUtils.formatNumber(editable.toString()));
					int newPos = defaultEt.getText().length();
					if (setAtEnd) {
						defaultEt.setSelection(newPos);
					} else {
						defaultEt.setSelection(cursor);
					}
				}
			}
	
			private boolean formatted = false;
		});
	}

	/**
	 * Reads the label from the TransField attributes and then runs {@link #init()}
	 * @param context This Context
	 * @param attrs TransField attributes to be set
	 * */
	private void init(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(
				attrs, R.styleable.TransField);
		// Index 0 is the first attribute of the TransField styleable, and it is used as the label.
		// The TypedArray is recycled before init attaches the watcher.
		this.setLabel(ta.getString(0));
		ta.recycle();
		this.init();
	}

	/**
	 * Sets Ime action for the EditText component
	 * @param actionCode IME action, ignored when {@link #IME_ACTION_NONE}
	 * */
	private void setImeAction(int actionCode) {
		// The action is applied to the plain, barcode and description edit texts, but not to the
		// password field.
		if (actionCode != IME_ACTION_NONE) {
			this.defaultEt.setImeOptions(actionCode);
			this.imageButtonEt.setImeOptions(actionCode);
			descriptionEt.setImeOptions(actionCode);
		}
	}

	/**
	 * The leading space lets the unit be appended straight after a number in hints. Any data type
	 * other than Numeric reads as " chars".
	 */
	private String getTypeString() {
		switch (getFieldType()) {
			case DATA_TYPE_NUMERIC:
				return " digits";
			case DATA_TYPE_STRING:
				return " chars";
			default:
				return " chars";
		}
	}

	/**
	 * The rules apply only once a config exists. Numeric keeps the plain and barcode boxes to
	 * digits, with no sign or decimal, and gives the password box a numeric password type. Phone
	 * uses the phone keyboard.
	 */
	private void setConfigInput() {
		// Set the Type of Value accepted.
		if (fieldConfig == null) {
			return;
		}
		switch (this.getFieldType()) {
			case DATA_TYPE_NUMERIC:
				this.defaultEt.setInputType(InputType.TYPE_NULL);
				imageButtonEt.setInputType(InputType.TYPE_NULL);
				passwordEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				passwordEt.setTypeface(Typeface.DEFAULT);
				this.defaultEt.setKeyListener(DigitsKeyListener.getInstance(false, false));
				imageButtonEt.setKeyListener(DigitsKeyListener.getInstance(false, false));
				break;
			case DATA_TYPE_STRING:
				this.defaultEt.setInputType(defaultEt.getInputType());
				break;
			case DATA_TYPE_PHONE:
				this.defaultEt.setInputType(InputType.TYPE_CLASS_PHONE);
				imageButtonEt.setInputType(InputType.TYPE_CLASS_PHONE);
				break;
			// The date and time pickers are wired only for the All or an unrecognised data type. A
			// date field whose data type is Numeric, Alpha or Phone gets no picker.
			case DATA_TYPE_ALL:
			default:
				switch (this.getIntention()) {
					case INTENTION_TIME:
						this.defaultEt.setFocusable(false);
						this.defaultEt.setFocusableInTouchMode(false);
						this.defaultEt.setOnClickListener(onTimeClickListener);
						break;
					case INTENTION_DATE:
						this.defaultEt.setFocusable(false);
						this.defaultEt.setFocusableInTouchMode(false);
						this.defaultEt.setOnClickListener(onDateFieldClickListener);
						break;
				}
		}

	}

	/**
	 * The default is written only when the plain or barcode text is empty. After that, the field
	 * is marked prepopulated, which can make it read-only through setPrePopulated. The dropdown is
	 * not changed here.
	 */
	private void setConfigDefaultValue() {
		if (this.fieldConfig == null) {
			return;
		}

		String defaultValue = this.fieldConfig.getDefaultValue();
		if (StringUtils.isEmpty(defaultValue)) {
			return;
		}

		String currentValue = this.defaultEt.getText().toString();
		String currentImageButtonValue = this.imageButtonEt.getText().toString();
		if (StringUtils.isEmpty(currentValue) || StringUtils.isEmpty(currentImageButtonValue)) {
			this.defaultEt.setText(defaultValue);
			this.imageButtonEt.setText(defaultValue);
			this.passwordEt.setText(defaultValue);
			this.descriptionEt.setText(defaultValue);
			setPrePopulated(true);
		}
	}

	/**
	 * Without a config, the type falls back to All, which gives the widest input rules.
	 */
	private String getFieldType() {
		if (fieldConfig == null) {
			return DATA_TYPE_ALL;
		}
		return this.fieldConfig.getDataType();
	}

	/**
	 * Each call creates a new SecureRandom and returns its next int as a view id.
	 */
	private int getNewId() {
		return new SecureRandom().nextInt();
	}

	@Override
	public void onClick(View v) {
		// The toast is centred on screen. This is reached only through the listeners that
		// makeReadOnly(true) installs.
		Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.msg_field_read_only), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}

	/**
	 * The calendar persists between taps. If the current text cannot be parsed, the dialog opens
	 * on the last picked date, or on the time the listener was created.
	 */
	class OnDateFieldClickListener implements OnClickListener,
			DatePickerDialog.OnDateSetListener {

		private final Calendar calendar = Calendar.getInstance();

		@Override
		public void onClick(View view) {
			if (!TextUtils.isEmpty(defaultEt.getText())) {
				Date date = DateFormatter.fromShortTimestampToDate(defaultEt.getText().toString());
				if (date != null) {
					calendar.setTime(date);
				}
			}

			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog dialog = new DatePickerDialog(getContext(), this, year, month, day);

			dialog.show();
		}

		/**
		 * The month is zero-based on both sides, so it passes straight from DatePicker to
		 * Calendar. Setting the text fires the watcher, which stores the display string in the
		 * config.
		 */
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day) {
			calendar.set(year, month, day);
			String date = DateFormatter.formatDeliveryDate(calendar.getTime());
			defaultEt.setText(date);
		}
	}

	/**
	 * The picker opens in 24-hour mode, seeded from the current text when DateFormatter can parse
	 * it.
	 */
	class OnTimeFieldClickListener implements OnClickListener,
			TimePickerDialog.OnTimeSetListener {

		private final Calendar calendar = Calendar.getInstance();

		@Override
		public void onClick(View view) {
			if (!TextUtils.isEmpty(defaultEt.getText())) {
				Date date = DateFormatter.fromTimeValueToDate(defaultEt.getText().toString());
				if (date != null) {
					calendar.setTime(date);
				}
			}
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);

			TimePickerDialog dialog = new TimePickerDialog(getContext(), this, hour,
					minute, true);

			dialog.show();
		}

		/**
		 * Only the hour and minute are changed, so the calendar's date part stays as it was.
		 */
		@Override
		public void onTimeSet(TimePicker timePicker, int hour, int minute) {
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			String time = DateFormatter.fromDateToTime(calendar.getTime());
			defaultEt.setText(time);
		}
	}

}
