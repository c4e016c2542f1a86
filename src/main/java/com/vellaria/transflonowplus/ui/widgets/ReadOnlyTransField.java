/*
 * A vertical layout of a label and a read-only value that fills itself from a FieldHelper.
 * Construction inflates the two text views and, when XML attributes are given, shows the first
 * TransField attribute as the label. setFieldConfig then stores the helper and writes the value
 * and the label through setTexts and setLabel. The helper's intention changes the result:
 * "Password" masks the value, and "Label" empties the label and makes setText show the field name
 * as HTML in the value view.
 */
package com.vellaria.transflonowplus.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;

public class ReadOnlyTransField extends LinearLayout {

    /**
     * The asterisk is styled only when it is the first character of the label.
     */
    private static final int START_SUPERSCRIPT_DEF_INDEX = 0;

    private TextView valueTv, labelTv;
    private FieldHelper fieldConfig;


    /**
     * Without attributes no label name is read, so the label stays empty until a config is set.
     */
    public ReadOnlyTransField(Context context) {
        super(context);
        initViews(context);
        init();
    }

    public ReadOnlyTransField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        init(attrs);
    }

    public ReadOnlyTransField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        init(attrs);
    }


    /**
     * Padding is half the margin vertically and the default margin horizontally; inflating with
     * attachToRoot true returns this layout as root, so the lookups search its newly added
     * children.
     */
    protected void initViews(Context context) {
        super.setOrientation(LinearLayout.VERTICAL);
        final int verticalMargin = getResources().getDimensionPixelSize(R.dimen.margin_half);
        final int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.margin_default);
        setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.layout_horizontal_trans_field, this, true);
        valueTv = root.findViewById(R.id.tv_htf_value);
        labelTv = root.findViewById(R.id.tv_htf_label);
    }


    /**
     * The name read here is shown directly, since setLabel clears the label while no FieldHelper
     * is set.
     */
    private void init(AttributeSet attrs) {
        // Index 0 is the first attribute in the TransField styleable; getString gives null when it
        // is unset, and checkForSuperScript passes that null through.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TransField);
        final String itemName = typedArray.getString(0);
        labelTv.setText(checkForSuperScript(itemName));
        typedArray.recycle();
        init();
    }

    /**
     * Renders a leading "*" in the label as a smaller superscript.
     */
    protected CharSequence checkForSuperScript(String label) {
        if (label == null) {
            return null;
        } else {
            // indexOf finds the first "*": for "*Weight" it is 0, so the star is raised and shrunk
            // to 70 percent; for "Weight*" it is 6 and the plain string is returned.
            final int index = label.indexOf("*");
            if (index == START_SUPERSCRIPT_DEF_INDEX) {
                SpannableString ss = new SpannableString(label);
                SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.7f);
                ss.setSpan(superscriptSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(relativeSizeSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                return ss;
            } else {
                return label;
            }
        }
    }


    private void init() {
        setSaveEnabled(false);
    }

    /**
     * General method to set values, based on the provided {@link FieldHelper} model.
     * This is a much more generalized approach to setting values on to individual TransField's.
     *
     * @param fieldConfig config to set value and extra settings.
     */
    public void setFieldConfig(FieldHelper fieldConfig) {
        // The check runs before the field is replaced, so a rejected call keeps the previous
        // config.
        if (fieldConfig == null) throw new IllegalArgumentException("Configuration can't be null.");
        this.fieldConfig = fieldConfig;
        setTexts();
    }

    protected void setTexts() {
        if (fieldConfig != null) {
            valueTv.setText(fieldConfig.getFieldValue());
            if (fieldConfig.getIntention() != null && fieldConfig.getIntention().equals("Password")) {
                valueTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            setLabel(fieldConfig.getFieldName());
        }
    }

    public void setLabel(CharSequence label) {
        // The label is cleared when the argument is null, no config has been set, or the intention
        // is "Label"; otherwise a leading asterisk is styled by checkForSuperScript.
        if(label == null || fieldConfig == null || ( fieldConfig.getIntention() != null &&
                fieldConfig.getIntention().equals("Label")))
            labelTv.setText(null);
        else {
            labelTv.setText(checkForSuperScript(label.toString()));
        }
    }

    public void setText(String value) {
        // With intention "Label" the argument is ignored and the value view shows the config's
        // field name parsed from HTML.
        if (fieldConfig != null
                && fieldConfig.getIntention() != null
                && fieldConfig.getIntention().equals("Label")) {
            valueTv.setText(Html.fromHtml(fieldConfig.getFieldName()));
        } else {
            valueTv.setText(value);
        }
    }

}
